// Stand-in for XMLmind XML Editor (host program): the base of a command.
package com.xmlmind.xmledit.cmd;

import com.xmlmind.xmledit.view.DocumentView;

public abstract class CommandBase {

    public abstract boolean prepare(DocumentView docView, String parameter, int x, int y);

    public abstract Object execute(DocumentView docView, String parameter, int x, int y);
}
