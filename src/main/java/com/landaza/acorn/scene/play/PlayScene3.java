/*
 * Runs one play session on top of a game world. The constructor builds the fixed visuals: the
 * woods backdrop, two Snowfall and two Leaves dust layers, and a HUD Stage holding an AbilityBar.
 * show() creates a new PlaySceneImpl from the current level and prefabs, then hooks it into input
 * and the event bus. render() clears to the shared palette color, draws the backdrop and dust
 * through the shared SpriteBatch around playScene.update(), and then draws the HUD stage. onEvent
 * rebuilds the world on a restart, and on a finished recording or a tutorial save it writes the
 * recorded CommandList as JSON text to a file named after the level's id.
 */
package com.landaza.acorn.scene.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.Command;
import com.landaza.acorn.container.CommandList;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.backdrop.WoodsBackdrop;
import com.landaza.acorn.scene.game.backdrop.Leaves;
import com.landaza.acorn.scene.game.backdrop.Snowfall;
import com.landaza.acorn.scene.select.EditorScene;
import com.landaza.acorn.ui.AbilityBar;

import de.talvevex.gdxdialogs.core.GDXDialogsSystem;
import de.talvevex.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;

/**
 * Play scene: builds a fresh world from the current level on every show(), and undoes show's
 * listener and input setup in hide(). Restarting is hide() followed by show(), so the two must
 * stay exact mirrors.
 */
public class PlayScene3 implements InputProcessor, EventListener<GameEvent>, Scene {
    /**
     * These are public so injection can assign them; the constructor reads batch, hudViewport and
     * debugRenderer right after inject(this), so all three must be set by then.
     */
    public SpriteBatch batch;
    public TextureAtlas shapes;
    public com.badlogic.gdx.graphics.Camera camera;
    public Viewport viewport;
    public Viewport hudViewport;
    public AccountHolder uiController;
    public PrefabList prefabs;
    public EventDispatcher<GameEvent> eventBus;
    public InputMultiplexer hudInput;
    public InputMultiplexer sceneInput;
    public TextureAtlas debugRenderer;

    /**
     * Null until the first show(); render(), hide() and the R key dereference it, so show() has to
     * run before any of them.
     */
    private PlayScene playScene;
    private Level level;
    private WoodsBackdrop backdrop;
    private Stage stage;

    /**
     * Two dust layers are drawn before playScene.update() and two after it, so the world appears
     * between them.
     */
    private Snowfall dustSmall, dustLarge;
    private Leaves dustBackA, dustBackB;

    public PlayScene3() {
        // Must come first, because the following lines read injected fields.
        ComponentHolder.component.inject(this);

        backdrop = new WoodsBackdrop();
        // Shares the scene's SpriteBatch with the world drawing, which is why render() ends the
        // batch before the stage draws.
        stage = new Stage(hudViewport, batch);

        // Regions come from the debugRenderer atlas; dustBackA and dustBackB use the same region
        // and differ only in their second argument.
        dustSmall = new Snowfall(9, 30, 0.85f, 0.15f, debugRenderer.findRegion("woods_FX_dust_2_36perc"));
        dustLarge = new Snowfall(7, 40, 0.65f, 0.15f, debugRenderer.findRegion("woods_FX_dust_1_20perc"));
        dustBackA = new Leaves(4, 90, 0.85f, 0.15f, debugRenderer.findRegion("woods_FX_dust_0_75perc"));
        dustBackB = new Leaves(4, 120, 0.85f, 0.15f, debugRenderer.findRegion("woods_FX_dust_0_75perc"));

        AbilityBar bar = new AbilityBar(hudViewport);
        bar.setY(76);
        stage.addActor(bar);
    }

    @Override
    public void show() {
        logging.core.Logger.log("scene", PlayScene3.class.getSimpleName());
        Gdx.app.log(PlayScene3.class.getSimpleName(), "Load current game world.");

        // Any previous world was disposed in hide(), so each show() starts over from the level and
        // prefabs.
        this.playScene = new PlaySceneImpl(level, prefabs);

        playScene.setInputEnabled(true);
        // Makes the Android back key reach the input processors instead of the system; hide()
        // switches it back off.
        Gdx.input.setCatchBackKey(true);

        // hide() passes the same three objects to removeProcessor() in reverse order. This scene returns false
        // for every input event, so it never consumes one.
        sceneInput.addProcessor(stage);
        sceneInput.addProcessor(hudInput);
        sceneInput.addProcessor(this);

        // Each addListener here has a matching removeListener in hide(); an event added here
        // without removal there would keep its subscription across restarts.
        eventBus.addListener(this, GameEvent.RESTART_LEVEL);
        eventBus.addListener(this, GameEvent.PLAYER_FINISHED_LEVEL);
        eventBus.addListener(this, GameEvent.RECORD_FINISH);
        eventBus.addListener(this, GameEvent.SAVE_TUTORIAL);

        // A static shared field that render() reads every frame for the clear color, so any other
        // code that sets it changes this scene's background.
        ColorPalette.currentColor = ColorPalette.teal;
    }

