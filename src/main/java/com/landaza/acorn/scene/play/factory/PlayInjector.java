/*
 * Fills an EntityFactory's prefab list and six texture atlas fields from providers given at
 * construction. create only wraps the constructor; each injectMembers call then asks every
 * provider for one value and writes it into the factory, so the factory's fields stay unset until
 * injection runs. All six atlas providers share one type, so which atlas lands in which field
 * rests only on argument position.
 */
package com.landaza.acorn.scene.play.factory;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.landaza.acorn.container.PrefabList;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlayInjector implements MembersInjector<EntityFactory> {
    private final Provider<PrefabList> prefabListProvider;
    private final Provider<TextureAtlas> regionProvider;
    private final Provider<TextureAtlas> regionProvider1;
    private final Provider<TextureAtlas> regionProvider2;
    private final Provider<TextureAtlas> regionProvider3;
    private final Provider<TextureAtlas> regionProvider4;
    private final Provider<TextureAtlas> regionProvider5;

    public PlayInjector(
            Provider<PrefabList> prefabListProvider,
            Provider<TextureAtlas> regionProvider,
            Provider<TextureAtlas> regionProvider1,
            Provider<TextureAtlas> regionProvider2,
            Provider<TextureAtlas> regionProvider3,
            Provider<TextureAtlas> regionProvider4,
            Provider<TextureAtlas> regionProvider5) {
        // These checks run only when assertions are enabled; otherwise a null provider is stored
        // and throws at its first get().
        assert prefabListProvider != null;
        this.prefabListProvider = prefabListProvider;
        assert regionProvider != null;
        this.regionProvider = regionProvider;
        assert regionProvider1 != null;
        this.regionProvider1 = regionProvider1;
        assert regionProvider2 != null;
        this.regionProvider2 = regionProvider2;
        assert regionProvider3 != null;
        this.regionProvider3 = regionProvider3;
        assert regionProvider4 != null;
        this.regionProvider4 = regionProvider4;
        assert regionProvider5 != null;
        this.regionProvider5 = regionProvider5;
    }

    public static MembersInjector<EntityFactory> create(
            Provider<PrefabList> prefabListProvider,
            Provider<TextureAtlas> regionProvider,
            Provider<TextureAtlas> regionProvider1,
            Provider<TextureAtlas> regionProvider2,
            Provider<TextureAtlas> regionProvider3,
            Provider<TextureAtlas> regionProvider4,
            Provider<TextureAtlas> regionProvider5) {
        return new PlayInjector(
                prefabListProvider,
                regionProvider,
                regionProvider1,
                regionProvider2,
                regionProvider3,
                regionProvider4,
                regionProvider5);
    }

    @Override
    public void injectMembers(EntityFactory instance) {
        // A null target throws before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignment order is prefab list, then tile, character, acorn, obstacle, decoration and
        // gui atlas, matching the constructor's provider parameters one to one.
        instance.prefabList = prefabListProvider.get();
        instance.tileAtlas = regionProvider.get();
        instance.characterAtlas = regionProvider1.get();
        instance.acornAtlas = regionProvider2.get();
        instance.obstacleAtlas = regionProvider3.get();
        instance.decorationAtlas = regionProvider4.get();
        instance.guiAtlas = regionProvider5.get();
    }
}
