// Stand-in for gdx-firebase core (admob.Admob): gives the rewarded video ad.
package de.talvevex.gdxfirebase.core.admob;

public interface Admob {

    VideoRewardAd getVideoRewardAd();
}
