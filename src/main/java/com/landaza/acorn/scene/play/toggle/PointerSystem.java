/*
 * Turns a tap on the screen into a switch selection. touchDown and touchUp each convert their
 * screen point into a grid tile. When both land on the same tile, triggerAtTile looks for a toggle
 * entity on that tile that is adjacent to the registered "PLAYER" and passes it to
 * ToggleSystem.select. syncTile runs the same check for a tile given directly. processSystem does
 * nothing, so all the work happens in the input callbacks, which return false so the event is not
 * marked handled.
 */
package com.landaza.acorn.scene.play.toggle;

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
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class PointerSystem extends BaseSystem implements InputProcessor, FixedUpdateSystem {
    private ComponentMapper<PositionComponent> gridMapper;

    private ToggleSystem toggleSystem;
    private EntityNameRegistry playerRegistry;

    @AspectDescriptor(all = ToggleComponent.class)
    private EntitySubscription toggleSubscription;

    private final Viewport viewport;

    /**
     * Scratch points and tiles reused on every event; pressTile keeps the last touchDown tile
     * until the next touchUp compares against it.
     */
    private Vector2 pressPoint = new Vector2();
    private Vector2 releasePoint = new Vector2();
    private Vector2Int pressTile = new Vector2Int();
    private Vector2Int releaseTile = new Vector2Int();

    public PointerSystem(Viewport viewport) {
        this.viewport = viewport;
    }

    @Override
    protected void processSystem() {

    }

    private void triggerAtTile() {
        // With no player registered nothing can be adjacent, so the tap is ignored.
        if (!playerRegistry.contains("PLAYER")) return;

        PositionComponent playerPosition = gridMapper.get(playerRegistry.idOf("PLAYER"));

        IntBag toggleLayers = toggleSubscription.getEntities();

        // Each toggle needs a PositionComponent here. If several toggles match, each select call
        // overwrites the one before, so ToggleSystem applies only the last.
        for (int i = 0; i < toggleLayers.size(); i++) {
            int entityId = toggleLayers.get(i);
            PositionComponent position = gridMapper.get(entityId);

            boolean equality = position.position.equals(releaseTile);
            boolean check = GridMovement.areAdjacent(position.position, playerPosition.position);

            if (check && equality) {
                toggleSystem.select(entityId);
            }
        }
    }

    @Override
    public boolean keyDown(int keycode) { return false; }

    @Override
    public boolean keyUp(int keycode) { return false; }

    @Override
    public boolean keyTyped(char character) { return false; }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        pressPoint.set(screenX, screenY);
        viewport.unproject(pressPoint);
        // The point is offset, converted by IsometricConverter.toGridInPlace, shifted back by one
        // on each axis, then floored to a tile.
        pressPoint.x = pressPoint.x - 1f;
        pressPoint.y = pressPoint.y - 1.15625f;
        IsometricConverter.toGridInPlace(pressPoint);
        pressPoint.x = pressPoint.x + 1f;
        pressPoint.y = pressPoint.y + 1f;
        // MathUtils.floor rounds toward negative infinity, so a grid coordinate of -0.3 gives tile
        // -1 rather than 0.
        pressTile.x = MathUtils.floor(pressPoint.x);
        pressTile.y = MathUtils.floor(pressPoint.y);
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        releasePoint.set(screenX, screenY);
        viewport.unproject(releasePoint);
        releasePoint.x = releasePoint.x - 1f;
        releasePoint.y = releasePoint.y - 1.15625f;
        IsometricConverter.toGridInPlace(releasePoint);
        releasePoint.x = releasePoint.x + 1f;
        releasePoint.y = releasePoint.y +1f;
        releaseTile.x = MathUtils.floor(releasePoint.x);
        releaseTile.y = MathUtils.floor(releasePoint.y);

        // Only a press and release on the same tile count, so dragging off the tile cancels the
        // tap; pointer and button are not checked.
        if (pressTile.equals(releaseTile)) {
            triggerAtTile();
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) { return false; }

    @Override
    public boolean mouseMoved(int screenX, int screenY) { return false; }

    @Override
    public boolean scrolled(float amountX, float amountY) { return false; }

    /**
     * Sets both tiles as a tap there would, then runs the same adjacency check without any screen
     * conversion.
     */
    public void syncTile(Vector2Int tile) {
        pressTile.set(tile);
        releaseTile.set(tile);
        triggerAtTile();
    }
}
