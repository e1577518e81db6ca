/*
 * Creates a camera entity with a CameraComponent zoomed to 1.4 on both axes and zero offset, then
 * records its id under the name "CAMERA" in the world's EntityNameRegistry so other code can look
 * it up by name. The two overloads differ only in the starting y position: 0, or yDelta.
 */
package com.landaza.acorn.scene.play.factory2;

import com.artemis.EntityEdit;
import com.artemis.World;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.systems.camera.CameraComponent;

/*
 * Factory to create the camera entity.
 */
public class CameraFactory {

	public static void createCamera(World world) {
		int entityId = world.create();
		EntityEdit edit = world.edit(entityId);

		CameraComponent camera = edit.create(CameraComponent.class);
		camera.zoomY = 1.4f;
		camera.zoomX = 1.4f;
		camera.position.set(0, 0, 0);
		camera.offset.set(0, 0, 0);
		
		// register for lookups.
		EntityNameRegistry registry = world.getSystem(EntityNameRegistry.class);
		// The EntityNameRegistry system must already be in the world. Each call creates a new
		// entity and registers it under the same name.
		registry.registerId("CAMERA", edit.getEntityId());
	}
	
	public static void createCamera(World world, float yDelta) {
		int entityId = world.create();
		EntityEdit edit = world.edit(entityId);

		CameraComponent camera = edit.create(CameraComponent.class);
		camera.zoomY = 1.4f;
		camera.zoomX = 1.4f;
		// yDelta sets only the starting y; x and z stay at 0.
		camera.position.set(0, yDelta, 0);
		camera.offset.set(0, 0, 0);
		
		// register for lookups.
		EntityNameRegistry registry = world.getSystem(EntityNameRegistry.class);
		registry.registerId("CAMERA", edit.getEntityId());
	}
}
