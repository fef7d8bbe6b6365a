/*
 * Checks that running Main with no arguments prints 8, des and plop on three lines, whatever the
 * platform's line separator is.
 */
import static org.junit.Assert.assertEquals;

import fr.lorvetor.mrsh.poledoc.TestSupport;

import org.junit.Test;

public class MainTest {

    @Test
    public void printsEightDesPlop() throws Exception {
        String out = TestSupport.output(() -> {
            Main.main(new String[0]);
            return null;
        });
        assertEquals("8\ndes\nplop\n", out.replace(System.lineSeparator(), "\n"));
    }
}
