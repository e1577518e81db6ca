/*
 * Turns a single press-and-release into one queued player move. touchDown stores the press point
 * in startPoint, touchUp stores the release point in currentPoint, and both are passed with the
 * viewport through IsometricConverter.screenToGrid and then read back as grid positions. touchUp
 * compares the two, so it relies on the press of the same gesture having been recorded first. Key,
 * drag, move and scroll callbacks are ignored.
 */
package com.landaza.acorn.scene.play.ecs.input;

import com.artemis.BaseSystem;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;
import com.landaza.acorn.scene.play.movement.PlayerMoveSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.config.Directions;

public class SwipeInputSystem extends BaseSystem implements InputProcessor, FixedUpdateSystem  {
	
	public Viewport viewport;
	
	private PlayerMoveSystem directionController;
	/**
	 * Keeps the grid position of the last press between calls so touchUp can measure the swipe
	 * from it.
	 */
	private final Vector2 startPoint = new Vector2();
	private final Vector2 currentPoint = new Vector2();
	
	
	public SwipeInputSystem(Viewport viewport) {
		this.viewport = viewport;
	}
	
	@Override
	protected void processSystem() {

	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		this.startPoint.set(screenX, screenY);
		IsometricConverter.screenToGrid(this.startPoint, this.viewport);
		// The press is not consumed, so other processors still see it; only the release can be
		// consumed.
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		boolean result = true;
		
		this.currentPoint.set(screenX, screenY);
		IsometricConverter.screenToGrid(this.currentPoint, this.viewport);
		
		// The delta is start minus release, so a drag toward lower grid x gives a positive deltax:
		// start (3.0, 2.0) and release (1.5, 2.3) give deltax 1.5 and deltay -0.3, which passes
		// the x test and queues LEFT.
		float deltax = this.startPoint.x - this.currentPoint.x;
		float deltay = this.startPoint.y - this.currentPoint.y;
		
		// A swipe must exceed 0.8 grid units on its dominant axis; when both axes are equal in
		// size, as with deltax 1 and deltay -1, neither branch matches and no move is queued.
		if(Math.abs(deltax) > 0.8f && Math.abs(deltax) > Math.abs(deltay)) {
			if(deltax > 0) { 
				this.directionController.queueMove(Directions.LEFT);
			} 
			else {  
				this.directionController.queueMove(Directions.RIGHT);
			}			
		}
		else if(Math.abs(deltay) > 0.8f &&  Math.abs(deltay) > Math.abs(deltax)) {
			if(deltay > 0) {
				this.directionController.queueMove(Directions.DOWN);
			}		
			else {
				this.directionController.queueMove(Directions.UP);
			}
		}
		else {
			result = false; // no triggers were hit, this didn't do anything
		}
		
		// True only when a move was queued, which consumes the release so later processors do not
		// also react to it.
		return result;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
}
