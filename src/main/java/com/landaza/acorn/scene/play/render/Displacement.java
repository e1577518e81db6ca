/*
 * Pooled component holding a 2D offset that is zeroed whenever the component is reset.
 */
package com.landaza.acorn.scene.play.render;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector2;

public class Displacement extends PooledComponent {
	public Vector2 offset = new Vector2();

	@Override protected void reset() {
		offset.set(0, 0);
	}
}