    @Override
    public void hide() {
        playScene.setInputEnabled(false);
        // The world is built anew on every show; disposing it takes its recorder off the input.
        playScene.dispose();

        eventBus.removeListener(this, GameEvent.RESTART_LEVEL);
        eventBus.removeListener(this, GameEvent.PLAYER_FINISHED_LEVEL);
        eventBus.removeListener(this, GameEvent.RECORD_FINISH);
        eventBus.removeListener(this, GameEvent.SAVE_TUTORIAL);

        sceneInput.removeProcessor(this);
        sceneInput.removeProcessor(hudInput);
        sceneInput.removeProcessor(stage);

        Gdx.input.setCatchBackKey(false);
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void render() {
        // Reads the static palette color each frame, so the last assignment to
        // ColorPalette.currentColor anywhere decides the background.
        Gdx.gl.glClearColor(ColorPalette.currentColor.r, ColorPalette.currentColor.g,
                ColorPalette.currentColor.b, ColorPalette.currentColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // playScene.update() runs between the Snowfall layers and the Leaves layers. The stage
        // calls come last, after batch.end().
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        {
            backdrop.draw(batch);
            dustSmall.render(batch);
            dustLarge.render(batch);
            playScene.update();
        }
        // Setting the matrix again makes the Leaves layers draw with camera.combined, whatever
        // matrix playScene.update() left on the batch.
        batch.setProjectionMatrix(camera.combined);
        {
            dustBackA.render(batch);
            dustBackB.render(batch);

            // Must precede stage.draw(): Stage begins the batch it was given, and SpriteBatch
            // throws if begin() is called while it is already drawing.
            batch.end();
            // With no argument, Stage.act() advances actors by the frame's delta time, capped by
            // libGDX at 1/30 of a second.
            stage.act();
            stage.draw();
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // Debug shortcuts: escape switches to the editor scene, R restarts the level
        if (keycode == Keys.ESCAPE) {
            eventBus.fireWith(GameEvent.SWITCH_SCENE, EditorScene.class);
        }

        // Same rebuild as the RESTART_LEVEL event; returning false still leaves the key
        // unconsumed.
        if (keycode == Keys.R) {
            hide();
            show();
        }

        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void onEvent(GameEvent event, Object data) {
        // hide() drops the four subscriptions and show() adds them again, so this scene is
        // subscribed once more when the restart finishes.
        if (event == GameEvent.RESTART_LEVEL) {
            hide();
            show();
        }

        // Ignored unless the payload is a CommandList; the dialog only asks, and the write happens
        // in its click listener.
        if(event == GameEvent.RECORD_FINISH && data instanceof CommandList)
        {
            GDXButtonDialog dialog = GDXDialogsSystem.getDialogManager()
                    .newDialog(GDXButtonDialog.class);
            dialog.setMessage("Store the solution?");
            dialog.setTitle("Solution storage?");
            dialog.addButton("YES");
            dialog.addButton("no");
            // Runs later, on the user's click, so level is read at click time, while data is the
            // CommandList passed with this event.
            dialog.setClickListener(new ButtonClickListener() {
                @Override
                public void click(int button) {
                    // Button 0 is "YES"
                    if (button == 0 && level.getId() != null) {
                        System.out.println("save");
                        CommandList list = (CommandList) data;
                        Json json = ComponentHolder.component.json();
                        // Builds the array text by concatenation, with ",\n" after every entry
                        // including the last: commands A and B give "[\nA,\nB,\n]", and an empty
                        // list gives "[\n]".
                        String stringList = "[\n";
                        for (Command command : list) {
                            String serialized = json.toJson(command);
                            stringList += serialized + ",\n";
                        }
                        stringList += "]";
                        // Gdx.files.local resolves against the app's local storage root, and
                        // append=false replaces any earlier file for this level id.
                        Gdx.files.local("../../flavors/data/main/assets/solutions/" + level.getId() + ".solution.json")
                                .writeString(stringList, false);
                    }
                }
            });
            dialog.build().show();
        }
        // Uses the same serialization as RECORD_FINISH, but with no dialog and to the same path,
        // so whichever event comes last decides that file's content; a null level id skips the
        // write.
        if(event == GameEvent.SAVE_TUTORIAL && data instanceof CommandList && level.getId() != null)
        {
            CommandList list = (CommandList) data;
            Json json = ComponentHolder.component.json();
            String stringList = "[\n";
            for (Command command : list) {
                String serialized = json.toJson(command);
                stringList += serialized + ",\n";
            }
            stringList += "]";

            String path = "../../flavors/data/main/assets/solutions/" + level.getId() + ".solution.json";
            Gdx.files.local(path).writeString(stringList, false);
            System.out.println("SAVED TUTORIAL: " + path);
        }
    }

    /**
     * Must be called before show(). The event handlers also call level.getId(), so a null level
     * throws there.
     */
    public void setLevel(Level Level) {
        // Only stores the reference; the next show() builds the world from it, and the onEvent
        // handlers read its id at the time they run.
        this.level = Level;
    }
}
