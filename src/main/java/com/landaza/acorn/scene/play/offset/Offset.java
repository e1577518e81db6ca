/*
 * Pooled component holding an integer x and y offset.
 */
package com.landaza.acorn.scene.play.offset;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class Offset extends Component {

    public int offsetX;
    public int offsetY;
}
