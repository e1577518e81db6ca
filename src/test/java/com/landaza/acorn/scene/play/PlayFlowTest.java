/*
 * Plays whole levels through PlayScene2 as opened from the level map, with PlayTestSupport sending
 * keys and taps and rendering frames. The tests follow what happens around a level: finishing it,
 * the end dialog after the last one, levels that are blocked and their unlock, leaving for the
 * map, the restart and stuck helpers, ability tutorials and the ability bar. renderUntil renders
 * frames until its condition holds or its limit runs out. With a condition that is always false,
 * it simply renders for the whole limit.
 */
package com.landaza.acorn.scene.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ObjectMap;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.core.GameController;
import com.landaza.acorn.i.popups.StuckPopup;
import com.landaza.acorn.i.unlockpopups.UnlockLevelsPopup;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.game.GameScene;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.testutil.MenuTestSupport;
import com.landaza.acorn.testutil.PlayTestSupport;
import com.landaza.acorn.tutorial.TutorialLevelScene;
import com.landaza.acorn.tutorial.TutorialScreen;
import com.landaza.acorn.ui.AbilityBar;
import com.landaza.acorn.ui.AbilityButton;
import com.landaza.acorn.ui.ImageButton;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class PlayFlowTest {

    @Before
    public void setUp() {
        PlayTestSupport.start();
    }

    @Test
    public void reachingTheExitMarksTheLevelFinishedAndSlidesToTheNext() {
        // The session's level id shows which level is live. It must change from woods03 to woods04
        // once the level is finished.
        PlayScene2 play = PlayTestSupport.openFromMap("woods03");
        assertEquals("woods03", PlayTestSupport.session(play).getLevel().getId());

        // RIGHT and D both move one cell right, so this is four steps right.
        PlayTestSupport.keys(play, Keys.RIGHT, Keys.D, Keys.RIGHT, Keys.D);
        assertTrue(PlayTestSupport.renderUntil(8000,
                () -> PlayTestSupport.session(play).getLevel().getId().equals("woods04")));
        // The finished mark is checked after the slide, so it must already be stored by the time
        // woods04 is shown.
        assertTrue(play.progressStore.isFinished(PlayTestSupport.level("woods03")));
    }

    @Test
    public void finishingTheLastLevelShowsTheEndOfLevelsDialog() {
        // A GameController is injected into the component graph first. captureLog then collects
        // log lines, because the end dialog is found only by its logged title.
        ComponentHolder.component.inject(new GameController());
        List<String> log = PlayTestSupport.captureLog();
        PlayScene2 play = PlayTestSupport.openFromMap("woods12");
        // Beyond the ten free levels: blocked until unlocked (as the unlock popup's video does).
        PlayTestSupport.keys(play, Keys.RIGHT);
        // Renders for the full 300 because the condition is never true. The acorn must still be on
        // (0, 0) since woods12 is blocked at this point.
        PlayTestSupport.renderUntil(300, () -> false);
        assertEquals(new Vector2Int(0, 0), PlayTestSupport.playerCell(PlayTestSupport.session(play)));
        // Entering woods12 through the level lifecycle lifts the block on the open scene, so the
        // five rightward keys that follow move the acorn.
        play.levelLifecycle.enter(PlayTestSupport.level("woods12"));

        PlayTestSupport.keys(play, Keys.RIGHT, Keys.RIGHT, Keys.RIGHT, Keys.RIGHT, Keys.RIGHT);
        // The end dialog is detected through a log line that contains its title.
        assertTrue(PlayTestSupport.renderUntil(8000, () -> log.stream().anyMatch(line -> line.contains("Dialog \"Well done!\""))));
        assertTrue(play.progressStore.isFinished(PlayTestSupport.level("woods12")));
    }

    @Test
    public void aBlockedLevelOffersToUnlockThatLevel() {
        PlayScene2 play = PlayTestSupport.openFromMap("woods12");
        // The blocked popup opens by itself when woods12 is opened, and its level field names
        // woods12.
        UnlockLevelsPopup blocked = PlayTestSupport.field(play, "blockedHintPopup");
        assertTrue(blocked.isVisible());
        assertEquals("woods12", PlayTestSupport.<Level>field(blocked, "level").getId());
    }

    @Test
    public void unlockingABlockedLevelLeavesTheNextLevelsInputOff() {
        PlayScene2 play = PlayTestSupport.openFromMap("woods11");
        // woods11 is entered the same way. The level manager already holds woods12 as the next
        // level, and that prepared scene must not have its input attached yet.
        play.levelLifecycle.enter(PlayTestSupport.level("woods11"));
        PlayScene next = PlayTestSupport.field(PlayTestSupport.field(play, "levelManager"), "nextLevel");
        assertEquals("woods12", next.getLevel().getId());
        assertFalse(PlayTestSupport.<Boolean>field(next, "inputAttached"));
    }

    @Test
    public void exitButtonAndBackKeyLeadToTheLevelMap() {
        PlayScene2 play = PlayTestSupport.openFromMap("woods05");
        // Both ESCAPE and the exit button must make the current scene the map's GameScene within
        // 3000.
        PlayTestSupport.keys(play, Keys.ESCAPE);
        assertTrue(PlayTestSupport.renderUntil(3000, () -> PlayTestSupport.current() instanceof GameScene));

        // The level is opened again so that the exit button is tried on a new PlayScene2.
        play = PlayTestSupport.openFromMap("woods05");
        ImageButton exit = PlayTestSupport.field(play, "exitButton");
        MenuTestSupport.tap(exit);
        assertTrue(PlayTestSupport.renderUntil(3000, () -> PlayTestSupport.current() instanceof GameScene));
    }

    @Test
    public void theExitTreeGrowsOnTheLevelShown() {
        PlayScene2 play = PlayTestSupport.openFromMap("woods03");
        // entityAt returns -1 when no entity with that id is on the cell; the wait ends once
        // entity 4001 appears at (4, 0).
        assertTrue(PlayTestSupport.renderUntil(2000,
                () -> PlayTestSupport.entityAt(PlayTestSupport.session(play), 4001, 4, 0) != -1));
    }

    @Test
    public void aStuckAcornGetsTheMidRestartButtonWhichRestartsTheLevel() {
        PlayScene2 play = PlayTestSupport.openFromMap("woods10");
        ImageButton midRestart = PlayTestSupport.field(play, "midRestartButton");
        assertFalse(midRestart.isVisible());
        // Over the spikes into a dead end, as they rise behind the acorn.
        PlayTestSupport.keys(play, Keys.RIGHT, Keys.RIGHT, Keys.RIGHT, Keys.UP, Keys.UP);
        // After the five moves the button must appear within 4000, with the acorn left on (3, 2).
        assertTrue(PlayTestSupport.renderUntil(4000, midRestart::isVisible));
        assertEquals(new Vector2Int(3, 2), PlayTestSupport.playerCell(PlayTestSupport.session(play)));

        // Tapping the button puts the acorn back on (0, 0) and hides the button again.
        MenuTestSupport.tap(midRestart);
        assertTrue(PlayTestSupport.renderUntil(2000,
                () -> new Vector2Int(0, 0).equals(PlayTestSupport.playerCell(PlayTestSupport.session(play)))));
        assertFalse(midRestart.isVisible());
    }

    @Test
    public void theStuckPopupOffersThePathfinderAfterSixRestarts() {
        PlayScene2 play = PlayTestSupport.openFromMap("woods02");
        // One credit is added, and the amount is awaited over frames before the restarts begin.
        play.levelRegistry.addCredits(1);
        assertTrue(PlayTestSupport.renderUntil(2000, () -> play.levelRegistry.getAmount() == 1));
        StuckPopup stuck = PlayTestSupport.field(play, "stuckPopup");
        ImageButton replay = PlayTestSupport.field(play, "replayButton");
        // Six restarts through the replay button, with 100 of rendering after each. The popup must
        // be hidden before every tap (after 0 to 5 restarts) and visible after the sixth.
        for (int restart = 1; restart <= 6; restart++) {
            assertFalse(stuck.isVisible());
            MenuTestSupport.tap(replay);
            PlayTestSupport.renderUntil(100, () -> false);
        }
        assertTrue(stuck.isVisible());
    }

    @Test
    public void aLevelWithANewAbilityPlaysItsTutorialOnce() {
        PlayScene2 play = PlayTestSupport.openFromMap("woods12");
        Stage stage = PlayTestSupport.field(play, "stage");
        TutorialScreen tutorial = null;
        // The TutorialScreen is searched for among the stage's actors; woods12 must have one,
        // open, when it starts.
        for (Actor actor : stage.getActors()) {
            if (actor instanceof TutorialScreen) tutorial = (TutorialScreen) actor;
        }
        assertNotNull(tutorial);
        assertTrue(tutorial.isVisible());
        // The popup's world plays the tutorial level's script: the acorn walks onto the bomb.
        TutorialLevelScene world = PlayTestSupport.field(tutorial, "tutorialLevel");
        // The tutorial runs its own TutorialLevelScene on the tut_bomb level, and the acorn there
        // reaches (1, 0) without any input from the test.
        assertEquals("tut_bomb", world.getLevel().getId());
        assertTrue(PlayTestSupport.renderUntil(3000,
                () -> new Vector2Int(1, 0).equals(PlayTestSupport.playerCell(world))));
        // At the end of the script the loop starts over in a new world.
        TutorialScreen shown = tutorial;
        // The field is read again on every frame; a different TutorialLevelScene object means the
        // script ended and a new world began.
        assertTrue(PlayTestSupport.renderUntil(15000, () -> PlayTestSupport.field(shown, "tutorialLevel") != world));

        tutorial.setOpen(false);
        // Closing takes the tutorial off its stage, so getStage must return null.
        assertNull(tutorial.getStage());
        // After leaving for the map and opening woods12 again, the stage must hold no
        // TutorialScreen: once closed, the tutorial does not come back.
        PlayTestSupport.keys(play, Keys.ESCAPE);
        PlayTestSupport.renderUntil(1500, () -> PlayTestSupport.current() instanceof GameScene);
        play = PlayTestSupport.openFromMap("woods12");
        stage = PlayTestSupport.field(play, "stage");
        for (Actor actor : stage.getActors()) {
            assertFalse(actor instanceof TutorialScreen);
        }
    }

    @Test
    public void collectedAbilitiesAreUsedWithTheButtonsOfTheBar() {
        PlayScene2 play = PlayTestSupport.openFromMap("woods06");
        // The level brings the platform's tutorial first; closing it gives the level back.
        for (Actor actor : PlayTestSupport.<Stage>field(play, "stage").getActors()) {
            if (actor instanceof TutorialScreen) ((TutorialScreen) actor).setOpen(false);
        }
        PlayTestSupport.keys(play, Keys.RIGHT);
        assertTrue(PlayTestSupport.renderUntil(2000,
                () -> new Vector2Int(1, 0).equals(PlayTestSupport.playerCell(PlayTestSupport.session(play)))));
        // Taps the follower at (1, 1) next to the acorn; entity 10 on that cell must turn active
        // within 1000.
        PlayTestSupport.tapCell(play, 1, 1);
        PlaySceneImpl level = PlayTestSupport.session(play);
        int follower = PlayTestSupport.entityAt(level, 10, 1, 1);
        assertTrue(PlayTestSupport.renderUntil(1000,
                () -> PlayTestSupport.world(level).getMapper(ActivationFlag.class).get(follower).active));
        PlayTestSupport.keys(play, Keys.RIGHT, Keys.RIGHT, Keys.RIGHT);
        // After three more steps right, the same follower entity must stand on (3, 0).
        assertTrue(PlayTestSupport.renderUntil(3000, () -> PlayTestSupport.entityAt(level, 10, 3, 0) == follower));

        AbilityBar bar = PlayTestSupport.field(play, "abilityBar");
        ObjectMap<Ability, AbilityButton> buttons = PlayTestSupport.field(bar, "abilityButtons");
        // With the follower awake, the bar shows PLATFORM and BLOCK but hides BOMB.
        assertTrue(buttons.get(Ability.PLATFORM).isVisible());
        assertTrue(buttons.get(Ability.BLOCK).isVisible());
        assertFalse(buttons.get(Ability.BOMB).isVisible());
        // Tapping BLOCK must bring entity 43 onto (3, 0), the follower's cell.
        MenuTestSupport.tap(buttons.get(Ability.BLOCK));
        assertTrue(PlayTestSupport.renderUntil(2000,
                () -> PlayTestSupport.entityAt(PlayTestSupport.session(play), 43, 3, 0) != -1));
    }
}
