package fr.lorvetor.mrsh.poledoc.pagedrawing;

import com.xmlmind.xml.doc.Element;
import com.xmlmind.xml.doc.XNode;
import com.xmlmind.xml.name.Name;
import com.xmlmind.xml.xpath.EvalException;
import com.xmlmind.xml.xpath.ParseException;
import com.xmlmind.xml.xpath.XPathUtil;
import com.xmlmind.xmledit.cmd.CommandBase;
import com.xmlmind.xmledit.view.DocumentView;

import fr.lorvetor.mrsh.poledoc.util.ImageUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PageDrawerCommand extends CommandBase {

	PageDrawerConfigurationPane configPane;
	DocumentView docView;
	protected enum mode{
		ALL, SELECTION;
	}

	@Override
	public boolean prepare(DocumentView dv, String cmdid, int cmdKey,
			int cmdMods) {
		// A fresh dialog is built on every invocation, so values entered in an earlier one are not
		// kept.
		configPane = new PageDrawerConfigurationPane();
		return true;
	}

	@Override
	public Object execute(DocumentView dv, String cmdid, int cmdKey,
			int cmdMods) {
		// run reads the document and the selection from this view when ok is pressed, not from the
		// view given to prepare.
		docView = dv;
		configPane.setVisible(true);
		return null;
	}

	/**
	 * Main method to generate page images. It creates a JPEG file depending on the passed arguments.
	 * @param path the path where the images will be generated
	 * @param prefix the file prefix
	 * @param m the core {@link mode}
	 */
	protected void run(String path, String prefix, mode m ){
		switch(m){
		case ALL:
			// In ALL mode any element carrying this notation value is matched, whatever its name,
			// while SELECTION mode also requires tei:formula.
			try{
				/*
				 * In {@link mode.ALL} mode, the XPath expression is used to get back all the <formula> nodes
				 * in the current document.
				 */
				XNode[] formulaNodes = XPathUtil.evalAsNodeSet("//*[@notation='reglure_en_page']", docView.getDocument());
				// Files are named prefix0, prefix1, ... in the order the node set is returned, so
				// no two elements share a file name within one run.
				int index = 0;
				for(XNode n  : formulaNodes){
					String formula = ((Element)n).getText();
					ImageUtil.drawPage(formula, path, prefix+index);
					index++;
				}
			}catch(EvalException ex){
				// A failed query is only printed; execution still goes on to close the dialog and
				// show the completion message.
				ex.printStackTrace();
			}catch(ParseException ex){
				ex.printStackTrace();
			}
			break;
		case SELECTION:
			/*
			 * In {@link mode.SELECTION} mode, the method first get back the selected node in the editor.
			 * The node should then be a <formula> node.
			 */
			if(docView.getSelectedNode() == null){
				JOptionPane.showMessageDialog(null, "Aucune sélection courante");
				// Returning here leaves the dialog open, so the user can select a node and press
				// ok again.
				return;
			}
			Element e = (Element)docView.getSelectedNode();
			// Only a tei:formula element is accepted, and its image is named by the bare prefix
			// with no index.
			if(e.getName() == Name.get("http://www.tei-c.org/ns/1.0", "formula")){
				ImageUtil.drawPage(e.getText(), path, prefix);
			}else{
				JOptionPane.showMessageDialog(null, "Le noeud sélectionné doit être de type 'tei:formula'");
				return;
			}
		}

		/*
		 * Close the configuration panel and display a confirm dialog.
		 */
		configPane.setVisible(false);
		// Also reached after a query error in ALL mode, so this message does not prove that any
		// file was written.
		JOptionPane.showMessageDialog(null, "Génération terminée.");
	}

	/**
	 * The configuration {@link JDialog}. Works like a normal JAVA form. Once, the job
	 * is validated another method performs the page images generation, calling a utils method
	 * and then saving the generated file in the expected directory.
	 *
	 */
	class PageDrawerConfigurationPane extends JDialog implements ActionListener{

		private Dimension dimension = new Dimension(250, 25);
		private String[] choices = {"Toutes les formules du document", "la sélection courante"};
		private JComboBox choicesCB = new JComboBox(choices);
		private JButton okButton;
		private JButton cancelButton;
		private JButton browseButton;
		private JTextField pathField = new JTextField();
		private JTextField prefixField;

		public PageDrawerConfigurationPane(){

			// Read-only, so the directory can only be set through the chooser.
			this.pathField.setEditable(false);
			this.prefixField = new JTextField();
			this.browseButton = new JButton("...");
			this.okButton = new JButton("ok");
			this.cancelButton = new JButton("annuler");

			this.browseButton.addActionListener(this);
			this.okButton.addActionListener(this);
			this.cancelButton.addActionListener(this);

			Box vbox = Box.createVerticalBox();
			Box hbox = Box.createHorizontalBox();

			JLabel lab = new JLabel("Générer les images de réglures pour:");

			hbox.add(lab);
			lab.setPreferredSize(this.dimension);
			hbox.add(this.choicesCB);
			vbox.add(hbox);

			hbox = Box.createHorizontalBox();
			lab = new JLabel("Répertoire de création des images:");

			hbox.add(lab);
			lab.setPreferredSize(this.dimension);

			hbox.add(this.pathField);
			this.pathField.setPreferredSize(this.dimension);
			hbox.add(this.browseButton);
			vbox.add(hbox);

			hbox = Box.createHorizontalBox();
			lab = new JLabel("Préfixe du nom des images générées: ");
			lab.setPreferredSize(this.dimension);
			this.prefixField.setPreferredSize(this.dimension);
			hbox.add(lab);
			hbox.add(this.prefixField);

			vbox.add(hbox);


			hbox = Box.createHorizontalBox();
			hbox.add(this.okButton);
			hbox.add(this.cancelButton);

			vbox.add(hbox);

			this.getContentPane().add(vbox);
			this.pack();


		}

		@Override
		public void actionPerformed(ActionEvent ae) {
			Object source = ae.getSource();
			if(source == this.browseButton){
				JFileChooser jfc = new JFileChooser();
				// Files are accepted too; whatever is picked is used as the parent path of the
				// generated file.
				jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				int returnVal = jfc.showOpenDialog(null);
				if(returnVal == JFileChooser.APPROVE_OPTION)
					this.pathField.setText(jfc.getSelectedFile().getAbsolutePath());
				return;
			}
			if(source == this.cancelButton){
				this.setVisible(false);
				return;
			}
			if(source == this.okButton){
				// Both checks use trimmed text, but run receives the untrimmed values, so
				// surrounding spaces stay in the path and the file name.
				if(this.pathField.getText().trim().equals("")){
					JOptionPane.showMessageDialog(null, "Veuillez vérifier le répertoire de génération d'images.");
					return;
				}
				if(this.prefixField.getText().trim().equals("")){
					JOptionPane.showMessageDialog(null, "Veuillez saisir un préfixe.");
					return;
				}

				// Index 0 is the first entry of choices; reordering that array changes which mode
				// each entry selects.
				mode m = this.choicesCB.getSelectedIndex() == 0 ? mode.ALL : mode.SELECTION;

				PageDrawerCommand.this.run(this.pathField.getText(), this.prefixField.getText(), m);
					
			}
			
		}
	}

}
