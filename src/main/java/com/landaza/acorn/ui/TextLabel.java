package com.landaza.acorn.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Wrap width and spacing are stored in world units, converted when they are set.
 */
public class TextLabel extends ScaledWidget {
	private String text;
	private boolean wrap;
	private float wrapWidth;
	private float spacing;
	private BitmapFont font;
	private int align = 8;

	public TextLabel(Viewport viewport, BitmapFont font) {
		super(viewport);
		this.font = font;

		// Labels take no part in hit detection
		setTouchable(Touchable.disabled);
	}

	@Override
	public void draw(Batch batcher, float parentAlpha) {
		// The font object comes from outside and getFont exposes it, so every setting changed here
		// is put back after drawing.
		float oldLineHeight = font.getLineHeight();
		com.badlogic.gdx.graphics.Color oldColor = font.getColor().cpy();
		boolean oldMarkup = font.getData().markupEnabled;
		font.getData().setLineHeight(spacing);
		font.getData().markupEnabled = true;
		if (getColor() != com.badlogic.gdx.graphics.Color.WHITE) {
			font.setColor(getColor());
		}
		// With align 1 and a wrap width, x is shifted left by half that width, e.g. 400 wide draws
		// from x - 200.
		if (wrapWidth > 0 && align == 1) {
			font.draw(batcher, text, getX() - wrapWidth / 2, getY(), wrapWidth, align, wrap);
		} else {
			font.draw(batcher, text, getX(), getY(), wrapWidth, align, wrap);
		}
		font.setColor(oldColor);
		font.getData().markupEnabled = oldMarkup;
		font.getData().setLineHeight(oldLineHeight);
	}

	/**
	 * Adds the font's height (in design units) to the given Y position.
	 */
	@Override
	public void setY(float designHeight) {
		// font.getCapHeight() is in world units. It is converted to design units because the superclass
		// scales the sum again.
		super.setY(toDesign(font.getCapHeight()) + designHeight);
	}

	/**
	 * Adds the font's height (in design units) to the given Y position.
	 */
	@Override
	public void setPosition(float designX, float designY) {
		super.setPosition(designX, toDesign(font.getCapHeight()) + designY);
	}

	public void setAlign(int align) {
		this.align = align;
	}

	/** Same as setAlign. */
	public void setAlignment(int align) {
		setAlign(align);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setWrap(boolean wrap) {
		this.wrap = wrap;
	}

	public void setWrapWidth(float wrapWidth) {
		this.wrapWidth = toWorld(wrapWidth);
	}

	public void setSpacing(float spacing) {
		this.spacing = toWorld(spacing);
	}

	public BitmapFont getFont() {
		return font;
	}
}
