// Stand-in for Google Play Services (com.google.android.gms.common.api.j, ResultCallback, obfuscated).
package com.google.android.gms.common.api;

public interface j {

    void onResult(i result);
}
