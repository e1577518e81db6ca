/*
 * Result hook for a request: onSuccess receives the parsed response, and onFailure carries no
 * detail.
 */
package com.landaza.acorn.rest;

public interface RestCallback {


    void onSuccess(Object object);

    void onFailure();

}
