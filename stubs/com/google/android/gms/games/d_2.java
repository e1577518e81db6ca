// Stand-in for Google Play Services (com.google.android.gms.games.d_2, Games, obfuscated): the Play Games API and its players client.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;

public final class d_2 {

    /** API */
    public static final Api d = new Api("Games.API");

    private d_2() {
    }

    /** getPlayersClient */
    public static PlayersClient b(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient();
    }
}
