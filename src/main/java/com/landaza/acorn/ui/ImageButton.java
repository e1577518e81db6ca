/*
 * A square two-image button that swaps between its up and down atlas regions while held. It calls
 * its ClickCallback when a touch is released inside its bounds.
 */
package com.landaza.acorn.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;

public class ImageButton extends ScaledWidget {
	protected TextureAtlas.AtlasRegion upRegion;
	protected TextureAtlas.AtlasRegion downRegion;
	protected boolean pressed = false;
	private ClickCallback listener;

	public ImageButton(Viewport viewport, TextureAtlas buttonAtlas, String upRegionName, String downRegionName) {
		super(viewport);
		upRegion = buttonAtlas.findRegion(upRegionName);
		downRegion = buttonAtlas.findRegion(downRegionName);

		initListeners();
		// These are 344 design units, turned into world units by ScaledWidget.setWidth and
		// setHeight.
		setWidth(344);
		setHeight(344);
	}

	protected void initListeners() {
		addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float fx, float fy, int pointer, int button) {
				ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_down" + ".wav", 1f);
				pressed = true;

				// Returning true keeps this listener receiving touchUp for the same pointer, and
				// stop() keeps the touch from going on to parent actors.
				event.stop();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float fx, float fy, int pointer, int button) {
				ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_up" + ".wav", 1f);
				// fx and fy are local to the button, so the release counts only for 0 < fx <=
				// width and 0 < fy <= height. A release exactly on the left or bottom edge does
				// not click, and nothing fires when no callback is set.
				pressed = false;

				// See if we should actually activate
				if (fx > 0 && fx <= ImageButton.this.getWidth() && fy > 0 && fy <= ImageButton.this.getHeight() && listener != null) {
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
			// While held, the image is drawn at 96% size around its centre, because the origin
			// passed below is (w / 2, h / 2).
			scale = 0.96f;
		}

		// Draw it centered on its board position
		if (pressed) {
			batcher.draw(downRegion, getX(), getY(), w / 2, h / 2, w, h, scale, scale, 0);
		} else {
			batcher.draw(upRegion, getX(), getY(), w / 2, h / 2, w, h, scale, scale, 0);
		}
		super.draw(batcher, parentAlpha);
	}

	public void setListener(ClickCallback cb) {
		this.listener = cb;
	}

	public interface ClickCallback {
		void onClick();
	}
}
