/*
 * Dagger members injector that fills RestSessionManager's public restClient and preferences fields
 * from two providers. The static create method wraps the constructor, and each injection calls
 * both providers again.
 */
package com.landaza.acorn.auth;

import com.badlogic.gdx.Preferences;
import com.landaza.acorn.rest.RestClient;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RestSessionManagerFactory implements MembersInjector<com.landaza.acorn.auth.RestSessionManager> {
    private final Provider<RestClient> restClientProvider;
    private final Provider<Preferences> preferencesProvider;

    public RestSessionManagerFactory(Provider<RestClient> restClientProvider, Provider<Preferences> preferencesProvider) {
        // Checked only when JVM assertions are enabled.
        assert restClientProvider != null;
        this.restClientProvider = restClientProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public void injectMembers(com.landaza.acorn.auth.RestSessionManager instance) {
        // A null target is rejected before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.restClient = restClientProvider.get();
        instance.preferences = preferencesProvider.get();
    }

    public static MembersInjector<com.landaza.acorn.auth.RestSessionManager> create(Provider<RestClient> restClientProvider, Provider<Preferences> preferencesProvider) {
        return new com.landaza.acorn.auth.RestSessionManagerFactory(restClientProvider, preferencesProvider);
    }
}
