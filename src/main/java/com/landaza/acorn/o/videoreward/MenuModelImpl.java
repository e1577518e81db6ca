/*
 * Sends ad-watch reports to the server as POST requests through the injected RestClient; callers
 * get no result back.
 */
package com.landaza.acorn.o.videoreward;

import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.ApiResponse;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest2;
import com.landaza.acorn.shared.rest.container.VideoRewardAdWatchInfo;

public class MenuModelImpl implements MenuModel{
    public RestClient requests;

    public MenuModelImpl() {
        ComponentHolder.component.inject(this);
    }

    @Override
    public void reportAdWatch(VideoRewardAdWatchInfo watchInfo) {

        // path, callback
        RestRequest2 request = new RestRequest2<>("/vra/post", watchInfo, ApiResponse.class, new RestCallback() {

            // Because the response type is ApiResponse, RestClient skips JSON parsing and passes a
            // new empty ApiResponse here, so a 200 reply with no body still counts as success.
            @Override
            public void onSuccess(Object response) {
                // nothing todo
            }

            @Override
            public void onFailure() {
            }
        });
        requests.send(request);
    }
}
