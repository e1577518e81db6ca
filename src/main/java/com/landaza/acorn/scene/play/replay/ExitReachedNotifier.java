/*
 * Each fixed tick compares the grid position of every active-marker entity with that of the entity
 * registered as EXIT. On a match it removes that entity through the lifetime system and calls
 * every registered listener. Listeners therefore run once for each entity that reaches the exit in
 * that tick.
 */
package com.landaza.acorn.scene.play.replay;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.movement.ActiveMarker;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;

public class ExitReachedNotifier extends BaseSystem implements FixedUpdateSystem {
	private ComponentMapper<PositionComponent> positions;
	private EntityNameRegistry tags;
	private LifetimeSystem board;
	@AspectDescriptor(all = ActiveMarker.class) private EntitySubscription players;
	private Array<ExitListener> exitListeners = new Array<>();

	@Override protected void processSystem() {
		IntBag players = this.players.getEntities();
		for (int i = 0; i < players.size(); i++) {
			int playerId = players.get(i);
			PositionComponent playerPosition = positions.get(playerId);
			// Looked up inside the loop, so an EXIT entity with a PositionComponent must exist
			// whenever any active entity exists.
			PositionComponent exitPosition = positions.get(tags.idOf("EXIT"));
			if (!playerPosition.position.equals(exitPosition.position)) continue;
			board.remove(playerId);
			for (int j = 0; j < exitListeners.size; j++) exitListeners.get(j).onExitReached();
		}
	}

	/**
	 * Listeners are kept in the order they were added, and a listener added twice is called twice.
	 */
	public void addExitListener(ExitListener listener) {
		exitListeners.add(listener);
	}

	public interface ExitListener {
		void onExitReached();
	}
}
