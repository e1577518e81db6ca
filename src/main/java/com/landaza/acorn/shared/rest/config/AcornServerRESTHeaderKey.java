/*
 * Header-name constants for the compatibility version, an error message, an error code and the
 * session token in REST exchanges.
 */
package com.landaza.acorn.shared.rest.config;

public class AcornServerRESTHeaderKey {
    public static final String COMPAT_VERSION = "ACR-COMPAT-VERSION";
    public static final String ERROR = "ACR-ERROR";
    public static final String ERROR_CODE = "ACR-ERROR-CODE";
    public static final String SESSION_TOKEN = "ACR-SESSION-TOKEN";
}
