/*
 * Declares one method, a, mapping a bhx request and string headers to an HttpResponse.
 */
package com.google.android.gms.internal;

import java.util.Map;

import org.apache.http.HttpResponse;

public interface ll {
    HttpResponse a(bhx<?> request, Map<String, String> headers);
}
