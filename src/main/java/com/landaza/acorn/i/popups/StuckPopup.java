/*
 * A small popup that offers to run a level command on the most recently loaded level, and shows a
 * token count beside its button. The constructor injects dependencies through ComponentHolder
 * first, because every later step reads an injected field. It then subscribes to
 * LevelLoadDispatcher, whose onLevelLoad callback stores the level. Last, it subscribes to
 * ProgressTracker, whose onProgress callback rewrites the counter label. Pressing the button
 * executes the command on the stored level and closes the popup, and each setOpen(false) records
 * in preferences that the popup should not be shown again.
 */
package com.landaza.acorn.i.popups;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.services.LevelCommand;
import com.landaza.acorn.services.LevelLoadDispatcher;
import com.landaza.acorn.services.ProgressListener;
import com.landaza.acorn.services.ProgressTracker;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.ui.LabelButton;
import com.landaza.acorn.ui.PopupPanel;
import com.landaza.acorn.ui.RegionWidget;
import com.landaza.acorn.ui.TextLabel;

public class StuckPopup extends PopupPanel implements LevelLoadDispatcher.LevelLoadListener, ProgressListener {

    public LocalizedStrings localizer;
    public TextureAtlas atlas;
    public Preferences preferences;
    public LevelLoadDispatcher registry;
    public LevelCommand levelController;
    /**
     * Package-private rather than public, yet still filled by StuckPopupFactory, which sits in the
     * same package.
     */
    ProgressTracker inputRegistry;

    protected TextureAtlas.AtlasRegion frame;

    private TextLabel textLabel;
    private LabelButton enableButton;
    private RegionWidget tokenIcon;
    private TextLabel counterLabel;
    /**
     * Last level passed to onLevelLoad; it stays null until the first load event arrives.
     */
    private Level level;

    public StuckPopup(Viewport viewport) {
        super(viewport, true);
        ComponentHolder.component.inject(this);
        registry.addListener(this);

        frame = atlas.findRegion("popup_small");

        setTitle(localizer.getText("popup.stuck.headline"));
        setWidth(2616f);
        setHeight(1120f);
        // 1308 is half of the 2616 width, so the panel's centre sits on the middle of the viewport
        // in design units.
        setPosition(toDesign(viewport.getWorldWidth() / 2f) - 1308f, 892f);

        textLabel = new TextLabel(viewport, assetManager.get("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class));
        textLabel.setAlign(Align.center);
        textLabel.setText(localizer.getText("popup.stuck.text"));
        textLabel.setSpacing(64.17f);
        textLabel.setWrap(true);
        textLabel.setWrapWidth(1880f);
        textLabel.setX(toDesign(getWidth()/2f));
        textLabel.setY(705f);
        addActor(textLabel);

        enableButton = new LabelButton(viewport,
                localizer.getText("pathfinder.use.button.enable"),
                "btn_popup-blanko_on_pink_v1.0",
                "btn_popup-blanko_press_v1.0",
                "btn_popup-blanko_off_v1.0");
        enableButton.setWidth(568f);
        enableButton.setHeight(159f);
        enableButton.setX(1386f);
        enableButton.setY(318f);

        enableButton.setListener(new LabelButton.ClickListener() {
            @Override
            public void onClick() {
                // Passes whatever level was stored last, so a click before any load event sends
                // null.
                levelController.execute(level);
                setOpen(false);
            }
        });
        addActor(enableButton);

        tokenIcon = new RegionWidget(viewport, atlas.findRegion("popup_icon_pathfinder-token_on_v2.0"));
        tokenIcon.setX(782f);
        tokenIcon.setY(275f);
        tokenIcon.setWidth(256f);
        tokenIcon.setHeight(256f);
        addActor(tokenIcon);

        counterLabel = new TextLabel(viewport, assetManager.get("REG_LARGE.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class));
        counterLabel.setPosition(1061f, 362f);
        addActor(counterLabel);

        // Registered only after counterLabel exists, since onProgress writes straight into it.
        inputRegistry.addListener(this);
    }

    @Override
    public void setOpen(boolean open) {
        super.setOpen(open);
        // Any close, including the one from the button, turns the flag off and flushes at once so
        // it survives a restart; opening never turns it back on.
        if (!open) {
            preferences.putBoolean("game.showStuckPopup", false);
            preferences.flush();
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The frame is drawn first so the child actors added in the constructor paint over it.
        batch.draw(frame, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);

    }

    @Override
    public void onLevelLoad(Level level) {
        this.level = level;
    }

    @Override
    public void onProgress(int count) {
        // A count of 3 shows "x 3"; there is no range check, so 0 or a negative count is shown as
        // given.
        counterLabel.setText("x " + count);
    }
}
