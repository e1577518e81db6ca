/*
 * Chooses a texture resolution tier from the screen size and queues libGDX assets at that tier in
 * two stages: the loading screen first, then the game's atlases, images, sounds and fonts.
 * Resolved paths are written to static fields on Assets so later code, including
 * unloadLoadingScreenAssets, can find them. Each queue method runs its body once, guarded by its
 * own flag, and the caller drives loading by calling update or isLoadingFinished until it returns
 * true. Font pixel sizes come from scaleForScreen. The constructor reads Gdx.gl and Gdx.graphics,
 * so it needs the graphics context to exist.
 */
package com.landaza.acorn.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.BufferUtils;
import com.landaza.acorn.common.Assets;
import com.landaza.acorn.providers.ComponentHolder;

import java.nio.IntBuffer;

/**
 * Manages AssetManager and queueing of new loading tasks.
 */
public class AssetLoader {

    /**
     * Set by injection in the constructor; every load, unload and update call goes through it.
     */
    public AssetManager assetManager;
    /**
     * Injected, then made the global input processor when the game assets are queued.
     */
    public InputMultiplexer inputProcessor;
    private boolean loadingStarted;
    private boolean loadingScreenQueued;
    private boolean gameAssetsQueued;
    /**
     * Tier computed once at construction; the loading screen and the sky and world select images
     * use it.
     */
    private int maxTextureSize;

    public AssetLoader() {
        super();
        ComponentHolder.component.inject(this);

        maxTextureSize = computeMaxTextureSize();
    }

    //LOADING SCREEN

    public void queueLoadingScreenAssets() {
        // Repeat calls do nothing, so this can safely run every frame.
        if (!loadingScreenQueued) {
            loadingScreenQueued = true;

            Gdx.app.log("GRAPHICS", "TextureAtlas size: " + maxTextureSize);

            //queue loading screen
            Assets.loadingScreenAtlas = resolveAtlasPath("textures/loadingscreen_", maxTextureSize);
            // Unlike the atlas, this path is built directly, with no fallback to a smaller size.
            Assets.loadingScreenBackground = "images/loading_background_" + maxTextureSize +".jpg";
            assetManager.load(Assets.loadingScreenAtlas, TextureAtlas.class);
            assetManager.load(Assets.loadingScreenBackground, Texture.class);
        }
    }

    public void unloadLoadingScreenAssets() {
        // Only assets that have finished loading are unloaded; one still waiting in the queue is
        // left alone.
        if (assetManager.isLoaded(Assets.loadingScreenAtlas)) {
            assetManager.unload(Assets.loadingScreenAtlas);
        }
        if (assetManager.isLoaded(Assets.loadingScreenBackground)) {
            assetManager.unload(Assets.loadingScreenBackground);
        }
    }

    /**
     * Picks 1024, 2048 or 4096 by the getWidth() and getHeight() tiers. For example, getWidth()=1920 and getHeight()=1080 fail
     * the first tier and pass the second, giving 2048.
     */
    private int computeMaxTextureSize() {
        //various resolution sizes for texture atlas files
        //	minimum:	1024 px
        //	small:		2048 px
        //	large:		4096 px

        int size = 2048;

        //detect the max texture size
        IntBuffer buf = BufferUtils.newIntBuffer(16);
        // Asks OpenGL for the largest texture edge the device supports; only the final branch
        // below uses it.
        buf.clear();
        Gdx.gl.glGetIntegerv(GL20.GL_MAX_TEXTURE_SIZE, buf);
        int maxSize = buf.get(0);

        //compute size
        if (Gdx.graphics.getWidth() <= 1024 && Gdx.graphics.getHeight() <= 640) {
            // For example, an 800x480 screen lands here.
            size = 1024;
        }
        else if (Gdx.graphics.getWidth () <= 2048 && Gdx.graphics.getHeight() <= 1280) {
            size = 2048;
        }
        else if (Gdx.graphics.getWidth() <= 4096 && Gdx.graphics.getHeight() <= 2560) {
            // For example, 2560x1440 fails the 2048x1280 tier and gets 4096.
            size = 4096;
        }
        else {
            //larger screens use the detected maximum texture size
            size = maxSize;
        }

        //cap the atlas size
        size = MathUtils.clamp(size, 1024, 4096);

        // Because of the clamp, a screen above 4096x2560 on a device reporting 16384 still gets
        // 4096, and one reporting 2048 gets 2048.
        return size;
    }

    /**
     * Tries pathPrefix + size + ".txt" and halves the size while the file is missing, stopping
     * once it drops under 1024. For example, size 4096 with only the 2048 file present tries
     * _4096.txt, then returns _2048.txt; if not even _1024.txt exists, the loop ends at 512 and it
     * throws, so the calling queue method fails.
     */
    private String resolveAtlasPath(String pathPrefix, int size) {
        String atlasPath = null;

        int s = size;
        while (s >= 1024) {
            //check if file exists
            if (Gdx.files.internal(pathPrefix + s + ".txt").exists()) {
                //load asset
                Gdx.app.log(AssetLoader.class.getSimpleName(), "Loading TextureAtlas: " + pathPrefix + s);
                atlasPath = pathPrefix + s + ".txt";
                break;
            }
            else {
                Gdx.app.log(AssetLoader.class.getSimpleName(), "TextureAtlas not found (" + pathPrefix + s + "). Looking for smaller resolution.");
                s /= 2;
            }
        }

        if (atlasPath == null) {
            throw new RuntimeException("No TextureAtlas found for: " + pathPrefix + "*");
        }

        return atlasPath;
    }

