package com.landaza.acorn.scene.play.render;

import com.artemis.annotations.PooledWeaver;

/**
 * Sprite data plus a region name; copyTo does not copy regionName.
 */
@PooledWeaver public class NamedSprite extends SpriteComponent {
	public String regionName;
}
