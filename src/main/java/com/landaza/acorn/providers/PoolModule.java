/*
 * Creates a new RestClient with no arguments on every call.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.rest.RestClient;

public class PoolModule {

    static RestClient provideRestClient() {
        return new RestClient();
    }

}
