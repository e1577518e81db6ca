// Stand-in for Google Play Services (com.google.android.gms.common.api.Status, obfuscated members): a status code and message.
package com.google.android.gms.common.api;

public final class Status implements i {

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    /** getStatusMessage */
    public String a() {
        return statusMessage;
    }

    /** getStatus */
    @Override
    public Status b() {
        return this;
    }

    /** getStatusCode */
    public int e() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "Status{" + statusCode + ", " + statusMessage + "}";
    }
}
