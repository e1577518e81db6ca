package com.landaza.acorn.testutil;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.landaza.acorn.core.GameController;
import com.landaza.acorn.core.SceneController;
import com.landaza.acorn.plugins.FirebaseInit;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.gameplay.GameScene;
import de.talvevex.gdxdialogs.core.GDXDialogs;
import de.talvevex.gdxdialogs.core.GDXDialogsSystem;
import de.talvevex.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;
import de.talvevex.gdxfirebase.core.GDXFirebase;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.mockito.Mockito;

/**
 * Test support for the service jobs: the game as it runs on an Android phone (Gdx.app reports
 * Android, so billing, Firebase with FCM and ads take their phone paths, on the stand-ins), started
 * through GameController on a fresh install against the server stand-in, and native dialogs whose
 * buttons a test can press.
 */
public final class ServicesTestSupport {

    private static Application application;

    /** Every dialog shown since start(), in order. */
    public static final List<Dialog> dialogs = new CopyOnWriteArrayList<Dialog>();

    private ServicesTestSupport() {
    }

    /** A fresh install on a phone: no preferences, Firebase not yet loaded, no dialog shown. */
    public static void start() {
        StartupTestSupport.start();
        application = Gdx.app;
        Application phone = Mockito.spy(application);
        Mockito.doReturn(Application.ApplicationType.Android).when(phone).getType();
        Gdx.app = phone;
        preferences().clear();
        preferences().flush();
        // As AndroidLauncher.onCreate does for a new activity.
        FirebaseInit.loaded = false;
        GDXFirebase.forceClear();
        dialogs.clear();
        setStatic(GDXDialogsSystem.class, "dialogManager", new GDXDialogs() {
            @Override
            public <T> T newDialog(Class<T> type) {
                return type.cast(new Dialog());
            }
        });
    }

    public static void stop() {
        StartupTestSupport.stop();
        Gdx.app = application;
        setStatic(GDXDialogsSystem.class, "dialogManager", null);
    }

    public static Preferences preferences() {
        return Gdx.app.getPreferences("acorn.prod.pref");
    }

    /** GameController.create, as the backend calls it. */
    public static GameController launch() {
        GameController controller = new GameController();
        controller.create();
        return controller;
    }

    public static Scene current(GameController controller) {
        SceneController scenes = StartupTestSupport.field(controller, "gameLoop");
        return StartupTestSupport.field(scenes, "currentScene");
    }

    /** Renders frames, as the backend does, until the condition holds (at most 20 s). */
    public static boolean renderUntil(GameController controller, BooleanSupplier condition) {
        return StartupTestSupport.runUntil(20000, () -> {
            controller.render();
            return condition.getAsBoolean();
        });
    }

    /** Renders until the loading scene has loaded the game and the account data and shows "tap to play". */
    public static GameScene untilReady(GameController controller) {
        if (!renderUntil(controller, () -> current(controller) instanceof GameScene
                && StartupTestSupport.<Boolean>field(current(controller), "loaded"))) {
            throw new AssertionError("the loading scene did not get ready");
        }
        return (GameScene) current(controller);
    }

    /** Runs posted work until a dialog with this title is shown (at most 10 s); null if none. */
    public static Dialog awaitDialog(String title) {
        StartupTestSupport.runUntil(10000, () -> find(title) != null);
        return find(title);
    }

    private static Dialog find(String title) {
        for (Dialog dialog : dialogs) {
            if (dialog.title.equals(title)) return dialog;
        }
        return null;
    }

    /** Sets a private field: a clock reading, to let time pass. */
    public static void setField(Object owner, String name, Object value) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A native button dialog whose buttons the test presses (the phone delivers the press on its UI thread). */
    public static final class Dialog implements GDXButtonDialog {
        public String title = "";
        public String message = "";
        public final List<String> buttons = new ArrayList<String>();
        private ButtonClickListener listener;

        @Override
        public GDXButtonDialog setTitle(CharSequence title) {
            this.title = String.valueOf(title);
            return this;
        }

        @Override
        public GDXButtonDialog setMessage(CharSequence message) {
            this.message = String.valueOf(message);
            return this;
        }

        @Override
        public GDXButtonDialog addButton(CharSequence label) {
            buttons.add(String.valueOf(label));
            return this;
        }

        @Override
        public GDXButtonDialog setClickListener(ButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public GDXButtonDialog build() {
            return this;
        }

        @Override
        public GDXButtonDialog show() {
            dialogs.add(this);
            return this;
        }

        public void press(String button) {
            int index = buttons.indexOf(button);
            if (index < 0) throw new AssertionError("no button " + button + " in " + buttons);
            listener.click(index);
        }
    }
}
