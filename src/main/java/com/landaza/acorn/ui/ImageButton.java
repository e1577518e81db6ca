package com.landaza.acorn.ui;

import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;

public class ImageButton extends ScaledWidget {
	protected n.a_2 upRegion;
	protected n.a_2 downRegion;
	protected boolean pressed = false;
	private ClickCallback listener;

	/**
	 * initListeners is overridable and runs from the constructor, so an override runs before the
	 * subclass's own field initialisers.
	 */
	public ImageButton(Viewport viewport, n buttonAtlas, String upRegionName, String downRegionName) {
		super(viewport);
		upRegion = buttonAtlas.a(upRegionName);
		downRegion = buttonAtlas.a(downRegionName);

		initListeners();
		// Size is 344 design units on both axes, scaled to world units by ScaledWidget.
		d(344);
		e(344);
	}

	protected void initListeners() {
		a(new com.badlogic.gdx.f.a.b.c() {
			@Override
			public boolean a(f event, float fx, float fy, int pointer, int button) {
				// The sound and the pressed state apply to every press, even one released outside.
				ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_down" + ".wav", 1f);
				pressed = true;

				event.c();
				return true;
			}

			@Override
			public void b(f event, float fx, float fy, int pointer, int button) {
				ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_up" + ".wav", 1f);
				pressed = false;

				// See if we should actually activate
				if (fx > 0 && fx <= ImageButton.this.l() && fy > 0 && fy <= ImageButton.this.m() && listener != null) {
					listener.onClick();
				}
				event.c();
				super.b(event, fx, fy, pointer, button);
			}
		});
	}

	@Override
	public void a(b_2 batcher, float parentAlpha) {
		float w = l();
		float h = m();
		float scale = 1f;

		if (pressed) {
			scale = 0.96f;
		}

		// Draw it centered on its board position
		if (pressed) {
			// The origin is the centre, so the 0.96 press scale shrinks toward the middle, e.g.
			// 300 wide draws 288 wide.
			batcher.a(downRegion, j(), k(), w / 2, h / 2, w, h, scale, scale, 0);
		} else {
			batcher.a(upRegion, j(), k(), w / 2, h / 2, w, h, scale, scale, 0);
		}
		super.a(batcher, parentAlpha);
	}

	public void setListener(ClickCallback cb) {
		this.listener = cb;
	}

	public interface ClickCallback {
		void onClick();
	}
}
