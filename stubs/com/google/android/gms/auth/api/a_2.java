// Stand-in for Google Play Services (com.google.android.gms.auth.api.a_2, Auth, obfuscated): the Google sign-in API and its entry points.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

public final class a_2 {

    /** GOOGLE_SIGN_IN_API */
    public static final Api e_3 = new Api("Auth.GOOGLE_SIGN_IN_API");

    /** GoogleSignInApi */
    public static final GoogleSignInApi h = new GoogleSignInApi();

    private a_2() {
    }
}
