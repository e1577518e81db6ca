// Stand-in for Google Play Services (com.google.android.gms.common.api.i, Result, obfuscated).
package com.google.android.gms.common.api;

public interface i {

    /** getStatus */
    Status b();
}
