/*
 * Builds game-world entities from level objects by looking up each object's JSON prefab and
 * attaching the components that the prefab's keys ask for. createEntity makes one entity, gives it
 * a position, a theme and a sprite, picks an atlas and a texture region, and assembles animation
 * frames. It then runs a long series of independent key checks, each adding a component or, for
 * sounds, field matches and press switches, a separate entity. Texture names come from
 * getTextureKey, which walks the prefab's animations tree by theme, state, group and direction.
 * Some prefabs spawn further entities through recursive createEntity calls, so the atlases and
 * prefab list must be set before the first call.
 */
package com.landaza.acorn.scene.play.factory;

import com.artemis.EntityEdit;
import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.systems.ability.AbilityComponent;
import com.landaza.acorn.scene.play.systems.ability.MarkedComponent;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.morph2.MorphComponent;
import com.landaza.acorn.scene.play.morph2.MorphTargetComponent;
import com.landaza.acorn.scene.play.bomb.BombCountdown;
import com.landaza.acorn.scene.play.bomb.BombMarker;
import com.landaza.acorn.scene.play.systems.sway.SwayComponent;
import com.landaza.acorn.scene.play.systems.trap.ActiveMarkerComponent;
import com.landaza.acorn.scene.play.systems.trap.ResetMarkerComponent;
import com.landaza.acorn.scene.play.systems.trap.TrapContactComponent;
import com.landaza.acorn.scene.play.npc3.MoveRequest;
import com.landaza.acorn.scene.play.npc3.NpcMarker;
import com.landaza.acorn.scene.play.facing.Facing;
import com.landaza.acorn.scene.play.fadeout.FadeOut;
import com.landaza.acorn.scene.play.ecs.matching.IdleComponent;
import com.landaza.acorn.scene.play.ecs.matching.PlayerMatchComponent;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.follower.FollowerMarker;
import com.landaza.acorn.scene.play.follower.TargetLink;
import com.landaza.acorn.scene.play.oscillation.OscillatingComponent;
import com.landaza.acorn.scene.play.toggle.ToggleComponent;
import com.landaza.acorn.scene.play.morph.MarkerComponent;
import com.landaza.acorn.scene.play.movement.ActiveMarker;
import com.landaza.acorn.scene.play.movement.AnimationState;
import com.landaza.acorn.scene.play.parallax.Parallax;
import com.landaza.acorn.scene.play.platform.Marker;
import com.landaza.acorn.scene.play.platform.Named;
import com.landaza.acorn.scene.play.platform2.DirectionState;
import com.landaza.acorn.scene.play.platform2.MarkerTag;
import com.landaza.acorn.scene.play.platform2.MovingPlatformTag;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.render.InterpolateComponent;
import com.landaza.acorn.scene.play.render.NamedSprite;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.render.Visible;
import com.landaza.acorn.scene.play.npc.PathTag;
import com.landaza.acorn.scene.play.npc.Pursuit;
import com.landaza.acorn.scene.play.npc.WakeTag;
import com.landaza.acorn.scene.play.tutorial.TutorialMarker;
import com.landaza.acorn.scene.play.sound.SoundRequest;
import com.landaza.acorn.scene.play.ecs.direction.DirectionComponent;
import com.landaza.acorn.scene.play.npc2.NpcFlag;
import com.landaza.acorn.scene.play.npc2.NpcTag;
import com.landaza.acorn.scene.play.systems.stacking.PriorityComponent;
import com.landaza.acorn.scene.play.systems.expiry.ExpiringComponent;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.systems.movement.TweenComponent;
import com.landaza.acorn.scene.play.trap.BlockerMarker;
import com.landaza.acorn.scene.play.trap.BulletBlockerComponent;
import com.landaza.acorn.scene.play.trap.BulletKilledComponent;
import com.landaza.acorn.scene.play.trap.DownFlag;
import com.landaza.acorn.scene.play.trap.RenderComponent;
import com.landaza.acorn.scene.play.trap.ShooterTriggerComponent;
import com.landaza.acorn.scene.play.trap2.TrapCycle;
import com.landaza.acorn.scene.play.trap2.TrapMarker;
import com.landaza.acorn.scene.play.treadmill.FacingComponent;
import com.landaza.acorn.scene.play.treadmill.TreadmillTag;
import com.landaza.acorn.scene.play.exit.BaseHeight;
import com.landaza.acorn.scene.play.exit.VerticalOffset;
import com.landaza.acorn.scene.play.hazard.Flagged;
import com.landaza.acorn.scene.play.hazard.Lethal;

