/*
 * Builds a new AdManager with its no-argument constructor on each call.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.ads.AdManager;

public class CoreModule {

    static AdManager provideAdManager() {
        return new AdManager();
    }
}
