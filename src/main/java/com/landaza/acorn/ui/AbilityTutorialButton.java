package com.landaza.acorn.ui;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.common.GameEvent;

public class AbilityTutorialButton extends AbilityButton implements Disposable, EventListener<GameEvent> {
	private TutorialHand indicator;
	private long pressedUntil;

	protected AbilityTutorialButton() {
		super(null, null);
	}

	@Override
	public void act(float delta) {
		// Keep showing the pressed state for a while after a simulated press
		if (TimeUtils.millis() - pressedUntil < 200) {
			state = AbilityButton.ButtonState.PRESSED;
		} else {
			updateState();
		}

		super.act(delta);
	}

	public void setHighlighted(boolean highlighted) {
		// State time is reset to 0 on every call, also when hiding.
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
				// Expects an Integer at index 1. Any other param type is ignored, while a
				// non-Integer element throws ClassCastException.
				addValue(((Integer) ((ObjectArray) param).get(1)).intValue());
			}
		}

		if (event == GameEvent.ABILITY_TUTORIAL_BUTTON_SHOW_PRESSED_STATE) {
			ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_down" + ".wav", 1f);
			pressedUntil = TimeUtils.millis() + 400;
		}
	}
}
