/*
 * Turns key presses into queued player moves: the W, A, S and D keys and the four D-pad arrows
 * each map to one direction, which keyDown passes to the player move system's queue. Every other
 * input callback does nothing and reports the event as unhandled.
 */
package com.landaza.acorn.scene.play.ecs.input;

import com.artemis.BaseSystem;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.landaza.acorn.scene.play.movement.PlayerMoveSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.config.Directions;

public class KeyboardInputSystem extends BaseSystem implements InputProcessor, FixedUpdateSystem {
	
	private PlayerMoveSystem directionController;
	
	@Override
	protected void processSystem() {		
	}

	@Override
	public boolean keyDown(int keycode) {
		// These four checks are separate ifs, but a keycode equals only one constant, so one press
		// queues at most one move, e.g. Keys.A or Keys.DPAD_LEFT queues LEFT alone.
		if(keycode == Keys.S || keycode == Keys.DPAD_DOWN) {
			this.directionController.queueMove(Directions.DOWN);
		}

		if(keycode == Keys.W || keycode == Keys.DPAD_UP) {
			this.directionController.queueMove(Directions.UP);
		}

		if(keycode == Keys.A || keycode == Keys.DPAD_LEFT) {
			this.directionController.queueMove(Directions.LEFT);
		}

		if(keycode == Keys.D || keycode == Keys.DPAD_RIGHT) {
			this.directionController.queueMove(Directions.RIGHT);
		}

		// Returning false leaves the key event unconsumed even after a move was queued, so a later
		// processor in an input chain still receives it.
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
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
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
