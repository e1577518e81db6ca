/*
 * Chooses the concrete class behind each game service: LevelCommand is backed by
 * RestartWithSolutionCommand, ProgressTracker by ServerProgressTracker and LevelLifecycle by
 * ThemeUnlockRule, while the dispatcher and the ad controller are built as themselves. Every
 * method constructs a new object per call, so nothing is shared unless a caller keeps the result.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.services.LevelCommand;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.services.LevelLoadDispatcher;
import com.landaza.acorn.services.ProgressTracker;
import com.landaza.acorn.services.RestartWithSolutionCommand;
import com.landaza.acorn.services.RewardedAdController;
import com.landaza.acorn.services.ServerProgressTracker;
import com.landaza.acorn.services.ThemeUnlockRule;

public class ComponentModule {
  static LevelCommand createLevelCommand() {
    return new RestartWithSolutionCommand();
  }

  static ProgressTracker createProgressTracker() {
    return new ServerProgressTracker();
  }

  static LevelLoadDispatcher createLevelLoadDispatcher() {
    return new LevelLoadDispatcher();
  }

  static RewardedAdController createRewardedAdController() {
    return new RewardedAdController();
  }

  static LevelLifecycle createLevelLifecycle() {
    return new ThemeUnlockRule();
  }
}
