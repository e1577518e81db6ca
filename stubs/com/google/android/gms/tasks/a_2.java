// Stand-in for Google Play Services (com.google.android.gms.tasks.a_2, OnCompleteListener, obfuscated).
package com.google.android.gms.tasks;

public interface a_2<T> {

    void onComplete(d<T> task);
}
