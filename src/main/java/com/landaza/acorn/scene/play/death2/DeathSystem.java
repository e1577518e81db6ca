/*
 * Resolves the action entities queued by PriorityTracker once their DeathDelay reaches zero and
 * their state matches the ActionSequencer's current state. When that happens, the target's death
 * animation entity is built through the entity factory at the target's position, set to play its
 * death frames once, and its death sound is played. Then every action entity aimed at the same
 * target, and the target itself, are handed to LifetimeSystem for removal.
 */
package com.landaza.acorn.scene.play.death2;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.facing.Facing;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.render.Visible;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;

/**
 * Spawn an entity dying animation as being the last to execute for specified entity.
 */
public class DeathSystem extends IteratingSystem implements FixedUpdateSystem {

    /**
     * Several mapper names differ from their types: statsMapper reads AnimationComponent,
     * healthMapper reads ActivationFlag, movementMapper reads PositionComponent, animationsMapper
     * reads ThemeComponent and renderableMapper reads Facing.
     */
    private ComponentMapper<ActionComponent> triggerMapper;
    private ComponentMapper<DeathDelay> delayMapper;
    private ComponentMapper<AnimationComponent> statsMapper;
    private ComponentMapper<ActivationFlag> healthMapper;
    private ComponentMapper<PositionComponent> movementMapper;
    private ComponentMapper<ThemeComponent> animationsMapper;
    private ComponentMapper<Facing> renderableMapper;
    private ComponentMapper<SpriteComponent> spriteMapper;
    /**
     * Matches every entity with an ActionComponent, delayed or not, so the cleanup loop finds all
     * actions aimed at one target.
     */
    @AspectDescriptor(one = ActionComponent.class)
    private EntitySubscription subscription;
    private ActionSequencer state;
    private SoundSystem animator;
    private LifetimeSystem remover;
    private Archetype archetype;

    public DeathSystem() {
        super(Aspect.all(ActionComponent.class, DeathDelay.class));
    }

    @Override
    protected void initialize() {
        archetype = new ArchetypeBuilder().add(AnimationComponent.class, PositionComponent.class, com.landaza.acorn.scene.play.systems.render.SpriteComponent.class, Visible.class).build(world);
    }

    @Override
    protected void process(int entityId) {
        ActionComponent action = triggerMapper.get(entityId);
        DeathDelay delay = delayMapper.get(entityId);
        // The delay counts down once per tick; with frames 3 the calls leave 2, 1 and 0, and the
        // action resolves on the fourth call.
        if (delay.frames != 0) {
            delay.frames--;
        } else if (action.state == state.getState()) {
            PositionComponent movement = movementMapper.get(action.targetId);
            ThemeComponent theme = animationsMapper.get(action.targetId);
            // A target without a theme has no death animation, so only this action entity is
            // deleted and the target is not touched here.
            if (theme == null) {
                world.delete(entityId);
            } else {
                if (!theme.animations.has("death_entity_id")) {
                    throw new RuntimeException("ERROR NO DEATH ANIM FOUND for " + theme.animations.getInt("id"));
                } else {
                    // The animation entity is built from a LevelObject whose id is read from the
                    // target theme's death_entity_id and which is placed at the target's position.
                    LevelObject object = new LevelObject();
                    object.id = theme.animations.getInt("death_entity_id");
                    if (theme.animations.getInt("id") == 10 && healthMapper.get(action.targetId).active) {
                        object.id = 58;
                    }
                    object.position.set(movement.position);
                    int animationEntityId = ComponentHolder.component.getEntityFactory().create(object, world);
                    ThemeComponent theme2 = animationsMapper.get(animationEntityId);
                    AnimationComponent stats = statsMapper.get(animationEntityId);
                    // Turning looping off and clearing the frames makes the spawned entity play
                    // only the frames appended below, once.
                    stats.loop = false;
                    stats.blocked = true;
                    stats.frames.clear();
                    Facing renderable = renderableMapper.get(action.targetId);
                    SpriteComponent sprite = spriteMapper.get(animationEntityId);
                    // Frame names are looked up by the Facing direction's key, and by default when
                    // the target has no Facing.
                    String key;
                    if (renderable != null) {
                        key = renderable.direction.key;
                    } else {
                        key = "default";
                    }
                    // The optional death_in frames are added first, so they play before the death
                    // frames.
                    if (theme2.animations.get("animations").has("death_in")) {
                        stats.frames.addAll(sprite.sprite.findRegions(theme2.animations.get("animations").get("death_in").getString(key)));
                    }
                    stats.frames.addAll(sprite.sprite.findRegions(theme2.animations.get("animations").get("death").getString(key)));
                    animator.playSound(theme2, "death");
                }

                // Remove every action entity targeting this entity, then the entity itself.
                IntBag entities = subscription.getEntities();
                // This action entity is in the subscription as well, so the loop removes it along
                // with any other action on the same target.
                int targetId = action.targetId;
                for (int i = 0; i < entities.size(); i++) {
                    int id = entities.get(i);
                    if (triggerMapper.get(id).targetId == targetId) {
                        remover.remove(id);
                    }
                }
                remover.remove(action.targetId);
            }
        }
    }
}
