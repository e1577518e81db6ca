/*
 * Restarts a level with its solution by firing RESTART_LEVEL_WITH_SOLUTION. If the solution is
 * still locked, it first unlocks it and passes -1 to setProgress.
 */
package com.landaza.acorn.services;

import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.solutioncredits.SolutionCredits2;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.providers.ComponentHolder;

public class RestartWithSolutionCommand extends LevelCommand {

    public SolutionCredits2 solution;
    public ProgressTracker progress;
    public EventDispatcher<GameEvent> eventBus;

    public RestartWithSolutionCommand() {
        ComponentHolder.component.inject(this);
    }

    @Override
    public void execute(Level level) {
        if (solution.isSolutionUnlocked(level)) {
            // restart and apply
            requestRestart();
        } else {
            // The solution is unlocked before the deduction and before the event fires, so restart
            // handlers already see it as unlocked.
            solution.unlockSolution(level);
            progress.setProgress(-1);
            // spend one credit, then restart
            requestRestart();
        }
    }

    @Override
    public boolean canExecute(Level level) {
        // This is true only for a solution that is already unlocked. execute does not call it and
        // handles the locked case itself.
        return solution.isSolutionUnlocked(level);
    }

    private void requestRestart() {
        eventBus.fire(GameEvent.RESTART_LEVEL_WITH_SOLUTION);
    }

}
