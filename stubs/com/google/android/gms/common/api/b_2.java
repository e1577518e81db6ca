// Stand-in for Google Play Services (com.google.android.gms.common.api.b_2, CommonStatusCodes, obfuscated): names of the status codes this stand-in reports.
package com.google.android.gms.common.api;

public class b_2 {

    /** getStatusCodeString */
    public static String a(int statusCode) {
        switch (statusCode) {
            case 0:
                return "SUCCESS";
            case 1:
                return "SERVICE_MISSING";
            default:
                return "unknown status code: " + statusCode;
        }
    }
}