import java.util.Random;

public class EntityFactory {

    /**
     * The atlas for each prefab is chosen by its atlas_type string. Nothing in this class assigns
     * these fields, so the inject call in the constructor is what must fill them before
     * createEntity runs.
     */
    public TextureAtlas tileAtlas;
    public TextureAtlas characterAtlas;
    public TextureAtlas acornAtlas;
    public TextureAtlas obstacleAtlas;
    public TextureAtlas decorationAtlas;
    public TextureAtlas guiAtlas;
    /**
     * Maps a level object's numeric id to its JSON prefab. Every createEntity call reads from it,
     * recursive ones included.
     */
    public PrefabList prefabList;

    /**
     * Used only to choose how many extra idle runs come before an alternative idle, so two
     * entities built from the same prefab can animate differently.
     */
    private final Random random = new Random();

    public EntityFactory() {
        // Runs before any field is read. createEntity dereferences the atlases and the prefab list
        // without null checks.
        ComponentHolder.component.inject(this);
    }

    public void init() {
    }

    /**
     * Fits only prefabs whose textures don't depend on the theme. Both switchable_tile and
     * world_based_animation call worldTheme.name(), which needs a non-null theme.
     */
    public int createEntity(LevelObject levelObject, World world) {
        return createEntity(levelObject, world, null);
    }

    /**
     * The name the spawning systems use for the two-argument createEntity.
     */
    public int create(LevelObject levelObject, World world) {
        return createEntity(levelObject, world);
    }

