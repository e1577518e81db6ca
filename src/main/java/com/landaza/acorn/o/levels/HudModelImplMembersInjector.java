/*
 * Dagger members injector that fills the public requests field of a HudModelImpl with a RestClient
 * taken from its provider.
 */
package com.landaza.acorn.o.levels;

import com.landaza.acorn.rest.RestClient;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class HudModelImplMembersInjector implements MembersInjector<HudModelImpl> {
    private final Provider<RestClient> provider;
    public HudModelImplMembersInjector(Provider<RestClient> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<HudModelImpl> createInjector(Provider<RestClient> provider) {
        return new HudModelImplMembersInjector(provider);
    }

    @Override
    public void injectMembers(HudModelImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A new provider.get() happens on every injection; the provider's scope decides whether
        // instances share one client.
        instance.requests = provider.get();
    }


}
