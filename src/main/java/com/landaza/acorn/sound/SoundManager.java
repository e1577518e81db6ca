/*
 * Plays sounds from an AssetManager and keeps a global on/off switch saved in preferences under
 * sound.enabled. Looping sounds are tracked by id together with their requested volume, so mute
 * sets them to zero and unmute restores them; one-shot sounds are not tracked. Each toggle also
 * logs a sound_toggle analytics event. The updating flag is raised while bulk volume or stop
 * operations run.
 */
package com.landaza.acorn.sound;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;
import com.landaza.acorn.providers.ComponentHolder;

import de.talvevex.gdxfirebase.core.analytics.Bundle;

/**
 * Class to manage sound.
 */
public class SoundManager {
    /**
     * Holds only looping instances, keyed by the id their Sound returned.
     */
    private ObjectMap<Long, Sound> activeSounds = new ObjectMap<Long, Sound>();
    /**
     * Stores the requested volume for each looping id, kept even while muted so that unmute can
     * restore it.
     */
    private ObjectMap<Long, Float> volumes = new ObjectMap<Long, Float>();
    private boolean updating;
    private final Preferences preferences;
    private boolean soundEnabled;
    private AssetManager assetManager;

    public SoundManager(Preferences preferences, AssetManager assetManager) {
        this.assetManager = assetManager;
        this.preferences = preferences;
        soundEnabled = preferences.getBoolean("sound.enabled", true);
    }

    public void play(String filename, float volume) {
        playSound(filename, volume, false);
    }

    public long playSound(String filename, float volume, boolean looping) {
        // The asset must already be loaded by the AssetManager, which throws otherwise.
        Sound sound = assetManager.get(filename, Sound.class);
        long id;

        // While sound is disabled, playback starts at volume 0 but the real volume is still
        // recorded, so a later unmute raises looping sounds to it.
        if (looping) {
            id = sound.loop(soundEnabled ? volume : 0);
            activeSounds.put(id, sound);
            volumes.put(id, volume);
        } else {
            id = sound.play(soundEnabled ? volume : 0);
        }

        return id;
    }

    public void stopAll() {
        updating = true;
        for (ObjectMap.Entry<Long, Sound> sound : activeSounds) {
            sound.value.stop(sound.key);
        }
        // Clearing after the loop drops all tracked ids; sounds started with play are not stopped
        // here.
        activeSounds.clear();
        volumes.clear();
        updating = false;
    }

    public void mute() {
        mute(true);
    }

    private void savePreference() {
        preferences.putBoolean("sound.enabled", soundEnabled);
        preferences.flush();
    }

    public void unmute() {
        unmute(true);
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void stop(long id) {
        updating = true;
        if (activeSounds.get(id) != null) {
            activeSounds.get(id).stop(id);
            updating = false;
        }
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * With save false, the switch changes for this session only and the stored preference is left
     * as it was.
     */
    public void unmute(boolean save) {
        updating = true;
        for (ObjectMap.Entry<Long, Sound> sound : activeSounds) {
            sound.value.setVolume(sound.key, volumes.get(sound.key));
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", true);
        ComponentHolder.component.analytics()
                .logEvent("sound_toggle", bundle);

        soundEnabled = true;
        if (save) {
            savePreference();
        }
        updating = false;
    }

    public void mute(boolean save) {
        updating = true;
        for (ObjectMap.Entry<Long, Sound> sound : activeSounds) {
            sound.value.setVolume(sound.key, 0);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("enable", false);
        ComponentHolder.component.analytics()
                .logEvent("sound_toggle", bundle);

        soundEnabled = false;
        if (save) {
            savePreference();
        }
        updating = false;
    }
}
