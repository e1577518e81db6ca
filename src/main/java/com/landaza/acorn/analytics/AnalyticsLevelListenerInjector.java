/*
 * Fills an AnalyticsLevelListener's public eventBus and analytics fields from two Dagger
 * providers. create is a static factory that only calls the constructor, and injectMembers asks
 * each provider once per call, so whether instances are shared depends on how the providers are
 * scoped.
 */
package com.landaza.acorn.analytics;

import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;

import dagger.MembersInjector;

import de.talvevex.gdxfirebase.core.analytics.FirebaseAnalytics;

import javax.inject.Provider;

public final class AnalyticsLevelListenerInjector implements MembersInjector<AnalyticsLevelListener> {
    private final Provider<EventDispatcher<GameEvent>> eventBusProvider;
    private final Provider<FirebaseAnalytics> analyticsProvider;

    public AnalyticsLevelListenerInjector(Provider<EventDispatcher<GameEvent>> eventBusProvider, Provider<FirebaseAnalytics> analyticsProvider) {
        // The null checks run only when assertions are enabled; otherwise a null provider is
        // stored and fails with a NullPointerException in injectMembers.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<AnalyticsLevelListener> create(Provider<EventDispatcher<GameEvent>> eventBusProvider, Provider<FirebaseAnalytics> analyticsProvider) {
        return new AnalyticsLevelListenerInjector(eventBusProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(AnalyticsLevelListener instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.eventBus = eventBusProvider.get();
            instance.analytics = analyticsProvider.get();
        }
    }
}
