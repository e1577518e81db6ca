package com.landaza.acorn.ui;

import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.c;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Wrap width and spacing are stored in world units, converted when they are set.
 */
public class TextLabel extends ScaledWidget {
	private String text;
	private boolean wrap;
	private float wrapWidth;
	private float spacing;
	private c font;
	private int align = 8;

	public TextLabel(Viewport viewport, c font) {
		super(viewport);
		this.font = font;

		// Labels take no part in hit detection
		a(i.disabled);
	}

	@Override
	public void a(b_2 batcher, float parentAlpha) {
		// The font object comes from outside and getFont exposes it, so every setting changed here
		// is put back after drawing.
		float oldAlpha = font.c();
		font.e().a(spacing);
		font.e().p = true;
		if (u() != com.badlogic.gdx.graphics.b_2.c) {
			font.a(u());
		}
		// With align 1 and a wrap width, x is shifted left by half that width, e.g. 400 wide draws
		// from x - 200.
		if (wrapWidth > 0 && align == 1) {
			font.a(batcher, text, j() - wrapWidth / 2, k(), wrapWidth, align, wrap);
		} else {
			font.a(batcher, text, j(), k(), wrapWidth, align, wrap);
		}
		font.a(com.badlogic.gdx.graphics.b_2.c);
		font.e().p = false;
		font.e().a(oldAlpha);
	}

	/**
	 * Adds the font's height (in design units) to the given Y position.
	 */
	@Override
	public void c(float designHeight) {
		// font.d() is in world units. It is converted to design units because the superclass
		// scales the sum again.
		super.c(toDesign(font.d()) + designHeight);
	}

	/**
	 * Adds the font's height (in design units) to the given Y position.
	 */
	@Override
	public void a(float designX, float designY) {
		super.a(designX, toDesign(font.d()) + designY);
	}

	public void setAlign(int align) {
		this.align = align;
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

	public c getFont() {
		return font;
	}
}
