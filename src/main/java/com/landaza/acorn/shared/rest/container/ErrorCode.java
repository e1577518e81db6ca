/*
 * Enum pairing each error with a status number; BAD_REQUEST carries 400.
 */
package com.landaza.acorn.shared.rest.container;

public enum ErrorCode {

    BAD_REQUEST(400);


    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }
}
