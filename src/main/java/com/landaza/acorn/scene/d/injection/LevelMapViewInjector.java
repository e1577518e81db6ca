/*
 * Sets the three public dependency fields of a LevelMapView from Dagger providers. create wraps
 * the providers, and injectMembers calls each provider's get at injection time, so a view receives
 * whatever the providers return then. LevelMapView's constructor reads iconAtlas right after
 * injection, so the fields must be filled before it continues.
 */
package com.landaza.acorn.scene.d.injection;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.landaza.acorn.services.LevelLifecycle;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Provides member injections for LevelMapView.
 */
public final class LevelMapViewInjector implements MembersInjector<LevelMapView> {

    private final Provider<TextureAtlas> tileAtlasProvider;

    private final Provider<TextureAtlas> iconAtlasProvider;

    private final Provider<LevelLifecycle> levelRulesProvider;

    public LevelMapViewInjector(Provider<TextureAtlas> tileAtlasProvider, Provider<TextureAtlas> iconAtlasProvider,
                                Provider<LevelLifecycle> levelRulesProvider) {
        // These checks run only with JVM assertions enabled.
        assert tileAtlasProvider != null;
        this.tileAtlasProvider = tileAtlasProvider;

        assert iconAtlasProvider != null;
        this.iconAtlasProvider = iconAtlasProvider;

        assert levelRulesProvider != null;
        this.levelRulesProvider = levelRulesProvider;
    }

    public static MembersInjector<LevelMapView> create(Provider<TextureAtlas> tileAtlasProvider,
                                                       Provider<TextureAtlas> iconAtlasProvider, Provider<LevelLifecycle> levelRulesProvider) {
        return new LevelMapViewInjector(tileAtlasProvider, iconAtlasProvider, levelRulesProvider);
    }

    @Override
    public void injectMembers(LevelMapView instance) {
        // A null instance is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.tileAtlas = tileAtlasProvider.get();
        instance.iconAtlas = iconAtlasProvider.get();
        instance.levelRules = levelRulesProvider.get();
    }
}
