// Stand-in for Google Play Services (com.google.android.gms.tasks.d, Task, obfuscated): an asynchronous result.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class d<T> {

    /** isSuccessful */
    public abstract boolean b();

    /** getResult */
    public abstract T c();

    /** addOnCompleteListener, scoped to an activity */
    public abstract d<T> a(Activity activity, a_2<T> listener);

    /** addOnCompleteListener */
    public abstract d<T> a(a_2<T> listener);
}
