/*
 * Handles flip requests: toggles the target's direction between "up" and "down", rebuilds its
 * animation and adds or removes its component set. The rebuilt animation plays the action once,
 * forward when going down and reversed when going up, and then hands off to a looping idle for the
 * new direction. The system then deletes the request entity.
 */
package com.landaza.acorn.scene.play.flip;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.ecs.matching.IdleComponent;
import com.landaza.acorn.scene.play.npc2.NpcTag;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.trap.BulletBlockerComponent;
import com.landaza.acorn.scene.play.trap.DownFlag;

/**
 * Each ActionComponent + FlipTagComponent entity is a one-shot request. It flips the entity whose
 * ID is in fm.targetId, then the request entity is deleted.
 */
public class FlipSystem extends IteratingSystem implements FixedUpdateSystem {
    /**
     * Reads the request's ActionComponent, whose targetId names the entity to flip.
     */
    private ComponentMapper<ActionComponent> flipperMapper;
    private ComponentMapper<DirectionComponent> directionMapper;
    private ComponentMapper<AnimationComponent> animationMapper;
    /**
     * Supplies the target's texture atlas; ThemeComponent below supplies the animation names read
     * from JSON.
     */
    private ComponentMapper<com.landaza.acorn.scene.play.systems.sprite.SpriteComponent> graphMapper;
    private ComponentMapper<ThemeComponent> spriteMapper;
    private ComponentMapper<SpriteComponent> renderMapper;
    private EntityTransmuter upTransmuter;
    private EntityTransmuter downTransmuter;
    /**
     * Reused scratch array that holds the action frames while they are reversed, before they are
     * copied into the animation.
     */
    private Array<TextureAtlas.AtlasRegion> frameBuffer;

    public FlipSystem(){
        super(Aspect.all(ActionComponent.class, FlipTagComponent.class));
        this.frameBuffer = new Array<TextureAtlas.AtlasRegion>();
    }

    @Override
    protected void initialize(){
        // Going up adds these four components; downTransmuter removes the same four, so flips back
        // and forth stay symmetric.
        this.upTransmuter = new EntityTransmuterFactory(world)
                .add(IdleComponent.class)
                .add(DownFlag.class)
                .add(NpcTag.class)
                .add(BulletBlockerComponent.class)
                .build();

        this.downTransmuter = new EntityTransmuterFactory(world)
                .remove(IdleComponent.class)
                .remove(DownFlag.class)
                .remove(NpcTag.class)
                .remove(BulletBlockerComponent.class)
                .build();
    }

    @Override
    protected void process(int entityID) {
        ActionComponent fm = this.flipperMapper.get(entityID);
        // fm.targetId holds the flipped entity's ID; every lookup below uses it, not entityID.
        DirectionComponent dr = this.directionMapper.get(fm.targetId);

        // determine direction from components
        if( dr.direction.equals("up")){
            // Any value other than "up", including "down", becomes "up".
            dr.direction = "down";
        } else {
            dr.direction = "up";
        }

        TextureAtlas graph = this.graphMapper.get(fm.targetId).sprite; // get atlas
        ThemeComponent ss = this.spriteMapper.get(fm.targetId);

        AnimationComponent cm = this.animationMapper.get(fm.targetId);
        // A startTime of 0 makes AnimationSystem restart timing from its current clock on its next
        // pass.
        cm.startTime = 0;
        cm.frames.clear();
        cm.nextFrames.clear();
        // The action plays once. queueLoop is true, so when AnimationSystem moves nextFrames into
        // frames, the idle loops.
        cm.loop = false;
        cm.queueLoop = true;

        // Lookup paths are animations.action.<directionName>, then animations.idle.down or idle.up
        // .<directionName> for the queued idle.
        if( dr.direction.equals("down") ) {
            // action
            cm.frames.addAll(graph.findRegions(ss.animations.get("animations").get("action").getString(dr.directionName)));

            // queue idle
            cm.nextFrames.addAll(graph.findRegions(ss.animations.get("animations").get("idle").get("down").getString(dr.directionName)));
        } else {
            // action backwards
            this.frameBuffer.clear();

            // Flipping up reuses the same action frames in reverse order, e.g. frames a,b,c play
            // as c,b,a.
            this.frameBuffer.addAll(graph.findRegions(ss.animations.get("animations").get("action").getString(dr.directionName)));
            this.frameBuffer.reverse();
            cm.frames.addAll(this.frameBuffer);

            // queue idle
            cm.nextFrames.addAll(graph.findRegions(ss.animations.get("animations").get("idle").get("up").getString(dr.directionName)));
        }

        // Layer 2000 for up and 1700 for down.
        SpriteComponent cms = this.renderMapper.get(fm.targetId);
        if( dr.direction.equals("up")) {
            // up: give it the idle, down flag, npc and bullet blocker components
            this.upTransmuter.transmute(fm.targetId);

            cms.layer = 2000;
        } else {
            // down: remove those components again
            this.downTransmuter.transmute(fm.targetId);
            cms.layer = 1700;
        }

        // the action entity is used once
        this.world.delete(entityID);
    }
}
