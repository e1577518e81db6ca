package com.landaza.acorn.tutorial;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.ui.AbilityTutorialButton;
import com.landaza.acorn.ui.PopupPanel;
import com.landaza.acorn.ui.TextLabel;

/**
 * Popup panel that hosts a tutorial level scene. The scene is advanced from draw and rebuilt when
 * a reset event names it.
 */
public class TutorialScreen extends PopupPanel implements Disposable, EventListener<GameEvent> {
	
	public com.badlogic.gdx.assets.AssetManager engine;
	public PrefabList prefabs;
	public EventDispatcher<GameEvent> eventBus;
	public TextureAtlas sprite;
	
	protected TextureAtlas.AtlasRegion region;
	
	private TextLabel indicator;
	private AbilityTutorialButton touchAnimation;
	private float yOffset;
	private TutorialLevelScene tutorialLevel;
	private Level level;
	
	protected TutorialScreen(){
		super(null, false);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(region, getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
		
		// The scene is stepped once per draw call, after the panel itself, and only while one is
		// held.
		if(tutorialLevel != null){
			tutorialLevel.update();
		}
	}
	
	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		
		indicator.setX(toDesign(getWidth()) / 2.0f);
	}

	@Override
	public void dispose() {
		// Unregisters both events that onEvent handles.
		eventBus.removeListener(this, GameEvent.RESET_TUTORIAL_LOOP);
		eventBus.removeListener(this, GameEvent.TUTORIAL_SHOW_ABILITY_TOUCH_ANIMATION);
		if(touchAnimation != null){
			touchAnimation.dispose();
		}
		if(tutorialLevel != null){
			tutorialLevel.dispose();
			// Cleared so later draw calls and reset events skip the scene instead of touching a
			// disposed world.
			tutorialLevel = null;
		}
	}

	@Override
	public void onEvent(GameEvent event, Object value) {
		// The match is by identity, so a reset carrying any other scene is ignored. The old world
		// is disposed before a new scene is built from the same level, prefabs and yOffset.
		if(event == GameEvent.RESET_TUTORIAL_LOOP && tutorialLevel != null && tutorialLevel == value){
			tutorialLevel.dispose();
			tutorialLevel = new TutorialLevelScene(level, prefabs, yOffset);
		}
		// Values that are not a Boolean are ignored.
		if(event == GameEvent.TUTORIAL_SHOW_ABILITY_TOUCH_ANIMATION && value instanceof Boolean){
			touchAnimation.setHighlighted(((Boolean)value).booleanValue());
		}
	}
	
}
