package com.landaza.acorn.scene.play.strategy;

/** Marker interface for systems run once per fixed timestep. */
public interface FixedUpdateSystem {}
