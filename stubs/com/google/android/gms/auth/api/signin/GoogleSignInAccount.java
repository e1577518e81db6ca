// Stand-in for Google Play Services (com.google.android.gms.auth.api.signin.GoogleSignInAccount, obfuscated members): a signed-in Google account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final String givenName;
    private final String familyName;
    private final String serverAuthCode;

    /**
     * Play Services gives this class no public constructor; in this stub any caller can build an
     * account from these seven values.
     */
    public GoogleSignInAccount(String id, String idToken, String email, String displayName,
                               String givenName, String familyName, String serverAuthCode) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.serverAuthCode = serverAuthCode;
    }

    /** getId */
    public String a() {
        return id;
    }

    /** getIdToken */
    public String b() {
        return idToken;
    }

    /** getEmail */
    public String c() {
        return email;
    }

    /** getDisplayName */
    public String e() {
        return displayName;
    }

    /** getGivenName */
    public String f() {
        return givenName;
    }

    /** getFamilyName */
    public String g() {
        return familyName;
    }

    /** getServerAuthCode */
    public String i() {
        return serverAuthCode;
    }
}
