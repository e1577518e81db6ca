/*
 * A level editor screen: a row of HUD buttons swaps which editing tool the EditorTouchHandler
 * forwards touches to, and every tool edits one shared LevelState. The constructor depends on
 * injection running first, because the stage, buttons, renderers and shelf all read the injected
 * viewports, batch, atlas and prefab list. show registers the scene, the stage and the touch
 * handler with the input multiplexer, and hide removes them in reverse order. render draws the
 * backdrop and objects, then the grid, the selection handles, the ground and finally the stage.
 * Saving writes the LevelState as JSON to a local file, and loadLevel refills the LevelState from
 * the catalog or from such a file.
 */
package com.landaza.acorn.scene.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.backdrop.CloudBackdrop;
import com.landaza.acorn.scene.backdrop.WoodsBackdrop;
import com.landaza.acorn.scene.game.GameScene;
import com.landaza.acorn.scene.play.PlayScene3;
import com.landaza.acorn.scene.editor.DirectionCycleTool;
import com.landaza.acorn.scene.editor.DragResizeTool;
import com.landaza.acorn.scene.editor.DragTool;
import com.landaza.acorn.scene.editor.EraserTool;
import com.landaza.acorn.scene.editor.LevelState;
import com.landaza.acorn.scene.editor.PlacementTool;
import com.landaza.acorn.scene.editor.StateCycleTool;
import com.landaza.acorn.scene.input.EditorTouchHandler;
import com.landaza.acorn.scene.render.GridRenderer;
import com.landaza.acorn.scene.render.GroundRenderer;
import com.landaza.acorn.scene.render.LevelRenderer;
import com.landaza.acorn.scene.render.SelectionHandles;
import com.landaza.acorn.scene.widget.RegionActor;
import com.landaza.acorn.scene.widget.shelf.ItemShelf;
import com.landaza.acorn.scene.widget.sprite.ItemSprite;
import com.landaza.acorn.util.RandomCodeGenerator;

import de.talvevex.gdxdialogs.core.GDXDialogsSystem;
import de.talvevex.gdxdialogs.core.dialogs.GDXTextPrompt;
import de.talvevex.gdxdialogs.core.listener.TextPromptListener;

@SuppressWarnings({"MismatchedReadAndWriteOfArray", "FieldCanBeLocal"})
public class EditorScene implements InputProcessor, Scene {
    /**
     * Buttons per category of action.
     */
    private RegionActor removeButton;
    private RegionActor playButton;
    private RegionActor saveButton;
    private RegionActor saveAsButton;
    private RegionActor loadButton;
    private RegionActor rotateLeftButton;
    private RegionActor addObjectButton;
    private RegionActor stateButton;
    private RegionActor colorButton;
    private RegionActor dragResizeButton;
    // The level last loaded by loadLevel; its name prefills the save prompt, and it stays null
    // until a level is loaded.
    private Level currentLevel;

    /**
     * All of the injected resources.
     */
    public SpriteBatch batch;
    public ShapeRenderer renderer;
    public EventDispatcher<GameEvent> sceneSwitcher;
    public InputMultiplexer input;
    public com.badlogic.gdx.graphics.Camera camera;
    public com.badlogic.gdx.graphics.Camera hudCamera;
    public Viewport worldViewport;
    public Viewport uiViewport;
    public TextureAtlas atlas;
    public PrefabList prefabList;
    public AccountHolder levelLoader;
    public LevelCatalog levelRepository;

    /**
     * Id of the level being edited, and the editable state of its objects.
     */
    private String levelId;
    // A single instance is handed to every tool and to the object renderer, so an edit made with
    // any tool is seen by the others and drawn on the next frame.
    private LevelState levelState = new LevelState();

    // True only while left Control is held down; scrolled changes the camera zoom only when this
    // is set.
    private boolean zooming = false;
    // Chooses which backdrop render draws and is written into saved and played levels; the T key
    // cycles it, and loadLevel replaces it with the loaded level's theme.
    private Level.Theme theme = Level.Theme.woods;
    // The handles are drawn every frame, but only the drag/resize button makes them visible; every
    // other tool button hides them.
    private SelectionHandles selector;
    private DirectionCycleTool rotateAction;
    private DragTool removeAction;
    private PlacementTool addAction;
    private StateCycleTool stateAction;
    private EraserTool colorAction;
    private DragResizeTool dragResizeAction;
    private Stage stage;
    private WoodsBackdrop woodsBackground;
    private CloudBackdrop skyBackground;
    private GridRenderer gridRenderer;
    private GroundRenderer groundRenderer;
    private LevelRenderer objectRenderer;
    // Forwards touches to one tool at a time; it starts on the placement tool, and each tool
    // button replaces that tool through setListener.
    private EditorTouchHandler toolController;
    // Shelf of buildable prefabs; both the preview sprite and the placement tool listen to it, so
    // picking an item updates both.
    private ItemShelf propertiesPanel;

