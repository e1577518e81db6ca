package com.landaza.acorn.ui;

import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.viewport.Viewport;

public class RegionWidget extends ScaledWidget {
	private n.a_2 region;

	public RegionWidget(Viewport viewport, n.a_2 toDraw) {
		super(viewport);
		region = toDraw;
	}

	@Override
	public void a(b_2 batcher, float parentAlpha) {
		// The batch colour is restored after drawing, so this actor's tint does not carry over to
		// later draws.
		com.badlogic.gdx.graphics.b_2 curColor = batcher.c();
		batcher.a(u());
		batcher.a(region, j(), k(), p(), q(), l(), m(), r(), s(), t());
		batcher.a(curColor);
	}
}
