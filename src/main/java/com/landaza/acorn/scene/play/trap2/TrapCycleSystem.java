/*
 * Advances each TrapCycle through 0, 1, 2, 3 and back to 0, one step per advance of the shared
 * turn counter. Each step creates a trigger entity that TrapAnimationSystem consumes and switches
 * the trap between states: cycle 3 adds IdleComponent and NpcTag, and the other cycles remove
 * them. Cycle 3 is also the armed state that TrapKillSystem checks, and NpcTag makes NpcMoveSystem
 * treat the trap's cell as occupied.
 */
package com.landaza.acorn.scene.play.trap2;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.ecs.matching.IdleComponent;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.npc2.NpcTag;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class TrapCycleSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<TrapCycle> cycles;

    private ComponentMapper<ActionComponent> triggers;

    private ComponentMapper<TrapState> states;

    private ActionSequencer clock;

    private Archetype triggerArchetype;

    private EntityTransmuter disarmTransmuter, armTransmuter;

    public TrapCycleSystem() {
        super(Aspect.all(TrapCycle.class));
    }

    @Override
    protected void initialize() {
        this.triggerArchetype = new ArchetypeBuilder()
                .add(ActionComponent.class, TrapState.class)
                .build(world);

        this.disarmTransmuter = new EntityTransmuterFactory(this.world).remove(IdleComponent.class).remove(NpcTag.class).build();
        this.armTransmuter = new EntityTransmuterFactory(this.world).add(IdleComponent.class).add(NpcTag.class).build();
    }

    @Override
    protected void process(int trapId) {
        TrapCycle cycle = this.cycles.get(trapId);

        // lastTick jumps straight to the current turn, so a jump from turn 4 to 7 still advances
        // the cycle only once.
        if(cycle.lastTick < this.clock.getTurn()) {
            cycle.lastTick = this.clock.getTurn();
            cycle.cycle++;

            // Example: cycle 3 becomes 4 above and wraps to 0 here.
            if(cycle.cycle > 3) {
                cycle.cycle = 0;
            }
            // Trigger entity for TrapAnimationSystem: targetId holds the trap id, TrapState the new
            // cycle.
            int ringId = world.create(triggerArchetype);
            ActionComponent action = triggers.get(ringId);
            action.state = ActionType.TRAP_TRIGGER_AND_DEATH;
            action.targetId = trapId;

            this.states.get(ringId).state = cycle.cycle;

            // Cycles 0 to 2 all disarm; starting at 0, turns 1, 2 and 3 give cycles 1, 2 and 3,
            // and turn 4 wraps back to 0.
            if(cycle.cycle == 0) {
                this.disarmTransmuter.transmute(trapId);
            }
            if(cycle.cycle == 1) {
                this.disarmTransmuter.transmute(trapId);
            }
            if(cycle.cycle == 2) {
                this.disarmTransmuter.transmute(trapId);
            }
            if(cycle.cycle == 3) {
                this.armTransmuter.transmute(trapId);
            }
        }
    }
}
