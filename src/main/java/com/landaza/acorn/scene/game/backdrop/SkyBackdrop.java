/*
 * Draws two large foreground cloud images. The left one is pinned to fixed world coordinates; the
 * right one is placed relative to the viewport's right edge. Each height comes from the region's
 * original aspect at a fixed drawn width.
 */
package com.landaza.acorn.scene.game.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.callback.ProgressListener;

public class SkyBackdrop extends ProgressListener<SpriteBatch> {
  public Viewport viewport;
  public TextureAtlas skyBatchRegion;

  TextureAtlas.AtlasRegion leftCloud;
  TextureAtlas.AtlasRegion rightCloud;

  public SkyBackdrop() {
    ComponentHolder.component.inject(this);
    leftCloud = skyBatchRegion.findRegion("sky_menuLvl_FG_L");
    rightCloud = skyBatchRegion.findRegion("sky_menuLvl_FG_R");
  }

  public void render(SpriteBatch batch) {
    float newBirdsHeight1 = 4006 * ((float) leftCloud.originalHeight / leftCloud.originalWidth);

    // Subtracting the width and height puts the image's top-right corner at (2850, 1400), so the
    // picture extends down and left from that point.
    batch.draw(leftCloud, 2850 + -4006, 1400 + -newBirdsHeight1, 4006, newBirdsHeight1);

    float newBirdsHeight2 = 2397 * ((float) rightCloud.originalHeight / rightCloud.originalWidth);

    // The x position follows viewport.getWorldWidth(), so a wider world shifts this cloud right
    // while its top stays at y=1033.
    batch.draw(rightCloud, viewport.getWorldWidth() - 1170, 1033 + -newBirdsHeight2, 2397, newBirdsHeight2);
  }
}
