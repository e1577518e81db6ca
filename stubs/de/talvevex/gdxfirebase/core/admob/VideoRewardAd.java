// Stand-in for gdx-firebase core (admob.VideoRewardAd): a rewarded video ad that is loaded, then shown.
package de.talvevex.gdxfirebase.core.admob;

public interface VideoRewardAd {

    boolean isLoaded();

    void load(String adUnitId);

    void show();

    void setRewardVideoAdListener(RewardedVideoAdListener listener);
}
