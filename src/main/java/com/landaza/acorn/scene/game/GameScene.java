/*
 * Shows a themed level-select scene: a woods or sky backdrop is drawn in layers around the
 * level-select screen, with a UI stage on top holding the title, back button, settings dialog and
 * unlock popup. The constructor reads the public fields right after the inject call, so injection
 * must come first. show() adds the stage, this scene and the level-select screen to the shared
 * input multiplexer in that order, and hide() removes them. Level lifecycle callbacks open or
 * close the unlock popup and pass unlock work to the level-select screen.
 */
package com.landaza.acorn.scene.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.ads.AdManager;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.services.LevelListener;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.backdrop.CloudBackdrop;
import com.landaza.acorn.scene.backdrop.WoodsBackdrop;
import com.landaza.acorn.scene.settings.OutsideClickDismissDialog;
import com.landaza.acorn.scene.settings.SettingsDialog;
import com.landaza.acorn.scene.game.backdrop.GroundTiles;
import com.landaza.acorn.scene.game.backdrop.Leaves;
import com.landaza.acorn.scene.game.backdrop.SkyBackdrop;
import com.landaza.acorn.scene.game.backdrop.Snowfall;
import com.landaza.acorn.scene.game.backdrop.TreeBackdrop;
import com.landaza.acorn.scene.d.injection.LevelSelectScreen;
import com.landaza.acorn.scene.worldselect.WorldSelectScreen;
import com.landaza.acorn.ui.ImageButton;
import com.landaza.acorn.ui.TextLabel;
import com.landaza.acorn.ui.WarningButton;
import com.landaza.acorn.i.unlockpopups.UnlockLevelsPopup;

public class GameScene implements InputProcessor, LevelListener, Scene {
	/**
	 * These public fields are never assigned in this class; the constructor reads them right after
	 * ComponentHolder.component.inject(this) and relies on that call to fill them.
	 */
	public com.badlogic.gdx.graphics.Camera levelCamera;
	public com.badlogic.gdx.graphics.Camera backgroundCamera;
	public Viewport viewport;
	public Viewport uiViewport;
	public SpriteBatch batch;
	public ShapeRenderer shapeRenderer;
	public InputMultiplexer input;
	public TextureAtlas uiAtlas;
	public TextureAtlas effectsAtlas;
	public LocalizedStrings strings;
	public LevelCatalog levelCatalog;
	public AdManager adManager;
	public AssetManager assets;
	public LevelLifecycle levelLifecycle;

	private WoodsBackdrop woodsBackdrop;
	private CloudBackdrop cloudBackdrop;
	private com.landaza.acorn.scene.game.backdrop.WoodsBackdrop woodsTrees;
	private SkyBackdrop skyBackdrop;
	private TreeBackdrop treeBackdrop;
	private GroundTiles groundTiles;

	private LevelSelectScreen levelSelectScreen;

	private Stage stage;
	private TextLabel titleLabel;
	private ImageButton backButton;
	private SettingsDialog settingsDialog;

	/**
	 * Outline of x,y pairs in the world units of viewport; a touch inside it is consumed for the
	 * woods theme. The outline starts and ends at -100, so touches at the bottom-left edge still
	 * fall inside.
	 */
	private Polygon woodsTouchArea = new Polygon(new float[] { -100, -100, -100, 1151.9999f, 5.119995f, 1151.9999f, 161.28003f, 1052.1599f, 261.12f, 785.9199f,
		440.32007f, 801.2799f, 596.48f, 673.27997f, 655.36f, 440.31995f, 862.72f, 371.1999f, 1016.32007f, 245.76001f, 1144.32f, 5.119995f, 1144.32f, -100, });
	/**
	 * Sky-theme counterpart with six vertices; isInTouchArea chooses between the two outlines by
	 * currentTheme.
	 */
	private Polygon skyTouchArea = new Polygon(new float[] { -100, -100, -100, 1251, 10, 1251, 570.88f, 1070.08f, 1425.92f, 320, 1425.92f, -100, });
	private Vector2 touchPoint = new Vector2();
	/**
	 * Starts as woods, so the title built in the constructor reads the "theme.woods.title" text
	 * until setTheme changes it.
	 */
	private Level.Theme currentTheme = Level.Theme.woods;

	private Snowfall dustBack;
	private Snowfall dustFront;
	private Leaves leavesBack;
	private Leaves leavesFront;

	private UnlockLevelsPopup unlockPopup;

