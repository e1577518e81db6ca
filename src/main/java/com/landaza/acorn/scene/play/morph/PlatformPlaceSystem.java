/*
 * Turns a tap on a marker cell into a morph that spends one platform ability. touchDown records
 * the start cell, and touchUp records the end cell and sets pending; beginDrag instead sets both
 * cells to one position. processSystem acts only when pending is set and both cells are equal. It
 * finds the marker at that cell and the first adjacent, eligible ActiveMarker/blocker pair that
 * the tutorial validator accepts. For that pair it records the placement, spends one ability
 * charge, and creates an ActionComponent plus MorphComponent entity for MorphSystem to play.
 * pending is cleared on every run.
 */
package com.landaza.acorn.scene.play.morph;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.ability.AbilityActivationSystem;
import com.landaza.acorn.scene.play.facing.Facing;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.follower.LegacyStepSystem;
import com.landaza.acorn.scene.play.movement.ActiveMarker;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.recording.CommandRecorder;
import com.landaza.acorn.scene.play.tutorial.TutorialSolutionSystem;

public class PlatformPlaceSystem extends BaseSystem implements InputProcessor, FixedUpdateSystem {

    private ComponentMapper<PositionComponent> gridMapper;
    private ComponentMapper<ActivationFlag> blockerMapper;
    private ComponentMapper<MorphComponent> morphMapper;
    private ComponentMapper<Facing> stateMapper;

    /**
     * Set by touchUp or beginDrag and cleared by every processSystem run, so each gesture is
     * judged at most once.
     */
    private boolean pending;

    private AbilityActivationSystem abilityManager;
    private CommandRecorder pathPreviewer;
    private TutorialSolutionSystem placementValidator;

    @AspectDescriptor(all = MarkerComponent.class)
    private EntitySubscription markerSubscription;

    @AspectDescriptor(all = ActivationFlag.class)
    private EntitySubscription blockerSubscription;

    @AspectDescriptor(all = ActiveMarker.class)
    private EntitySubscription platformSubscription;

    private LegacyStepSystem blockerCounter;

    /**
     * Built in initialize because the archetype needs the world, which is not yet available in the
     * constructor.
     */
    private Archetype morphArchetype;
    /**
     * Maps screen touches to world coordinates before they are converted to grid cells.
     */
    private final Viewport viewport;
    private Vector2 downPoint = new Vector2();
    private Vector2 upPoint = new Vector2();
    private Vector2Int startCell = new Vector2Int();
    private Vector2Int endCell = new Vector2Int();
    private Vector2Int morphCell = new Vector2Int();

    public PlatformPlaceSystem(Viewport viewport) {
        this.viewport = viewport;
    }

    @Override
    protected void initialize() {
        morphArchetype = new ArchetypeBuilder()
            .add(ActionComponent.class, MorphComponent.class)
            .build(world);
    }

    @Override
    protected void processSystem() {
        // A press and release on different cells is a drag and is dropped: down at (3,4) and up at
        // (4,4) spends nothing.
        if (!pending || !startCell.equals(endCell)) {
            pending = false;
            return;
        }

        IntBag markers = markerSubscription.getEntities();
        // The label lets a successful placement leave all three loops at once, so one tap creates
        // at most one morph even if several markers, platforms or blockers match.
        outer:
        for (int i = 0; i < markers.size(); i++) {
            int markerId = markers.get(i);
            PositionComponent markerPos = gridMapper.get(markerId);
            // Only a marker on the tapped cell can start a morph; without one, the loops end with
            // nothing changed.
            if (!markerPos.position.equals(startCell)) continue;

            morphCell.set(startCell);

            IntBag activeMarkers = platformSubscription.getEntities();
            for (int i2 = 0; i2 < activeMarkers.size(); i2++) {
                int platformId = activeMarkers.get(i2);
                PositionComponent platformPos = gridMapper.get(platformId);
                IntBag blockers = blockerSubscription.getEntities();
                for (int i3 = 0; i3 < blockers.size(); i3++) {
                    int blockerId = blockers.get(i3);
                    ActivationFlag blockerFlag = blockerMapper.get(blockerId);
                    PositionComponent blockerPos = gridMapper.get(blockerId);
                    if (!GridMovement.areAdjacent(blockerPos.position, platformPos.position)) continue;
                    // Same eligibility rule as PlatformAbilitySystem: an active flag, or a step
                    // count of exactly 1.
                    if (!blockerFlag.active && blockerCounter.stepCount() != 1) continue;
                    // The validator can veto the cell; the search then moves on to the next
                    // blocker.
                    if (!placementValidator.expectsPlatformTouch(morphCell)) continue;
                    pathPreviewer.recordPlatformIndicator(morphCell);
                    placementValidator.recordTouchPlatform(morphCell);
                    // The charge is spent only after every check has passed, so a rejected tap
                    // costs nothing.
                    abilityManager.changeAbilityValue(Ability.PLATFORM, -1);
                    // The new entity matches MorphSystem's aspect, which plays the morph from
                    // start (the blocker) to end (the tapped cell) and removes targetEntity.
                    int morphEntity = world.create(morphArchetype);
                    MorphComponent morph = morphMapper.get(morphEntity);
                    morph.start.set(blockerPos.position);
                    morph.end.set(morphCell);
                    morph.targetEntity = blockerId;
                    // Turns the platform entity to face the blocker it is morphing.
                    stateMapper.get(platformId).direction = GridMovement.directionBetween(platformPos.position, blockerPos.position);
                    break outer;
                }
            }
        }
        pending = false;
    }

    /**
     * Makes the next processSystem treat the given cell as a tap there, with no touch input
     * needed.
     */
    public void beginDrag(Vector2Int position) {
        pending = true;
        startCell.set(position);
        endCell.set(position);
    }

    @Override
    public boolean keyDown(int keycode) {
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
        downPoint.set(screenX, screenY);
        viewport.unproject(downPoint);
        // offset into grid space before the isometric conversion
        downPoint.x -= 1;
        downPoint.y -= 1.15625f;
        IsometricConverter.toGridInPlace(downPoint);
        // Shifts back by one after the conversion, then floors instead of casting, so a negative
        // coordinate such as -0.5 maps to cell -1 rather than 0.
        downPoint.x += 1;
        downPoint.y += 1;
        startCell.x = MathUtils.floor(downPoint.x);
        startCell.y = MathUtils.floor(downPoint.y);
        // Returning false leaves the touch unconsumed, so other input processors still receive it.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        upPoint.set(screenX, screenY);
        viewport.unproject(upPoint);
        // offset into grid space before the isometric conversion
        upPoint.x -= 1;
        upPoint.y -= 1.15625f;
        IsometricConverter.toGridInPlace(upPoint);
        upPoint.x += 1;
        upPoint.y += 1;
        endCell.x = MathUtils.floor(upPoint.x);
        endCell.y = MathUtils.floor(upPoint.y);
        // Only the release arms processing; a press with no release leaves pending unchanged.
        pending = true;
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

}
