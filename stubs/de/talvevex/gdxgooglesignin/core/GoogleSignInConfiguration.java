// Stand-in for gdx-googlesignin core (GoogleSignInConfiguration): the settings GDXGoogleSignIn.configure receives.
package de.talvevex.gdxgooglesignin.core;

public class GoogleSignInConfiguration {

    public String androidDefaultWebClientId;

    public String iosDefaultWebClientId;

    public SignInOptions androidSignInOptions;
}
