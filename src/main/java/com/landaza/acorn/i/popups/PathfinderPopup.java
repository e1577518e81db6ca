/*
 * Builds a popup with three token options: spend a token on the current level, watch a rewarded
 * video for one, or buy a pack. The constructor injects services, lays out labels, badges and
 * three buttons at fixed design coordinates, and registers for level loads and token-count
 * changes. onLevelLoad stores the level the use button acts on and onProgress stores the token
 * count. act then re-derives, every frame, each button's touchability and the use row's texts from
 * those values, the unlocker and the ad controller. The watch and buy flows disable or silence
 * things before a callback and restore them from the outcome callbacks.
 */
package com.landaza.acorn.i.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.iap.ProductId;
import com.landaza.acorn.iap.PurchaseListener;
import com.landaza.acorn.iap.PurchaseManager;
import com.landaza.acorn.handler.MusicPlayer;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.services.LevelCommand;
import com.landaza.acorn.services.LevelLoadDispatcher;
import com.landaza.acorn.services.ProgressListener;
import com.landaza.acorn.services.ProgressTracker;
import com.landaza.acorn.services.RewardedAdController;
import com.landaza.acorn.sound.SoundManager;
import com.landaza.acorn.ui.LabelButton;
import com.landaza.acorn.ui.PopupPanel;
import com.landaza.acorn.ui.RegionWidget;
import com.landaza.acorn.ui.TextLabel;

import de.talvevex.gdxdialogs.core.GDXDialogsSystem;
import de.talvevex.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;

public class PathfinderPopup extends PopupPanel implements LevelLoadDispatcher.LevelLoadListener, ProgressListener {

    /**
     * Last token count from onProgress. Zero leaves the use button untouchable unless
     * levelUnlocker.canExecute(level) is true.
     */
    private int state = 0;
    /**
     * Null until the first onLevelLoad; it is handed to levelUnlocker as it stands.
     */
    private Level level;

    public TextureAtlas atlas;
    public LocalizedStrings strings;
    public LevelCommand levelUnlocker;
    public ProgressTracker gameState;
    public LevelLoadDispatcher levelLoadDispatcher;
    public RewardedAdController rewardedAdController;
    public EventDispatcher<GameEvent> eventDispatcher;
    public PurchaseManager billing;
    public MusicPlayer musicPlayer;
    public SoundManager soundManager;
    protected TextureAtlas.AtlasRegion frame;

    private TextLabel useSubline;
    private TokenCounterPopup useBadge;
    private LabelButton useButton;
    private LabelButton watchButton;
    private LabelButton buyButton;

