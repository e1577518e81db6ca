/*
 * Plays back a stored solution for a level, one command per call, by feeding each recorded action
 * into the same gameplay systems a player would drive. The constructor loads solutions/<level
 * id>.solution.json as an array of objects whose command strings match those CommandRecorder
 * writes. playNextCommand reads the entry at cursor, advances cursor, and dispatches on the
 * command string. processSystem does nothing, so playback moves only when another system calls
 * playNextCommand.
 */
package com.landaza.acorn.scene.play.replay;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.follower.FollowerTouchSystem;
import com.landaza.acorn.scene.play.movement.PlayerMoveSystem;
import com.landaza.acorn.scene.play.morph.PlatformPlaceSystem;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.toggle.PointerSystem;

public class ReplaySystem extends BaseSystem implements FixedUpdateSystem {
	private EntityNameRegistry tags;
	private JsonValue solution;
	/**
	 * Index of the next entry to play. It equals solution.size once every command has been played,
	 * after which calls do nothing.
	 */
	private int cursor;
	private PlayerMoveSystem movement;
	/**
	 * Reused buffer for the computed touch cell, overwritten on each touch_follower command.
	 */
	private Vector2Int touchPoint = new Vector2Int();
	private ComponentMapper<PositionComponent> positions;
	private FollowerTouchSystem followerTouch;
	private PlatformPlaceSystem platformIndicator;
	private PointerSystem handSwitch;

	public ReplaySystem(Level level) {
		FileHandle file = Gdx.files.internal("solutions/" + level.getId() + ".solution.json");
		solution = new JsonReader().parse(file);
	}

	@Override protected void processSystem() {}

	public void playNextCommand() {
		if (cursor == solution.size) return;
		JsonValue command = solution.get(cursor);
		// Advanced before dispatch, so an entry whose command string matches no branch is skipped
		// rather than retried.
		cursor++;
		if (command.getString("command").equals("walk")) {
			Directions direction = Directions.byName(command.getString("direction"));
			movement.queueMove(direction);
		}
		else if (command.getString("command").equals("touch_follower")) {
			// The tile is rebuilt as the cell one step from the player's current position in the
			// recorded direction.
			GridMovement.stepOneTo(
					Directions.byName(command.getString("direction")),
					positions.get(tags.idOf("PLAYER")).position,
					touchPoint
			);
			followerTouch.moveReleaseCell(touchPoint);
		}
		else if (command.getString("command").equals("use_ability")) {
			Ability ability = Ability.valueOf(command.getString("ability").toUpperCase());
			ComponentHolder.component.getEventBus().post(GameEvent.ABILITY_BUTTON_USE, ability);
		}
		else if (command.getString("command").equals("touch_hand_switch")) {
			Vector2Int pos = new Vector2Int();
			pos.x = command.get("position").getInt("x");
			pos.y = command.get("position").getInt("y");
			handSwitch.syncTile(pos);
		}
		else if (command.getString("command").equals("touch_platform_indicator")) {
			Vector2Int pos = new Vector2Int();
			pos.x = command.get("position").getInt("x");
			pos.y = command.get("position").getInt("y");
			platformIndicator.beginDrag(pos);
		}
	}
}
