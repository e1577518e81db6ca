/*
 * Shows the world select screen: two world tiles (woods and sky) with completion counts and
 * progress bars, plus a settings button and dialog. The constructor injects dependencies and
 * builds the scene2d stage. show registers input, rebuilds the background, recounts finished
 * levels and sets the tap areas. render draws the background and bars, with a scissor-clipped
 * fill, then draws the stage. touchDown and touchUp together make a press-and-release tap that
 * fires a scene switch; hide removes the processors show added, so the two must alternate.
 */
package com.landaza.acorn.scene.worldselect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.common.Assets;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.dialog.MessageQueue;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.game.GameScene;
import com.landaza.acorn.scene.settings.OutsideClickDismissDialog;
import com.landaza.acorn.scene.settings.SettingsDialog;
import com.landaza.acorn.sound.SoundManager;
import com.landaza.acorn.ui.TextLabel;
import com.landaza.acorn.ui.WarningButton;

public class WorldSelectScreen implements InputProcessor, Scene {

    public AssetManager assets;
    public SpriteBatch batch;
    public LocalizedStrings strings;
    public Viewport viewport;
    public Camera camera;
    public Viewport hudViewport;
    public InputMultiplexer input;
    public FinishedLevelsStore progress;
    public LevelCatalog levels;
    public EventDispatcher<GameEvent> eventBus;
    public SoundManager soundPlayer;
    public MessageQueue messageQueue;
    public GameDialogs gameDialogs;
    public LevelLifecycle levelLifecycle;

    public TextureAtlas atlas;

    /**
     * Shares the injected viewport and batch, so stage drawing reuses the same SpriteBatch as
     * render.
     */
    private Stage stage;

    private Texture backgroundTexture;
    private WorldSelectBackground background;

    /**
     * Recounted on every show; render uses them for the fill width and the labels for their text.
     */
    private int woodsCompleted;
    private int skyCompleted;
    private int woodsTotal;
    private int skyTotal;

    private TextureAtlas.AtlasRegion progressBar;

    /**
     * Reused on every frame rather than allocated in render.
     */
    private Rectangle scissorArea = new Rectangle();
    private Rectangle scissorBounds = new Rectangle();

    /**
     * Kept in hudViewport world coordinates and set in show to match the tiles drawn by
     * WorldSelectBackground.
     */
    private Rectangle woodsButtonBounds = new Rectangle();
    private Rectangle skyButtonBounds = new Rectangle();
    private Vector2 touchPoint = new Vector2();
    /**
     * A tile only fires when the same tile both got the press and the release.
     */
    private boolean woodsPressed;
    private boolean skyPressed;

    private TextLabel woodsCountLabel;
    private TextLabel skyCountLabel;

    private SettingsDialog settingsOverlay;

    /**
     * True until the first show, which uses it to pick the beta dialog over the message queue.
     */
    private boolean firstFrame = true;

