// Stand-in for XMLmind XML Editor (host program): the factory of a styled view.
package com.xmlmind.xmledit.styledview;

public class StyledViewFactory {
}
