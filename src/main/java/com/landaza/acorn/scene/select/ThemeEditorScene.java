package com.landaza.acorn.scene.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.i;
import com.badlogic.gdx.j;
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

public class ThemeEditorScene implements j, Scene {
	
	public i inputRegistry;
	public m batch;
	public Viewport viewport;
	public com.badlogic.gdx.a.e assets;
	public n atlas;
	public EventDispatcher<GameEvent> sceneSwitcher;
	public AccountHolder gameSession;
	
	private static final float padding = ScreenUnits.scale(5);
	private static final float rowWidth = ScreenUnits.scale(1500);
	private static final float rowHeight = rowWidth * 0.1f;
	private String themeName;
	private Array<String> themeList = new Array<String>();;
	private h stage;
	private final e themeRows;
	private b_2 themeScrollPane;
    private final ScrollLayout levelRows;
	private b_2 levelScrollPane;
	
	public ThemeEditorScene() {
		Logger.log("scene", ThemeEditorScene.class.getSimpleName());
		ComponentHolder.component.inject(this);
		stage = new h(viewport, batch);
        themeRows = new e();
        themeScrollPane = new b_2(themeRows);
        themeScrollPane.d(viewport.getWorldWidth());
        themeScrollPane.e(viewport.getWorldHeight() - 100);
        themeScrollPane.c(50);
        themeScrollPane.b(20);
        themeScrollPane.a(com.badlogic.gdx.f.a.i.enabled);
        themeScrollPane.d(false);
        stage.b(themeScrollPane);
        levelRows = new ScrollLayout();
        levelScrollPane = new b_2(levelRows);
        levelScrollPane.d(viewport.getWorldWidth());
        levelScrollPane.e(viewport.getWorldHeight() - 100);
        levelScrollPane.c(50);
        levelScrollPane.b(900);
        levelScrollPane.a(com.badlogic.gdx.f.a.i.enabled);
        levelScrollPane.d(false);
        stage.b(levelScrollPane);
	}

	@Override
	public void show2() {
		inputRegistry.a(this);
		inputRegistry.a(stage);
		com.badlogic.gdx.c.a_2 themeFile = Gdx.files.c("../../flavors/data/main/assets/themes/" + themeName);
		JsonReader reader = new JsonReader();
		JsonValue jsonLevel = reader.parse(themeFile);
		for (int i = 0; i < jsonLevel.size; i++) {
			if (!themeList.contains(jsonLevel.getString(i), false)) {
				themeList.add(jsonLevel.getString(i));
			}
		}
		rebuildThemeRows();
        ColorPalette.currentColor = ColorPalette.teal;
	}

