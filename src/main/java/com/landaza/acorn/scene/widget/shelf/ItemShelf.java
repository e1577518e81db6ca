package com.landaza.acorn.scene.widget.shelf;

import com.badlogic.gdx.f.a.b.c;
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

    /**
     * Both arrow steps and item positions advance by width plus gap, 245 + 30 = 275.
     */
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
        content.b(0f);
        content.c(0f);
        // This starts one gap lower, and addItem then adds 275 per item, so after n items it has
        // risen by n*275 from that start.
        content.d(content.l()-itemGap);

        scrollPane = new ScrollPane(content);
        scrollPane.d(false);
        scrollPane.a(Touchable.enabled);
        // This is itemWidth plus 60, i.e. 305.
        scrollPane.e(itemWidth + 60);
        scrollPane.b(400f);
        scrollPane.c(0f);

        leftArrow = new RegionActor(atlas.findRegion("button_arrow_left"));
        leftArrow.d(itemWidth);
        leftArrow.e(itemWidth);
        leftArrow.c(0f);
        // touchDown accepts every press, and the step on release is one item plus one gap (275)
        // back.
        leftArrow.a(new c(){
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
                scrollPane.m(scrollPane.O()-(itemWidth+itemGap));
            }
        });

        rightArrow = new RegionActor(atlas.findRegion("button_arrow_right"));
        rightArrow.d(itemWidth);
        rightArrow.e(itemWidth);
        rightArrow.c(0f);
        // This is the same as the left arrow but steps 275 forward.
        rightArrow.a(new c(){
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
                scrollPane.m(scrollPane.O()+itemWidth+itemGap);
            }
        });

        b(scrollPane);
        b(leftArrow);
        b(rightArrow);
    }

    /**
     * Listeners are called in the order they were added, each with the same value.
     */
    private void notifyListeners(JsonValue value) {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).onSelect(value);
        }
    }

    public void addListener(ItemListener listener) {
        listeners.add(listener);
    }

    /**
     * Items are laid out by insertion order, with item n at n*275, e.g. the third (n = 2) at 550.
     */
    public void addItem(final JsonValue value) {
        final int size = items.size;
        items.add(value);
        ShelfItemActor item = new ShelfItemActor(value);
        item.b(size*itemGap + size*itemWidth);
        item.c(itemGap);
        item.d(itemWidth);
        item.e(itemWidth);
        item.a(new c(){
            // Any drag after touchDown sets this, so a press that drags does not select; every new
            // touchDown resets it.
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
        content.b(item);
        content.d(content.l() + itemWidth + itemGap);
    }

    @Override
    protected void o() {
        leftArrow.b(0f);
        rightArrow.b(l()-itemWidth);
        scrollPane.d(l()-800);
    }
}
