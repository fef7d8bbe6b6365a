/*
 * Helpers that let tests stand in for the editor and for the user. Documents are built from
 * strings with namespaces kept, so the tests' XPath prefixes resolve. Printed output is captured
 * by swapping System.out for the duration of an action. Dialogs are found by polling the open
 * windows for a component type, and they are driven by clicks and option values posted to the
 * Swing event thread, so a test thread can act while a command waits on its dialog.
 */
package fr.lorvetor.mrsh.poledoc;

import com.xmlmind.xml.doc.Document;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

/** Ce que font l'éditeur et l'utilisateur autour des commandes testées. */
public class TestSupport {

    public static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
        // Without namespace awareness, the TEI default namespace would be lost and steps such as
        // ns:div would match nothing.
        factory.setNamespaceAware(true);
        return new Document(factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }

    /** Ce que l'action écrit sur la sortie standard. */
    public static String output(Callable<?> action) throws Exception {
        // The original stream is kept so that finally restores it even when the action throws; in
        // that case the exception propagates and nothing is returned.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // While the action runs, whatever any thread prints lands in this buffer; UTF-8 on both
        // sides keeps accented text such as identifié intact.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            action.call();
        } finally {
            System.setOut(out);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /**
     * Depth-first search that includes c itself and returns matches parent first, then children
     * left to right; tests pick text fields by index in this order.
     */
    public static <T extends Component> List<T> all(Component c, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    /** Attend une fenêtre visible qui contient ce type de composant. */
    public static <T extends Component> T showing(Class<T> type) throws InterruptedException {
        // 100 polls of 100 ms give about ten seconds before the test fails.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && !all(w, type).isEmpty()) {
                    return all(w, type).get(0);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("aucune fenêtre avec " + type.getSimpleName());
    }

    /** Clique sur le bouton de ce texte, sans attendre la fin de son action. */
    public static void click(Window w, String text) {
        for (AbstractButton b : all(w, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                // doClick runs later on the event thread, so a button whose action opens a modal
                // message does not block the caller, which can then wait for that message.
                SwingUtilities.invokeLater(b::doClick);
                return;
            }
        }
        throw new AssertionError("pas de bouton " + text);
    }

    /** Ferme le prochain message affiché et renvoie son texte. */
    public static String message() throws Exception {
        JOptionPane pane = showing(JOptionPane.class);
        // Setting the value on the event thread closes the pane's dialog just as pressing OK
        // would; the message is read afterwards.
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        return String.valueOf(pane.getMessage());
    }
}
