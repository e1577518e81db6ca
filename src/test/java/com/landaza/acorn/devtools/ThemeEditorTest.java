package com.landaza.acorn.devtools;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.levels.LevelCatalogImpl;
import com.landaza.acorn.scene.select.MainMenuScene;
import com.landaza.acorn.scene.select.ThemeEditorScene;
import com.landaza.acorn.testutil.DevToolsTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ThemeEditorTest {

    @Before
    public void setUp() {
        DevToolsTestSupport.start();
    }

    @After
    public void tearDown() {
        DevToolsTestSupport.stop();
    }

    @Test
    public void reorderedThemeIsSavedAndTheGameReadsTheNewOrder() {
        MainMenuScene menu = new MainMenuScene();
        menu.show();
        ScrollPane themePane = (ScrollPane) DevToolsTestSupport.stageOf(menu.inputRegistry, menu).getRoot().getChild(1);
        ObjectArray<?> open = (ObjectArray<?>) DevToolsTestSupport.switchScene(
                () -> DevToolsTestSupport.click(((Group) themePane.getActor()).getChild(0))); // sky.json
        menu.hide();
        assertEquals(ThemeEditorScene.class, open.get(0));
        ThemeEditorScene editor = new ThemeEditorScene();
        editor.setThemeName((String) open.get(1));
        editor.show();
        editor.render();

        ScrollPane rows = (ScrollPane) DevToolsTestSupport.stageOf(editor.inputRegistry, editor).getRoot().getChild(0);
        Group firstRow = (Group) ((Group) rows.getActor()).getChild(0);
        DevToolsTestSupport.click(firstRow.getChild(1)); // U: sky01 one place on in the order
        DevToolsTestSupport.key(editor.inputRegistry, Keys.S); // save
        editor.hide();

        assertEquals("// AUTO GENERATED FILE - DO NOT EDIT\n[\n\"sky02\",\n\"sky01\",\n\"sky03\"\n]\n",
                DevToolsTestSupport.file("themes/sky.json").readString());
        assertEquals("[sky02, sky01, sky03]", new LevelCatalogImpl().getLevelIds(Level.Theme.sky).toString());

        // The scene controller reuses the one editor for the next theme.
        editor.setThemeName("woods.json");
        editor.show();
        DevToolsTestSupport.key(editor.inputRegistry, Keys.S);
        editor.hide();
        assertEquals(12, new LevelCatalogImpl().getLevelIds(Level.Theme.woods).size);
    }
}
