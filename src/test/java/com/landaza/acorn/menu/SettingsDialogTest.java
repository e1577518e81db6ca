/*
 * Checks the settings dialog against the shared services. The test first waits for the music fade
 * to settle, then switches music and sound off with the two toggles, and checks that the choice
 * survives MenuTestSupport.restart. It also checks that the beta report button opens a URI
 * carrying the account's ident key. openSettings builds a new stage and dialog on each call, so
 * after the restart the toggles show the stored state. toggle finds each switch by its class among
 * the dialog's children.
 */
package com.landaza.acorn.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.landaza.acorn.handler.MusicPlayer;
import com.landaza.acorn.scene.settings.MusicToggleButton;
import com.landaza.acorn.scene.settings.OutsideClickDismissDialog;
import com.landaza.acorn.scene.settings.SettingsDialog;
import com.landaza.acorn.scene.settings.SoundToggle;
import com.landaza.acorn.testutil.MenuTestSupport;
import com.landaza.acorn.ui.ToggleButton;
import org.junit.Test;

public class SettingsDialogTest {

    @Test
    public void musicAndSoundSwitchedOffStayOffAfterARestartAndBetaReportCarriesTheAccountId() {
        MenuTestSupport.start();
        final MusicPlayer music = MenuTestSupport.services().musicPlayer;
        // The loading scene fades the music in; the toggle waits for the fade to end.
        MenuTestSupport.runUntil(3000, () -> {
            music.update();
            return !music.isPlaying();
        });
        SettingsDialog settings = openSettings();
        // Unchecked toggles go with enabled music and sound; the assertions after the taps and the
        // restart show that checked means switched off.
        assertFalse(toggle(settings, MusicToggleButton.class).isChecked());
        assertFalse(toggle(settings, SoundToggle.class).isChecked());

        MenuTestSupport.tap(toggle(settings, MusicToggleButton.class));
        MenuTestSupport.tap(toggle(settings, SoundToggle.class));
        // The taps change the shared MusicPlayer and sound manager at once, not only the buttons.
        assertFalse(music.isEnabled());
        assertFalse(MenuTestSupport.services().soundManager.isSoundEnabled());

        MenuTestSupport.restart();
        // The services rebuilt by restart read the stored choice, so both stay disabled.
        assertFalse(MenuTestSupport.services().musicPlayer.isEnabled());
        assertFalse(MenuTestSupport.services().soundManager.isSoundEnabled());
        // A new dialog is built after the restart, so its toggles take their state from the
        // rebuilt services and both come up checked.
        settings = openSettings();
        assertTrue(toggle(settings, MusicToggleButton.class).isChecked());
        assertTrue(toggle(settings, SoundToggle.class).isChecked());

        // Gdx.net is wrapped in a Mockito spy with openURI stubbed to return true, so the tap
        // records the call without passing it to the real backend.
        Gdx.net = spy(Gdx.net);
        doReturn(true).when(Gdx.net).openURI(anyString());
        // The beta report button is found by its simple class name; every TextButton child of the
        // dialog is tapped.
        for (Actor actor : settings.getChildren()) {
            if (actor.getClass().getSimpleName().equals("TextButton")) MenuTestSupport.tap(actor);
        }
        verify(Gdx.net).openURI("https://studio.example/betareport.php?account_id="
                + MenuTestSupport.services().accountHolder.getAccount().getIdentKey());
    }

    private static SettingsDialog openSettings() {
        Stage stage = new Stage(MenuTestSupport.services().viewport, MenuTestSupport.services().batch);
        SettingsDialog settings = new SettingsDialog(MenuTestSupport.services().viewport);
        // The dialog goes on a stage built from the shared viewport and batch, wrapped in an
        // OutsideClickDismissDialog, before it is opened.
        stage.addActor(new OutsideClickDismissDialog(MenuTestSupport.services().viewport, settings, true));
        settings.setOpen(true);
        assertTrue(settings.isOpen());
        return settings;
    }

    private static ToggleButton toggle(SettingsDialog settings, Class<? extends ToggleButton> type) {
        for (Actor actor : settings.getChildren()) {
            if (type.isInstance(actor)) return (ToggleButton) actor;
        }
        // Fails the test with the wanted class's name when no child of the dialog is an instance
        // of that toggle type.
        throw new AssertionError(type.getSimpleName());
    }
}