    // Field injection must come before everything else here, because every later step reads
    // injected fields, which are null until the inject call.
    public EditorScene() {
        logging.core.Logger.log( "scene", EditorScene.class.getSimpleName() );

        // Inject dependencies
        ComponentHolder.component.inject(this);

        // Editing tools
        selector = new SelectionHandles();
        rotateAction = new DirectionCycleTool(levelState);
        removeAction = new DragTool(levelState);
        addAction = new PlacementTool(levelState);
        stateAction = new StateCycleTool(levelState);
        colorAction = new EraserTool(levelState);
        // The drag/resize tool is the only tool given the selection handles, so the selector has
        // to be built before it.
        dragResizeAction = new DragResizeTool(levelState, selector);

        // Create stage tools
        stage = new Stage(worldViewport, batch);
        // Both helpers add actors to the stage, so the stage must exist first; they also read the
        // atlas and worldViewport set by injection.
        createToolButtons();
        createFileButtons();

        // Setup level
        woodsBackground = new WoodsBackdrop();
        skyBackground = new CloudBackdrop();
        gridRenderer = new GridRenderer();
        groundRenderer = new GroundRenderer();
        objectRenderer = new LevelRenderer(levelState);
        // The handler maps touches through the UI viewport and starts with the placement tool,
        // which matches the template preselected further down.
        toolController = new EditorTouchHandler(uiViewport, addAction);

        propertiesPanel = new ItemShelf();
        propertiesPanel.setWidth(worldViewport.getWorldWidth());
        ItemSprite activeModel = new ItemSprite();
        // Centres the 200-unit preview horizontally: for a world width of 1920 it sits at x = 960
        // - 100 = 860, in the top 200-unit strip with the buttons.
        activeModel.setX(worldViewport.getWorldWidth()/2F - 100F);
        activeModel.setY(worldViewport.getWorldHeight() - 200);
        activeModel.setWidth(200);
        activeModel.setHeight(200);
        propertiesPanel.addListener(activeModel);
        propertiesPanel.addListener(addAction);

        // The shelf is added before the preview, so the stage draws the preview on top of it.
        stage.addActor(propertiesPanel);
        stage.addActor(activeModel);

        // Make buildable items from prefab list available in the properties panel
        for (JsonValue entity : prefabList.all()) {
            // Only prefabs whose "buildable" flag is present and true are offered; a prefab
            // without the flag is skipped, so getBoolean never sees a missing key.
            if (entity.has("buildable") && entity.getBoolean("buildable")) {
                propertiesPanel.addItem(entity);

                // Preselect the item with id 1 for placement
                if (entity.getInt("id") == 0x1) {
                    addAction.setTemplate(entity);
                }
            }
        }
    }

