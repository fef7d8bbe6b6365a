// Stand-in for XMLmind XML Editor (host program): the status line, printed.
package com.xmlmind.guiutil;

public final class ShowStatus {

    public static void showStatus(String message) {
        System.out.println(message);
    }
}
