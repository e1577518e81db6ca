/*
 * Once per turn, it detects entities stepping onto traps and turns each new arrival into a break
 * event. For each trap, process compares its position with every ActiveMarkerComponent entity. It
 * counts only ids absent at the previous check and spawns an archetype entity with ActionComponent
 * and TrapStateComponent, which is exactly what TrapSystem iterates. The capped hit count selects
 * a transmuter that strips or restores the trap's IdleComponent and NpcTag. When a trap is found
 * empty, its lastEntity goes back to -1 and SoundSystem.stopGroup is called for it.
 */
package com.landaza.acorn.scene.play.systems.trap;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.ecs.matching.IdleComponent;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.npc2.NpcTag;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

import java.util.HashMap;
import java.util.Map;

public class TrapSpawnSystem extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<TrapContactComponent> contactMapper;
    private ComponentMapper<PositionComponent> trapDataMapper;
    private ComponentMapper<ActionComponent> trapEventMapper;
    private ComponentMapper<TrapStateComponent> hitMapper;
    @AspectDescriptor(all = {ActiveMarkerComponent.class})
    private EntitySubscription subscription;
    private EntityTransmuter disableTransmuter;
    private EntityTransmuter enableTransmuter;
    private Archetype trapArchetype;
    private ActionSequencer timeSource;
    private SoundSystem breakHelper;
    /**
     * Maps a trap entity id to the ids found on it at its last check. Each check replaces the
     * entry, so it holds one turn's occupants.
     */
    private final Map<Integer, IntBag> occupants = new HashMap<>();

    @SuppressWarnings("unchecked")
    public TrapSpawnSystem() {
        super(Aspect.all(TrapContactComponent.class));
    }

    @Override
    protected void initialize() {

        // The disable transmuter removes IdleComponent and NpcTag from a trap, and the enable
        // transmuter adds both back.
        disableTransmuter = new EntityTransmuterFactory(world).
                remove(IdleComponent.class).
                remove(NpcTag.class).
                build();

        enableTransmuter = new EntityTransmuterFactory(world).
                add(IdleComponent.class).
                add(NpcTag.class).
                build();

        // Event entities carry exactly the pair of components that TrapSystem's aspect requires.
        final ArchetypeBuilder trapArchetypeBuilder = new ArchetypeBuilder();
        trapArchetype = trapArchetypeBuilder
                .add(ActionComponent.class, TrapStateComponent.class)
                .build(world);
    }

    @Override
    protected void process(int trapEntityId) {
        final TrapContactComponent contact = contactMapper.get(trapEntityId);

        // The scan runs at most once per turn for each trap. lastCheck records the handled turn,
        // so later passes in the same turn skip it.
        if (contact.lastCheck < timeSource.getTurn()) {
            contact.lastCheck = timeSource.getTurn();

            final PositionComponent position = trapDataMapper.get(trapEntityId);
            final IntBag entities = subscription.getEntities();
            boolean contacted = false;
            IntBag previous = occupants.get(trapEntityId);
            // On a trap's first check, the previous set holds only lastEntity. After reset that is
            // -1, which matches no entity id.
            if (previous == null) {
                previous = new IntBag();
                previous.add(contact.lastEntity);
            }
            final IntBag current = new IntBag();

            for (int i = 0; entities.size() > i; i++) {
                final int otherEntityId = entities.get(i);

                final PositionComponent otherPosition = trapDataMapper.get(otherEntityId);

                if (position.position.equals(otherPosition.position)) {
                    // count each entity stepping onto the trap only once
                    current.add(otherEntityId);
                    // Only new arrivals count. Entity 7 staying on a trap through turns 5 and 6
                    // adds one hit at turn 5 and none at turn 6. If it leaves and returns, it
                    // counts again, because current no longer lists it.
                    if (!previous.contains(otherEntityId)) {
                        contact.lastEntity = otherEntityId;
                        contact.hitCount++;
                        // Hits stop at 2, so a third arrival still creates an event, and that
                        // event has state 2.
                        if (contact.hitCount > 2) {
                            contact.hitCount = 2;
                        }

                        // Each new arrival spawns its own event entity. Its state copies the
                        // capped hit count: the first arrival gives 1 and the second gives 2.
                        final int eventEntityId = world.create(trapArchetype);
                        final ActionComponent makeContact = trapEventMapper.get(eventEntityId);
                        makeContact.state = ActionType.TRAP_TRIGGER_AND_DEATH;
                        // targetId carries the trap entity id. TrapSystem reads the trap's animation
                        // and sound data through it.
                        makeContact.targetId = trapEntityId;
                        final TrapStateComponent state = hitMapper.get(eventEntityId);
                        state.state = contact.hitCount;


                        // The transmuter follows the capped count. One hit removes IdleComponent
                        // and NpcTag from the trap, and two hits add them back.
                        if (contact.hitCount == 0 ) {
                            disableTransmuter.transmute(trapEntityId);
                        }
                        if (contact.hitCount == 1 ) {
                            disableTransmuter.transmute(trapEntityId);
                        }
                        if (contact.hitCount == 2 ) {
                            enableTransmuter.transmute(trapEntityId);
                        }
                    }
                    contacted = true;
                }
            }

            // Stored after the scan, so the next turn compares against this turn's occupants.
            occupants.put(trapEntityId, current);
            // With nothing on the trap, stopGroup receives the trap id, the same id TrapSystem
            // passes as the last playSound argument for break1 and break2 sounds.
            if (!contacted) {
                contact.lastEntity = -1;
                breakHelper.stopGroup(trapEntityId);
            }
        }
    }
}
