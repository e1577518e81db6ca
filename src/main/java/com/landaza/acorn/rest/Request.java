/*
 * Describes one REST call for RestClient: path, HTTP method, response class, callback and an
 * optional body.
 */
package com.landaza.acorn.rest;

public interface Request<T> {

    String getPath();

    String getMethod();

    Class<T> getResponseType();

    RestCallback getCallback();

    Object getBody();
}
