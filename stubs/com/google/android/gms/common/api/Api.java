// Stand-in for Google Play Services (an API a GoogleApiClient can be built with; unnamed in the project).
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
