package com.landaza.acorn.ui;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;

public class PopupPanel extends ScaledWidget {
	private Array<Toggleable> listeners = new Array<Toggleable>();
	protected TwoStateButton closeButton;
	private TextLabel titleLabel;
	protected com.badlogic.gdx.assets.AssetManager assets = ComponentHolder.component.assetManager();
	/** The same manager as assets, under the name the stuck and unlock popups use. */
	protected com.badlogic.gdx.assets.AssetManager assetManager = assets;

	public PopupPanel(Viewport viewport, boolean isInitiallyOpen) {
		super(viewport);

		// Large actor behind the panel that swallows all input
		Rectangle dimRect = new Rectangle(-10000, -10000, 20000 * 2, 20000 * 2);
		Actor tempActor = new Actor();
		tempActor.setPosition(dimRect.x, dimRect.y);
		tempActor.setTouchable(Touchable.enabled);
		tempActor.setWidth(dimRect.width);
		tempActor.setHeight(dimRect.height);
		tempActor.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float fx, float fy, int pointer, int button) {
				event.stop();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float fx, float fy, int pointer, int button) {
				event.stop();
			}

			@Override
			public void touchDragged(InputEvent event, float fx, float fy, int pointer) {
				event.stop();
			}
		});
		addActor(tempActor);

		closeButton = new TwoStateButton(viewport, "hud_btn_close-small_on_v1.0", "hud_btn_close-small_pressed_v1.0");
		closeButton.setWidth(177);
		closeButton.setHeight(177);
		closeButton.addCaptureListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float fx, float fy, int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float fx, float fy, int pointer, int button) {
				// Closing needs the release inside the button (0 < fx <= getWidth(), 0 < fy <= getHeight());
				// dragging off before release cancels it.
				if (fx > 0 && fx <= closeButton.getWidth() && fy > 0 && fy <= closeButton.getHeight()) {
					setOpen(false);
				}
			}
		});
		if (!isInitiallyOpen) {
			closeButton.setVisible(false);
		}
		addActor(closeButton);

		titleLabel = new TextLabel(viewport, assets.get("REG_LARGE.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class));
		titleLabel.setAlign(1);
		addActor(titleLabel);
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();

		// Sizes are read in world units and converted back to design units. For 2000 design units
		// wide, the close button's x is 2000 - 90 - 177 = 1733.
		closeButton.setPosition(toDesign(getWidth()) - (2 * 45) - 177, toDesign(getHeight()) - (2 * 45) - 177);
		// The title sits 274 design units below the top, at half the panel width; TextLabel adds
		// the font height to this y.
		titleLabel.setY(toDesign(getHeight()) - 2 * 137);
		titleLabel.setX(toDesign(getWidth()) / 2);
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
		if (open) {
			closeButton.setVisible(true);
		}
		setVisible(open);
		notifyListeners(open);
	}

	/** Same as setOpen. */
	public void setShown(boolean shown) {
		setOpen(shown);
	}

	/** Same as addListener: t is enabled while this popup is open. */
	public void setToggleable(Toggleable t) {
		addListener(t);
	}

	public boolean isOpen() {
		return isVisible();
	}

	/**
	 * A disabled popup is hidden without telling its listeners, as a scene does right after
	 * building it; setOpen(true) shows it again.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		setVisible(enabled);
	}
}
