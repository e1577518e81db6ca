/*
 * Builds one level as an Artemis world and runs it. The constructor first has dependencies
 * injected into its public fields. It then registers a long, ordered list of systems and builds
 * the world. Next it creates one entity per level object, a camera entity, and a named entity that
 * holds the level. Systems that also implement InputProcessor are gathered into one private
 * multiplexer, which setInputEnabled adds to or removes from the shared inputManager. After
 * construction, update() advances the world, the other methods forward to systems kept as fields,
 * and dispose() releases the world.
 */
package com.landaza.acorn.scene.play;

import com.artemis.BaseSystem;
import com.artemis.EntityEdit;
import com.artemis.World;
import com.artemis.WorldConfigurationBuilder;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.factory.EntityFactory;
import com.landaza.acorn.scene.play.factory2.CameraFactory;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.ability.AbilityActivationSystem;
import com.landaza.acorn.scene.play.systems.ability.AbilityButtonSystem;
import com.landaza.acorn.scene.play.systems.ability.AbilityUseSystem;
import com.landaza.acorn.scene.play.systems.ability.PickupSystem;
import com.landaza.acorn.scene.play.systems.ability.PlayerProximitySystem;
import com.landaza.acorn.scene.play.systems.action.ActionDriverSystem;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.animation.AnimationSystem;
import com.landaza.acorn.scene.play.guard.BlockerCheckSystem;
import com.landaza.acorn.scene.play.bomb.BombExplodeSystem;
import com.landaza.acorn.scene.play.bomb.BombMorphSystem;
import com.landaza.acorn.scene.play.bomb.BombTriggerSystem;
import com.landaza.acorn.scene.play.systems.camera.CameraSystem;
import com.landaza.acorn.scene.play.systems.clock.GameClockSystem;
import com.landaza.acorn.scene.play.death2.DeathSystem;
import com.landaza.acorn.scene.play.death2.PriorityTracker;
import com.landaza.acorn.scene.play.exit.ExitSequenceSystem;
import com.landaza.acorn.scene.play.exit.ExitSpawnSystem;
import com.landaza.acorn.scene.play.systems.expiry.ExpirySystem;
import com.landaza.acorn.scene.play.fade.FadeSystem;
import com.landaza.acorn.scene.play.fadeout.FadeOutSystem;
import com.landaza.acorn.scene.play.flip.FlipStartSystem;
import com.landaza.acorn.scene.play.flip.FlipSystem;
import com.landaza.acorn.scene.play.systems.follow.FollowSecondarySystem;
import com.landaza.acorn.scene.play.systems.follow.FollowTargetSystem;
import com.landaza.acorn.scene.play.follower.FollowerActiveChecker;
import com.landaza.acorn.scene.play.follower.FollowerToggleSystem;
import com.landaza.acorn.scene.play.follower.FollowerTouchSystem;
import com.landaza.acorn.scene.play.follower.MoveEndSystem;
import com.landaza.acorn.scene.play.follower.MoveRequestSystem;
import com.landaza.acorn.scene.play.follower.OrphanCleanupSystem;
import com.landaza.acorn.scene.play.follower.PlatformSpawnSystem;
import com.landaza.acorn.scene.play.systems.frame.FrameCounterSystem;
import com.landaza.acorn.scene.play.trap.OccupancyGrid;
import com.landaza.acorn.scene.play.ecs.movement.IdleWalkAnimationSystem;
import com.landaza.acorn.scene.play.ecs.input.KeyboardInputSystem;
import com.landaza.acorn.scene.play.ecs.input.SwipeInputSystem;
import com.landaza.acorn.scene.play.ecs.level.LevelComponent;
import com.landaza.acorn.scene.play.ecs.matching.PlayerMatchSystem;
import com.landaza.acorn.scene.play.systems.morph.MorphSystem;
import com.landaza.acorn.scene.play.morph.PlatformAbilitySystem;
import com.landaza.acorn.scene.play.morph.PlatformPlaceSystem;
import com.landaza.acorn.scene.play.movement.ActiveFlagSystem;
import com.landaza.acorn.scene.play.movement.MoveAnimationSystem;
import com.landaza.acorn.scene.play.movement.PlayerMoveSystem;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.npc.NpcIdleAnimationSystem;
import com.landaza.acorn.scene.play.npc.NpcPathSystem;
import com.landaza.acorn.scene.play.npc.NpcWakeAnimationSystem;
import com.landaza.acorn.scene.play.npc.TrapAnimationSystem;
import com.landaza.acorn.scene.play.npc.TrapTriggerSystem;
import com.landaza.acorn.scene.play.systems.npc2.NpcMoveSystem;
import com.landaza.acorn.scene.play.oscillation.OscillationSystem;
import com.landaza.acorn.scene.play.parallax.ParallaxSystem;
import com.landaza.acorn.scene.play.platform.PlatformChainSystem;
import com.landaza.acorn.scene.play.platform.PlatformMoveSystem;
import com.landaza.acorn.scene.play.platform2.DirectionFlipSystem;
import com.landaza.acorn.scene.play.death.PlayerDeathSystem;
import com.landaza.acorn.scene.play.systems.stacking.AnimationQueueSystem;
import com.landaza.acorn.scene.play.spawn.TimedRemovalSystem;
import com.landaza.acorn.scene.play.render.DisplacementApplier;
import com.landaza.acorn.scene.play.render.InterpolationSystem;
import com.landaza.acorn.scene.play.render.SpriteRenderSystem;
import com.landaza.acorn.scene.play.systems.restart.RestartSystem;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.systems.sway.SwaySystem;
import com.landaza.acorn.scene.play.strategy.FixedTimestepStrategy;
import com.landaza.acorn.scene.play.toggle.PointerSystem;
import com.landaza.acorn.scene.play.toggle.ToggleSystem;
import com.landaza.acorn.scene.play.systems.trap.TrapResetSystem;
import com.landaza.acorn.scene.play.systems.trap.TrapSpawnSystem;
import com.landaza.acorn.scene.play.systems.trap.TrapSystem;
import com.landaza.acorn.scene.play.treadmill.TreadmillActionSystem;
import com.landaza.acorn.scene.play.treadmill.TreadmillSpawnSystem;
import com.landaza.acorn.scene.play.systems.turn.TurnCounterSystem;
import com.landaza.acorn.scene.play.tutorial.TutorialActionSystem;
import com.landaza.acorn.scene.play.tutorial.TutorialSolutionSystem;
import com.landaza.acorn.scene.play.systems.movement.GridMoveSystem;
import com.landaza.acorn.scene.play.systems.movement.TweenSystem;

