// Stand-in for XMLmind XML Editor (host program): a document, over a DOM document.
package com.xmlmind.xml.doc;

public class Document extends Node {

    public Document(org.w3c.dom.Document dom) {
        super(dom);
    }

    public Element getRootElement() {
        return new Element(((org.w3c.dom.Document) dom).getDocumentElement());
    }
}
