/*
 * Holds the texture atlas an entity draws from, pooled through the weaver annotation.
 */
package com.landaza.acorn.scene.play.systems.sprite;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

@PooledWeaver
public class SpriteComponent extends Component {

    public TextureAtlas sprite;
}
