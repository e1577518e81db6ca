/*
 * Draws a woodland scene as stacked layers on each draw call: mirrored trees, a 40% paper overlay,
 * a lightbulb corner, a top gradient, three light rays and a right-aligned bottom gradient, each
 * painting over the ones before. The constructor injects viewport and atlas and looks up all six
 * regions at once, so both must be supplied by then.
 */
package com.landaza.acorn.scene.backdrop;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.callback.ProgressListener;
import com.landaza.acorn.providers.ComponentHolder;

public class WoodsBackdrop extends ProgressListener<SpriteBatch> {

  // Dependencies
  public Viewport viewport;
  public TextureAtlas atlas;
  // Variables
  private TextureAtlas.AtlasRegion paperRegion, lightbulbRegion, treesRegion, gradientRegion, lightRayRegion, newGradientRegion;

  public WoodsBackdrop() {

    ComponentHolder.component.inject(this);

    // initialise atlas regions
    paperRegion = atlas.findRegion("bg_texture_oldPaper_tiled_464px");
    lightbulbRegion = atlas.findRegion("fg_lightbulb_topLeftCorner");
    treesRegion = atlas.findRegion("woods_bg_trees");
    gradientRegion = atlas.findRegion("gradiant-small-col");
    lightRayRegion = atlas.findRegion("woods_bg_light_ray");
    newGradientRegion = atlas.findRegion("woods_bg_new_gradient_ru_v2.0");
  }

  private void drawPaper(final SpriteBatch spriteBatch) {
    float tileWidth = 640f;

    spriteBatch.setColor(1, 1, 1, 0.4f);
    for (int x = 0; x < 1 + (viewport.getWorldWidth() / tileWidth); x += 1) {
      for (int y = 0; y < 1 + (viewport.getWorldHeight() / tileWidth); y += 1) {
        spriteBatch.draw(paperRegion, x * tileWidth, y * tileWidth, tileWidth, tileWidth);
      }
    }
    spriteBatch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
  }

  private void drawLightbulb(final SpriteBatch spriteBatch) {
    // Anchors the 1280-unit height at the world's top edge; a 2160-high world puts y at 880.
    spriteBatch.draw(lightbulbRegion, 0, viewport.getWorldHeight() - 1280f, 1706f, 1280f);
  }

  public void draw(final SpriteBatch spriteBatch) {
    drawTrees(spriteBatch);
    drawPaper(spriteBatch);
    drawLightbulb(spriteBatch);
    drawGradient(spriteBatch);
    drawLightRays(spriteBatch);
    // Right-aligned 4096x1176 strip; a 3840-wide world starts it at x -256, past the left edge.
    spriteBatch.draw(newGradientRegion, viewport.getWorldWidth() - 4096, 0, 4096, 1176);
  }

  private void drawLightRays(final SpriteBatch spriteBatch) {
    final float baseWidth = 448;
    // Keeps the region's aspect ratio at 1.6 times the base width; a 100x400 original gives 1.6 *
    // 448 * 4 = 2867.2.
    float rayHeight = 1.6f * baseWidth * ((float) lightRayRegion.originalHeight / lightRayRegion.originalWidth);

    float rayWidth = baseWidth * 0.34f;

    // Origin 0,0 makes each ray turn about its bottom-left corner, here by 22, 27 and 32 degrees.
    spriteBatch.draw(lightRayRegion, 789, 1493, 0, 0, baseWidth, rayHeight, 1, 1, 22);
    spriteBatch.draw(lightRayRegion, 1962, 1706, 0, 0, rayWidth, rayHeight, 1, 1, 27);
    spriteBatch.draw(lightRayRegion, 2388, 1877, 0, 0, rayWidth * 0.5f, rayHeight, 1, 1, 32);
  }

  private void drawGradient(final SpriteBatch spriteBatch) {
    // Top third of the world: a 2160 height gives 720, drawn from y 1440.
    final float height = viewport.getWorldHeight() / 3;

    spriteBatch.draw(gradientRegion, 0, viewport.getWorldHeight() - height, viewport.getWorldWidth(), height);
  }

  private void drawTrees(final SpriteBatch spriteBatch) {
    final float assetWidth = 2224;
    float treesHeight = assetWidth * ((float) treesRegion.originalHeight / treesRegion.originalWidth);

    spriteBatch.draw(treesRegion, viewport.getWorldWidth() - 1839, 266, assetWidth, treesHeight);
    // Negative width mirrors this copy, so it spans x -1222 to 1002 (1002 - 2224).
    spriteBatch.draw(treesRegion, 1002, 565, -assetWidth, treesHeight);
  }
}
