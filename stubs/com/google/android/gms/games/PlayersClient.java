// Stand-in for Google Play Services (the Play Games players client; unnamed in the project): the player lookup fails, as Play Services are not available.
package com.google.android.gms.games;

import com.google.android.gms.tasks.FailedTask;
import com.google.android.gms.tasks.d;

public final class PlayersClient {

    PlayersClient() {
    }

    /** getCurrentPlayer */
    public d<i_2> a() {
        return new FailedTask<i_2>();
    }
}
