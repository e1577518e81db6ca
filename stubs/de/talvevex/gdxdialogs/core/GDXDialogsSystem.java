// Stand-in for gdx-dialogs core (GDXDialogsSystem): installs and returns the one dialog manager.
package de.talvevex.gdxdialogs.core;

/**
 * install() may run any number of times; every call returns the same manager, and
 * getDialogManager() returns it as well (it installs on first use).
 */
public class GDXDialogsSystem {

    private static GDXDialogs dialogManager;

    public static synchronized GDXDialogs install() {
        if (dialogManager == null) {
            dialogManager = new LocalDialogs();
        }
        return dialogManager;
    }

    public static GDXDialogs getDialogManager() {
        return install();
    }
}
