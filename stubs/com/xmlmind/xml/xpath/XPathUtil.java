// Stand-in for XMLmind XML Editor (host program): XPath 1.0 over the JDK's javax.xml.xpath.
package com.xmlmind.xml.xpath;

import com.xmlmind.xml.doc.Node;
import com.xmlmind.xml.doc.XNode;

import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.NodeList;

public final class XPathUtil {

    public static XNode[] evalAsNodeSet(String xpath, XNode context) throws ParseException, EvalException {
        NodeList list = (NodeList) eval(xpath, context, XPathConstants.NODESET);
        XNode[] nodes = new XNode[list.getLength()];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = Node.of(list.item(i));
        }
        return nodes;
    }

    public static String evalAsString(String xpath, XNode context) throws ParseException, EvalException {
        return (String) eval(xpath, context, XPathConstants.STRING);
    }

    /** Prefixes are those declared in scope at the context node (the root element for a document). */
    private static Object eval(String xpath, XNode context, QName type) throws ParseException, EvalException {
        org.w3c.dom.Node dom = ((Node) context).dom;
        org.w3c.dom.Node scope = dom instanceof org.w3c.dom.Document d ? d.getDocumentElement() : dom;
        XPath xp = XPathFactory.newDefaultInstance().newXPath();
        xp.setNamespaceContext(new NamespaceContext() {
            public String getNamespaceURI(String prefix) {
                return "xml".equals(prefix) ? XMLConstants.XML_NS_URI : scope.lookupNamespaceURI(prefix);
            }

            public String getPrefix(String uri) {
                return null;
            }

            public Iterator<String> getPrefixes(String uri) {
                return null;
            }
        });
        XPathExpression expression;
        try {
            expression = xp.compile(xpath);
        } catch (XPathExpressionException ex) {
            throw new ParseException(ex.getMessage());
        }
        try {
            return expression.evaluate(dom, type);
        } catch (XPathExpressionException ex) {
            throw new EvalException(ex.getMessage());
        }
    }
}