    public WorldSelectScreen() {
        // Runs before anything else because the Stage constructor and the labels below read
        // viewport, batch, assets and strings.
        ComponentHolder.component.inject(this);
        stage = new Stage(viewport, batch);

        // World labels
        TextLabel woodsTitle = new TextLabel(viewport, assets.get("REG_LARGE.ttf", BitmapFont.class));
        woodsTitle.setText(strings.get("theme.woods.title"));
        // Scaled by 0.3 and 0.7, the same fractions used for the woods and sky tile centres, so
        // each title lines up with its tile.
        woodsTitle.setX(woodsTitle.layoutWidth(viewport.getWorldWidth()) * 0.3f);
        woodsTitle.setY(540f);
        woodsTitle.setAlignment(1);
        stage.addActor(woodsTitle);

        TextLabel skyTitle = new TextLabel(viewport, assets.get("REG_LARGE.ttf", BitmapFont.class));
        skyTitle.setText(strings.get("theme.sky.title"));
        skyTitle.setX(skyTitle.layoutWidth(viewport.getWorldWidth()) * 0.7f);
        skyTitle.setY(540f);
        skyTitle.setAlignment(1);
        stage.addActor(skyTitle);

        woodsCountLabel = new TextLabel(viewport, assets.get("REG_SMALL.ttf", BitmapFont.class));
        // show overwrites this text with counts taken from the level catalog and the
        // finished-level store.
        woodsCountLabel.setText("1/45");
        woodsCountLabel.setX(woodsCountLabel.layoutWidth(viewport.getWorldWidth()) * 0.3f - 330f);
        woodsCountLabel.setY(381f);
        woodsCountLabel.setAlignment(16 /*Align.right*/);
        stage.addActor(woodsCountLabel);

        skyCountLabel = new TextLabel(viewport, assets.get("REG_SMALL.ttf", BitmapFont.class));
        skyCountLabel.setText("5/45");
        skyCountLabel.setX(skyCountLabel.layoutWidth(viewport.getWorldWidth()) * 0.7f - 330f);
        skyCountLabel.setY(381f);
        skyCountLabel.setAlignment(16 /*Align.right*/);
        stage.addActor(skyCountLabel);

        // Progress bar
        progressBar = assets.get(Assets.guiAtlas, TextureAtlas.class).findRegion(
                "worldselect_progressbar_white_v1.0");

        // Settings
        final WarningButton settingsButton = new WarningButton(viewport, atlas,
                "hud_btn_settings_on_v1.0", "hud_btn_settings_pressed_v1.0");
        settingsButton.setPosition(settingsButton.layoutWidth(viewport.getWorldWidth()) - 76f - 344f, 76f);

        settingsOverlay = new SettingsDialog(viewport);
        // Added to the stage after the settings button; scene2d draws actors in the order they
        // were added and hit-tests the last one first, so the dialog layer sits above the button.
        OutsideClickDismissDialog outsideClickDismiss = new OutsideClickDismissDialog(viewport,
                settingsOverlay, true);

        stage.addActor(settingsButton);
        stage.addActor(outsideClickDismiss);

        settingsButton.setListener(new WarningButton.WarningClickCallback() {
            @Override
            public void onClick() {
                // Each click flips the dialog state; the listener below keeps the button's active
                // look and back-key capture in step.
                if (settingsOverlay.isOpen()) {
                    settingsOverlay.setOpen(false);
                } else {
                    settingsOverlay.setOpen(true);
                }
            }

        });

        settingsOverlay.addListener(new SettingsDialog.SettingsListener() {
            @Override
            public void onShow() {
                // The back key is caught only while the dialog is open and released again on hide.
                Gdx.input.setCatchBackKey(true);
                settingsButton.setActive(true);
            }

            @Override
            public void onHide() {
                Gdx.input.setCatchBackKey(false);
                settingsButton.setActive(false);
            }
        });
    }

    @Override
    public void show() {
        // The stage is added before this screen, and InputMultiplexer stops at the first processor
        // that returns true, so dialog and button actors get touches before the world tiles do.
        input.addProcessor(stage);
        input.addProcessor(this);

        // Background
        backgroundTexture = assets.get(Assets.worldSelectBackground, Texture.class);
        // A new background is built on each show, so atlas regions and the shader are fetched
        // again. It draws in hudViewport, the same space as the tap areas.
        background = new WorldSelectBackground(assets, hudViewport);

        // Progress labels
        woodsCompleted = 0;
        skyCompleted = 0;
        woodsTotal = levels.getLevelIds(Level.Theme.woods).size;
        skyTotal = levels.getLevelIds(Level.Theme.sky).size;

        // Counts the woods ids found in the finished list, with identity=false so equals is used.
        // With woods ids [a, b, c] and finished [b, x], woodsCompleted is 1 and the label reads
        // "1/3".
        for (int i = 0; i < levels.getLevelIds(Level.Theme.woods).size; i++) {
            if (progress.getFinishedLevelIds().contains(
                    levels.getLevelIds(Level.Theme.woods).get(i), false)) {
                woodsCompleted++;
            }
        }

        for (int i = 0; i < levels.getLevelIds(Level.Theme.sky).size; i++) {
            if (progress.getFinishedLevelIds().contains(
                    levels.getLevelIds(Level.Theme.sky).get(i), false)) {
                skyCompleted++;
            }
        }

        woodsCountLabel.setText(woodsCompleted + "/" + woodsTotal);
        skyCountLabel.setText(skyCompleted + "/" + skyTotal);

        // Buttons
        woodsButtonBounds.set(hudViewport.getWorldWidth() * 0.3f - 663f, 741f, 1326f, 1326f);
        skyButtonBounds.set(hudViewport.getWorldWidth() * 0.7f - 663f, 741f, 1326f, 1326f);

        // On first visit
        if (firstFrame) {
            firstFrame = false;
            gameDialogs.showBetaDialog();
        } else {
            messageQueue.showNextMessage();
        }
    }

    @Override
    public void hide() {
        // Undoes both additions made in show.
        input.removeProcessor(this);
        input.removeProcessor(stage);
    }

