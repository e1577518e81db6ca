/*
 * Keeps one active Scene and switches scenes in response to SWITCH_SCENE and LOAD_LEVEL events.
 * Scenes are created once per class by reflection and then reused from a cache, so state set on a
 * scene before it is shown persists. Except for the gameplay GameScene, switches disable input,
 * start the sweep transition and park the target in pendingScene. The actual hide/show swap
 * happens in onFinished.
 */
package com.landaza.acorn.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelIDList;
import com.landaza.acorn.container.level.LevelList;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.effect.SweepEffect;
import com.landaza.acorn.scene.effect.TimedEffect;
import com.landaza.acorn.scene.gameplay.GameScene;
import com.landaza.acorn.scene.main.RegressionTestScene;
import com.landaza.acorn.scene.play.PlayScene2;
import com.landaza.acorn.scene.play.PlayScene3;
import com.landaza.acorn.scene.select.EditorScene;
import com.landaza.acorn.scene.select.MainMenuScene;
import com.landaza.acorn.scene.select.ThemeEditorScene;
import com.landaza.acorn.scene.splash.SplashScene;
import com.landaza.acorn.scene.worldselect.WorldSelectScreen;
import com.landaza.acorn.common.GameEvent;

import de.talvevex.gdxfirebase.core.analytics.Bundle;
import de.talvevex.gdxfirebase.core.analytics.FirebaseAnalytics;

public class SceneController implements Disposable, EventListener<GameEvent>, TimedEffect.FinishListener {

    /**
     * Assigned by the injector in the constructor.
     */
    public FirebaseAnalytics analytics;

    public EventDispatcher<GameEvent> messageDispatcher;

    public InputProcessor inputProcessor;

    private Scene currentScene;
    /**
     * Holds the switch target while a transition runs; it is read only in onFinished.
     */
    private Scene pendingScene;
    /**
     * Filled lazily by getScene; removing an entry makes the next request build a fresh instance.
     */
    private ObjectMap<Class<? extends Scene>,Scene> sceneCache = new ObjectMap<Class<? extends Scene>, Scene>();
    private TimedEffect transition;

    /**
     * Injection must come first because messageDispatcher is used below. The splash scene is shown
     * before transition exists; this works only because currentScene is still null, so changeScene
     * never reaches it.
     */
    public SceneController() {
        ComponentHolder.component.inject(this);
        changeScene(getScene(SplashScene.class), false);
        messageDispatcher.addListener(this, GameEvent.SWITCH_SCENE);
        messageDispatcher.addListener(this, GameEvent.LOAD_LEVEL);
        transition = new SweepEffect(-30, 500);
        transition.addListener(this);
    }


    private void showScene(Scene newScene) {
        changeScene(newScene, true);
    }

    /**
     * The first scene is always shown directly. Without a transition, hide and show happen at once
     * and the input processor is left untouched.
     */
    private void changeScene(Scene newScene, boolean transitionScene) {
        if (currentScene == null) {
            currentScene = newScene;
            currentScene.show();
            return;
        }
        if (transitionScene) {
            // input is disabled and the switch happens once the transition has finished
            Gdx.input.setInputProcessor(null);
            transition.start();
            pendingScene = newScene;
            return;
        }
        currentScene.hide();
        currentScene = newScene;
        currentScene.show();
    }

