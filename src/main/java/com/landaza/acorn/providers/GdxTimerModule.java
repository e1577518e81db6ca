/*
 * Both methods build a separate new InputMultiplexer on every call, so neither shares processors
 * with the other.
 */
package com.landaza.acorn.providers;

public class GdxTimerModule {

    static com.badlogic.gdx.InputMultiplexer provideTimer() {
        return new com.badlogic.gdx.InputMultiplexer();
    }

    static com.badlogic.gdx.InputMultiplexer provideSecondaryTimer() {
        return new com.badlogic.gdx.InputMultiplexer();
    }
}
