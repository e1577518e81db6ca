/*
 * A full-size popup shown when the free levels run out, offering two ways forward: watching a
 * rewarded video, which enters the stored level, or buying the unlock-all product, which resets
 * the level selector. The constructor injects dependencies first, then lays out labels, a
 * separator and both buttons at fixed design coordinates. The watch flow records whether music and
 * sound were on, silences them, shows the video and restores audio later from runnables posted to
 * the libGDX main thread. The buy flow blocks its button while a purchase is pending and reopens
 * it on every outcome. act follows ad availability each frame, and setLevel supplies the level the
 * reward enters.
 */
package com.landaza.acorn.i.unlockpopups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.services.LevelLoadDispatcher;
import com.landaza.acorn.services.RewardedAdController;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.iap.ProductId;
import com.landaza.acorn.iap.PurchaseListener;
import com.landaza.acorn.iap.PurchaseManager;
import com.landaza.acorn.handler.MusicPlayer;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.sound.SoundManager;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.ui.LabelButton;
import com.landaza.acorn.ui.PopupPanel;
import com.landaza.acorn.ui.RegionWidget;
import com.landaza.acorn.ui.TextLabel;

import de.talvevex.gdxdialogs.core.GDXDialogsSystem;
import de.talvevex.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;

public class UnlockLevelsPopup extends PopupPanel {

    public LocalizedStrings localizer;
    public TextureAtlas atlas;
    public LevelLoadDispatcher registry;
    public LevelLifecycle levelSelector;
    public RewardedAdController adManager;
    public EventDispatcher<GameEvent> eventLog;
    public PurchaseManager billing;
    public MusicPlayer musicPlayer;
    public SoundManager soundManager;

    protected TextureAtlas.AtlasRegion frame;

    private LabelButton watchButton;
    private LabelButton buyButton;
    private TextLabel freeLevelsLabel;
    /**
     * Set only through setLevel; the reward path enters this level, so setLevel must run before a
     * video is rewarded or enter receives null.
     */
    private Level level;

