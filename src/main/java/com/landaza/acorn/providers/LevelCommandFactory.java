/*
 * Supplies LevelCommand objects: provideLevelCommand() takes a fresh RestartWithSolutionCommand
 * from ComponentModule.createLevelCommand(), which never returns null, and get() forwards to it.
 * create() returns one shared stateless instance.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.services.LevelCommand;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LevelCommandFactory implements Factory {
  private static final LevelCommandFactory INSTANCE = new LevelCommandFactory();

  @Override
  public Object get() {
    return (provideLevelCommand());
  }

  public LevelCommand provideLevelCommand() {
    return
        Preconditions.checkNotNull(
            ComponentModule.createLevelCommand(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LevelCommand> create() {
    return INSTANCE;
  }
}
