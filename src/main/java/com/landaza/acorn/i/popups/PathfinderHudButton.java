/*
 * Renders a HUD button that shows a token count as digit images and, while active, an animated
 * icon and a pulsing circle on top of it. The constructor injects dependencies, registers with the
 * injected ProgressTracker and builds one digit widget for each digit 0–9. act advances the icon
 * and pulse clocks, tints the digits by pressed state and recomputes the number's anchor from the
 * button position. draw then paints the button, the active overlays and the number. onProgress
 * supplies the number and setActive chooses the look; both are read only in draw.
 */
package com.landaza.acorn.i.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.services.ProgressListener;
import com.landaza.acorn.services.ProgressTracker;
import com.landaza.acorn.ui.ImageButton;
import com.landaza.acorn.ui.RegionWidget;

public class PathfinderHudButton extends ImageButton implements ProgressListener {

    public ProgressTracker eventBus;
    public TextureAtlas atlas;
    public com.badlogic.gdx.assets.AssetManager assetManager;

    /**
     * Indexed by digit value, so index 7 holds the image for 7; a digit that repeats in the number
     * reuses the same widget.
     */
    private RegionWidget[] abilityNumbers = new RegionWidget[10];
    private int value = 0;
    private final float frameDuration = 0.7f;
    /**
     * Anchor the number is centred on horizontally; act replaces these starting values every frame
     * from the button position.
     */
    private float numbersX = 80, numbersY = 278;
    private boolean active = false;
    /**
     * Seconds into the icon cycle. draw subtracts 3.5 once it reaches 3.5 and keeps the remainder,
     * so the cycle does not drift.
     */
    private float animTime = 0;
    private float pulseTime = 0;
    /**
     * Only the alpha channel changes, set in draw from pulseTime.
     */
    private Color pulseColor = new Color(1, 1, 1, 0);
    private Animation<TextureAtlas.AtlasRegion> loopAnimation;
    private TextureAtlas.AtlasRegion activeCircle;