    public UnlockLevelsPopup(Viewport viewport) {
        super(viewport, true);
        // Must come first: atlas, localizer, billing and the other injected fields are read
        // throughout the rest of the constructor.
        ComponentHolder.component.inject(this);

        frame = atlas.findRegion("popup_pathfinder_frame_v1.2");
        setWidth(3100f);
        setHeight(2310f);
        // 1550 is half of the 3100 width, which centres the panel horizontally in design units.
        setPosition(toDesign(viewport.getWorldWidth() / 2f) - 1550f, 165f);
        setTitle("Free levels finished");

        // An x of 294 is the left margin shared by every left-hand text line and the separator.
        freeLevelsLabel = new TextLabel(viewport, assetManager.get("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class));
        freeLevelsLabel.setX(294f);
        freeLevelsLabel.setY(1674f);
        freeLevelsLabel.setWrapWidth(2500f);
        freeLevelsLabel.setWrap(true);
        freeLevelsLabel.setText(localizer.getText("unlocklevels.buy.freelevelsplayed"));
        freeLevelsLabel.setSpacing(64.17f);
        addActor(freeLevelsLabel);

        // One local is reused for each static text line, since none of them is changed after it is
        // added.
        TextLabel label = new TextLabel(viewport, assetManager.get("REG_LARGE.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class));
        label.setX(294f);
        label.setY(1311f);
        label.setText(localizer.getText("unlocklevels.watch.headline"));
        addActor(label);

        label = new TextLabel(viewport, assetManager.get("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class));
        label.setX(294f);
        label.setY(1224f);
        label.setWrapWidth(1292f);
        label.setWrap(true);
        label.setSpacing(64.17f);
        label.setText(localizer.getText("unlocklevels.watch.subline"));
        addActor(label);

        watchButton = new LabelButton(viewport,
                localizer.getText("unlocklevels.watch.button"),
                "btn_popup-blanko_on_pink_v1.0",
                "btn_popup-blanko_press_v1.0",
                "btn_popup-blanko_off_v1.0");
        watchButton.setWidth(568f);
        watchButton.setHeight(159f);
        // The watch and buy buttons share x 2222, forming a right-hand column beside their
        // headlines.
        watchButton.setX(2222f);
        watchButton.setY(1238f);

        watchButton.setListener(new LabelButton.ClickListener() {

            // Kept on the listener so the later callbacks can restore exactly what this click
            // silenced; each new click overwrites them.
            private boolean musicWasEnabled;
            private boolean soundWasEnabled;

            @Override
            public void onClick() {
                // Read before silencing, so the restore steps turn back on only what was playing
                // and leave muted channels muted.
                musicWasEnabled = musicPlayer.isEnabled();
                soundWasEnabled = soundManager.isSoundEnabled();

                if (musicWasEnabled) {
                    // Music fades out here, and fadeIn on both restore paths reverses it.
                    musicPlayer.fadeOut(false);
                }

                if (soundWasEnabled) {
                    // This mute is paired with unmute on both restore paths.
                    soundManager.mute(false);
                }

                adManager.show(new RewardedAdController.RewardCallback() {
                    @Override
                    public void onVideoRewardEarned() {

                        // We move on to libGDX' main thread
                        final Runnable finish = new Runnable() {
                            @Override
                            public void run() {
                                // Uses the level stored by setLevel when the reward arrives, not
                                // when the button was clicked.
                                levelSelector.enter(level);

                                // Only channels that were on at click time are brought back.
                                if (musicWasEnabled) {
                                    musicPlayer.fadeIn(false);
                                }

                                if (soundWasEnabled) {

                                    soundManager.unmute(false);
                                }
                            }
                        };
                        // postRunnable queues the runnable for the render thread, so the level
                        // change and audio restore happen between frames.
                        Gdx.app.postRunnable(finish);
                    }

                    @Override
                    public void onVideoRewardCancelled() {
                        // Logged with the class's simple name as the tag.
                        Gdx.app.log(UnlockLevelsPopup.class.getSimpleName(), "Player cancelled video watch.");
                        // Cancelling does not enter the level; instead this event is fired and a
                        // dialog explains the cancel.
                        eventLog.fire(GameEvent.ACTIVATE_PATHFINDER_BUTTON);

                        GDXButtonDialog dialog = GDXDialogsSystem.getDialogManager().newDialog(GDXButtonDialog.class);
                        dialog.setTitle(localizer.getText("dialog.title.reward_video_watching_cancelled"));
                        dialog.setMessage(localizer.getText("dialog.body.reward_video_watching_cancelled"));
                        dialog.addButton(localizer.getText("dialog.button.ok"));
                        // Audio is restored only once the player presses the dialog's button,
                        // whatever button index arrives.
                        dialog.setClickListener(new ButtonClickListener() {
                            @Override
                            public void click(int button) {
                                // We move on to libGDX' main thread
                                final Runnable finish = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (musicWasEnabled) {
                                            musicPlayer.fadeIn(false);
                                        }

                                        if (soundWasEnabled) {
                                            soundManager.unmute(false);
                                        }
                                    }
                                };
                                Gdx.app.postRunnable(finish);
                            }
                        });
                        // The dialog is built and shown here, while only the audio restore is
                        // posted to the main thread.
                        dialog.build().show();
                    }

                });
            }
        });
        addActor(watchButton);

        RegionWidget separator = new RegionWidget(viewport, atlas.findRegion("popup_element_line1_v1.0"));
        separator.setX(294f);
        separator.setY(974f);
        separator.setHeight(9f);
        // Running 2491 wide from x 294, the separator ends at 2785, near the buttons' right edge
        // at 2790.
        separator.setWidth(2491f);
        addActor(separator);

        label = new TextLabel(viewport, assetManager.get("REG_LARGE.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class));
        label.setX(294f);
        label.setY(649f);
        label.setText(localizer.getText("unlocklevels.buy.headline"));
        addActor(label);

        label = new TextLabel(viewport, assetManager.get("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class));
        label.setX(294f);
        label.setY(562f);
        label.setWrapWidth(1292f);
        label.setWrap(true);
        label.setSpacing(64.17f);
        label.setText(localizer.getText("unlocklevels.buy.subline"));
        addActor(label);

        buyButton = new LabelButton(viewport,
                localizer.getText("unlocklevels.buy.button"),
                "btn_popup-blanko_on_pink_v1.0",
                "btn_popup-blanko_press_v1.0",
                "btn_popup-blanko_off_v1.0");
        buyButton.setWidth(568f);
        buyButton.setHeight(159f);
        buyButton.setX(2222f);
        buyButton.setY(576f);

        buyButton.setListener(new LabelButton.ClickListener() {
            @Override
            public void onClick() {
                // Blocked while a purchase is pending so repeated taps cannot start a second one;
                // each of the four outcomes below re-enables it.
                buyButton.setTouchable(Touchable.disabled);
                billing.purchase(ProductId.UNLOCK_ALL_LEVELS, new PurchaseListener() {
                    @Override
                    public void onPurchased(com.badlogic.gdx.pay.Transaction transaction) {
                        buyButton.setTouchable(Touchable.enabled);
                        // On success the level selector is reset, and no dialog is shown on this
                        // path.
                        levelSelector.reset();
                    }

                    @Override
                    public void onRefunded(com.badlogic.gdx.pay.Transaction transaction) {
                        // A refund gets the purchase-not-verified text.
                        GDXButtonDialog dialog = GDXDialogsSystem.getDialogManager().newDialog(GDXButtonDialog.class);
                        dialog.setTitle(localizer.getText("dialog.title.purchase_not_verified"));
                        dialog.setMessage(localizer.getText("dialog.body.purchase_not_verified"));
                        dialog.addButton(localizer.getText("dialog.button.ok"));
                        // The listener is empty, so the OK button only closes the dialog.
                        dialog.setClickListener(new ButtonClickListener() {
                            @Override
                            public void click(int button) {}
                        });
                        dialog.build().show();
                        // Re-enabled after the dialog is shown, so the player can try the purchase
                        // again.
                        buyButton.setTouchable(Touchable.enabled);
                    }

                    @Override
                    public void onCancelled() {
                        GDXButtonDialog dialog = GDXDialogsSystem.getDialogManager().newDialog(GDXButtonDialog.class);
                        dialog.setTitle(localizer.getText("dialog.title.purchase_cancel"));
                        dialog.setMessage(localizer.getText("dialog.body.purchase_cancel"));
                        dialog.addButton(localizer.getText("dialog.button.ok"));
                        dialog.setClickListener(new ButtonClickListener() {
                            @Override
                            public void click(int button) {}
                        });
                        dialog.build().show();
                        buyButton.setTouchable(Touchable.enabled);
                    }

                    @Override
                    public void onFailed(Throwable t) {
                        GDXButtonDialog dialog = GDXDialogsSystem.getDialogManager().newDialog(GDXButtonDialog.class);
                        dialog.setTitle(localizer.getText("dialog.title.purchase_error"));
                        dialog.setMessage(localizer.getText("dialog.body.purchase_error"));
                        dialog.addButton(localizer.getText("dialog.button.ok"));
                        dialog.setClickListener(new ButtonClickListener() {
                            @Override
                            public void click(int button) {}
                        });
                        dialog.build().show();
                        // A failure, like a refund or a cancel, leaves the levels locked and only
                        // reopens the button; the Throwable is not inspected.
                        buyButton.setTouchable(Touchable.enabled);
                    }
                });
            }
        });
        addActor(buyButton);

        label = new TextLabel(viewport, assetManager.get("REG_SMALL.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class));
        label.setX(2506f);
        label.setY(444f);
        label.setSpacing(64.17f);
        // The price text is read once at construction, so it keeps the product info available at
        // that moment.
        label.setText("Only " + billing.getProductInfo(ProductId.UNLOCK_ALL_LEVELS).getLocalPricing());
        // Centred on x 2506, which is the buy button's centre: 2222 plus half of its 568 width.
        label.setAlign(Align.center);
        addActor(label);

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Checked on every act(delta) call, so the watch button follows ad availability without any
        // separate notification.
        if (adManager.canShow()) {
            watchButton.setTouchable(Touchable.enabled);

        } else {
            // While no ad can be shown, the button ignores touches but stays visible.
            watchButton.setTouchable(Touchable.disabled);
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The frame is painted first so every child actor added in the constructor lands on top.
        batch.draw(frame, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);

    }

    /**
     * Replaces the stored level; a later reward enters whichever level was set last.
     */
    public void setLevel(Level level) {
        this.level = level;
    }

}
