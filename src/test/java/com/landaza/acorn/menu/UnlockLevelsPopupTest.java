/*
 * Opens the unlock popup by picking woods index 10 with index 9 finished, then fixes the random
 * outcome and taps the watch button. After that the level lifecycle must allow index 10 but not
 * index 11. This holds in the same scene and again in a new GameScene after
 * MenuTestSupport.restart, so the unlock is kept beyond the first scene's memory.
 */
package com.landaza.acorn.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.i.unlockpopups.UnlockLevelsPopup;
import com.landaza.acorn.scene.game.GameScene;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.testutil.MenuTestSupport;
import com.landaza.acorn.ui.LabelButton;
import org.junit.Test;

public class UnlockLevelsPopupTest {

    @Test
    public void watchedVideoUnlocksTheOneLockedLevelAndTheServerKeepsIt() {
        MenuTestSupport.start();
        Array<Level> woods = MenuTestSupport.levels(Level.Theme.woods);
        MenuTestSupport.finish(woods.get(9));
        GameScene map = new GameScene();
        map.setTheme(Level.Theme.woods);
        map.show();
        MenuTestSupport.pickLevel(map, 10);
        UnlockLevelsPopup popup = MenuTestSupport.field(map, "unlockPopup");
        assertTrue(popup.isOpen());

        // Off the phone the ad controller decides at random whether the video was watched.
        long seed = 0;
        // Tries seeds from 1 upward until the first nextBoolean on a seed is false. Reseeding with
        // that seed makes the next nextBoolean on MathUtils.random return false again.
        do {
            MathUtils.random.setSeed(++seed);
        } while (MathUtils.random.nextBoolean());
        MathUtils.random.setSeed(seed);
        // One frame: the popup enables its watch button while a video is ready.
        map.render();
        LabelButton watch = MenuTestSupport.field(popup, "watchButton");
        MenuTestSupport.tap(watch);
        // settle lets the unlock that follows the tap complete before the lifecycle is asked.
        MenuTestSupport.settle();

        LevelLifecycle rule = map.levelLifecycle;
        assertFalse(popup.isOpen());
        // Only the one level is unlocked: index 11 stays blocked.
        assertTrue(rule.canPlay(woods.get(10)));
        assertFalse(rule.canPlay(woods.get(11)));
        map.hide();

        MenuTestSupport.restart();
        // A new GameScene after restart builds its lifecycle from stored state, so these checks
        // show that the unlock outlived the first scene.
        rule = new GameScene().levelLifecycle;
        assertTrue(rule.canPlay(woods.get(10)));
        assertFalse(rule.canPlay(woods.get(11)));
    }
}
