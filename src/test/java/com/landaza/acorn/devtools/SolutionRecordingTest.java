package com.landaza.acorn.devtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.main.LevelPlayScene;
import com.landaza.acorn.scene.play.PlayScene3;
import com.landaza.acorn.scene.select.EditorScene;
import com.landaza.acorn.testutil.DevToolsTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SolutionRecordingTest {

    @Before
    public void setUp() {
        DevToolsTestSupport.start();
    }

    @After
    public void tearDown() {
        DevToolsTestSupport.stop();
    }

    @Test
    public void testPlayRecordsTheSolutionThatThenReplaysToTheExit() {
        FileHandle solution = DevToolsTestSupport.file("solutions/woods02.solution.json");
        // Deleted first, so solution::exists only turns true once this run writes the file.
        solution.delete();
        EditorScene editor = new EditorScene();
        editor.loadLevel("woods02");
        editor.show();
        // The play button, top right.
        ObjectArray<?> open = (ObjectArray<?>) DevToolsTestSupport.switchScene(() -> DevToolsTestSupport.tap(editor.input,
                editor.worldViewport, editor.worldViewport.getWorldWidth() - 700, editor.worldViewport.getWorldHeight() - 100));
        editor.hide();
        Level level = (Level) open.get(1);

        PlayScene3 play = new PlayScene3();
        play.setLevel(level);
        play.show();
        DevToolsTestSupport.buttonAnswer = 0;
        // One step, then a restart (R): the recording starts again.
        for (int key : new int[] {Keys.RIGHT, Keys.R, Keys.RIGHT, Keys.RIGHT, Keys.RIGHT, Keys.UP, Keys.UP}) {
            DevToolsTestSupport.key(play.sceneInput, key);
            // The condition never holds, so each key gets the full 700 ms of frames before the
            // next one.
            DevToolsTestSupport.renderUntil(play::render, 700, () -> false);
        }
        // Up to 3 s more for the file to appear after the last move.
        assertTrue(DevToolsTestSupport.renderUntil(play::render, 3000, solution::exists));
        assertTrue(DevToolsTestSupport.dialogs.contains("Store the solution?"));
        String stored = solution.readString();
        solution.delete();
        DevToolsTestSupport.key(play.sceneInput, Keys.I); // stores the recording at once
        play.hide();
        assertEquals(stored, solution.readString());
        // Five commands, three right and two up; the RIGHT before the restart is not in the
        // recording.
        assertEquals("[\n{\"command\":\"walk\",\"direction\":\"right\"},\n{\"command\":\"walk\",\"direction\":\"right\"},\n"
                + "{\"command\":\"walk\",\"direction\":\"right\"},\n{\"command\":\"walk\",\"direction\":\"up\"},\n"
                + "{\"command\":\"walk\",\"direction\":\"up\"},\n]", stored);

        // Replayed as the regression run does it: one command per idle turn, until the exit.
        LevelPlayScene replay = new LevelPlayScene(level, ComponentHolder.component.getPrefabList());
        boolean[] exit = new boolean[1];
        // The flag is set when the replay calls its update listener.
        replay.addUpdateListener(() -> exit[0] = true);
        assertTrue(DevToolsTestSupport.renderUntil(() -> {
            // update draws with this batch, so each call is wrapped in begin and end.
            replay.spriteBatch.begin();
            replay.update();
            replay.spriteBatch.end();
        }, 10000, () -> exit[0]));
        replay.dispose();
    }
}
