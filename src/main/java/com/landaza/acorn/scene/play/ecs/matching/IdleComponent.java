/*
 * Marker component with no data; reset has nothing to clear.
 */
package com.landaza.acorn.scene.play.ecs.matching;

import com.artemis.PooledComponent;

public class IdleComponent extends PooledComponent {

    @Override
    protected void reset() {

    }

}
