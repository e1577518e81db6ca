/*
 * Runs single level worlds (PlaySceneImpl built from the game's level files) without the scene
 * around them. PlayTestSupport presses keys, taps cells or drawn entities, and advances time with
 * run and runUntil. A recorder listener on the shared event dispatcher collects the death, finish
 * and mid-restart events, which the tests read as each case's outcome. setUp registers the
 * listener; tearDown removes it and disposes the last scene with its input off, so nothing carries
 * into the next test. Two tests replay hazards and every level's solution file in loops, disposing
 * each scene themselves.
 */
package com.landaza.acorn.scene.play;

import static com.landaza.acorn.testutil.PlayTestSupport.entityAt;
import static com.landaza.acorn.testutil.PlayTestSupport.openWorld;
import static com.landaza.acorn.testutil.PlayTestSupport.playerCell;
import static com.landaza.acorn.testutil.PlayTestSupport.press;
import static com.landaza.acorn.testutil.PlayTestSupport.run;
import static com.landaza.acorn.testutil.PlayTestSupport.runUntil;
import static com.landaza.acorn.testutil.PlayTestSupport.tap;
import static com.landaza.acorn.testutil.PlayTestSupport.tapDrawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.toggle.ToggleComponent;
import com.landaza.acorn.testutil.PlayTestSupport;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The level world (PlaySceneImpl and its systems) on the game's level files. */
public class PlayLevelTest {

    /**
     * Only these three events are recorded; any other event dispatched during a run is ignored.
     */
    private static final GameEvent[] RECORDED = {GameEvent.PLAYER_DIED_IN_LEVEL, GameEvent.PLAYER_FINISHED_LEVEL,
            GameEvent.SHOW_MID_RESTART_BUTTON};

    private final List<GameEvent> events = new ArrayList<GameEvent>();
    /**
     * Appends each event in dispatch order; payloads are dropped.
     */
    private final EventListener<GameEvent> recorder = (event, payload) -> events.add(event);
    /**
     * The scene under test. tearDown disposes it only when it is non-null, so the loops that
     * dispose their own scenes set it to null when they end.
     */
    private PlaySceneImpl scene;

    @Before
    public void setUp() {
        PlayTestSupport.start();
        for (GameEvent event : RECORDED) {
            ComponentHolder.component.getEventDispatcher().addListener(recorder, event);
        }
    }

    @After
    public void tearDown() {
        if (scene != null) {
            scene.setInputEnabled(false);
            scene.dispose();
        }
        for (GameEvent event : RECORDED) {
            ComponentHolder.component.getEventDispatcher().removeListener(recorder, event);
        }
    }

    private boolean playerAt(int x, int y) {
        // Polls the acorn's cell for up to 2000. playerCell is null once the acorn is dead, so a
        // dead acorn never matches.
        return runUntil(scene, 2000, () -> new Vector2Int(x, y).equals(playerCell(scene)));
    }

    /** Taps a follower next to the acorn and waits until it is awake. */
    private void wake(int x, int y) {
        int follower = entityAt(scene, 10, x, y);
        tapDrawn(scene, follower);
        // tapDrawn taps where the entity is drawn rather than a cell; the wait ends when its
        // ActivationFlag reads active.
        assertTrue(runUntil(scene, 1000, () -> PlayTestSupport.world(scene).getMapper(ActivationFlag.class).get(follower).active));
    }

    private int turn() {
        // The ActionSequencer's turn count; the next two tests show it counts moves made, not keys
        // pressed.
        return PlayTestSupport.world(scene).getSystem(ActionSequencer.class).getTurn();
    }

    @Test
    public void keysAndSwipesMoveTheAcornOneCellPerTurn() {
        scene = openWorld("woods02");
        // RIGHT and D each move one cell right, so two presses end on (2, 0) after two turns.
        press(scene, Keys.RIGHT, Keys.D);
        assertTrue(playerAt(2, 0));
        assertEquals(2, turn());
        press(scene, Keys.W);
        assertTrue(playerAt(2, 1));
        // From (2, 1), S goes down to (2, 0), then A and DPAD_LEFT go left to (1, 0) and (0, 0),
        // for six turns so far.
        press(scene, Keys.S, Keys.A, Keys.DPAD_LEFT);
        assertTrue(playerAt(0, 0));

        // A swipe from the acorn's cell to a neighbouring cell moves like a key.
        PlayTestSupport.swipe(scene, 0, 0, 0, 1);
        assertTrue(playerAt(0, 1));
        PlayTestSupport.swipe(scene, 0, 1, 0, 0);
        assertTrue(playerAt(0, 0));
        // Six key moves plus two swipes give eight turns.
        assertEquals(8, turn());
    }

