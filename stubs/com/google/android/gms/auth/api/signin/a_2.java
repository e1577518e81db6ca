// Stand-in for Google Play Services (com.google.android.gms.auth.api.signin.a_2, GoogleSignIn, obfuscated): no account is ever signed in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    /** getLastSignedInAccount */
    public static GoogleSignInAccount a(Context context) {
        return null;
    }

    /** getClient */
    public static c a(Activity activity, GoogleSignInOptions options) {
        return new c();
    }
}
