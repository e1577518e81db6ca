/*
 * getCamera returns the CameraComponent of the entity that EntityNameRegistry has registered under
 * the name CAMERA. Each call repeats that name lookup, and the system does no work of its own per
 * tick.
 */
package com.landaza.acorn.scene.play.systems.camera;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class CameraSystem extends BaseSystem implements FixedUpdateSystem {
    private ComponentMapper<CameraComponent> cameraMapper;
    private EntityNameRegistry tagManager;

    @Override
    protected void processSystem() {

    }

    public CameraComponent getCamera() {
        return cameraMapper.get(tagManager.idOf("CAMERA"));
    }
}
