/*
 * Creates a new LocalizedStrings on each call, with no caching.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.i18n.LocalizedStrings;

public class ConfigModule {

    static LocalizedStrings provideLocalizedStrings() {
        return new LocalizedStrings();
    }

}
