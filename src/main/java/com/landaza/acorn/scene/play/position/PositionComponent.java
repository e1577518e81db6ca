/*
 * Pooled grid position: reset puts it back to (0,0) when the pool reuses it, and copyTo writes
 * this position into another component's vector.
 */
package com.landaza.acorn.scene.play.position;

import com.artemis.PooledComponent;
import com.landaza.acorn.math.Vector2Int;

public class PositionComponent extends PooledComponent {
    public Vector2Int position = new Vector2Int(0, 0);

    @Override
    protected void reset() {
        position.set(0, 0);
    }
    
    public void copyTo(PositionComponent target){
        target.position.set(position);
    }
}
