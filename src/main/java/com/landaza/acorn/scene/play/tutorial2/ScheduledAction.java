/*
 * One timed tutorial step: its absolute time in milliseconds, an optional action and a loop-reset
 * flag.
 */
package com.landaza.acorn.scene.play.tutorial2;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class ScheduledAction
  extends Component
{
  public long time;
  public Runnable action;
  public boolean resetsTutorial;
}
