/*
 * Dagger members injector that fills PlacementTool.prefabs from the provider each time
 * injectMembers runs; a null instance throws NullPointerException, and createInjector builds one
 * for a given provider. The assert in the constructor only checks when Java assertions are
 * enabled.
 */
package com.landaza.acorn.scene.editor;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.landaza.acorn.container.PrefabList;

/**
 * Field injection for the PlacementTool class.
 */

public final class PlacementToolInjector implements MembersInjector<PlacementTool> {

    private final Provider<PrefabList> prefabsProvider;

    public PlacementToolInjector(Provider<PrefabList> prefabsProvider) {
        assert prefabsProvider != null;
        this.prefabsProvider = prefabsProvider;
    }

    @Override
    public void injectMembers(PlacementTool instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.prefabs = prefabsProvider.get();
    }

    public static MembersInjector<PlacementTool> createInjector(Provider<PrefabList> prefabsProvider) {
        return new PlacementToolInjector(prefabsProvider);
    }
}
