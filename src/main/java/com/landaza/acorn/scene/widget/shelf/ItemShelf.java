/*
 * Shows prefab items as a horizontal strip inside a scroll pane, with left and right arrow buttons
 * that scroll by one item slot. addItem appends an actor for each JsonValue, and a click on it
 * passes that value to each ItemListener in registration order. The texture atlas comes from
 * ComponentHolder.component in the constructor, so that component must be set up first, and
 * sizeChanged places the arrows and pane whenever the shelf is resized.
 */
package com.landaza.acorn.scene.widget.shelf;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.widget.RegionActor;

/**
 * A scrolling row of prefab items that notifies listeners when one is clicked.
 */

public class ItemShelf extends Group {
    public interface ItemListener {
        void onSelect(JsonValue value);
    }

    final float itemWidth = 245;
    final float itemGap = 30;

    private Array<ItemListener> listeners;
    private Array<JsonValue> items;
    private TextureAtlas atlas;
    private Group content;
    private ScrollPane scrollPane;
    private RegionActor leftArrow;
    private RegionActor rightArrow;

    public ItemShelf() {
        super();

        listeners = new Array<>();
        items = new Array<>();
        atlas = ComponentHolder.component.textureAtlas();

        content = new Group();
        content.setX(0f);
        content.setY(0f);
        // content starts at width 0, so this leaves it at -30; each addItem adds 275, so after n
        // items it is n*275-30, e.g. 795 for three items, which is the right edge of the last
        // item.
        content.setWidth(content.getWidth()-itemGap);

        scrollPane = new ScrollPane(content);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setTouchable(Touchable.enabled);
        // 305 high, enough for items placed at y 30 with height 245, which reach 275.
        scrollPane.setHeight(itemWidth + 60);
        scrollPane.setX(400f);
        scrollPane.setY(0f);

        leftArrow = new RegionActor(atlas.findRegion("button_arrow_left"));
        leftArrow.setWidth(itemWidth);
        leftArrow.setHeight(itemWidth);
        leftArrow.setY(0f);
        leftArrow.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                             int pointer,
                             int button) {
                // Returning true claims the touch so touchUp is delivered to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                              int pointer,
                              int button) {
                // Moves back one item slot, itemWidth plus itemGap, 275 units.
                scrollPane.setScrollX(scrollPane.getScrollX()-(itemWidth+itemGap));
            }
        });

        rightArrow = new RegionActor(atlas.findRegion("button_arrow_right"));
        rightArrow.setWidth(itemWidth);
        rightArrow.setHeight(itemWidth);
        rightArrow.setY(0f);
        rightArrow.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                             int pointer,
                             int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                              int pointer,
                              int button) {
                scrollPane.setScrollX(scrollPane.getScrollX()+itemWidth+itemGap);
            }
        });

        addActor(scrollPane);
        addActor(leftArrow);
        addActor(rightArrow);
    }

    private void notifyListeners(JsonValue value) {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).onSelect(value);
        }
    }

    public void addListener(ItemListener listener) {
        listeners.add(listener);
    }

    public void addItem(final JsonValue value) {
        final int size = items.size;
        items.add(value);
        ShelfItemActor item = new ShelfItemActor(value);
        // Items sit side by side in 275 unit slots; the third item, with size 2, goes at x 550.
        item.setX(size*itemGap + size*itemWidth);
        item.setY(itemGap);
        item.setWidth(itemWidth);
        item.setHeight(itemWidth);
        item.addListener(new ClickListener(){
            // Set by any drag after touchDown, so a touch that scrolls the pane does not also
            // select the item.
            private boolean pressed = false;
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                             int pointer,
                             int button) {
                pressed = false;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                              int pointer,
                              int button) {
                if (pressed)
                    pressed = false;
                else {
                    pressed = false;
                    notifyListeners(value);
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                this.pressed = true;
            }
        });
        content.addActor(item);
        content.setWidth(content.getWidth() + itemWidth + itemGap);
    }

    @Override
    protected void sizeChanged() {
        leftArrow.setX(0f);
        rightArrow.setX(getWidth()-itemWidth);
        // The pane fills the width between 400 units kept free at each side, where the 245 wide
        // arrows sit against the left and right edges.
        scrollPane.setWidth(getWidth()-800);
    }
}
