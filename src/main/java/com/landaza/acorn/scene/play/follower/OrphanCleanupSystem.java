/*
 * Keeps link entities in step with followers. First it deletes every TargetLink entity whose
 * target no longer has an ActivationFlag or whose target's flag is active. Then, for each flagged
 * follower that is inactive and has no link pointing at it, it creates a link entity at the
 * follower's cell through the entity factory. It points that link's TargetLink at the follower.
 */
package com.landaza.acorn.scene.play.follower;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.utils.IntArray;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class OrphanCleanupSystem extends BaseSystem implements FixedUpdateSystem {

    private ComponentMapper<TargetLink> targetLinkMapper;
    private ComponentMapper<ActivationFlag> flagMapper;
    private ComponentMapper<PositionComponent> gridMapper;

    @AspectDescriptor(all=ActivationFlag.class)
    private EntitySubscription flaggedSubscription;

    @AspectDescriptor(all=TargetLink.class)
    private EntitySubscription linkSubscription;

    /**
     * Ids are collected first so no entity is deleted while the link bag is being walked.
     */
    private IntArray toDelete = new IntArray();

    @Override
    protected void processSystem() {

        IntBag linkSubscription = this.linkSubscription.getEntities();
        IntBag flaggedSubscription = this.flaggedSubscription.getEntities();

        toDelete.clear();

        for (int i = 0; i < linkSubscription.size(); i++) {
            int e = linkSubscription.get(i);

            TargetLink link = targetLinkMapper.get(e);

            if (!flaggedSubscription.contains(link.targetId)) {
                toDelete.add(e);
            } else {
                ActivationFlag flag = flagMapper.get(link.targetId);
                if(flag.active) {
                    toDelete.add(e);
                }
            }

        }

        for (int i = 0; i < toDelete.size; i++) {
            world.delete(toDelete.get(i));
        }

        // Every link deleted above targets an unflagged or active entity, and the loop below acts
        // only on inactive flagged followers, so those links never affect it.
        linkSubscription = this.linkSubscription.getEntities();

        NEXT_FOLLOWER:
        for (int i = 0; i < flaggedSubscription.size(); i++) {
            int followerId = flaggedSubscription.get(i);

            ActivationFlag flag = flagMapper.get(followerId);
            if(!flag.active) {
                for (int j = 0; j < linkSubscription.size(); j++) {
                    int e = linkSubscription.get(j);
                    TargetLink link = targetLinkMapper.get(e);
                    if (link.targetId == followerId) {
                        // Any existing link to this follower means none is created, so at most one
                        // is added per follower per step.
                        continue NEXT_FOLLOWER;
                    }
                }

                PositionComponent positionComponent = gridMapper.get(followerId);

                LevelObject object = new LevelObject();
                object.id = 69;
                object.jsonValue = ComponentHolder.component.getJsonLookup().getForEntityID(object.id);
                object.position.set(positionComponent.position);

                // Reading targetLinkMapper on the result assumes the factory gives the new entity
                // a TargetLink.
                int linkID = ComponentHolder.component.getEntityFactory().create(object, world);
                TargetLink link = targetLinkMapper.get(linkID);
                link.targetId = followerId;
            }

        }

    }

}
