/*
 * Builds the settings dialog: a group of fixed design size with a close button, a title, account
 * and store buttons, music and sound toggles, a beta report button, an account id label and a
 * credits column. The constructor injects its dependencies, hides the dialog and then adds each
 * child at a literal position and size. Opening and closing both go through the overridden
 * setVisible. That method also shows or hides the parent, moves keyboard focus and notifies the
 * registered SettingsListeners. The Escape/Back key listener, the close button and setOpen all
 * reach it, and opening needs the dialog already attached to a stage.
 */
package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.ui.ImageButton;
import com.landaza.acorn.ui.ScaledWidget;
import com.landaza.acorn.ui.TextLabel;
import com.landaza.acorn.ui.ToggleButton;

/**
 * UI Component Settings Dialog.
 *
 */
public class SettingsDialog extends ScaledWidget {
  /**
   * Every position and size below uses the same design units as designWidth and designHeight,
   * measured from the dialog's lower-left corner.
   */
  public SettingsDialog(Viewport viewport) {
    super(viewport);
    // Must run before anything below, because atlas, strings and session are read while the
    // children are built and stay null until injected.
    ComponentHolder.component.inject(this);
    // This runs the overridden setVisible(boolean) before the dialog is attached. Field initializers have
    // already run, so listeners is an empty Array and no onHide fires. The close path null-checks
    // getStage() and getParent(), so it does not dereference them here.
    setVisible(false);

    setWidth(designWidth);
    setHeight(designHeight);
    // Centres the dialog by converting the world size with toDesign and splitting the leftover
    // evenly; e.g. a converted width of 4150 gives x = (4150 - 3950) / 2 = 100, and a smaller
    // world gives a negative offset.
    setX((toDesign(viewport.getWorldWidth()) - designWidth) / 2f);
    setY((toDesign(viewport.getWorldHeight()) - designHeight) / 2f);
    // With touchable enabled, a touch inside the dialog's bounds that misses every child still
    // hits the dialog instead of the actors behind it.
    setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

    // Key events reach this listener only while the dialog or one of its children holds keyboard
    // focus, which setVisible(true) gives it.
    addListener(new com.badlogic.gdx.scenes.scene2d.InputListener() {

      @Override
      public boolean keyDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, int keycode) {
        boolean backPressed = false;
        // The escape or the back key closes the dialog
        if (keycode == Keys.ESCAPE) {
          backPressed = true;
        } else if (keycode == Keys.BACK) {
          backPressed = true;
        }
        if (backPressed) {
          SettingsDialog.this.setVisible(false);
        }
        // Only Escape and Back are reported as handled; any other key is left unhandled.
        return backPressed;
      }
    });

    // Background Image
    BackgroundImageActor backgroundImage = new BackgroundImageActor(viewport);
    backgroundImage.setWidth(designWidth);
    backgroundImage.setHeight(designHeight);
    addActor(backgroundImage);
    // The background covers the whole dialog, so it is left out of hit detection, and touches that
    // miss the other children land on the dialog itself.
    backgroundImage.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

    // Border Lines
    ElementLineActor leftLine = new ElementLineActor(viewport);
    // The lines at x 1308 and 2639 split the 3950-wide dialog into three columns; the centre
    // column holds the 760-wide buttons at x 1595, which end at 2355.
    leftLine.setPosition(1308f, 213f);
    leftLine.setWidth(9f);
    leftLine.setHeight(1688f);
    addActor(leftLine);

    ElementLineActor rightLine = new ElementLineActor(viewport);
    rightLine.setPosition(2639f, 213f);
    rightLine.setWidth(9f);
    rightLine.setHeight(1688f);
    addActor(rightLine);

    // Close Button
    ImageButton closeButton = new ImageButton(viewport, atlas,
        "hud_btn_close-small_on_v1.0", "hud_btn_close-small_pressed_v1.0");
    // Goes through setVisible(false), so closing this way also hides the parent, clears keyboard
    // focus and fires onHide.
    closeButton.setListener(new ImageButton.ClickCallback() {
      @Override
      public void onClick() {
        SettingsDialog.this.setVisible(false);
      }
    });
    // Top-right corner: 3689 + 171 = 3860 of 3950 wide, and 2052 + 171 = 2223 of 2313 high.
    closeButton.setPosition(3689f, 2052f);
    closeButton.setWidth(171f);
    closeButton.setHeight(171f);
    addActor(closeButton);

