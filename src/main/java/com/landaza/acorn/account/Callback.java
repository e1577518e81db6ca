/*
 * Callback interface that receives a single result of type T through onResult.
 */
package com.landaza.acorn.account;

public interface Callback<T> {

    void onResult(T t);

}
