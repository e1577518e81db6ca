/*
 * A horizontal bar of ability buttons that is driven only through dispatcher events. The
 * constructor registers for eight events and builds a hidden button for every Ability, plus a
 * hidden tutorial hand. Enable events add abilities to activeAbilities. Each act() then centres
 * the bar and lays out only those buttons, and it shows the hand over a pending selected ability.
 * Reset events hide every button and zero its value. Show and hide events toggle the whole bar.
 */
package com.landaza.acorn.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;

/**
 * Keeps one button per Ability and shows only the enabled ones, centred in a row, in the order
 * their enable events arrived.
 */
public class AbilityBar extends ScaledWidget implements EventListener<GameEvent> {

    private Array<Ability> activeAbilities;
    private ObjectMap<Ability, AbilityButton> abilityButtons;
    /**
     * Design-unit gap between neighbouring buttons, so each button takes a 420-unit step together
     * with buttonWidth.
     */
    private final float spacing = 76;
    private final float buttonWidth = 344;
    private TutorialHand tutorialHand;
    private Ability selectedAbility;

    public AbilityBar(Viewport viewport) {
        super(viewport);
        activeAbilities = new Array<Ability>();
        abilityButtons = new ObjectMap<Ability, AbilityButton>();
        // Registration happens in the constructor, so every bar stays subscribed to these events
        // for as long as the dispatcher keeps it.
        ComponentHolder.component.eventDispatcher().addListener(this, GameEvent.ABILITY_BUTTON_ENABLE);
        ComponentHolder.component.eventDispatcher().addListener(this, GameEvent.ABILITY_BUTTON_RESET);
        ComponentHolder.component.eventDispatcher().addListener(this, GameEvent.ABILITY_BUTTON_USE);
        ComponentHolder.component.eventDispatcher().addListener(this, GameEvent.ABILITY_BUTTON_CHANGE_VALUE);
        ComponentHolder.component.eventDispatcher().addListener(this, GameEvent.ABILITY_BUTTON_BAR_SHOW);
        ComponentHolder.component.eventDispatcher().addListener(this, GameEvent.ABILITY_BUTTON_BAR_HIDE);
        ComponentHolder.component.eventDispatcher().addListener(this, GameEvent.ABILITY_BUTTON_SHOW_TUTORIAL_HAND);
        ComponentHolder.component.eventDispatcher().addListener(this, GameEvent.ENABLE_ABILITY_BUTTONS);

        // Every Ability gets its button up front, hidden and with value 0, so later events only
        // toggle and update existing buttons and abilityButtons.get never returns null for a valid
        // Ability.
        for (int i = 0; i < Ability.values().length; ++i) {
            Ability ability = Ability.values()[i];
            AbilityButton button = new AbilityButton(viewport, ability);
            abilityButtons.put(ability, button);
            button.setVisible(false);
            button.setValue(0);
            // This goes through super.addActor because this class's own addActor(Actor) throws.
            super.addActor(button);
        }
        Array<TextureAtlas.AtlasRegion> animationFrames = new Array<TextureAtlas.AtlasRegion>();
        animationFrames.addAll(ComponentHolder.component.textureAtlas().findRegions("tutorial_hand_push_D_v1.0"));
        // 0.04 s per frame, looping; TutorialHand advances its own stateTime while it is drawn.
        Animation<TextureAtlas.AtlasRegion> saveAnimation = new Animation<TextureAtlas.AtlasRegion>(0.04f, animationFrames);
        saveAnimation.setPlayMode(Animation.PlayMode.LOOP);
        tutorialHand = new TutorialHand(viewport, saveAnimation);
        tutorialHand.setVisible(false);
        // Only the width is set, because TutorialHand derives its height from the frame aspect
        // ratio and rejects setHeight.
        tutorialHand.setWidth(1230);
        tutorialHand.setY(-150);
        tutorialHand.setStateTime(0);
        super.addActor(tutorialHand);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        int count = activeAbilities.size;
        float scaleWidth = toDesign(viewport.getWorldWidth());
        float x = 0;
        // center the bar; the buttons are placed relative to its left edge
        setX(scaleWidth / 2 - ((count * buttonWidth) + (spacing * (count-1))) / 2);

        // Everything is hidden first so that abilities cleared since the last frame disappear; the
        // loop below re-shows only the active ones.
        for (ObjectMap.Entry<Ability, AbilityButton> mapEntry : abilityButtons) {
            mapEntry.value.setVisible(false);
        }

        for (int i = 0; i < activeAbilities.size; ++i) {
            Ability ability = activeAbilities.get(i);
            // The selection is used once. The hand jumps 100 units left of that button, restarts
            // its animation, and the selection is cleared. If the ability is not active yet, the
            // selection waits for a later frame.
            if (selectedAbility != null) {
                if (ability == selectedAbility) {
                    tutorialHand.setVisible(true);
                    tutorialHand.setStateTime(0);
                    tutorialHand.setX(x - 100);
                    selectedAbility = null;
                }
            }
            abilityButtons.get(ability).setX(x);
            abilityButtons.get(ability).setVisible(true);
            // Moves to the next slot: 344 + 76 = 420 units per button.
            x += buttonWidth + spacing;
        }

    }

