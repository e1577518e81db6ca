/*
 * Creates a new Cache on each call and picks a PlatformStorage implementation from the running
 * libGDX application type.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.landaza.acorn.storage.AppleStorage;
import com.landaza.acorn.storage.Cache;
import com.landaza.acorn.storage.DesktopStorage;
import com.landaza.acorn.storage.GoogleStorage;
import com.landaza.acorn.storage.PlatformStorage;

public class PlatformModule {

    static Cache provideCache() {
        return new Cache();
    }

    static PlatformStorage providePlatformStorage() {
        // Gdx.app must be set before this runs; Android gives GoogleStorage, iOS AppleStorage, and
        // every other type, such as Desktop or WebGL, falls to DesktopStorage.
        return Gdx.app.getType() == Application.ApplicationType.Android ?
            new GoogleStorage() :
            Gdx.app.getType() == Application.ApplicationType.iOS ?
                new AppleStorage() :
                new DesktopStorage();
    }
}
