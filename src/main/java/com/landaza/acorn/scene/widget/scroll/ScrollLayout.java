package com.landaza.acorn.scene.widget.scroll;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.landaza.acorn.common.ScreenUnits;
import com.landaza.acorn.scene.widget.LabeledRegionActor;

/**
 * A vertical stack of labelled region actors, placed in the order they are added.
 */

public class ScrollLayout extends Group {
    private static final float margin = ScreenUnits.scale(5f);
    private static final float maxWidth = ScreenUnits.scale(1500f);
    /**
     * This is ten percent of maxWidth.
     */
    private static final float padding = maxWidth*.1f;

    /**
     * Only LabeledRegionActor is accepted; any other type throws before anything is changed.
     */
    @Override
    public void addActor(Actor actor) {
        if (!(actor instanceof LabeledRegionActor)) {
            throw new IllegalArgumentException("Actor must be of class: "
                    + LabeledRegionActor.class.getSimpleName());
        }
        actor.setX(ScreenUnits.scale(100f));
        actor.setWidth(maxWidth);
        actor.setHeight(padding);
        // getChildren().size is read here and on the last line, around super.addActor(actor), so keep that order;
        // each step is padding plus margin.
        actor.setY((padding+margin)*getChildren().size);
        super.addActor(actor);
        setHeight(((padding+margin)*getChildren().size));
    }
}
