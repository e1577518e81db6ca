/*
 * Shows or hides the render sprites of every entity tagged with ActiveMarker, but only during the
 * next system pass after a request. Callers raise a pending flag through requestSet or
 * requestClear. processSystem consumes each raised flag once and writes SpriteComponent.visible on
 * all subscribed entities.
 */
package com.landaza.acorn.scene.play.movement;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.Interpolating;

public class ActiveFlagSystem extends BaseSystem implements Interpolating {

    private ComponentMapper<SpriteComponent> animStateMapper;
    @AspectDescriptor(all = ActiveMarker.class)
    private EntitySubscription markerSubscription;
    /**
     * Pending requests stay raised across passes until processSystem consumes them, and several
     * identical requests before a pass collapse into one.
     */
    private boolean setPending;
    private boolean clearPending;

    @Override
    protected void processSystem() {
        if (setPending) {
            setPending = false;
            IntBag entities = markerSubscription.getEntities();
            for (int i = 0; i < entities.size(); i++) {
                SpriteComponent jumpAnimState = animStateMapper.get(entities.get(i));
                jumpAnimState.visible = true;
            }
        }

        // This block runs after the set block, so when both requests arrive before the same pass
        // the sprites end hidden.
        if (clearPending) {
            clearPending = false;
            IntBag entities = markerSubscription.getEntities();
            for (int i = 0; i < entities.size(); i++) {
                SpriteComponent jumpAnimState = animStateMapper.get(entities.get(i));
                jumpAnimState.visible = false;
            }
        }
    }

    public void requestSet() {
        setPending = true;
    }

    public void requestClear() {
        clearPending = true;
    }

    @Override
    public void interpolate(float alpha) {

    }
}
