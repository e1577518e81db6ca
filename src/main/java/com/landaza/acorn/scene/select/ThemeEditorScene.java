package com.landaza.acorn.scene.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.common.ScreenUnits;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.widget.LabeledRegionActor;
import com.landaza.acorn.scene.widget.scroll.ScrollLayout;
import logging.core.Logger;

import java.util.Comparator;

public class ThemeEditorScene implements InputProcessor, Scene {
	
	public InputMultiplexer inputRegistry;
	public SpriteBatch batch;
	public Viewport viewport;
	public com.badlogic.gdx.assets.AssetManager assets;
	public TextureAtlas atlas;
	public EventDispatcher<GameEvent> sceneSwitcher;
	public AccountHolder gameSession;
	
	private static final float padding = ScreenUnits.scale(5);
	private static final float rowWidth = ScreenUnits.scale(1500);
	private static final float rowHeight = rowWidth * 0.1f;
	private String themeName;
	private Array<String> themeList = new Array<String>();;
	private Stage stage;
	private final Group themeRows;
	private ScrollPane themeScrollPane;
    private final ScrollLayout levelRows;
	private ScrollPane levelScrollPane;
	
	public ThemeEditorScene() {
		Logger.log("scene", ThemeEditorScene.class.getSimpleName());
		ComponentHolder.component.inject(this);
		stage = new Stage(viewport, batch);
        themeRows = new Group();
        themeScrollPane = new ScrollPane(themeRows);
        themeScrollPane.setWidth(viewport.getWorldWidth());
        themeScrollPane.setHeight(viewport.getWorldHeight() - 100);
        themeScrollPane.setY(50);
        themeScrollPane.setX(20);
        themeScrollPane.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        themeScrollPane.setFadeScrollBars(false);
        stage.addActor(themeScrollPane);
        levelRows = new ScrollLayout();
        levelScrollPane = new ScrollPane(levelRows);
        levelScrollPane.setWidth(viewport.getWorldWidth());
        levelScrollPane.setHeight(viewport.getWorldHeight() - 100);
        levelScrollPane.setY(50);
        levelScrollPane.setX(900);
        levelScrollPane.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);
        levelScrollPane.setFadeScrollBars(false);
        stage.addActor(levelScrollPane);
	}

	@Override
	public void show() {
		inputRegistry.addProcessor(this);
		inputRegistry.addProcessor(stage);
		com.badlogic.gdx.files.FileHandle themeFile = Gdx.files.local("../../flavors/data/main/assets/themes/" + themeName);
		JsonReader reader = new JsonReader();
		JsonValue jsonLevel = reader.parse(themeFile);
		// The scene is reused for every theme, so the list starts again from the file.
		themeList.clear();
		for (int i = 0; i < jsonLevel.size; i++) {
			if (!themeList.contains(jsonLevel.getString(i), false)) {
				themeList.add(jsonLevel.getString(i));
			}
		}
		rebuildThemeRows();
        ColorPalette.currentColor = ColorPalette.teal;
	}

	private void rebuildThemeRows() {
		themeRows.clearChildren();
        for (int i = 0; i < themeList.size; i++) {
        	String themeId = themeList.get(i);
            final Level level = ComponentHolder.component.json().fromJson(Level.class, Gdx.files.local("../../flavors/data/main/assets/levels/" + themeId + ".json"));
            LabeledRegionActor button = new LabeledRegionActor(level.getName(), assets.get("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class), atlas.findRegion("btn_settings_blank"));
    		button.addListener(new ClickListener() {
    			@Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    sceneSwitcher.dispatch(GameEvent.SWITCH_SCENE, new ObjectArray(EditorScene.class, level.getId()));
                    event.stop();
                }

    			@Override
    			public void touchDragged(InputEvent event, float x, float y, int pointer) {
    				event.stop();
    			}
    		});
    		Group rowTable = new Group();
    		rowTable.addActor(button);
    		button.setX(0);
    		button.setWidth(rowWidth);
    		button.setHeight(rowHeight);
    		button.setY(0);
    		rowTable.setX(ScreenUnits.scale(100f));
    		rowTable.setWidth(rowWidth + rowWidth * 0.3f);
    		rowTable.setHeight(rowHeight);
    		rowTable.setY((rowHeight + padding) * (i + 1));
    		final int rowIndex = i;
    		LabeledRegionActor upButton = new LabeledRegionActor("U", assets.get("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class), atlas.findRegion("btn_settings_blank"));
    		upButton.addListener(new ClickListener() {
    			@Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (rowIndex < themeList.size - 1) {
                    	String item = themeList.get(rowIndex);
                    	themeList.removeIndex(rowIndex);
                    	themeList.insert(rowIndex + 1, item);
                    	rebuildThemeRows();
                    }
                    event.stop();
                }

    			@Override
    			public void touchDragged(InputEvent event, float x, float y, int pointer) {
    				event.stop();
    			}
    		});
    		rowTable.addActor(upButton);
    		upButton.setX(rowWidth);
    		upButton.setWidth(rowWidth * 0.1f);
    		upButton.setHeight(rowHeight);
    		upButton.setY(0);
    		LabeledRegionActor downButton = new LabeledRegionActor("D", assets.get("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class), atlas.findRegion("btn_settings_blank"));
    		downButton.addListener(new ClickListener() {
    			@Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (rowIndex > 0) {
                    	String item = themeList.get(rowIndex);
                    	themeList.removeIndex(rowIndex);
                    	themeList.insert(rowIndex - 1, item);
                    	rebuildThemeRows();
                    }
                    event.stop();
                }

    			@Override
    			public void touchDragged(InputEvent event, float x, float y, int pointer) {
    				event.stop();
    			}
    		});
    		rowTable.addActor(downButton);
    		downButton.setX(rowWidth + rowWidth * 0.1f);
    		downButton.setWidth(rowWidth * 0.1f);
    		downButton.setHeight(rowHeight);
    		downButton.setY(0);
    		LabeledRegionActor removeButton = new LabeledRegionActor("R", assets.get("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class), atlas.findRegion("btn_settings_blank"));
    		removeButton.addListener(new ClickListener() {
    			@Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                	themeList.get(rowIndex);
                	themeList.removeIndex(rowIndex);
                	rebuildThemeRows();
                    event.stop();
                }

    			@Override
    			public void touchDragged(InputEvent event, float x, float y, int pointer) {
    				event.stop();
    			}
    		});
    		rowTable.addActor(removeButton);
    		removeButton.setX(rowWidth + rowWidth * 0.1f + rowWidth * 0.1f);
    		removeButton.setWidth(rowWidth * 0.1f);
    		removeButton.setHeight(rowHeight);
    		removeButton.setY(0);
    		themeRows.addActor(rowTable);
    		themeRows.setHeight((rowHeight + padding) * (i + 2));
        }
        themeScrollPane.layout();
        rebuildLevelRows();
	}
	
	private void rebuildLevelRows() {
		levelRows.clearChildren();
        com.badlogic.gdx.files.FileHandle levelsDir = Gdx.files.local("../../flavors/data/main/assets/levels/");
        Array<Level> levels = new Array<Level>();
        for (com.badlogic.gdx.files.FileHandle levelFile : levelsDir.list()) {
            Level level = ComponentHolder.component.json().fromJson(Level.class, levelFile);
            levels.add(level);
        }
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
        for (final Level level : levels) {
        	if (!themeList.contains(level.getId(), false)) {
	            LabeledRegionActor button = new LabeledRegionActor(level.getName(), assets.get("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class), atlas.findRegion("btn_settings_blank"));
	    		button.addListener(new ClickListener() {
	    			@Override
	                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
	                    event.stop();
	                    return true;
	                }
	
	                @Override
	                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	                	themeList.add(level.getId());
	                	rebuildThemeRows();
	                    event.stop();
	                }
	
	    			@Override
	    			public void touchDragged(InputEvent event, float x, float y, int pointer) {
	    				event.stop();
	    			}
	    		});
	    		levelRows.addActor(button);
        	}
        }
		levelScrollPane.layout();
	}

	@Override
	public void hide() {
		inputRegistry.removeProcessor(stage);
		inputRegistry.removeProcessor(this);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(ColorPalette.currentColor.r, ColorPalette.currentColor.g, ColorPalette.currentColor.b, ColorPalette.currentColor.a);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    stage.act();
	    stage.draw();
	}

	@Override
	public void dispose() {
	}
	
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	// INPUT
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		com.badlogic.gdx.files.FileHandle themeFile = Gdx.files.local("../../flavors/data/main/assets/themes/" + themeName);
		// S writes the theme list back to its file
		if (keycode == Keys.S) {
			themeFile.writeString(new StringBuilder("// AUTO GENERATED FILE - DO NOT EDIT\n").toString(), false);
			themeFile.writeString(new StringBuilder("[\n").toString(), true);
			for (int i = 0; i < themeList.size; i++) {
				if (i + 1 == themeList.size) {
					themeFile.writeString(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder("\"").toString()).append(themeList.get(i)).toString()).append("\"\n").toString()).toString(), true);
				} else {
					themeFile.writeString(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder("\"").toString()).append(themeList.get(i)).toString()).append("\",\n").toString()).toString(), true);
				}
			}
			themeFile.writeString(new StringBuilder("]\n").toString(), true);
		}
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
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