    @Test
    public void blockedMoveKeepsTheAcornAndDropsTheQueuedMoves() {
        scene = openWorld("woods02");
        // Off the field, then onto a sleeping follower: neither moves, nor does what was queued after.
        press(scene, Keys.DOWN, Keys.RIGHT);
        run(scene, 600);
        assertEquals(new Vector2Int(0, 0), playerCell(scene));
        // UP reaches (0, 1). The first RIGHT runs into the sleeping follower on (1, 1), and the
        // second RIGHT is dropped with it, so only one turn is counted.
        press(scene, Keys.UP, Keys.RIGHT, Keys.RIGHT);
        assertTrue(playerAt(0, 1));
        run(scene, 1000);
        assertEquals(new Vector2Int(0, 1), playerCell(scene));
        assertEquals(1, turn());
    }

    @Test
    public void tappedFollowerWakesAndIsPushedAlong() {
        scene = openWorld("woods02");
        press(scene, Keys.UP);
        assertTrue(playerAt(0, 1));
        // The follower's entity id is kept so the push can be checked on the same entity.
        int follower = entityAt(scene, 10, 1, 1);
        wake(1, 1);
        press(scene, Keys.RIGHT);
        assertTrue(playerAt(1, 1));
        // Stepping onto (1, 1) moves the woken follower one cell on, to (2, 1).
        assertEquals(follower, entityAt(scene, 10, 2, 1));
    }

    @Test
    public void handSwitchLowersTheFloatingStoneIntoTheGap() {
        scene = openWorld("woods05");
        press(scene, Keys.RIGHT, Keys.RIGHT);
        assertTrue(playerAt(1, 1));
        int handSwitch = entityAt(scene, 50, 1, 2);
        // Entity 50 on (1, 2) is tapped where it is drawn. An entity 8 must then appear on (2, 1),
        // and the tapped entity's ToggleComponent state must read off.
        tapDrawn(scene, handSwitch);
        assertTrue(runUntil(scene, 1000, () -> entityAt(scene, 8, 2, 1) != -1));
        assertEquals("off", PlayTestSupport.world(scene).getMapper(ToggleComponent.class).get(handSwitch).state);
        press(scene, Keys.RIGHT);
        // The step to (2, 1) succeeds once entity 8 is on that cell.
        assertTrue(playerAt(2, 1));
    }

    @Test
    public void handSwitchFiresTheSwitchedShooterOfItsGroup() {
        scene = openWorld("woods08");
        // Below the switched shooter, which never fires on its own.
        press(scene, Keys.RIGHT, Keys.RIGHT, Keys.UP);
        assertTrue(playerAt(2, 1));
        // Nothing is recorded during 500 of running, so the later death follows from the tap on
        // (1, 1).
        run(scene, 500);
        assertFalse(events.contains(GameEvent.PLAYER_DIED_IN_LEVEL));
        tap(scene, 1, 1);
        assertTrue(runUntil(scene, 3000, () -> events.contains(GameEvent.PLAYER_DIED_IN_LEVEL)));
    }

    @Test
    public void pressSwitchCallsTheStoneThatCarriesTheAcornBackUp() {
        scene = openWorld("woods04");
        press(scene, Keys.RIGHT);
        assertTrue(playerAt(1, 1));
        // Standing on (1, 1) brings an entity 8 to (2, 1) within 1000.
        assertTrue(runUntil(scene, 1000, () -> entityAt(scene, 8, 2, 1) != -1));
        // Leaving the switch sends the stone back, with the acorn on it.
        press(scene, Keys.RIGHT);
        // The step right ends on (2, 2), one row above the stone's earlier cell, with an entity 8
        // on (2, 2) as well.
        assertTrue(playerAt(2, 2));
        assertNotEquals(-1, entityAt(scene, 8, 2, 2));
    }

