/*
 * Covers the viewport world with a group that starts hidden and holds one target widget. Its
 * listener is on the group, so it also sees touches on the target as they bubble up; an outside
 * tap's release stops there and, with closeOnOutsideClick, hides the target while the group stays
 * visible.
 */
package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.ui.ScaledWidget;

/**
 * Wraps exactly one target; a tap counts as outside only when both callbacks fall outside the
 * bounds from target.getX(), getY(), getWidth() and getHeight().
 */
public class OutsideClickDismissDialog extends Group {

    /**
     * Armed by a touchDown outside the target and cleared by the next touchUp, wherever that
     * lands.
     */
    private boolean dismissArmed = false;

    public OutsideClickDismissDialog(final Viewport viewport, final ScaledWidget target, final boolean closeOnOutsideClick) {
        setWidth(viewport.getWorldWidth());
        setHeight(viewport.getWorldHeight());
        setVisible(false);
        addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // x and y are in the group's coordinates, the same space as the target's position:
                // for a 200 by 100 target at 100, 50, the point 50, 80 is outside and 100, 80 is
                // inside.
                if ((x < target.getX())
                 || (x > target.getX() + target.getWidth())
                 || (y < target.getY())
                 || (y > target.getY() + target.getHeight())) {
                    dismissArmed = true;
                }
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (dismissArmed) {
                    if ((x < target.getX())
                     || (x > target.getX() + target.getWidth())
                     || (y < target.getY())
                     || (y > target.getY() + target.getHeight())) {
                        // Touch released outside the target.
                        event.stop();
                        event.cancel();

                        if (closeOnOutsideClick) {
                            target.setVisible(false);
                        }
                    }
                    dismissArmed = false;
                }
            }
        });
        // super.addActor skips the throwing override, so the target is the only child added this
        // way.
        super.addActor(target);
    }

    @Override
    public void addActor(Actor actor) {
        throw new UnsupportedOperationException("Actor must be provided by constructor");
    }
}