    @Override
    public void render() {
        // Background
        Gdx.gl.glClearColor(ColorPalette.currentColor.r, ColorPalette.currentColor.g,
                ColorPalette.currentColor.b, ColorPalette.currentColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(camera.combined);

        batch.begin();
        // The full-size texture is drawn first so the leaves, tiles and bars are layered on top of
        // it.
        batch.draw(backgroundTexture, 0f, 0f, hudViewport.getWorldWidth(), hudViewport.getWorldHeight());

        // Leafs and world images
        background.draw(batch);

        // Progress bar
        batch.draw(progressBar, hudViewport.getWorldWidth() * 0.3f - 387f + 130f, 388f, 774f, 13f);
        batch.draw(progressBar, hudViewport.getWorldWidth() * 0.7f - 387f + 130f, 388f, 774f, 13f);

        // Flushed before any scissor is pushed, so the unclipped tracks are not cut by the clip
        // applied next.
        batch.flush();

        // Fill bar
        batch.setColor(228f / 255f, 69f / 255f, 187f / 255f, 1f);
        // Skipped at zero. A positive count means the total is also positive, because each counted
        // id belongs to the total, so the division below never divides by zero.
        if (woodsCompleted > 0) {
            scissorArea.set(0f, 0f, 0f, 0f);
            // The fill width is the completed fraction of 774; 9 of 45 levels gives 0.2 × 774 =
            // 154.8 units.
            scissorBounds.set(hudViewport.getWorldWidth() * 0.3f - 387f + 130f, 388f,
                    (float) woodsCompleted / woodsTotal * 774f, 13f);
            // Converts the world-space fill rectangle to screen pixels with the camera and the
            // batch transform, then clips drawing to it.
            ScissorStack.calculateScissors(camera, batch.getTransformMatrix(), scissorBounds, scissorArea);
            ScissorStack.pushScissors(scissorArea);
            batch.draw(progressBar, hudViewport.getWorldWidth() * 0.3f - 387f + 130f, 388f, 774f, 13f);
            // Flushed while the scissor is still pushed; popping first would render the queued bar
            // at full length.
            batch.flush();
            ScissorStack.popScissors();
        }

        if (skyCompleted > 0) {
            scissorArea.set(0f, 0f, 0f, 0f);
            scissorBounds.set(hudViewport.getWorldWidth() * 0.7f - 387f + 130f, 388f,
                    (float) skyCompleted / skyTotal * 774f, 13f);
            ScissorStack.calculateScissors(camera, batch.getTransformMatrix(), scissorBounds, scissorArea);
            ScissorStack.pushScissors(scissorArea);
            batch.draw(progressBar, hudViewport.getWorldWidth() * 0.7f - 387f + 130f, 388f, 774f, 13f);
            batch.flush();
            ScissorStack.popScissors();
        }
        batch.setColor(Color.WHITE);

        // Gui
        batch.end();
        // The stage draws after batch.end, since it runs its own begin and end on the shared
        // batch.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // No implementation required.
    }

    @Override
    public void dispose() {
        // No implementation required.
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Unprojected into hudViewport coordinates, the same space as the tile bounds.
        touchPoint.set(screenX, screenY);
        hudViewport.unproject(touchPoint);

        // Cleared on every press so an earlier press cannot complete on this release.
        woodsPressed = false;
        skyPressed = false;

        if (woodsButtonBounds.contains(touchPoint)) {
            woodsPressed = true;
            soundPlayer.play("sound/gui_button_touch_down.wav", 1f);
            return true;
        } else if (levelLifecycle.isUnlocked() && skyButtonBounds.contains(touchPoint)) {
            skyPressed = true;
            soundPlayer.play("sound/gui_button_touch_down.wav", 1f);
            return true;
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        touchPoint.set(screenX, screenY);
        hudViewport.unproject(touchPoint);

        // A release outside the pressed tile falls through and returns false, so dragging off a
        // tile cancels it.
        if (woodsPressed && woodsButtonBounds.contains(touchPoint)) {
            openWoodsScene();
            woodsPressed = false;
            soundPlayer.play("sound/gui_button_touch_up.wav", 1f);
            return true;
        } else if (skyPressed && skyButtonBounds.contains(touchPoint)) {
            openSkyScene();
            skyPressed = false;
            soundPlayer.play("sound/gui_button_touch_up.wav", 1f);
            return true;
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    private void openSkyScene() {
        // Sends the game scene class and the chosen theme as the SWITCH_SCENE payload; whoever
        // handles the event does the actual switch.
        eventBus.fireWith(GameEvent.SWITCH_SCENE, new ObjectArray(GameScene.class, Level.Theme.sky));
    }

    private void openWoodsScene() {
        eventBus.fireWith(GameEvent.SWITCH_SCENE, new ObjectArray(GameScene.class,
                Level.Theme.woods));
    }
}
