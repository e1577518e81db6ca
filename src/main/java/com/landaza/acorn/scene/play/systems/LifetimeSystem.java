package com.landaza.acorn.scene.play.systems;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.systems.frame.FrameCounterSystem;
import com.landaza.acorn.scene.play.offset.Offset;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * Deletes entities after a frame count. It reuses Offset: offsetX holds the frame at which to
 * delete and offsetY holds the id of the entity to delete.
 */
public class LifetimeSystem extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<Offset> lifetimes;
    private SoundSystem soundSystem;
    private FrameCounterSystem frameCounter;

    private Archetype archetype;

    public LifetimeSystem() {
        super(Aspect.all(Offset.class));
    }

    @Override
    protected void initialize() {
        archetype = new ArchetypeBuilder().add(Offset.class).build(world);
    }

    @Override
    protected void process(int entityId) {
        Offset deadline = lifetimes.get(entityId);
        // The check is <=, so a deadline that has already passed still fires. spawn() with 0
        // frames deletes on the next pass.
        if (deadline.offsetX <= frameCounter.getFrame()) {
            // Deletes the target, stops its sound group, then deletes the timer entity itself so
            // it fires only once.
            world.delete(deadline.offsetY);
            soundSystem.stopGroup(deadline.offsetY);
            world.delete(entityId);
        }
    }

    /**
     * Delete an entity immediately
     *
     * @param markedId the id of the entity to delete
     */
    public void remove(int markedId) {
        world.delete(markedId);
        soundSystem.stopGroup(markedId);
    }

    /**
     * Delete a entity after a specific time
     *
     * @param markedId the id to delete some frames later
     * @param frames   delete the entity after x frames
     */
    public void spawn(int markedId, int frames) {
        int lifetimeId = world.create(archetype);
        Offset deadline = lifetimes.get(lifetimeId);
        // If the counter is at 100 and frames is 5, the deadline is 105 and the target is deleted
        // on the first pass that sees frame 105 or later.
        deadline.offsetX = frameCounter.getFrame() + frames;
        deadline.offsetY = markedId;
    }
}
