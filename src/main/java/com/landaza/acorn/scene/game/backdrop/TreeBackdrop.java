/*
 * Draws a tree trunk with five small branches at fixed world positions. Each branch height follows
 * its region's aspect at a fixed width. The branches are drawn first and the trunk last, so the
 * trunk covers the branch ends that overlap it.
 */
package com.landaza.acorn.scene.game.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.callback.ProgressListener;

public class TreeBackdrop extends ProgressListener<SpriteBatch> {
  public Viewport viewport;
  public TextureAtlas treeBatchRegion;

  TextureAtlas.AtlasRegion trunk;
  TextureAtlas.AtlasRegion branchSmall1;
  TextureAtlas.AtlasRegion branchSmall2;
  TextureAtlas.AtlasRegion branchSmall3;
  TextureAtlas.AtlasRegion branchSmall4;
  TextureAtlas.AtlasRegion branchSmall5;

  public TreeBackdrop() {
    ComponentHolder.component.inject(this);

    trunk = treeBatchRegion.findRegion("woods_menuLvl_tree_trunk_static_top");
    branchSmall1 = treeBatchRegion.findRegion("woods_menuLvl_tree_branch_small1");
    branchSmall2 = treeBatchRegion.findRegion("woods_menuLvl_tree_branch_small2");
    branchSmall3 = treeBatchRegion.findRegion("woods_menuLvl_tree_branch_small3");
    branchSmall4 = treeBatchRegion.findRegion("woods_menuLvl_tree_branch_small4");
    branchSmall5 = treeBatchRegion.findRegion("woods_menuLvl_tree_branch_small5");
  }

  public void render(SpriteBatch batch) {

    float newBirdsHeight1 = 163 * ((float) branchSmall1.originalHeight / branchSmall1.originalWidth);
    // The trunk's left edge is at x=310, so a left-side branch at 310 - width + 10 ends 10 units
    // inside the trunk; here the 163-wide branch spans 157 to 320.
    batch.draw(branchSmall1, 310 - 163 + 10, 2810, 163, newBirdsHeight1);

    float newBirdsHeight2 = 189 * ((float) branchSmall2.originalHeight / branchSmall2.originalWidth);
    // Right-side branches start at x 380..390, just inside or past the trunk's right edge at 397.
    batch.draw(branchSmall2, 385, 2610, 189, newBirdsHeight2);

    float newBirdsHeight3 = 1326 * ((float) branchSmall3.originalHeight / branchSmall3.originalWidth);
    batch.draw(branchSmall3, 380, 2230, 1326, newBirdsHeight3);

    float newBirdsHeight4 = 438 * ((float) branchSmall4.originalHeight / branchSmall4.originalWidth);
    batch.draw(branchSmall4, 310 - 438 + 10, 2130, 438, newBirdsHeight4);

    float newBirdsHeight5 = 264 * ((float) branchSmall5.originalHeight / branchSmall5.originalWidth);
    batch.draw(branchSmall5, 390, 1940, 264, newBirdsHeight5);

    // The trunk is stretched to twice its aspect height; for example, a 100x400 original gives
    // ratio 4, 348 units, and a drawn height of 696.
    final float ratio = (float) trunk.originalHeight / trunk.originalWidth;
    float newTrunkHeight = 87 * ratio;
    batch.draw(trunk, 310, 700, 87, newTrunkHeight * 2);
  }
}
