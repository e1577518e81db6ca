/*
 * Draws an animated forest start screen: tree and leaf layers, dust and leaf effects, a centred
 * title, a looping player animation and a loading indicator. Until start() records a time, three
 * dots cycle their brightness. After it, a play button fades in and then pulses. draw must be
 * called each frame inside an open batch, and it keeps its own timers between calls.
 */
package com.landaza.acorn.scene.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.common.Assets;
import com.landaza.acorn.scene.game.backdrop.Leaves;
import com.landaza.acorn.scene.game.backdrop.Snowfall;

public class Backdrop {

	private final AssetManager assets;
	private final Viewport viewport;

	private TextureAtlas.AtlasRegion tree1Right;
	private TextureAtlas.AtlasRegion tree1Leaf1;
	private TextureAtlas.AtlasRegion tree1Leaf2;
	private TextureAtlas.AtlasRegion leafsDarkBl;
	private TextureAtlas.AtlasRegion leafsDarkBr;
	private TextureAtlas.AtlasRegion leafsDarkTl;
	private TextureAtlas.AtlasRegion leafsDarkTr;
	private TextureAtlas.AtlasRegion tree2Right1;
	private TextureAtlas.AtlasRegion tree2Right2;
	private TextureAtlas.AtlasRegion tree2Right3;
	private TextureAtlas.AtlasRegion tree2Right4;
	private TextureAtlas.AtlasRegion tree2Leaf1;
	private TextureAtlas.AtlasRegion tree2Leaf2;
	private TextureAtlas.AtlasRegion tree2Leaf3;
	private TextureAtlas.AtlasRegion tree2Leaf4;
	private TextureAtlas.AtlasRegion tree2Left1;
	private TextureAtlas.AtlasRegion tree2Left2;
	private TextureAtlas.AtlasRegion tree2Left3;
	private TextureAtlas.AtlasRegion tree2LeafLeft1;
	private TextureAtlas.AtlasRegion tree2LeafLeft2;
	private TextureAtlas.AtlasRegion tree2LeafLeft3;
	private TextureAtlas.AtlasRegion tree2LeafLeft4;
	private TextureAtlas.AtlasRegion treeTopBright;
	private TextureAtlas.AtlasRegion leafsBrightBl;
	private TextureAtlas.AtlasRegion leafsBrightBr;
	private TextureAtlas.AtlasRegion leafsBrightTl;
	private TextureAtlas.AtlasRegion leafsBrightTr;
	private TextureAtlas.AtlasRegion titleText;
	private TextureAtlas.AtlasRegion playIcon;
	private TextureAtlas.AtlasRegion playIconCircle;
	private TextureAtlas.AtlasRegion titleTile;
	private TextureAtlas.AtlasRegion loadingDot;

	private Animation<TextureAtlas.AtlasRegion> playerAnimation;

	private Snowfall dustBack;
	private Snowfall dustFront;
	private Leaves leavesBack;
	private Leaves leavesFront;

	private float elapsedTime;

	private float[] dotAlphas = new float[] { .9f, .2f, .2f };
	private long dotElapsedMillis;
	private long lastMillis;

	private long startMillis;
	private float pulseAngle = 90;
	private boolean fadeDone;

