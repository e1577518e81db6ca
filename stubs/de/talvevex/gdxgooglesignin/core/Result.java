// Stand-in for gdx-googlesignin core (Result): the common type of SignInResult and SignOutResult.
package de.talvevex.gdxgooglesignin.core;

public interface Result {
}