    // Every tool button follows one pattern: touchDown claims the touch, and touchUp selects a
    // tool for the touch handler and sets handle visibility. The buttons are 200 units square
    // along the top edge, at x = 0 (add), 200 (rotate), 400 (remove), 600 (state), 800 (color) and
    // 1200 (drag/resize).
    private void createToolButtons() {

        removeButton = new RegionActor(atlas.findRegion("button_remove"));
        removeButton.setX(400);
        removeButton.setY(worldViewport.getWorldHeight() - 200);
        removeButton.setWidth(200);
        removeButton.setHeight(200);
        removeButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch; a ClickListener that returned false here would
                // not get the matching touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Selects the DragTool held in removeAction as the active tool.
                toolController.setListener(removeAction);
                selector.setVisible(false);
            }
        });

        stage.addActor(removeButton);

        rotateLeftButton = new RegionActor(atlas.findRegion("button_rotate_left"));
        rotateLeftButton.setWidth(200);
        rotateLeftButton.setHeight(200);
        rotateLeftButton.setX(200);
        rotateLeftButton.setY(worldViewport.getWorldHeight() - 200);
        rotateLeftButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                toolController.setListener(rotateAction);
                selector.setVisible(false);
            }
        });
        stage.addActor(rotateLeftButton);

        addObjectButton = new RegionActor(atlas.findRegion("button_add_object"));
        addObjectButton.setWidth(200);
        addObjectButton.setHeight(200);
        addObjectButton.setX(0);
        addObjectButton.setY(worldViewport.getWorldHeight() - 200);
        addObjectButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                toolController.setListener(addAction);
                selector.setVisible(false);
            }
        });
        stage.addActor(addObjectButton);

        stateButton = new RegionActor(atlas.findRegion("button_state"));
        stateButton.setWidth(200);
        stateButton.setHeight(200);
        stateButton.setX(600);
        stateButton.setY(worldViewport.getWorldHeight() - 200);
        stateButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                toolController.setListener(stateAction);
                selector.setVisible(false);
            }
        });
        stage.addActor(stateButton);

        colorButton = new RegionActor(atlas.findRegion("button_color"));
        colorButton.setWidth(200);
        colorButton.setHeight(200);
        colorButton.setX(800);
        colorButton.setY(worldViewport.getWorldHeight() - 200);
        colorButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                toolController.setListener(colorAction);
                selector.setVisible(false);
            }
        });
        stage.addActor(colorButton);

        dragResizeButton = new RegionActor(atlas.findRegion("button_dragresize_object"));
        dragResizeButton.setWidth(200);
        dragResizeButton.setHeight(200);
        dragResizeButton.setX(1200);
        dragResizeButton.setY(worldViewport.getWorldHeight() - 200);
        dragResizeButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                toolController.setListener(dragResizeAction);
                // This is the only tool button that shows the handles, because the drag/resize
                // tool works through them.
                selector.setVisible(true);
            }
        });
        stage.addActor(dragResizeButton);
    }

    // The file buttons are aligned to the right edge at worldWidth - 800, - 600, - 400 and - 200
    // for play, save, save-as and load, so the last one ends exactly at the edge.
    private void createFileButtons() {

        playButton = new RegionActor(atlas.findRegion("button_play"));
        playButton.setWidth(200);
        playButton.setHeight(200);
        playButton.setX(worldViewport.getWorldWidth() - 800);
        playButton.setY(worldViewport.getWorldHeight() - 200);
        playButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                playLevel();
            }

        });

        saveButton = new RegionActor(atlas.findRegion("button_save"));
        saveButton.setWidth(200);
        saveButton.setHeight(200);
        saveButton.setX(worldViewport.getWorldWidth() - 600);
        saveButton.setY(worldViewport.getWorldHeight() - 200);
        saveButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A plain save keeps the existing levelId when there is one, so the same file is
                // overwritten.
                showSaveDialog(true);
            }
        });

        saveAsButton = new RegionActor(atlas.findRegion("button_save_as"));
        saveAsButton.setWidth(200);
        saveAsButton.setHeight(200);
        saveAsButton.setX(worldViewport.getWorldWidth() - 400);
        saveAsButton.setY(worldViewport.getWorldHeight() - 200);
        saveAsButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Save-as always draws a new id, which writes a new file even for a level that was
                // saved before.
                showSaveDialog(false);
            }
        });

        loadButton = new RegionActor(atlas.findRegion("button_load"));
        loadButton.setWidth(200);
        loadButton.setHeight(200);
        loadButton.setX(worldViewport.getWorldWidth() - 200);
        loadButton.setY(worldViewport.getWorldHeight() - 200);
        loadButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Returns to the main menu scene.
                sceneSwitcher.fireWith(GameEvent.SWITCH_SCENE, MainMenuScene.class);
            }

        });

        stage.addActor(playButton);
        stage.addActor(saveButton);
        stage.addActor(saveAsButton);
        stage.addActor(loadButton);

    }

    // Playing needs a levelId, so an unsaved level opens the save-as prompt instead of playing;
    // after saving, play must be pressed again.
    private void playLevel() {
        if (levelId == null) {
            showSaveDialog(false);
        } else {
            Level level = levelState.toLevel();
            level.setId(levelId);
            level.setTheme(theme);
            // The target scene class and the freshly built level are sent together in one
            // ObjectArray payload.
            sceneSwitcher.fireWith(GameEvent.SWITCH_SCENE, new ObjectArray(PlayScene3.class, level));
        }
    }

    // overwrite decides whether an existing levelId is reused or replaced with a new one.
    private void showSaveDialog(final boolean overwrite) {
        GDXTextPrompt dialog = GDXDialogsSystem.getDialogManager().newDialog(GDXTextPrompt.class);
        dialog.setCancelButtonLabel("cancel");
        dialog.setConfirmButtonLabel("save");
        dialog.setMessage("Pick a name");
        dialog.setTitle("pick name");

        // Prefills the prompt with the loaded level's name; a new level, or one without a name,
        // starts empty.
        if (currentLevel != null && currentLevel.getName() != null) {
            dialog.setValue(currentLevel.getName());
        } else {
            dialog.setValue("");
        }

        dialog.setTextPromptListener(new TextPromptListener() {
            @Override
            public void confirm(String text) {
                // A name made only of whitespace writes nothing; otherwise the untrimmed text is
                // stored as the name.
                if (text.trim().length() > 0) {
                    if (levelId == null || !overwrite) {
                        // A new id is drawn when the level has none or when saving as; it is 15
                        // characters, lower-cased, and is also the file name, so playLevel can run
                        // afterwards.
                        levelId = RandomCodeGenerator.generateCode(15);
                        levelId = levelId.toLowerCase();
                    }

                    Level level = levelState.toLevel();
                    level.setId(levelId);
                    level.setName(text);
                    level.setTheme(theme);

                    // Strip the JsonValue from each object before writing, then put it back
                    Array<JsonValue> jsonStore = new Array<JsonValue>();
                    // jsonStore keeps each object's prefab JsonValue in object order, so index i
                    // belongs to object i; the values are nulled so they are left out of the
                    // written JSON.
                    for (int i = 0; i < level.getObjects().size; i++) {
                        jsonStore.add(level.getObjects().get(i).jsonValue);
                        level.getObjects().get(i).jsonValue = null;
                    }
                    // The path matches the one loadLevel reads for ids missing from the catalog;
                    // writeString with false replaces any existing file rather than appending.
                    Gdx.files.local("../../flavors/data/main/assets/levels/" + levelId + ".json").writeString(ComponentHolder.component.json().prettyPrint(level), false);
                    // Puts each prefab JsonValue back from index i of jsonStore, so the objects in
                    // the editor keep their prefab data after the write.
                    for (int i = 0; i < level.getObjects().size; i++) {
                        jsonStore.add(level.getObjects().get(i).jsonValue);
                        level.getObjects().get(i).jsonValue = jsonStore.get(i);
                    }
                }
            }

            // Cancelling changes nothing: levelId and the file on disk stay as they were.
            @Override
            public void cancel() {
            }
        });
        dialog.build().show();
    }

    // The multiplexer offers each event to processors in the order they were added until one
    // returns true, so keys reach this scene first and a touch on a HUD button is consumed by the
    // stage before the tool sees it.
    @Override
    public void show() {
        input.addProcessor(this);
        input.addProcessor(stage);
        input.addProcessor(toolController);

        // Sets the colour that render clears the screen with each frame.
        ColorPalette.currentColor = ColorPalette.teal;
    }

    // Removes exactly the three processors that show added, so showing and hiding the scene leaves
    // the multiplexer as it found it.
    @Override
    public void hide() {
        input.removeProcessor(toolController);
        input.removeProcessor(stage);
        input.removeProcessor(this);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(ColorPalette.currentColor.r, ColorPalette.currentColor.g, ColorPalette.currentColor.b, ColorPalette.currentColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw the background with the HUD camera's projection
        batch.setProjectionMatrix(hudCamera.combined);
        batch.begin(); // ready to begin

        // the background
        if (theme == Level.Theme.woods) woodsBackground.draw(batch);
        // Any theme other than woods or sky draws no backdrop, leaving only the clear colour.
        if (theme == Level.Theme.sky) skyBackground.draw(batch);

        // Draw the level objects with the world camera's projection
        batch.setProjectionMatrix(camera.combined);
        // Objects share the open batch with the backdrop; only the projection changes, from HUD to
        // world camera.
        objectRenderer.render(batch);
        batch.end(); // finished
        // The grid and handles use the ShapeRenderer, so they are drawn after batch.end and the
        // two renderers are never open at once.
        gridRenderer.render(renderer);
        selector.draw(renderer);
        groundRenderer.render(batch);

        // The stage is updated and drawn last, so the HUD buttons and the shelf appear above the
        // level.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void dispose() {

    }

    // Returns true for every key it handles, so the stage and the touch handler later in the
    // multiplexer do not receive it.
    @Override
    public boolean keyDown(int keycode) {

        boolean consume = false;

        // Escape leaves the editor
        if (Keys.ESCAPE == keycode) {
            // Switches to GameScene without saving anything.
            sceneSwitcher.fireWith(GameEvent.SWITCH_SCENE, GameScene.class);
            consume = true;
        } else if (keycode == Keys.CONTROL_LEFT) { // scrolling zooms while held
            zooming = true;
            consume = true;
        } else if (keycode == Keys.DPAD_UP || keycode == Keys.W) {
            // Arrow and WASD keys shift every object by one unit instead of moving the camera:
            // pressing W three times raises every object's y by 3.
            for (LevelObject object : levelState.getObjects()) {
                object.position.y++;
            }
            // Listeners are notified once, after every object has moved, not once per object.
            levelState.notifyListeners();
            consume = true;
        } else if (keycode == Keys.DPAD_DOWN || keycode == Keys.S) {
            for (LevelObject object : levelState.getObjects()) {
                object.position.y--;
            }
            levelState.notifyListeners();
            consume = true;
        } else if (keycode == Keys.DPAD_LEFT || keycode == Keys.A) {
            for (LevelObject object : levelState.getObjects()) {
                object.position.x--;
            }
            levelState.notifyListeners();
            consume = true;
        } else if (keycode == Keys.DPAD_RIGHT || keycode == Keys.D) {
            for (LevelObject object : levelState.getObjects()) {
                object.position.x++;
            }
            levelState.notifyListeners();
            consume = true;
        } else if (keycode == Keys.T) { // cycles the theme
            // Wraps around: on the last theme, ordinal + 1 equals values().length, so it returns
            // to index 0; otherwise it moves to the next value.
            if (theme.ordinal() + 1 == Level.Theme.values().length) {
                theme = Level.Theme.values()[0];
            } else {
                theme = Level.Theme.values()[theme.ordinal() + 1];
            }
            consume = true;
        }

        return consume;
    }

    @Override
    public boolean keyUp(int keycode) {
        boolean consume = false;
        // Only releasing left Control ends zoom mode, matching the key that keyDown uses to start
        // it.
        if (keycode == Keys.CONTROL_LEFT) {
            zooming = false;
            consume = true;
        }
        return consume;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    // Returns false, so touches pass on to the stage and the touch handler.
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        boolean consume = false;

        return consume;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    // Only the vertical amount is used and amountX is ignored. Each step changes zoom by 0.1 times
    // amount: with amount 1 the zoom goes from 1.0 to 1.1, which shows more of the world. The cast
    // expects camera to be an OrthographicCamera; any other type would throw a ClassCastException
    // while zooming.
    @Override
    public boolean scrolled(float amountX, float amount) {

        // factor the amount by a constant so the zoom isn't zinging around
        float zoomBy = 0.1F * amount;

        boolean consume = false;
        if (zooming) {
            ((com.badlogic.gdx.graphics.OrthographicCamera)camera).zoom += zoomBy;
            consume = true;
        }
        return consume;
    }

    // levelState is cleared first, so objects from an earlier level never mix in. The id is looked
    // up in the catalog, with the local file the save prompt writes as a fallback. levelId is set
    // in both cases, so a later plain save overwrites the same id.
    public void loadLevel(String levelId) {
        Gdx.app.log(EditorScene.class.getSimpleName(), "LOAD LEVEL : " + levelId);
        levelState.clear();
        currentLevel = levelRepository.getLevels().get(levelId);
        this.levelId = levelId;
        if (currentLevel == null) {

            // A level saved by the editor that the catalog does not list is read from its file.
            currentLevel = ComponentHolder.component.json().fromJson(Level.class, Gdx.files.local("../../flavors/data/main/assets/levels/" + levelId + ".json"));
        }
        theme = currentLevel.getTheme();

        for (int i = 0; i < currentLevel.getObjects().size; i++) {
            LevelObject object = currentLevel.getObjects().get(i);
            // Each object gets its prefab JsonValue back by entity id, because the save writes
            // objects with that value removed.
            object.jsonValue = prefabList.getForEntityID(object.id);
            // Objects are added to the shared state one at a time, in the order the level lists
            // them.
            levelState.addObject(currentLevel.getObjects().get(i), false);
        }
    }

}