    /**
     * The JUnit timeout fails the test after 30000 ms in case a run never returns.
     */
    @Test(timeout = 30000)
    public void pressSwitchLeavesAStoneWithNoCellAheadInPlace() {
        // A level written inline in libGDX's lenient JSON. The id 9 object on (1, 0) and the
        // DOWN-facing id 8 object on (3, 0) share group blue. Nothing is placed on (3, -1) below
        // the id 8 object.
        Level level = new Json().fromJson(Level.class, "{id:chain,theme:woods,objects:[{id:1,position:{x:0,y:0}},"
                + "{id:1,position:{x:1,y:0}},{id:9,position:{x:1,y:0},direction:DOWN,state:unpressed,group:blue},"
                + "{id:8,position:{x:3,y:0},direction:DOWN,group:blue},{id:6,position:{x:0,y:0}}]}");
        // Built directly rather than through openWorld, so input is enabled and start is called
        // here before the first key.
        scene = new PlaySceneImpl(level, ComponentHolder.component.getPrefabList());
        scene.setInputEnabled(true);
        scene.start();
        press(scene, Keys.RIGHT);
        assertTrue(playerAt(1, 0));
        run(scene, 500);
        // After the acorn steps onto (1, 0) and 500 more of running, entity 8 must still be on (3,
        // 0).
        assertNotEquals(-1, entityAt(scene, 8, 3, 0));
    }

    @Test
    public void treadmillCarriesTheAcornOn() {
        scene = openWorld("woods09");
        // RIGHT, RIGHT, UP from (0, 0) would reach (2, 1) by keys alone; the acorn ends one cell
        // further right, on (3, 1).
        press(scene, Keys.RIGHT, Keys.RIGHT, Keys.UP);
        assertTrue(playerAt(3, 1));
    }

    @Test
    public void platformShowsPlacesToBuildAndATapBuildsThere() {
        scene = openWorld("woods06");
        press(scene, Keys.RIGHT);
        assertTrue(playerAt(1, 0));
        wake(1, 1);
        press(scene, Keys.RIGHT);
        assertTrue(playerAt(2, 0));
        // After the step, the woken follower takes the acorn's former cell (1, 0).
        assertTrue(runUntil(scene, 1000, () -> entityAt(scene, 10, 1, 0) != -1));
        // The ability is triggered by dispatching ABILITY_BUTTON_USE with PLATFORM directly, with
        // no bar button involved; entity 40 then appears on (1, -1).
        ComponentHolder.component.getEventDispatcher().dispatch(GameEvent.ABILITY_BUTTON_USE, Ability.PLATFORM);
        assertTrue(runUntil(scene, 1000, () -> entityAt(scene, 40, 1, -1) != -1));
        tapDrawn(scene, entityAt(scene, 40, 1, -1));
        // The tapped entity 40 is gone from (1, -1) once the build is done.
        assertTrue(runUntil(scene, 2000, () -> entityAt(scene, 40, 1, -1) == -1));
        // The follower became the platform: its cell is free and the new one can be walked on.
        press(scene, Keys.LEFT, Keys.DOWN);
        // LEFT then DOWN from (2, 0) pass through (1, 0), which the follower has left, down to (1,
        // -1).
        assertTrue(playerAt(1, -1));
    }

    @Test
    public void eachHazardKillsTheAcornAndOffersTheRestartButton() {
        // Each case is a level and a move string: R is RIGHT, L is LEFT, and any other letter is
        // UP. Each move is followed by 600 of running.
        String[][] cases = {
                {"woods03", "RRRL"}, // a crack trap that broke under the acorn
                {"woods10", "RU"},   // spikes rising under it
                {"woods08", "U"},    // in the shooter's line
                {"woods07", "RUU"},  // into the spider's walk
                {"woods11", "RUU"},  // into the slime's walk
        };
        for (String[] c : cases) {
            events.clear();
            scene = openWorld(c[0]);
            for (char move : c[1].toCharArray()) {
                press(scene, move == 'R' ? Keys.RIGHT : move == 'L' ? Keys.LEFT : Keys.UP);
                run(scene, 600);
            }
            // Every hazard must end with a mid-restart event, no acorn cell, a death and no
            // finish; the level id labels a failing case.
            assertTrue(c[0], runUntil(scene, 3000, () -> events.contains(GameEvent.SHOW_MID_RESTART_BUTTON)));
            assertNull(c[0], playerCell(scene));
            assertTrue(c[0], events.contains(GameEvent.PLAYER_DIED_IN_LEVEL));
            assertFalse(c[0], events.contains(GameEvent.PLAYER_FINISHED_LEVEL));
            // Each case disposes its own scene, and scene is set to null after the loop so
            // tearDown does not dispose the last one again.
            scene.setInputEnabled(false);
            scene.dispose();
        }
        scene = null;
    }

