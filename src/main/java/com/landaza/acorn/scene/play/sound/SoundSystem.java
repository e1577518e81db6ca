/*
 * Queues sounds as SoundRequest entities and starts them through SoundManager once their start
 * time has passed. The playSound overloads resolve a named node under the theme's "sounds" config,
 * optionally a per-direction sub-node, and fill a new request. Process then picks the file and
 * volume, applies group stopping and the no-stack rule, and plays the sound. Only looping requests
 * with a group stay alive after starting, so stopGroup can still reach their sound ids. Begin
 * resets the per-pass state before each pass.
 */
package com.landaza.acorn.scene.play.sound;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.strategy.Interpolating;
import com.landaza.acorn.sound.SoundManager;

import java.util.Random;

/**
 * Converts sound requests into playing sounds and plays them via SoundManager class.
 */

public class SoundSystem extends IteratingSystem implements Interpolating {

    private ComponentMapper<SoundRequest> requests;

    private SoundManager player;

    private Archetype archetype;

    /**
     * Time at the start of the latest pass; delays count from it, so before the first pass it is 0
     * and any request's start time is already past.
     */
    private long lastTime;

    @AspectDescriptor(all = {SoundRequest.class})
    private EntitySubscription subscription;

    private Random random;

    /**
     * Keys of the form ownerId_name started during the current pass, for example "7_step"; because
     * begin clears them, they only stop duplicates within one pass.
     */
    private Array<String> playedKeys;

    public SoundSystem(SoundManager player) {
        super(Aspect.all(SoundRequest.class));
        this.random = new Random();
        this.playedKeys = new Array<>();
        this.player = player;
    }

    @Override
    protected void initialize() {
        this.archetype = new ArchetypeBuilder()
                .add(SoundRequest.class)
                .build(world);
    }

    protected void begin() {
        playedKeys.clear();
        lastTime = TimeUtils.millis();
    }

    @Override
    protected void dispose() {
        player.stopAll();
    }

    @Override
    protected void process(int entityId) {
        SoundRequest request = requests.get(entityId);

        // The started flag keeps a surviving looping request from being played again on later
        // passes.
        if(request.started == false && request.startTime < TimeUtils.millis()) {

            if(request.stopOthers) {
                this.stopGroup(request.group, entityId);
            }

            // With "stack" set to false, a second request from the same owner and name in one pass
            // is deleted unplayed; a missing key allows stacking.
            if(request.config.has("stack") && request.config.getBoolean("stack") == false && playedKeys.contains(request.ownerId + "_" + request.name, false)) {
                world.delete(entityId);

            } else {
                String filename;
                float volume;

                // An array of filenames picks one random index and reads the volume at that same
                // index, so "volume" must be an array at least as long.
                if (request.config.get("filename").isArray()) {
                    int randomId = random.nextInt(request.config.get("filename").size);
                    filename = request.config.get("filename").getString(randomId);
                    volume = request.config.get("volume").getFloat(randomId);

                } else {
                    filename = request.config.getString("filename");
                    volume = request.config.getFloat("volume");
                }

                request.soundId = player.playSound(filename, volume, request.looping);

                playedKeys.add(request.ownerId + "_" + request.name);
                request.started = true;

                // The defaults from the shorter overloads (group -1, not looping) make a request
                // one-shot: it is deleted right after starting.
                if (request.group == -1 || request.looping == false) {
                    world.delete(entityId);
                }
            }
        }
    }

    public void playSound(ThemeComponent config, String name) {
        this.playSound(config, name, 0, null);
    }

    public void playSound(ThemeComponent config, String name, int delay) {
        this.playSound(config, name, delay, null);
    }

    public void playSound(ThemeComponent config, String name, Directions direction) {
        this.playSound(config, name, 0, direction);
    }

    public void playSound(ThemeComponent config, String name, int delay, Directions direction) {
        this.playSound(config, name, delay, false, false, -1, direction);
    }

    public void playSound(ThemeComponent config, String name, int delay, boolean looping, boolean stopOthers, int group) {
        playSound(config, name, delay, looping, stopOthers, group, null);
    }

    /**
     * Missing nodes only log and create no request. The direction's key selects a sub-node when
     * present; otherwise the whole named node is used.
     */
    public void playSound(ThemeComponent config, String name, int delay, boolean looping, boolean stopOthers, int group, Directions direction) {
        if(config.animations.has("sounds")) {
            JsonValue animations = config.animations.get("sounds");

            if(animations.has(name)) {
                JsonValue sound = animations.get(name);

                if(direction != null && sound.has(direction.key)) {
                    sound = sound.get(direction.key);
                }

                int entityId = world.create(archetype);
                SoundRequest request = requests.get(entityId);
                request.looping = looping;
                request.group = group;
                request.config = sound;
                request.ownerId = config.animations.getInt("id");

                request.name = name;
                // Example: lastTime 10000 and delay 250 give 10250 ms, so the sound starts on the
                // first pass after that time.
                request.startTime = lastTime + delay;
                request.stopOthers = stopOthers;
                request.started = false;

            } else {
                Gdx.app.log(SoundSystem.class.getSimpleName(), "JsonValue is no node for soundName: " + name);
            }

        } else {
            Gdx.app.log(SoundSystem.class.getSimpleName(), "JsonValue is no 'sound' node");
        }
    }

    /**
     * Stops and deletes every request in the group, pending ones included, except the entity
     * passed in; the public overload passes -1, which skips none.
     */
    private void stopGroup(int groupId, int except) {
        IntBag activeEntities = subscription.getEntities();

        for(int i = 0; i < activeEntities.size(); i++) {
            int entityId = activeEntities.get(i);
            if(entityId == except) continue;

            SoundRequest request = requests.get(entityId);
            if(request.group == groupId) {
                player.stop(request.soundId);
                world.delete(entityId);
            }
        }
    }

    public void stopGroup(int groupId) {
        stopGroup(groupId, -1);
    }

    //interface Interpolating
    @Override
    public void interpolate(float alpha) {}

    //interface Interpolating ends
}
