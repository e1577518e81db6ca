package com.landaza.acorn.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.scene.play.config.Ability;

/**
 * Holds injected rendering and text fields plus a callback. Injection runs inside the constructor,
 * so the fields are set once construction returns.
 */
public class TutorialView {

	public Preferences preferences;
	public com.badlogic.gdx.assets.AssetManager assetManager;
	public Viewport viewport;
	public TextureAtlas background;
	public LocalizedStrings strings;
	
	private TutorialView.Callback callback;
	private final boolean ready;
	
	public TutorialView(){
		this.ready = false;
		ComponentHolder.component.inject(this);
	}
	
	public void setCallback(TutorialView.Callback callback){
		this.callback = callback;
	}
	
	/**
	 * The first time a level offers an ability that has a tutorial level (tutorials/tut_<ability>),
	 * the callback gets a popup that plays it. Whether a tutorial was shown is kept in the
	 * preferences, so each plays once.
	 */
	public void onLevel(Level level){
		PrefabList prefabs = ComponentHolder.component.getPrefabList();
		for (int i = 0; i < level.getObjects().size; i++) {
			JsonValue prefab = prefabs.getForEntityID(level.getObjects().get(i).id);
			if (prefab == null || !prefab.has("collectable_ability")) continue;

			Ability ability = Ability.valueOf(prefab.getString("collectable_ability"));
			String id = "tut_" + ability.name().toLowerCase();
			FileHandle file = Gdx.files.internal("tutorials/" + id + ".json");
			if (preferences.getBoolean("tutorial." + id, false) || !file.exists()) continue;

			preferences.putBoolean("tutorial." + id, true);
			preferences.flush();
			Level tutorial = ComponentHolder.component.json().fromJson(Level.class, file);
			callback.onTutorial(new TutorialScreen(viewport, tutorial, ability, strings.getText("tutorial." + id)));
			return;
		}
	}
	
	public interface Callback {
		/**
		 * A tutorial popup to show over the level.
		 */
		void onTutorial(TutorialScreen screen);
	}
	
}