    @Test
    public void bombBlowsUpTheFollowerItWasAndWhatStandsNextToIt() {
        scene = openWorld("woods12");
        press(scene, Keys.RIGHT);
        assertTrue(playerAt(1, 0));
        wake(1, 1);
        press(scene, Keys.RIGHT);
        assertTrue(playerAt(2, 0));
        // The step right leaves the woken follower on (1, 0), the cell where the BOMB ability then
        // places entity 41.
        assertTrue(runUntil(scene, 1000, () -> entityAt(scene, 10, 1, 0) != -1));
        ComponentHolder.component.getEventDispatcher().dispatch(GameEvent.ABILITY_BUTTON_USE, Ability.BOMB);
        assertTrue(runUntil(scene, 1000, () -> entityAt(scene, 41, 1, 0) != -1));
        // RIGHT then LEFT bring the acorn back to (2, 0), next to it. A death must follow within
        // 4000, and entity 41 must be gone from (1, 0).
        press(scene, Keys.RIGHT, Keys.LEFT);
        assertTrue(runUntil(scene, 4000, () -> events.contains(GameEvent.PLAYER_DIED_IN_LEVEL)));
        assertEquals(-1, entityAt(scene, 41, 1, 0));
    }

    @Test
    public void theSwipeHandOfTheFirstLevelGoesAfterThreeTurns() {
        scene = openWorld("tut1_walk");
        // Entity 3002 on (1, 0) is still there after two turns and 200 more of running, and must
        // be gone within 1000 of the third turn.
        assertNotEquals(-1, entityAt(scene, 3002, 1, 0));
        press(scene, Keys.RIGHT, Keys.RIGHT);
        assertTrue(playerAt(2, 0));
        run(scene, 200);
        assertNotEquals(-1, entityAt(scene, 3002, 1, 0));
        press(scene, Keys.RIGHT);
        assertTrue(runUntil(scene, 1000, () -> entityAt(scene, 3002, 1, 0) == -1));
    }

    @Test
    public void everyLevelIsFinishedByItsSolution() {
        // Each level in the catalog needs a solutions file named after its id; reading a missing
        // file throws and fails the test.
        for (String id : PlayTestSupport.catalog().getLevels().keys()) {
            events.clear();
            scene = openWorld(id);
            JsonValue solution = new JsonReader().parse(Gdx.files.internal("solutions/" + id + ".solution.json"));
            for (JsonValue step = solution.child; step != null; step = step.next) {
                // Steps whose command is walk become the matching arrow key; any other command is
                // taken as a tap on the step's position cell.
                if (step.getString("command").equals("walk")) {
                    Directions direction = Directions.byName(step.getString("direction"));
                    press(scene, direction == Directions.LEFT ? Keys.LEFT : direction == Directions.RIGHT ? Keys.RIGHT
                            : direction == Directions.UP ? Keys.UP : Keys.DOWN);
                } else {
                    tap(scene, step.get("position").getInt("x"), step.get("position").getInt("y"));
                }
                // 600 of running after each step lets the move or tap finish before the next one.
                run(scene, 600);
            }
            // A level passes when it finishes within 4000 of its last step with no death on the
            // way.
            assertTrue(id, runUntil(scene, 4000, () -> events.contains(GameEvent.PLAYER_FINISHED_LEVEL)));
            assertFalse(id, events.contains(GameEvent.PLAYER_DIED_IN_LEVEL));
            scene.setInputEnabled(false);
            scene.dispose();
        }
        scene = null;
    }
}
