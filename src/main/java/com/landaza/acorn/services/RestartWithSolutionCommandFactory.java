/*
 * Dagger members injector for RestartWithSolutionCommand. It keeps one Provider per field and, on
 * each injectMembers call, fills the command's solution, progress and eventBus fields from them.
 */
package com.landaza.acorn.services;

import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.solutioncredits.SolutionCredits2;
import com.landaza.acorn.events.EventDispatcher;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RestartWithSolutionCommandFactory implements MembersInjector<RestartWithSolutionCommand> {
  private final Provider<SolutionCredits2> solutionProvider;
  private final Provider<ProgressTracker> progressProvider;
  private final Provider<EventDispatcher<GameEvent>> eventBusProvider;

  public RestartWithSolutionCommandFactory(
      Provider<SolutionCredits2> solutionProvider,
      Provider<ProgressTracker> progressProvider,
      Provider<EventDispatcher<GameEvent>> eventBusProvider) {  
    // These asserts run only when assertions are enabled (-ea). Otherwise a null provider goes
    // unnoticed until injectMembers calls get on it and throws NullPointerException.
    assert solutionProvider != null;
    this.solutionProvider = solutionProvider;  
    assert progressProvider != null;
    this.progressProvider = progressProvider;  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<RestartWithSolutionCommand> create(
      Provider<SolutionCredits2> solutionProvider,
      Provider<ProgressTracker> progressProvider,
      Provider<EventDispatcher<GameEvent>> eventBusProvider) {  
      return new RestartWithSolutionCommandFactory(solutionProvider, progressProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(RestartWithSolutionCommand instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether commands share one SolutionCredits2,
    // ProgressTracker or dispatcher depends on how each provider is scoped.
    instance.solution = solutionProvider.get();
    instance.progress = progressProvider.get();
    instance.eventBus = eventBusProvider.get();
  }

}
