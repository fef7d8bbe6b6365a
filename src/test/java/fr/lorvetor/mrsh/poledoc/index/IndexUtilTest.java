/*
 * Checks that IndexUtil.addSourceRefInIndex fails with UnsupportedOperationException under
 * Saxon-HE, and that the index file keeps its exact bytes afterwards.
 */
package fr.lorvetor.mrsh.poledoc.index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IndexUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** XQuery Update est réservé à Saxon-EE (licence) : Saxon-HE refuse, l'index reste tel quel ; '$' reste tel quel dans la requête. */
    @Test
    public void saxonHERefusesTheUpdateAndLeavesTheIndex() throws Exception {
        // The folder name and the source id both contain '$1', so the call must reach Saxon's
        // refusal with the dollar sign carried along in both.
        File index = new File(folder.newFolder("C$1"), "indexLieu.xml");
        byte[] before = "<TEI xmlns=\"http://www.tei-c.org/ns/1.0/\"><place xml:id=\"l2\"/></TEI>".getBytes("UTF-8");
        Files.write(index.toPath(), before);
        try {
            IndexUtil.addSourceRefInIndex(index.getAbsolutePath(), "l2", "doc$1");
            fail("Saxon-HE a accepté XQuery Update");
        } catch (UnsupportedOperationException ex) {
            // The message check shows that the failure comes from Saxon refusing the update, not
            // from some earlier step.
            assertTrue(ex.getMessage(), ex.getMessage().contains("XQuery Update is not supported"));
        }
        // Comparing bytes shows that nothing was written, not even a reformatted copy.
        assertArrayEquals(before, Files.readAllBytes(index.toPath()));
    }
}
