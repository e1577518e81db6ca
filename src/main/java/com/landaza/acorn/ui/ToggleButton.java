/*
 * A two-state button that flips its checked flag when a touch is released inside it, then reports
 * the new value to each ToggleListener in the order they were added. The image comes from
 * currentRegion, which is chosen among four regions that this class never assigns itself, so
 * nothing is drawn until a subclass fills them.
 */
package com.landaza.acorn.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;

public class ToggleButton extends ScaledWidget {
	protected boolean checked;
	protected boolean pressed;
	/**
	 * While true, touches are refused and the toggle state does not change.
	 */
	protected boolean disabled = false;
	protected TextureAtlas.AtlasRegion onRegion;
	protected TextureAtlas.AtlasRegion offRegion;
	protected TextureAtlas.AtlasRegion offPressedRegion;
	protected TextureAtlas.AtlasRegion onPressedRegion;
	protected TextureAtlas.AtlasRegion currentRegion;

	private Array<ToggleListener> listeners = new Array<ToggleListener>();

	public interface ToggleListener {
		void onToggle(boolean checked);
	}

	public ToggleButton(Viewport viewport) {
		super(viewport);
		initInput();
	}

	private void initInput() {
		addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float fx, float fy, int pointer, int button) {
				boolean active = true;
				if (disabled) {
					active = false;
				} else {
					ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_down" + ".wav", 1f);
					pressed = true;
					if (checked) {
						currentRegion = onPressedRegion;
					} else {
						currentRegion = offPressedRegion;
					}
					event.stop();
				}
				// Returning false while disabled means this listener gets no touchUp for that
				// touch.
				return active;
			}

			@Override
			public void touchUp(InputEvent event, float fx, float fy, int pointer, int button) {
				if (!disabled) {
					pressed = false;
					ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_up" + ".wav", 1f);

					// See if we should actually activate
					if (!(fx < 0 || fx > ToggleButton.this.getWidth() || fy < 0 || fy > ToggleButton.this.getHeight())) {
						// The bounds here are inclusive, 0 <= fx <= width and 0 <= fy <= height,
						// so a release exactly on an edge still toggles.
						if (checked) {
							currentRegion = onRegion;
						} else {
							currentRegion = offRegion;
						}
						checked = !checked;
						// Report to any listeners
						for (int i = 0; i < listeners.size; i++) {
							// Example: for an unchecked button and a release inside, checked
							// becomes true and every listener receives true.
							listeners.get(i).onToggle(checked);
						}
						super.touchUp(event, fx, fy, pointer, button);
					} else {
						// A release outside leaves checked unchanged.
						currentRegion = checked ? offRegion : onRegion;
					}
				}
			}
		});
	}

	public boolean isChecked() {
		return checked;
	}

	public void addListener(ToggleListener listener) {
		listeners.add(listener);
	}

	@Override
	public void draw(Batch batcher, float parentAlpha) {
		// Only draw if we have a region
		if (currentRegion != null) {
			// While pressed, the image is scaled to 96% about its centre.
			float scale = 1f;
			if (pressed) {
				scale = 0.96f;
			}

			batcher.draw(currentRegion, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), scale, scale, 0);
		}
	}
}
