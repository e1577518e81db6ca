// Stand-in for Google Play Services (com.google.android.gms.games.i_2, Player, obfuscated).
package com.google.android.gms.games;

public interface i_2 {

    /** getPlayerId */
    String b();

    /** getDisplayName */
    String c();
}
