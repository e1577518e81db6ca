/*
 * Plays one looping track at a time with timed volume fades. setTrack loads a file and, when music
 * is enabled, starts a fade-in from the remembered position, which update then advances on each
 * call. fadeIn and fadeOut flip the enabled flag, optionally persist it, log an analytics event
 * and start a new fade, but only while no fade is running. dispose saves the position when
 * enabled, then frees the track.
 */
package com.landaza.acorn.handler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.music.MusicTrack;
import com.landaza.acorn.providers.ComponentHolder;

import de.talvevex.gdxfirebase.core.analytics.Bundle;

public class MusicPlayer extends DefaultInputListener {
    private Music music;
    private Preferences prefs;

    private boolean enabled;
    /**
     * Playback position to resume from, loaded from preferences at construction and reset to 0
     * whenever a loaded track is released.
     */
    private float lastPosition;
    /**
     * Peak volume; every fade scales linearly between 0 and this value.
     */
    public final float maxVolume = 0.3f;

    private MusicTrack currentTrack;

    private VolumeFader fader;

    public MusicPlayer(Preferences prefs) {
        this.prefs = prefs;
        enabled = prefs.getBoolean("music.enabled", true);
        lastPosition = prefs.getFloat("music.last_position", 0f);
    }

    public void setTrack(MusicTrack track) {
        // Reference comparison: setting the current track again keeps it playing without
        // reloading.
        if (currentTrack != track) {
            // On the first call no music is loaded, so the position read from preferences
            // survives. A later track change resets it to 0, and the new track starts from its
            // beginning.
            releaseTrack();

            currentTrack = track;
            music = Gdx.audio.newMusic(Gdx.files.internal(track.path));
            music.setLooping(true);

            // When disabled, the track is loaded but gets no fader, so update leaves it silent.
            if (enabled) {
                music.setPosition(lastPosition);
                fader = new VolumeFader(music, true);
            }
        }
    }

    /** Same as setTrack: the loading scene starts its music with this name. */
    public void playTrack(MusicTrack track) {
        setTrack(track);
    }

    @Override
    public void update() {
        if (fader != null) {
            fader.fade();
        }
    }

    public void disable() {
        fadeOut(true);
    }

    /**
     * Fades out the music.
     *
     * @param persist whether to save the result to disk
     */
    public void fadeOut(boolean persist) {
        // A toggle requested during a running fade (1400 ms) is dropped. The music must already be
        // set, because its position is read below.
        if (fader == null || !fader.isActive()) {
            enabled = false;

            if (persist) {
                prefs.putBoolean("music.enabled", false);
                prefs.flush();
            }

            // Remembered so that a later fadeIn resumes from this point.
            lastPosition = music.getPosition();
            fader = new VolumeFader(music, false);

            Bundle bundle = new Bundle();
            bundle.putBoolean("enable", false);

            ComponentHolder.component.analytics().logEvent("music_toggle", bundle);
        }
    }


    public void enable() {
        fadeIn(true);
    }

    public void fadeIn(boolean persist) {
        if (fader == null || !fader.isActive()) {
            enabled = true;
            if (persist) {
                prefs.putBoolean("music.enabled", true);
                prefs.flush();
            }


            // The restart is deferred to the application thread. The enabled check inside drops it
            // if fadeOut ran before the runnable executes.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (enabled) {
                        music.setPosition(lastPosition);
                        fader = new VolumeFader(music, true);
                    }
                }
            });

            Bundle bundle = new Bundle();
            bundle.putBoolean("enable", true);

            ComponentHolder.component.analytics().logEvent("music_toggle", bundle);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void dispose() {
        // The position is stored only when enabled; a disabled player keeps whatever position was
        // last persisted.
        if (enabled && music != null) {
            lastPosition = music.getPosition();
            music.stop();

            prefs.putFloat("music.last_position", lastPosition);
            prefs.flush();
        }

        releaseTrack();
    }

    private void releaseTrack() {
        if (music != null) {
            // Zeroed so the next track loaded starts from its beginning.
            lastPosition = 0;

            currentTrack = null;
            fader = null;
            music.dispose();
        }
    }

    /**
     * Linear volume ramp advanced by calls to fade. A fade-in starts at volume 0 and begins
     * playback on the first call; a fade-out starts at the peak and stops playback when it reaches
     * 0.
     */
    private class VolumeFader {
        private final Music music;
        private final boolean fadeIn;
        private long startTime;
        private boolean active;
        private boolean finished;

        VolumeFader(Music music, boolean fadeIn) {
            this.music = music;
            this.fadeIn = fadeIn;
            startTime = TimeUtils.millis();

            if (this.fadeIn) {
                this.music.setVolume(0f);
            } else {
                this.music.setVolume(maxVolume);
            }
            active = true;
        }

        public void fade() {
            if (!finished) {
                float fadeTime = 1400;

                // Elapsed time as a fraction of the fade, clamped to [0, 1]. For example, 700 ms
                // gives 0.5, so the volume is 0.15 in either direction; anything at or past 1400
                // ms gives 1.
                float diff = MathUtils.clamp((TimeUtils.millis() - startTime) / fadeTime, 0, 1);

                // Both branches reduce to the fraction having reached 1.
                finished = fadeIn && diff == 1 || !fadeIn && (1 - diff) == 0;

                if (fadeIn) {
                    music.setVolume(diff * maxVolume);
                    if (!music.isPlaying()) {
                        music.play();
                    }
                } else {
                    music.setVolume((1 - diff) * maxVolume);
                    if (finished) {
                        music.stop();
                    }
                }

                if (finished) {
                    active = false;
                }
            }
        }

        boolean isActive() {
            return active;
        }
    }

    /**
     * True only while a fade is running; once a fade-in completes, this returns false even though
     * the music keeps playing.
     */
    public boolean isPlaying() {
        return fader != null && fader.isActive();
    }
}
