/*
 * Exercises the world select screen through raw touch and key input. A listener on the screen's
 * event bus records each SWITCH_SCENE payload. tapWorld taps at a fraction of the HUD viewport's
 * width, and assertWorld checks that a payload names GameScene and the expected theme. The second
 * test spies on Gdx.input to see the back key caught while the settings dialog is open and
 * released once the back key closes it.
 */
package com.landaza.acorn.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.scene.game.GameScene;
import com.landaza.acorn.scene.settings.SettingsDialog;
import com.landaza.acorn.scene.worldselect.WorldSelectScreen;
import com.landaza.acorn.testutil.MenuTestSupport;
import com.landaza.acorn.ui.TextLabel;
import com.landaza.acorn.ui.WarningButton;
import org.junit.Test;

public class WorldSelectScreenTest {

    @Test
    public void skyWorldOpensOnlyAfterTheLastWoodsLevelIsFinished() {
        MenuTestSupport.start();
        Array<Level> woods = MenuTestSupport.levels(Level.Theme.woods);
        final Array<Object> switches = new Array<Object>();
        EventListener<GameEvent> listener = new EventListener<GameEvent>() {
            @Override
            public void onEvent(GameEvent event, Object payload) {
                switches.add(payload);
            }
        };
        WorldSelectScreen screen = new WorldSelectScreen();
        screen.eventBus.addListener(listener, GameEvent.SWITCH_SCENE);
        screen.show();

        // While the last woods level is unfinished, a tap at 0.7 of the width dispatches nothing;
        // a tap at 0.3 switches to the woods map.
        tapWorld(screen, 0.7f);
        assertEquals(0, switches.size);
        tapWorld(screen, 0.3f);
        assertEquals(1, switches.size);
        assertWorld(Level.Theme.woods, switches.get(0));

        // woods.peek() is the last woods level; hide and show make the screen read the new
        // progress.
        MenuTestSupport.finish(woods.peek());
        screen.hide();
        screen.show();
        TextLabel woodsCount = MenuTestSupport.field(screen, "woodsCountLabel");
        // The label's text field is compared with "1/" followed by the number of woods levels,
        // which is its value after one finished level.
        assertEquals("1/" + woods.size, MenuTestSupport.field(woodsCount, "text"));
        tapWorld(screen, 0.7f);
        // The same tap at 0.7 that did nothing before now switches, with the sky theme.
        assertEquals(2, switches.size);
        assertWorld(Level.Theme.sky, switches.get(1));
        screen.hide();
    }

    @Test
    public void backKeyIsCaughtOnlyWhileTheSettingsAreOpenSoItClosesThemInsteadOfTheApp() {
        MenuTestSupport.start();
        WorldSelectScreen screen = new WorldSelectScreen();
        screen.show();
        Stage stage = MenuTestSupport.field(screen, "stage");
        WarningButton settingsButton = null;
        // The last WarningButton among the stage's actors is taken as the settings button.
        for (Actor actor : stage.getActors()) {
            if (actor instanceof WarningButton) settingsButton = (WarningButton) actor;
        }
        SettingsDialog settings = MenuTestSupport.field(screen, "settingsOverlay");
        // The spy replaces Gdx.input before the tap, so the later setCatchBackKey calls go through
        // it and can be verified.
        Gdx.input = spy(Gdx.input);

        MenuTestSupport.tap(settingsButton);
        assertTrue(settings.isOpen());
        verify(Gdx.input).setCatchBackKey(true);
        // BACK goes straight to the stage's keyDown; the dialog must close and
        // setCatchBackKey(false) must follow.
        stage.keyDown(Input.Keys.BACK);
        assertFalse(settings.isOpen());
        verify(Gdx.input).setCatchBackKey(false);
        screen.hide();
    }

    /** A tap on the centre of the world image at the given fraction of the screen width. */
    private static void tapWorld(WorldSelectScreen screen, float fraction) {
        // Converts the HUD point to screen pixels, which touchDown and touchUp take. The y value
        // is the same for every call; only the x fraction picks the world.
        Vector2 at = MenuTestSupport.screenOf(screen.hudViewport,
                screen.hudViewport.getWorldWidth() * fraction, 741f + 663f);
        // A down and an up at the same point make one tap, with pointer and button both 0.
        screen.touchDown((int) at.x, (int) at.y, 0, 0);
        screen.touchUp((int) at.x, (int) at.y, 0, 0);
    }

    private static void assertWorld(Level.Theme theme, Object payload) {
        ObjectArray<?> message = (ObjectArray<?>) payload;
        // A SWITCH_SCENE payload carries the target scene class first and the theme second.
        assertSame(GameScene.class, message.get(0));
        assertEquals(theme, message.get(1));
    }
}
