package com.landaza.acorn.storage;

/**
 * PlatformStorage for desktop and every other application type.
 */
public class DesktopStorage extends PlatformStorage {
}
