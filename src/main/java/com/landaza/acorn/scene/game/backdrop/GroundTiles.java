/*
 * Draws a fixed diagonal run of five ground tiles, alternating two regions, with an idle player
 * animation standing on them. The constructor injects the atlases, loads the woods tiles as the
 * default, and builds a looping animation from one still frame followed by the idle frames.
 * setTheme swaps only the two tile regions. render draws the tiles first and the player last each
 * frame, advancing the animation clock as it goes.
 */
package com.landaza.acorn.scene.game.backdrop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.callback.ProgressListener;

public class GroundTiles extends ProgressListener<SpriteBatch> {
  public Viewport viewport;
  public TextureAtlas tilesAtlas;
  public TextureAtlas playerAtlas;

  private TextureAtlas.AtlasRegion currentFrame;
  private float stateTime = 0f;

  private TextureAtlas.AtlasRegion tileA;

  private TextureAtlas.AtlasRegion tileB;

  private Animation<TextureAtlas.AtlasRegion> playerAnimation;

  public GroundTiles() {
    // Must run first, because tilesAtlas and playerAtlas stay null until injection and are read on
    // the very next lines.
    ComponentHolder.component.inject(this);
    tileA = tilesAtlas.findRegion("woods_tile1A_v2.0");
    tileB = tilesAtlas.findRegion("woods_tile1B_v2.0");

    Array<TextureAtlas.AtlasRegion> runningFrames = new Array<>();
    // first() takes the single still pose, so it becomes frame 0 of the loop; the libGDX Array
    // throws if the lookup finds no region.
    TextureAtlas.AtlasRegion idlePlayerFull =
        playerAtlas.findRegions("player_STILL_D_v4.0/player_STILL_D_v4.0").first();
    runningFrames.add(idlePlayerFull);
    runningFrames.addAll(playerAtlas.findRegions("player_idle_D_v4.0/player_idle_D_v4.0"));
    // Each frame lasts 0.04 s, so one still frame plus N idle frames loop every 0.04*(N+1)
    // seconds.
    playerAnimation = new Animation<>(0.04f, runningFrames);
    playerAnimation.setPlayMode(Animation.PlayMode.LOOP);
  }

  public void setTheme(Level.Theme theme) {
    // Every theme other than woods falls through to the sky tiles.
    if (theme == Level.Theme.woods) {
      tileA = tilesAtlas.findRegion("woods_tile1A_v2.0");
      tileB = tilesAtlas.findRegion("woods_tile1B_v2.0");
    } else {
      tileA = tilesAtlas.findRegion("sky_tile1A_v1.0");
      tileB = tilesAtlas.findRegion("sky_tile1B_v1.0");
    }
  }

  public void render(SpriteBatch batch) {
    // The tile height follows the region's original aspect; for example, a 256x128 original gives
    // a ratio of 0.5 and a 512x256 drawn tile.
    final float tilesRatio = (float) tileA.originalHeight / tileA.originalWidth;
    float newTileHeight = 512 * tilesRatio;
    // Each step moves 256 units left and 148 down (560 to 304, 1320 to 1172). The top tile is
    // drawn first, so each lower tile overlaps the one above it.
    batch.draw(tileA, 560, 1320, 512, newTileHeight);
    batch.draw(tileB, 304, 1172, 512, newTileHeight);
    batch.draw(tileA, 48, 1024, 512, newTileHeight);
    batch.draw(tileB, -208, 876, 512, newTileHeight);
    batch.draw(tileA, -464, 728, 512, newTileHeight);

    // Advance the player's idle animation by the frame time
    currentFrame = playerAnimation.getKeyFrame(stateTime);
    // The key frame is read before the time advances, so the very first render shows the frame at
    // time 0.
    stateTime += Gdx.graphics.getDeltaTime();

    final float playerRatio = (float) currentFrame.originalHeight / currentFrame.originalWidth;
    float newPlayerHeight = 1310 * playerRatio;
    // Atlas packing can trim transparent borders. The offsets and the packed size, taken as
    // fractions of the original size, place the trimmed image where the untrimmed one would be.
    // For example, with originalWidth 400, offsetX 40 and packedWidth 300, x becomes 165+131 and
    // the width becomes 982.5.
    final float offsetX = currentFrame.offsetX / currentFrame.originalWidth;
    final float offsetY = currentFrame.offsetY / currentFrame.originalHeight;
    final float width = (float) currentFrame.packedWidth / currentFrame.originalWidth;
    final float height = (float) currentFrame.packedHeight / currentFrame.originalHeight;
    // Origin 0,0, scale 1 and rotation 0 make this a plain positioned draw; the long overload is
    // needed only to pass the separate width and height.
    batch.draw(
        currentFrame,
        165 + 1310 * offsetX,
        1200 + newPlayerHeight * offsetY,
        0,
        0,
        1310 * width,
        newPlayerHeight * height,
        1,
        1,
        0);
  }
}
