/*
 * A Dagger members injector that fills the three public fields of SceneController. The create
 * method wraps the given providers in a new instance. Each injectMembers call then pulls one value
 * from every provider.
 */
package com.landaza.acorn.core;

import dagger.MembersInjector;

import com.badlogic.gdx.InputProcessor;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.common.GameEvent;

import de.talvevex.gdxfirebase.core.analytics.FirebaseAnalytics;

import javax.inject.Provider;

public final class SceneControllerFactory implements MembersInjector<SceneController> {
  private final Provider<FirebaseAnalytics> analyticsProvider;
  private final Provider<EventDispatcher<GameEvent>> messageDispatcherProvider;
  private final Provider<InputProcessor> inputProvider;

  /**
   * The null checks are Java assertions, so they run only when assertions are enabled.
   */
  public SceneControllerFactory(
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<EventDispatcher<GameEvent>> messageDispatcherProvider,
      Provider<InputProcessor> inputProvider) {
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert messageDispatcherProvider != null;
    this.messageDispatcherProvider = messageDispatcherProvider;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
  }

  public static MembersInjector<SceneController> create(
      Provider<FirebaseAnalytics> analyticsProvider,
      Provider<EventDispatcher<GameEvent>> messageDispatcherProvider,
      Provider<InputProcessor> inputProvider) {
    return new SceneControllerFactory(analyticsProvider, messageDispatcherProvider, inputProvider);
  }

  @Override
  public void injectMembers(SceneController instance) {
    // Null is rejected explicitly before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analytics = analyticsProvider.get();
    instance.messageDispatcher = messageDispatcherProvider.get();
    instance.inputProcessor = inputProvider.get();
  }
}
