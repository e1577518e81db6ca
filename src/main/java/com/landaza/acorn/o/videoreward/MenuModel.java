/*
 * Contract for reporting that a reward video ad was watched, through reportAdWatch or its alias
 * save.
 */
package com.landaza.acorn.o.videoreward;

import com.landaza.acorn.shared.rest.container.VideoRewardAdWatchInfo;

public interface MenuModel {

    void reportAdWatch(VideoRewardAdWatchInfo watchInfo);

    /** Same as reportAdWatch. */
    default void save(VideoRewardAdWatchInfo watchInfo) {
        reportAdWatch(watchInfo);
    }
}
