package com.landaza.acorn.scene.splash;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.callback.ProgressListener;

/**
* A UI element showing a logo.
*/
public class LogoView extends ProgressListener<SpriteBatch> {
  private com.badlogic.gdx.graphics.Texture logoTexture;

  // Variables
  private float x, y, width, height;

  private Viewport viewport;
  private AssetManager assets;

  /**
   * Only stores references. The texture and layout exist after onStart, which draw relies on.
   */
  public LogoView(AssetManager assets, Viewport viewport) {
    this.assets = assets;
    this.viewport = viewport;
  }

  @Override
  public void onStart() {
    // lazy load logo
    if (!assets.isLoaded("images/studiologo.png")) {
        // Queued only when the manager lacks it, so repeated onStart calls reuse the loaded
        // texture.
        assets.load("images/studiologo.png", com.badlogic.gdx.graphics.Texture.class);
        assets.finishLoading();
    }

    // fetch logo texture from the asset manager
    logoTexture = assets.get("images/studiologo.png", com.badlogic.gdx.graphics.Texture.class);
    // Linear filtering for both arguments, since the logo is drawn at a size taken from the
    // viewport rather than its own pixels.
    logoTexture.setFilter(com.badlogic.gdx.graphics.Texture.TextureFilter.Linear, com.badlogic.gdx.graphics.Texture.TextureFilter.Linear);
    layout();
  }

  // Layout: centre the logo at 70% of the world height
  private void layout() {
    height = viewport.getWorldHeight() * 0.70f;
    // Example: in a 1600x1000 world, height is 700 and y is 150. If getHeight()/getWidth() is 0.5, width is 1400
    // and x is 100.
    width = height / ((float) logoTexture.getHeight() / logoTexture.getWidth());
    x = (viewport.getWorldWidth() - width) / 2f;
    y = (viewport.getWorldHeight() - height) / 2f;
  }

  @Override
  public void onFinish() {
    logoTexture = null;
    if (assets.isLoaded("images/studiologo.png"))
        assets.unload("images/studiologo.png");
  }

  public void draw(final SpriteBatch spriteBatch) {

    spriteBatch.setProjectionMatrix(viewport.getCamera().combined);
    spriteBatch.begin();
    spriteBatch.draw(logoTexture, x, y, width, height);
    spriteBatch.end();
  }
}