    /**
     * Class.newInstance needs an accessible no-arg constructor. Failures are printed, then
     * rethrown as a RuntimeException.
     */
    private Scene getScene(Class<? extends Scene> sceneClass) {
        if (!sceneCache.containsKey(sceneClass)) {
            try {
                Scene s = sceneClass.newInstance();
                sceneCache.put(sceneClass, s);
                return s;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            throw new RuntimeException("Cannot create scene for " + sceneClass);
        } else {
            return sceneCache.get(sceneClass);
        }
    }

    @Override
    public void dispose () {
        messageDispatcher.removeListener(this, GameEvent.SWITCH_SCENE);
        messageDispatcher.removeListener(this, GameEvent.LOAD_LEVEL);
        sceneCache.clear();
    }

    /**
     * Only the splash and gameplay GameScene are rebuilt on next use; other cached scenes keep
     * their state.
     */
    private void clearSceneCache() {
        sceneCache.remove(SplashScene.class);
        sceneCache.remove(GameScene.class);
    }

    /**
     * The first matching branch wins. Plain class messages are compared with equals, so an
     * ObjectArray message falls through to the instanceof branches. Those branches expect the
     * target class at index 0 and its argument at index 1.
     */
    @Override
    public void onEvent(GameEvent type, Object message) {
        if (type == GameEvent.SWITCH_SCENE && message.equals(GameScene.class)) {
            changeScene(getScene(GameScene.class), false);
        } else if (type == GameEvent.SWITCH_SCENE && message.equals(WorldSelectScreen.class)) {
            showScene(getScene(WorldSelectScreen.class));
        } else if (type == GameEvent.SWITCH_SCENE && message.equals(PlayScene2.class)) {
            Bundle bundle = new Bundle();
            bundle.putString("level_name", "play");
            analytics.logEvent("switch_screen", bundle);
            showScene(getScene(PlayScene2.class));
        } else if (type == GameEvent.SWITCH_SCENE && message.equals(com.landaza.acorn.scene.game.GameScene.class)) {
            Bundle bundle = new Bundle();
            bundle.putString("level_name", "menu");
            analytics.logEvent("switch_screen", bundle);
            showScene(getScene(com.landaza.acorn.scene.game.GameScene.class));
            // The entries removed here belong to classes other than the pending scene.
            clearSceneCache();
        } else if (type == GameEvent.SWITCH_SCENE && message instanceof ObjectArray
            && ((ObjectArray)message).get(0).equals(com.landaza.acorn.scene.game.GameScene.class) && ((ObjectArray)message).get(1) instanceof Level.Theme) {
            ((com.landaza.acorn.scene.game.GameScene)getScene(com.landaza.acorn.scene.game.GameScene.class)).setTheme((Level.Theme) ((ObjectArray)message).get(1));
            Bundle bundle = new Bundle();
            bundle.putString("level_name", "menu");
            analytics.logEvent("switch_screen", bundle);
            showScene(getScene(com.landaza.acorn.scene.game.GameScene.class));
        } else if (type == GameEvent.SWITCH_SCENE && message.equals(EditorScene.class)) {
            showScene(getScene(EditorScene.class));
        } else if (type == GameEvent.SWITCH_SCENE && message.equals(RegressionTestScene.class)) {
            showScene(getScene(RegressionTestScene.class));
        } else if (type == GameEvent.SWITCH_SCENE && message instanceof ObjectArray
            && ((ObjectArray)message).get(0).equals(EditorScene.class) && ((ObjectArray)message).get(1) instanceof String) {
            ((EditorScene)getScene(EditorScene.class)).loadLevel((String)((ObjectArray<?>)message).get(1));
            showScene(getScene(EditorScene.class));
        } else if (type == GameEvent.SWITCH_SCENE && message instanceof ObjectArray
            && ((ObjectArray)message).get(0).equals(ThemeEditorScene.class) && ((ObjectArray)message).get(1) instanceof String) {
            ((ThemeEditorScene)getScene(ThemeEditorScene.class)).setThemeName((String)((ObjectArray<?>)message).get(1));
            showScene(getScene(ThemeEditorScene.class));
        } else if (type == GameEvent.SWITCH_SCENE && message instanceof ObjectArray
            && ((ObjectArray)message).get(0).equals(PlayScene3.class) && ((ObjectArray)message).get(1) instanceof Level) {
            ((PlayScene3)getScene(PlayScene3.class)).setLevel((Level)((ObjectArray<?>)message).get(1));
            showScene(getScene(PlayScene3.class));
        } else if (type == GameEvent.SWITCH_SCENE && message.equals(MainMenuScene.class)) {
            showScene(getScene(MainMenuScene.class));
        } else if (type == GameEvent.LOAD_LEVEL && message instanceof ObjectArray) {

            // Expects [Level, LevelIDList, LevelList]; the casts below throw on wrong element
            // types.
            if (((ObjectArray<?>)message).size != 3) throw new RuntimeException("Invalid message paramters: " + ((ObjectArray<?>)message).size);


            Bundle bundle = new Bundle();
            bundle.putString("level_id", ((Level)((ObjectArray)message).get(0)).getId());
            bundle.putString("level_name", ((Level)((ObjectArray)message).get(0)).getName());
            analytics.logEvent("level_select", bundle);


            PlayScene2 gs = (PlayScene2)getScene(PlayScene2.class);

            gs.setLevel((Level)((ObjectArray<?>)message).get(0));
            gs.setLevelIds((LevelIDList)((ObjectArray<?>)message).get(1));
            gs.setLevelList((LevelList)((ObjectArray<?>)message).get(2));

            showScene(gs);
        }
    }

    /**
     * The transition is updated every frame after the scene renders.
     */
    public void render() {
        currentScene.render();
        transition.update();
    }

    public void resize(int width, int height) {
        currentScene.resize(width, height);
    }

    /**
     * Finishes a transitioned switch: hides the old scene, restores the input processor that
     * changeScene cleared, then shows pendingScene.
     */
    @Override
    public void onFinished() {
        currentScene.hide();
        currentScene = pendingScene;
        Gdx.input.setInputProcessor(inputProcessor);
        currentScene.show();
    }

}
