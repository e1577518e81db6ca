/*
 * Receives the leftover step fraction from FixedTimestepStrategy just before that system is
 * processed.
 */
package com.landaza.acorn.scene.play.strategy;

public interface Interpolating {
	void interpolate(float alpha);
}
