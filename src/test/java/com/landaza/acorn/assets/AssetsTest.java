/*
 * Checks that the packaged asset files match what the game names. One test queues the
 * loading-screen and game assets in a new AssetLoader, blocks until its AssetManager is done, then
 * checks the atlas and font are loaded and that the audio, image and shader files exist. The other
 * compares the level catalog with the FL_levels file list and checks that the woods and sky themes
 * together cover every level, each with a solution file. setUp starts the test platform and
 * installs a component before each test; tearDown stops the platform.
 */
package com.landaza.acorn.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.landaza.acorn.common.Assets;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelList;
import com.landaza.acorn.levels.LevelCatalogImpl;
import com.landaza.acorn.music.MusicTrack;
import com.landaza.acorn.providers.AppComponent;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.testutil.StartupTestSupport;
import com.landaza.acorn.util.FileListLoader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AssetsTest {

    @Before
    public void setUp() {
        StartupTestSupport.start();
        // A new component for each test, so the static holder keeps nothing from the previous
        // test's one.
        ComponentHolder.component = AppComponent.create();
    }

    @After
    public void tearDown() {
        StartupTestSupport.stop();
    }

    @Test
    public void theAssetLoaderFindsAndLoadsEveryAssetTheGameNames() {
        AssetLoader loader = new AssetLoader();
        loader.queueLoadingScreenAssets();
        loader.queueGameAssets();
        AssetManager manager = loader.assetManager;
        // finishLoading blocks until every queued asset is loaded and rethrows a loading error, so
        // a missing or broken file fails the test here.
        manager.finishLoading();
        assertTrue(manager.isLoaded(Assets.guiAtlas, TextureAtlas.class));
        assertTrue(manager.isLoaded("REG_HEADLINE.ttf"));
        // Music and sounds are only opened by the audio backend, so their files are checked here.
        assertTrue(Gdx.files.internal(MusicTrack.WOODS.path).exists());
        assertTrue(Gdx.files.internal("music/studiolaughing.mp3").exists());
        // FL_sounds holds one path per line; empty entries, such as the one after a trailing
        // newline, are skipped, and a failing assertion names the missing path.
        for (String sound : Gdx.files.internal("FL_sounds").readString().split("\n")) {
            assertTrue(sound, sound.isEmpty() || Gdx.files.internal(sound).exists());
        }
        assertTrue(Gdx.files.internal("images/studiologo.png").exists());
        assertTrue(Gdx.files.internal("shader/grayscale.vs").exists());
        assertTrue(Gdx.files.internal("shader/grayscale.fs").exists());
    }

    @Test
    public void everyLevelOfEachThemeParsesAndHasItsSolution() {
        LevelCatalogImpl catalog = new LevelCatalogImpl();
        LevelList levels = catalog.getLevels();
        FileHandle[] files = FileListLoader.loadFileList("FL_levels");
        // The catalog must hold exactly as many levels as FL_levels lists files.
        assertEquals(files.length, levels.size);
        int inThemes = 0;
        for (Level.Theme theme : new Level.Theme[] {Level.Theme.woods, Level.Theme.sky}) {
            for (String id : catalog.getLevelIds(theme)) {
                Level level = levels.get(id);
                assertEquals(id, theme, level.getTheme());
                assertTrue(id, Gdx.files.internal("solutions/" + id + ".solution.json").exists());
                inThemes++;
            }
        }
        // The two themes' id lists together must have as many entries as the catalog, so a level
        // in neither theme makes the count fall short.
        assertEquals(levels.size, inThemes);
    }
}