    /**
     * Scales against a 4096 reference, capping the getWidth()/getHeight() ratio at 1.6. For example, 108 with
     * getWidth()=1920 and getHeight()=1080 gives 108*1728/4096 = 45.56, which rounds to 46.
     */
    private int scaleForScreen(int pixelsAtOriginalSize) {
        // Screens at least 1.6 times wider than tall are limited by height, so the height times
        // 1.6 is used as the effective width.
        float screenRatio = Gdx.graphics.getWidth() / (float)Gdx.graphics.getHeight();
        int pixels;
        if (screenRatio >= 1.6f) { // height is bottleneck
            pixels = MathUtils.round((float) pixelsAtOriginalSize * Gdx.graphics.getHeight() * 1.6f / 4096.0f);
        }
        else { // width is bottleneck
            // For example, 1024x768 (ratio 1.33) gives 108*1024/4096 = 27.
            pixels = MathUtils.round((float) pixelsAtOriginalSize * Gdx.graphics.getWidth() / 4096.0f);
        }
        return pixels;
    }

    /**
     * Processes the next step of the queue; returns true once everything queued has loaded.
     */
    public boolean update() {
        return assetManager.update();
    }

    public boolean isLoadingFinished() {
        // Advances loading just as update does, so calling both in one frame takes two steps.
        boolean finishedUntilNow = assetManager.update();

        if (finishedUntilNow) {
            // Records in loadingStarted the first time loading is seen as finished.
            markLoadingComplete();
        }

        return finishedUntilNow;
    }

    private void markLoadingComplete() {
        if (!loadingStarted) {
            loadingStarted = true;
        }
    }

    //GAME

    public void queueGameAssets() {
        if (!gameAssetsQueued) {
            gameAssetsQueued = true;

            // Recomputed here, so the atlases follow the screen size at this moment, while the sky
            // and world select images below use the tier stored at construction.
            int size = computeMaxTextureSize();

            //LOAD TEXTURE ATLAS FILES

            //background
            Assets.backgroundAtlas = resolveAtlasPath("textures/background_", size);
            assetManager.load(Assets.backgroundAtlas, TextureAtlas.class);

            //foreground
            Assets.foregroundAtlas = resolveAtlasPath("textures/foreground_", size);
            assetManager.load(Assets.foregroundAtlas, TextureAtlas.class);

            //gui
            Assets.guiAtlas = resolveAtlasPath("textures/gui_", size);
            assetManager.load(Assets.guiAtlas, TextureAtlas.class);

            //decoration
            Assets.decorationAtlas = resolveAtlasPath("textures/decoration_", size);
            assetManager.load(Assets.decorationAtlas, TextureAtlas.class);

            //tiles
            Assets.tilesAtlas = resolveAtlasPath("textures/tiles_", size);
            assetManager.load(Assets.tilesAtlas, TextureAtlas.class);

            //obstacles
            Assets.obstaclesAtlas = resolveAtlasPath("textures/obstacles_", size);
            assetManager.load(Assets.obstaclesAtlas, TextureAtlas.class);

            //characters
            Assets.charactersAtlas = resolveAtlasPath("textures/characters_", size);
            assetManager.load(Assets.charactersAtlas, TextureAtlas.class);

            //acorn
            Assets.acornAtlas = resolveAtlasPath("textures/acorn_", size);
            assetManager.load(Assets.acornAtlas, TextureAtlas.class);

            //editor
            Assets.editorAtlas = resolveAtlasPath("textures/editor_", size);
            assetManager.load(Assets.editorAtlas, TextureAtlas.class);

            //load images (not TextureAtlas files)

            Assets.settingsOverlayBackground = "images/settings_overlay_background" + size + ".png";
            assetManager.load(Assets.settingsOverlayBackground, Texture.class);

            Assets.skyBackground = "images/sky_background_" + maxTextureSize + ".jpg";
            assetManager.load(Assets.skyBackground, Texture.class);

            Assets.worldSelectBackground = "images/world_select_background_" + maxTextureSize + ".jpg";
            assetManager.load(Assets.worldSelectBackground, Texture.class);

            //load all sounds from the sound directory listing
            for (String sound : Gdx.files.internal("FL_sounds").readString().split("\n")) {
                // FL_sounds lists one sound asset path per line; blank lines split into empty
                // strings and are skipped.
                if (sound.length() > 0) {
                    assetManager.load(sound, com.badlogic.gdx.audio.Sound.class);
                }
            }

            //set the input processor
            Gdx.input.setInputProcessor(inputProcessor);

            //REG_LARGE
            new FontLoader(assetManager).loadFont("REG_LARGE.ttf", "fonts/comfortaa/Comfortaa-Regular.ttf", scaleForScreen(108));

            //REG_SMALL
            new FontLoader(assetManager).loadFont("REG_SMALL.ttf", "fonts/comfortaa/Comfortaa-Bold.ttf", scaleForScreen(62));

            //REG_HEADLINE
            new FontLoader(assetManager).loadFont("REG_HEADLINE.ttf", "fonts/comfortaa/Comfortaa-Regular.ttf", scaleForScreen(177));

        }
    }


}
