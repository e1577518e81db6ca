/*
 * Builds and runs an Artemis world for one level. The constructor first has the component graph
 * fill the public fields, then registers a fixed list of systems, several of which take the
 * injected viewport, camera or sprite batch. It then builds the world, creates one entity per
 * level object plus a camera and a named level entity, and gathers the systems that handle input
 * into a private multiplexer. update runs one world process call, setInputEnabled hooks that
 * multiplexer into the injected shared one, and reaching the exit is relayed to registered
 * UpdateListener objects.
 */
package com.landaza.acorn.scene.main;

import com.artemis.BaseSystem;
import com.artemis.EntityEdit;
import com.artemis.World;
import com.artemis.WorldConfigurationBuilder;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.PlayScene;
import com.landaza.acorn.scene.play.factory.EntityFactory;
import com.landaza.acorn.scene.play.factory2.CameraFactory;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.ability.AbilityActivationSystem;
import com.landaza.acorn.scene.play.systems.ability.AbilityUseSystem;
import com.landaza.acorn.scene.play.systems.action.ActionDriverSystem;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.npc3.NpcMoveSystem;
import com.landaza.acorn.scene.play.systems.stacking.AnimationQueueSystem;
import com.landaza.acorn.scene.play.bomb.BombMorphSystem;
import com.landaza.acorn.scene.play.bomb.BombTriggerSystem;
import com.landaza.acorn.scene.play.systems.camera.CameraSystem;
import com.landaza.acorn.scene.play.systems.clock.GameClockSystem;
import com.landaza.acorn.scene.play.death.PlayerDeathSystem;
import com.landaza.acorn.scene.play.flip.FlipStartSystem;
import com.landaza.acorn.scene.play.flip.FlipSystem;
import com.landaza.acorn.scene.play.systems.follow.FollowSecondarySystem;
import com.landaza.acorn.scene.play.systems.follow.FollowTargetSystem;
import com.landaza.acorn.scene.play.follower.FollowerActiveChecker;
import com.landaza.acorn.scene.play.follower.FollowerTouchSystem;
import com.landaza.acorn.scene.play.follower.FollowerToggleSystem;
import com.landaza.acorn.scene.play.follower.LegacyStepSystem;
import com.landaza.acorn.scene.play.follower.MoveRequestSystem;
import com.landaza.acorn.scene.play.follower.PlatformSpawnSystem;
import com.landaza.acorn.scene.play.systems.frame.FrameCounterSystem;
import com.landaza.acorn.scene.play.guard.BlockerCheckSystem;
import com.landaza.acorn.scene.play.ecs.input.KeyboardInputSystem;
import com.landaza.acorn.scene.play.ecs.input.SwipeInputSystem;
import com.landaza.acorn.scene.play.ecs.level.LevelComponent;
import com.landaza.acorn.scene.play.ecs.matching.PlayerMatchSystem;
import com.landaza.acorn.scene.play.systems.morph.MorphSystem;
import com.landaza.acorn.scene.play.morph.PlatformAbilitySystem;
import com.landaza.acorn.scene.play.morph.PlatformPlaceSystem;
import com.landaza.acorn.scene.play.movement.InteractionAnimationSystem;
import com.landaza.acorn.scene.play.movement.PlayerMoveSystem;
import com.landaza.acorn.scene.play.npc.NpcPathSystem;
import com.landaza.acorn.scene.play.npc.TrapTriggerSystem;
import com.landaza.acorn.scene.play.npc2.NpcAnimationSystem;
import com.landaza.acorn.scene.play.trap.OccupancyGrid;
import com.landaza.acorn.scene.play.oscillation.OscillationSystem;
import com.landaza.acorn.scene.play.parallax.ParallaxSystem;
import com.landaza.acorn.scene.play.platform.PlatformChainSystem;
import com.landaza.acorn.scene.play.platform2.DirectionFlipSystem;
import com.landaza.acorn.scene.play.death2.PriorityTracker;
import com.landaza.acorn.scene.play.recording.CommandRecorder;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.spawn.ObjectRemovalSystem;
import com.landaza.acorn.scene.play.render.SpriteRenderSystem;
import com.landaza.acorn.scene.play.replay.ExitReachedNotifier;
import com.landaza.acorn.scene.play.replay.PositionSync;
import com.landaza.acorn.scene.play.replay.ReplaySystem;
import com.landaza.acorn.scene.play.replay.TurnController;
import com.landaza.acorn.scene.play.systems.restart.RestartSystem;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.systems.trap.TrapResetSystem;
import com.landaza.acorn.scene.play.systems.trap.TrapSpawnSystem;
import com.landaza.acorn.scene.play.strategy.FixedTimestepStrategy;
import com.landaza.acorn.scene.play.systems.sway.SwaySystem;
import com.landaza.acorn.scene.play.toggle.AnimationResetSystem;
import com.landaza.acorn.scene.play.toggle.PointerSystem;
import com.landaza.acorn.scene.play.toggle.ToggleSystem;
import com.landaza.acorn.scene.play.trap2.TrapCycleSystem;
import com.landaza.acorn.scene.play.trap2.TrapKillSystem;
import com.landaza.acorn.scene.play.treadmill.TreadmillSpawnSystem;
import com.landaza.acorn.scene.play.systems.turn.TurnCounterSystem;
import com.landaza.acorn.scene.play.tutorial.TutorialSolutionSystem;
import world.config.GameWorldConfigurationBuilder;