public class PlaySceneImpl implements PlayScene {

    /**
     * PlaySceneMembersInjector.injectMembers assigns each of these public fields from its own
     * provider, so they hold null until the constructor's inject call has run.
     */
    public Camera camera;
    public Viewport viewport;
    public Camera uiCamera;
    public Viewport uiViewport;
    public SpriteBatch spriteBatch;
    public ShapeRenderer shapeRenderer;
    public TextureAtlas gameAtlas;
    public TextureAtlas uiAtlas;
    public TextureAtlas hudAtlas;
    public EntityFactory entityFactory;
    public EventDispatcher<GameEvent> eventBus;
    /**
     * This shared multiplexer is supplied by injection; this scene only ever adds or removes its
     * own inputHandlers in it, never individual systems.
     */
    public InputMultiplexer inputManager;

    /**
     * Holds every world system that implements InputProcessor, in the world's system order;
     * because it is itself an InputProcessor, the whole set is attached or detached as a single
     * entry.
     */
    private InputMultiplexer inputHandlers = new InputMultiplexer();
    /**
     * True exactly while inputHandlers is registered in inputManager, so repeated setInputEnabled
     * calls with the same value neither add the multiplexer twice nor remove it when it is absent.
     */
    private boolean inputAttached = false;

    /**
     * Set once from the non-null constructor argument; getLevel returns it, and it is also stored
     * in the LevelComponent of the entity named LEVEL.
     */
    private Level level;
    private final PrefabList prefabs;
    /**
     * Kept so setCameraPosition can reach this system's camera; the same instance is added to the
     * world at its own point in the system list.
     */
    private CameraSystem cameraSystem;
    /**
     * start() and stop() send requests to this instance, which is the same object the world
     * processes.
     */
    private final ActiveFlagSystem activeFlagSystem;
    /**
     * resize() passes the screen size to this registered instance.
     */
    private final ExitSpawnSystem exitSpawnSystem;
    /**
     * setShadowsEnabled() switches playback on this same registered instance.
     */
    private final TutorialSolutionSystem tutorialSolutionSystem;

