// Stand-in for XMLmind XML Editor (host program): a CSS value, here a string.
package com.xmlmind.xmledit.stylesheet;

public final class StyleValue {
    private final String string;

    private StyleValue(String string) {
        this.string = string;
    }

    public static StyleValue createString(String string) {
        return new StyleValue(string);
    }

    public String stringValue() {
        return string;
    }
}
