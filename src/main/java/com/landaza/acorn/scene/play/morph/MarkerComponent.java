/*
 * Tag component with no fields, so its pooled reset has nothing to clear.
 */
package com.landaza.acorn.scene.play.morph;

import com.artemis.PooledComponent;

public class MarkerComponent extends PooledComponent {

    @Override
    protected void reset() {}

}
