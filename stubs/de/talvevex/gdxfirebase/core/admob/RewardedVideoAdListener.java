// Stand-in for gdx-firebase core (admob.RewardedVideoAdListener): the seven events of a rewarded video ad.
package de.talvevex.gdxfirebase.core.admob;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
