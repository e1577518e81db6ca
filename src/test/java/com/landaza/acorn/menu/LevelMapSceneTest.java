/*
 * Drives the woods level map through MenuTestSupport and checks which level picks actually start a
 * level. A listener on LOAD_LEVEL keeps the first element of each payload, so the loads list holds
 * the levels that were loaded. A pick of a locked level adds nothing to that list; where an unlock
 * is on offer, the unlock popup opens for that level instead. The map is hidden and shown again
 * after each finish so that it picks up the new progress.
 */
package com.landaza.acorn.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.i.unlockpopups.UnlockLevelsPopup;
import com.landaza.acorn.scene.d.injection.LevelMapView;
import com.landaza.acorn.scene.game.GameScene;
import com.landaza.acorn.testutil.MenuTestSupport;
import org.junit.Test;

public class LevelMapSceneTest {

    @Test
    public void levelOpensOnceThePreviousIsFinishedAndOnlyTheFirstTenWoodsLevelsAreFree() {
        MenuTestSupport.start();
        Array<Level> woods = MenuTestSupport.levels(Level.Theme.woods);
        // Filled by the listener: its size counts LOAD_LEVEL dispatches and its entries are the
        // levels loaded, in order.
        final Array<Object> loads = new Array<Object>();
        EventListener<GameEvent> listener = new EventListener<GameEvent>() {
            @Override
            public void onEvent(GameEvent event, Object payload) {
                loads.add(((ObjectArray<?>) payload).get(0));
            }
        };
        MenuTestSupport.services().eventDispatcher.addListener(listener, GameEvent.LOAD_LEVEL);
        GameScene map = new GameScene();
        map.setTheme(Level.Theme.woods);
        map.show();
        // The map's unlockPopup field is read directly; it must start closed.
        UnlockLevelsPopup popup = MenuTestSupport.field(map, "unlockPopup");
        assertFalse(popup.isOpen());

        MenuTestSupport.pickLevel(map, 0);
        // Index 1 is still locked here, so only the pick of index 0 reaches the listener: one
        // load, of woods level 0.
        MenuTestSupport.pickLevel(map, 1);
        assertEquals(1, loads.size);
        assertSame(woods.get(0), loads.get(0));

        MenuTestSupport.finish(woods.get(8));
        // Index 8 is finished without index 9, and the hide/show pair makes the map reread
        // progress before the pick of index 9.
        map.hide();
        map.show();
        MenuTestSupport.pickLevel(map, 9);
        assertEquals(2, loads.size);
        assertSame(woods.get(9), loads.get(1));

        MenuTestSupport.finish(woods.get(9));
        map.hide();
        map.show();
        // Even with index 9 finished, the pick of index 10 loads nothing: the count stays at 2 and
        // the popup opens holding woods level 10.
        MenuTestSupport.pickLevel(map, 10);
        assertEquals(2, loads.size);
        assertTrue(popup.isOpen());
        assertSame(woods.get(10), MenuTestSupport.field(popup, "level"));
        map.hide();
    }

    @Test
    public void aThemeWithOneLevelShowsItsMap() {
        MenuTestSupport.start();
        GameScene map = new GameScene();
        map.setTheme(Level.Theme.sky);
        map.show();
        Array<LevelMapView> views = MenuTestSupport.field(MenuTestSupport.field(map, "levelSelectScreen"), "levelViews");
        // Cuts the map's views down to one, so a single render covers a map with only one level
        // view; the test passes if render and hide throw nothing.
        views.truncate(1);
        map.render();
        map.hide();
    }
}
