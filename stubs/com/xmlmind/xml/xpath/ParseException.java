// Stand-in for XMLmind XML Editor (host program): an XPath expression with bad syntax.
package com.xmlmind.xml.xpath;

public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
