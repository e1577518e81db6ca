/*
 * Returns whatever GDXDialogsSystem.install() yields, calling it again on every request.
 */
package com.landaza.acorn.providers;

import de.talvevex.gdxdialogs.core.GDXDialogs;
import de.talvevex.gdxdialogs.core.GDXDialogsSystem;

public class DialogsSystemModule {

    static GDXDialogs provideDialogs() {
        return GDXDialogsSystem.install();
    }
}
