package com.landaza.acorn.shared.rest.container;

/**
 * One rewarded video shown to the player: the ad unit, what it rewards and how it ended
 * ("WATCHED" or "CANCELLED").
 */
public class VideoRewardAdWatchInfo {

    private String addId;
    private String type;
    private String status;

    public String getAddId() {
        return addId;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