    /**
     * Assigned once the builder is complete; update(), dispose() and the entity creation in the
     * constructor all go through it.
     */
    private World world;

    /**
     * A null level throws RuntimeException before logging, injection or world building happens;
     * prefabs is stored without any check.
     */
    public PlaySceneImpl(Level level, PrefabList prefabs) {
        if (level == null)
            throw new RuntimeException("level may not be null");

        this.level = level;
        this.prefabs = prefabs;

        // Logs under the class's simple name as tag, using name and id of the level already known
        // to be non-null.
        Gdx.app.log(PlaySceneImpl.class.getSimpleName(), "Building level: " + this.level.getName() + " (" + this.level.getId() + ")");

        // This must run before any system is built. viewport, uiViewport, spriteBatch, camera and
        // entityFactory are only set by injection, and several constructors below take them.
        ComponentHolder.component.inject(this);

        WorldConfigurationBuilder worldBuilder = new world.config.GameWorldConfigurationBuilder();

        // Uses register rather than with, so it is not one of the world's systems and is not seen
        // by the InputProcessor loop below.
        worldBuilder.register(new FixedTimestepStrategy(40));

        // Created here but handed to the builder later, so its processing position comes from that
        // later with() call, not from this line.
        cameraSystem = new CameraSystem();

        // Registered first; the constructor's last step fetches it with world.getSystem to attach
        // the name LEVEL to the level entity.
        worldBuilder.with(new EntityNameRegistry());

        // Artemis processes systems in the order they are passed to with() unless priorities are
        // set, so moving any line in this list changes when that system runs within a frame.
        worldBuilder.with(new FollowerActiveChecker());
        worldBuilder.with(new FlipStartSystem());
        worldBuilder.with(new OrphanCleanupSystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.movement.InteractionAnimationSystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.toggle.AnimationResetSystem());

        // Stored in a field before registration so start() and stop() act on the very instance the
        // world runs.
        activeFlagSystem = new ActiveFlagSystem();
        worldBuilder.with(activeFlagSystem);
        worldBuilder.with(new TurnCounterSystem());
        worldBuilder.with(new ExpirySystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.hazard.DelayedMoveSystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.hazard.KillOnPlayerSystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.hazard.ResetTriggerSystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.hazard.TriggerSystem());

        worldBuilder.with(new LifetimeSystem());

        worldBuilder.with(new AbilityButtonSystem());
        worldBuilder.with(new PlayerProximitySystem());

        // Same pattern as activeFlagSystem: the field and the registered system are one object, so
        // resize() reaches the running system.
        exitSpawnSystem = new ExitSpawnSystem();
        worldBuilder.with(exitSpawnSystem);

        worldBuilder.with(new DirectionFlipSystem());

        worldBuilder.with(cameraSystem);

        worldBuilder.with(new GameClockSystem());

        worldBuilder.with(new com.landaza.acorn.scene.play.recording.CommandRecorder());
        worldBuilder.with(new FrameCounterSystem());
        worldBuilder.with(new PriorityTracker());

        worldBuilder.with(new RestartSystem());

        worldBuilder.with(new com.landaza.acorn.scene.play.follower.LegacyStepSystem());

        // Its constructor reads viewport and uiViewport, which hold values here only because
        // injection already ran; it also receives the level itself.
        tutorialSolutionSystem = new TutorialSolutionSystem(level, viewport, uiViewport);
        worldBuilder.with(tutorialSolutionSystem);

        worldBuilder.with(new TimedRemovalSystem());
        // The audio manager is taken straight from the component here, not from an injected field.
        worldBuilder.with(new SoundSystem(ComponentHolder.component.audioManager()));

        worldBuilder.with(new ActionSequencer());

        worldBuilder.with(new FlipSystem());
        worldBuilder.with(new MorphSystem());
        worldBuilder.with(new PlayerMoveSystem());

        worldBuilder.with(new PlayerDeathSystem());
        worldBuilder.with(new MoveRequestSystem());
        worldBuilder.with(new PlatformChainSystem());
        worldBuilder.with(new TreadmillSpawnSystem());
        worldBuilder.with(new NpcMoveSystem());
        worldBuilder.with(new NpcPathSystem());
        worldBuilder.with(new TrapTriggerSystem());
        // Fully qualified names here and below keep classes that share a simple name apart
        // (NpcMoveSystem, TrapAnimationSystem, TrapSpawnSystem, PlatformMoveSystem, MorphSystem);
        // each is a distinct class and a separate system.
        worldBuilder.with(new com.landaza.acorn.scene.play.systems.npc.NpcMoveSystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.npc2.NpcAnimationSystem());

        worldBuilder.with(new com.landaza.acorn.scene.play.trap2.TrapCycleSystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.trap2.TrapKillSystem());
        worldBuilder.with(new TrapSpawnSystem());
        worldBuilder.with(new TrapResetSystem());
        worldBuilder.with(new BombTriggerSystem());

        worldBuilder.with(new OccupancyGrid());
        worldBuilder.with(new com.landaza.acorn.scene.play.npc3.NpcMoveSystem());


        worldBuilder.with(new AbilityActivationSystem());
        worldBuilder.with(new AnimationQueueSystem());
        worldBuilder.with(new PlayerMatchSystem());
        worldBuilder.with(new ActionDriverSystem());

        worldBuilder.with(new PlatformSpawnSystem());
        worldBuilder.with(new BlockerCheckSystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.trap.TrapSpawnSystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.trap.TrapAnimationSystem());
        worldBuilder.with(new TrapAnimationSystem());
        worldBuilder.with(new NpcIdleAnimationSystem());
        worldBuilder.with(new NpcWakeAnimationSystem());
        worldBuilder.with(new MoveAnimationSystem());
        worldBuilder.with(new IdleWalkAnimationSystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.trap2.TrapAnimationSystem());

        worldBuilder.with(new PlatformMoveSystem());
        worldBuilder.with(new TrapSystem());
        worldBuilder.with(new BombExplodeSystem());
        worldBuilder.with(new PickupSystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.platform2.PlatformMoveSystem());

        worldBuilder.with(new MoveEndSystem());
        worldBuilder.with(new DeathSystem());

        worldBuilder.with(new TutorialActionSystem());
        worldBuilder.with(new TreadmillActionSystem());
        worldBuilder.with(new AbilityUseSystem());
        worldBuilder.with(new PlatformAbilitySystem());
        worldBuilder.with(new com.landaza.acorn.scene.play.morph2.MorphSystem());
        worldBuilder.with(new BombMorphSystem());
        worldBuilder.with(new FollowerToggleSystem());

        worldBuilder.with(new ToggleSystem());

        // This and the next three systems take the injected world viewport; any that implement
        // InputProcessor are picked up by the loop after world creation.
        worldBuilder.with(new FollowerTouchSystem(viewport));

        worldBuilder.with(new PointerSystem(viewport));
        worldBuilder.with(new PlatformPlaceSystem(viewport));

        worldBuilder.with(new KeyboardInputSystem());

        worldBuilder.with(new SwipeInputSystem(viewport));

        worldBuilder.with(new TweenSystem());
        worldBuilder.with(new GridMoveSystem());
        worldBuilder.with(new AnimationSystem());

        worldBuilder.with(new InterpolationSystem());

        worldBuilder.with(new FollowTargetSystem());
        worldBuilder.with(new DisplacementApplier());
        worldBuilder.with(new FollowSecondarySystem());

        worldBuilder.with(new SwaySystem());
        worldBuilder.with(new OscillationSystem());
        worldBuilder.with(new FadeSystem());
        worldBuilder.with(new ExitSequenceSystem());

        worldBuilder.with(new ParallaxSystem());
        worldBuilder.with(new FadeOutSystem());

        // Added last and given the injected batch and camera, so under registration order it draws
        // after every other system has run in the frame.
        worldBuilder.with(new SpriteRenderSystem(spriteBatch, camera));

        // Builds the world from the finished configuration; systems cannot be added after this,
        // and all entity creation below needs the world.
        world = new World(worldBuilder.build());

	    // Creates one entity per level object, in the order the level stores them, passing the
	    // level's theme each time; an empty object list creates none.
	    for (int i=0; i<this.level.getObjects().size; i++) {
		    LevelObject object = this.level.getObjects().get(i);
		    entityFactory.createEntity(object, world, this.level.getTheme());
	    }
        // Called only after every level entity exists.
        entityFactory.init();

	    // The camera entity is created after all level entities and after entityFactory.init().
	    CameraFactory.createCamera(world);

        // Every system that also handles input is collected into the scene's input handlers.
        ImmutableBag<BaseSystem> systems = world.getSystems();
        // inputHandlers keeps the order of world.getSystems(); libGDX's InputMultiplexer offers an
        // event to processors in that order and stops at the first that returns true, so earlier
        // systems get the first claim.
        for (int i=0; i<systems.size(); i++) {
            BaseSystem system = systems.get(i);
            if (system instanceof InputProcessor)
                inputHandlers.addProcessor((InputProcessor) system);
        }

        // Entity carrying the level, registered under the name "LEVEL".
        EntityEdit edit = world.edit(world.create());
        // The component holds the same Level object that getLevel returns.
        edit.create(LevelComponent.class).level = level;
        world.getSystem(EntityNameRegistry.class).registerId("LEVEL", edit.getEntityId());
    }

