// Stand-in for XMLmind XML Editor (host program): an XPath evaluation that failed.
package com.xmlmind.xml.xpath;

public class EvalException extends Exception {
    public EvalException(String message) {
        super(message);
    }
}
