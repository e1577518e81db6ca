package com.landaza.acorn.ui;

import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;

public class ToggleButton extends ScaledWidget {
	/**
	 * currentRegion starts null and nothing is drawn until it is assigned.
	 */
	protected boolean checked;
	protected boolean pressed;
	protected boolean disabled = false;
	protected n.a_2 onRegion;
	protected n.a_2 offRegion;
	protected n.a_2 offPressedRegion;
	protected n.a_2 onPressedRegion;
	protected n.a_2 currentRegion;

	private Array<ToggleListener> listeners = new Array<ToggleListener>();

	public interface ToggleListener {
		void onToggle(boolean checked);
	}

	public ToggleButton(Viewport viewport) {
		super(viewport);
		initInput();
	}

	private void initInput() {
		a(new com.badlogic.gdx.f.a.b.c() {
			@Override
			public boolean a(f event, float fx, float fy, int pointer, int button) {
				boolean active = true;
				// When disabled, returning false leaves pressed, the region and checked untouched.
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
					event.c();
				}
				return active;
			}

			@Override
			public void b(f event, float fx, float fy, int pointer, int button) {
				if (!disabled) {
					pressed = false;
					ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_up" + ".wav", 1f);

					// See if we should actually activate
					if (!(fx < 0 || fx > ToggleButton.this.l() || fy < 0 || fy > ToggleButton.this.m())) {
						if (checked) {
							currentRegion = onRegion;
						} else {
							currentRegion = offRegion;
						}
						checked = !checked;
						// Report to any listeners
						for (int i = 0; i < listeners.size; i++) {
							listeners.get(i).onToggle(checked);
						}
						super.b(event, fx, fy, pointer, button);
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
	public void a(b_2 batcher, float parentAlpha) {
		// Only draw if we have a region
		if (currentRegion != null) {
			float scale = 1f;
			if (pressed) {
				scale = 0.96f;
			}

			batcher.a(currentRegion, j(), k(), l() / 2, m() / 2, l(), m(), scale, scale, 0);
		}
	}
}
