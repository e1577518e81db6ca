package com.landaza.acorn.storage;

/**
 * PlatformStorage for iOS.
 */
public class AppleStorage extends PlatformStorage {
}
