// Stand-in for Google Play Services (com.google.android.gms.auth.api.signin.c, GoogleSignInClient, obfuscated): every task fails, as Play Services are not available.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.FailedTask;
import com.google.android.gms.tasks.d;

public class c {

    c() {
    }

    /** getSignInIntent: an intent that no activity answers. */
    public Intent a() {
        return new Intent();
    }

    /** silentSignIn */
    public d<GoogleSignInAccount> b() {
        return new FailedTask<GoogleSignInAccount>();
    }

    /** signOut */
    public d<Void> c() {
        return new FailedTask<Void>();
    }
}
