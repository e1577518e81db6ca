/*
 * Pooled camera state: world position, an offset and separate X and Y zoom. On reuse, reset puts
 * both vectors at the origin and both zoom factors at 1.
 */
package com.landaza.acorn.scene.play.systems.camera;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector3;

public class CameraComponent extends PooledComponent {
    public Vector3 position = new Vector3();
    public Vector3 offset = new Vector3();
    public float zoomX;
    public float zoomY;

    @Override
    protected void reset() {
        position.set(0.0f, 0.0f, 0.0f);
        offset.set(0.0f, 0.0f, 0.0f);
        zoomX = 1.0f;
        zoomY = 1.0f;
    }
}
