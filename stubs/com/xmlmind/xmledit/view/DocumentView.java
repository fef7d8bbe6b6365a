// Stand-in for XMLmind XML Editor (host program): the view of a document and its selection.
package com.xmlmind.xmledit.view;

import com.xmlmind.xml.doc.Document;
import com.xmlmind.xml.doc.Node;

public class DocumentView {
    private final Document document;
    private final Node selectedNode;

    public DocumentView(Document document, Node selectedNode) {
        this.document = document;
        this.selectedNode = selectedNode;
    }

    public Document getDocument() {
        return document;
    }

    public Node getSelectedNode() {
        return selectedNode;
    }
}
