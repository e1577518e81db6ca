package com.landaza.acorn.scene.play.follower;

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
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * Notifies the follower system that a follower is selected if the player (touch / click) presses AND releases on a single grid
 * cell containing a follower that is adjacent to the player.
 */
public class FollowerTouchSystem extends BaseSystem implements InputProcessor, FixedUpdateSystem {

    // selects a follower based on what cell was touched
    // if the touched cell contains a follower, and that follower is adjacent to the player's position, notifies
    // FollowerToggleSystem

    private ComponentMapper<PositionComponent> positionMapper;

    private FollowerToggleSystem followerSystem;

    private EntityNameRegistry tagManager;

    private final Viewport viewport;

    private Vector2 pressPoint = new Vector2(), releasePoint = new Vector2();

    private Vector2Int pressCell = new Vector2Int(), releaseCell = new Vector2Int();

    @AspectDescriptor(all = ActivationFlag.class)
    private EntitySubscription followerSubscription;

    public FollowerTouchSystem(Viewport viewport) {
        this.viewport = viewport;
    }

    /**
     * This is empty because all work happens in the input callbacks.
     */
    @Override
    protected void processSystem() {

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
        // A screen point is unprojected through the viewport into world coordinates before any
        // grid conversion.
        pressPoint.set(screenX, screenY);
        viewport.unproject(pressPoint);

        // convert the world point to grid coordinates
        pressPoint.x -= 1.0f;
        // These fixed offsets are applied around the isometric conversion. touchUp uses the same
        // ones, so press and release cells stay comparable.
        pressPoint.y -= 1.15625f;

        IsometricConverter.toGridInPlace(pressPoint);

        pressPoint.x += 1.0f;
        pressPoint.y += 1.0f;

        // floor rather than an int cast sends negative values to the lower cell. For example, -0.5
        // gives -1, not 0.
        pressCell.x = MathUtils.floor(pressPoint.x);
        pressCell.y = MathUtils.floor(pressPoint.y);
        // Returning false lets other input processors receive the same event.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        releasePoint.set(screenX, screenY);
        viewport.unproject(releasePoint);

        releasePoint.x -= 1.0f;
        releasePoint.y -= 1.15625f;

        IsometricConverter.toGridInPlace(releasePoint);

        releasePoint.x += 1.0f;
        releasePoint.y += 1.0f;

        releaseCell.x = MathUtils.floor(releasePoint.x);
        releaseCell.y = MathUtils.floor(releasePoint.y);

        // A press and release on different cells, such as a drag, selects nothing.
        if (pressCell.equals(releaseCell)) {
            selectMatchingFollowers();
        }
        return false;
    }

    /**
     * Unlike touchUp, this skips the press-cell comparison and selects using the given position
     * directly. It overwrites releaseCell.
     */
    public void moveReleaseCell(Vector2Int position) {
        releaseCell.set(position);
        selectMatchingFollowers();
    }

    private void selectMatchingFollowers() {
        if (tagManager.contains("PLAYER")) {
            PositionComponent playerPosition = positionMapper.get(tagManager.idOf("PLAYER"));

            IntBag entities = followerSubscription.getEntities();
            // The loop does not stop at the first match. If several followers match, the one met
            // last in the bag wins.
            for (int i = 0; i < entities.size(); i++) {
                int entity = entities.get(i);
                PositionComponent followerPosition = positionMapper.get(entity);

                // A follower matches only if it sits on the released cell and is adjacent to the
                // player.
                boolean isReleasedOnFollower = followerPosition.position.equals(releaseCell);

                // if this follower in the same cell touched && player is adjacent to touched follower, call the follower system
                // and let it worry about if all is adjusted correctly
                if (GridMovement.areAdjacent(followerPosition.position, playerPosition.position) && isReleasedOnFollower) {
                    followerSystem.selectEntity(entity);
                }
            }
        }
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
