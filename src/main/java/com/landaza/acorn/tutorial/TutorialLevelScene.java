/*
 * Builds and runs a self-contained Artemis ECS world that plays one tutorial level inside a popup.
 * The constructor does all the work in a fixed order: it gets its rendering and factory fields
 * injected, registers the systems, builds the world, turns each level object into an entity,
 * schedules the tutorial script, places the camera at a height derived from levelOffset, collects
 * every system that is also an InputProcessor into a private multiplexer, and adds a named entity
 * holding the Level. After that, update() advances the world one process() call at a time and
 * dispose() tears it down; start, stop, resize, setInputEnabled and setShadowsEnabled do nothing.
 */
package com.landaza.acorn.tutorial;

import com.artemis.BaseSystem;
import com.artemis.EntityEdit;
import com.artemis.World;
import com.artemis.WorldConfigurationBuilder;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.main.LevelPlayScene;
import com.landaza.acorn.scene.play.PlayScene;
import com.landaza.acorn.scene.play.factory2.CameraFactory;
import com.landaza.acorn.scene.play.factory.EntityFactory;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.ability.AbilityActivationSystem;
import com.landaza.acorn.scene.play.systems.ability.AbilityUseSystem;
import com.landaza.acorn.scene.play.systems.ability.PickupSystem;
import com.landaza.acorn.scene.play.systems.action.ActionDriverSystem;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.animation.AnimationSystem;
import com.landaza.acorn.scene.play.bomb.BombExplodeSystem;
import com.landaza.acorn.scene.play.bomb.BombMorphSystem;
import com.landaza.acorn.scene.play.bomb.BombTriggerSystem;
import com.landaza.acorn.scene.play.systems.camera.CameraSystem;
import com.landaza.acorn.scene.play.systems.clock.GameClockSystem;
import com.landaza.acorn.scene.play.death2.DeathSystem;
import com.landaza.acorn.scene.play.death2.PriorityTracker;
import com.landaza.acorn.scene.play.platform2.DirectionFlipSystem;
import com.landaza.acorn.scene.play.systems.follow.FollowSecondarySystem;
import com.landaza.acorn.scene.play.systems.follow.FollowTargetSystem;
import com.landaza.acorn.scene.play.systems.frame.FrameCounterSystem;
import com.landaza.acorn.scene.play.ecs.movement.IdleWalkAnimationSystem;
import com.landaza.acorn.scene.play.ecs.level.LevelComponent;
import com.landaza.acorn.scene.play.ecs.matching.PlayerMatchSystem;
import com.landaza.acorn.scene.play.systems.morph.MorphSystem;
import com.landaza.acorn.scene.play.follower.FollowerToggleSystem;
import com.landaza.acorn.scene.play.follower.LegacyStepSystem;
import com.landaza.acorn.scene.play.follower.MoveEndSystem;
import com.landaza.acorn.scene.play.follower.MoveRequestSystem;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.npc2.NpcAnimationSystem;
import com.landaza.acorn.scene.play.systems.npc.NpcMoveSystem;
import com.landaza.acorn.scene.play.oscillation.OscillationSystem;
import com.landaza.acorn.scene.play.parallax.ParallaxSystem;
import com.landaza.acorn.scene.play.npc.NpcPathSystem;
import com.landaza.acorn.scene.play.morph.PlatformAbilitySystem;
import com.landaza.acorn.scene.play.platform.PlatformChainSystem;
import com.landaza.acorn.scene.play.movement.PlayerMoveSystem;
import com.landaza.acorn.scene.play.death.PlayerDeathSystem;
import com.landaza.acorn.scene.play.systems.stacking.AnimationQueueSystem;
import com.landaza.acorn.scene.play.recording.CommandRecorder;
import com.landaza.acorn.scene.play.spawn.TimedRemovalSystem;
import com.landaza.acorn.scene.play.render.SpriteRenderSystem;
import com.landaza.acorn.scene.play.systems.restart.RestartSystem;
import com.landaza.acorn.scene.play.tutorial.TutorialSolutionSystem;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.systems.trap.TrapResetSystem;
import com.landaza.acorn.scene.play.systems.trap.TrapSpawnSystem;
import com.landaza.acorn.scene.play.strategy.FixedTimestepStrategy;
import com.landaza.acorn.scene.play.systems.sway.SwaySystem;
import com.landaza.acorn.scene.play.trap2.TrapCycleSystem;
import com.landaza.acorn.scene.play.trap2.TrapKillSystem;
import com.landaza.acorn.scene.play.tutorial2.TutorialScriptSystem;
import com.landaza.acorn.scene.play.systems.movement.TweenSystem;

