// Stand-in for Google Play Services (com.google.android.gms.common.api.e, OptionalPendingResult, obfuscated).
package com.google.android.gms.common.api;

public interface e<R extends i> {

    /** isDone */
    boolean a();

    /** get */
    R b();
}