    TextLabel label = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_LARGE.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    label.setText(strings.getText("gui.label.settings"));
    label.setAlign(Align.center);
    // x 1975 is the middle of the centre column buttons (1595 + 760 / 2); the other centre labels
    // use the same x with Align.center.
    label.setPosition(1975f, 2050f);
    addActor(label);

    // Restore Purchases Button
    RestorePurchasesButton restorePurchasesButton = new RestorePurchasesButton(viewport);
    restorePurchasesButton.setPosition(1595f, 412f);
    restorePurchasesButton.setWidth(760f);
    restorePurchasesButton.setHeight(160f);
    addActor(restorePurchasesButton);

    // Beta Report Button
    TextButton betaReportButton = new TextButton(viewport, "BETA Report",
            atlas.findRegion("btn_settings_blank"), atlas.findRegion("btn_settings_blank"));
    // Left column: 280 + 760 = 1040, which stays left of the line at 1308.
    betaReportButton.setPosition(280f, 412f);
    betaReportButton.setWidth(760f);
    betaReportButton.setHeight(160f);
    betaReportButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){

      // Returning true claims the touch, so this listener also receives the matching touchUp.
      @Override
      public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        return true;
      }

      // This override does not call super, so the bounds check below decides on its own whether
      // the release opens the page.
      @Override
      public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
        // A release counts only with x in (0, getWidth()] and y in (0, getHeight()] of the beta
        // report button. A release exactly on 0 is ignored.
        if((x <= 0) || (x > betaReportButton.getWidth())){
          return;
        }
        if((y <= 0) || (y > betaReportButton.getHeight())){
          return;
        }

        // The account is read at release time, and its getIdentKey() value is appended as a query
        // value to the URI that Gdx.net.openURI opens.
        Gdx.net.openURI("https://studio.example/betareport.php?account_id="+ session.getAccount().getIdentKey());

      }
    });

    addActor(betaReportButton);

    // Account Id Label
    TextLabel versionLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    versionLabel.setText(strings.formatText("gui.label.account_id",
        ""));
    // Right column, centred on x 3336 near the bottom edge.
    versionLabel.setPosition(3336f, 208f);
    versionLabel.setAlign(Align.center);
    addActor(versionLabel);

    // The ident key is read once, at construction, and this class does not update the label
    // afterwards.
    versionLabel.setText(strings.formatText("gui.label.account_id",
            session.getAccount().getIdentKey()));

    // Google Play Button
    TextLabel googlePlayLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    googlePlayLabel.setText(strings.getText("gui.label.google_play"));
    googlePlayLabel.setAlign(Align.center);
    // y 1269 sits just above the button below it, whose top is 1068 + 160 = 1228.
    googlePlayLabel.setPosition(1975f, 1269f);
    addActor(googlePlayLabel);

    GooglePlayButton googlePlayButton = new GooglePlayButton(viewport);
    googlePlayButton.setPosition(1595f, 1068f);
    googlePlayButton.setWidth(760f);
    googlePlayButton.setHeight(160f);
    addActor(googlePlayButton);

    // Facebook Button
    TextLabel facebookLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    facebookLabel.setText(strings.getText("gui.label.facebook"));
    facebookLabel.setAlign(Align.center);
    // y 929 sits just above the FacebookButton, whose top is 730 + 160 = 890.
    facebookLabel.setPosition(1975f, 929f);
    addActor(facebookLabel);

    FacebookButton facebookButton = new FacebookButton(viewport);
    facebookButton.setPosition(1595f, 730f);
    facebookButton.setWidth(760f);
    facebookButton.setHeight(160f);
    addActor(facebookButton);

    WarningIcon warningIcon = new WarningIcon(viewport, atlas);
    // The icon starts at x 2375, 20 units right of the button column's edge at 2355, on the row of
    // the Facebook label.
    warningIcon.setPosition(2375f, 930f);
    warningIcon.setWidth(110f);
    warningIcon.setHeight(110f);
    addActor(warningIcon);

    // Toggle Music Setting
    ToggleButton musicToggleButton = new MusicToggleButton(viewport);
      // The two 344-wide toggles sit side by side, at 1609 to 1953 and 2004 to 2348, inside the
      // centre column.
      musicToggleButton.setPosition(1609f, 1445f);
      musicToggleButton.setWidth(344f);
      musicToggleButton.setHeight(344f);
      addActor(musicToggleButton);

    // Music Toggle Label
    TextLabel musicLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    musicLabel.setText(strings.getText("gui.label.music_on"));
    // The first text follows the toggle's checked state at construction, and a checked toggle
    // shows gui.label.music_off. The listener below keeps the text in step afterwards.
    if (musicToggleButton.isChecked()) {
      musicLabel.setText(strings.getText("gui.label.music_off"));
    }
    musicLabel.setAlign(Align.center);
    // x 1781 is the toggle's centre (1609 + 344 / 2), and y 1840 is above its top at 1445 + 344 =
    // 1789.
    musicLabel.setPosition(1781f, 1840f);
    addActor(musicLabel);

    // On every toggle this maps checked to the music_off text and unchecked to the music_on text.
    musicToggleButton.addListener(new ToggleButton.ToggleListener() {
      @Override
      public void onToggle(boolean checked) {
        if (checked) {
          musicLabel.setText(strings.getText("gui.label.music_off"));
        } else {
          musicLabel.setText(strings.getText("gui.label.music_on"));
        }
      }
    });

    // Toggle Sound Setting
    ToggleButton soundToggleButton = new SoundToggle(viewport);
      soundToggleButton.setPosition(2004f, 1445f);
        soundToggleButton.setWidth(344f);
        soundToggleButton.setHeight(344f);
        addActor(soundToggleButton);

    // Sound Toggle Label
    TextLabel soundLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    soundLabel.setText(strings.getText("gui.label.sound_on"));
    // SoundToggle starts checked when its SoundManager reports sound disabled, so in that case
    // this label starts on gui.label.sound_off.
    if (soundToggleButton.isChecked()) {
      soundLabel.setText(strings.getText("gui.label.sound_off"));
    }
    soundLabel.setAlign(Align.center);
    // x 2176 is the sound toggle's centre (2004 + 344 / 2).
    soundLabel.setPosition(2176f, 1840f);
    addActor(soundLabel);

    // Only changes the label; muting and unmuting are done by SoundToggle's own listener.
    soundToggleButton.addListener(new ToggleButton.ToggleListener() {
      @Override
      public void onToggle(boolean checked) {
        if (checked) {
          soundLabel.setText(strings.getText("gui.label.sound_off"));
        } else {
          soundLabel.setText(strings.getText("gui.label.sound_on"));
        }
      }
    });

    // Sidebar Credits
    TextLabel creditsLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    creditsLabel.setText(strings.getText("gui.label.credits"));
    // Credits entries have no setAlign call, unlike the centred labels, and all of them start at x
    // 2919.
    creditsLabel.setPosition(2919f, 1840f);
    addActor(creditsLabel);

    // Sidebar Programming
    TextLabel programmingLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    programmingLabel.setText(strings.getText("gui.label.programming"));
    // Role headings are tinted peach and names keep the default colour. Rows step down 76 units
    // within a group (1710, 1634, 1558) and 151 between groups (1558 to 1407).
    programmingLabel.setColor(ColorPalette.peach);
    programmingLabel.setPosition(2919f, 1710f);
    addActor(programmingLabel);

    TextLabel gameDevelopmentLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    gameDevelopmentLabel.setText(strings.getText("gui.label.game_development"));
    gameDevelopmentLabel.setColor(ColorPalette.peach);
    gameDevelopmentLabel.setPosition(2919f, 1634f);
    addActor(gameDevelopmentLabel);

    TextLabel programmingAuthorLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    programmingAuthorLabel.setText(strings.getText("author.programming"));
    programmingAuthorLabel.setPosition(2919f, 1558f);
    addActor(programmingAuthorLabel);

    TextLabel artDirectionLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    artDirectionLabel.setText(strings.getText("gui.label.art_direction"));
    artDirectionLabel.setColor(ColorPalette.peach);
    artDirectionLabel.setPosition(2919f, 1407f);
    addActor(artDirectionLabel);

    TextLabel animationDesignLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    animationDesignLabel.setText(strings.getText("gui.label.animation_design"));
    animationDesignLabel.setColor(ColorPalette.peach);
    animationDesignLabel.setPosition(2919f, 1331f);
    addActor(animationDesignLabel);

    TextLabel artAuthorLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    artAuthorLabel.setText(strings.getText("author.art"));
    artAuthorLabel.setPosition(2919f, 1255f);
    addActor(artAuthorLabel);

    TextLabel soundDesignLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    soundDesignLabel.setText(strings.getText("gui.label.sound_design"));
    soundDesignLabel.setColor(ColorPalette.peach);
    soundDesignLabel.setPosition(2919f, 1104f);
    addActor(soundDesignLabel);

    TextLabel soundAuthorLabel = new TextLabel(viewport, ComponentHolder.component.assets().get("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.BitmapFont.class));
    soundAuthorLabel.setText(strings.getText("author.sound"));
    soundAuthorLabel.setPosition(2919f, 1028f);
    addActor(soundAuthorLabel);
  }

  /** Listener to react to dialog opening/closing. */
  public interface SettingsListener {

    /**
     * Called from setVisible(true) after the parent is shown and focus is set, but before the
     * dialog's own visible flag changes.
     */
    void onShow();

    /**
     * Called on every setVisible(false), including a repeated close of a dialog that is already
     * hidden.
     */
    void onHide();
  }

  /**
   * Array keeps duplicates, so a listener added twice is notified twice. This overloads, not
   * overrides, the scene2d addListener that takes an EventListener.
   */
  public void addListener(SettingsListener listener) {
    listeners.add(listener);
  }

  /**
   * Opening calls getParent() and getStage() without null checks, so it needs the dialog attached; closing
   * tolerates both being null. Listeners are told before super.setVisible(open) runs, in the order they
   * were added.
   */
  @Override
  public void setVisible(boolean open) {
    if (open) {
      getParent().setVisible(true);
      // Focus is what routes Escape and Back to the key listener added in the constructor.
      getStage().setKeyboardFocus(this);
      for (int i = 0; i < listeners.size; i++) {
        listeners.get(i).onShow();
      }
    } else {
      if (getStage() != null) {
        getStage().setKeyboardFocus(null);
      }
      if (getParent() != null) {
        getParent().setVisible(false);
      }
      for (int i = 0; i < listeners.size; i++) {
        listeners.get(i).onHide();
      }
    }
    // Runs last, so inside onShow and onHide both isVisible() and isOpen() still report the
    // previous state.
    super.setVisible(open);
  }

  /**
   * Reads the actor's visible flag, which setVisible sets only after the listeners have run.
   */
  public boolean isOpen() {
    return isVisible();
  }

  /** Same as setVisible: opening needs the dialog attached to its stage. */
  public void setOpen(boolean open) {
    setVisible(open);
  }

  /**
   * Public so the injector can assign it; SettingsDialog_Factory.injectMembers sets this field and
   * the four after it.
   */
  public com.badlogic.gdx.graphics.g2d.TextureAtlas atlas;

  public GameDialogs audio;

  public AccountHolder session;

  public LocalizedStrings strings;

  public com.badlogic.gdx.Preferences assets;

  /**
   * Design size of the dialog; every child position above falls inside 3950 by 2313.
   */
  private final float designWidth = 3950f;

  private final float designHeight = 2313f;

  /**
   * Notified in insertion order by setVisible.
   */
  private Array<SettingsListener> listeners = new Array<SettingsListener>();
}