public class TutorialLevelScene implements PlayScene {

	/**
	 * Never null once the constructor returns, since a null level is rejected before it is stored.
	 */
	private Level level;
	private final PrefabList prefabs;
	private World world;
	/**
	 * The CameraSystem added to the world, kept so setCameraPosition can move its camera without
	 * looking the system up.
	 */
	private CameraSystem tutorialSystem;
	/**
	 * The screen-space y passed in; only read while the constructor places the camera.
	 */
	private float levelOffset;
	
	/**
	 * These public fields are read inside the constructor (viewport, hudViewport, spriteBatch,
	 * camera, hudListener), so they must already be filled by the inject call made there before
	 * the world is built.
	 */
	public Camera camera;
	public Viewport viewport;
	public Camera hudCamera;
	public Viewport hudViewport;
	public SpriteBatch spriteBatch;
	public TextureAtlas background;
	public TextureAtlas foreground;
	public TextureAtlas overlay;
	public EntityFactory hudListener;
	public InputMultiplexer input;

	/**
	 * Receives every world system that implements InputProcessor, in the world's system order;
	 * InputMultiplexer offers each event to its processors in that order until one returns true.
	 */
	private InputMultiplexer inputMultiplexer = new InputMultiplexer();
	
	/**
	 * Builds a world holding the objects of the given level.
	 * @param level
	 * @param prefabs
	 * @param levelOffset
	 */
	public TutorialLevelScene(Level level, PrefabList prefabs, float levelOffset){
		// Checked before anything is logged or built, since the log line and the entity loop both
		// dereference level; prefabs is stored without a check.
		if(level == null){
			throw new RuntimeException("level may not be null");
		}
		this.levelOffset = levelOffset;
		this.level = level;
		this.prefabs = prefabs;
		Gdx.app.log(LevelPlayScene.class.getSimpleName(), "Building tutorial level: " + this.level.getName() + " (" + this.level.getId() + ")");
		
		// apply dependencies
		ComponentHolder.component.inject(this);
		
		// --- make world
		WorldConfigurationBuilder worldBuilder = new world.config.GameWorldConfigurationBuilder();
		// Registered with the builder as an object rather than added with with(), so it is not one
		// of the world's systems.
		worldBuilder.register(new FixedTimestepStrategy(40));
		
		// Created on its own line because the scene keeps this exact instance for
		// setCameraPosition.
		tutorialSystem = new CameraSystem();
		TutorialScriptSystem scriptSystem = new TutorialScriptSystem(this);
		
		// Added first, so it comes before every other system in the world's system order; it was
		// built with the scene itself as its argument.
		worldBuilder.with(scriptSystem);
		worldBuilder.with(new EntityNameRegistry());
		// Systems the ones below are wired with; a world cannot be built without them.
		worldBuilder.with(new com.landaza.acorn.scene.play.follower.FollowerActiveChecker());
		worldBuilder.with(new com.landaza.acorn.scene.play.movement.InteractionAnimationSystem());
		worldBuilder.with(new com.landaza.acorn.scene.play.systems.turn.TurnCounterSystem());
		worldBuilder.with(new com.landaza.acorn.scene.play.trap.OccupancyGrid());
		worldBuilder.with(new com.landaza.acorn.scene.play.morph2.MorphSystem());
		worldBuilder.with(new LifetimeSystem());
		worldBuilder.with(new DirectionFlipSystem());
		worldBuilder.with(tutorialSystem);
		worldBuilder.with(new GameClockSystem());
		worldBuilder.with(new CommandRecorder());
		worldBuilder.with(new FrameCounterSystem());
		worldBuilder.with(new PriorityTracker());
		worldBuilder.with(new RestartSystem());
		worldBuilder.with(new LegacyStepSystem());
		// Reads viewport and hudViewport at this point, which only holds values because the inject
		// call above has already run.
		worldBuilder.with(new TutorialSolutionSystem(this.level, viewport, hudViewport));
		worldBuilder.with(new TimedRemovalSystem());
		// The audio dependency comes straight from the component instead of from an injected
		// field.
		worldBuilder.with(new SoundSystem(ComponentHolder.component.audio()));
		worldBuilder.with(new ActionSequencer());
		worldBuilder.with(new PlatformChainSystem());
		worldBuilder.with(new PlayerMoveSystem());
		worldBuilder.with(new PlayerDeathSystem());
		worldBuilder.with(new MoveRequestSystem());
		worldBuilder.with(new NpcMoveSystem());
		worldBuilder.with(new NpcAnimationSystem());
		worldBuilder.with(new TrapCycleSystem());
		worldBuilder.with(new TrapKillSystem());
		worldBuilder.with(new TrapSpawnSystem());
		worldBuilder.with(new TrapResetSystem());
		worldBuilder.with(new BombTriggerSystem());
		worldBuilder.with(new NpcPathSystem());
		worldBuilder.with(new AbilityActivationSystem());
		worldBuilder.with(new AnimationQueueSystem());
		worldBuilder.with(new PlayerMatchSystem());
		worldBuilder.with(new ActionDriverSystem());
		worldBuilder.with(new IdleWalkAnimationSystem());
		worldBuilder.with(new BombExplodeSystem());
		worldBuilder.with(new PickupSystem());
		worldBuilder.with(new MoveEndSystem());
		worldBuilder.with(new DeathSystem());
		worldBuilder.with(new AbilityUseSystem());
		worldBuilder.with(new PlatformAbilitySystem());
		worldBuilder.with(new MorphSystem());
		worldBuilder.with(new BombMorphSystem());
		worldBuilder.with(new FollowerToggleSystem());
		worldBuilder.with(new TweenSystem());
		worldBuilder.with(new AnimationSystem());
		worldBuilder.with(new FollowTargetSystem());
		worldBuilder.with(new FollowSecondarySystem());
		worldBuilder.with(new SwaySystem());
		worldBuilder.with(new OscillationSystem());
		worldBuilder.with(new ParallaxSystem());
		// Added last, so it comes after every other system in each process(); it receives the
		// injected spriteBatch and camera.
		worldBuilder.with(new SpriteRenderSystem(spriteBatch, camera));
		
		world = new World(worldBuilder.build());
		
		// --- add entities
		for(int i = 0; i < this.level.getObjects().size; i++){
			// Objects become entities in the level's stored order, each created with the level's
			// theme.
			LevelObject obj = this.level.getObjects().get(i);
			hudListener.createEntity(obj, world, this.level.getTheme());
		}
		// Called once, after every level object has its entity.
		hudListener.init();

		// Scheduled only after the world and its entities exist, with the same level the scene was
		// built from.
		scriptSystem.scheduleTutorial(level);
		
		// set camera position
		Vector2 pos = new Vector2(0, levelOffset);
		// The camera is reset to the origin and updated first so that unproject below converts
		// relative to a known camera rather than wherever it was left.
		viewport.getCamera().position.set(0, 0, 0);
		viewport.getCamera().update();
		// Turns the screen point (0, levelOffset) into world units in place; libGDX screen y runs
		// downward from the top, so a larger levelOffset gives a lower world y.
		viewport.unproject(pos);
		// The camera entity is created at the converted y plus a fixed 1.025 world units.
		CameraFactory.createCamera(world, pos.y + 1.025f);
		
		// handle input
		ImmutableBag<BaseSystem> systems = world.getSystems();
		// Scans the systems once, so only systems present at this point reach the multiplexer.
		for(int i = 0; i < systems.size(); i++){
			BaseSystem sys = systems.get(i);
			if(sys instanceof InputProcessor){
				inputMultiplexer.addProcessor((InputProcessor) sys);
			}
		}
		
		{ // add the level as a named entity
			EntityEdit edit = world.edit(world.create());
			edit.create(LevelComponent.class).level = level;
			// Registers the new entity's id under the name LEVEL, so it can be found through
			// EntityNameRegistry instead of by holding the id.
			world.getSystem(EntityNameRegistry.class).registerId("LEVEL", edit.getEntityId());
		}
	}
	
	@Override
	public Level getLevel() {
		return level;
	}
	
	@Override
	public void update(){
		// Advances the whole world by one process() call; TutorialScreen calls this from draw(),
		// so the world ticks once per drawn frame.
		world.process();
	}
	
	/**
	 * Empty, as are stop, resize, setInputEnabled and setShadowsEnabled; the world runs only when
	 * update() is called.
	 */
	@Override
	public void start() {
	}
	
	@Override
	public void stop() {
	}
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void dispose() {
		// TutorialScreen drops or replaces its reference to the scene right after calling this,
		// and does not update it again.
		world.dispose();
	}

	@Override
	public void setInputEnabled(boolean enable){
	}
	
	@Override
	public void setCameraPosition(float x, float y) {
		// Moves the camera held by the CameraSystem to (x, y) with z fixed at 0; it does not call
		// update() on that camera.
		this.tutorialSystem.getCamera().position.set(x, y, 0);
	}

	@Override
	public void setShadowsEnabled(boolean enable) {
	}

}
