/*
 * Describes a GET request with a fixed path, response class and callback, and no body. The
 * constructor adds a '/' when it is missing, so 'session/refresh' and '/session/refresh' give the
 * same path, which buildRequest appends directly to the base URL.
 */
package com.landaza.acorn.rest;

public class RestRequest<T> implements Request<T> {

    private final String path;
    private final Class<T> responseType;
    private final RestCallback callback;

    public RestRequest(String path, Class<T> responseType, RestCallback callback) {
        this.path = path.startsWith("/") ? path : "/" + path;
        this.responseType = responseType;
        this.callback = callback;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public Class<T> getResponseType() {
        return responseType;
    }

    @Override
    public RestCallback getCallback() {
        return callback;
    }

    @Override
    public Object getBody() {
        return null;
    }
}
