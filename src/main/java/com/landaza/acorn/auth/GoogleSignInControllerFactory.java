/*
 * Dagger members injector that fills the four public dependency fields of GoogleSignInController
 * from providers. The constructor keeps the providers, and injectMembers asks each one for a value
 * on every injection. Whether two controllers share an instance therefore depends on how each
 * provider is scoped. The static create method only wraps the constructor.
 */
package com.landaza.acorn.auth;

import com.badlogic.gdx.Preferences;
import com.landaza.acorn.core.InputSuspender;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.rest.RestClient;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class GoogleSignInControllerFactory implements MembersInjector<com.landaza.acorn.auth.GoogleSignInController> {
    private final Provider<Preferences> preferencesProvider;
    private final Provider<RestClient> restClientProvider;
    private final Provider<LocalizedStrings> localizerProvider;
    private final Provider<InputSuspender> busyIndicatorProvider;

    public GoogleSignInControllerFactory(Provider<Preferences> preferencesProvider, Provider<RestClient> restClientProvider, Provider<LocalizedStrings> localizerProvider, Provider<InputSuspender> busyIndicatorProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider is
        // accepted and throws a NullPointerException in injectMembers.
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert restClientProvider != null;
        this.restClientProvider = restClientProvider;
        assert localizerProvider != null;
        this.localizerProvider = localizerProvider;
        assert busyIndicatorProvider != null;
        this.busyIndicatorProvider = busyIndicatorProvider;
    }

    @Override
    public void injectMembers(com.landaza.acorn.auth.GoogleSignInController instance) {
        if (instance == null) {
            // A null target is rejected explicitly before any provider is called.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called once per provider on each injection.
        instance.preferences = preferencesProvider.get();
        instance.restClient = restClientProvider.get();
        instance.localizer = localizerProvider.get();
        instance.busyIndicator = busyIndicatorProvider.get();
    }

    public static MembersInjector<com.landaza.acorn.auth.GoogleSignInController> create(Provider<Preferences> preferencesProvider, Provider<RestClient> restClientProvider, Provider<LocalizedStrings> localizerProvider, Provider<InputSuspender> busyIndicatorProvider) {
        return new com.landaza.acorn.auth.GoogleSignInControllerFactory(preferencesProvider, restClientProvider, localizerProvider, busyIndicatorProvider);
    }
}
