// Stand-in for XMLmind XML Editor (host program): an element, over a DOM element.
package com.xmlmind.xml.doc;

import com.xmlmind.xml.name.Name;

import javax.xml.XMLConstants;

public class Element extends Node {

    public Element(org.w3c.dom.Element dom) {
        super(dom);
    }

    public Name getName() {
        return Name.get(dom.getNamespaceURI(), dom.getLocalName());
    }

    public String getText() {
        return dom.getTextContent();
    }

    public void putAttribute(Name name, String value) {
        String qualified = XMLConstants.XML_NS_URI.equals(name.namespace) ? "xml:" + name.localName : name.localName;
        ((org.w3c.dom.Element) dom).setAttributeNS(name.namespace, qualified, value);
    }
}
