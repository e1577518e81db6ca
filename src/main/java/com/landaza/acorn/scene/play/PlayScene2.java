package com.landaza.acorn.scene.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelIDList;
import com.landaza.acorn.container.level.LevelList;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.services.LevelListener;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.ui.ImageButton;
import com.landaza.acorn.scene.settings.OutsideClickDismissDialog;
import com.landaza.acorn.tutorial.TutorialView;
import com.landaza.acorn.scene.play.levels.LevelManager;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.o.credits.LevelRegistry;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.game.GameScene;
import com.landaza.acorn.scene.game.backdrop.Snowfall;
import com.landaza.acorn.scene.game.backdrop.Leaves;
import com.landaza.acorn.scene.backdrop.WoodsBackdrop;
import com.landaza.acorn.scene.backdrop.CloudBackdrop;
import com.landaza.acorn.scene.settings.SettingsDialog;
import com.landaza.acorn.i.popups.StuckPopup;
import com.landaza.acorn.i.popups.PathfinderPopup;
import com.landaza.acorn.i.popups.PathfinderHudButton;
import com.landaza.acorn.i.unlockpopups.UnlockLevelsPopup;
import com.landaza.acorn.ui.AbilityBar;
import com.landaza.acorn.ui.WarningButton;
import com.landaza.acorn.ui.Toggleable;

/**
 * Responsible for the rendering and behaviour of the playscene.
 */
