package com.landaza.acorn.scene.splash;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.callback.ProgressListener;

/**
* A UI element showing a logo.
*/
public class LogoView extends ProgressListener<m> {
  private com.badlogic.gdx.graphics.m logoTexture;

  // Variables
  private float x, y, width, height;

  private Viewport viewport;
  private e assets;

  /**
   * Only stores references. The texture and layout exist after onStart, which draw relies on.
   */
  public LogoView(e assets, Viewport viewport) {
    this.assets = assets;
    this.viewport = viewport;
  }

  @Override
  public void onStart() {
    // lazy load logo
    if (!assets.c("images/studiologo.png")) {
        // Queued only when the manager lacks it, so repeated onStart calls reuse the loaded
        // texture.
        assets.c("images/studiologo.png", com.badlogic.gdx.graphics.m.class);
        assets.b();
    }

    // fetch logo texture from the asset manager
    logoTexture = assets.a("images/studiologo.png", com.badlogic.gdx.graphics.m.class);
    // Linear filtering for both arguments, since the logo is drawn at a size taken from the
    // viewport rather than its own pixels.
    logoTexture.a(com.badlogic.gdx.graphics.m.a_2.Linear, com.badlogic.gdx.graphics.m.a_2.Linear);
    layout();
  }

  // Layout: centre the logo at 70% of the world height
  private void layout() {
    height = viewport.getWorldHeight() * 0.70f;
    // Example: in a 1600x1000 world, height is 700 and y is 150. If b()/a() is 0.5, width is 1400
    // and x is 100.
    width = height / ((float) logoTexture.b() / logoTexture.a());
    x = (viewport.getWorldWidth() - width) / 2f;
    y = (viewport.getWorldHeight() - height) / 2f;
  }

  @Override
  public void onFinish() {
    logoTexture = null;
    if (assets.c("images/studiologo.png"))
        assets.b("images/studiologo.png");
  }

  public void draw(final m spriteBatch) {

    spriteBatch.a(viewport.getCamera().f);
    spriteBatch.a();
    spriteBatch.a(logoTexture, x, y, width, height);
    spriteBatch.b();
  }
}
