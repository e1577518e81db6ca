/*
 * An ability button driven by event-bus messages rather than touches: it adds to its value on
 * ABILITY_TUTORIAL_BUTTON_CHANGE_VALUE and shows itself pressed for 400 ms on
 * ABILITY_TUTORIAL_BUTTON_SHOW_PRESSED_STATE. A looping hand animation, added as a child, is shown
 * or hidden through setHighlighted. Only the public constructor subscribes to the bus, and
 * dispose() drops both subscriptions.
 */
package com.landaza.acorn.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.scene.play.config.Ability;
import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.common.GameEvent;

public class AbilityTutorialButton extends AbilityButton implements Disposable, EventListener<GameEvent> {
	private TutorialHand indicator;
	/**
	 * Wall-clock time in milliseconds until which act() forces the pressed state. It starts at 0,
	 * so act() calls updateState() until the first pressed-state event arrives.
	 */
	private long pressedUntil;

	/**
	 * Builds no hand and subscribes to no events.
	 */
	protected AbilityTutorialButton() {
		super(null, null);
	}

	/**
	 * The button of the tutorial popup: it follows the tutorial world's ability events, not the
	 * player's, and shows the pushing hand while the script asks for it.
	 */
	public AbilityTutorialButton(Viewport viewport, Ability ability) {
		super(viewport, ability);
		Array<TextureAtlas.AtlasRegion> frames = new Array<TextureAtlas.AtlasRegion>();
		frames.addAll(atlas.findRegions("tutorial_hand_push_D_v1.0"));
		// Each frame lasts 0.04 s, which is 25 frames per second, looping over every region found
		// under that name.
		Animation<TextureAtlas.AtlasRegion> animation = new Animation<TextureAtlas.AtlasRegion>(0.04f, frames);
		animation.setPlayMode(Animation.PlayMode.LOOP);
		indicator = new TutorialHand(viewport, animation);
		indicator.setVisible(false);
		indicator.setWidth(1230);
		indicator.setX(-100);
		indicator.setY(-150);
		addActor(indicator);
		// dispose() removes these two again.
		ComponentHolder.component.eventBus().addListener(this, GameEvent.ABILITY_TUTORIAL_BUTTON_CHANGE_VALUE);
		ComponentHolder.component.eventBus().addListener(this, GameEvent.ABILITY_TUTORIAL_BUTTON_SHOW_PRESSED_STATE);
	}

	@Override
	public void act(float delta) {
		// Keep showing the pressed state for a while after a simulated press
		if (TimeUtils.millis() < pressedUntil) {
			state = AbilityButton.ButtonState.PRESSED;
		} else {
			// Outside the pressed window the superclass decides the state again.
			updateState();
		}

		super.act(delta);
	}

	public void setHighlighted(boolean highlighted) {
		indicator.setVisible(highlighted);
		indicator.setStateTime(0f);
	}

	@Override
	public void dispose() {
		ComponentHolder.component.eventBus().unsubscribe(this, GameEvent.ABILITY_TUTORIAL_BUTTON_CHANGE_VALUE);
		ComponentHolder.component.eventBus().unsubscribe(this, GameEvent.ABILITY_TUTORIAL_BUTTON_SHOW_PRESSED_STATE);
	}

	@Override
	public void onEvent(GameEvent event, Object param) {
		if (event == GameEvent.ABILITY_TUTORIAL_BUTTON_CHANGE_VALUE) {
			if (param instanceof ObjectArray) {
				// The param must be an ObjectArray whose element at index 1 is an Integer. Any
				// other param is ignored, and a non-Integer at that index throws
				// ClassCastException.
				addValue(((Integer) ((ObjectArray) param).get(1)).intValue());
			}
		}

		if (event == GameEvent.ABILITY_TUTORIAL_BUTTON_SHOW_PRESSED_STATE) {
			ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_down" + ".wav", 1f);
			// Each event restarts the window: two events 300 ms apart keep the button pressed
			// until 400 ms after the second one.
			pressedUntil = TimeUtils.millis() + 400;
		}
	}
}
