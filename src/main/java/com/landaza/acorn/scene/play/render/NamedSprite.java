/*
 * A sprite component that also carries the name of its atlas region.
 */
package com.landaza.acorn.scene.play.render;

import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;

@PooledWeaver public class NamedSprite extends SpriteComponent {
	public String regionName;
}
