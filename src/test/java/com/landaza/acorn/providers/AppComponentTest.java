package com.landaza.acorn.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.landaza.acorn.core.GameController;
import com.landaza.acorn.core.SceneController;
import com.landaza.acorn.scene.gameplay.GameScene;
import com.landaza.acorn.testutil.StartupTestSupport;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class AppComponentTest {

    @After
    public void tearDown() {
        StartupTestSupport.stop();
    }

    /** The public instance fields the injectors fill that are still null. */
    private static List<String> unset(Object target) throws IllegalAccessException {
        List<String> missing = new ArrayList<String>();
        for (Field field : target.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && field.get(target) == null) {
                missing.add(target.getClass().getSimpleName() + "." + field.getName());
            }
        }
        return missing;
    }

    @Test
    public void createBuildsTheGraphAndInjectsControllerSceneControllerAndScenes() throws Exception {
        StartupTestSupport.start();
        GameController controller = new GameController();
        controller.create();
        SceneController scenes = StartupTestSupport.field(controller, "gameLoop");

        List<String> missing = new ArrayList<String>();
        missing.addAll(unset(controller));
        missing.addAll(unset(scenes));
        missing.addAll(unset(StartupTestSupport.field(scenes, "currentScene")));
        missing.addAll(unset(new GameScene()));
        assertEquals(new ArrayList<String>(), missing);
        assertSame(controller, ComponentHolder.component.gameController());
    }
}
