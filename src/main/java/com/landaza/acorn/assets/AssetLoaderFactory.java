/*
 * Fills the public assetManager and inputProcessor fields of an AssetLoader from the two
 * providers, calling get on each one per injection. create is a static shortcut for the
 * constructor.
 */
package com.landaza.acorn.assets;

import dagger.MembersInjector;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.InputMultiplexer;
import javax.inject.Provider;

public final class AssetLoaderFactory implements MembersInjector<AssetLoader> {

    private final Provider<AssetManager> assetManagerProvider;
    private final Provider<InputMultiplexer> inputProcessorProvider;

    public AssetLoaderFactory(Provider<AssetManager> assetManagerProvider, Provider<InputMultiplexer> inputProcessorProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails later, in
        // injectMembers.
        assert assetManagerProvider != null;
        this.assetManagerProvider = assetManagerProvider;
        assert inputProcessorProvider != null;
        this.inputProcessorProvider = inputProcessorProvider;
    }

    public static MembersInjector<AssetLoader> create(Provider<AssetManager> assetManagerProvider, Provider<InputMultiplexer> inputProcessorProvider) {
        return new AssetLoaderFactory(assetManagerProvider, inputProcessorProvider);
    }

    @Override
    public void injectMembers(AssetLoader instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.assetManager = assetManagerProvider.get();
        instance.inputProcessor = inputProcessorProvider.get();
    }
}