	/**
	 * The loading-screen atlas must already be loaded in the AssetManager, because every region
	 * and effect is taken from it here.
	 */
	public Backdrop(AssetManager assets, Viewport viewport) {
		this.assets = assets;
		this.viewport = viewport;

		TextureAtlas atlas = assets.get(Assets.loadingScreenAtlas, TextureAtlas.class);
		tree1Right = atlas.findRegion("tree_1_right");
		tree1Leaf1 = atlas.findRegion("tree_1_leaf-1");
		tree1Leaf2 = atlas.findRegion("tree_1_leaf-2");
		leafsDarkBl = atlas.findRegion("leafs_dark_bl");
		leafsDarkBr = atlas.findRegion("leafs_dark_br");
		leafsDarkTl = atlas.findRegion("leafs_dark_tl");
		leafsDarkTr = atlas.findRegion("leafs_dark_tr");
		tree2Right1 = atlas.findRegion("tree_2-right-1");
		tree2Right2 = atlas.findRegion("tree_2-right-2");
		tree2Right3 = atlas.findRegion("tree_2-right-3");
		tree2Right4 = atlas.findRegion("tree_2-right-4");
		tree2Leaf1 = atlas.findRegion("tree_2_leaf-1");
		tree2Leaf2 = atlas.findRegion("tree_2_leaf-2");
		tree2Leaf3 = atlas.findRegion("tree_2_leaf-3");
		tree2Leaf4 = atlas.findRegion("tree_2_leaf-4");
		tree2Left1 = atlas.findRegion("tree_2-left-1");
		tree2Left2 = atlas.findRegion("tree_2-left-2");
		tree2Left3 = atlas.findRegion("tree_2-left-3");
		tree2LeafLeft1 = atlas.findRegion("tree_2_leaf-left-1");
		tree2LeafLeft2 = atlas.findRegion("tree_2_leaf-left-2");
		tree2LeafLeft3 = atlas.findRegion("tree_2_leaf-left-3");
		tree2LeafLeft4 = atlas.findRegion("tree_2_leaf-left-4");
		treeTopBright = atlas.findRegion("tree_top_bright");
		leafsBrightBl = atlas.findRegion("leafs_bright_bl");
		leafsBrightBr = atlas.findRegion("leafs_bright_br");
		leafsBrightTl = atlas.findRegion("leafs_bright_tl");
		leafsBrightTr = atlas.findRegion("leafs_bright_tr");
		titleText = atlas.findRegion("title_text");
		playIcon = atlas.findRegion("startscreen_play-icon");
		playIconCircle = atlas.findRegion("startscreen_play-icon-circle");
		titleTile = atlas.findRegion("startscreen_title_tile");
		loadingDot = atlas.findRegion("startscreen_loading_dot");

		// Twelve frame groups: still six times, idle four times and idleBlink twice, so one loop
		// holds two blinks. At 0.04 s per frame it plays at 25 frames per second and repeats.
		Array<TextureAtlas.AtlasRegion> tempFrames = new Array<TextureAtlas.AtlasRegion>();
		tempFrames.addAll(atlas.findRegions("player_STILL_D_v3.0"));
		tempFrames.addAll(atlas.findRegions("player_idle_D_v3.0"));
		tempFrames.addAll(atlas.findRegions("player_STILL_D_v3.0"));
		tempFrames.addAll(atlas.findRegions("player_idle_D_v3.0"));
		tempFrames.addAll(atlas.findRegions("player_STILL_D_v3.0"));
		tempFrames.addAll(atlas.findRegions("player_idle_D_v3.0"));
		tempFrames.addAll(atlas.findRegions("player_STILL_D_v3.0"));
		tempFrames.addAll(atlas.findRegions("player_idleBlink_D_v3.0"));
		tempFrames.addAll(atlas.findRegions("player_STILL_D_v3.0"));
		tempFrames.addAll(atlas.findRegions("player_idle_D_v3.0"));
		tempFrames.addAll(atlas.findRegions("player_STILL_D_v3.0"));
		tempFrames.addAll(atlas.findRegions("player_idleBlink_D_v3.0"));
		playerAnimation = new Animation<TextureAtlas.AtlasRegion>(0.04f, tempFrames);
		playerAnimation.setPlayMode(Animation.PlayMode.LOOP);

		// Sets the first dot step to measure from construction rather than from zero.
		lastMillis = TimeUtils.millis();

		dustBack = new Snowfall(9, 30, 0.85f, 0.15f, atlas.findRegion("woods_FX_dust_2_36perc"));
		dustFront = new Snowfall(7, 40, 0.65f, 0.15f, atlas.findRegion("woods_FX_dust_1_20perc"));

		leavesBack = new Leaves(4, 90, 0.85f, 0.15f, atlas.findRegion("woods_FX_dust_0_75perc"));
		leavesFront = new Leaves(4, 120, 0.85f, 0.15f, atlas.findRegion("woods_FX_dust_0_75perc"));
	}

