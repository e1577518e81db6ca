/*
 * Runs once at startup and gives every entity already facing "up" the same idle, down-flag and NPC
 * components and the sprite layer 2000 that a flip to "up" gives. It must run before later flips
 * change directions, because it only reads the direction and does not toggle it.
 */
package com.landaza.acorn.scene.play.flip;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.ecs.matching.IdleComponent;
import com.landaza.acorn.scene.play.npc2.NpcTag;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.trap.DownFlag;

public class FlipStartSystem extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<DirectionComponent> directionMapper;
    private ComponentMapper<SpriteComponent> renderMapper;
    private EntityTransmuter transmuter;
    /**
     * Set by end() after the first full pass, so on every later pass process returns at once and
     * entities that appear later are not touched.
     */
    private boolean started;

    public FlipStartSystem(){
        super(Aspect.all(DirectionComponent.class));
    }

    @Override
    protected void initialize(){
        this.transmuter = new EntityTransmuterFactory(world)
                .add(IdleComponent.class)
                .add(DownFlag.class)
                .add(NpcTag.class)
                .build();
    }

    @Override
    protected void process(int entityId) {
        // Guards the one-time setup; after the first pass this returns for every entity.
        if( this.started ){
            return;
        }

        DirectionComponent dr = this.directionMapper.get(entityId);

        // determine direction from components
        if( dr.direction.equals("up")){
            // up: give it the idle, down flag and npc components
            this.transmuter.transmute(entityId);

            // Layer 2000 matches the layer FlipSystem gives entities flipped to "up".
            SpriteComponent cm = this.renderMapper.get(entityId);
            cm.layer = 2000;
        }
    }

    @Override
    protected void end(){
        this.started = true;
    }
}