	public GameScene() {
		ComponentHolder.component.inject(this);
		woodsBackdrop = new WoodsBackdrop();
		cloudBackdrop = new CloudBackdrop();
		woodsTrees = new com.landaza.acorn.scene.game.backdrop.WoodsBackdrop();
		skyBackdrop = new SkyBackdrop();
		treeBackdrop = new TreeBackdrop();
		groundTiles = new GroundTiles();
		levelSelectScreen = new LevelSelectScreen(this);

		// The stage shares the injected batch and uiViewport, so UI coordinates are in design
		// units and not in level-camera units.
		stage = new Stage(uiViewport, batch);

		titleLabel = new TextLabel(uiViewport, assets.get("REG_HEADLINE.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class));
		// The key is built from the enum name, for example woods gives "theme.woods.title";
		// setTheme rebuilds it the same way.
		titleLabel.setText(strings.getText("theme." + currentTheme.name() + ".title"));
		titleLabel.setX(721);
		titleLabel.setY(2055);
		stage.addActor(titleLabel);

		backButton = new ImageButton(uiViewport, uiAtlas, "hud_btn_exit_on_v1.0", "hud_btn_exit_pressed_v1.0");
		backButton.setPosition(76, 76);
		backButton.setListener(new ImageButton.ClickCallback() {
			@Override
			public void onClick() {
				// Leaves for the world-select scene through the event dispatcher, the same path
				// keyDown takes for Escape or Back.
				ComponentHolder.component.getEventDispatcher().dispatch(GameEvent.SWITCH_SCENE, WorldSelectScreen.class);
			}
		});
		stage.addActor(backButton);

		final WarningButton settingsButton = new WarningButton(uiViewport, uiAtlas, "hud_btn_settings_on_v1.0", "hud_btn_settings_pressed_v1.0");
		// Places the button from the right edge: design width minus the 76 margin the back button
		// uses on the left, minus a further 344.
		settingsButton.setPosition(settingsButton.toDesign(uiViewport.getWorldWidth()) - 76 - 344, 76);
		settingsDialog = new SettingsDialog(uiViewport);
		// The stage receives this wrapper, not settingsDialog itself; the wrapper is given the
		// dialog to dismiss on an outside click.
		OutsideClickDismissDialog dismissDialog = new OutsideClickDismissDialog(uiViewport, settingsDialog, true);
		stage.addActor(settingsButton);
		stage.addActor(dismissDialog);
		settingsButton.setListener(new WarningButton.WarningClickCallback() {
			@Override
			public void onClick() {
				if (settingsDialog.isOpen()) {
					settingsDialog.setOpen(false);
				} else {
					settingsDialog.setOpen(true);
				}
			}
		});
		// The settings button is disabled while the dialog is shown and re-enabled on hide, so the
		// button cannot toggle it again while it is open.
		settingsDialog.addListener(new SettingsDialog.SettingsListener() {
			@Override
			public void onHide() {
				settingsButton.setEnabled(true);
			}

			@Override
			public void onShow() {
				settingsButton.setEnabled(false);
			}
		});

		// Dust and leaf effect layers use the same counts, sizes and regions as the start-screen
		// Backdrop.
		dustBack = new Snowfall(9, 30, 0.85f, 0.15f, effectsAtlas.findRegion("woods_FX_dust_2_36perc"));
		dustFront = new Snowfall(7, 40, 0.65f, 0.15f, effectsAtlas.findRegion("woods_FX_dust_1_20perc"));
		leavesBack = new Leaves(4, 90, 0.85f, 0.15f, effectsAtlas.findRegion("woods_FX_dust_0_75perc"));
		leavesFront = new Leaves(4, 120, 0.85f, 0.15f, effectsAtlas.findRegion("woods_FX_dust_0_75perc"));

		// The popup reports to levelSelectScreen and stays disabled until onLevelNotPlayable opens
		// it.
		unlockPopup = new UnlockLevelsPopup(uiViewport);
		unlockPopup.addListener(levelSelectScreen);
		unlockPopup.setEnabled(false);
		stage.addActor(unlockPopup);

		levelLifecycle.addListener(this);
	}

	@Override
	public void show() {
		levelCatalog.getLevels();
		logging.core.Logger.log("scene", GameScene.class.getSimpleName());

		// Order matters: the multiplexer asks processors in turn and stops at the first that
		// returns true, so the stage sees input first, then this scene's touch-area filter, then
		// the level-select screen.
		input.addProcessor(stage);
		input.addProcessor(this);
		input.addProcessor(levelSelectScreen);

		levelSelectScreen.loadLevels();
		// Levels are loaded first so advanceLevel works on the freshly loaded set.
		levelSelectScreen.advanceLevel();
		// render clears the screen with ColorPalette.currentColor, so this sets the background of
		// this scene.
		ColorPalette.currentColor = ColorPalette.teal;

		// Lets the Android Back key reach keyDown instead of closing the app; hide turns this off
		// again.
		Gdx.input.setCatchBackKey(true);

	}

	@Override
	public void hide() {
		input.removeProcessor(this);
		input.removeProcessor(stage);
		input.removeProcessor(levelSelectScreen);

		Gdx.input.setCatchBackKey(false);
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(ColorPalette.currentColor.r, ColorPalette.currentColor.g, ColorPalette.currentColor.b, ColorPalette.currentColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Checked every frame, so the back button cannot be pressed while settings are open.
		if (settingsDialog.isOpen()) {
			backButton.setEnabled(false);
		} else {
			backButton.setEnabled(true);
		}

		// Backdrop and effects use backgroundCamera, and only the level-select screen uses
		// levelCamera; switching back afterwards draws ground, trees and leaves over the levels.
		if (currentTheme == Level.Theme.woods) {
			batch.begin();
			batch.setProjectionMatrix(backgroundCamera.combined);
			woodsBackdrop.draw(batch);

			dustBack.render(batch);

			batch.setProjectionMatrix(levelCamera.combined);
			levelSelectScreen.render(batch);

			batch.setProjectionMatrix(backgroundCamera.combined);

			dustFront.render(batch);
			groundTiles.render(batch);
			treeBackdrop.render(batch);

			leavesBack.render(batch);

			woodsTrees.render(batch);

			leavesFront.render(batch);

			batch.end();
		}

		// Same layering with the cloud and sky layers; a theme other than woods or sky draws only
		// the stage.
		if (currentTheme == Level.Theme.sky) {
			batch.begin();
			batch.setProjectionMatrix(backgroundCamera.combined);
			cloudBackdrop.draw(batch);

			dustBack.render(batch);

			batch.setProjectionMatrix(levelCamera.combined);
			levelSelectScreen.render(batch);

			batch.setProjectionMatrix(backgroundCamera.combined);

			dustFront.render(batch);
			groundTiles.render(batch);
			treeBackdrop.render(batch);

			leavesBack.render(batch);

			skyBackdrop.render(batch);

			leavesFront.render(batch);

			batch.end();

		}

		// The stage is drawn last so the UI sits above every backdrop layer.
		stage.act();
		stage.draw();

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean keyDown(int keycode) {
		// With settings open the key is not handled and false is returned, so other processors may
		// react to it.
		if ((Keys.ESCAPE == keycode || Keys.BACK == keycode) && !settingsDialog.isOpen()) {

			ComponentHolder.component.getEventDispatcher().dispatch(GameEvent.SWITCH_SCENE, WorldSelectScreen.class);
			return true;
		}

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

	/**
	 * Converts a screen position into the world units of viewport, the same units as the outlines;
	 * touchPoint is reused to avoid a new vector per event.
	 */
	private boolean isInTouchArea(int screenX, int screenY) {
		touchPoint.set(screenX, screenY);
		viewport.unproject(touchPoint);

		if (currentTheme == Level.Theme.woods) {
			return woodsTouchArea.contains(touchPoint);
		} else if (currentTheme == Level.Theme.sky) {
			return skyTouchArea.contains(touchPoint);
		}

		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Returning true consumes the event, so the level-select screen, added after this scene,
		// never receives touches inside the outline.
		return isInTouchArea(screenX, screenY);

	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return isInTouchArea(screenX, screenY);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return isInTouchArea(screenX, screenY);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Opens the unlock popup for a level the player cannot play yet.
	 */
	public void onLevelNotPlayable(Level level) {
		unlockPopup.setLevel(level);
		unlockPopup.setOpen(true);
	}

	@Override
	public void onLevelLoad(Level level) {
		// Any open unlock popup is closed before the unlock for the loaded level starts.
		if (unlockPopup.isOpen()) {
			unlockPopup.setOpen(false);
		}
		levelSelectScreen.startUnlockForLevel(level);
	}

	@Override
	public void onReset() {
		if (unlockPopup.isOpen()) {
			unlockPopup.setOpen(false);
		}
		// Same as onLevelLoad but starts the unlock for all levels.
		levelSelectScreen.startUnlockForAll();
	}

	public void setTheme(Level.Theme theme) {
		// Changes the theme. render and isInTouchArea read currentTheme every frame, so the
		// backdrop switches on the next frame. Levels are reloaded after the level-select screen
		// receives the new theme.
		currentTheme = theme;
		levelSelectScreen.setTheme(currentTheme);
		levelSelectScreen.loadLevels();
		titleLabel.setText(strings.getText("theme." + currentTheme.name() + ".title"));
		groundTiles.setTheme(currentTheme);
	}
}
