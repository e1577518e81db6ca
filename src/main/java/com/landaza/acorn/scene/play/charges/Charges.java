/*
 * Pooled component holding an integer charge count for an entity.
 */
package com.landaza.acorn.scene.play.charges;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class Charges extends Component {

    public int charges;
}
