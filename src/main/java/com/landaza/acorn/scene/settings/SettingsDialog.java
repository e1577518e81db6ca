package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.Gdx;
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
   * Builds the whole settings panel in a 3950 by 2313 design space, and every position and size
   * below uses those units.
   */
  public SettingsDialog(Viewport viewport) {
    super(viewport);
    // Fills atlas, audio, session, strings and assets. Everything below that reads them depends on
    // this running first.
    ComponentHolder.component.inject(this);
    // This runs the overridden a(boolean) before the dialog is attached. Field initializers have
    // already run, so listeners is an empty Array and no onHide fires. The close path null-checks
    // e() and f(), so it does not dereference them here.
    a(false);

    d(designWidth);
    e(designHeight);
    // This is half the spare width. For example, a world 5000 design units wide gives (5000 -
    // 3950) / 2 = 525. A world narrower than 3950 gives a negative value.
    b((toDesign(viewport.getWorldWidth()) - designWidth) / 2f);
    // The same is done for height: a world 2500 high gives (2500 - 2313) / 2 = 93.5.
    c((toDesign(viewport.getWorldHeight()) - designHeight) / 2f);
    a(com.badlogic.gdx.f.a.i.enabled);

    a(new com.badlogic.gdx.f.a.g() {

      @Override
      public boolean b(com.badlogic.gdx.f.a.f event, int keycode) {
        // Returns true only for the two closing keys, and every other key reports false.
        boolean backPressed = false;
        // Key code 131 or the back key (4) closes the dialog
        if (keycode == 131) {
          backPressed = true;
        } else if (keycode == 4) {
          backPressed = true;
        }
        if (backPressed) {
          SettingsDialog.this.a(false);
        }
        return backPressed;
      }
    });

    // Background Image
    BackgroundImageActor backgroundImage = new BackgroundImageActor(viewport);
    backgroundImage.d(designWidth);
    backgroundImage.e(designHeight);
    b(backgroundImage);
    backgroundImage.a(com.badlogic.gdx.f.a.i.disabled);

    // Border Lines
    ElementLineActor leftLine = new ElementLineActor(viewport);
    leftLine.a(1308f, 213f);
    leftLine.d(9f);
    leftLine.e(1688f);
    b(leftLine);

    ElementLineActor rightLine = new ElementLineActor(viewport);
    rightLine.a(2639f, 213f);
    rightLine.d(9f);
    rightLine.e(1688f);
    b(rightLine);

    // Close Button
    ImageButton closeButton = new ImageButton(viewport, atlas,
        "hud_btn_close-small_on_v1.0", "hud_btn_close-small_pressed_v1.0");
    closeButton.setListener(new ImageButton.ClickCallback() {
      @Override
      public void onClick() {
        SettingsDialog.this.a(false);
      }
    });
    closeButton.a(3689f, 2052f);
    closeButton.d(171f);
    closeButton.e(171f);
    b(closeButton);

    TextLabel label = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_LARGE.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    label.setText(strings.getText("gui.label.settings"));
    label.setAlign(Align.center);
    label.a(1975f, 2050f);
    b(label);

    // Restore Purchases Button
    RestorePurchasesButton restorePurchasesButton = new RestorePurchasesButton(viewport);
    restorePurchasesButton.a(1595f, 412f);
    restorePurchasesButton.d(760f);
    restorePurchasesButton.e(160f);
    b(restorePurchasesButton);

    // Beta Report Button
    TextButton betaReportButton = new TextButton(viewport, "BETA Report",
            atlas.a("btn_settings_blank"), atlas.a("btn_settings_blank"));
    betaReportButton.a(280f, 412f);
    betaReportButton.d(760f);
    betaReportButton.e(160f);
    betaReportButton.a(new com.badlogic.gdx.f.a.b.c(){

      @Override
      public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        // Claims every press. The release check below decides whether the press counts.
        return true;
      }

      @Override
      public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
        // A release counts only with x in (0, l()] and y in (0, m()] of the enclosing
        // SettingsDialog. A release exactly on 0 is ignored.
        if((x <= 0) || (x > SettingsDialog.this.l())){
          return;
        }
        if((y <= 0) || (y > SettingsDialog.this.m())){
          return;
        }

        // Needs session.getAccount() to be non-null. The ident key is appended to the query as is.
        Gdx.net.a("https://studio.example/betareport.php?account_id="+ session.getAccount().getIdentKey());

      }
    });

    b(betaReportButton);

    // Account Id Label
    TextLabel versionLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    // Placeholder with an empty argument, replaced just below.
    versionLabel.setText(strings.formatText("gui.label.account_id",
        ""));
    versionLabel.a(3336f, 208f);
    versionLabel.setAlign(Align.center);
    b(versionLabel);

    // This later text is the one that stays. It needs a non-null account from session.
    versionLabel.setText(strings.formatText("gui.label.account_id",
            session.getAccount().getIdentKey()));

    // Google Play Button
    TextLabel googlePlayLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    googlePlayLabel.setText(strings.getText("gui.label.google_play"));
    googlePlayLabel.setAlign(Align.center);
    googlePlayLabel.a(1975f, 1269f);
    b(googlePlayLabel);

    GooglePlayButton googlePlayButton = new GooglePlayButton(viewport);
    googlePlayButton.a(1595f, 1068f);
    googlePlayButton.d(760f);
    googlePlayButton.e(160f);
    b(googlePlayButton);

    // Facebook Button
    TextLabel facebookLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    facebookLabel.setText(strings.getText("gui.label.facebook"));
    facebookLabel.setAlign(Align.center);
    facebookLabel.a(1975f, 929f);
    b(facebookLabel);

    FacebookButton facebookButton = new FacebookButton(viewport);
    facebookButton.a(1595f, 730f);
    facebookButton.d(760f);
    facebookButton.e(160f);
    b(facebookButton);

    WarningIcon warningIcon = new WarningIcon(viewport, atlas);
    warningIcon.a(2375f, 930f);
    warningIcon.d(110f);
    warningIcon.e(110f);
    b(warningIcon);

    // Toggle Music Setting
    ToggleButton musicToggleButton = new MusicToggleButton(viewport);
      musicToggleButton.a(1609f, 1445f);
      musicToggleButton.d(344f);
      musicToggleButton.e(344f);
      b(musicToggleButton);

    // Music Toggle Label
    TextLabel musicLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    musicLabel.setText(strings.getText("gui.label.music_on"));
    // Checked maps to the music_off text and unchecked to music_on, both here and in the listener
    // below. The starting text must follow the toggle's initial state, because the listener only
    // reacts to later changes.
    if (musicToggleButton.isChecked()) {
      musicLabel.setText(strings.getText("gui.label.music_off"));
    }
    musicLabel.setAlign(Align.center);
    musicLabel.a(1781f, 1840f);
    b(musicLabel);

    // Registered after the initial text is set, so only later toggles change the label.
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
      soundToggleButton.a(2004f, 1445f);
        soundToggleButton.d(344f);
        soundToggleButton.e(344f);
        b(soundToggleButton);

    // Sound Toggle Label
    TextLabel soundLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    soundLabel.setText(strings.getText("gui.label.sound_on"));
    // Same mapping as music: checked shows the sound_off text.
    if (soundToggleButton.isChecked()) {
      soundLabel.setText(strings.getText("gui.label.sound_off"));
    }
    soundLabel.setAlign(Align.center);
    soundLabel.a(2176f, 1840f);
    b(soundLabel);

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
    TextLabel creditsLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    creditsLabel.setText(strings.getText("gui.label.credits"));
    creditsLabel.a(2919f, 1840f);
    b(creditsLabel);

    // Sidebar Programming
    TextLabel programmingLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    programmingLabel.setText(strings.getText("gui.label.programming"));
    programmingLabel.a(ColorPalette.peach);
    programmingLabel.a(2919f, 1710f);
    b(programmingLabel);

    TextLabel gameDevelopmentLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    gameDevelopmentLabel.setText(strings.getText("gui.label.game_development"));
    gameDevelopmentLabel.a(ColorPalette.peach);
    gameDevelopmentLabel.a(2919f, 1634f);
    b(gameDevelopmentLabel);

    TextLabel programmingAuthorLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    programmingAuthorLabel.setText(strings.getText("author.programming"));
    programmingAuthorLabel.a(2919f, 1558f);
    b(programmingAuthorLabel);

    TextLabel artDirectionLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    artDirectionLabel.setText(strings.getText("gui.label.art_direction"));
    artDirectionLabel.a(ColorPalette.peach);
    artDirectionLabel.a(2919f, 1407f);
    b(artDirectionLabel);

    TextLabel animationDesignLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    animationDesignLabel.setText(strings.getText("gui.label.animation_design"));
    animationDesignLabel.a(ColorPalette.peach);
    animationDesignLabel.a(2919f, 1331f);
    b(animationDesignLabel);

    TextLabel artAuthorLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    artAuthorLabel.setText(strings.getText("author.art"));
    artAuthorLabel.a(2919f, 1255f);
    b(artAuthorLabel);

    TextLabel soundDesignLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    soundDesignLabel.setText(strings.getText("gui.label.sound_design"));
    soundDesignLabel.a(ColorPalette.peach);
    soundDesignLabel.a(2919f, 1104f);
    b(soundDesignLabel);

    TextLabel soundAuthorLabel = new TextLabel(viewport, ComponentHolder.component.assets().a("REG_SMALL.ttf",
        com.badlogic.gdx.graphics.g2d.c.class));
    soundAuthorLabel.setText(strings.getText("author.sound"));
    soundAuthorLabel.a(2919f, 1028f);
    b(soundAuthorLabel);
  }

  /** Listener to react to dialog opening/closing. */
  public interface SettingsListener {

    void onShow();

    void onHide();
  }

  /**
   * No null or duplicate check. A listener added twice gets each callback twice, and there is no
   * way to remove one.
   */
  public void addListener(SettingsListener listener) {
    listeners.add(listener);
  }

  /**
   * Opening calls f() and e() without null checks, so it needs the dialog attached; closing
   * tolerates both being null. Listeners are told before super.a(open) runs, in the order they
   * were added.
   */
  @Override
  public void a(boolean open) {
    if (open) {
      f().a(true);
      e().d(this);
      for (int i = 0; i < listeners.size; i++) {
        listeners.get(i).onShow();
      }
    } else {
      if (e() != null) {
        e().d(null);
      }
      if (f() != null) {
        f().a(false);
      }
      for (int i = 0; i < listeners.size; i++) {
        listeners.get(i).onHide();
      }
    }
    super.a(open);
  }

  public com.badlogic.gdx.graphics.g2d.n atlas;

  public GameDialogs audio;

  public AccountHolder session;

  public LocalizedStrings strings;

  public com.badlogic.gdx.m assets;

  private final float designWidth = 3950f;

  private final float designHeight = 2313f;

  private Array<SettingsListener> listeners = new Array<SettingsListener>();
}
