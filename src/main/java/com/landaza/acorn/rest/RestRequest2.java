/*
 * Describes a POST request with a body object that RestClient serializes to JSON in buildRequest.
 * A missing leading '/' is added, so 'vra/post' becomes '/vra/post'. Because serialization happens
 * in send, changes made to the body object before send still end up in the request content.
 */
package com.landaza.acorn.rest;

public class RestRequest2<T> implements Request<T> {

    private final Object body;
    private final String path;
    private final Class<T> responseType;
    private final RestCallback callback;

    public RestRequest2(String path, Object body, Class<T> responseType, RestCallback callback) {
        this.body = body;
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
        return "POST";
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
        return body;
    }
}
