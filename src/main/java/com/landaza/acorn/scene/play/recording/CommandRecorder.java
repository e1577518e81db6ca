package com.landaza.acorn.scene.play.recording;

import com.artemis.BaseSystem;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.landaza.acorn.container.Command;
import com.landaza.acorn.container.CommandList;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.death.PlayerDeathSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class CommandRecorder extends BaseSystem implements InputProcessor, FixedUpdateSystem {

	/**
	 * Set on the first tick that sees the level finished, so RECORD_FINISH is posted only once
	 * even though isFinished stays true on later ticks.
	 */
	private boolean finished;
	private PlayerDeathSystem levelState;

	private CommandList commands = new CommandList();

	@Override protected void initialize() {
		ComponentHolder.component.getListeners().addProcessor(this);
	}

	@Override protected void dispose() {
		ComponentHolder.component.getListeners().removeProcessor(this);
	}

	@Override protected void processSystem() {
		if (levelState.isFinished() && !finished) {
			finished = true;
			ComponentHolder.component.getEventBus().post(GameEvent.RECORD_FINISH, commands);
		}
	}

	public void recordWalk(Directions direction) {
		Command command = new Command();
		command.setCommand("walk");
		command.setDirection(direction.key);
		commands.add(command);
	}

	public void recordFollowerTouch(Vector2Int playerPosition, Vector2Int tilePosition) {
		Command command = new Command();
		command.setCommand("touch_follower");
		// Only the direction from player to tile is stored, and replay rebuilds the tile by
		// stepping one cell from the player's position at that time.
		command.setDirection(GridMovement.directionBetween(playerPosition, tilePosition).key);
		commands.add(command);
	}

	public void recordAbility(Ability ability) {
		Command command = new Command();
		command.setCommand("use_ability");
		// Stored in lowercase; replay converts it back to uppercase before Ability.valueOf, so
		// each enum name must survive that round trip.
		command.setAbility(ability.name().toLowerCase());
		commands.add(command);
	}

	public void recordPlatformIndicator(Vector2Int tilePosition) {
		Command command = new Command();
		command.setCommand("touch_platform_indicator");
		command.setPosition(new Vector2Int(tilePosition));
		commands.add(command);
	}

	public void recordHandSwitch(Vector2Int tilePosition) {
		Command command = new Command();
		command.setCommand("touch_hand_switch");
		command.setPosition(new Vector2Int(tilePosition));
		commands.add(command);
	}

	@Override public boolean keyDown(int keycode) {
		// I saves the recorded commands as a tutorial
		if (keycode == Keys.I) {
			ComponentHolder.component.getEventBus().post(GameEvent.SAVE_TUTORIAL, commands);
			return true;
		}
		return false;
	}

	@Override public boolean keyUp(int keycode) {
		return false;
	}

	@Override public boolean keyTyped(char character) {
		return false;
	}

	@Override public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
