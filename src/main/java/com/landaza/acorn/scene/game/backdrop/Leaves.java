/*
 * Animates a set of leaves that fall across the viewport, each with its own size, opacity, drift
 * and sway, and respawns them above the screen after they leave the bottom. The constructor checks
 * that every opacity it can pick lies in 0..1. It then injects the viewport, which Leaf.reset
 * reads, and only after that builds the leaves. render moves each leaf, then draws it tinted and
 * rotated, and restores the batch colour at the end.
 */
package com.landaza.acorn.scene.game.backdrop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.callback.ProgressListener;

import java.util.Random;

public class Leaves extends ProgressListener<SpriteBatch> {
  public Viewport viewport;

  /** The {@link java.util.Random} used to generate random numbers. */
  private final Random random = new Random();

  private final float baseAngle = 90f;
  private Array<Leaf> leaves;
  private final float alphaBase;
  private final float alphaOffset;
  private final int baseSize;
  private final TextureAtlas.AtlasRegion region;
  private final float regionRatio;

  public Leaves(
      int numLeaves,
      int baseSize,
      final float alphaBaseValue,
      final float alphaOffset,
      TextureAtlas.AtlasRegion region) {

    leaves = new Array<>();

    // speed is drawn from alphaBase ± alphaOffset and used as the tint's alpha, so both ends must
    // stay within 0..1; for example, base 0.5 with offset 0.3 gives 0.2 up to just under 0.8.
    if (alphaBaseValue + alphaOffset > 1) {
      throw new RuntimeException("alphaBaseValue + alphaOffset may not be bigger than 1");
    }

    if (alphaBaseValue - alphaOffset < 0) {
      throw new RuntimeException("alphaBaseValue - alphaOffset may not be less than 0");
    }

    // Injection must come before the leaves are created, because each Leaf constructor calls
    // reset, which reads viewport.
    ComponentHolder.component.inject(this);

    this.baseSize = baseSize;
    this.alphaBase = alphaBaseValue;
    this.alphaOffset = alphaOffset;

    this.region = region;

    // The cast forces float division; a 40x80 region gives a ratio of 2.0, where integer division
    // would also give 2 but would truncate 80x40 to 0.
    regionRatio = (float) region.getRegionHeight() / region.getRegionWidth();

    for (int i = 0; i < numLeaves; i++) {
      this.leaves.add(new Leaf());
    }
  }

  /** Renders a single frame. */
  public void render(SpriteBatch batch) {
    Leaf leaf;
    for (int i = 0; i < this.leaves.size; i++) {
      leaf = this.leaves.get(i);
      // alpha holds the leaf's drawn width and is never changed after construction, so reading it
      // before update() gives the same value.
      float width = leaf.alpha;
      float height = width * regionRatio;
      leaf.update();
      batch.setColor(1, 1, 1, leaf.speed);
      // rotation accumulates elapsed seconds; sin(rotation)*3 sways the leaf ±3 degrees, repeating
      // about every 6.28 seconds.
      leaf.rotation += Gdx.graphics.getDeltaTime();
      float rotate = (float) Math.sin(leaf.rotation) * 3;
      // The pivot sits at the horizontal centre, three quarters of the way up. The added 90
      // degrees turn a leaf heading straight down (angle 270) to 360, the region's unrotated pose.
      batch.draw(
          region,
          leaf.x,
          leaf.y,
          width / 2,
          height * 0.75f,
          width,
          height,
          1,
          1,
          leaf.angle + 90 + rotate);
    }
    // The tint persists on the batch, so it is reset or later draws in the same batch would keep
    // the last leaf's opacity.
    batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
  }

  private class Leaf extends Vector2 {
    public float alpha;
    public float speed;
    public float angle;
    public float rotation;
    private Vector2 drift;

    Leaf() {
      // The width starts at baseSize plus 0 to 19 and is fixed from then on.
      this.alpha = baseSize;
      this.speed = alphaBase;
      this.angle = 270f;
      this.rotation = 0;
      this.drift = new Vector2(0, -1);

      this.alpha += random.nextInt(20);

      reset();
    }

    private void reset() {
      // Spawns anywhere from 300 units left of the view to 300 right of it, and up to 600 units
      // above its top, so leaves also enter from the sides.
      this.x = random.nextFloat() * (viewport.getWorldWidth() + 600) - 300;
      this.y = random.nextFloat() * (viewport.getWorldHeight() + 600);
      turn();
      speed = alphaBase + random.nextFloat() * alphaOffset * 2 - alphaOffset;
    }

    private void turn() {
      // Rotates the drift by -15..14 degrees and clamps its direction to 240..300, within 30
      // degrees of straight down. It then multiplies the drift length by 0.975..1.025, so the fall
      // speed random-walks over repeated turns.
      int turn = random.nextInt(30) - 15;
      drift.rotate(turn);
      if (drift.angle() > 300) {
        drift.setAngle(300);
      }
      if (drift.angle() < 240) {
        drift.setAngle(240);
      }
      drift.scl(1 + (random.nextFloat() - 0.5f) * 0.05f);
    }

    void update() {

      // Gives about a 1% chance per update of changing direction.
      if (random.nextInt(1000) < 10) {
        this.turn();
      }
      this.add(drift);
      // The drawn angle eases toward the drift direction by 0.1 degrees per update, holding still
      // inside a ±0.1 band to avoid jitter.
      if (angle - drift.angle() > 0.1f) {
        angle -= 0.1f;
      } else if (angle - drift.angle() < -0.1f) {
        angle += 0.1f;
      }
      // Once the whole leaf is below y=0 it is reset, then placed between one and two world
      // heights up, so it re-enters from above rather than popping in on screen.
      if (this.y < -this.alpha * regionRatio) {
        this.reset();
        this.y = random.nextFloat() * viewport.getWorldHeight() + viewport.getWorldHeight();
      }
    }
  }
}
