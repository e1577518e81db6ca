/*
 * Holds a public Viewport, set by BackdropBaseInjector, for a SpriteBatch-typed ProgressListener.
 */
package com.landaza.acorn.scene.backdrop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.callback.ProgressListener;

public class BackdropBase extends ProgressListener<SpriteBatch> {

  public Viewport viewport;
}
