/*
 * Plays out each morph entity that PlatformPlaceSystem created, all within one process call. The
 * call clears the markers and creates a definition-44 entity at the morph's start cell. It gives
 * that entity a non-looping animation of at most 15 frames, with the direction chosen from start
 * to end. It queues definition 45 at the end cell through a SpawnTimer and marks the end cell as
 * occupied with a bare PlayerMatchComponent entity. Finally it removes the target entity and
 * deletes the morph entity, so each morph is handled only once.
 */
package com.landaza.acorn.scene.play.systems.morph;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.movement.InteractionAnimationSystem;
import com.landaza.acorn.scene.play.ecs.matching.PlayerMatchComponent;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.spawn.SpawnTimer;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.morph.MorphComponent;
import com.landaza.acorn.scene.play.morph.PlatformAbilitySystem;

public class MorphSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<MorphComponent> morphMapper;
    private ComponentMapper<ThemeComponent> animationMapper;
    private ComponentMapper<SpriteComponent> spriteMapper;
    private ComponentMapper<AnimationComponent> moveMapper;
    private ComponentMapper<SpawnTimer> spawnMapper;
    private ComponentMapper<PlayerMatchComponent> positionMapper;
    private Archetype spawnArchetype;
    private Archetype positionArchetype;
    private LifetimeSystem entityRemover;
    private ActionSequencer effectPlayer;
    private SoundSystem animationController;
    private PlatformAbilitySystem platformAbilitySystem;
    private InteractionAnimationSystem levelRefresher;

    public MorphSystem() {
        super(Aspect.all(ActionComponent.class, MorphComponent.class));
    }

    @Override
    protected void initialize() {
        // Both archetypes are built once and reused for the helper entities each morph creates.
        positionArchetype = new ArchetypeBuilder()
            .add(PlayerMatchComponent.class)
            .build(world);
        spawnArchetype = new ArchetypeBuilder()
            .add(SpawnTimer.class)
            .build(world);
    }

    @Override
    protected void process(int entityId) {
        // Clears any markers still showing, so none remain while the morph plays.
        platformAbilitySystem.removeMarkers();
        MorphComponent morph = morphMapper.get(entityId);

        LevelObject morphObject = new LevelObject();
        morphObject.jsonValue = ComponentHolder.component.getEntityDefinitions().getForEntityID(44);
        morphObject.id = 44;
        morphObject.position.set(morph.start);
        int morphEntity = ComponentHolder.component.getEntityFactory().createEntity(morphObject, world);

        // DOWN is the fallback: it covers an end below the start, equal cells and diagonals. From
        // (2,2), (2,3) gives UP, (1,2) gives LEFT, and (3,3) gives DOWN.
        Directions direction = Directions.DOWN;
        if (morph.end.x < morph.start.x && morph.end.y == morph.start.y) {
            direction = Directions.LEFT;
        }
        if (morph.end.x > morph.start.x && morph.end.y == morph.start.y) {
            direction = Directions.RIGHT;
        }
        if (morph.end.x == morph.start.x && morph.end.y > morph.start.y) {
            direction = Directions.UP;
        }

        ThemeComponent theme = animationMapper.get(morphEntity);
        SpriteComponent sprite = spriteMapper.get(morphEntity);
        AnimationComponent animation = moveMapper.get(morphEntity);
        animation.frameDuration = 40;
        animation.loop = false;
        animation.startTime = 0;
        animation.frames.clear();
        // Replaces any frames from the entity definition with a fresh one-shot sequence.
        animation.blocked = true;
        // The frames are the theme's morph_start default regions, followed by the morph_platform
        // regions under the chosen direction's key.
        animation.frames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("morph_start").get("default").asString()));
        animation.frames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("morph_platform").get(direction.key).asString()));
        // keep only the first 15 frames
        for (int i = animation.frames.size - 1; i > 14; i--) {
            // Removing from the highest index down keeps the lower indices stable; with 20 frames,
            // indices 19 to 15 are removed and 15 remain, and 15 or fewer are left untouched.
            animation.frames.removeIndex(i);
        }

        LevelObject markerObject = new LevelObject();
        markerObject.jsonValue = ComponentHolder.component.getEntityDefinitions().getForEntityID(45);
        markerObject.id = 45;
        markerObject.position.set(morph.end);

        int spawnEntity = world.create(spawnArchetype);
        SpawnTimer spawn = spawnMapper.get(spawnEntity);
        // One less than the frame count, so 14 ticks for a full 15-frame animation, tying the
        // spawn of definition 45 at the end cell to the animation length.
        spawn.ticks = animation.frames.size - 1;
        spawn.object = markerObject;

        // A PlayerMatchComponent at the end cell makes PlatformAbilitySystem.isFree treat that
        // cell as taken from this point on.
        int platformEntity = world.create(positionArchetype);
        positionMapper.get(platformEntity).position.set(morph.end);

        // Removes the blocker whose cell the morph started from, through LifetimeSystem rather
        // than directly.
        entityRemover.remove(morph.targetEntity);
        effectPlayer.extendHold(15);
        animationController.playSound(theme, "morph");
        // Deleting the morph entity drops it from this system's aspect, so the next pass does not
        // play it again.
        world.delete(entityId);
        levelRefresher.updateAnimations();
    }

}
