/*
 * Plays two tutorial worlds in a running scene and checks their hint entities. On "tut1_walk", the
 * animations at cells (1, 0) to (3, 0) start in order, and each entity goes once the player walks
 * onto its cell. On "woods06", a hidden sprite at (1, 1) becomes visible once the player stands at
 * (1, 0), and goes after a tap on its cell. Each test opens its own scene, which tearDown switches
 * off and disposes.
 */
package com.landaza.acorn.scene.play;

import static com.landaza.acorn.testutil.PlayTestSupport.entityAt;
import static com.landaza.acorn.testutil.PlayTestSupport.openWorld;
import static com.landaza.acorn.testutil.PlayTestSupport.playerCell;
import static com.landaza.acorn.testutil.PlayTestSupport.press;
import static com.landaza.acorn.testutil.PlayTestSupport.runUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.testutil.PlayTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The hints the first levels bring along: steps to walk on and a hand at the friend to touch. */
public class TutorialHintTest {

    /**
     * Each test assigns this through openWorld before anything else; tearDown calls into it, so a
     * test that never sets it fails in tearDown.
     */
    private PlaySceneImpl scene;

    @Before
    public void setUp() {
        PlayTestSupport.start();
    }

    @After
    public void tearDown() {
        scene.setInputEnabled(false);
        scene.dispose();
    }

    /**
     * Takes the entity that entityAt finds for 3005 at cell (x, 0) and returns the start time of
     * its animation. entityAt gives -1 when nothing is there, so this is only used before the
     * steps are walked on.
     */
    private long stepStart(int x) {
        return PlayTestSupport.world(scene).getMapper(AnimationComponent.class).get(entityAt(scene, 3005, x, 0)).startTime;
    }

    @Test
    public void theStepsOfTheFirstLevelLightUpAwayFromTheAcornAndGoWhenWalkedOn() {
        scene = openWorld("tut1_walk");
        // An earlier start time means the step lit up sooner, so the order runs 1, then 2, then 3,
        // away from where the player starts.
        assertTrue(stepStart(1) < stepStart(2));
        assertTrue(stepStart(2) < stepStart(3));

        press(scene, Keys.RIGHT);
        // Frames run for up to 2000 ms until the step under the player is gone; the next step must
        // still be there, so only the cell walked on is removed.
        assertTrue(runUntil(scene, 2000, () -> entityAt(scene, 3005, 1, 0) == -1));
        assertNotEquals(-1, entityAt(scene, 3005, 2, 0));
        press(scene, Keys.RIGHT);
        assertTrue(runUntil(scene, 2000, () -> entityAt(scene, 3005, 2, 0) == -1));
        assertNotEquals(-1, entityAt(scene, 3005, 3, 0));
    }

    @Test
    public void theHandAtTheFriendShowsOnceTheAcornIsNextToItAndGoesWhenItIsTouched() {
        scene = openWorld("woods06");
        int hand = entityAt(scene, 3006, 1, 1);
        // The component object is kept, so the check inside runUntil below reads the same sprite
        // as its visibility changes over frames.
        SpriteComponent sprite = PlayTestSupport.world(scene).getMapper(SpriteComponent.class).get(hand);
        assertFalse(sprite.visible);

        press(scene, Keys.RIGHT);
        // Both conditions must hold in the same frame: the player has reached (1, 0) and the hand
        // is shown.
        assertTrue(runUntil(scene, 2000, () -> new Vector2Int(1, 0).equals(playerCell(scene)) && sprite.visible));
        PlayTestSupport.tap(scene, 1, 1);
        // The tap on cell (1, 1) is enough; the hand entity must vanish within 1000 ms.
        assertTrue(runUntil(scene, 1000, () -> entityAt(scene, 3006, 1, 1) == -1));
    }
}