    @Override
    public Level getLevel() {
        return level;
    }

    @Override
    public void update() {
        // Each call is exactly one world.process(); the scene does no timing or frame skipping of
        // its own.
        world.process();
    }

    @Override
    public void setCameraPosition(float x, float y) {
        // Moves the camera returned by cameraSystem and sets z to 0; the injected camera field is
        // not touched here.
        cameraSystem.getCamera().position.set(x, y, 0);
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        // Attaches only when enabling while detached; the flag is set before the add.
        if (enabled && !inputAttached) {
            inputAttached = true;
            inputManager.addProcessor(inputHandlers);
        }
        // Detaches only when currently attached, then clears the flag, so disabling twice does
        // nothing.
        if (!enabled && inputAttached) {
            inputManager.removeProcessor(inputHandlers);
            inputAttached = false;
        }
    }

    @Override
    public void setShadowsEnabled(boolean enabled) {
        // Forwards to the TutorialSolutionSystem instance held as tutorialSolutionSystem.
        if (enabled)
            tutorialSolutionSystem.enablePlayback();
        else
            tutorialSolutionSystem.disablePlayback();
    }

    @Override
    public void resize(int width, int height) {
        // Only passes the size to exitSpawnSystem; no viewport is updated here.
        exitSpawnSystem.setOffset(width, height);
    }

    @Override
    public void start() {
        // start() and stop() only place requests on activeFlagSystem.
        activeFlagSystem.requestSet();
    }

    @Override
    public void stop() {
        activeFlagSystem.requestClear();
    }

    @Override
    public void dispose() {
        // Only the world is disposed; the injected batch, shape renderer and atlases are not
        // disposed here.
        if (world != null)
            world.dispose();
    }
}
