/*
 * Draws an animated sky: on each draw call it paints a full-world sky texture, then tiled paper at
 * 40% alpha, then three drifting clouds. The constructor injects viewport, atlas and assets and
 * reads them at once to fetch regions and build the clouds, so injection has to succeed first.
 * Cloud state lives in CloudSprite objects that drawClouds moves on every call, so drawing also
 * advances the animation.
 */
package com.landaza.acorn.scene.backdrop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.callback.ProgressListener;
import com.landaza.acorn.common.Assets;
import com.landaza.acorn.providers.ComponentHolder;

import java.util.Random;

public class CloudBackdrop extends ProgressListener<SpriteBatch> {
  // Dependencies
  public Viewport viewport;
  public TextureAtlas atlas;
  public AssetManager assets;

  // Variables
  private TextureAtlas.AtlasRegion paperRegion, cloudRegion;
  private com.badlogic.gdx.graphics.Texture skyTexture;
  private float scrollOffset;
  private float skyTop;
  private Random random;
  private Array<CloudSprite> clouds;

  public CloudBackdrop() {
    random = new Random();
    clouds = new Array<CloudSprite>();
    // Must come before the lookups below; viewport, atlas and assets stay null until it runs.
    ComponentHolder.component.inject(this);

    // initialise paper texture
    paperRegion = atlas.findRegion("bg_texture_oldPaper_tiled_464px");
    cloudRegion = atlas.findRegion("sky_bg_cloud_big_70perc_transparency");
    skyTexture = assets.get(Assets.skyBackground, com.badlogic.gdx.graphics.Texture.class);

    // create clouds
    for (int i = 0; i < 3; i++) {
      // Bands start at y 0, 450 and 900, each raised by a further 0 to 149 in createCloud.
      clouds.add(createCloud(150 * (i * 3)));
    }
  }

  // Initialisation
  private CloudSprite createCloud(int yOffset) {
    CloudSprite cloud = new CloudSprite();
    // Width spans about 1258 to 2515 units, since 3144 is scaled by 0.4 up to under 0.8.
    cloud.width = 3144 * (random.nextFloat() * 0.4f + 0.4f);
    // keep the cloud image's aspect ratio
    cloud.height = cloud.width * 0.50127226f;
    // Start x runs from -width to worldWidth - 1; with world 1920 and width 1500, nextInt(3420) -
    // 1500 gives -1500..1919.
    cloud.x = random.nextInt((int) viewport.getWorldWidth() + (int) cloud.width) - (cloud.width);
    cloud.y = random.nextInt(150) + yOffset;
    // Alpha ranges from 0.6 to under 1.0. Speed is 24 to 68 units per step of Gdx.graphics.getDeltaTime().
    cloud.alpha = random.nextFloat() * 0.4f + 0.6f;
    cloud.flipped = random.nextBoolean();
    cloud.speed = random.nextInt(45) + 24;
    return cloud;
  }

  // Drawing
  public void draw(final SpriteBatch spriteBatch) {
    spriteBatch.draw(skyTexture, 0, 0, viewport.getWorldWidth(), viewport.getWorldHeight());
    drawPaper(spriteBatch);
    drawClouds(spriteBatch);
  }

  private void drawPaper(final SpriteBatch spriteBatch) {
     spriteBatch.setColor(1,1,1,0.4f);
    // The +1 covers a partial tile: a 1920-wide world gives x 0..3, four tiles reaching 2560.
    for (int x = 0; x < ((viewport.getWorldWidth() / 640.0f) + 1); x += 1) {
      for (int y = 0; y < ((viewport.getWorldHeight() / 640.0f) + 1); y += 1) {
        spriteBatch.draw(paperRegion, x * 640.0f, y * 640.0f, 640.0f, 640.0f);
      }
    }
    spriteBatch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
  }

  private void drawClouds(final SpriteBatch spriteBatch) {
    skyTop = viewport.getWorldHeight() - 1150;

    scrollOffset += Gdx.graphics.getDeltaTime() * 15;

    for (int i = 0; i < clouds.size; i++) {
      CloudSprite cloud = clouds.get(i);

      spriteBatch.setColor(1,1,1,cloud.alpha);
      // Scaled by frame time: speed 40 over a 1/60 s frame moves about 0.67 units.
      cloud.x += Gdx.graphics.getDeltaTime() * cloud.speed;

      if (cloud.flipped) {
        // Anchoring at the right edge with a negative width mirrors the cloud left-right while it
        // still covers x..x+width and y..y+height.
        spriteBatch.draw(cloudRegion, cloud.x + cloud.width, cloud.y, 0f, 0f, -cloud.width, cloud.height, 1f, 1f, 0f);
      } else {
        spriteBatch.draw(cloudRegion, cloud.x, cloud.y, 0f, 0f, cloud.width, cloud.height, 1f, 1f, 0f);
      }

      // Wraps only once the left edge passes the world's right edge, moving the cloud just
      // off-screen left with its y, size and speed kept.
      if (cloud.x > viewport.getWorldWidth()) {
        cloud.x = -cloud.width;
      }
    }

    spriteBatch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
  }

  private class CloudSprite {
    private float x;
    private float y;
    private float alpha;
    private float width;
    private float height;
    private float speed;
    private boolean flipped;
  }
}
