/*
 * A single ability button that picks among disabled, normal and pressed images and shows a digit
 * for its current value. Its state comes from updateState: DISABLED when the value is 0 or the
 * button is disabled, otherwise NORMAL. Touch moves NORMAL to PRESSED and back, and on release it
 * dispatches ABILITY_BUTTON_USE with the ability. addValue and setEnabled can also start a short
 * cooldown during which act() scales the whole button up and lets it shrink back over 600 ms.
 */
package com.landaza.acorn.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;

public class AbilityButton extends ScaledWidget {
    public enum ButtonState {DISABLED, NORMAL, PRESSED};

    /**
     * Starts as NORMAL but the constructor's updateState call makes it DISABLED, since enabled is
     * false.
     */
    protected ButtonState state = ButtonState.NORMAL;
    private Ability ability;

    private RegionWidget disabledImage;
    private RegionWidget normalImage;
    private RegionWidget pressedImage;

    /**
     * Index i shows the digit for value i, so a value outside 0..9 shows no digit at all.
     */
    private RegionWidget[] numberImages = new RegionWidget[10];
    public TextureAtlas atlas;
    private final long cooldownMillis = 600;
    private int value = 0;
    private boolean enabled = false;
    /**
     * Zero means no cooldown, because any current time is later.
     */
    private long cooldownEndTime;
    private final float buttonWidth;
    private final float buttonHeight;

    public AbilityButton(Viewport viewport, Ability ability) {
        super(viewport);

        this.ability = ability;
        // Must run before any atlas lookup below; it fills the atlas field.
        ComponentHolder.component.inject(this);
        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning false means this listener does not take the touch, so it gets no
                    // matching touchUp.
                    if(state == ButtonState.DISABLED) { return false;}
                    ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_down.wav", 1f);
                    state = ButtonState.PRESSED;
                    event.stop();
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if(state == ButtonState.DISABLED) { return;}
                    ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_up.wav", 1f);

                    // The bar and other listeners react to this event; this button itself does not
                    // change its value here.
                    ComponentHolder.component.eventDispatcher().dispatch(GameEvent.ABILITY_BUTTON_USE, ability);
                    state = ButtonState.NORMAL;
                    event.stop();
                }
            });

        buttonWidth = 366.2585f;
        buttonHeight = 344;

        // Region names come from the lower-cased enum name, so every Ability needs matching
        // disabled, normal and pressed regions in the atlas.
        disabledImage = new RegionWidget(viewport, atlas.findRegion("button_ability_self_" + ability.name().toLowerCase() + "_disabled"));
        disabledImage.setWidth(buttonWidth);
        disabledImage.setHeight(buttonHeight);
        disabledImage.setOrigin(buttonWidth / 2, buttonHeight / 2);
        addActor(disabledImage);

        normalImage = new RegionWidget(viewport, atlas.findRegion("button_ability_self_" + ability.name().toLowerCase()));
        normalImage.setWidth(buttonWidth);
        normalImage.setHeight(buttonHeight);
        normalImage.setOrigin(buttonWidth / 2, buttonHeight / 2);
        addActor(normalImage);

        pressedImage = new RegionWidget(viewport, atlas.findRegion("button_ability_self_" + ability.name().toLowerCase() + "_pressed"));
        pressedImage.setWidth(buttonWidth);
        pressedImage.setHeight(buttonHeight);
        pressedImage.setOrigin(buttonWidth / 2, buttonHeight / 2);
        addActor(pressedImage);

        // Zero uses a gray variant of its digit image.
        for(int i=0; i<numberImages.length; ++i) {
            TextureAtlas.AtlasRegion region = atlas.findRegion("ability_num_" + i + "_v2.0");
            if (i == 0) {
                region = atlas.findRegion("ability_num_" + i + "_v2.0_gray");
            }
            RegionWidget numberImage = new RegionWidget(viewport, region);
            numberImages[i] = numberImage;
            // Width keeps the region's packed aspect ratio at a fixed height of 81. For a 40x60
            // region, scale = 1.5 and width = 54. Each digit is centred on (63, 278).
            float scale = region.packedHeight / ((float)region.packedWidth);
            float width = 81 / scale;
            numberImage.setWidth(width);
            numberImage.setHeight(81);
            numberImage.setOrigin(width / 2, 81 / 2f);
            numberImage.setX(63 - width / 2);
            numberImage.setY(278 - 81 / 2f);
            addActor(numberImage);
        }
        setWidth(buttonWidth);
        setHeight(buttonHeight);
        setOrigin(buttonWidth / 2, buttonHeight / 2);

        updateState();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        float scale = 1;

        disabledImage.setVisible(false);
        normalImage.setVisible(false);
        pressedImage.setVisible(false);

        // Scales are reset every frame, so the pressed shrink and the cooldown pulse last only
        // while their condition holds.
        setScale(1f);
        disabledImage.setScale(scale);
        normalImage.setScale(scale);
        pressedImage.setScale(scale);

        if(state == ButtonState.PRESSED) {
            pressedImage.setVisible(true);
            // Pressed images shrink to 96% about their own centres.
            scale = 0.96f;
            disabledImage.setScale(scale);
            normalImage.setScale(scale);
            pressedImage.setScale(scale);

        }

        if(state == ButtonState.DISABLED) {
            disabledImage.setVisible(true);
        }

        if(state == ButtonState.NORMAL) {
            normalImage.setVisible(true);
        }

        boolean onCooldown = false;
        float p = 1f;
        long nowMillis = TimeUtils.millis();
        if (cooldownEndTime > nowMillis) {
            // p falls from 1 to 0 over the cooldown. With 300 ms left, p = 0.5 and the scale is
            // 1.075.
            p = (cooldownEndTime - nowMillis) / (float)cooldownMillis;
            onCooldown = true;
        }
        if(onCooldown) {
            scale = 1f + (0.15f * p);
            setScale(scale);
        }

        for(int i=0; i<numberImages.length; ++i) {
            numberImages[i].setScale(1f);
            if(value == i) {
                numberImages[i].setVisible(true);
            } else {
                numberImages[i].setVisible(false);
            }
            // The digit is black on the pressed image and white otherwise.
            if (state == ButtonState.PRESSED) {
                numberImages[i].setColor(Color.BLACK);
            } else {
                numberImages[i].setColor(Color.WHITE);
            }
        }
    }

    public void setValue(int value) {
        this.value = value;
        updateState();
    }

    protected void updateState() {
        // A negative value on an enabled button counts as NORMAL here.
        if(value == 0 || !enabled) {
            state = ButtonState.DISABLED;
        } else {
            state = ButtonState.NORMAL;
        }
    }

    /**
     * Each change restarts the cooldown pulse, but only when the new value is above zero.
     */
    public void addValue(int diff) {
        value = value + diff;
        startCooldown();
        updateState();
    }
    private void startCooldown(){
        if(value > 0)
            cooldownEndTime = TimeUtils.millis() + cooldownMillis;
    }
    /**
     * The pulse starts only on a false-to-true change. A null argument throws NullPointerException
     * on unboxing.
     */
    public void setEnabled(Boolean enabled) {
        if(enabled) {
            if(!this.enabled) {
                startCooldown();
            }
        }
        this.enabled = enabled;
        updateState();
    }

}