    public PathfinderHudButton (Viewport viewport, TextureAtlas atlas) {
        super(viewport,
                atlas,
                "hud_btn_pathfinder_on_v1.0",
                "hud_btn_pathfinder_pressed_v1.0");

                // Injection has to come before eventBus is used below, because eventBus is null
                // until then.
                ComponentHolder.component.inject(this);

                Array frames = new Array();
                // findRegions returns every indexed region with this name, in order; these become
                // the loop frames, each shown for 0.7 s.
                frames.addAll(atlas.findRegions("hud_btn_pathfinder_active_icon1_v2.0"));
                loopAnimation = new Animation(frameDuration, frames, Animation.PlayMode.LOOP);
                activeCircle = atlas.findRegion("hud_btn_pathfinder_active_circle_v2.0");

                eventBus.addListener(this);

                for (int i = 0; i < 10; i++) {
                    TextureAtlas.AtlasRegion numberRegion = atlas.findRegion("ability_num_" + i + "_v2.0");
                    RegionWidget number = new RegionWidget(viewport, numberRegion);
                    number.setScale(1);
                    abilityNumbers[i] = number;

                    float height = 81;
                    // Keeps the region's aspect ratio at a fixed height of 81: width = 81 /
                    // (packedHeight / packedWidth), so a 40×60 region gets 81 / 1.5 = 54.
                    float width = height / ((float) numberRegion.packedHeight /numberRegion.packedWidth);

                    number.setWidth(width);
                    number.setHeight(height);
                    number.setOrigin(width/2, height/2);
                    // This centres the digit on (63, 278), but draw sets X and Y again for every
                    // digit it paints.
                    number.setX(63 - width/2);
                    number.setY(278 - height/2);

                }

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        animTime += delta;
        for (int i = 0; i< abilityNumbers.length; i++) {
            if (pressed) {
                abilityNumbers[i].setColor(Color.BLACK);
            } else {
                abilityNumbers[i].setColor(Color.WHITE);
            }
        }
        // The number sits 105 right of and 235 above the button position after toDesign, which is
        // the unit the digit widgets use.
        numbersX = toDesign(getX()) + 105;
        numbersY = toDesign(getY()) + 235;
        pulseTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        float width = getWidth();
        float height = getHeight();
        float scale = 1;

        if (active) {
            TextureAtlas.AtlasRegion buttonRegion = upRegion;
            if (pressed) {
                buttonRegion = downRegion;
                // 24/25 = 0.96 shrinks the pressed button by 4% around its centre, because the
                // origin is width/2, height/2.
                scale = 24f / 25f;
            }
            batch.draw(buttonRegion,
                    getX(), getY(), width / 2, height / 2,
                    width, height, scale, scale, 0);
            // the animated icon is hidden from 2.8s to 3.5s of each cycle
            boolean clockVisible = true;
            // Example: at 3.0 s nothing is drawn; at 3.6 s the icon shows again and animTime drops
            // to 0.1, so the loop restarts near its first frame.
            if (animTime >= 2.8f) {
                clockVisible = false;
                if (animTime >= 3.5f) {
                    clockVisible = true;
                    animTime -= 3.5f;
                }
            }
            if (clockVisible) {
                TextureAtlas.AtlasRegion pathClock = loopAnimation.getKeyFrame(animTime);
                // Scales the icon to the button size times the region's packed-to-original ratio,
                // so the icon grows and shrinks with the button.
                float clockScaleX = (pathClock.packedWidth / (float) pathClock.originalWidth);
                float clockScaleY = (pathClock.packedHeight / (float) pathClock.originalHeight);
                if (pressed) {
                    batch.setColor(Color.BLACK);
                    // With origin 0,0 the pressed 0.96 scale pulls the icon toward its lower-left
                    // corner rather than its centre; the vertical offset 84 + 16 - 34 is 66.
                    batch.draw(pathClock,
                            getX() + toWorld(175), getY() + toWorld(84 + 16 - 34),
                            0,
                            0,
                            width * clockScaleX,
                            height * clockScaleY,
                            scale,
                            scale,
                            0);
                    batch.setColor(Color.WHITE);
                } else {
                    batch.draw(pathClock,
                            getX() + toWorld(175), getY() + toWorld(84 + 16 - 34),
                            0,
                            0,
                            width * clockScaleX,
                            height * clockScaleY,
                            scale,
                            scale,
                            0);
                }
            }

            float activeCircleScale = (float) activeCircle.packedHeight / (float) activeCircle.originalHeight * 1.02f;

            // sin(t)·0.5 + 0.5 stays within 0..1 and repeats every 2π ≈ 6.28 s; t = 0 gives 0.5.
            pulseColor.a = MathUtils.sin( pulseTime ) * 0.5f + 0.5f;
            batch.setColor(pulseColor);

            batch.draw(activeCircle, getX() + toWorld(172 - 78), getY() + toWorld(198.0f - 201.0f),
                    0, 0, height * activeCircleScale, height * activeCircleScale, scale, scale, 0);

            // Batch color persists between draws, so it is reset here; otherwise the digits drawn
            // next would take on the pulse alpha.
            batch.setColor(Color.WHITE);

        } else {
            TextureAtlas.AtlasRegion buttonRegion = upRegion;
            if (pressed) {
                buttonRegion = downRegion;
                scale = 24f / 25f;
            }
            batch.draw(buttonRegion,
                    getX(), getY(), width / 2, height / 2,
                    width, height, scale, scale, 0);
        }

        // Digit count from log10: 407 gives (int)(2.61 + 1) = 3. log10(0) is negative infinity,
        // which is why zero is handled separately below.
        int totalNumbers = (int) (Math.log10(value) + 1);
        if(value == 0) {
            totalNumbers = 1;
        }

        int numVal = value;
        float totalLength = 0;
        // This pass only adds up the digit widths, so the number can be centred before any digit
        // is placed.
        for (int i = 0; i < totalNumbers; i++) {
            int num = numVal % 10;
            numVal = numVal / 10;
            RegionWidget aN = abilityNumbers[num];
            totalLength += toDesign(aN.getWidth());
        }

        // digits are placed right to left, starting from the lowest one
        float totalLengthDraw = totalLength / 2f;
        float numbersDrawAtX = numbersX + totalLengthDraw;
        numVal = value;

        // Example: for 407 with digits 50 wide, the total is 150 and the right edge is numbersX +
        // 75, so 7, 0 and 4 are placed at numbersX + 25, numbersX − 25 and numbersX − 75.
        for (int i = 0; i < totalNumbers; i++) {
            int num = numVal % 10;
            numVal = numVal / 10;
            RegionWidget aN = abilityNumbers[num];
            float aNWidth = toDesign(aN.getWidth());
            aN.setX(numbersDrawAtX - aNWidth);
            aN.setY(numbersY);
            numbersDrawAtX -= aNWidth;
            // Each widget is drawn right after it is positioned, so a repeated digit, such as both
            // 7s in 707, is painted at each of its places.
            aN.draw(batch, parentAlpha);
        }
    }

    @Override
    public void onProgress(int newProgress) {
        // Only stored here; the new count appears on the next draw.
        this.value = newProgress;
    }

    public void setActive(boolean active) {
        // Read by draw each frame; act keeps advancing both clocks whether or not the button is
        // active.
        this.active = active;
    }
}
