// Stand-in for XMLmind XML Editor (host program): the base of a CSS style extension.
package com.xmlmind.xmledit.stylesheet;

public class StyleSpecsBase {
}
