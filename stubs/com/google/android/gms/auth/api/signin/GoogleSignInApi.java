// Stand-in for Google Play Services (the GoogleSignInApi behind Auth's field h; unnamed in the project): every sign-in fails, as Play Services are not available.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.e;

public final class GoogleSignInApi {

    private static final Status SERVICE_MISSING = new Status(1, "Google Play services are not available");

    /** getSignInIntent: an intent that no activity answers. */
    public Intent a(com.google.android.gms.common.api.d client) {
        return new Intent();
    }

    /** getSignInResultFromIntent: always a failure. */
    public d a(Intent data) {
        return new d(null, SERVICE_MISSING);
    }

    /** silentSignIn: no result can come, so none is given. */
    public e<d> b(com.google.android.gms.common.api.d client) {
        return null;
    }

    /** signOut: fails at once. */
    public PendingResult c(com.google.android.gms.common.api.d client) {
        return new PendingResult(SERVICE_MISSING);
    }
}
