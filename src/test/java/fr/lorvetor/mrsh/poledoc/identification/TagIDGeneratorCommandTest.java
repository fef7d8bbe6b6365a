/*
 * Drives TagIDGeneratorCommand as a user would. A second thread waits for the TagIDGeneratorPanel
 * dialog, types a prefix and clicks a button, while the test thread is inside execute, whose
 * printed output is returned. The test checks three things: cancel leaves the document as it was;
 * ok gives an xml:id only to the div elements that lack one, numbered in sequence from a
 * time-based value; an empty prefix still gives ids starting with id.
 */
package fr.lorvetor.mrsh.poledoc.identification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xmlmind.xml.doc.Element;
import com.xmlmind.xml.doc.XNode;
import com.xmlmind.xml.name.Name;
import com.xmlmind.xml.xpath.XPathUtil;
import com.xmlmind.xmledit.view.DocumentView;

import fr.lorvetor.mrsh.poledoc.TestSupport;
import fr.lorvetor.mrsh.poledoc.identification.gui.TagIDGeneratorPanel;

import java.awt.Window;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

public class TagIDGeneratorCommandTest {

    /**
     * The first div already has an id, two divs lack one, and a p also lacks one, so a correct run
     * identifies exactly 2 nodes.
     */
    private static final String DOC = "<TEI xmlns='http://www.tei-c.org/ns/1.0' xmlns:ns='http://www.tei-c.org/ns/1.0'>"
            + "<div xml:id='d1'/><div/><p/><div/></TEI>";

    /** Remplit le dialogue comme l'utilisateur, clique sur le bouton et renvoie la sortie de la commande. */
    private String run(DocumentView view, String prefix, String button) throws Exception {
        TagIDGeneratorCommand command = new TagIDGeneratorCommand();
        // prepare must accept the view, with no parameter, before execute is called.
        assertTrue(command.prepare(view, null, 0, 0));
        // The test relies on execute waiting until the dialog closes, so the user thread is
        // started first and acts on its own.
        Thread user = new Thread(() -> {
            try {
                Window dialog = TestSupport.showing(TagIDGeneratorPanel.class);
                List<JTextField> fields = TestSupport.all(dialog, JTextField.class);
                // In depth-first order the second text field takes the prefix; the first keeps
                // whatever the dialog put in it.
                fields.get(1).setText(prefix);
                TestSupport.click(dialog, button);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        });
        user.start();
        return TestSupport.output(() -> command.execute(view, null, 0, 0));
    }

    @Test
    public void okIdentifiesTheDivsWithoutIdAndCancelChangesNothing() throws Exception {
        DocumentView view = new DocumentView(TestSupport.parse(DOC), null);
        Name id = Name.fromString("xml:id");

        // Cancel prints nothing, and the second div, at index 1 in document order, still has no
        // id.
        assertEquals("", run(view, "x", "annuler"));
        assertNull(((Element) XPathUtil.evalAsNodeSet("//ns:div", view.getDocument())[1]).attributeValue(id));

        // The time is taken before the run: the first generated number must not be smaller than
        // it.
        long before = System.currentTimeMillis();
        assertEquals("2 noeud(s) identifié(s)", run(view, "id", "ok").trim());
        XNode[] divs = XPathUtil.evalAsNodeSet("//ns:div", view.getDocument());
        assertEquals("d1", ((Element) divs[0]).attributeValue(id));
        // substring(2) drops the two-character prefix id; the next div must get that number plus
        // one, for example id500 followed by id501.
        long first = Long.parseLong(((Element) divs[1]).attributeValue(id).substring(2));
        assertTrue(first >= before);
        assertEquals("id" + (first + 1), ((Element) divs[2]).attributeValue(id));
        // The p element also lacks an id, but only divs may be identified.
        assertEquals(0, XPathUtil.evalAsNodeSet("//ns:p[@xml:id]", view.getDocument()).length);

        // préfixe vide (par défaut) : l'id ne commence pas par un chiffre
        DocumentView fresh = new DocumentView(TestSupport.parse(DOC), null);
        // A fresh document is used because every div of the first one now has an id.
        run(fresh, "", "ok");
        String generated = ((Element) XPathUtil.evalAsNodeSet("//ns:div", fresh.getDocument())[1]).attributeValue(id);
        assertTrue(generated, generated.matches("id\\d+"));
    }
}