/**
 * Creates an Artemis World to play the specified level.
 */
public class LevelPlayScene implements PlayScene, ExitReachedNotifier.ExitListener {

    /**
     * Public fields set by ComponentHolder injection in the constructor; they are null until that
     * call, which is why it runs before any system is built.
     */
    public Camera camera;
    public Viewport viewport;
    public Camera uiCamera;
    public Viewport uiViewport;
    public SpriteBatch spriteBatch;
    public TextureAtlas backgroundRegion;
    public TextureAtlas foregroundRegion;
    public TextureAtlas overlayRegion;
    /**
     * Turns level objects into entities; its init is called once, after all of them exist.
     */
    public EntityFactory levelRenderer;
    /**
     * Shared input multiplexer from the injector; setInputEnabled attaches this scene's own
     * multiplexer to it or detaches it.
     */
    public InputMultiplexer inputProcessor;

    private Level level;
    private final PrefabList prefabList;
    private World world;
    /**
     * Holds only the systems of this world that implement InputProcessor, in the world's system
     * order.
     */
    private InputMultiplexer inputMultiplexer = new InputMultiplexer();
    /**
     * Kept so setCameraPosition can reach the camera owned by this CameraSystem instance after the
     * world is built.
     */
    private CameraSystem spawnSystem;
    /**
     * Listeners told when the exit is reached; entries are never removed here, and adding the same
     * listener twice makes it run twice.
     */
    private Array<UpdateListener> updateListeners = new Array<UpdateListener>();

