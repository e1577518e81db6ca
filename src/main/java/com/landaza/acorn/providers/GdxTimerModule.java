package com.landaza.acorn.providers;

public class GdxTimerModule {

    /**
     * Both methods build a new, separate instance on each call.
     */
    static com.badlogic.gdx.i provideTimer() {
        return new com.badlogic.gdx.i();
    }

    static com.badlogic.gdx.i provideSecondaryTimer() {
        return new com.badlogic.gdx.i();
    }
}
