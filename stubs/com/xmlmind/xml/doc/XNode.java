// Stand-in for XMLmind XML Editor (host program): a node as XPath returns it.
package com.xmlmind.xml.doc;

public interface XNode {
}
