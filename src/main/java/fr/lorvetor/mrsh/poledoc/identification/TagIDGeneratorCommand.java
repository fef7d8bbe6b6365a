/*
 * Gives the editor a command that opens a dialog and then stamps an xml:id on every element of a
 * chosen name that lacks one. prepare builds the dialog hidden, execute records the document view
 * and shows the dialog, and the dialog's ok button calls generate, which reads that view. So
 * execute must run before generate.
 */
package fr.lorvetor.mrsh.poledoc.identification;

import com.xmlmind.guiutil.ShowStatus;
import com.xmlmind.xml.doc.Element;
import com.xmlmind.xml.doc.XNode;
import com.xmlmind.xml.name.Name;
import com.xmlmind.xml.xpath.EvalException;
import com.xmlmind.xml.xpath.ParseException;
import com.xmlmind.xml.xpath.XPathUtil;
import com.xmlmind.xmledit.cmd.CommandBase;
import com.xmlmind.xmledit.view.DocumentView;

import fr.lorvetor.mrsh.poledoc.identification.gui.TagIDGeneratorPanel;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;

/** 
 * Action générant le GUI de la commande d'identification (TagIDGeneratorPanel). 
 */
public class TagIDGeneratorCommand extends CommandBase {

    private JDialog gui;
    private DocumentView documentView;  
    private static final String XML_ID = "xml:id";
    
    @Override
    public boolean prepare(DocumentView dv, String command, int i, int i1) {
        gui = new TagIDGeneratorPanel(this);
        gui.setVisible(false);
        return true;
    }

    @Override
    public Object execute(DocumentView dv, String command, int i, int i1) {
        documentView = dv;
        gui.pack();
        // The dialog is modal, so this call blocks until generate or cancel disposes it.
        gui.setVisible(true);
        return this;
    }

    /** Effectue l'identification des éléments tagName qui n'ont pas encore de xml:id */
    public void generate(String tagName, String prefix) {
        //  les ids sont des timestamps incrémentés pour chaque élément ; le paramètre prefix définit un préfixe (« id » s'il est vide)
        try {
            // For tagName "div" this is //ns:div[not(@xml:id)], so elements that already have an
            // id keep it.
            String xpath = "//ns:" + tagName + "[not(@" + XML_ID + ")]";
            XNode[] nodes = XPathUtil.evalAsNodeSet(xpath, documentView.getDocument());
            String id = "";
            // Starting from the current time in milliseconds and adding one per node keeps ids
            // distinct within a run: with an empty prefix and a start of 1000, three nodes get
            // id1000, id1001 and id1002.
            long timestamp = new Date().getTime();
            for (XNode node : nodes) {
                id = (prefix.isEmpty() ? "id" : prefix) + timestamp;
                ((Element) node).putAttribute(Name.fromString(XML_ID), id);
                timestamp++;
            }
            ShowStatus.showStatus(nodes.length + " noeud(s) identifié(s)");
            // Reached only on success; after an XPath error the dialog stays open.
            gui.dispose();
        } catch (ParseException ex) {
            Logger.getLogger(TagIDGeneratorCommand.class.getName()).log(Level.SEVERE, null, ex);
        } catch (EvalException ex) {
            Logger.getLogger(TagIDGeneratorCommand.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
