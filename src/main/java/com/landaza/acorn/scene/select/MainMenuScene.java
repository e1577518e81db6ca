/*
 * Builds a menu with two scrolling button lists: one button for each level file and one for each
 * theme file. Releasing a button asks the scene switcher to open EditorScene with the level's id,
 * or ThemeEditorScene with the theme's file name. The constructor fills the public fields by
 * injection and only then builds the stage and both panes. Each show reads both directories again,
 * rebuilds the buttons and registers this scene and the stage with the input multiplexer, and hide
 * removes both again. render clears the screen with the shared palette color, then updates and
 * draws the stage.
 */
package com.landaza.acorn.scene.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.widget.LabeledRegionActor;
import com.landaza.acorn.scene.widget.scroll.ScrollLayout;
import logging.core.Logger;

import java.util.Comparator;

public class MainMenuScene implements InputProcessor, Scene {
	
	/**
	 * show adds this scene first and then the stage. Every key and touch method of this class
	 * returns false, so the multiplexer passes each event on to the stage.
	 */
	public InputMultiplexer inputRegistry;
	public SpriteBatch batch;
	public Viewport viewport;
	public com.badlogic.gdx.assets.AssetManager assets;
	public TextureAtlas atlas;
	/**
	 * Gets a SWITCH_SCENE event whose argument holds the target scene class and either a level id
	 * or a theme file name.
	 */
	public EventDispatcher<GameEvent> sceneSwitcher;
	public AccountHolder gameSession;
	
	/**
	 * Created once in the constructor and kept across shows; it holds both scroll panes.
	 */
	private Stage stage;
	
    private final ScrollLayout levelGroup;
    private final ScrollLayout themeGroup;
	
	public MainMenuScene() {
		Logger.log("scene", MainMenuScene.class.getSimpleName());
		// Must run before the stage is built, because viewport and batch are public fields set by
		// injection and new Stage reads both.
		ComponentHolder.component.inject(this);
		stage = new Stage(viewport, batch);
		levelGroup = new ScrollLayout();
        themeGroup = new ScrollLayout();
        ScrollPane pane = new ScrollPane(levelGroup);
        pane.setWidth(viewport.getWorldWidth());
        // The height is the world height less 200 and Y is 100, leaving 100 units above and below.
        // With a world height of 1080 the pane spans y 100 to 980.
        pane.setHeight(viewport.getWorldHeight() - 200);
        pane.setY(100);
        pane.setX(100);
        pane.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        pane.setFadeScrollBars(false);
        stage.addActor(pane);
        ScrollPane themePane = new ScrollPane(themeGroup);
        themePane.setWidth(viewport.getWorldWidth());
        themePane.setHeight(viewport.getWorldHeight() - 200);
        themePane.setY(100);
        // Both panes are as wide as the world. From x 900 on, the theme pane, added later, is
        // drawn over the level pane and is hit first by touches.
        themePane.setX(900);
        themePane.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        themePane.setFadeScrollBars(false);
        stage.addActor(themePane);
	}

	@Override
	public void show() {
		inputRegistry.addProcessor(this);
		inputRegistry.addProcessor(stage);

        // Every entry in the directory is parsed as a Level, in the order list returns them; the
        // sort below replaces that order.
        com.badlogic.gdx.files.FileHandle levelsDir = Gdx.files.local("../../flavors/data/main/assets/levels/");
        Array<Level> levels = new Array<Level>();
        for (com.badlogic.gdx.files.FileHandle levelFile : levelsDir.list()) {
            Level level = ComponentHolder.component.json().fromJson(Level.class, levelFile);
            levels.add(level);
        }
        // Orders names ignoring case and breaks ties with the case-sensitive compare, so "Alpha"
        // and "alpha" keep a fixed order: "Alpha" first, since 'A' sorts before 'a'.
        levels.sort(new Comparator<Level>() {
			@Override
			public int compare(final Level o1, final Level o2) {
				int compare = String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName());
				if(compare == 0) {
					return o1.getName().compareTo(o2.getName());
				} else {
					return compare;
				}
			}
		});
        // The scene is reused, so the buttons of an earlier show go first.
        levelGroup.clearChildren();
        for (final Level level : levels) {
            LabeledRegionActor button = new LabeledRegionActor(level.getName(), assets.get("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class), atlas.findRegion("btn_settings_blank"));
    		button.addListener(new ClickListener() {
    			@Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning true makes this listener the touch focus, so it gets the matching
                    // touchUp. stop keeps the press from reaching the button's parent layout and
                    // pane.
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Because touchDown claimed the pointer, this runs on release even when the
                    // pointer has left the button. The level is captured per loop pass, so each
                    // button sends its own id.
                    sceneSwitcher.dispatch(GameEvent.SWITCH_SCENE, new ObjectArray(EditorScene.class, level.getId()));
                    event.stop();
                }

    			@Override
    			public void touchDragged(InputEvent event, float x, float y, int pointer) {
    				event.stop();
    			}
    		});
    		levelGroup.addActor(button);
        }


        // Only file names are kept, extension included, and each name serves both as the button
        // label and as the event argument.
        com.badlogic.gdx.files.FileHandle themesDir = Gdx.files.local("../../flavors/data/main/assets/themes/");
        Array<String> themes = new Array<>();
        for (com.badlogic.gdx.files.FileHandle themeFile : themesDir.list()) {
        	themes.add(themeFile.name());
        }
        // Same ordering rule as for level names, applied to the theme file names.
        themes.sort(new Comparator<String>() {
            @Override
            public int compare(final String o1, final String o2) {
                int compare = String.CASE_INSENSITIVE_ORDER.compare(o1, o2);
                if(compare == 0) {
                    return o1.compareTo(o2);
                } else {
                    return compare;
                }
            }
        });

        themeGroup.clearChildren();

        for (final String theme : themes) {
            LabeledRegionActor button = new LabeledRegionActor(theme, assets.get("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class), atlas.findRegion("btn_settings_blank"));
            button.addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Sends the bare file name, the same text shown on the button.
                    sceneSwitcher.dispatch(GameEvent.SWITCH_SCENE, new ObjectArray(ThemeEditorScene.class, theme));
                    event.stop();
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    event.stop();
                }
            });
            themeGroup.addActor(button);
        }

        // currentColor is static and shared, so this scene sets it on every show. render clears the
        // screen with it.
        ColorPalette.currentColor = ColorPalette.teal;
	}

	@Override
	public void hide() {
		// Unregisters in the reverse of the order in which show registered.
		inputRegistry.removeProcessor(stage);
		inputRegistry.removeProcessor(this);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		// Reads the shared static color each frame, so it shows whatever value was last stored
		// there, which is teal after this scene's show.
		Gdx.gl.glClearColor(ColorPalette.currentColor.r, ColorPalette.currentColor.g, ColorPalette.currentColor.b, ColorPalette.currentColor.a);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    // act with no argument advances the actors by the frame delta, capped by the library,
	    // before draw renders them through the injected batch.
	    stage.act();
	    stage.draw();
	}

	@Override
	public void dispose() {
	}
	
	// INPUT
	
	@Override
	public boolean keyDown(int keycode) {
		// Key events are not handled here and fall through to the stage.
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
		// Returning false leaves every touch to the stage, the next processor in the multiplexer.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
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
	
}
