// Stand-in for gdx-firebase core: the ADMOB feature, whose rewarded video ad never loads and plays no video.
package de.talvevex.gdxfirebase.core;

import de.talvevex.gdxfirebase.core.admob.Admob;
import de.talvevex.gdxfirebase.core.admob.RewardedVideoAdListener;
import de.talvevex.gdxfirebase.core.admob.VideoRewardAd;

class LocalAdmob implements Admob {

    private final VideoRewardAd videoRewardAd = new NoVideoRewardAd();

    @Override
    public VideoRewardAd getVideoRewardAd() {
        return videoRewardAd;
    }

    /**
     * There is no ad network: load reports "no fill" to the listener, isLoaded stays false and
     * show does nothing (it calls no listener method).
     */
    private static class NoVideoRewardAd implements VideoRewardAd {
        /** AdMob's error code for "the request succeeded but no ad was available". */
        private static final int ERROR_CODE_NO_FILL = 3;

        private RewardedVideoAdListener listener;

        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void load(String adUnitId) {
            FirebaseLog.log("rewarded video " + adUnitId + ": no ad available");
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        }

        @Override
        public void show() {
            FirebaseLog.log("rewarded video: nothing to show");
        }

        @Override
        public void setRewardVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
