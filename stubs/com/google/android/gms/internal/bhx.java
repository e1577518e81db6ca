// Stand-in for Google Play Services (com.google.android.gms.internal.bhx, obfuscated): the request type the project's internal.ll interface names (no member is used).
package com.google.android.gms.internal;

public class bhx<T> {
}
