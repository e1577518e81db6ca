/*
 * Runs the world's systems on a fixed timestep with interpolation. On the first process call it
 * groups the systems by marker interface. Each frame it then adds the clamped real elapsed time to
 * an accumulator and runs each enabled FixedUpdateSystem once for every whole step held. The
 * leftover fraction goes to each enabled Interpolating system before that system is processed.
 * Enabled DeferredSystem systems run last, once per frame.
 */
package com.landaza.acorn.scene.play.strategy;

import com.artemis.BaseSystem;
import com.artemis.SystemInvocationStrategy;
import com.badlogic.gdx.utils.Array;

import java.util.concurrent.TimeUnit;

public class FixedTimestepStrategy extends SystemInvocationStrategy {
	private final long stepNanos;
	/**
	 * Set at construction, so the first frame counts the time since then, capped at 250 ms.
	 */
	private long lastNanos = System.nanoTime();
	private long accumulator;

	private final Array<BaseSystem> fixedSystems;
	/**
	 * interpolators and interpolatorSystems are filled together, so index i names the same system
	 * in both.
	 */
	private final Array<Interpolating> interpolators;
	private final Array<BaseSystem> deferredSystems;
	private final Array<BaseSystem> interpolatorSystems;

	private float alpha;

	/**
	 * stepMillis must be positive; with a zero step the fixed loop's condition never becomes
	 * false.
	 */
	public FixedTimestepStrategy (int stepMillis) {
		stepNanos = TimeUnit.MILLISECONDS.toNanos(stepMillis);
		fixedSystems = new Array<>();
		interpolators = new Array<>();
		deferredSystems = new Array<>();
		interpolatorSystems = new Array<>();
	}

	private boolean initialized = false;

	// Groups the world's systems by the marker interface they implement.
	private void sortSystems () {
		if (initialized == false) {
			Object[] list = systems.getData();
			for (int i = 0, s = systems.size(); s > i; i++) {
				BaseSystem system = (BaseSystem)list[i];

				// The checks run in this order, so a system that implements several markers lands
				// only in the first matching group, and a system with none of them is not run by
				// process.
				if (system instanceof Interpolating) {
					interpolators.add((Interpolating)system);
					interpolatorSystems.add(system);
				} else if (system instanceof FixedUpdateSystem) {
					fixedSystems.add(system);
				} else if (system instanceof DeferredSystem) {
					deferredSystems.add(system);
				}
			}

			initialized = true;
		}
	}

	@Override
	protected void process () {
		long maxAccumulate = TimeUnit.MILLISECONDS.toNanos(250);
		if (initialized == false) {
			sortSystems();
			// Applies entity changes made before the first frame, so subscriptions see them before
			// any system runs.
			updateEntityStates();
		}

		long now = System.nanoTime();
		long delta = (now - lastNanos);
		if (delta > maxAccumulate) {
			// Clamp long frames
			delta = maxAccumulate;
		}
		lastNanos = now;

		accumulator += delta;

		// execute fixed update systems.
		while (accumulator >= stepNanos) {
			for (int i = 0; i < fixedSystems.size; i++) {
				BaseSystem baseSystem = fixedSystems.get(i);
				if (baseSystem.isEnabled()) {
					baseSystem.process();
					// Updating after each system lets the next one see the entities it created or
					// changed.
					updateEntityStates();
				}
			}
			accumulator -= stepNanos;
		}

		alpha = (float)accumulator / stepNanos;

		// interpolation systems.
		for (int i = 0; i < interpolatorSystems.size; i++) {
			BaseSystem baseSystem = interpolatorSystems.get(i);
			if (baseSystem.isEnabled()) {
				Interpolating interpolator = interpolators.get(i);
				interpolator.interpolate(alpha);
				baseSystem.process();
				updateEntityStates();
			}
		}

		for (int i = 0; i < deferredSystems.size; i++) {
			BaseSystem baseSystem = deferredSystems.get(i);
			if (baseSystem.isEnabled()) {
				baseSystem.process();
			}
		}
	}
}
