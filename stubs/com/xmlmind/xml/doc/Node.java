// Stand-in for XMLmind XML Editor (host program): a document node, over a DOM node.
package com.xmlmind.xml.doc;

import com.xmlmind.xml.name.Name;

public class Node implements XNode {
    public final org.w3c.dom.Node dom;

    Node(org.w3c.dom.Node dom) {
        this.dom = dom;
    }

    public static Node of(org.w3c.dom.Node dom) {
        if (dom instanceof org.w3c.dom.Element) {
            return new Element((org.w3c.dom.Element) dom);
        }
        return dom instanceof org.w3c.dom.Document ? new Document((org.w3c.dom.Document) dom) : new Node(dom);
    }

    public String attributeValue(Name name) {
        if (dom instanceof org.w3c.dom.Element e && e.hasAttributeNS(name.namespace, name.localName)) {
            return e.getAttributeNS(name.namespace, name.localName);
        }
        return null;
    }

    /**
     * Returns a new wrapper on each call; XMLmind XML Editor returns the node's one Document.
     */
    public Document getDocument() {
        return new Document(dom instanceof org.w3c.dom.Document d ? d : dom.getOwnerDocument());
    }
}