    @Override
    public void addActor(Actor actor) {
        throw new UnsupportedOperationException("method not allowed");
    }

    @Override
    public void onEvent(GameEvent eventType, Object data) {
        if (eventType == GameEvent.ABILITY_BUTTON_ENABLE) {
            if (data instanceof Ability) {
                Ability ability = (Ability) data;
                addActiveAbility(ability);
            }
        }
        // The data must be an ObjectArray of [Ability, Integer]; other element types throw
        // ClassCastException. diff is added to the button's current value, so a negative diff
        // lowers it.
        if (eventType == GameEvent.ABILITY_BUTTON_CHANGE_VALUE) {
            if (data instanceof ObjectArray) {
                ObjectArray args = (ObjectArray) data;
                Ability ability = (Ability) args.get(0);
                int diff = (Integer) args.get(1);
                abilityButtons.get(ability).addValue(diff);
            }
        }
        // A Boolean payload enables or disables every button, not just the active ones.
        if (eventType == GameEvent.ENABLE_ABILITY_BUTTONS) {
            if (data instanceof Boolean) {
                for (ObjectMap.Entry<Ability, AbilityButton> mapEntry : abilityButtons) {
                    mapEntry.value.setEnabled((Boolean) data);
                }
            }
        }
        if (eventType == GameEvent.ABILITY_BUTTON_RESET) {
            clearAll();
        }
        if (eventType == GameEvent.ABILITY_BUTTON_BAR_SHOW) {
            setVisible(true);
        }
        if (eventType == GameEvent.ABILITY_BUTTON_BAR_HIDE) {
            setVisible(false);
        }
        // Only records the ability; act() places and shows the hand on the next frame where that
        // ability is active.
        if (eventType == GameEvent.ABILITY_BUTTON_SHOW_TUTORIAL_HAND) {
            if (data instanceof Ability) {
                Ability ability = (Ability) data;
                selectedAbility = ability;
            }
        }
        // Any ability use hides the hand, whichever button was pressed.
        if (eventType == GameEvent.ABILITY_BUTTON_USE) {
            tutorialHand.setVisible(false);
        }
    }

    /**
     * Identity check, so enabling an ability twice keeps one slot and its original position.
     */
    private void addActiveAbility(Ability ability) {
        if (!activeAbilities.contains(ability, true)) {
            activeAbilities.add(ability);
        }
    }
    /**
     * Clears only the tutorial state; buttons, values and active abilities are kept.
     */
    public void reset() {
        selectedAbility = null;
        tutorialHand.setVisible(false);

    }
    /**
     * Button enabled flags are left as they were; only visibility, values and the active list are
     * cleared.
     */
    private synchronized void clearAll(){
        // Clear All Buttons
        for (ObjectMap.Entry<Ability, AbilityButton> mapEntry : abilityButtons) {
            mapEntry.value.setVisible(false);
            mapEntry.value.setValue(0);
        }

        // remove active ones
        activeAbilities.clear();
    }

}
