/*
 * Animates a set of snowflakes that fall downward with random size, opacity and slowly changing
 * drift, respawning them above the view after they drop below it. The constructor checks the
 * opacity range, injects the viewport that Flake.reset needs, and then creates the flakes. render
 * advances and draws each flake with its own tint, then restores white.
 */
package com.landaza.acorn.scene.game.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.callback.ProgressListener;

import java.util.Random;

public class Snowfall extends ProgressListener<SpriteBatch> {
  public Viewport viewport;

  /** The {@link java.util.Random} used to generate random numbers. */
  private final Random random = new Random();
  private Array<Flake> flakes;
  private final float alphaBase;
  private final float alphaOffset;
  private final int baseSize;
  private final TextureAtlas.AtlasRegion region;
  private final float regionRatio;

  public Snowfall(
      int numFlakes,
      int baseSize,
      final float alphaBaseValue,
      final float alphaOffset,
      TextureAtlas.AtlasRegion region) {

    flakes = new Array<>();

    // Each flake's tint alpha is picked from alphaBase ± alphaOffset, so both limits must fit in
    // 0..1.
    if (alphaBaseValue + alphaOffset > 1) {
      throw new RuntimeException("alphaBaseValue + alphaOffset may not be bigger than 1");
    }

    if (alphaBaseValue - alphaOffset < 0) {
      throw new RuntimeException("alphaBaseValue - alphaOffset may not be less than 0");
    }

    // Must precede flake creation, since each Flake constructor calls reset, which reads viewport.
    ComponentHolder.component.inject(this);

    this.baseSize = baseSize;
    this.alphaBase = alphaBaseValue;
    this.alphaOffset = alphaOffset;

    this.region = region;

    // If region.getRegionWidth() is 0, this float division gives infinity or NaN rather than throwing.
    regionRatio = (float) region.getRegionHeight() / region.getRegionWidth();

    for (int i = 0; i < numFlakes; i++) {
      flakes.add(new Flake());
    }
  }

  /** Renders a single frame. */
  public void render(SpriteBatch batch) {
    Flake flake;
    for (int i = 0; i < flakes.size; i++) {
      flake = flakes.get(i);
      // alpha is the flake's drawn width and the height keeps the region's aspect; a 20-wide flake
      // on a square region is drawn 20x20.
      float width = flake.alpha;
      float height = width * regionRatio;
      flake.update();
      batch.setColor(1, 1, 1, flake.speed);
      batch.draw(region, flake.x, flake.y, width, height);
    }
    // Restores the batch tint so later draws are not left at the last flake's opacity.
    batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
  }

  private class Flake extends Vector2 {
    public float alpha;
    public float speed;
    private Vector2 drift;

    Flake() {
      // Width is baseSize plus 0 to 19, fixed for the flake's life.
      this.alpha = baseSize;
      this.speed = alphaBase;
      this.drift = new Vector2(0, -1);

      this.alpha += random.nextInt(20);

      reset();
    }

    private void reset() {
      // Spawns 300 units beyond either side and up to 600 above the view, so flakes also drift in
      // from the edges.
      this.x = random.nextFloat() * (viewport.getWorldWidth() + 600) - 300;
      this.y = random.nextFloat() * (viewport.getWorldHeight() + 600);
      turn();
      speed = alphaBase + random.nextFloat() * alphaOffset * 2 - alphaOffset;
    }

    private void turn() {
      // Turns the drift by -15..14 degrees and clamps it to 210..330, allowing up to 60 degrees
      // either side of straight down, wider than the leaves' band. The length is scaled by
      // 0.975..1.025, so speed random-walks over time.
      int turn = random.nextInt(30) - 15;
      drift.rotate(turn);
      if (drift.angle() > 330) {
        drift.setAngle(330);
      }
      if (drift.angle() < 210) {
        drift.setAngle(210);
      }
      drift.scl(1 + (random.nextFloat() - 0.5f) * 0.05f);
    }

    void update() {
      // About 1 update in 100 changes direction.
      if (random.nextInt(1000) < 10) {
        this.turn();
      }
      this.add(drift);
      // A flake respawns only when it is fully below y=0, then moves to between one and two world
      // heights up so it enters from above.
      if (this.y < -this.alpha * regionRatio) {
        this.reset();
        this.y = random.nextFloat() * viewport.getWorldHeight() + viewport.getWorldHeight();
      }
    }
  }
}
