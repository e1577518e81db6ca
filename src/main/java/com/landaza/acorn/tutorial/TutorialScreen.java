package com.landaza.acorn.tutorial;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;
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

	/**
	 * A popup that plays the given tutorial level in a small world, with the button of the
	 * ability its script uses. The graph has no injection method for this class, so the four
	 * dependencies are taken from the component's accessors of the same bindings.
	 */
	public TutorialScreen(Viewport viewport, Level level, Ability ability, String title){
		super(viewport, true);
		engine = ComponentHolder.component.getAssetManager();
		prefabs = ComponentHolder.component.getPrefabList();
		eventBus = ComponentHolder.component.getEventDispatcher();
		sprite = ComponentHolder.component.getFontA();
		this.level = level;

		region = sprite.findRegion("popup_small");
		setTitle(title);
		// Built before the size is set, since sizeChanged centres it.
		indicator = new TextLabel(viewport, engine.get("REG_SMALL.ttf", BitmapFont.class));
		indicator.setAlign(Align.center);
		indicator.setText(title);
		indicator.setY(180f);
		addActor(indicator);
		setWidth(2616f);
		setHeight(1720f);
		setPosition(toDesign(viewport.getWorldWidth() / 2f) - 1308f, 292f);

		touchAnimation = new AbilityTutorialButton(viewport, ability);
		touchAnimation.setPosition(1308f - 183f, 300f);
		touchAnimation.setValue(1);
		addActor(touchAnimation);

		// The world sits in the lower part of the screen, where the panel shows it.
		yOffset = viewport.getScreenHeight() * 0.55f;
		tutorialLevel = new TutorialLevelScene(level, prefabs, yOffset);

		// dispose() removes both again.
		eventBus.addListener(this, GameEvent.RESET_TUTORIAL_LOOP);
		eventBus.addListener(this, GameEvent.TUTORIAL_SHOW_ABILITY_TOUCH_ANIMATION);
	}

	/**
	 * Closing the popup ends its tutorial world.
	 */
	@Override
	public void setOpen(boolean open) {
		super.setOpen(open);
		if (!open) {
			dispose();
			remove();
		}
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
