package com.landaza.acorn.scene.play.strategy;

/**
 * Marker interface indicating that a system should run AFTER interpolating systems.
 */
public interface DeferredSystem {}
