/*
 * Pooled data for one pending morph: the blocker's cell, the tapped cell, and the entity that
 * MorphSystem removes when it plays the morph.
 */
package com.landaza.acorn.scene.play.morph;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.math.Vector2Int;

@PooledWeaver
public class MorphComponent extends Component {
    public Vector2Int start = new Vector2Int();
    public Vector2Int end = new Vector2Int();
    public int targetEntity;
}
