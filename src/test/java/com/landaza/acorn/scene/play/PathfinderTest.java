package com.landaza.acorn.scene.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.artemis.World;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.landaza.acorn.i.popups.PathfinderHudButton;
import com.landaza.acorn.i.popups.PathfinderPopup;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.tutorial.TutorialMarker;
import com.landaza.acorn.scene.play.tutorial.TutorialSolutionSystem;
import com.landaza.acorn.testutil.PlayTestSupport;
import com.landaza.acorn.ui.LabelButton;
import org.junit.Before;
import org.junit.Test;

public class PathfinderTest {

    /** Keys of the arrow hints 2000-2003 (left, up, right, down). */
    private static final int[] ARROW_KEYS = {Keys.LEFT, Keys.UP, Keys.RIGHT, Keys.DOWN};

    @Before
    public void setUp() {
        PlayTestSupport.start();
    }

    /** How many hints of the solution the level played has shown. */
    private static int hintsShown(PlayScene2 play) {
        World world = PlayTestSupport.world(PlayTestSupport.session(play));
        return PlayTestSupport.<Integer>field(world.getSystem(TutorialSolutionSystem.class), "lastCompletedStep") + 1;
    }

    /** A tap on a button of the HUD, through the game's input as a finger gives it. */
    private static void tap(PlayScene2 play, Actor button) {
        Vector2 at = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
        button.getStage().stageToScreenCoordinates(at);
        play.eventListenerRegistry.touchDown((int) at.x, (int) at.y, 0, 0);
        play.eventListenerRegistry.touchUp((int) at.x, (int) at.y, 0, 0);
    }

    /** Does what the hint shown on the level asks: the key of an arrow, or a tap where a hand points. */
    private static void follow(PlayScene2 play) {
        PlaySceneImpl level = PlayTestSupport.session(play);
        assertTrue(PlayTestSupport.renderUntil(2000, () -> PlayTestSupport.entities(level, TutorialMarker.class).size() == 1));
        IntBag markers = PlayTestSupport.entities(level, TutorialMarker.class);
        World world = PlayTestSupport.world(level);
        int id = world.getMapper(ThemeComponent.class).get(markers.get(0)).animations.getInt("id");
        Vector2Int cell = world.getMapper(PositionComponent.class).get(markers.get(0)).position;
        if (id < 2004) {
            PlayTestSupport.keys(play, ARROW_KEYS[id - 2000]);
        } else {
            PlayTestSupport.tapCell(play, cell.x, cell.y);
        }
    }

    @Test
    public void aTokenUsedFromThePopupReplaysTheSolutionToTheExit() {
        PlayScene2 play = PlayTestSupport.openFromMap("woods05");
        PathfinderPopup popup = PlayTestSupport.field(play, "pathfinderPopup");
        // A token, as the popup's video gives it.
        popup.gameState.setProgress(1);
        int tokens = play.levelRegistry.getAmount();
        PlayTestSupport.keys(play, Keys.RIGHT);
        assertTrue(PlayTestSupport.renderUntil(2000,
                () -> new Vector2Int(1, 1).equals(PlayTestSupport.playerCell(PlayTestSupport.session(play)))));

        PathfinderHudButton hint = PlayTestSupport.field(play, "pathfinderButton");
        tap(play, hint);
        assertTrue(popup.isVisible());
        LabelButton use = PlayTestSupport.field(popup, "useButton");
        tap(play, use);
        assertFalse(popup.isVisible());
        assertTrue(PlayTestSupport.renderUntil(2000, () -> hintsShown(play) == 1 && play.levelRegistry.getAmount() == tokens - 1));
        assertEquals(new Vector2Int(0, 1), PlayTestSupport.playerCell(PlayTestSupport.session(play)));

        // The player does what each hint shows, up to the exit tree.
        for (int step = 1; step <= 5; step++) {
            assertEquals(step, hintsShown(play));
            follow(play);
            int shown = step;
            assertTrue(PlayTestSupport.renderUntil(3000, () -> hintsShown(play) > shown));
        }
        // A key pressed after the last hint is checked against a solution that has ended.
        PlayTestSupport.keys(play, Keys.LEFT);
        assertTrue(PlayTestSupport.renderUntil(8000, () -> play.progressStore.isFinished(PlayTestSupport.level("woods05"))));
    }
}