    public LevelPlayScene(Level level, PrefabList prefabList) {
        // A null level is rejected up front because the log line and the entity loop below
        // dereference it.
        if (level == null)
            throw new RuntimeException("level may not be null");
        this.level = level;
        this.prefabList = prefabList;
        Gdx.app.log(LevelPlayScene.class.getSimpleName(),
                "Building level: " + this.level.getName() + " (" + this.level.getId() + ")");

        // Must run before the systems are created: TutorialSolutionSystem, the touch, pointer,
        // swipe and placement systems and SpriteRenderSystem receive viewport, uiViewport,
        // spriteBatch and camera as they are at construction, so injecting later would hand them
        // nulls; levelRenderer is also used further down.
        ComponentHolder.component.inject(this); // inject this

        // Artemis World config
        WorldConfigurationBuilder config = new GameWorldConfigurationBuilder();
        config.register(new FixedTimestepStrategy(40));
        spawnSystem = new CameraSystem();
        // Reports reaching the exit back to this scene
        ExitReachedNotifier exitNotifier = new ExitReachedNotifier();
        // The scene listens to the notifier so onExitReached can pass the event on to
        // UpdateListener objects.
        exitNotifier.addExitListener(this);
        // This is the order in which systems are registered with the world, and so also the order
        // in which input processors are collected further down. Three classes share the simple
        // name NpcMoveSystem, so two of them are written with fully qualified names to tell them
        // apart.
        config.with(
            new EntityNameRegistry(),
            new FollowerActiveChecker(),
            new LifetimeSystem(),
            new TurnCounterSystem(),
            new FlipStartSystem(),
            new AnimationResetSystem(),
            new InteractionAnimationSystem(),
            new DirectionFlipSystem(),
            spawnSystem,
            new GameClockSystem(),
            new CommandRecorder(),
            new FrameCounterSystem(),
            new PriorityTracker(),
            new RestartSystem(),
            new LegacyStepSystem(),
            new TutorialSolutionSystem(level, viewport, uiViewport),
            new ObjectRemovalSystem(),
            new SoundSystem(ComponentHolder.component.audio()),
            new ActionSequencer(),
            new FlipSystem(),
            new MorphSystem(),
            new PlayerMoveSystem(),
            new PlayerDeathSystem(),
            new MoveRequestSystem(),
            new PlatformChainSystem(),
            new com.landaza.acorn.scene.play.systems.npc2.NpcMoveSystem(),
            new NpcPathSystem(),
            new TrapTriggerSystem(),
            new com.landaza.acorn.scene.play.systems.npc.NpcMoveSystem(),
            new TreadmillSpawnSystem(),
            new NpcAnimationSystem(),
            new TrapCycleSystem(),
            new TrapKillSystem(),
            new TrapSpawnSystem(),
            new TrapResetSystem(),
            new BombTriggerSystem(),
            new OccupancyGrid(),
            new NpcMoveSystem(),
            new AbilityActivationSystem(),
            new AnimationQueueSystem(),
            new PlayerMatchSystem(),
            new ActionDriverSystem(),
            new PlatformSpawnSystem(),
            new BlockerCheckSystem(),
            new ReplaySystem(level),
            new TurnController(),
            new PositionSync(),
            exitNotifier,
            new AbilityUseSystem(),
            new PlatformAbilitySystem(),
            new com.landaza.acorn.scene.play.morph2.MorphSystem(),
            new BombMorphSystem(),
            new FollowerToggleSystem(),
            new ToggleSystem(),
            new FollowerTouchSystem(viewport),
            new PointerSystem(viewport),
            new PlatformPlaceSystem(viewport),
            new KeyboardInputSystem(),
            new SwipeInputSystem(viewport),
            new FollowTargetSystem(),
            new FollowSecondarySystem(),
            new SwaySystem(),
            new OscillationSystem(),
            new ParallaxSystem(),
            new SpriteRenderSystem(spriteBatch, camera)
        );
        // Building here makes every registered system available through world.getSystems and
        // getSystem below.
        world = new World(config.build());

        // Create the level
        for (int i = 0; i < this.level.getObjects().size; i++) {
            LevelObject object = this.level.getObjects().get(i);
            levelRenderer.createEntity(object, world, this.level.getTheme());
        }
        // Called once, after every level object has its entity.
        levelRenderer.init();

        // The camera entity is added after the level entities.
        CameraFactory.createCamera(world);

        // Extract input processors from systems and add them to inputMultiplexer.
        ImmutableBag<BaseSystem> systems = world.getSystems();
        // Every system that also implements InputProcessor is added; because the multiplexer
        // offers each event to processors in order and stops at the first that returns true,
        // systems earlier in the list above get input first.
        for (int i = 0; i < systems.size(); i++) {
            BaseSystem system = systems.get(i);
            if (system instanceof InputProcessor)
                inputMultiplexer.addProcessor((InputProcessor)system);
        }

        // Create the level entity and register it as "LEVEL"
        EntityEdit levelEdit = world.edit(world.create());
        levelEdit.create(LevelComponent.class).level = level;
        // getSystem finds a registry here because an EntityNameRegistry is included in the system
        // list.
        EntityNameRegistry registry = world.getSystem(EntityNameRegistry.class);
        registry.registerId("LEVEL", levelEdit.getEntityId());
    }

    @Override
    public Level getLevel() {
        return level;
    }

    @Override
    public void update() {
        // One call runs one world process pass, which runs the registered systems through the
        // strategy registered on the config.
        world.process();
    }

    /**
     * resize, start, stop and setShadowsEnabled have no effect for this scene.
     */
    @Override
    public void resize(int w, int h) {
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setInputEnabled(boolean enable) {
        // The whole private multiplexer is added or removed as a single processor of the shared
        // one, so all system input processors switch on or off together.
        if (enable) inputProcessor.addProcessor(inputMultiplexer);
        else inputProcessor.removeProcessor(inputMultiplexer);
    }

    @Override
    public void setShadowsEnabled(boolean enable) {

    }

    @Override
    public void setCameraPosition(float x, float y) {
        // Moves the CameraSystem's camera directly, with z fixed at 0.
        spawnSystem.getCamera().position.set(x, y, 0.0F);
    }

    @Override
    public void onExitReached() {
        // Listeners run in the order they were added.
        for (int i = 0; i < updateListeners.size; i++) {
            updateListeners.get(i).onUpdate();
        }
    }

    public void addUpdateListener(UpdateListener listener) {
        updateListeners.add(listener);
    }

    /**
     * In this class onUpdate is called only from onExitReached.
     */
    public static interface UpdateListener {
        void onUpdate();
    }

    @Override
    public void dispose() {
        // Releases the Artemis world; injected fields such as the sprite batch are not disposed
        // here.
        world.dispose();
    }
}