	public void draw(SpriteBatch batch) {

		// Trunks are stretched to the full world height; right-side parts are placed at fixed
		// distances from the right edge, so they follow the world width.
		batch.draw(tree1Right, viewport.getWorldWidth() - 160 - 120, 0, 120, viewport.getWorldHeight());
		batch.draw(tree1Leaf1, viewport.getWorldWidth() - 134, 1253, 134, 137);
		batch.draw(tree1Leaf2, viewport.getWorldWidth() - 463, 1529, 151, 117);

		batch.draw(tree1Right, 165, 0, 120, viewport.getWorldHeight());
		batch.draw(tree1Leaf1, 314, 1219, 134, 137);
		batch.draw(tree1Leaf2, 1, 1091, 151, 117);

		dustBack.render(batch);

		// Each dark leaf cluster is anchored to its own corner. For example, the top-right one at
		// (W-2216, H-704) with size 2216x704 ends exactly at the top-right corner.
		batch.draw(leafsDarkBl, 0, 0, 1876, 832);
		batch.draw(leafsDarkBr, viewport.getWorldWidth() - 1238, 0, 1238, 1175);
		batch.draw(leafsDarkTl, 0, viewport.getWorldHeight() - 722, 833, 722);
		batch.draw(leafsDarkTr, viewport.getWorldWidth() - 2216, viewport.getWorldHeight() - 704, 2216, 704);

		//right hand side trees

		batch.draw(tree2Right1, viewport.getWorldWidth() - 1410, 0, 56, 382);
		batch.draw(tree2Right2, viewport.getWorldWidth() - 1023, 0, 59, 808);
		batch.draw(tree2Right3, viewport.getWorldWidth() - 731, 0, 87, 2560);
		batch.draw(tree2Right4, viewport.getWorldWidth() - 443, 0, 49, 2560);
		batch.draw(tree2Leaf1, viewport.getWorldWidth() - 620, 1051, 107, 85);
		batch.draw(tree2Leaf2, viewport.getWorldWidth() - 862, 1640, 107, 85);
		batch.draw(tree2Leaf3, viewport.getWorldWidth() - 564, 1386, 101, 87);
		batch.draw(tree2Leaf4, viewport.getWorldWidth() - 377, 1284, 113, 93);

		dustFront.render(batch);

		//left hand side trees

		batch.draw(tree2Left1, 360, 0, 49, 1577);
		batch.draw(tree2Left2, 666, 0, 40, 1953);
		batch.draw(tree2Left3, 860, 0, 58, 897);
		batch.draw(tree2LeafLeft1, 219, 891, 128, 101);
		batch.draw(tree2LeafLeft2, 436, 1103, 111, 91);
		batch.draw(tree2LeafLeft3, 520, 1432, 129, 104);
		batch.draw(tree2LeafLeft4, 731, 1641, 113, 89);

		leavesBack.render(batch);

		//bright tree

		batch.draw(treeTopBright, 360, 1741, 640, 822);

		//bright forground leafs

		batch.draw(leafsBrightBl, 0, 0, 1554, 750);
		batch.draw(leafsBrightBr, viewport.getWorldWidth() - 1345, 0, 1345, 819);
		batch.draw(leafsBrightTl, 0, viewport.getWorldHeight() - 561, 1959, 561);
		batch.draw(leafsBrightTr, viewport.getWorldWidth() - 1622, viewport.getWorldHeight() - 646, 1622, 646);

		//title

		float titleX = viewport.getWorldWidth() / 2f - (1349f / 2);
		batch.draw(titleText, titleX, 802, 1349, 556);
		batch.draw(titleTile, viewport.getWorldWidth() / 2f - (465f / 2), 1369, 465, 362);

		//player, the packed frame scaled back to its original size and offset
		elapsedTime += Gdx.graphics.getDeltaTime();
		// The atlas frames are trimmed, so the code rebuilds the untrimmed layout at 1600 units
		// wide. For original 400x500, packed 200x300 and offset (100,50): ratio 1.25, so h = 2000.
		// x shifts by 0.25*1600 = 400 and y by 0.1*2000 = 200, and the frame is drawn 800x1200.
		TextureAtlas.AtlasRegion playerFrame = playerAnimation.getKeyFrame(elapsedTime);
		float ratio = (float) playerFrame.originalHeight / playerFrame.originalWidth;
		float w = 1600f;
		float h = ratio * 1600f;
		float shiftLeft = playerFrame.offsetX / playerFrame.originalWidth;
		float shiftUp = playerFrame.offsetY / playerFrame.originalHeight;
		float trimmedWidth = (float) playerFrame.packedWidth / playerFrame.originalWidth;
		float trimmedHeight = (float) playerFrame.packedHeight / playerFrame.originalHeight;
		float shiftedHeight = h * shiftUp;
		batch.draw(playerFrame, viewport.getWorldWidth() / 2f - (w / 2) + shiftLeft * w, 1499 + shiftedHeight, 0, 0, w * trimmedWidth, h * trimmedHeight, 1, 1, 0);

		//loading circles

		if (startMillis == 0) {

			// Wall-clock time is added up, and 850 is subtracted rather than the total being
			// reset, so a late frame keeps its extra time for the next step.
			dotElapsedMillis += TimeUtils.millis() - lastMillis;
			lastMillis = TimeUtils.millis();
			if (dotElapsedMillis > 850) {
				dotElapsedMillis -= 850;
				// Rotates the alphas one place. The left dot reads index 2 and the right dot index
				// 0, so the bright dot goes right, left, middle, right, moving left to right and
				// wrapping.
				float tmp = dotAlphas[0];
				dotAlphas[0] = dotAlphas[1];
				dotAlphas[1] = dotAlphas[2];
				dotAlphas[2] = tmp;
			}

			float dotSize = 74;
			float dotPadding = 42;
			float dotsY = 485;

			batch.setColor(1, 1, 1, dotAlphas[2]);
			batch.draw(loadingDot, viewport.getWorldWidth() / 2f - (dotSize / 2) - dotPadding - dotSize, dotsY, dotSize, dotSize);
			batch.setColor(1, 1, 1, dotAlphas[1]);
			batch.draw(loadingDot, viewport.getWorldWidth() / 2f - (dotSize / 2), dotsY, dotSize, dotSize);
			batch.setColor(1, 1, 1, dotAlphas[0]);
			batch.draw(loadingDot, viewport.getWorldWidth() / 2f - (dotSize / 2) + dotPadding + dotSize, dotsY, dotSize, dotSize);
			// Resets the batch tint so the later layers are not drawn faded.
			batch.setColor(1, 1, 1, 1);
		}

		//play circle

		if (startMillis > 0 && !fadeDone) {
			// Fades in over time since start(): at 700 ms alpha is 0.5, and at 1260 ms it reaches
			// the 0.9 clamp, which sets fadeDone.
			float alpha = MathUtils.clamp((TimeUtils.millis() - startMillis) / 1400f, 0f, .9f);
			batch.setColor(1f, 1f, 1f, alpha);
			batch.draw(playIconCircle, viewport.getWorldWidth() / 2f - (342f / 2), 354, 0, 0, 342, 342, 1, 1, 0);
			batch.draw(playIcon, viewport.getWorldWidth() / 2 - 91f / 2 + 10, 480, 0, 0, 91, 96, 1, 1, 0);
			batch.setColor(1f, 1f, 1f, 1f);
			if (alpha >= .9f) {
				fadeDone = true;
			}
		} else if (fadeDone) {
			// MathUtils.sin takes radians, so with 3 units per second one pulse takes about 2.09
			// s. Alpha stays between 0.74 - 0.16 = 0.58 and 0.74 + 0.16 = 0.9.
			pulseAngle += 3 * Gdx.app.getGraphics().getDeltaTime();
			float alpha = .9f - .16f + MathUtils.sin(pulseAngle) * .16f;

			batch.setColor(1f, 1f, 1f, alpha);
			batch.draw(playIconCircle, viewport.getWorldWidth() / 2f - (342f / 2), 354, 0, 0, 342, 342, 1, 1, 0);
			batch.draw(playIcon, viewport.getWorldWidth() / 2 - 91f / 2 + 10, 480, 0, 0, 91, 96, 1, 1, 0);
			batch.setColor(1f, 1f, 1f, 1f);

		}

		leavesFront.render(batch);
	}

	public void start() {
		// Only the first call records a time; later calls keep the fade running from that moment.
		if (startMillis != 0) {
			return;
		}
		startMillis = TimeUtils.millis();
	}

	/**
	 * Same as start: the loading scene calls it once the game assets and account data are ready.
	 */
	public void onLoadingFinished() {
		start();
	}

}
