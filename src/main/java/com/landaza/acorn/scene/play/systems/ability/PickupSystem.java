/*
 * Runs for each action entity made by AbilityActivationSystem. It reads the ability entity's id
 * from Charges and the collector from AbilityAction.owner, then compares the ability's
 * PositionComponent with the collector's InterpolateComponent. When the two are close, it builds a
 * LevelObject at the ability's position from the entity registry's definition for action.objectId,
 * and creates it through the entity factory. Until then, the action entity stays and is checked
 * again each step.
 */
package com.landaza.acorn.scene.play.systems.ability;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.charges.Charges;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.render.InterpolateComponent;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;

/**
 * Once the collecting entity has reached the ability's position, spawns the pickup object,
 * plays the pickup sound and removes the ability and its action.
 */
public class PickupSystem extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<Charges> pickupMapper;
    private ComponentMapper<AbilityAction> abilityMapper;
    private ComponentMapper<AnimationComponent> stateMapper;
    private ComponentMapper<ThemeComponent> soundMapper;
    private ComponentMapper<InterpolateComponent> positionMapper;
    private ComponentMapper<PositionComponent> physicsMapper;
    private SoundSystem soundPlayer;
    private LifetimeSystem lifetimeSystem;

    public PickupSystem() {
        super(Aspect.all(Charges.class, AbilityAction.class));
    }

    @Override
    protected void process(int entityId) {
        Charges pickupComponent = pickupMapper.get(entityId);
        AbilityAction action = abilityMapper.get(entityId);
        InterpolateComponent positionComponent = positionMapper.get(action.owner);
        PositionComponent physicsComponent = physicsMapper.get(pickupComponent.charges);

        // The tolerance is 0.9 on each axis, inclusive: an ability at (3,5) and a collector at
        // (2.2,5) give 0.8 and 0, so the pickup happens; with the collector at (2.0,5) it waits
        // another step.
        if (Math.abs(physicsComponent.position.x - positionComponent.position.x) <= 0.9f &&
                Math.abs(physicsComponent.position.y - positionComponent.position.y) <= 0.9f) {
            LevelObject object = new LevelObject();
            object.jsonValue = ComponentHolder.component.entityRegistry()
                    .getForEntityID(action.objectId);
            object.id = action.objectId;
            object.position.set(physicsComponent.position);
            // The created entity must have an AnimationComponent and a ThemeComponent, since both
            // are read from it without a check.
            int renderID = ComponentHolder.component.entityFactory()
                    .create(object, world);
            AnimationComponent an = stateMapper.get(renderID);
            an.loop = false;
            an.blocked = true;

            ThemeComponent sound = soundMapper.get(renderID);
            soundPlayer.playSound(sound, "pickup");

            // LifetimeSystem.remove deletes each entity and stops the sound group with the same
            // id.
            lifetimeSystem.remove(pickupComponent.charges);
            lifetimeSystem.remove(entityId);
        }
    }
}
