package com.landaza.acorn.storage;

/**
 * PlatformStorage for Android.
 */
public class GoogleStorage extends PlatformStorage {
}
