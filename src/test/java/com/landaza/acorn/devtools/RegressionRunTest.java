/*
 * Starts three regression runs with the keys A, W and S, renders each until the success line is
 * logged, and returns the themes each run reported as done. After hide, the scene's input
 * processor is no longer in its multiplexer.
 */
package com.landaza.acorn.devtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.landaza.acorn.scene.main.RegressionTestScene;
import com.landaza.acorn.testutil.DevToolsTestSupport;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RegressionRunTest {

    @Before
    public void setUp() {
        DevToolsTestSupport.start();
    }

    @After
    public void tearDown() {
        DevToolsTestSupport.stop();
    }

    @Test
    public void allWoodsAndSkyRunsReplayEveryShippedLevelToTheExit() {
        RegressionTestScene regression = new RegressionTestScene();
        regression.show();
        assertEquals("[woods, sky]", run(regression, Keys.A));
        assertEquals("[woods]", run(regression, Keys.W));
        assertEquals("[sky]", run(regression, Keys.S));
        regression.hide();
        assertFalse(regression.inputMultiplexer.getProcessors().contains(regression.inputProcessor, true));
    }

    /** Starts a run with the key and returns the themes it reported done. */
    private static String run(RegressionTestScene regression, int key) {
        // Cleared first, so only lines from this run are counted.
        DevToolsTestSupport.log.clear();
        DevToolsTestSupport.key(regression.inputMultiplexer, key);
        // A run may render for up to 60 s.
        assertTrue(DevToolsTestSupport.renderUntil(regression::render, 60000,
                () -> DevToolsTestSupport.log.contains("RegressionTestScene: Regression tests finished successfully ")));
        List<String> themes = new ArrayList<>();
        for (String line : DevToolsTestSupport.log) {
            // The prefix "RegressionTestScene: Regression done for theme: " is 48 characters, so
            // substring(48) leaves the theme name, such as woods.
            if (line.startsWith("RegressionTestScene: Regression done for theme: ")) themes.add(line.substring(48));
        }
        return themes.toString();
    }
}
