package com.landaza.acorn.scene.select;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.c;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.glutils.r;
import com.badlogic.gdx.i;
import com.badlogic.gdx.j;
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
public class EditorScene implements j, Scene {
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
    private Level currentLevel;

    /**
     * All of the injected resources.
     */
    public m batch;
    public r renderer;
    public EventDispatcher<GameEvent> sceneSwitcher;
    public i input;
    public com.badlogic.gdx.graphics.a_2 camera;
    public com.badlogic.gdx.graphics.a_2 hudCamera;
    public Viewport worldViewport;
    public Viewport uiViewport;
    public n atlas;
    public PrefabList prefabList;
    public AccountHolder levelLoader;
    public LevelCatalog levelRepository;

    /**
     * Id of the level being edited, and the editable state of its objects.
     */
    private String levelId;
    private LevelState levelState = new LevelState();

    private boolean zooming = false;
    private Level.Theme theme = Level.Theme.woods;
    private SelectionHandles selector;
    private DirectionCycleTool rotateAction;
    private DragTool removeAction;
    private PlacementTool addAction;
    private StateCycleTool stateAction;
    private EraserTool colorAction;
    private DragResizeTool dragResizeAction;
    private h stage;
    private WoodsBackdrop woodsBackground;
    private CloudBackdrop skyBackground;
    private GridRenderer overlayRenderer;
    private GroundRenderer gridRenderer;
    private LevelRenderer objectRenderer;
    private EditorTouchHandler toolController;
    private ItemShelf propertiesPanel;

    // Injection has to run first: the stage, buttons, renderers and panel all read the injected
    // viewports, batch, atlas and prefab list. Every editing tool and the object renderer share
    // the one levelState, so an edit made by any tool is what gets drawn and saved.
    public EditorScene() {
        b.b.a_2.a( "scene", EditorScene.class.getSimpleName() );

        // Inject dependencies
        ComponentHolder.component.inject(this);

        // Editing tools
        selector = new SelectionHandles();
        rotateAction = new DirectionCycleTool(levelState);
        removeAction = new DragTool(levelState);
        addAction = new PlacementTool(levelState);
        stateAction = new StateCycleTool(levelState);
        colorAction = new EraserTool(levelState);
        dragResizeAction = new DragResizeTool(levelState, selector);

        // Create stage tools
        stage = new h(worldViewport, batch);
        // The stage must exist before these two calls, because each button is added to it as it is
        // created.
        createToolButtons();
        createFileButtons();

        // Setup level
        woodsBackground = new WoodsBackdrop();
        skyBackground = new CloudBackdrop();
        overlayRenderer = new GridRenderer();
        gridRenderer = new GroundRenderer();
        objectRenderer = new LevelRenderer(levelState);
        // addAction is the initial tool; a tool button must be pressed to switch to another one.
        toolController = new EditorTouchHandler(uiViewport, addAction);

        propertiesPanel = new ItemShelf();
        propertiesPanel.d(worldViewport.getWorldWidth());
        ItemSprite activeModel = new ItemSprite();
        activeModel.b(worldViewport.getWorldWidth()/2F - 100F);
        activeModel.c(worldViewport.getWorldHeight() - 200);
        activeModel.d(200);
        activeModel.e(200);
        // The cast throws ClassCastException here if ItemSprite stops implementing
        // ItemShelf.ItemListener.
        propertiesPanel.setItemListener((ItemShelf.ItemListener)activeModel);
        propertiesPanel.setPlacementTool(addAction);

        stage.b(propertiesPanel);
        stage.b(activeModel);

        // Make buildable items from prefab list available in the properties panel
        for (JsonValue entity : prefabList.all()) {
            // has() is checked before getBoolean() because JsonValue throws on a missing name, so
            // entries without a "buildable" key are skipped rather than failing.
            if (entity.has("buildable") && entity.getBoolean("buildable")) {
                // A buildable entry must carry an "id", or getInt throws. If several have id 1,
                // the last one set wins; if none does, setPrefab is never called from here.
                propertiesPanel.addItem(entity);

                // Preselect the item with id 1 for placement
                if (entity.getInt("id") == 0x1) {
                    addAction.setPrefab(entity);
                }
            }
        }
    }

