/*
 * Exercises the dialog of PageDrawerCommand. execute shows configPane: its first text field takes
 * the output folder, its second the file prefix, and a combo box chooses between drawing every
 * formula and drawing only the selected node. The test goes through the messages for a missing
 * prefix, a finished run, a selection that is not a formula and no selection at all, and after
 * each one it counts the files written.
 */
package fr.lorvetor.mrsh.poledoc.pagedrawing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xmlmind.xml.doc.Document;
import com.xmlmind.xml.doc.Node;
import com.xmlmind.xml.xpath.XPathUtil;
import com.xmlmind.xmledit.view.DocumentView;

import fr.lorvetor.mrsh.poledoc.TestSupport;

import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PageDrawerCommandTest {

    /**
     * Two formulas with the reglure_en_page notation, one of them inside p; the sum left of x sets
     * the width and the sum right of x sets the height.
     */
    private static final String DOC = "<TEI xmlns='http://www.tei-c.org/ns/1.0' xmlns:ns='http://www.tei-c.org/ns/1.0'>"
            + "<p><formula notation='reglure_en_page'>10+20 x 5+5</formula></p>"
            + "<formula notation='reglure_en_page'>1+2+3 x 4</formula></TEI>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void allModeDrawsEachFormulaAndRefusesAnEmptyPrefixOrAnotherSelection() throws Exception {
        Document doc = TestSupport.parse(DOC);
        Node paragraph = (Node) XPathUtil.evalAsNodeSet("//ns:p", doc)[0];
        PageDrawerCommand command = new PageDrawerCommand();
        // The paragraph is selected: the all-formulas mode accepts this, while the selected-node
        // mode refuses it.
        DocumentView view = new DocumentView(doc, paragraph);
        command.prepare(view, null, 0, 0);
        // execute returns while the dialog stays open, so the test clicks its buttons from this
        // thread.
        command.execute(view, null, 0, 0);
        List<JTextField> fields = TestSupport.all(command.configPane, JTextField.class);
        fields.get(0).setText(folder.getRoot().getPath());

        // With the prefix still empty, ok shows an error and draws nothing.
        TestSupport.click(command.configPane, "ok");
        assertEquals("Veuillez saisir un préfixe.", TestSupport.message());

        fields.get(1).setText("page");
        TestSupport.click(command.configPane, "ok");
        assertEquals("Génération terminée.", TestSupport.message());
        assertFalse(command.configPane.isShowing());
        // One image per formula, named from the prefix and the formula's index in document order.
        // page0 comes from 10+20: 30 × 10 + 40 = 340 pixels wide. page1 comes from 1+2+3: 60 + 40
        // = 100.
        assertEquals(2, folder.getRoot().list().length);
        assertEquals(340, ImageIO.read(new File(folder.getRoot(), "page0.jpg")).getWidth());
        assertEquals(100, ImageIO.read(new File(folder.getRoot(), "page1.jpg")).getWidth());

        command.execute(view, null, 0, 0);
        // Index 1 selects the mode that needs a formula as the selected node; the selection is set
        // on the event thread.
        SwingUtilities.invokeAndWait(() -> TestSupport.all(command.configPane, JComboBox.class).get(0).setSelectedIndex(1));
        TestSupport.click(command.configPane, "ok");
        assertEquals("Le noeud sélectionné doit être de type 'tei:formula'", TestSupport.message());
        // A view with no selection gives the no-selection message; after both refusals the dialog
        // stays open and no file has been added.
        command.execute(new DocumentView(doc, null), null, 0, 0);
        TestSupport.click(command.configPane, "ok");
        assertEquals("Aucune sélection courante", TestSupport.message());
        assertTrue(command.configPane.isShowing());
        assertEquals(2, folder.getRoot().list().length);
        command.configPane.dispose();
    }
}