public class PlayScene2 implements InputProcessor, LevelListener, Toggleable,
		EventListener<GameEvent>, Scene, LevelManager.LevelListener, TutorialView.Callback {

    public SpriteBatch batch;

    public com.badlogic.gdx.graphics.g2d.TextureAtlas atlas;

    public com.badlogic.gdx.graphics.Camera camera;

    public Viewport hudViewport;

    public Viewport worldViewport;

    public AccountHolder accountHolder;

    public PrefabList prefabList;

    public FinishedLevelsStore progressStore;

    public EventDispatcher<GameEvent> eventBus;

    public com.badlogic.gdx.Preferences preferences;

    public InputMultiplexer inputProcessor;

    public InputMultiplexer eventListenerRegistry;

    public LevelRegistry levelRegistry;

    public com.badlogic.gdx.graphics.g2d.TextureAtlas iconAtlas;

	public TutorialView tutorialView;

	public LevelLifecycle levelLifecycle;

    private Level level;

    private String levelId;

    private PlayScene playScene;

    private LevelList levelList;

    private LevelIDList levelIds;

    /**
     * Counts RESTART_LEVEL events on the current level. onLevelChanged resets it to 0, and at 6 or
     * more show() may offer the stuck popup.
     */
    private int restartCount = 0;

    /**
     * False while levelLifecycle.canPlay rejected the current level. While false, the touch and key
     * handlers consume input and show the blocked-level popup again.
     */
    private boolean levelReady = true;

    /**
     * True while the pathfinder shadows are on. A pathfinder button click then turns them off
     * instead of offering the popup.
     */
    private boolean pathfinderActive = false;

    /**
     * Component rendering the current level and its successor.
     */
    private LevelManager levelManager;

    /**
     * Background effects for the woods theme.
     */
    private WoodsBackdrop woodsEffects;

    /**
     * Background effects for the sky theme.
     */
    private CloudBackdrop skyEffects;

    /**
     * Stage which stores all the UI HUD elements.
     */
    private Stage stage;

    /**
     * Small prompt asking the user if they are stuck.
     */
    private StuckPopup stuckPopup;

    /**
     * Panel shown when the player wants to activate the pathfinder.
     */
    private PathfinderPopup pathfinderPopup;

	/**
	 * Popup which appears when the player attempts to play a level which
	 * cannot be played yet.
	 */
	private UnlockLevelsPopup blockedHintPopup;

	/**
	 * Whether the next show() should restore the pathfinder shadows.
	 */
	private boolean restartPending;

	/**
	 * Whether the pathfinder shadows were restored on the last show().
	 */
	private boolean restarting;

    /**
     * Buttons responded to by user on the HUD during the level.
     */
    private ImageButton replayButton;
    private ImageButton exitButton;
    private PathfinderHudButton pathfinderButton;
    private ImageButton midRestartButton;
    private WarningButton settingsButton;
    private SettingsDialog settingsPanel;

    /**
     * Bar of ability buttons.
     */
    private AbilityBar abilityBar;

    /**
     * Remembers whether the mid restart button was visible while the HUD is hidden.
     */
    private boolean replayWasVisible;

    /**
     * Dust particles drawn behind the level.
     */
    private Snowfall dustEmitterLarge;
    private Snowfall dustEmitterSmall;

    /**
     * Dust particles drawn in front of the level.
     */
    private Leaves leafEmitter;
    private Leaves leafEmitterAlt;

    public PlayScene2() {
        // This must run first, because worldViewport, batch, atlas and iconAtlas are set by
        // injection and every step below uses them.
        ComponentHolder.component.inject(this);

		levelManager = new LevelManager(this);

        woodsEffects = new WoodsBackdrop();
        skyEffects = new CloudBackdrop();

		stage = new Stage(worldViewport, batch);
		stuckPopup = new StuckPopup(worldViewport);
		// The popups hold this scene as their Toggleable, and enable() and disable() here drive
		// setHudVisible.
		stuckPopup.addListener(this);
		stuckPopup.setVisible(false);
		stage.addActor(stuckPopup);

		pathfinderPopup = new PathfinderPopup(worldViewport);
		pathfinderPopup.setVisible(false);
		pathfinderPopup.addListener(this);
		stage.addActor(pathfinderPopup);

		blockedHintPopup = new UnlockLevelsPopup(worldViewport);
		blockedHintPopup.setVisible(false);
		blockedHintPopup.addListener(this);
		stage.addActor(blockedHintPopup);

		/*
		 * Create buttons 
		 */
        replayButton = new ImageButton(worldViewport, atlas, "hud_btn_replay_on_v1.0", "hud_btn_replay_pressed_v1.0");
		replayButton.setPosition(76.0f, 76.0f);
		replayButton.setListener(new ImageButton.ClickCallback() {

			public void onClick() {
                // Outside the pathfinder, clearing restarting stops RESTART_LEVEL from setting
                // restartPending, so the restart comes back without shadows. With the pathfinder
                // on, the shadows carry over.
                if (!pathfinderActive) {
				    restarting = false;
                }
				ComponentHolder.component.eventDispatcher().fireWith(GameEvent.RESTART_LEVEL, level);
			}
		});
		stage.addActor(replayButton);

		exitButton = new ImageButton(worldViewport, atlas, "hud_btn_exit_on_v1.0", "hud_btn_exit_pressed_v1.0");
		exitButton.setPosition(76.0f, 496.0f);
		exitButton.setListener(new ImageButton.ClickCallback() {

			public void onClick() {
				ComponentHolder.component.eventDispatcher().fireWith(GameEvent.SWITCH_SCENE, GameScene.class);
			}
		});
		stage.addActor(exitButton);

		pathfinderButton = new PathfinderHudButton(worldViewport, atlas);
		pathfinderButton.setWidth(443.1511f);
		pathfinderButton.setHeight(344.0f);
		// The 443.1511 and 344.0 given to d and e are subtracted again here, together with the
		// 76-unit margin the other buttons use. Keep both pairs equal when changing them.
		pathfinderButton.setPosition(pathfinderButton.toDesign(worldViewport.getWorldWidth()) - 76.0f - 443.1511f,
				pathfinderButton.toDesign(worldViewport.getWorldHeight()) - 76.0f - 344.0f);
		pathfinderButton.setListener(new ImageButton.ClickCallback() {

			@Override
			public void onClick() {
				if (pathfinderActive) {
					//Disable the powerup
					playScene.setShadowsEnabled(false);
					pathfinderButton.setActive(false);
					pathfinderActive = false;
				} else {
					//Offer the pathfinder
					pathfinderPopup.setOpen(true);
				}
			}
		});
		stage.addActor(pathfinderButton);

		midRestartButton = new ImageButton(worldViewport, atlas, "hud_btn_replay_on_v1.0", "hud_btn_replay_pressed_v1.0");
		midRestartButton.setPosition(midRestartButton.toDesign(worldViewport.getWorldWidth() / 2.0f) - 172.0f, 496.0f);
		midRestartButton.setVisible(false);
		midRestartButton.setListener(new ImageButton.ClickCallback() {

			@Override
			public void onClick() {
				midRestartButton.setVisible(false);
				// Restarts the level in levelManager's current slot, which onLevelChanged also copies
				// into level.
				ComponentHolder.component.eventDispatcher().fireWith(GameEvent.RESTART_LEVEL, levelManager.getCurrentLevel().getLevel());
			}
		});

		stage.addActor(midRestartButton);

		settingsButton = new WarningButton(worldViewport, atlas, "hud_btn_settings_on_v1.0", "hud_btn_settings_pressed_v1.0");
		settingsButton.setPosition(settingsButton.toDesign(worldViewport.getWorldWidth()) - 76.0f - 344.0f, 76.0f);
		settingsPanel = new SettingsDialog(worldViewport);
		OutsideClickDismissDialog outsideClickDismiss = new OutsideClickDismissDialog(worldViewport, settingsPanel, true);
		stage.addActor(settingsButton);
		stage.addActor(outsideClickDismiss);
		settingsButton.setListener(new WarningButton.WarningClickCallback() {

			@Override
			public void onClick() {
				if (settingsPanel.isVisible()) {
					settingsPanel.setVisible(false);
				} else {
					settingsPanel.setVisible(true);
				}
			}
		});

		// Opening settings hides the HUD and closing it restores the HUD. setHudVisible keeps the
		// mid restart button's state across that pair.
		settingsPanel.addListener(new SettingsDialog.SettingsListener() {

			@Override
			public void onHide() {
				setHudVisible(true);
			}

			@Override
			public void onShow() {
				setHudVisible(false);
			}
		});

		abilityBar = new AbilityBar(worldViewport);
		abilityBar.setY(76.0f);
		stage.addActor(abilityBar);

		dustEmitterLarge = new Snowfall(9, 30, 0.85f, 0.15f, iconAtlas.findRegion("woods_FX_dust_2_36perc"));
		dustEmitterSmall = new Snowfall(7, 40, 0.65f, 0.15f, iconAtlas.findRegion("woods_FX_dust_1_20perc"));

		leafEmitter = new Leaves(4, 90, 0.85f, 0.15f, iconAtlas.findRegion("woods_FX_dust_0_75perc"));
		leafEmitterAlt = new Leaves(4, 120, 0.85f, 0.15f, iconAtlas.findRegion("woods_FX_dust_0_75perc"));
    }

    @Override
    public void show() {
        logging.core.Logger.log("scene", PlayScene2.class.getSimpleName());

        //Reset the ability bar
        abilityBar.reset();

		// Paired with removeListener in hide(). A restart calls hide() then show(), so each
		// registration here needs its removal there.
		levelLifecycle.addListener(this);

        Gdx.app.log(PlayScene2.class.getSimpleName(), "Load current game world.");
        // setLevel() must have been called before show(), because level is only assigned there and
        // in onLevelChanged.
        playScene = new PlaySceneImpl(level, prefabList);

		pathfinderButton.setVisible(true);

        /*
         * Restore the shadows to the scene, if the user specifically
         * activated the pathfinder
         */
		restarting = false;
        if (restartPending) {
            playScene.setShadowsEnabled(true);
            restartPending = false;
			restarting = true;
			pathfinderButton.setActive(true);
			pathfinderActive = true;
        }

        // A null next level leaves the next slot empty, and the current level still loads.
        Level nextLevel = levelIds.getNextLevel(level, levelList);
        PlaySceneImpl nextScene = null;
        if (nextLevel != null) {
            Gdx.app.log(PlayScene2.class.getSimpleName(), "Load next game world.");
            nextScene = new PlaySceneImpl(nextLevel, prefabList);
        } else {
            Gdx.app.log(PlayScene2.class.getSimpleName(), "No next level found.");
        }

        //Refresh our levelManager with the new level and new next level
        levelManager.clearNext();
        levelManager.setCurrentLevel(playScene);
        levelManager.setNextLevel(nextScene);
        // The scene controller passes no size on a switch, and the exit tree spawns only once its
        // level has one.
        levelManager.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        playScene.start();
        // levelId is the id that PLAYER_FINISHED_LEVEL marks as finished.
        levelId = playScene.getLevel().getId();

        Gdx.input.setCatchBackKey(true);
        eventListenerRegistry.addProcessor(stage);
        eventListenerRegistry.addProcessor(inputProcessor);
        eventListenerRegistry.addProcessor(this);
        // These six registrations are matched one for one by the removals in hide().
        eventBus.addListener(this, GameEvent.RESTART_LEVEL);
        eventBus.addListener(this, GameEvent.PLAYER_FINISHED_LEVEL);
        eventBus.addListener(this, GameEvent.RESTART_LEVEL_WITH_SOLUTION);
        eventBus.addListener(this, GameEvent.SHOW_MID_RESTART_BUTTON);
        eventBus.addListener(this, GameEvent.ACTIVATE_PATHFINDER_BUTTON);
        eventBus.addListener(this, GameEvent.DISABLE_PATHFINDER_BUTTON);
        midRestartButton.setVisible(false);
        ColorPalette.currentColor = ColorPalette.teal;
		tutorialView.setCallback(this);
		tutorialView.onLevel(level);

		// The stuck prompt needs at least 6 restarts of this level, the game.showStuckPopup
		// preference (read with true as the second argument), and a pathfinder amount above 0.
		if (restartCount >= 6 && preferences.getBoolean("game.showStuckPopup", true) && levelRegistry.getAmount() > 0) {
			stuckPopup.setOpen(true);
		}

		// Reset on each show so that a playable level clears a block left from before. A blocked
		// level stops levelManager and shows the popup.
		levelReady = true;
		if (!levelLifecycle.canPlay(level)) {
			levelManager.setRunning(false);
			blockedHintPopup.setLevel(level);
			blockedHintPopup.setOpen(true);
			levelReady = false;
		}
    }

    @Override
    public void hide() {
		levelManager.setRunning(false);
		levelManager.dispose();
        eventBus.removeListener(this, GameEvent.RESTART_LEVEL);
        eventBus.removeListener(this, GameEvent.PLAYER_FINISHED_LEVEL);
        eventBus.removeListener(this, GameEvent.RESTART_LEVEL_WITH_SOLUTION);
        eventBus.removeListener(this, GameEvent.SHOW_MID_RESTART_BUTTON);
        eventBus.removeListener(this, GameEvent.ACTIVATE_PATHFINDER_BUTTON);
        eventBus.removeListener(this, GameEvent.DISABLE_PATHFINDER_BUTTON);
        eventListenerRegistry.removeProcessor(this);
        eventListenerRegistry.removeProcessor(stage);
        eventListenerRegistry.removeProcessor(inputProcessor);
        Gdx.input.setCatchBackKey(false);
        logging.core.Logger.log("current_level", null);
        logging.core.Logger.log("next_level", null);
		levelLifecycle.removeListener(this);
    }

    @Override
    public void resize(int width, int height) {
        levelManager.resize(width, height);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(ColorPalette.currentColor.r,
                ColorPalette.currentColor.g,
                ColorPalette.currentColor.b,
                ColorPalette.currentColor.a);
        // GL_COLOR_BUFFER_BIT
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // Themes other than woods and sky draw no backdrop. Dust is drawn before levelManager.update()
        // and the leaves after it.
        if (playScene.getLevel().getTheme() == Level.Theme.woods) {
            woodsEffects.draw(batch);
        }
        if (playScene.getLevel().getTheme() == Level.Theme.sky) {
            skyEffects.draw(batch);
        }

        dustEmitterLarge.render(batch);
        dustEmitterSmall.render(batch);

        levelManager.update();

        batch.setProjectionMatrix(camera.combined);
        leafEmitter.render(batch);
        leafEmitterAlt.render(batch);
        batch.end();

        stage.act();
        stage.draw();
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return tryShowBlockedHint();
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return tryShowBlockedHint();
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return tryShowBlockedHint();
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        if ((keycode == Keys.ESCAPE || keycode == Keys.BACK) && !settingsPanel.isVisible()) {
            // This is not taken while settingsPanel.isVisible() is true, and the key then falls through
            // with false.
            ComponentHolder.component.eventDispatcher().fireWith(GameEvent.SWITCH_SCENE, GameScene.class);
            return true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return tryShowBlockedHint();
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

	/**
	 * The touch and key callbacks return true, consuming the input, only while the level is
	 * blocked. Otherwise they return false.
	 */
	private boolean tryShowBlockedHint() {
        //If level was blocked, then let the user know
        if (!levelReady) {
			blockedHintPopup.setOpen(true);
			return true;
		}

		return false;
	}

    @Override
    public void onEvent(GameEvent event, Object data) {
        if (event == GameEvent.RESTART_LEVEL) {
			// The pathfinder shadows carry into the restart only if the last show() restored them.
			// restartCount feeds the stuck popup check in show().
			if (restarting) {
				restartPending = true;
			}
            restartCount++;
            // hide() runs before show() so that listeners and input processors are removed before
            // show() adds them again.
            hide();
            show();
        }
        if (event == GameEvent.RESTART_LEVEL_WITH_SOLUTION) {
            // A solution restart always restores the shadows and does not count toward the stuck
            // popup.
            restartPending = true;
            hide();
            show();
        }
        // levelId is kept current by show() and onLevelChanged, so the finished mark goes to the
        // level being played.
        if (event == GameEvent.PLAYER_FINISHED_LEVEL) {
            /*
             * Mark the level as finished
             */
            progressStore.markFinished(levelId);
        }
        if (event == GameEvent.SHOW_MID_RESTART_BUTTON) {
            midRestartButton.setVisible(true);
        }
        if (event == GameEvent.ACTIVATE_PATHFINDER_BUTTON) {
            /*
             * Display the button again.
             */
            pathfinderButton.setVisible(true);
        }
        if (event == GameEvent.DISABLE_PATHFINDER_BUTTON) {
			pathfinderButton.setVisible(false);
        }
    }

    /**
     * Toggles the hud, used to show and hide it when the user opens and closes
     * a dialog.
     * @param visible     Whether it should be visible.
     */
    private void setHudVisible(boolean visible) {
        if (visible) {
            settingsButton.setVisible(true);
            replayButton.setVisible(true);
            exitButton.setVisible(true);
            pathfinderButton.setVisible(true);
            midRestartButton.setVisible(replayWasVisible);
            eventBus.fire(GameEvent.ABILITY_BUTTON_BAR_SHOW);
        } else {
            settingsButton.setVisible(false);
            replayButton.setVisible(false);
            exitButton.setVisible(false);
            pathfinderButton.setVisible(false);
            // Captured before hiding so that setHudVisible(true) restores the button as it was.
            // Two hides in a row would record it as hidden.
            replayWasVisible = midRestartButton.isVisible();
            midRestartButton.setVisible(false);
            eventBus.fire(GameEvent.ABILITY_BUTTON_BAR_HIDE);
        }
    }

    /**
     * The level in the currentLevel slot has now changed, refresh
     * the next level of whatever the current level
     * is now.
     */
    @Override
    public void onLevelChanged(PlayScene scene) {
        // Keeps playScene, level and levelId in step with levelManager's current slot, and the successor
        // is rebuilt from the new level.
        playScene = scene;
        level = playScene.getLevel();
        levelId = playScene.getLevel().getId();

        /*
         * Load the level after the new current level
         */
        Level nextLevel = levelIds.getNextLevel(level, levelList);
        PlaySceneImpl nextScene = null;
        if (nextLevel != null) {
            nextScene = new PlaySceneImpl(nextLevel, prefabList);
        }
        levelManager.setNextLevel(nextScene);
        tutorialView.onLevel(level);
        // The restart count, the shadow carry-over and the pathfinder state are per level, so all
        // reset here.
        restartCount = 0;
		restarting = false;
		pathfinderActive = false;
		pathfinderButton.setActive(false);

		// This only blocks. levelReady goes back to true through onLevelLoad, onReset or the next
		// show().
		if (!levelLifecycle.canPlay(level)) {
			levelManager.setRunning(false);
            blockedHintPopup.setLevel(playScene.getLevel());
			blockedHintPopup.setOpen(true);
			levelReady = false;
		}
	}

    /**
     * Must be called before show(), which builds the playScene from this level.
     */
    public void setLevel(Level level) {
        this.level = level;
        restartCount = 0;
    }

    /**
     * show() and onLevelChanged use this together with levelIds to find the next level.
     */
    public void setLevelList(LevelList list) {
        levelList = list;
    }

    public void setLevelIds(LevelIDList list) {
        levelIds = list;
    }

    /**
     * Shows a tutorial popup over the level; like the other popups it hides the HUD while open.
     */
    @Override
    public void onTutorial(com.landaza.acorn.tutorial.TutorialScreen screen) {
        screen.addListener(this);
        stage.addActor(screen);
        screen.setOpen(true);
    }

    @Override
    public void disable() {
        // disable() shows the HUD and enable() hides it. The popups hold this scene as their
        // Toggleable.
        setHudVisible(true);
    }

    @Override
    public void enable() {
        setHudVisible(false);
    }

	@Override
	public void onLevelLoad(Level loadedLevel) {
		// Play resumes only if it had been blocked, and a running level is left as it is.
		if (!levelReady) {
			levelReady = true;
			levelManager.setRunning(true);
		}

		/*
		 * Only bother checking if this is the level we were on
		 */
		if (level.getId().equals(loadedLevel.getId())) {
			// The popup and HUD are touched only when the loaded level is the current one. level
			// must be non-null here.
			blockedHintPopup.setVisible(false);
            setHudVisible(true);
		}
	}

	@Override
	public void onReset() {
		if (!levelReady) {
			levelReady = true;
			levelManager.setRunning(true);
		}

		// Unlike onLevelLoad, a reset closes the popup and restores the HUD whatever level is
		// current.
		blockedHintPopup.setVisible(false);
        setHudVisible(true);
	}
}
