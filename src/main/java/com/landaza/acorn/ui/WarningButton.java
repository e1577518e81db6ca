package com.landaza.acorn.ui;

import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.providers.ComponentHolder;

public class WarningButton extends ScaledWidget {
	public GoogleAuthService firstCondition;
	public GoogleAuthService secondCondition;
	private WarningClickCallback listener;
	private boolean pressed = false;
	protected n.a_2 upRegion;
	protected n.a_2 downRegion;
	private n.a_2 warningIcon;

	/**
	 * initListeners is overridable and runs from the constructor, before subclass field
	 * initialisers.
	 */
	public WarningButton(Viewport viewport, n buttonAtlas, String upRegionName, String downRegionName) {
		super(viewport);
		// Injects the auth services whose connection status decides whether the warning icon is shown
		ComponentHolder.component.inject(this);
		upRegion = buttonAtlas.a(upRegionName);
		downRegion = buttonAtlas.a(downRegionName);
		warningIcon = buttonAtlas.a("hud_icon_warning_v1.0");
		initListeners();
		// Same 344 design-unit square as ImageButton.
		d(344);
		e(344);
	}

	protected void initListeners() {
		a(new com.badlogic.gdx.f.a.b.c() {
			@Override
			public boolean a(f event, float fx, float fy, int pointer, int button) {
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
				if (fx > 0 && fx <= WarningButton.this.l() && fy > 0 && fy <= WarningButton.this.m() && listener != null) {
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
			batcher.a(downRegion, j(), k(), w / 2, h / 2, w, h, scale, scale, 0);
		} else {
			batcher.a(upRegion, j(), k(), w / 2, h / 2, w, h, scale, scale, 0);
		}

		// The icon shows only when neither service is connected; either one being connected hides
		// it.
		if(!firstCondition.isConnected() && !secondCondition.isConnected()){
			// 110 design units are converted every frame. The icon's top-right corner meets the
			// button's: a button at x 100, 300 wide, with a 96-wide icon puts the icon at x 304.
			float warningScale = toWorld(110);
			// The icon uses the button's press scale, so it shrinks along with the button.
			batcher.a(warningIcon, j() + l() - warningScale , k() + m() - warningScale, warningScale / 2, warningScale / 2, warningScale, warningScale, scale, scale, 0);
		}

	}

	public void setListener(WarningClickCallback cb) {
		this.listener = cb;
	}

	public interface WarningClickCallback {
		void onClick();
	}
}
