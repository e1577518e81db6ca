/*
 * Dagger members injector that fills the public requests field of a MenuModelImpl with a
 * RestClient from its provider.
 */
package com.landaza.acorn.o.videoreward;

import com.landaza.acorn.rest.RestClient;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MenuModelImplMembersInjector implements MembersInjector<MenuModelImpl> {
    private final Provider<RestClient> provider;
    public MenuModelImplMembersInjector(Provider<RestClient> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<MenuModelImpl> createInjector(Provider<RestClient> provider) {
        return new MenuModelImplMembersInjector(provider);
    }

    @Override
    public void injectMembers(MenuModelImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again for each injected instance, so sharing a client depends on
        // its scope.
        instance.requests = provider.get();
    }


}