    /**
     * Returns the id of the main entity only. Extra entities created along the way (sound request,
     * field match, press-switch partner, the two children of object 7) are not returned.
     */
    public int createEntity(LevelObject levelObject, World world, Level.Theme worldTheme) {
        // Every later lookup assumes this prefab exists. An id with no prefab therefore stops
        // creation at the first getString call below.
        JsonValue jsonValue = prefabList.getForEntityID(levelObject.id);

        EntityEdit edit = world.edit(world.create());

        int x = levelObject.position.x;
        int y = levelObject.position.y;

        // Stores the whole prefab JSON and the theme on the entity. The theme is null when one of
        // the two-argument overloads is used.
        ThemeComponent theme = edit.create(ThemeComponent.class);
        theme.animations = jsonValue;
        theme.theme = worldTheme;

        // Holds the grid cell. The not_grid branch below changes only the sprite's position and
        // size, never this component.
        PositionComponent positionComponent = edit.create(PositionComponent.class);
        positionComponent.position.set(x, y);

        TextureAtlas atlas = null;
        // Two different SpriteComponent types are used. This one records which atlas the entity
        // draws from; the render one created below holds the region, size and placement.
        com.landaza.acorn.scene.play.systems.sprite.SpriteComponent spriteComponent = edit.create(com.landaza.acorn.scene.play.systems.sprite.SpriteComponent.class);

        // atlas_type is read with getString, which throws when the key is missing, and is compared
        // against six names. A value that matches none leaves atlas null, and the region lookups
        // below then fail, so every prefab needs one of these names.
        if (jsonValue.getString("atlas_type").equals("obstacle")) {
            atlas = obstacleAtlas;
            spriteComponent.sprite = obstacleAtlas;
        }

        if (jsonValue.getString("atlas_type").equals("acorn")) {
            atlas = acornAtlas;
            spriteComponent.sprite = acornAtlas;
        }

        if (jsonValue.getString("atlas_type").equals("character")) {
            atlas = characterAtlas;
            spriteComponent.sprite = characterAtlas;
        }

        if (jsonValue.getString("atlas_type").equals("tile")) {
            atlas = tileAtlas;
            spriteComponent.sprite = tileAtlas;
        }

        if (jsonValue.getString("atlas_type").equals("decoration")) {
            atlas = decorationAtlas;
            spriteComponent.sprite = decorationAtlas;
        }

        if (jsonValue.getString("atlas_type").equals("gui")) {
            atlas = guiAtlas;
            spriteComponent.sprite = guiAtlas;
        }

        SpriteComponent sprite = edit.create(SpriteComponent.class);
        sprite.region = null;

        // tile based switchable textures
        if (jsonValue.has("switchable_tile") && jsonValue.getBoolean("switchable_tile")) {
            // Picks a texture by cell parity in a checkerboard. For example, (2,4) gives 0 == 0
            // and uses default, while (3,4) gives 1 != 0 and uses default2. The & 1 test also
            // gives parity for negative coordinates: -3 & 1 is 1.
            boolean switchTextureSelection = (x & 1) == (y & 1);
            if (switchTextureSelection) {
                // This path always goes through the theme node, whatever world_based_animation
                // says. A switchable tile therefore needs a non-null theme and an idle entry under
                // each theme it appears in.
                sprite.region = atlas.findRegion(jsonValue.get("animations").get(worldTheme.name()).get("idle").getString("default"));
            } else {
                sprite.region = atlas.findRegion(jsonValue.get("animations").get(worldTheme.name()).get("idle").getString("default2"));
            }
        } else {
            // The key comes from the idle animation and is chosen by the object's direction, group
            // and state.
            sprite.region = atlas.findRegion(getTextureKey(jsonValue, levelObject, worldTheme));
        }

        // findRegion returns null for an unknown name, so the key must exist in the atlas.
        // Example: a region 32 wide and 64 high gives 2.0, so a render width of 0.5 yields a
        // height of 1.0.
        float aspectRatio = (float) sprite.region.originalHeight / sprite.region.originalWidth;

        sprite.position.x = x;
        sprite.position.y = y;

        sprite.previousPosition.x = x;
        sprite.previousPosition.y = y;

        // Without a render node, width, height, offsets and layer keep the component's defaults.
        // With one, a missing width gives 0 and therefore height 0, because height is width times
        // the region's aspect ratio.
        if (jsonValue.has("render")) {
            JsonValue render = jsonValue.get("render");

            sprite.width = render.has("width") ? render.getFloat("width") : 0;
            sprite.height = sprite.width * aspectRatio;

            sprite.offsetY = render.has("offsetY") ? render.getFloat("offsetY") : 0;
            sprite.offsetX = render.has("offsetX") ? render.getFloat("offsetX") : 0;

            sprite.layer = render.has("z") ? render.getInt("z") : 0.0F;
        }

        // Non-grid objects take a free position and size from the level data. These replace both
        // the grid cell and the size derived from render.
        if (jsonValue.has("not_grid") && jsonValue.getBoolean("not_grid")) {
            sprite.position.x = levelObject.nonGridDimension.x;
            sprite.position.y = levelObject.nonGridDimension.y;

            sprite.previousPosition.x = levelObject.nonGridDimension.x;
            sprite.previousPosition.y = levelObject.nonGridDimension.y;

            sprite.width = levelObject.nonGridDimension.width;
            sprite.height = levelObject.nonGridDimension.height;
        }

        sprite.visible = true;

        if (jsonValue.has("layered_sprites")) {
            // The region name is stored as given; it is not looked up in an atlas here.
            edit.create(NamedSprite.class).regionName = jsonValue.getString("layered_sprites");
        }

        // Frames are built by appending in order: still frames if present, then idle frames, then
        // optional extra idle runs and the alternative sequence. The column-based case below
        // throws all of this away.
        if (jsonValue.has("animation_component") && jsonValue.getBoolean("animation_component")) {
            JsonValue animations = jsonValue.get("animations");

            AnimationComponent animationComponent = edit.create(AnimationComponent.class);

            if (animations.has("still")) {
                Array<TextureAtlas.AtlasRegion> stillFrames = atlas.findRegions(getTextureKey(jsonValue, levelObject, "still", worldTheme));
                animationComponent.frames.addAll(stillFrames);
            }

            Array<TextureAtlas.AtlasRegion> idleFrames = atlas.findRegions(getTextureKey(jsonValue, levelObject, "idle", worldTheme));
            animationComponent.frames.addAll(idleFrames);

            // alternative idle frames ("still" frames prepended) are played once after the idle frames
            // have been repeated a random number of times
            if (animations.has("idle_alternative")) {
                Array<TextureAtlas.AtlasRegion> idleAlternativeFrames = new Array<>();

                if (animations.has("still")) {
                    idleAlternativeFrames.addAll(atlas.findRegions(getTextureKey(jsonValue, levelObject, "still", worldTheme)));
                }
                idleAlternativeFrames.addAll(atlas.findRegions(getTextureKey(jsonValue, levelObject, "idle_alternative", worldTheme)));

                // nextInt(7) returns 0 to 6, so factor runs from 3 to 9. Example: with still
                // frames S, idle I, alternative A and a factor of 4, the list is S, I, I, I, I, I,
                // S, A. That is five idle runs in all, because one was added above.
                int factor = this.random.nextInt(7) + 3;

                for (int i = 0; i < factor; i++) {
                    animationComponent.frames.addAll(idleFrames);
                }

                animationComponent.frames.addAll(idleAlternativeFrames);
            }

            // Looping is set before the column override, so that branch keeps it.
            animationComponent.loop = true;

            // column based effect frames, this overrides all other animations created above
            if (jsonValue.has("column_based_fx") && jsonValue.getBoolean("column_based_fx")) {
                // Clearing also removes the still and alternative frames. idleFrames still holds
                // the lookup from above and is reused.
                animationComponent.frames.clear();

                // The loop runs c from -10 to 8, giving 19 idle runs, and inserts the idle_fx
                // frames after the run where c equals -y. Example: y = 3 gives -3, the eighth run,
                // so the fx frames follow eight idle runs. A y above 10 or below -8 never matches,
                // and the list then holds only idle frames.
                int yToCol = -y;
                for (int c = -10; c < 9; c++) {
                    animationComponent.frames.addAll(idleFrames);

                    if (c == yToCol) {
                        Array<TextureAtlas.AtlasRegion> idleFxFrames = atlas.findRegions(getTextureKey(jsonValue, levelObject, "idle_fx", worldTheme));
                        animationComponent.frames.addAll(idleFxFrames);
                    }
                }
            }
        }

        if (jsonValue.has("sounds") && jsonValue.get("sounds").has("idle")) {
            // The idle sound lives on a separate entity. Its group holds this entity's id, which
            // is what ties the request back to it, and startTime is taken from the clock at
            // creation.
            EntityEdit soundEntity = world.edit(world.create());

            SoundRequest soundRequest = soundEntity.create(SoundRequest.class);
            soundRequest.looping = true;
            soundRequest.group = edit.getEntityId();
            soundRequest.config = jsonValue.get("sounds").get("idle");
            soundRequest.startTime = TimeUtils.millis();
            soundRequest.stopOthers = false;
            soundRequest.started = false;
        }

        // This flag and those below follow one pattern: the key must exist and be true. A key set
        // to false is treated the same as a missing one.
        if (jsonValue.has("convert_to_iso_component") && jsonValue.getBoolean("convert_to_iso_component")) {
            edit.create(Visible.class);
        }

        if (jsonValue.has("field_occupation_component") && jsonValue.getBoolean("field_occupation_component")) {
            edit.create(IdleComponent.class);
        }

        if (jsonValue.has("transportable_by_floating_platform_component") && jsonValue.getBoolean("transportable_by_floating_platform_component")) {
            edit.create(MarkerTag.class);
        }

        if (jsonValue.has("interpolate_component") && jsonValue.getBoolean("interpolate_component")) {
            // The interpolation target starts at the spawn cell, the same place as the sprite.
            edit.create(InterpolateComponent.class).target.set(x, y);
        }

        if (jsonValue.has("bomb_component") && jsonValue.getBoolean("bomb_component")) {
            edit.create(BombCountdown.class);
        }

        if (jsonValue.has("platform_indicator_component") && jsonValue.getBoolean("platform_indicator_component")) {
            edit.create(MarkerComponent.class);
        }

        // Unlike the boolean flags, the presence of the key alone adds the component, with the
        // float value as its scale.
        if (jsonValue.has("parallax_factor")) {
            edit.create(Parallax.class).scale = jsonValue.getFloat("parallax_factor");
        }

        // Unlike the other flags, this one adds nothing to the entity itself. It creates a
        // separate entity holding a PlayerMatchComponent at the same cell, and that entity's id is
        // not kept.
        if (jsonValue.has("field_component") && jsonValue.getBoolean("field_component")) {
            World localWorld = world;

            EntityEdit entityEdit = localWorld.edit(localWorld.create());
            PlayerMatchComponent pmc = entityEdit.create(PlayerMatchComponent.class);
            pmc.position.set(x, y);
        }

        if (jsonValue.has("player") && jsonValue.getBoolean("player")) {
            edit.create(ActiveMarker.class);
        }

        if (jsonValue.has("follower") && jsonValue.getBoolean("follower")) {
            edit.create(ActivationFlag.class);
        }

        if (jsonValue.has("facing_component") && jsonValue.getBoolean("facing_component")) {
            Facing facing = edit.create(Facing.class);
            // When the level object has no direction, the first name in the prefab's directions
            // array is used. That array must then exist, or get returns null and the getString
            // call fails.
            if (levelObject.direction == null) {
                facing.direction = Directions.byName(jsonValue.get("directions").getString(0));
            } else {
                facing.direction = levelObject.direction;
            }
        }

        // state must be non-null here because equals is called on it. state1, state2 and state3
        // map to hit counts 0, 1 and 2, and any other string leaves the component's default. The
        // third state also adds IdleComponent and NpcTag.
        if (jsonValue.has("cracktrap") && jsonValue.getBoolean("cracktrap")) {

            TrapContactComponent trapContactComponent = edit.create(TrapContactComponent.class);
            if (levelObject.state.equals("state1")) {
                trapContactComponent.hitCount = 0;
            }
            if (levelObject.state.equals("state2")) {
                trapContactComponent.hitCount = 1;
            }
            if (levelObject.state.equals("state3")) {
                trapContactComponent.hitCount = 2;
                edit.create(IdleComponent.class);
                edit.create(NpcTag.class);
            }
        }

        // Same shape as the crack trap, with four states mapped to cycles 0 to 3. Only state4 adds
        // IdleComponent and NpcTag.
        if (jsonValue.has("spiketrap") && jsonValue.getBoolean("spiketrap")) {

            TrapCycle trapCycle = edit.create(TrapCycle.class);
            if (levelObject.state.equals("state1")) {
                trapCycle.cycle = 0;
            }
            if (levelObject.state.equals("state2")) {
                trapCycle.cycle = 1;
            }
            if (levelObject.state.equals("state3")) {
                trapCycle.cycle = 2;
            }
            if (levelObject.state.equals("state4")) {
                trapCycle.cycle = 3;
                edit.create(IdleComponent.class);
                edit.create(NpcTag.class);
            }
        }

        // shooter is a string, not a boolean flag. Any value adds the component with the object's
        // direction, and only "auto" sets shooter to true.
        if (jsonValue.has("shooter")) {
            RenderComponent render = edit.create(RenderComponent.class);
            render.direction = levelObject.direction;
            if (jsonValue.getString("shooter").equals("auto")) {
                render.shooter = true;
            }
        }

        if (jsonValue.has("triggers_shooter") && jsonValue.getBoolean("triggers_shooter")) {
            edit.create(ShooterTriggerComponent.class);
        }

        if (jsonValue.has("blocks_shooter") && jsonValue.getBoolean("blocks_shooter")) {
            DownFlag flag = edit.create(DownFlag.class);
        }

        if (jsonValue.has("blocks_bullet") && jsonValue.getBoolean("blocks_bullet")) {
            edit.create(BulletBlockerComponent.class);
        }

        if (jsonValue.has("bullet") && jsonValue.getBoolean("bullet")) {
            BlockerMarker blockerMarker = edit.create(BlockerMarker.class);

        }

        if (jsonValue.has("spider") && jsonValue.getBoolean("spider")) {
            DirectionComponent directionComponent = edit.create(DirectionComponent.class);
            directionComponent.direction = levelObject.direction;
        }

        if (jsonValue.has("slime") && jsonValue.getBoolean("slime")) {
            Pursuit pursuit = edit.create(Pursuit.class);
        }

        if (jsonValue.has("blocks_spider_component") && jsonValue.getBoolean("blocks_spider_component")) {
            NpcTag npcTag = edit.create(NpcTag.class);

        }

        if (jsonValue.has("move_by_treadmill_component") && jsonValue.getBoolean("move_by_treadmill_component")) {
            edit.create(TreadmillTag.class);
        }

        if (jsonValue.has("one_way_tile_component") && jsonValue.getBoolean("one_way_tile_component")) {
            FacingComponent facingComponent = edit.create(FacingComponent.class);
            facingComponent.facing = levelObject.direction;
        }

        // Spawns a partner entity through the two-argument overload, so the partner gets a null
        // theme plus this object's position and direction. Its id is recorded in platformId. The
        // partner's prefab must not set press_switch_component itself, or creation would recurse
        // without end.
        if (jsonValue.has("press_switch_component") && jsonValue.getBoolean("press_switch_component")) {
            com.landaza.acorn.scene.play.platform.AnimationComponent pressSwitchComponent = edit.create(com.landaza.acorn.scene.play.platform.AnimationComponent.class);
            pressSwitchComponent.animationName = levelObject.group;
            pressSwitchComponent.direction = levelObject.direction;

            LevelObject pSwitch = new LevelObject();
            pSwitch.direction = levelObject.direction;
            pSwitch.id = 51;
            pSwitch.position.set(x, y);
            pressSwitchComponent.platformId = this.createEntity(pSwitch, world);
        }

        if (jsonValue.has("hand_switch_component") && jsonValue.getBoolean("hand_switch_component")) {
            ToggleComponent toggleComponent = edit.create(ToggleComponent.class);
            toggleComponent.groupId = levelObject.group;
            toggleComponent.state = levelObject.state;

        }

        if (jsonValue.has("switchable_component") && jsonValue.getBoolean("switchable_component")) {
            Named named = edit.create(Named.class);
            named.name = levelObject.group;
        }

        if (jsonValue.has("blocker_component") && jsonValue.getBoolean("blocker_component")) {
            com.landaza.acorn.scene.play.flip.DirectionComponent blockerComponent = edit.create(com.landaza.acorn.scene.play.flip.DirectionComponent.class);
            blockerComponent.direction = levelObject.state;
            blockerComponent.directionName = levelObject.group;
        }

        // Only LEFT and DOWN set a facing, each paired with the opposite direction as lastFacing.
        // Any other direction, null included, leaves the component's defaults.
        if (jsonValue.has("floating_platform") && jsonValue.getBoolean("floating_platform")) {
            DirectionState directionState = edit.create(DirectionState.class);
            if (levelObject.direction == Directions.LEFT) {
                directionState.facing = Directions.LEFT;
                directionState.lastFacing = Directions.RIGHT;
            }
            if (levelObject.direction == Directions.DOWN) {
                directionState.facing = Directions.DOWN;
                directionState.lastFacing = Directions.UP;
            }
        }

        if (jsonValue.has("blocks_floating_platform_component") && jsonValue.getBoolean("blocks_floating_platform_component")) {
            edit.create(MovingPlatformTag.class);
        }

        if (jsonValue.has("block_component") && jsonValue.getBoolean("block_component")) {
            edit.create(MorphComponent.class);
        }

        if (jsonValue.has("tree_trunk_component") && jsonValue.getBoolean("tree_trunk_component")) {
            edit.create(BaseHeight.class);
        }

        // The presence of the node alone adds the component. The distance_from_top value inside it
        // is required, because getFloat throws when it is missing.
        if (jsonValue.has("tree_relative_position_component")) {
            edit.create(VerticalOffset.class).verticalOffset = jsonValue.get("tree_relative_position_component").getFloat("distance_from_top");
        }

        if (jsonValue.has("translation_component") && jsonValue.getBoolean("translation_component")) {
            edit.create(TweenComponent.class);
        }

        if (jsonValue.has("solution_marker_component") && jsonValue.getBoolean("solution_marker_component")) {
            edit.create(TutorialMarker.class);
        }

        if (jsonValue.has("collects_ability_component") && jsonValue.getBoolean("collects_ability_component")) {
            edit.create(MarkedComponent.class);
        }

        if (jsonValue.has("exit_component") && jsonValue.getBoolean("exit_component")) {
            edit.create(NpcMarker.class);
        }

        if (jsonValue.has("swipe_hand_component") && jsonValue.getBoolean("swipe_hand_component")) {
            edit.create(ExpiringComponent.class);
        }

        if (jsonValue.has("follower_sleep_component") && jsonValue.getBoolean("follower_sleep_component")) {
            edit.create(TargetLink.class);
        }

        // Each listed killer name adds its own marker component to this entity. Names that match
        // none of the checks below are ignored.
        if (jsonValue.has("killed_by")) {
            String[] killedBy = jsonValue.get("killed_by").asStringArray();

            for (String k : killedBy) {

                if (k.equals("bomb")) {
                    edit.create(BombMarker.class);
                }

                if (k.equals("cracktrap")) {
                    edit.create(ResetMarkerComponent.class);
                }

                if (k.equals("spider")) {
                    edit.create(NpcFlag.class);
                }

                if (k.equals("spiketrap")) {
                    edit.create(TrapMarker.class);
                }

                if (k.equals("exit")) {
                    edit.create(MoveRequest.class);
                }

                if (k.equals("player")) {
                    edit.create(AnimationState.class);
                }

                if (k.equals("block")) {
                    edit.create(MorphTargetComponent.class);
                }

                if (k.equals("follower")) {
                    edit.create(FollowerMarker.class);
                }

                if (k.equals("bullet")) {
                    edit.create(BulletKilledComponent.class);
                }

                if (k.equals("slime")) {
                    edit.create(WakeTag.class);
                }
            }
        }

        // Same pattern as killed_by, applied to the names this entity triggers; unmatched names
        // are ignored.
        if (jsonValue.has("triggers")) {
            String[] triggers = jsonValue.get("triggers").asStringArray();

            for (String t : triggers) {

                if (t.equals("cracktrap")) {
                    edit.create(ActiveMarkerComponent.class);
                }

                if (t.equals("presswitch")) {
                    edit.create(Marker.class);
                }

                if (t.equals("slimefollow")) {
                    edit.create(PathTag.class);
                }
            }
        }

        if (jsonValue.has("tutorial_steps") && jsonValue.getBoolean("tutorial_steps")) {
            Lethal lethal = edit.create(Lethal.class);
        }

        if (jsonValue.has("tutorial_touch") && jsonValue.getBoolean("tutorial_touch")) {
            Flagged flagged = edit.create(Flagged.class);
        }

        if (jsonValue.has("stack_kill_weight")) {
            edit.create(PriorityComponent.class).priority = jsonValue.getInt("stack_kill_weight");
        }

        // All three keys inside bounce are required, because getLong and getFloat throw when a key
        // is missing. The period is given in milliseconds.
        if (jsonValue.has("bounce")) {
            SwayComponent sway = edit.create(SwayComponent.class);
            sway.period = jsonValue.get("bounce").getLong("millis_per_cycle");
            sway.amplitudeX = jsonValue.get("bounce").getFloat("x");
            sway.amplitudeY = jsonValue.get("bounce").getFloat("y");
        }

        // The color starts as opaque white. Range, start offset, period in milliseconds and
        // starting phase all come from the glow node, and each must be present.
        if (jsonValue.has("glow")) {
            OscillatingComponent oscillatingComponent = edit.create(OscillatingComponent.class);
            oscillatingComponent.amplitude = jsonValue.get("glow").getFloat("range");
            oscillatingComponent.offset = jsonValue.get("glow").getFloat("startAt");
            oscillatingComponent.periodMillis = jsonValue.get("glow").getLong("millis_per_cycle");
            oscillatingComponent.sprite = new Color(1.0F, 1.0F, 1.0F, 1.0F);
            oscillatingComponent.phase = jsonValue.get("glow").getFloat("degree_start");
        }

        // Start alpha, duration in milliseconds and the flag for removing the entity afterwards
        // are all read from the node, so each must be present.
        if (jsonValue.has("opacity_fade_out")) {
            FadeOut fadeOut = edit.create(FadeOut.class);
            fadeOut.startAlpha = jsonValue.get("opacity_fade_out").getFloat("startValue");
            fadeOut.duration = jsonValue.get("opacity_fade_out").getLong("durationMillis");
            fadeOut.removeOnFinish = jsonValue.get("opacity_fade_out").getBoolean("destroyWhenDone");
        }

        // Only BLOCK, BOMB and PLATFORM are recognized. Any other string still adds the component
        // but leaves ability at its default.
        if (jsonValue.has("collectable_ability")) {
            AbilityComponent abilityComponent = edit.create(AbilityComponent.class);

            if (jsonValue.getString("collectable_ability").equals("BLOCK")) {
                abilityComponent.ability = Ability.BLOCK;
            }

            if (jsonValue.getString("collectable_ability").equals("BOMB")) {
                abilityComponent.ability = Ability.BOMB;
            }

            if (jsonValue.getString("collectable_ability").equals("PLATFORM")) {
                abilityComponent.ability = Ability.PLATFORM;
            }
        }

        if (jsonValue.has("tags")) {
            String[] tagIds = jsonValue.get("tags").asStringArray();
            for (String tag : tagIds) {
                // Each tag maps a name to this entity's id in the EntityNameRegistry system. That
                // system must be registered in the world, because getSystem is dereferenced once
                // per tag.
                world.getSystem(EntityNameRegistry.class).registerId(tag, edit.getEntityId());
            }
        }

        // object 7 also spawns objects 67 and 68 at its position
        if (levelObject.id == 7) {
            // Both children get the same cell and the same theme as this object, and their ids are
            // neither stored nor returned.
            LevelObject start = new LevelObject();
            start.id = 67;
            start.position.set(levelObject.position);
            start.jsonValue = prefabList.getForEntityID(levelObject.id);

            LevelObject end = new LevelObject();
            end.id = 68;
            end.position.set(levelObject.position);
            end.jsonValue = prefabList.getForEntityID(levelObject.id);

            this.createEntity(start, world, worldTheme);
            this.createEntity(end, world, worldTheme);
        }

        return edit.getEntityId();
    }

