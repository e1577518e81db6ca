/*
 * Dagger members injector that fills the public requests field of a SceneModelImpl with a
 * RestClient from its provider.
 */
package com.landaza.acorn.o.credits;

import com.landaza.acorn.rest.RestClient;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SceneModelImplMembersInjector implements MembersInjector<SceneModelImpl> {
    private final Provider<RestClient> provider;
    public SceneModelImplMembersInjector(Provider<RestClient> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<SceneModelImpl> createInjector(Provider<RestClient> provider) {
        return new SceneModelImplMembersInjector(provider);
    }

    @Override
    public void injectMembers(SceneModelImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // provider.get() is called on each injection, so whether instances share one client
        // depends on how the provider is scoped.
        instance.requests = provider.get();
    }


}
