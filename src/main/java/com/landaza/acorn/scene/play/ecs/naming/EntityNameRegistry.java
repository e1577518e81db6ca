/*
 * Keeps a one-to-one map between string names and entities in both directions, and drops a name
 * when its entity is removed from the world. It runs as a system with an empty processSystem;
 * initialize subscribes to every entity's removal. The BitSet records which ids currently hold a
 * name, so removal skips unnamed ids without a map lookup.
 */
package com.landaza.acorn.scene.play.ecs.naming;

import com.artemis.Aspect;
import com.artemis.BaseSystem;
import com.artemis.Entity;
import com.artemis.EntitySubscription;
import com.artemis.utils.IntBag;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

public final class EntityNameRegistry extends BaseSystem {

    private final Map<String, Entity> entitiesByName = new HashMap<>();
    private final Map<Entity, String> namesByEntity = new HashMap<>();
    private final BitSet activeIds = new BitSet();

    @Override
    protected void processSystem() {
    }

    @Override
    protected void initialize() {
        world.getAspectSubscriptionManager().get(Aspect.all())
                .addSubscriptionListener(new EntitySubscription.SubscriptionListener() {
                    @Override
                    public void inserted(IntBag entities) {
                    }

                    @Override
                    public void removed(IntBag entities) {
                        removeEntities(entities);
                    }
                });
    }

    /**
     * Reads the bag's backing array only up to size, since slots beyond it are not entries.
     */
    void removeEntities(IntBag entitiesIds) {
        final int [] ids = entitiesIds.getData();
        int size = entitiesIds.size();

        for (int i = 0; size > i; i++) {
            int id = ids[i];
            if (activeIds.get(id)) {
                final String name = namesByEntity.remove(world.getEntity(id));
                entitiesByName.remove(name);
                activeIds.clear(id);
            }
        }
    }

    public void register(String name, Entity entity) {
        // Dropping the name's previous entity and then the entity's previous name keeps both maps
        // one-to-one. For example, register("A", e1) then register("B", e1) leaves only "B" mapped
        // to e1.
        unregister(name);

        if (nameOf(entity) != null) {
            unregister(nameOf(entity));
        }

        entitiesByName.put(name, entity);
        namesByEntity.put(entity, name);
        activeIds.set(entity.getId());
    }

    public void registerId(String name, int id) {
        register(name, world.getEntity(id));
    }

    public void unregister(String name) {
        Entity entity = entitiesByName.remove(name);
        if (entity != null) {
            namesByEntity.remove(entity);
            activeIds.clear(entity.getId());
        }
    }

    public boolean contains(String name) {
        return entitiesByName.containsKey(name);
    }

    public String nameOf(Entity e) {
        return namesByEntity.get(e);
    }

    /**
     * An unknown name makes get return null and getId throw NullPointerException, so callers check
     * contains first, as both systems here do.
     */
    public int idOf(String name) {
        return entitiesByName.get(name).getId();
    }

}
