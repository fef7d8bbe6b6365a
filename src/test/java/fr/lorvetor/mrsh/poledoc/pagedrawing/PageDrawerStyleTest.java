/*
 * Calls PageDrawerStyle.drawPage as a CSS style extension would, with a ruling formula, an output
 * folder and a file name. It then checks the returned absolute path, that the JPEG is no longer
 * held open, and the image size.
 */
package fr.lorvetor.mrsh.poledoc.pagedrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.xmlmind.xmledit.styledview.StyledViewFactory;
import com.xmlmind.xmledit.stylesheet.StyleValue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PageDrawerStyleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** 10 pixels par unité, plus 20 pixels de marge de chaque côté. */
    @Test
    public void drawPageWritesTheImageAndReturnsItsPath() throws Exception {
        // Width: 15+6+111 = 132 units, so 1320 + 40 = 1360 pixels. Height: 15+198 = 213 units, so
        // 2130 + 40 = 2170 pixels.
        StyleValue[] args = {StyleValue.createString("15+6+111 x 15+198"), StyleValue.createString(folder.getRoot().getPath()),
            StyleValue.createString("f1")};
        // No node is passed, because the formula arrives as the first argument.
        StyleValue path = new PageDrawerStyle(new String[0], null).drawPage(args, null, new StyledViewFactory());
        File image = new File(folder.getRoot(), "f1.jpg");
        assertEquals(image.getAbsolutePath(), path.stringValue());
        // Lists this process's open file descriptors through the Linux /proc tree, to show that
        // the image stream was closed.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals("image toujours ouverte", image.getCanonicalPath(), fd.getCanonicalPath());
        }
        BufferedImage read = ImageIO.read(image);
        assertEquals(1320 + 40, read.getWidth());
        assertEquals(2130 + 40, read.getHeight());
    }
}
