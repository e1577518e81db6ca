/*
 * Dagger members injector that assigns ExitSpawnSystem.levelObjectFactory from a Provider on each
 * injectMembers call.
 */
package com.landaza.acorn.scene.play.exit;

import com.landaza.acorn.scene.play.factory.EntityFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ExitSpawnSystemInjector implements MembersInjector<ExitSpawnSystem> {

  private final Provider<EntityFactory> objectFactoryProvider;

  public ExitSpawnSystemInjector(Provider<EntityFactory> objectFactoryProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later with a
    // NullPointerException in injectMembers.
    assert objectFactoryProvider != null;
    this.objectFactoryProvider = objectFactoryProvider;
  }

  @Override
  public void injectMembers(ExitSpawnSystem instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on each injection, so whether instances are shared depends on the provider's
    // binding.
    instance.levelObjectFactory = objectFactoryProvider.get();
  }

  public static MembersInjector<ExitSpawnSystem> create(Provider<EntityFactory> objectFactoryProvider) {
    return new ExitSpawnSystemInjector(objectFactoryProvider);
  }
}
