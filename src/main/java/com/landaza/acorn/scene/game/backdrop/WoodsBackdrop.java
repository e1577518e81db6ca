/*
 * Draws two large foreground tree images. The left one hangs from a fixed corner; the right one is
 * positioned from the viewport's right edge. Heights keep each region's original aspect at fixed
 * widths.
 */
package com.landaza.acorn.scene.game.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.callback.ProgressListener;

public class WoodsBackdrop extends ProgressListener<SpriteBatch> {
  public Viewport viewport;
  public TextureAtlas woodsBatchRegion;

  TextureAtlas.AtlasRegion leftTree;
  TextureAtlas.AtlasRegion rightTree;

  public WoodsBackdrop() {
    ComponentHolder.component.inject(this);
    leftTree = woodsBatchRegion.findRegion("woods_menuLvl_FG_L");
    rightTree = woodsBatchRegion.findRegion("woods_menuLvl_FG_R");
  }

  public void render(SpriteBatch batch) {
    float newBirdsHeight1 = 2090 * ((float) leftTree.originalHeight / leftTree.originalWidth);

    // Offsetting by the width and height places the image's top-right corner at (1180, 1160).
    batch.draw(leftTree, 1180 + -2090, 1160 + -newBirdsHeight1, 2090, newBirdsHeight1);

    float newBirdsHeight2 = 2714 * ((float) rightTree.originalHeight / rightTree.originalWidth);

    // Its x position depends on viewport.getWorldWidth(), so resizing the world moves this tree
    // horizontally while its top stays at y=1533.
    batch.draw(rightTree, viewport.getWorldWidth() - 1047, 1533 + -newBirdsHeight2, 2714, newBirdsHeight2);
  }
}
