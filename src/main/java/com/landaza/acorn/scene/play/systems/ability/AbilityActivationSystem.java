/*
 * Turns contact with an ability into a pickup request. Every fixed step, for each entity with an
 * AbilityComponent, it scans all MarkedComponent entities. On the first one at exactly the same
 * position, it marks the ability used and creates an action entity. That entity links the ability
 * entity (in Charges) with the collecting entity and an object id (in AbilityAction). It then adds
 * DeathMarker to the ability entity and announces one more available ability. changeAbilityValue
 * is public and also handles decreases: it fires a button event and adds or removes one
 * AbilitySlot entity.
 */
package com.landaza.acorn.scene.play.systems.ability;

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
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.charges.Charges;
import com.landaza.acorn.scene.play.death2.DeathMarker;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.tutorial2.TutorialScriptSystem;

public class AbilityActivationSystem extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<PositionComponent> physicsMapper;
    private ComponentMapper<AbilityComponent> abilityMapper;
    /**
     * The Charges written through this mapper store the ability entity's id in charges;
     * PickupSystem reads it back to find that entity.
     */
    private ComponentMapper<Charges> ownerMapper;
    private ComponentMapper<AbilityAction> actionMapper;
    private ComponentMapper<AbilitySlot> slotMapper;

    @AspectDescriptor(all = MarkedComponent.class)
    private EntitySubscription markedEntities;
    @AspectDescriptor(all = AbilitySlot.class)
    private EntitySubscription slotEntities;

    /**
     * Action entities get Charges and AbilityAction together, which is the aspect PickupSystem
     * iterates.
     */
    private Archetype actionArchetype;
    private EntityTransmuter transmuter;
    private Archetype slotArchetype;

    public AbilityActivationSystem() {
        super(Aspect.all(AbilityComponent.class));
    }

    @Override
    protected void initialize() {
        actionArchetype = new ArchetypeBuilder().add(Charges.class, AbilityAction.class).build(world);

        transmuter = new EntityTransmuterFactory(world).add(DeathMarker.class).build();

        slotArchetype = new ArchetypeBuilder().add(AbilitySlot.class).build(world);
    }

    @Override
    protected void process(int entityId) {
        activateAbilities(entityId, markedEntities);
    }

    private void activateAbilities(int ownerId, EntitySubscription entities) {
        IntBag contactIds = entities.getEntities();
        for (int i = 0; i < contactIds.size(); i++) {
            int contactId = contactIds.get(i);
            PositionComponent physicsComponent = physicsMapper.get(ownerId);
            PositionComponent contactPhysicsComponent = physicsMapper.get(contactId);
            // Requires exact equality of the two positions, so a collector that is merely near the
            // ability does not trigger it.
            if (!contactPhysicsComponent.position.equals(physicsComponent.position)) { //only call this with the same position
                continue;
            }
            AbilityComponent abilityComponent = abilityMapper.get(ownerId);
            // Set on the first match, so if two marked entities share the ability's position in
            // one step, only the first in subscription order gets it.
            if (abilityComponent.used) {
                continue;
            }
            abilityComponent.used = true;

            Ability ability = abilityComponent.ability;

            int actionId = world.create(actionArchetype);
            Charges pickupComponent = ownerMapper.get(actionId);
            pickupComponent.charges = ownerId;

            AbilityAction action = actionMapper.get(actionId);
            action.ability = ability;
            // The collecting entity, not the ability; PickupSystem later waits for this entity's
            // interpolated position to reach the ability.
            action.owner = contactId;

            // entity ids of the objects spawned on pickup
            if (ability == Ability.BOMB) action.objectId = 47;
            if (ability == Ability.BLOCK) action.objectId = 48;
            if (ability == Ability.PLATFORM) action.objectId = 49;

            // Adds DeathMarker to the ability entity; its AbilityComponent keeps used set, so it
            // cannot fire again while it remains.
            transmuter.transmute(ownerId);

            Ability type = abilityComponent.ability;
            changeAbilityValue(type, 1);
        }
    }

    /**
     * Only deltas of 1 and -1 change slots; any other delta just fires the event, and a delta of
     * -1 with no slot of that type deletes nothing.
     */
    public void changeAbilityValue(Ability type, int delta) {
        // getSystem returns null when the world has no TutorialScriptSystem, so normal levels fire
        // the plain button event and tutorial levels fire the tutorial one.
        if(world.getSystem(TutorialScriptSystem.class) == null)
            ComponentHolder.component.eventDispatcher().fireWith(GameEvent.ABILITY_BUTTON_CHANGE_VALUE, new ObjectArray(type, delta));
        else
            ComponentHolder.component.eventDispatcher().fireWith(GameEvent.ABILITY_TUTORIAL_BUTTON_CHANGE_VALUE, new ObjectArray(type, delta));

        //deleting slot happens on -1 delta
        if(delta == -1)
        {
            IntBag enabledIds = slotEntities.getEntities();
            for (int i = 0; i < enabledIds.size(); i++) {
                int eId = enabledIds.get(i);
                AbilitySlot slot = slotMapper.get(eId);
                if(slot.ability == type) {
                    world.delete(eId);
                    // Removes at most one slot, even when several slots hold the same ability.
                    break;
                }
            }
        }

        if(delta == 1)
        {
            int slotId = world.create(slotArchetype);
            AbilitySlot slot = slotMapper.get(slotId);
            slot.ability = type;
        }

    }
}
