// Stand-in for gdx-googlesignin core (GoogleSignInAccount): the signed-in Google account.
package de.talvevex.gdxgooglesignin.core;

/**
 * Setters store every value, but only id, ID token and e-mail have getters.
 */
public class GoogleSignInAccount {

    private String id;
    private String idToken;
    private String displayName;
    private String email;
    private String familyName;
    private String givenName;
    private String serverAuthCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public void setServerAuthCode(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }
}
