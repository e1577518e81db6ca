package com.landaza.acorn.tutorial;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.i18n.LocalizedStrings;

/**
 * Holds injected rendering and text fields plus a callback. Injection runs inside the constructor,
 * so the fields are set once construction returns.
 */
public class TutorialView {

	public Preferences spriteBatch;
	public com.badlogic.gdx.assets.AssetManager engine;
	public Viewport viewport;
	public TextureAtlas background;
	public LocalizedStrings settings;
	
	private TutorialView.Callback callback;
	private final boolean ready;
	
	public TutorialView(){
		this.ready = false;
		ComponentHolder.component.inject(this);
	}
	
	public void setCallback(TutorialView.Callback callback){
		this.callback = callback;
	}
	
	public void onLevel(Level level){
	}
	
	public interface Callback {
	}
	
}
