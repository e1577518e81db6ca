package com.landaza.acorn.testutil;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.providers.ComponentHolder;
import de.talvevex.gdxdialogs.core.GDXDialogs;
import de.talvevex.gdxdialogs.core.GDXDialogsSystem;
import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;
import de.talvevex.gdxdialogs.core.listener.TextPromptListener;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support for the developer tools. The tools write to ../../flavors/data/main/assets/... (the
 * project's assets folder as seen from the desktop start); here that folder's levels, themes and
 * solutions are a fresh temp copy per test, which the game's internal reads see as well, as they
 * do on the desktop. Dialogs are answered by the test: a text prompt with the given name, a button
 * dialog with the given button.
 */
public final class DevToolsTestSupport {

    private static final String EDITOR_PATH = "../../flavors/data/main/assets/";
    private static final String[] COPIED = {"levels/", "themes/", "solutions/"};

    private static File copy;
    private static com.badlogic.gdx.Files files;
    private static ApplicationLogger logger;
    private static GDXDialogs dialogManager;
    public static String promptAnswer;
    public static int buttonAnswer;
    public static final List<String> dialogs = new ArrayList<>();
    public static List<String> log;

    private DevToolsTestSupport() {
    }

    /** The game graph with its assets loaded, a fresh copy of the editable folders, and answered dialogs. */
    public static synchronized void start() {
        PlayTestSupport.start();
        files = Gdx.files;
        Gdx.files = new EditorFiles(files);
        logger = Gdx.app.getApplicationLogger();
        log = GdxTestSupport.recordLog();
        dialogManager = swapDialogManager(new AnsweringDialogs());
        try {
            copy = Files.createTempDirectory("devtools").toFile();
            for (String folder : COPIED) {
                new FileHandle(new File(folder)).copyTo(new FileHandle(copy));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        dialogs.clear();
        log.clear();
    }

    /** Puts back the files, the logger and the dialogs of the game. */
    public static synchronized void stop() {
        Gdx.files = files;
        Gdx.app.setApplicationLogger(logger);
        swapDialogManager(dialogManager);
        new FileHandle(copy).deleteDirectory();
    }

    /** A file of the copied assets folder, e.g. "levels/woods02.json". */
    public static FileHandle file(String path) {
        return new FileHandle(new File(copy, path));
    }

    /** The payload of the next SWITCH_SCENE that the action posts on the event bus. */
    public static Object switchScene(Runnable action) {
        Object[] message = new Object[1];
        com.landaza.acorn.events.EventListener<GameEvent> listener = (type, data) -> message[0] = data;
        ComponentHolder.component.getEventBus().addListener(listener, GameEvent.SWITCH_SCENE);
        action.run();
        ComponentHolder.component.getEventBus().removeListener(listener, GameEvent.SWITCH_SCENE);
        return message[0];
    }

    /** The stage that a scene's show registers right after the scene itself. */
    public static Stage stageOf(InputMultiplexer input, InputProcessor scene) {
        return (Stage) input.getProcessors().get(input.getProcessors().indexOf(scene, true) + 1);
    }

    /** A touch at a world position of the viewport, through the input processor as the device sends it. */
    public static void tap(InputProcessor input, Viewport viewport, float x, float y) {
        Vector2 screen = viewport.toScreenCoordinates(new Vector2(x, y), new Matrix4());
        input.touchDown((int) screen.x, (int) screen.y, 0, 0);
        input.touchUp((int) screen.x, (int) screen.y, 0, 0);
    }

    public static void key(InputProcessor input, int keycode) {
        input.keyDown(keycode);
        input.keyUp(keycode);
    }

    /** A click on a stage actor (one that may be scrolled out of view). */
    public static void click(Actor actor) {
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            actor.fire(event);
        }
    }

    /** Calls the frame until the condition holds or the time is up. */
    public static boolean renderUntil(Runnable frame, long maxMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            frame.run();
            GdxTestSupport.runPosted();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    private static GDXDialogs swapDialogManager(GDXDialogs manager) {
        try {
            Field field = GDXDialogsSystem.class.getDeclaredField("dialogManager");
            field.setAccessible(true);
            GDXDialogs previous = (GDXDialogs) field.get(null);
            field.set(null, manager);
            return previous;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Answers a text prompt with promptAnswer and a button dialog with buttonAnswer, as it is shown. */
    private static final class AnsweringDialogs implements GDXDialogs {
        @Override
        public <T> T newDialog(Class<T> type) {
            Object[] listener = new Object[1];
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
                if (method.getName().equals("setMessage")) dialogs.add(String.valueOf(args[0]));
                if (method.getName().startsWith("set") && method.getName().endsWith("Listener")) listener[0] = args[0];
                if (method.getName().equals("show") && listener[0] instanceof TextPromptListener) {
                    ((TextPromptListener) listener[0]).confirm(promptAnswer);
                }
                if (method.getName().equals("show") && listener[0] instanceof ButtonClickListener) {
                    ((ButtonClickListener) listener[0]).click(buttonAnswer);
                }
                return proxy;
            }));
        }
    }

    /** Maps the editor's folder and the game's internal levels, themes and solutions to the copy. */
    private static final class EditorFiles implements com.badlogic.gdx.Files {
        private final com.badlogic.gdx.Files files;

        EditorFiles(com.badlogic.gdx.Files files) {
            this.files = files;
        }

        private FileHandle copied(String path) {
            for (String folder : COPIED) {
                if (path.startsWith(folder)) return file(path);
            }
            return null;
        }

        @Override
        public FileHandle getFileHandle(String path, FileType type) {
            if (type == FileType.Local) return local(path);
            if (type == FileType.Internal) return internal(path);
            return files.getFileHandle(path, type);
        }

        @Override
        public FileHandle classpath(String path) {
            return files.classpath(path);
        }

        @Override
        public FileHandle internal(String path) {
            FileHandle copied = copied(path);
            return copied != null ? copied : files.internal(path);
        }

        @Override
        public FileHandle external(String path) {
            return files.external(path);
        }

        @Override
        public FileHandle absolute(String path) {
            return files.absolute(path);
        }

        @Override
        public FileHandle local(String path) {
            if (path.startsWith(EDITOR_PATH)) return file(path.substring(EDITOR_PATH.length()));
            return files.local(path);
        }

        @Override
        public String getExternalStoragePath() {
            return files.getExternalStoragePath();
        }

        @Override
        public boolean isExternalStorageAvailable() {
            return files.isExternalStorageAvailable();
        }

        @Override
        public String getLocalStoragePath() {
            return files.getLocalStoragePath();
        }

        @Override
        public boolean isLocalStorageAvailable() {
            return files.isLocalStorageAvailable();
        }
    }
}
