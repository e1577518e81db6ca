/*
 * Gives a new SolutionCreditsImpl, typed as SolutionCredits2, for each get() through
 * ModelFactories. The single stateless INSTANCE is what create() returns.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.solutioncredits.SolutionCredits2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SolutionCreditsProvider implements Factory {
  private static final SolutionCreditsProvider INSTANCE = new SolutionCreditsProvider();

  @Override
  public Object get() {
    return provideSolutionCredits();
  }

  public SolutionCredits2 provideSolutionCredits() {
    return Preconditions.checkNotNull(
        ModelFactories.createSolutionCredits(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SolutionCredits2> create() {
    return INSTANCE;
  }
}
