package fr.lorvetor.mrsh.poledoc.pagedrawing;

import com.xmlmind.xml.doc.Node;
import com.xmlmind.xmledit.styledview.StyledViewFactory;
import com.xmlmind.xmledit.stylesheet.StyleSpecsBase;
import com.xmlmind.xmledit.stylesheet.StyleValue;

import fr.lorvetor.mrsh.poledoc.util.ImageUtil;

public class PageDrawerStyle extends StyleSpecsBase{

	/**
	 * Both constructor arguments are ignored.
	 */
	public PageDrawerStyle(String[] args, StyledViewFactory viewFactory) {
		
	}

	/**
	 * Style function drawing the page described by the first argument into the directory
	 * given by the second one, named after the third one. Returns the image path.
	 */
	public StyleValue drawPage(StyleValue[] args, Node contextNode, StyledViewFactory viewFactory){
		// Needs at least three arguments: description, directory and file name without extension.
		return StyleValue.createString(ImageUtil.drawPage(args[0].stringValue(), args[1].stringValue(), args[2].stringValue()));
	}
	
	public static void main(String[] args){
		// Writes a sample grid to /tmp/test-page.jpg.
		ImageUtil.drawPage("15+6+111+5+37+4+10 x 15+198+40+5+16", "/tmp", "test-page");
	}
}
