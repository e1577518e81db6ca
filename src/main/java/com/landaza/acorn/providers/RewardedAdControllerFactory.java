/*
 * Supplies RewardedAdController objects: provideRewardedAdController() returns a new controller
 * from ComponentModule.createRewardedAdController(), which never yields null, and get() forwards
 * to it. create() always returns the same stateless shared instance.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.services.RewardedAdController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RewardedAdControllerFactory implements Factory {
  private static final RewardedAdControllerFactory INSTANCE = new RewardedAdControllerFactory();

  @Override
  public Object get() {
    return (provideRewardedAdController());
  }

  public RewardedAdController provideRewardedAdController() {
    return
        Preconditions.checkNotNull(
            ComponentModule.createRewardedAdController(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RewardedAdController> create() {
    return INSTANCE;
  }
}
