package com.landaza.acorn.shared.rest.container;

/**
 * The device's Firebase Cloud Messaging token, sent to /fcm/update_token when it changes.
 */
public class FCMToken {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
