/*
 * Wraps the Admob object taken from GDXFirebase at construction and hands out its video reward ad
 * on request.
 */
package com.landaza.acorn.ads;

import de.talvevex.gdxfirebase.core.GDXFirebase;
import de.talvevex.gdxfirebase.core.admob.Admob;
import de.talvevex.gdxfirebase.core.admob.VideoRewardAd;

public class AdManager {
    private Admob admob;

    public AdManager() {
        admob = GDXFirebase.Admob();
    }

    public VideoRewardAd getVideoRewardAd() {
        return admob.getVideoRewardAd();
    }

}