    public PathfinderPopup(Viewport viewport) {
        super(viewport, true);

        // Must run first: every injected field is null until then, and levelLoadDispatcher, atlas and strings
        // are used right away.
        ComponentHolder.component.inject(this);

        // Registers for level loads so that onLevelLoad keeps level current.
        levelLoadDispatcher.addListener(this);

        frame = atlas.findRegion("popup_pathfinder_frame_v1.2");
        this.setWidth(3100);
        this.setHeight(2310);
        // 1550 is half of the 3100 width, so the panel is centred horizontally: with
        // toDesign(worldWidth / 2) = 2000, x = 450.
        this.setPosition((toDesign(viewport.getWorldWidth() / 2) - 1550), 165);

        setTitle("Pathfinder");

        TextLabel useHeadline = new TextLabel(viewport, assets.get("REG_LARGE.ttf", BitmapFont.class));
        useHeadline.setX(294);
        useHeadline.setY(1761);
        useHeadline.setText(strings.getText("pathfinder.use.headline"));
        addActor(useHeadline);

        useSubline = new TextLabel(viewport, assets.get("REG_SMALL.ttf", BitmapFont.class));
        useSubline.setX(294);
        useSubline.setY(1674);
        useSubline.setWrapWidth(1292);
        useSubline.setWrap(true);
        useSubline.setText(strings.getText("pathfinder.use.subline"));
        useSubline.setSpacing(64.17f);
        addActor(useSubline);

        // Its count is set by onProgress, unlike the watch and buy badges, which show the fixed
        // values 1 and 7.
        useBadge = new TokenCounterPopup(viewport, "x");
        useBadge.setX(1672);
        useBadge.setY(1634);
        addActor(useBadge);

        useButton = new LabelButton(viewport,
                strings.getText("pathfinder.use.button"),
                "btn_popup-blanko_on_v1.0",
                "btn_popup-blanko_press_v1.0",
                "btn_popup-blanko_off_v1.0"
        );
        useButton.setWidth(568);
        useButton.setHeight(159);
        useButton.setX(2222);
        useButton.setY(1688);
        useButton.setListener(new LabelButton.ClickListener() {
            @Override
            public void onClick() {
                // Acts on the level last delivered by onLevelLoad, then closes the popup.
                levelUnlocker.execute(level);
                setOpen(false);
            }
        });
        addActor(useButton);

        TextLabel watchHeadline = new TextLabel(viewport, assets.get("REG_LARGE.ttf", BitmapFont.class));
        watchHeadline.setX(294);
        watchHeadline.setY(1311);
        watchHeadline.setText(strings.getText("pathfinder.watch.headline"));
        addActor(watchHeadline);

        TextLabel watchSubline = new TextLabel(viewport, assets.get("REG_SMALL.ttf", BitmapFont.class));
        watchSubline.setX(294);
        watchSubline.setY(1224);
        watchSubline.setWrapWidth(1292);
        watchSubline.setWrap(true);
        watchSubline.setSpacing(64.17f);
        watchSubline.setText(strings.getText("pathfinder.watch.subline"));
        addActor(watchSubline);

        TokenCounterPopup watchBadge = new TokenCounterPopup(viewport, "x");
        watchBadge.setX(1672);
        watchBadge.setY(1184);
        watchBadge.setTokens(1);
        addActor(watchBadge);

        watchButton = new LabelButton(viewport,
                strings.getText("pathfinder.watch.button"),
                "btn_popup-blanko_on_pink_v1.0",
                "btn_popup-blanko_press_v1.0",
                "btn_popup-blanko_off_v1.0"
        );
        watchButton.setWidth(568);
        watchButton.setHeight(159);
        watchButton.setX(2222);
        watchButton.setY(1238);
        watchButton.setListener(new LabelButton.ClickListener() {

            // These are fields of the listener instance, so the nested callbacks read the values
            // captured at the most recent click.
            private boolean musicWasEnabled;
            private boolean soundWasEnabled;

            @Override
            public void onClick() {
                // audio is silenced while the video plays and restored afterwards
                musicWasEnabled = musicPlayer.isEnabled();
                soundWasEnabled = soundManager.isSoundEnabled();
                // Only audio that was on gets silenced, so restoring it later never switches on
                // audio the player had turned off.
                if (musicWasEnabled) {
                    musicPlayer.fadeOut(false);
                }
                if (soundWasEnabled) {
                    soundManager.mute(false);
                }
                rewardedAdController.show(new RewardedAdController.RewardCallback() {
                    @Override
                    public void onVideoRewardEarned() {
                        // postRunnable hands the token grant and audio restore to the libGDX
                        // render thread, where game state is changed.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Adds one token; setProgress adds to the count.
                                gameState.setProgress(1);
                                if (musicWasEnabled) {
                                    musicPlayer.fadeIn(false);
                                }
                                if (soundWasEnabled) {
                                    soundManager.unmute(false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onVideoRewardCancelled() {
                        Gdx.app.log(PathfinderPopup.class.getSimpleName(), "Player cancelled video watch.");
                        // The event fires as soon as the video is cancelled, while audio comes
                        // back only after the player dismisses the dialog.
                        eventDispatcher.fire(GameEvent.ACTIVATE_PATHFINDER_BUTTON);
                        GDXButtonDialog rewardVideoCancelledDialog = GDXDialogsSystem.getDialogManager().newDialog(GDXButtonDialog.class);
                        rewardVideoCancelledDialog.setTitle(strings.getText("dialog.title.reward_video_watching_cancelled"));
                        rewardVideoCancelledDialog.setMessage(strings.getText("dialog.body.reward_video_watching_cancelled"));
                        rewardVideoCancelledDialog.addButton(strings.getText("dialog.button.ok"));
                        rewardVideoCancelledDialog.setClickListener(new ButtonClickListener() {
                            @Override
                            public void click(int buttonId) {
                                // Audio returns only after the OK click, and the restore runs on
                                // the render thread.
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (musicWasEnabled) {
                                            musicPlayer.fadeIn(false);
                                        }
                                        if (soundWasEnabled) {
                                            soundManager.unmute(false);
                                        }
                                    }
                                });
                            }
                        });
                        rewardVideoCancelledDialog.build().show();
                    }
                });
            }
        });
        addActor(watchButton);

        RegionWidget line = new RegionWidget(viewport, atlas.findRegion("popup_element_line1_v1.0"));
        line.setX(294);
        line.setY(974);
        line.setHeight(9);
        line.setWidth(2491);
        addActor(line);

        TextLabel buyHeadline = new TextLabel(viewport, assets.get("REG_LARGE.ttf", BitmapFont.class));
        buyHeadline.setX(294);
        buyHeadline.setY(649);
        buyHeadline.setText(strings.getText("pathfinder.buy.headline"));
        addActor(buyHeadline);

        TextLabel buySubline = new TextLabel(viewport, assets.get("REG_SMALL.ttf", BitmapFont.class));
        buySubline.setX(294);
        buySubline.setY(562);
        buySubline.setWrapWidth(1292);
        buySubline.setWrap(true);
        buySubline.setSpacing(64.17f);
        buySubline.setText(strings.getText("pathfinder.buy.subline"));
        addActor(buySubline);

        TokenCounterPopup buyBadge = new TokenCounterPopup(viewport, "x");
        buyBadge.setX(1672);
        buyBadge.setY(522);
        buyBadge.setTokens(7);
        addActor(buyBadge);

        buyButton = new LabelButton(viewport,
                strings.getText("pathfinder.buy.button"),
                "btn_popup-blanko_on_pink_v1.0",
                "btn_popup-blanko_press_v1.0",
                "btn_popup-blanko_off_v1.0"
        );
        buyButton.setWidth(568);
        buyButton.setHeight(159);
        buyButton.setX(2222);
        buyButton.setY(576);
        buyButton.setListener(new LabelButton.ClickListener() {
            @Override
            public void onClick() {
                // Blocks repeat taps while a purchase is pending; each of the four outcome
                // callbacks below sets it back to enabled.
                buyButton.setTouchable(Touchable.disabled);
                billing.purchase(ProductId.PATHFINDER_TOKENS_DEFAULT, new PurchaseListener() {
                    @Override
                    public void onPurchased(com.badlogic.gdx.pay.Transaction transaction) {
                        buyButton.setTouchable(Touchable.enabled);
                        // Token bookkeeping is left to gameState; the badge changes only when
                        // gameState calls onProgress.
                        gameState.addPurchasedTokens();
                    }

                    @Override
                    public void onFailed(Throwable error) {
                        // Failure, cancellation and refund share one pattern: a localized dialog
                        // whose OK click fires ACTIVATE_PATHFINDER_BUTTON. The buy button is
                        // re-enabled straight away rather than on dismissal.
                        GDXButtonDialog errorDialog = GDXDialogsSystem.getDialogManager().newDialog(GDXButtonDialog.class);
                        errorDialog.setTitle(strings.getText("dialog.title.purchase_error"));
                        errorDialog.setMessage(strings.getText("dialog.body.purchase_error"));
                        errorDialog.addButton(strings.getText("dialog.button.ok"));
                        errorDialog.setClickListener(new ButtonClickListener() {
                            @Override
                            public void click(int buttonId) {
                                eventDispatcher.fire(GameEvent.ACTIVATE_PATHFINDER_BUTTON);
                            }
                        });
                        errorDialog.build().show();
                        buyButton.setTouchable(Touchable.enabled);
                    }

                    @Override
                    public void onCancelled() {
                        GDXButtonDialog errorDialog = GDXDialogsSystem.getDialogManager().newDialog(GDXButtonDialog.class);
                        errorDialog.setTitle(strings.getText("dialog.title.purchase_cancel"));
                        errorDialog.setMessage(strings.getText("dialog.body.purchase_cancel"));
                        errorDialog.addButton(strings.getText("dialog.button.ok"));
                        errorDialog.setClickListener(new ButtonClickListener() {
                            @Override
                            public void click(int buttonId) {
                                eventDispatcher.fire(GameEvent.ACTIVATE_PATHFINDER_BUTTON);
                            }
                        });
                        errorDialog.build().show();
                        buyButton.setTouchable(Touchable.enabled);
                    }

                    @Override
                    public void onRefunded(com.badlogic.gdx.pay.Transaction transaction) {
                        GDXButtonDialog errorDialog = GDXDialogsSystem.getDialogManager().newDialog(GDXButtonDialog.class);
                        errorDialog.setTitle(strings.getText("dialog.title.purchase_not_verified"));
                        errorDialog.setMessage(strings.getText("dialog.body.purchase_not_verified"));
                        errorDialog.addButton(strings.getText("dialog.button.ok"));
                        errorDialog.setClickListener(new ButtonClickListener() {
                            @Override
                            public void click(int buttonId) {
                                eventDispatcher.fire(GameEvent.ACTIVATE_PATHFINDER_BUTTON);
                            }
                        });
                        errorDialog.build().show();
                        buyButton.setTouchable(Touchable.enabled);
                    }
                });
            }
        });
        addActor(buyButton);

        TextLabel priceLabel = new TextLabel(viewport, assets.get("REG_SMALL.ttf", BitmapFont.class));
        // x is 2506 in design units; the text is getProductInfo(...).getLocalPricing() after a fixed prefix.
        priceLabel.setX(375 + 2131);
        priceLabel.setY(444);
        priceLabel.setSpacing(64.17f);
        // The price is read once, here, so the label keeps this text for the life of the popup.
        String productInfo = billing.getProductInfo(ProductId.PATHFINDER_TOKENS_DEFAULT).getLocalPricing();
        String priceTag = "Only " + productInfo;
        priceLabel.setText(priceTag);
        priceLabel.act(1);
        addActor(priceLabel);

        // Registered last, after useBadge exists, because onProgress writes to useBadge.
        gameState.addListener(this);

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // state == 0 disables the use button, and the canExecute check below can enable it again,
        // so these two blocks must stay in this order.
        if (state == 0) {
            useButton.setTouchable(Touchable.disabled);
        } else {
            useButton.setTouchable(Touchable.enabled);
        }

        // When this is true, the use row switches to the .free strings, hides the badge and
        // enables the button whatever the token count. Otherwise the default texts and the badge
        // come back, and touchability stays as set above.
        if(levelUnlocker.canExecute(level)) {
            useSubline.setText(strings.getText("pathfinder.use.subline.free"));
            useBadge.setVisible(false);
            useButton.setText(strings.getText("pathfinder.use.button.enable"));
            useButton.setTouchable(Touchable.enabled);
        } else {
            useSubline.setText(strings.getText("pathfinder.use.subline"));
            useBadge.setVisible(true);
            useButton.setText(strings.getText("pathfinder.use.button"));
        }

        // Checked again every frame, so the watch button follows ad availability.
        if(rewardedAdController.canShow()) {
            watchButton.setTouchable(Touchable.enabled);
        } else {
            watchButton.setTouchable(Touchable.disabled);
        }


    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The frame is drawn before super.draw so that the child actors paint over it.
        batch.draw(frame, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void onProgress(int newProgress) {
        // This one value drives both the badge number and, through act, the use button's
        // touchability.
        this.state = newProgress;
        useBadge.setTokens(state);
    }

    @Override
    public void onLevelLoad(Level level) {
        // Kept only as a reference for the use button and for act.
        this.level = level;
    }
}
