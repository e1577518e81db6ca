package com.landaza.acorn.scene.play.replay;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.bomb.BombStage;
import com.landaza.acorn.scene.play.death2.DeathDelay;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * Plays the next replay command while the action sequencer is idle and
 * removes the entities that carry actions.
 */
public class TurnController extends BaseSystem implements FixedUpdateSystem {

	private ActionSequencer turn;
	private ComponentMapper<ActionComponent> moves;
	private ComponentMapper<DeathDelay> immobile;
	private ComponentMapper<BombStage> counters;
	private LifetimeSystem board;
	private ReplaySystem replay;
	@AspectDescriptor(all = ActionComponent.class) private EntitySubscription subscription;

	/**
	 * Plays a command only when the sequencer is idle, then removes every entity that carries an
	 * action.
	 */
	@Override protected void processSystem() {
		turn.clampHold(0);

		if (turn.getState() == ActionType.IDLE) {
			replay.playNextCommand();
		}

		IntBag ids = subscription.getEntities();
		for (int i = 0; i < ids.size(); i++) {
			int entityId = ids.get(i);
			ActionComponent action = moves.get(entityId);
			BombStage activeBomb = counters.get(entityId);
			// A stage 2 bomb also takes its action target with it.
			if (activeBomb != null && activeBomb.stage == 2) {
				board.remove(action.targetId);
				board.remove(entityId);
			}
			DeathDelay leftOverDeath = immobile.get(entityId);
			// A pending death delay also removes the action target.
			if (leftOverDeath != null) {
				board.remove(action.targetId);
			}
			board.remove(entityId);
		}

		// Forces idle, so the next tick sees IDLE and plays another command, unless another system
		// changes the state first.
		turn.setIdle();
	}
}
