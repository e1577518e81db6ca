/*
 * Empty type with no fields or methods of its own.
 */
package com.landaza.acorn.shared.rest.container;

public class FacebookAccessTokenResult {
}
