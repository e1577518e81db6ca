// Stand-in for Google Play Services (com.google.android.gms.auth.api.signin.d, GoogleSignInResult, obfuscated): the outcome of a Google sign-in.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.i;

public class d implements i {

    private final GoogleSignInAccount account;
    private final Status status;

    public d(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /** getSignInAccount */
    public GoogleSignInAccount a() {
        return account;
    }

    /** getStatus */
    @Override
    public Status b() {
        return status;
    }

    /** isSuccess */
    public boolean c() {
        return status.e() == 0 && account != null;
    }
}
