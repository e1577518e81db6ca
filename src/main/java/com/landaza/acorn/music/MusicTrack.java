/*
 * Enumerates music tracks, each holding its internal audio file path.
 */
package com.landaza.acorn.music;

public enum MusicTrack {

    WOODS("music/acornmusic_demo_4.mp3");

    public final String path;

    MusicTrack(String path) {
        this.path = path;
    }
}
