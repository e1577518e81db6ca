// Stand-in for Google Play Services (a task that has already failed because Play Services are not available; unnamed in the project).
package com.google.android.gms.tasks;

import android.app.Activity;

public final class FailedTask<T> extends d<T> {

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public T c() {
        throw new IllegalStateException("Google Play services are not available");
    }

    /** The task is complete, so the listener runs at once. */
    @Override
    public d<T> a(Activity activity, a_2<T> listener) {
        return a(listener);
    }

    @Override
    public d<T> a(a_2<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
