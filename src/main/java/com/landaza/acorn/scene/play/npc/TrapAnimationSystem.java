/*
 * Plays an NPC's attack animation once a trap action queued by TrapTriggerSystem has waited out
 * its tick count, then deletes the action. It matches entities with an ActionComponent and a
 * TrapState. TrapState.ticks drops by one each pass, so with ticks set to 10 the animation is
 * built on the eleventh pass. The frames depend on whether the NPC's Pursuit is active at that
 * moment. Both branches end by queueing the active_still and active_idle frames.
 */
package com.landaza.acorn.scene.play.npc;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class TrapAnimationSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<ActionComponent> actions;
    private ComponentMapper<TrapState> trapStates;
    private ComponentMapper<AnimationComponent> animations;
    private ComponentMapper<ThemeComponent> themes;
    private ComponentMapper<SpriteComponent> sprites;
    private ComponentMapper<Pursuit> pursuits;

    /**
     * Scratch list used to trim the attack frames before they are appended.
     */
    private Array<TextureAtlas.AtlasRegion> tmpFrames = new Array<>();

    public TrapAnimationSystem() { super(Aspect.all(ActionComponent.class, TrapState.class)); }

    @Override
    protected void process(int entityId) {
        ActionComponent action = this.actions.get(entityId);
        if (action.state == ActionType.TRAP_TRIGGER_AND_DEATH) {
            TrapState trap = this.trapStates.get(entityId);
            // The wait is counted in processing passes of this system, not in turns.
            if (trap.ticks > 0) {
                trap.ticks -= 1;
            } else {
                AnimationComponent animation = this.animations.get(action.targetId);
                ThemeComponent theme = this.themes.get(action.targetId);
                SpriteComponent sprite = this.sprites.get(action.targetId);

                animation.startTime = 0;
                animation.frameIndex = 0;
                animation.loop = false;
                animation.frames.clear();
                animation.nextFrames.clear();

                // trap.facing points from the NPC toward the triggering entity's cell at trigger
                // time, so the attack faces that cell whatever heading the NPC has now.
                Directions direction = trap.facing;
                // action.targetId holds the NPC entity id, so this is the NPC's own pursuit.
                Pursuit pursuit = this.pursuits.get(action.targetId);
                // An active pursuit means the wake-up sequence was already queued for this NPC, so
                // this sequence starts from active_still instead of still.
                if (pursuit.active) {
                    animation.frames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("active_still").getString(direction.key)));

                    this.tmpFrames.clear();
                    this.tmpFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("attack").getString(direction.key)));
                    // Drops the first two attack frames, so a0..a5 become a2..a5. The attack entry
                    // must yield at least two regions, or removeIndex throws.
                    this.tmpFrames.removeIndex(0);
                    this.tmpFrames.removeIndex(0);
                    animation.frames.addAll(this.tmpFrames);

                    animation.nextFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("active_still").getString(direction.key)));
                    animation.nextFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("active_idle").getString(direction.key)));
                } else {
                    // An NPC that is not pursuing plays its still frames and then the full attack.
                    animation.frames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("still").getString(direction.key)));
                    animation.frames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("attack").getString(direction.key)));

                    animation.nextFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("active_still").getString(direction.key)));
                    animation.nextFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("active_idle").getString(direction.key)));
                }
                animation.queueLoop = true;

                // Deleting the action ends the countdown, so the animation is built only once.
                this.world.delete(entityId);
            }
        }
    }

    @Override
    protected void dispose() { this.tmpFrames.clear(); }
}
