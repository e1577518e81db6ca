// Stands in for the phone: a desktop window (LWJGL3) that hosts the game as AndroidLauncher does on Android.
package desktop;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.landaza.acorn.CrashReporter;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.core.GameApplicationListener;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.main.RegressionTestScene;
import com.landaza.acorn.scene.select.EditorScene;
import com.landaza.acorn.scene.select.MainMenuScene;

import crashreport.api.LogSink;
import crashreport.api.Logger;

import java.io.File;
import java.lang.reflect.Proxy;

/**
 * The working directory is the assets folder, so internal files resolve there. Local files resolve two folders up,
 * in flavors/data, so the editor tools' ../../flavors/data/main/assets/... paths reach the same folder. The REST client
 * talks to the server stand-in (server.Main) on http://127.0.0.1:8091 unless acorn.server.url says otherwise.
 * A scene named as argument (MainMenuScene, EditorScene or RegressionTestScene) is switched to the first time the
 * loading scene has finished loading; with one, the log shows info.
 */
public class DesktopLauncher {

    private static final String LOCAL_ROOT = "../../";

    private static final Class<?>[] DEVELOPER_SCENES = {MainMenuScene.class, EditorScene.class, RegressionTestScene.class};

    public static void main(String[] args) {
        if (!new File("prefabs").isDirectory()) {
            throw new IllegalStateException("run from the assets folder, flavors/data/main/assets");
        }
        System.setProperty("acorn.server.url", System.getProperty("acorn.server.url", "http://127.0.0.1:8091"));
        // Sends Logger custom keys and user ids to Crashlytics, as AndroidLauncher does.
        Logger.register(new CrashReporter());
        if (args.length > 0) {
            final Class<?> scene = developerScene(args[0]);
            // The loading scene sets the crash-report user id in the frame its loading finishes, and again after each
            // restart: the switch is made the first time only.
            Logger.register(new LogSink() {
                private boolean switched;

                @Override
                public void setCustomKey(String key, String value) {
                }

                @Override
                public void setUserId(String id) {
                    if (!switched) {
                        switched = true;
                        Gdx.app.postRunnable(() -> ComponentHolder.component.getEventDispatcher().fireWith(GameEvent.SWITCH_SCENE, scene));
                    }
                }
            });
        }
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Acorn");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new GameApplicationListener() {
            @Override
            public void create() {
                super.create();
                // GameController.create turns the log off; the developer tools report through it.
                if (args.length > 0) {
                    Gdx.app.setLogLevel(Application.LOG_INFO);
                }
            }
        }, config) {
            @Override
            protected Files createFiles() {
                return desktopFiles(super.createFiles());
            }
        };
    }

    private static Class<?> developerScene(String name) {
        for (Class<?> scene : DEVELOPER_SCENES) {
            if (scene.getSimpleName().equals(name)) {
                return scene;
            }
        }
        throw new IllegalArgumentException("first scene: MainMenuScene, EditorScene or RegressionTestScene, not " + name);
    }

    /** The backend's files, but local paths start at LOCAL_ROOT. */
    private static Files desktopFiles(Files files) {
        return (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class}, (proxy, method, args) ->
                method.getName().equals("local") ? files.local(LOCAL_ROOT + args[0]) : method.invoke(files, args));
    }
}
