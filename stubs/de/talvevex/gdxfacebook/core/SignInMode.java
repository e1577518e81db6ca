// Stand-in for gdx-facebook core (SignInMode): which permissions a sign-in asks for.
package de.talvevex.gdxfacebook.core;

public enum SignInMode {
    READ
}
