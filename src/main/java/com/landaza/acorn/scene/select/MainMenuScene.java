package com.landaza.acorn.scene.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.i;
import com.badlogic.gdx.j;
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

/**
 * Lists every level and every theme as buttons. A level button switches to LevelScene with that
 * level's id, and a theme button switches to ThemeEditorScene with the theme's name.
 */
public class MainMenuScene implements j, Scene {
	
	public i inputRegistry;
	public m batch;
	public Viewport viewport;
	public com.badlogic.gdx.a.e assets;
	public n atlas;
	public EventDispatcher<GameEvent> sceneSwitcher;
	public AccountHolder gameSession;
	
	private h stage;
	
    private final ScrollLayout levelGroup;
    private final ScrollLayout themeGroup;
	
	public MainMenuScene() {
		Logger.log("scene", MainMenuScene.class.getSimpleName());
		// Must run before the stage is built. viewport and batch are only set by injection and are
		// read on the next line, so they would still be null without it.
		ComponentHolder.component.inject(this);
		stage = new h(viewport, batch);
		levelGroup = new ScrollLayout();
        themeGroup = new ScrollLayout();
        b_2 pane = new b_2(levelGroup);
        pane.d(viewport.getWorldWidth());
        pane.e(viewport.getWorldHeight() - 200);
        pane.c(100);
        pane.b(100);
        pane.a(com.badlogic.gdx.f.a.i.enabled);
        pane.d(false);
        stage.b(pane);
        // Built the same way as the level pane, except that b gets 900 instead of 100.
        b_2 themePane = new b_2(themeGroup);
        themePane.d(viewport.getWorldWidth());
        themePane.e(viewport.getWorldHeight() - 200);
        themePane.c(100);
        themePane.b(900);
        themePane.a(com.badlogic.gdx.f.a.i.enabled);
        themePane.d(false);
        stage.b(themePane);
	}

	@Override
	public void show2() {
		inputRegistry.a(this);
		inputRegistry.a(stage);

        com.badlogic.gdx.c.a_2 levelsDir = Gdx.files.c("../../flavors/data/main/assets/levels/");
        Array<Level> levels = new Array<Level>();
        for (com.badlogic.gdx.c.a_2 levelFile : levelsDir.c()) {
            Level level = ComponentHolder.component.json().fromJson(Level.class, levelFile);
            levels.add(level);
        }
        // Sorts case-insensitively first, and names that tie fall back to case-sensitive order so
        // the result is fixed. Example: "Apple" and "apple" tie, then "Apple" sorts first because
        // 'A' (65) is below 'a' (97). Names must not be null.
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
        // Each listener captures its own final level, so every button dispatches the id of the
        // level it shows.
        for (final Level level : levels) {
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
    		levelGroup.b(button);
        }


        com.badlogic.gdx.c.a_2 themesDir = Gdx.files.c("../../flavors/data/main/assets/themes/");
        Array<String> themes = new Array<>();
        for (com.badlogic.gdx.c.a_2 themeFile : themesDir.c()) {
        	themes.add(themeFile.j());
        }
        // Uses the same tie-break rule as the level sort, applied to the names directly.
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

        themeGroup.z();

        for (final String theme : themes) {
            LabeledRegionActor button = new LabeledRegionActor(theme, assets.a("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.c.class), atlas.a("btn_settings_blank"));
            button.a(new c() {
                @Override
                public boolean a(f event, float x, float y, int pointer, int button) {
                    event.c();
                    return true;
                }

                @Override
                public void b(f event, float x, float y, int pointer, int button) {
                    sceneSwitcher.dispatch(GameEvent.SWITCH_SCENE, new ObjectArray(ThemeEditorScene.class, theme));
                    event.c();
                }

                @Override
                public void a(f event, float x, float y, int pointer) {
                    event.c();
                }
            });
            themeGroup.b(button);
        }

        // currentColor is static and shared, so this scene sets it on every show. pause clears the
        // screen with it.
        ColorPalette.currentColor = ColorPalette.teal;
	}

	@Override
	public void hide() {
		// Unregisters in the reverse of the order in which show2 registered.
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
	
	// INPUT
	
	@Override
	public boolean a(int keycode) {
		// Every input handler in this scene returns false, reporting each event as unhandled.
		return false;
	}

	@Override
	public boolean b(int keycode) {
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
