/*
 * Drives rewarded video ads. loadAd requests an ad from AdManager no more than once per 10
 * seconds, and show plays it when canShow allows. The listener callbacks then turn the outcome
 * into one RewardCallback call and a saved watch record. The loading and earned flags carry state
 * from show to onRewardedVideoAdClosed. On desktop no real ad plays; show picks a random outcome
 * instead.
 */
package com.landaza.acorn.services;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.ads.AdManager;
import com.landaza.acorn.o.videoreward.MenuModel;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.shared.rest.container.VideoRewardAdWatchInfo;

import de.talvevex.gdxfirebase.core.admob.RewardItem;
import de.talvevex.gdxfirebase.core.admob.RewardedVideoAdListener;
import de.talvevex.gdxfirebase.core.admob.VideoRewardAd;

public class RewardedAdController implements RewardedVideoAdListener {

    private RewardCallback callback;
    private VideoRewardAd rewardAd;
    private boolean loading;
    private boolean earned;
    private long lastRequestTime;

    private VideoRewardAdWatchInfo watchInfo;
    public AdManager adService;
    public MenuModel watchInfoRepository;

    public RewardedAdController() {
        ComponentHolder.component.inject(this);
    }

    public boolean canShow() {
        // Desktop always reports true. On other platforms an ad must exist and be loaded, and
        // loading must be false; loading is set by show and cleared on close.
        if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
            if (rewardAd != null) {
                return rewardAd.isLoaded() && !loading;
            } else { return false; }
        }
        return true;
    }

    public void show(RewardCallback listener) {
        if (canShow()) {
            callback = listener;
            // earned is cleared before each showing, so a reward from the previous ad cannot mark
            // this one as earned.
            earned = false;
            loading = true;

            watchInfo = new VideoRewardAdWatchInfo();
            if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                watchInfo.setAddId("YOUR_IOS_REWARDED_AD_UNIT_ID");
            } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
                watchInfo.setAddId("YOUR_ANDROID_REWARDED_AD_UNIT_ID");
            } else {
                // test mode on desktop
                if (MathUtils.randomBoolean()) {
                    Gdx.app.log(RewardedAdController.class.getSimpleName(), "Not loading a real ad on this platform. Random callback: onVideoRewardCancelled()");
                    callback.onVideoRewardCancelled();
                } else {
                    Gdx.app.log(RewardedAdController.class.getSimpleName(), "Not loading a real ad on this platform Random callback: onVideoRewardEarned()");
                    callback.onVideoRewardEarned();
                }
                return;
            }
            watchInfo.setType("level_token");
            rewardAd.show();
        }
    }

    public void loadAd() {
            if (rewardAd == null || !rewardAd.isLoaded()) {
                // lastRequestTime starts at 0, so the first call passes. Example: after a request
                // at 100000 ms, calls are skipped until the clock exceeds 110000 ms.
                if (lastRequestTime + 10 * 1_000L < TimeUtils.millis()) {
                    lastRequestTime = TimeUtils.millis();
                    Gdx.app.log(RewardedAdController.class.getSimpleName(), "prepare new ad");
                    rewardAd = adService.getVideoRewardAd();
                    // The listener is registered before load, so the load-failure callback reaches
                    // this controller.
                    rewardAd.setRewardVideoAdListener(this);
                    if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                        rewardAd.load("YOUR_IOS_REWARDED_AD_UNIT_ID");
                    } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
                        rewardAd.load("YOUR_ANDROID_REWARDED_AD_UNIT_ID");
                    } else {
                        // test mode on desktop
                        Gdx.app.log(RewardedAdController.class.getSimpleName(), "Not loading a real ad on this platform");
                    }
                }
            }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // postRunnable moves the work onto libGDX's render thread, where the flags, the callback
        // and the save are handled.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                loading = false;
                // loading is cleared first so canShow can pass once the next ad is loaded.
                // loadAd's 10-second check still applies to this call.
                loadAd();
                if (earned) {
                    callback.onVideoRewardEarned();
                    watchInfo.setStatus("WATCHED");
                } else {
                    callback.onVideoRewardCancelled();
                    watchInfo.setStatus("CANCELLED");
                }
                watchInfoRepository.save(watchInfo);
            }
        });
    }

    @Override
    public void onRewarded(RewardItem reward) {
        earned = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(final int errorCode) {
        // errorCode is final so the Runnable can capture it. The retry below requests again only
        // if more than 10 s have passed since lastRequestTime.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Gdx.app.log(RewardedAdController.class.getSimpleName(), "Video Ad Loading failed with error: " + errorCode);
                // try to load again, because the ad failed to load
                loadAd();
            }
        });
    }

    /**
     * Each desktop show and each onRewardedVideoAdClosed calls exactly one of these two methods.
     */
    public interface RewardCallback {
        void onVideoRewardEarned();

        void onVideoRewardCancelled();
    }
}
