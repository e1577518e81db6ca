/*
 * A square button like ImageButton that also paints a warning icon in its top-right corner while
 * neither of its two injected GoogleAuthService instances reports a connection. Pressing swaps to
 * the down region and shrinks the image, and releasing inside the bounds calls the
 * WarningClickCallback. setActive lets callers hold the pressed look without a touch.
 */
package com.landaza.acorn.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.providers.ComponentHolder;

public class WarningButton extends ScaledWidget {
	/**
	 * Filled by ComponentHolder.component.inject in the constructor. draw() reads both, so they
	 * must be non-null before the first frame.
	 */
	public GoogleAuthService firstCondition;
	public GoogleAuthService secondCondition;
	private WarningClickCallback listener;
	private boolean pressed = false;
	protected TextureAtlas.AtlasRegion upRegion;
	protected TextureAtlas.AtlasRegion downRegion;
	private TextureAtlas.AtlasRegion warningIcon;

	public WarningButton(Viewport viewport, TextureAtlas buttonAtlas, String upRegionName, String downRegionName) {
		super(viewport);
		// Injects the auth services whose connection status decides whether the warning icon is shown
		ComponentHolder.component.inject(this);
		upRegion = buttonAtlas.findRegion(upRegionName);
		downRegion = buttonAtlas.findRegion(downRegionName);
		warningIcon = buttonAtlas.findRegion("hud_icon_warning_v1.0");
		initListeners();
		setWidth(344);
		setHeight(344);
	}

	protected void initListeners() {
		addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float fx, float fy, int pointer, int button) {
				ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_down" + ".wav", 1f);
				pressed = true;

				event.stop();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float fx, float fy, int pointer, int button) {
				// A release counts as a click only for 0 < fx <= width and 0 < fy <= height in
				// local coordinates, and only when a callback is set.
				ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_up" + ".wav", 1f);
				pressed = false;

				// See if we should actually activate
				if (fx > 0 && fx <= WarningButton.this.getWidth() && fy > 0 && fy <= WarningButton.this.getHeight() && listener != null) {
					listener.onClick();
				}

				event.stop();
				super.touchUp(event, fx, fy, pointer, button);
			}
		});
	}

	@Override
	public void draw(Batch batcher, float parentAlpha) {
		float w = getWidth();
		float h = getHeight();
		float scale = 1f;

		if (pressed) {
			scale = 0.96f;
		}

		// Draw it centered on its board position
		if (pressed) {
			batcher.draw(downRegion, getX(), getY(), w / 2, h / 2, w, h, scale, scale, 0);
		} else {
			batcher.draw(upRegion, getX(), getY(), w / 2, h / 2, w, h, scale, scale, 0);
		}

		if(!firstCondition.isConnected() && !secondCondition.isConnected()){
			// The icon is 110 design units square. With the 344-unit button, its lower-left corner
			// sits 234 units right of and above the button's origin, so its right and top edges
			// meet the button's.
			float warningScale = toWorld(110);
			// The icon shrinks with the same pressed scale as the button.
			batcher.draw(warningIcon, getX() + getWidth() - warningScale , getY() + getHeight() - warningScale, warningScale / 2, warningScale / 2, warningScale, warningScale, scale, scale, 0);
		}

	}

	/**
	 * An active button is drawn held down, e.g. the settings button while its dialog is open. The
	 * next release draws it up again.
	 */
	public void setActive(boolean active) {
		pressed = active;
	}

	public void setListener(WarningClickCallback cb) {
		this.listener = cb;
	}

	public interface WarningClickCallback {
		void onClick();
	}
}
