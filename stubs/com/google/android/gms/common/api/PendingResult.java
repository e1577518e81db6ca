// Stand-in for Google Play Services (a result that is already there, handed to a ResultCallback; unnamed in the project).
package com.google.android.gms.common.api;

public final class PendingResult {

    private final i result;

    public PendingResult(i result) {
        this.result = result;
    }

    /** setResultCallback: the result is there, so the callback runs at once. */
    public void a(j callback) {
        callback.onResult(result);
    }
}
