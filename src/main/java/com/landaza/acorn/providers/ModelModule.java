/*
 * Builds the dialog helpers, each a new instance wrapping the LocalizedStrings passed in, so both
 * can share one strings object when given it.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.dialog.MessageQueue;
import com.landaza.acorn.i18n.LocalizedStrings;

public class ModelModule {

    static GameDialogs provideGameDialogs(final LocalizedStrings _config) {
        return new GameDialogs(_config);
    }

    static MessageQueue provideMessageQueue(final LocalizedStrings _config) {
        return new MessageQueue(_config);
    }
}
