// Stand-in for XMLmind XML Editor (host program): interned qualified names, compared with ==.
package com.xmlmind.xml.name;

import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;

public final class Name {
    private static final Map<String, Name> NAMES = new HashMap<>();
    public final String namespace;
    public final String localName;

    private Name(String namespace, String localName) {
        this.namespace = namespace;
        this.localName = localName;
    }

    public static synchronized Name get(String namespace, String localName) {
        return NAMES.computeIfAbsent("{" + namespace + "}" + localName, key -> new Name(namespace, localName));
    }

    public static Name get(String localName) {
        return get(null, localName);
    }

    /** "xml:local" names the XML namespace; any other string is a local name. */
    public static Name fromString(String name) {
        return name.startsWith("xml:") ? get(XMLConstants.XML_NS_URI, name.substring(4)) : get(name);
    }
}
