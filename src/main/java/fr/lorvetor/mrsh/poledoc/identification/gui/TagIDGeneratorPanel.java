/*
 * Builds the modal dialog that collects an element name (default "div") and an id prefix (default
 * empty), as rows in a vertical box above an ok/cancel row. ok passes both raw field texts to the
 * command's generate method, which disposes the dialog on success; cancel disposes it directly.
 */
package fr.lorvetor.mrsh.poledoc.identification.gui;

import fr.lorvetor.mrsh.poledoc.identification.TagIDGeneratorCommand;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TagIDGeneratorPanel extends JDialog implements ActionListener {
    
    private JTextField tagField;
    private JTextField idPrefixField;
    private JButton runButton;
    private JButton cancelButton;
    /**
     * The command that created this dialog; generate is called on it, and it disposes this dialog
     * when it succeeds.
     */
    private TagIDGeneratorCommand generator;
    /**
     * Shared by labels and fields so both text rows line up at 200 by 20 pixels.
     */
    private final Dimension dim = new Dimension(200, 20);

    public TagIDGeneratorPanel(TagIDGeneratorCommand gen) {
        generator = gen;
        Box box = Box.createVerticalBox();
        JPanel pane = new JPanel();
        JLabel label = new JLabel("Eléments:");
        tagField = new JTextField("div");
        pane.add(label);
        pane.add(tagField);
        tagField.setPreferredSize(dim);
        label.setPreferredSize(dim);
        box.add(pane);

        pane = new JPanel();
        label = new JLabel("Préfixe:");
        idPrefixField = new JTextField("");
        pane.add(label);
        pane.add(idPrefixField);
        idPrefixField.setPreferredSize(dim);
        label.setPreferredSize(dim);
        box.add(pane);
        
        pane = new JPanel();
        runButton = new JButton("ok");
        cancelButton = new JButton("annuler");
        pane.add(runButton);
        pane.add(cancelButton);
        box.add(pane);
        
        getContentPane().add(box);
        // Modal so that the command's setVisible(true) blocks while the user fills in the fields.
        setModal(true);
        runButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();
        if(source == runButton) {   
            generator.generate(tagField.getText(), idPrefixField.getText());
        } else if(source == cancelButton){
            dispose();
        }
    }
}
