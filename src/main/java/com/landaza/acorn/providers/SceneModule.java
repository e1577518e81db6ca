/*
 * Builds a new EntityFactory on each call, and a new PrefabList rooted at the internal prefabs
 * path, which needs Gdx.files set.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.Gdx;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.scene.play.factory.EntityFactory;

public class SceneModule {

    static EntityFactory provideEntityFactory() {
        return new EntityFactory();
    }

    static PrefabList providePrefabList() {
        return new PrefabList(Gdx.files.internal("prefabs"));
    }
}
