package com.landaza.acorn.rest;

/**
 * A POST request whose JSON body type B is named along with the response type T.
 */
public class RestBodyRequest<B, T> extends RestRequest2<T> {

    public RestBodyRequest(String path, B body, Class<T> responseType, RestCallback callback) {
        super(path, body, responseType, callback);
    }
}
