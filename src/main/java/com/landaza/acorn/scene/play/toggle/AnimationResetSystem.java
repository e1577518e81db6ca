/*
 * Unlocks toggle entities once nothing blocks them. For each entity with a ToggleComponent that is
 * locked, when no entity carries a BlockerMarker or DialogLock, it empties and rewinds that
 * entity's AnimationComponent, sets the toggle to "on" and queues the matching idle frames. Those
 * frames are sprite regions from the SpriteComponent, named by a string found in the
 * ThemeComponent's animation tree. The unlock path reads all three components, so an unlocking
 * entity has to carry them alongside its ToggleComponent.
 */
package com.landaza.acorn.scene.play.toggle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.trap.BlockerMarker;
import com.landaza.acorn.scene.play.trap.DialogLock;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class AnimationResetSystem extends IteratingSystem implements FixedUpdateSystem {

	private ComponentMapper<ToggleComponent> stateMapper;
	private ComponentMapper<AnimationComponent> movementMapper;
	private ComponentMapper<ThemeComponent> animationMapper;
	private ComponentMapper<SpriteComponent> libraryMapper;
	
	/**
	 * Matches entities carrying either marker; only the number of matches is used, as the gate for
	 * unlocking.
	 */
	@AspectDescriptor(one = {BlockerMarker.class, DialogLock.class})
	private EntitySubscription lockSubscription;


	public AnimationResetSystem() {
		super(Aspect.all(ToggleComponent.class));
	}

	@Override
	protected void process(int entityId) {
		ToggleComponent state = stateMapper.get(entityId);
		
		// once nothing blocks anymore, restart the animation with the idle "on" frames
		if(state.locked && lockSubscription.getEntities().size() == 0) {
			AnimationComponent movement = movementMapper.get(entityId);	

			// Clearing every frame list and zeroing startTime and frameIndex discards whatever was
			// playing, so the idle frames added below are the only ones queued in nextFrames.
			movement.loop = false;
			movement.queueLoop = false;
				
			movement.frames.clear();
			movement.overlayFrames.clear();
			movement.nextFrames.clear();
			movement.queuedOverlayFrames.clear();
			
			movement.startTime = 0;
			movement.frameIndex = 0;
			
			ThemeComponent animation = animationMapper.get(entityId);
			SpriteComponent library = libraryMapper.get(entityId);

			state.state = "on";
			// state is set to "on" before the lookup below because it selects the branch of the
			// idle tree; clearing locked makes later passes skip this entity.
			state.locked = false;
			// Walks the tree from "animations" to the current theme's name, then "idle", then the
			// state "on", and reads the string under groupId, which names the sprite regions to
			// queue.
			movement.nextFrames.addAll(library.sprite.findRegions(animation.animations.get("animations").get(animation.theme.name()).get("idle").get(state.state).getString(state.groupId)));		
		}
	}	
}
