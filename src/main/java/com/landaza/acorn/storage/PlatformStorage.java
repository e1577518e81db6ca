package com.landaza.acorn.storage;

/**
 * Storage of the platform the game runs on. PlatformModule picks the subclass from the libGDX
 * application type: GoogleStorage on Android, AppleStorage on iOS, DesktopStorage elsewhere.
 */
public abstract class PlatformStorage {
}
