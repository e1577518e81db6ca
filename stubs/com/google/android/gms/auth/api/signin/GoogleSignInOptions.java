// Stand-in for Google Play Services (com.google.android.gms.auth.api.signin.GoogleSignInOptions, obfuscated members): what a Google sign-in asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** DEFAULT_SIGN_IN */
    public static final GoogleSignInOptions d = new GoogleSignInOptions(false, null, false);

    /** DEFAULT_GAMES_SIGN_IN */
    public static final GoogleSignInOptions e = new GoogleSignInOptions(true, null, false);

    /**
     * Only these three settings are kept; the Play Services options also carry the requested
     * scopes, which this stub does not record.
     */
    private final boolean games;
    private final String serverClientId;
    private final boolean email;

    private GoogleSignInOptions(boolean games, String serverClientId, boolean email) {
        this.games = games;
        this.serverClientId = serverClientId;
        this.email = email;
    }

    /** Builder */
    public static class a_2 {
        private final boolean games;
        private String serverClientId;
        private boolean email;

        public a_2(GoogleSignInOptions options) {
            games = options.games;
            serverClientId = options.serverClientId;
            email = options.email;
        }

        /** requestIdToken */
        public a_2 a(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /** requestEmail */
        public a_2 b() {
            email = true;
            return this;
        }

        /** build */
        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(games, serverClientId, email);
        }
    }
}