    // Each tool button only swaps the listener on toolController. Only the drag-resize button
    // shows the selection handles; every other tool hides them.
    private void createToolButtons() {

        removeButton = new RegionActor(atlas.a("button_remove"));
        removeButton.b(400);
        removeButton.c(worldViewport.getWorldHeight() - 200);
        removeButton.d(200);
        removeButton.e(200);
        removeButton.a(new c() {
            @Override
            public boolean a(f event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void b(f event, float x, float y, int pointer, int button) {
                toolController.setListener(removeAction);
                selector.setVisible(false);
            }
        });

        stage.b(removeButton);

        rotateLeftButton = new RegionActor(atlas.a("button_rotate_left"));
        rotateLeftButton.d(200);
        rotateLeftButton.e(200);
        rotateLeftButton.b(200);
        rotateLeftButton.c(worldViewport.getWorldHeight() - 200);
        rotateLeftButton.a(new c() {
            @Override
            public boolean a(f event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void b(f event, float x, float y, int pointer, int button) {
                toolController.setListener(rotateAction);
                selector.setVisible(false);
            }
        });
        stage.b(rotateLeftButton);

        addObjectButton = new RegionActor(atlas.a("button_add_object"));
        addObjectButton.d(200);
        addObjectButton.e(200);
        addObjectButton.b(0);
        addObjectButton.c(worldViewport.getWorldHeight() - 200);
        addObjectButton.a(new c() {
            @Override
            public boolean a(f event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void b(f event, float x, float y, int pointer, int button) {
                toolController.setListener(addAction);
                selector.setVisible(false);
            }
        });
        stage.b(addObjectButton);

        stateButton = new RegionActor(atlas.a("button_state"));
        stateButton.d(200);
        stateButton.e(200);
        stateButton.b(600);
        stateButton.c(worldViewport.getWorldHeight() - 200);
        stateButton.a(new c() {
            @Override
            public boolean a(f event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void b(f event, float x, float y, int pointer, int button) {
                toolController.setListener(stateAction);
                selector.setVisible(false);
            }
        });
        stage.b(stateButton);

        colorButton = new RegionActor(atlas.a("button_color"));
        colorButton.d(200);
        colorButton.e(200);
        colorButton.b(800);
        colorButton.c(worldViewport.getWorldHeight() - 200);
        colorButton.a(new c() {
            @Override
            public boolean a(f event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void b(f event, float x, float y, int pointer, int button) {
                toolController.setListener(colorAction);
                selector.setVisible(false);
            }
        });
        stage.b(colorButton);

        dragResizeButton = new RegionActor(atlas.a("button_dragresize_object"));
        dragResizeButton.d(200);
        dragResizeButton.e(200);
        dragResizeButton.b(1200);
        dragResizeButton.c(worldViewport.getWorldHeight() - 200);
        dragResizeButton.a(new c() {
            @Override
            public boolean a(f event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void b(f event, float x, float y, int pointer, int button) {
                toolController.setListener(dragResizeAction);
                selector.setVisible(true);
            }
        });
        stage.b(dragResizeButton);
    }

    // Play, save, save-as and back, laid out from the right edge in 200-unit steps: the world
    // width minus 800, 600, 400 and 200.
    private void createFileButtons() {

        playButton = new RegionActor(atlas.a("button_play"));
        playButton.d(200);
        playButton.e(200);
        playButton.b(worldViewport.getWorldWidth() - 800);
        playButton.c(worldViewport.getWorldHeight() - 200);
        playButton.a(new c() {
            @Override
            public boolean a(f event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void b(f event, float x, float y, int pointer, int button) {
                playLevel();
            }

        });

        saveButton = new RegionActor(atlas.a("button_save"));
        saveButton.d(200);
        saveButton.e(200);
        saveButton.b(worldViewport.getWorldWidth() - 600);
        saveButton.c(worldViewport.getWorldHeight() - 200);
        saveButton.a(new c() {
            @Override
            public boolean a(f event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void b(f event, float x, float y, int pointer, int button) {
                // Save keeps the current levelId once one exists. Save-as always makes a new one,
                // so the previous file is left alone.
                showSaveDialog(true);
            }
        });

        saveAsButton = new RegionActor(atlas.a("button_save_as"));
        saveAsButton.d(200);
        saveAsButton.e(200);
        saveAsButton.b(worldViewport.getWorldWidth() - 400);
        saveAsButton.c(worldViewport.getWorldHeight() - 200);
        saveAsButton.a(new c() {
            @Override
            public boolean a(f event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void b(f event, float x, float y, int pointer, int button) {
                showSaveDialog(false);
            }
        });

        loadButton = new RegionActor(atlas.a("button_load"));
        loadButton.d(200);
        loadButton.e(200);
        loadButton.b(worldViewport.getWorldWidth() - 200);
        loadButton.c(worldViewport.getWorldHeight() - 200);
        loadButton.a(new c() {
            @Override
            public boolean a(f event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void b(f event, float x, float y, int pointer, int button) {
                // This button does not load anything in this scene; it only switches to
                // MainMenuScene.
                sceneSwitcher.fireWith(GameEvent.SWITCH_SCENE, MainMenuScene.class);
            }

        });

        stage.b(playButton);
        stage.b(saveButton);
        stage.b(saveAsButton);
        stage.b(loadButton);

    }

    // A level that has never been saved has no id, so play opens the save-as dialog instead. Play
    // has to be pressed again after saving.
    private void playLevel() {
        if (levelId == null) {
            showSaveDialog(false);
        } else {
            Level level = levelState.toLevel();
            level.setId(levelId);
            // The level is a snapshot built from levelState at this moment. Edits made after the
            // switch are not part of it.
            sceneSwitcher.fireWith(GameEvent.SWITCH_SCENE, new ObjectArray(PlayScene3.class, level));
        }
    }

    // The dialog is asynchronous: nothing is written until confirm runs, and cancel writes
    // nothing.
    private void showSaveDialog(final boolean overwrite) {
        GDXTextPrompt dialog = GDXDialogsSystem.getDialogManager().newDialog(GDXTextPrompt.class);
        dialog.setCancelButtonLabel("cancel");
        dialog.setConfirmButtonLabel("save");
        dialog.setMessage("Pick a name");
        dialog.setTitle("pick name");

        // currentLevel is only assigned by loadLevel. A level created in this session therefore
        // always starts the prompt empty.
        if (currentLevel != null && currentLevel.getName() != null) {
            dialog.setValue(currentLevel.getName());
        } else {
            dialog.setValue("");
        }

        dialog.setTextPromptListener(new TextPromptListener() {
            @Override
            public void confirm(String text) {
                // Empty or whitespace-only names are ignored without any message. Any other name
                // is stored untrimmed.
                if (text.trim().length() > 0) {
                    // A new id is a 15-character random code, lowercased. It is assigned before
                    // the write, so levelId has already changed even if the write fails.
                    if (levelId == null || !overwrite) {
                        levelId = RandomCodeGenerator.generateCode(15);
                        levelId = levelId.toLowerCase();
                    }

                    Level level = levelState.toLevel();
                    level.setId(levelId);
                    level.setName(text);
                    level.setTheme(theme);

                    // Strip the JsonValue from each object before writing, then put it back
                    Array<JsonValue> jsonStore = new Array<JsonValue>();
                    // jsonStore entry i belongs to object i, and the restore loop reads it back by
                    // the same index. The file therefore holds no prefab data; loadLevel
                    // reattaches it by object id.
                    for (int i = 0; i < level.getObjects().size; i++) {
                        jsonStore.add(level.getObjects().get(i).jsonValue);
                        level.getObjects().get(i).jsonValue = null;
                    }
                    // The file name is the level id plus ".json", relative to the working
                    // directory. Overwrite saves reuse the name; save-as saves get a fresh one.
                    Gdx.files.c("../../flavors/data/main/assets/levels/" + levelId + ".json").a(ComponentHolder.component.json().prettyPrint(level), false);
                    for (int i = 0; i < level.getObjects().size; i++) {
                        jsonStore.add(level.getObjects().get(i).jsonValue);
                        level.getObjects().get(i).jsonValue = jsonStore.get(i);
                    }
                }
            }

            @Override
            public void cancel() {
            }
        });
        dialog.build().show();
    }

    // The three handlers are registered in this order. hide passes the same three to input.b in
    // reverse order.
    @Override
    public void show() {
        input.a(this);
        input.a(stage);
        input.a(toolController);

        // Each show resets the clear color that render uses.
        ColorPalette.currentColor = ColorPalette.teal;
    }

    @Override
    public void hide() {
        input.b(toolController);
        input.b(stage);
        input.b(this);
    }

    // Background first with the HUD projection, then level objects with the world projection
    // inside the same batch run. Overlays, handles and the stage are drawn after it.
    @Override
    public void render() {
        Gdx.gl.glClearColor(ColorPalette.currentColor.red, ColorPalette.currentColor.green, ColorPalette.currentColor.blue, ColorPalette.currentColor.alpha);
        Gdx.gl.glClear(16384); // GL_COLOR_BUFFER_BIT

        // Draw the background with the HUD camera's projection
        batch.a(hudCamera.f);
        batch.a(); // ready to begin

        // the background
        if (theme == Level.Theme.woods) woodsBackground.draw(batch);
        // Themes other than woods and sky get no backdrop, only the clear color.
        if (theme == Level.Theme.sky) skyBackground.draw(batch);

        // Draw the level objects with the world camera's projection
        batch.a(camera.f);
        objectRenderer.render(batch);
        batch.b(); // finished
        overlayRenderer.render(renderer);
        selector.draw(renderer);
        gridRenderer.render(batch);

        stage.b();
        stage.a();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void dispose() {

    }

    // Returns true only for the keys handled below. Any other key is left unconsumed.
    @Override
    public boolean a(int keycode) {

        boolean consume = false;

        // Escape leaves the editor
        if (131 == keycode) {
            sceneSwitcher.fireWith(GameEvent.SWITCH_SCENE, GameScene.class);
            consume = true;
        } else if (keycode == 129) { // left control: scrolling zooms while held
            zooming = true;
            consume = true;
        } else if (keycode == 19 || keycode == 51) { // up arrow or W
            for (LevelObject object : levelState.getObjects()) {
                object.position.y++;
            }
            // Listeners are notified once per key press, after every object has moved by one unit.
            levelState.notifyListeners();
            consume = true;
        } else if (keycode == 20 || keycode == 47) { // down arrow or S
            for (LevelObject object : levelState.getObjects()) {
                object.position.y--;
            }
            levelState.notifyListeners();
            consume = true;
        } else if (keycode == 21 || keycode == 29) { // left arrow or A
            for (LevelObject object : levelState.getObjects()) {
                object.position.x--;
            }
            levelState.notifyListeners();
            consume = true;
        } else if (keycode == 22 || keycode == 32) { // right arrow or D
            for (LevelObject object : levelState.getObjects()) {
                object.position.x++;
            }
            levelState.notifyListeners();
            consume = true;
        } else if (keycode == 48) { // T cycles the theme
            // After the last theme the cycle wraps back to the first one.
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
    public boolean b(int keycode) {
        boolean consume = false;
        if (keycode == 129) { // left control
            zooming = false;
            consume = true;
        }
        return consume;
    }

    @Override
    public boolean a(char character) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {

        boolean consume = false;

        return consume;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean c(int amount) {

        // factor the amount by a constant so the zoom isn't zinging around
        float zoomBy = 0.1F * amount;

        boolean consume = false;
        if (zooming) {
            ((com.badlogic.gdx.graphics.j)camera).m += zoomBy;
            consume = true;
        }
        return consume;
    }

    // levelState is cleared before the lookup. The new id is stored even when the catalog has no
    // level for it.
    public void loadLevel(String levelId) {
        Gdx.app.c(EditorScene.class.getSimpleName(), "LOAD LEVEL : " + levelId);
        levelState.clear();
        currentLevel = levelRepository.getLevels().get(levelId);
        this.levelId = levelId;
        if (currentLevel == null) {

        }

        for (int i = 0; i < currentLevel.getObjects().size; i++) {
            LevelObject object = currentLevel.getObjects().get(i);
            // Saved files carry no prefab JSON, so each object gets it back from prefabList by its
            // id before being added.
            object.jsonValue = prefabList.getForEntityID(object.id);
            levelState.addObject(currentLevel.getObjects().get(i), false);
        }
    }

}
