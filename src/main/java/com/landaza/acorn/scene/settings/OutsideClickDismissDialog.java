package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.ui.ScaledWidget;

/**
 * Wraps exactly one target; a tap counts as outside only when both callbacks fall outside the
 * bounds from target.j(), k(), l() and m().
 */
public class OutsideClickDismissDialog extends Group {

    private boolean dismissArmed = false;

    public OutsideClickDismissDialog(final Viewport viewport, final ScaledWidget target, final boolean closeOnOutsideClick) {
        d(viewport.getWorldWidth());
        e(viewport.getWorldHeight());
        a(false);
        a(new c() {

            @Override
            public boolean a(InputEvent event, float x, float y, int pointer, int button) {
                if ((x < target.j())
                 || (x > target.j() + target.l())
                 || (y < target.k())
                 || (y > target.k() + target.m())) {
                    // Armed only by a start outside, so a touch that begins on the target never
                    // dismisses, wherever it ends.
                    dismissArmed = true;
                }
                return true;
            }

            @Override
            public void b(InputEvent event, float x, float y, int pointer, int button) {
                if (dismissArmed) {
                    if ((x < target.j())
                     || (x > target.j() + target.l())
                     || (y < target.k())
                     || (y > target.k() + target.m())) {
                        // Touch released outside the target.
                        event.c();
                        event.b();

                        // With closeOnOutsideClick false, an outside tap still gets the two event
                        // calls but leaves the target as is.
                        if (closeOnOutsideClick) {
                            target.a(false);
                        }
                    }
                    dismissArmed = false;
                }
            }
        });
        // super is required because this class's addActor always throws.
        super.addActor(target);
    }

    @Override
    public void addActor(Actor actor) {
        throw new UnsupportedOperationException("Actor must be provided by constructor");
    }
}
