package com.landaza.acorn.ui;

import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;

public class PopupPanel extends ScaledWidget {
	private Array<Toggleable> listeners = new Array<Toggleable>();
	protected TwoStateButton closeButton;
	private TextLabel titleLabel;
	protected com.badlogic.gdx.a.e assets = ComponentHolder.component.assetManager();

	public PopupPanel(Viewport viewport, boolean isInitiallyOpen) {
		super(viewport);

		// Large actor behind the panel that swallows all input
		Rectangle dimRect = new Rectangle(-10000, -10000, 20000 * 2, 20000 * 2);
		b_2 tempActor = new b_2();
		tempActor.a(dimRect.x, dimRect.y);
		tempActor.a(i.enabled);
		tempActor.d(dimRect.width);
		tempActor.e(dimRect.height);
		tempActor.a(new c() {
			@Override
			public boolean a(f event, float fx, float fy, int pointer, int button) {
				event.c();
				return true;
			}

			@Override
			public void b(f event, float fx, float fy, int pointer, int button) {
				event.c();
			}

			@Override
			public void a(f event, float fx, float fy, int pointer) {
				event.c();
			}
		});
		b(tempActor);

		closeButton = new TwoStateButton(viewport, "hud_btn_close-small_on_v1.0", "hud_btn_close-small_pressed_v1.0");
		closeButton.d(177);
		closeButton.e(177);
		closeButton.b(new c() {
			@Override
			public boolean a(f event, float fx, float fy, int pointer, int button) {
				return true;
			}

			@Override
			public void b(f event, float fx, float fy, int pointer, int button) {
				// Closing needs the release inside the button (0 < fx <= l(), 0 < fy <= m());
				// dragging off before release cancels it.
				if (fx > 0 && fx <= closeButton.l() && fy > 0 && fy <= closeButton.m()) {
					setOpen(false);
				}
			}
		});
		if (!isInitiallyOpen) {
			closeButton.a(false);
		}
		b(closeButton);

		titleLabel = new TextLabel(viewport, assets.a("REG_LARGE.ttf", com.badlogic.gdx.graphics.g2d.c.class));
		titleLabel.setAlign(1);
		b(titleLabel);
	}

	@Override
	protected void o() {
		super.o();

		// Sizes are read in world units and converted back to design units. For 2000 design units
		// wide, the close button's x is 2000 - 90 - 177 = 1733.
		closeButton.a(toDesign(l()) - (2 * 45) - 177, toDesign(m()) - (2 * 45) - 177);
		// The title sits 274 design units below the top, at half the panel width; TextLabel adds
		// the font height to this y.
		titleLabel.c(toDesign(m()) - 2 * 137);
		titleLabel.b(toDesign(l()) / 2);
	}

	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	public void addListener(Toggleable t) {
		listeners.add(t);
	}

	/**
	 * True calls enable and false calls disable; setOpen passes the open flag, so opening enables
	 * listeners.
	 */
	protected void notifyListeners(boolean disabled) {
		for (int i = 0; i < listeners.size; i++) {
			if (disabled) {
				listeners.get(i).enable();
			} else {
				listeners.get(i).disable();
			}
		}
	}

	public void setOpen(boolean open) {
		a(open);
		notifyListeners(open);
	}
}
