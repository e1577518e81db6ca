package com.landaza.acorn.storage;

/**
 * The cache PlatformModule provides; one new instance per call.
 */
public class Cache {
}