    /**
     * Shortcut for the idle animation, the one that also selects the base sprite region.
     */
    private String getTextureKey(JsonValue jsonValue, LevelObject levelObject, Level.Theme worldTheme) {
        return getTextureKey(jsonValue, levelObject, "idle", worldTheme);
    }

    /**
     * Resolves a region name by walking the prefab's animations tree. It may first step one level
     * down by theme name, then by animation name, then state, then group. The final leaf is chosen
     * by the direction key, the group, the state or "default", depending on which level-object
     * fields are set.
     */
    private String getTextureKey(JsonValue jsonValue, LevelObject levelObject, String animationName, Level.Theme worldTheme) {
        String value;
        JsonValue animationsNode = jsonValue.get("animations");

        if (jsonValue.has("world_based_animation") && jsonValue.getBoolean("world_based_animation")) {
            // Adds the theme level, so the path becomes animations, then theme name, then
            // animation name. The theme must be non-null here.
            animationsNode = jsonValue.get("animations").get(worldTheme.name());
        }

        // The eight branches cover every combination of direction, group and state being null or
        // set. Nested nodes go state first, then group, and the direction key is the last lookup
        // whenever a direction is set. Example: state "state2", group "A" and a direction read
        // animations, idle, state2, A, then the direction's key. A missing node makes get return
        // null, and the next call fails.
        if (levelObject.direction != null && levelObject.group == null && levelObject.state == null) {

            value = animationsNode.get(animationName).getString(levelObject.direction.key);

        } else if (levelObject.direction != null && levelObject.group != null && levelObject.state == null) {

            value = animationsNode.get(animationName).get(levelObject.group).getString(levelObject.direction.key);

        } else if (levelObject.direction != null && levelObject.group == null && levelObject.state != null) {

            value = animationsNode.get(animationName).get(levelObject.state).getString(levelObject.direction.key);

        } else if (levelObject.direction == null && levelObject.group == null && levelObject.state != null) {

            // Without a direction, the state name is the leaf when only state is set. When a group
            // is set, the group name is the leaf, placed under the state node if there is one.
            value = animationsNode.get(animationName).getString(levelObject.state);

        } else if (levelObject.direction != null && levelObject.group != null && levelObject.state != null) {

            value = animationsNode.get(animationName).get(levelObject.state).get(levelObject.group).getString(levelObject.direction.key);

        } else if (levelObject.direction == null && levelObject.group != null && levelObject.state != null) {

            value = animationsNode.get(animationName).get(levelObject.state).getString(levelObject.group);

        } else if (levelObject.direction == null && levelObject.group == null && levelObject.state == null) {

            value = animationsNode.get(animationName).getString("default");

        } else if (levelObject.direction == null && levelObject.group != null && levelObject.state == null) {

            value = animationsNode.get(animationName).getString(levelObject.group);
        } else {
            Gdx.app.log(EntityFactory.class.getSimpleName(), "Texture key not found. Falling back to default. Object ID: " + levelObject.id);
            value = animationsNode.get(animationName).getString("default");
        }

        return value;
    }
}
