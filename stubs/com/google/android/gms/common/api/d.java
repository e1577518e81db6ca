// Stand-in for Google Play Services (com.google.android.gms.common.api.d, GoogleApiClient, obfuscated): a client that never connects, as Play Services are not available.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class d {

    private d() {
    }

    /** connect(signInMode): there is no Play Services process to connect to. */
    public void a(int signInMode) {
    }

    /** connect(): there is no Play Services process to connect to. */
    public void e() {
    }

    /** isConnected */
    public boolean j() {
        return false;
    }

    /** Builder */
    public static class a_2 {

        public a_2(Context context) {
        }

        /** addApi */
        public a_2 a(Api api) {
            return this;
        }

        /** addApi with options */
        public a_2 a(Api api, GoogleSignInOptions options) {
            return this;
        }

        /** build */
        public d b() {
            return new d();
        }
    }
}
