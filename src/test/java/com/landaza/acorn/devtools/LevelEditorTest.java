/*
 * Drives the level editor through its input processor and viewports: woods02 is shifted, moved to
 * the sky theme, has one object rotated and one tile removed, and is saved as a new level. The
 * test then reads the saved file, checks the main menu lists it, and reopens it to play and save
 * again. tapTopRow and tapDrawn turn a button's left edge or a drawn sprite into a tap; start
 * reads a level's start cell.
 */
package com.landaza.acorn.devtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.events.ObjectArray;
import com.badlogic.gdx.math.Vector2;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.PlayScene3;
import com.landaza.acorn.scene.select.EditorScene;
import com.landaza.acorn.scene.render.LevelRenderer;
import com.landaza.acorn.scene.select.MainMenuScene;
import com.landaza.acorn.testutil.DevToolsTestSupport;
import com.landaza.acorn.testutil.PlayTestSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LevelEditorTest {

    @Before
    public void setUp() {
        DevToolsTestSupport.start();
    }

    @After
    public void tearDown() {
        DevToolsTestSupport.stop();
    }

    @Test
    public void savedAsLevelIsListedAndOpensAgainAsSaved() {
        EditorScene editor = new EditorScene();
        editor.loadLevel("woods02");
        editor.show();
        editor.render();
        DevToolsTestSupport.key(editor.input, Keys.D); // the level one cell to the right
        DevToolsTestSupport.key(editor.input, Keys.T); // the next theme: sky
        tapTopRow(editor, 200); // the rotate tool
        tapDrawn(editor, 10, 2, 1); // the sleeping friend there turns from down to left
        tapTopRow(editor, 400); // the remove tool
        tapDrawn(editor, 0, 4, 0); // the tile there goes
        DevToolsTestSupport.promptAnswer = "Copy of Sleepy friend";
        tapTopRow(editor, editor.worldViewport.getWorldWidth() - 400); // save as
        editor.hide();

        // Keeps files whose name does not exist under levels in the working directory, so only the
        // level this test saved remains.
        FileHandle[] saved = DevToolsTestSupport.file("levels").list((folder, name) -> !new File("levels", name).exists());
        assertEquals(1, saved.length);
        String id = saved[0].nameWithoutExtension();
        // The new id is the file name without its extension, 15 characters long.
        assertEquals(15, id.length());
        assertFalse(saved[0].readString().contains("jsonValue"));
        Level level = ComponentHolder.component.json().fromJson(Level.class, saved[0]);
        assertEquals("Copy of Sleepy friend", level.getName());
        assertEquals(Level.Theme.sky, level.getTheme());
        // The start is (1, 0) after the D key shifted the level one cell right.
        assertEquals(new Vector2Int(1, 0), start(level));
        // Object 12 is the friend the rotate tool turned.
        assertEquals(Directions.LEFT, level.getObjects().get(12).direction);
        // Nothing remains at cell (4, 0), where tapDrawn(editor, 0, 4, 0) removed the layer-0
        // tile.
        for (LevelObject object : level.getObjects()) assertNotEquals(new Vector2Int(4, 0), object.position);

        MainMenuScene menu = new MainMenuScene();
        // Shown, hidden and shown again before the first render, so the checks below run on a menu
        // that was shown twice.
        menu.show();
        menu.hide();
        menu.show();
        menu.render();
        // The level pane is the first child of the menu stage's root.
        ScrollPane levelPane = (ScrollPane) DevToolsTestSupport.stageOf(menu.inputRegistry, menu).getRoot().getChild(0);
        List<Object> listed = new ArrayList<>();
        for (Actor button : ((Group) levelPane.getActor()).getChildren()) {
            // Each click is run inside switchScene, which returns the switch payload; element 1 is
            // the level id the button opens.
            listed.add(((ObjectArray<?>) DevToolsTestSupport.switchScene(() -> DevToolsTestSupport.click(button))).get(1));
        }
        menu.hide();
        // Sixteen buttons, one of them for the level saved above.
        assertEquals(16, listed.size());
        assertTrue(listed.contains(id));

        EditorScene reopened = new EditorScene();
        reopened.loadLevel(id);
        reopened.show();
        // The play button, 800 left of the right edge; its payload is the scene class and the
        // level being played.
        ObjectArray<?> play = (ObjectArray<?>) DevToolsTestSupport.switchScene(() -> tapTopRow(reopened, reopened.worldViewport.getWorldWidth() - 800));
        DevToolsTestSupport.promptAnswer = "Shifted friend";
        // Save overwrites the same file, which is why saved[0] is read again below.
        tapTopRow(reopened, reopened.worldViewport.getWorldWidth() - 600); // save
        reopened.hide();
        level = ComponentHolder.component.json().fromJson(Level.class, saved[0]);
        assertEquals("Shifted friend", level.getName());
        assertEquals(Level.Theme.sky, level.getTheme());
        assertEquals(PlayScene3.class, play.get(0));
        assertEquals(id, ((Level) play.get(1)).getId());
        // The played level has 14 objects and keeps the shifted start.
        assertEquals(14, ((Level) play.get(1)).getObjects().size);
        assertEquals(new Vector2Int(1, 0), start((Level) play.get(1)));
    }

    /** The tool and file buttons sit in the top row; x is the button's left edge. */
    private static void tapTopRow(EditorScene editor, float x) {
        // Taps 100 right of the button's left edge and 100 below the top of the world viewport.
        DevToolsTestSupport.tap(editor.input, editor.worldViewport, x + 100, editor.worldViewport.getWorldHeight() - 100);
    }

    /** A tap on the middle of the sprite drawn for the object of the given render layer on a cell. */
    private static void tapDrawn(EditorScene editor, int z, int x, int y) {
        // The object renderer's renderables are private, so they are read through reflection.
        Array<LevelRenderer.Renderable> drawn = PlayTestSupport.field(PlayTestSupport.field(editor, "objectRenderer"), "renderables");
        for (LevelRenderer.Renderable sprite : drawn) {
            if (sprite.z == z && sprite.gridX == x && sprite.gridY == y) {
                // The cell's isometric position plus the sprite offset and half its size gives the
                // sprite's centre: offset (0, 0) and size 200 by 100 tap 100 right of and 50 above
                // that point. With no matching sprite, no tap happens.
                Vector2 world = IsometricConverter.toIsometric(new Vector2(x, y), new Vector2())
                        .add(sprite.offsetX + sprite.width / 2, sprite.offsetY + sprite.height / 2);
                DevToolsTestSupport.tap(editor.input, editor.uiViewport, world.x, world.y);
                return;
            }
        }
    }

    private static Vector2Int start(Level level) {
        // applyStartPosition fills the vector passed in, so a new one is made for each call.
        Vector2Int start = new Vector2Int();
        level.applyStartPosition(start);
        return start;
    }
}
