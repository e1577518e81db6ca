/*
 * Dagger members injector that sets ServerProgressTracker's server field from a LevelRegistry
 * Provider on each injectMembers call.
 */
package com.landaza.acorn.services;

import com.landaza.acorn.o.credits.LevelRegistry;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServerProgressTrackerFactory implements MembersInjector<ServerProgressTracker> {
  private final Provider<LevelRegistry> serverProvider;

  /**
   * The assert is checked only when assertions are enabled; otherwise a null provider fails at its
   * get call inside injectMembers.
   */
  public ServerProgressTrackerFactory(Provider<LevelRegistry> serverProvider) {  assert serverProvider != null;
    this.serverProvider = serverProvider;
  }

  public static MembersInjector<ServerProgressTracker> create(Provider<LevelRegistry> serverProvider) {      return new ServerProgressTrackerFactory(serverProvider);
  }

  @Override
  public void injectMembers(ServerProgressTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.server = serverProvider.get();
  }

}