	private void rebuildThemeRows() {
		themeRows.z();
        for (int i = 0; i < themeList.size; i++) {
        	String themeId = themeList.get(i);
            final Level level = ComponentHolder.component.json().fromJson(Level.class, Gdx.files.c("../../flavors/data/main/assets/levels/" + themeId + ".json"));
            LabeledRegionActor button = new LabeledRegionActor(level.getName(), assets.a("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.c.class), atlas.a("btn_settings_blank"));
    		button.a(new c() {
    			@Override
                public boolean a(f event, float x, float y, int pointer, int button) {
                    event.c();
                    return true;
                }

                @Override
                public void b(f event, float x, float y, int pointer, int button) {
                    sceneSwitcher.dispatch(GameEvent.SWITCH_SCENE, new ObjectArray(LevelScene.class, level.getId()));
                    event.c();
                }

    			@Override
    			public void a(f event, float x, float y, int pointer) {
    				event.c();
    			}
    		});
    		e rowTable = new e();
    		rowTable.b(button);
    		button.b(0);
    		button.d(rowWidth);
    		button.e(rowHeight);
    		button.c(0);
    		rowTable.b(ScreenUnits.scale(100f));
    		rowTable.d(rowWidth + rowWidth * 0.3f);
    		rowTable.e(rowHeight);
    		rowTable.c((rowHeight + padding) * (i + 1));
    		final int rowIndex = i;
    		LabeledRegionActor upButton = new LabeledRegionActor("U", assets.a("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.c.class), atlas.a("btn_settings_blank"));
    		upButton.a(new c() {
    			@Override
                public boolean a(f event, float x, float y, int pointer, int button) {
                    event.c();
                    return true;
                }

                @Override
                public void b(f event, float x, float y, int pointer, int button) {
                    if (rowIndex < themeList.size - 1) {
                    	String item = themeList.get(rowIndex);
                    	themeList.removeIndex(rowIndex);
                    	themeList.insert(rowIndex + 1, item);
                    	rebuildThemeRows();
                    }
                    event.c();
                }

    			@Override
    			public void a(f event, float x, float y, int pointer) {
    				event.c();
    			}
    		});
    		rowTable.b(upButton);
    		upButton.b(rowWidth);
    		upButton.d(rowWidth * 0.1f);
    		upButton.e(rowHeight);
    		upButton.c(0);
    		LabeledRegionActor downButton = new LabeledRegionActor("D", assets.a("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.c.class), atlas.a("btn_settings_blank"));
    		downButton.a(new c() {
    			@Override
                public boolean a(f event, float x, float y, int pointer, int button) {
                    event.c();
                    return true;
                }

                @Override
                public void b(f event, float x, float y, int pointer, int button) {
                    if (rowIndex > 0) {
                    	String item = themeList.get(rowIndex);
                    	themeList.removeIndex(rowIndex);
                    	themeList.insert(rowIndex - 1, item);
                    	rebuildThemeRows();
                    }
                    event.c();
                }

    			@Override
    			public void a(f event, float x, float y, int pointer) {
    				event.c();
    			}
    		});
    		rowTable.b(downButton);
    		downButton.b(rowWidth + rowWidth * 0.1f);
    		downButton.d(rowWidth * 0.1f);
    		downButton.e(rowHeight);
    		downButton.c(0);
    		LabeledRegionActor removeButton = new LabeledRegionActor("R", assets.a("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.c.class), atlas.a("btn_settings_blank"));
    		removeButton.a(new c() {
    			@Override
                public boolean a(f event, float x, float y, int pointer, int button) {
                    event.c();
                    return true;
                }

                @Override
                public void b(f event, float x, float y, int pointer, int button) {
                	themeList.get(rowIndex);
                	themeList.removeIndex(rowIndex);
                	rebuildThemeRows();
                    event.c();
                }

    			@Override
    			public void a(f event, float x, float y, int pointer) {
    				event.c();
    			}
    		});
    		rowTable.b(removeButton);
    		removeButton.b(rowWidth + rowWidth * 0.1f + rowWidth * 0.1f);
    		removeButton.d(rowWidth * 0.1f);
    		removeButton.e(rowHeight);
    		removeButton.c(0);
    		themeRows.b(rowTable);
    		themeRows.e((rowHeight + padding) * (i + 2));
        }
        themeScrollPane.H();
        rebuildLevelRows();
	}
	
	private void rebuildLevelRows() {
		levelRows.z();
        com.badlogic.gdx.c.a_2 levelsDir = Gdx.files.c("../../flavors/data/main/assets/levels/");
        Array<Level> levels = new Array<Level>();
        for (com.badlogic.gdx.c.a_2 levelFile : levelsDir.c()) {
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
	            LabeledRegionActor button = new LabeledRegionActor(level.getName(), assets.a("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.c.class), atlas.a("btn_settings_blank"));
	    		button.a(new c() {
	    			@Override
	                public boolean a(f event, float x, float y, int pointer, int button) {
	                    event.c();
	                    return true;
	                }
	
	                @Override
	                public void b(f event, float x, float y, int pointer, int button) {
	                	themeList.add(level.getId());
	                	rebuildThemeRows();
	                    event.c();
	                }
	
	    			@Override
	    			public void a(f event, float x, float y, int pointer) {
	    				event.c();
	    			}
	    		});
	    		levelRows.b(button);
        	}
        }
		levelScrollPane.H();
	}

	@Override
	public void hide() {
		inputRegistry.b(stage);
		inputRegistry.b(this);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		Gdx.gl.glClearColor(ColorPalette.currentColor.I, ColorPalette.currentColor.J, ColorPalette.currentColor.K, ColorPalette.currentColor.L);
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    stage.b();
	    stage.a();
	}

	@Override
	public void dispose() {
	}
	
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	// INPUT
	
	@Override
	public boolean a(int keycode) {
		return false;
	}

	@Override
	public boolean b(int keycode) {
		com.badlogic.gdx.c.a_2 themeFile = Gdx.files.c("../../flavors/data/main/assets/themes/" + themeName);
		// keycode 47 is the S key: writes the theme list back to its file
		if (keycode == 47) {
			themeFile.a(new StringBuilder("// AUTO GENERATED FILE - DO NOT EDIT\n").toString(), false);
			themeFile.a(new StringBuilder("[\n").toString(), true);
			for (int i = 0; i < themeList.size; i++) {
				if (i + 1 == themeList.size) {
					themeFile.a(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder("\"").toString()).append(themeList.get(i)).toString()).append("\"\n").toString()).toString(), true);
				} else {
					themeFile.a(new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(new StringBuilder("\"").toString()).append(themeList.get(i)).toString()).append("\",\n").toString()).toString(), true);
				}
			}
			themeFile.a(new StringBuilder("]\n").toString(), true);
		}
		return false;
	}

	@Override
	public boolean a(char character) {
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean b(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean a(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean c(int amount) {
		return false;
	}
	
}
