/*
 * Translates libGDX input events into editor callbacks: each touch down, up or drag is reported to
 * the current TouchListener twice, first as a floored grid cell and then as an unprojected world
 * point, while key presses pass straight through. Both conversions reuse two shared scratch
 * vectors and read the viewport's camera as it is at the moment of the event. Every handler
 * returns false, so the event is never marked as handled and later processors in an input chain
 * still receive it.
 */
package com.landaza.acorn.scene.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;

/** Forwards touch and key input to a {@link TouchListener}.
 * The touch coordinates will be converted to grid and world coordinates using the current set viewport.
 */
public class EditorTouchHandler implements InputProcessor {

	/**
	 * Scratch vectors reused by every event to avoid allocating per touch; their contents only
	 * hold until the next event overwrites them.
	 */
	private final Vector2 gridPoint = new Vector2();
	private final Vector2 worldPoint = new Vector2();

	private final Viewport viewport;
	/**
	 * Not final so the active tool can be swapped; it must be non-null before any input arrives,
	 * because every forward dereferences it without a check.
	 */
	private TouchListener listener;

	/**
	 * Creates a touch handler for the given viewport
	 * */
	public EditorTouchHandler(Viewport vp, TouchListener listener) {
		viewport = vp;
		this.listener = listener;
	}

	/**
	 * Forwards the key to the listener
	 */
	@Override public boolean keyDown(int keycode) {
		listener.onKeyDown(keycode);
		return false;
	}

	/**
	 * Forwards the key to the listener
	 */
	@Override public boolean keyUp(int keycode) {
		listener.onKeyUp(keycode);
		return false;
	}

	/**
	 * Does nothing
	 */
	@Override public boolean keyTyped(char character) {
		return false;
	}

	@Override public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        toGridPoint(screenX, screenY);
		// Flooring instead of casting keeps negative positions in the right cell: a grid x of -0.3
		// becomes cell -1, not 0.
		listener.onCellDown(MathUtils.floor(gridPoint.x), MathUtils.floor(gridPoint.y));

        // Reset to the raw screen position, because unproject overwrites the vector in place.
        worldPoint.set(screenX, screenY);
		viewport.unproject(worldPoint);
		listener.onDragStart(worldPoint.x, worldPoint.y);
		return false;
	}

	/**
	 * Tools that compare this cell with the one from touchDown treat the press as a click only
	 * when both floor to the same cell.
	 */
	@Override public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        toGridPoint(screenX, screenY);
		listener.onCellUp(MathUtils.floor(gridPoint.x), MathUtils.floor(gridPoint.y));

        worldPoint.set(screenX, screenY);
		viewport.unproject(worldPoint);
		listener.onDragEnd(worldPoint.x, worldPoint.y);
		return false;
	}

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
        // For each move the cell callback fires before the world-space drag callback.
        toGridPoint(screenX, screenY);
		listener.onCellDrag(MathUtils.floor(gridPoint.x), MathUtils.floor(gridPoint.y));

        worldPoint.set(screenX, screenY);
        viewport.unproject(worldPoint);
		listener.onDrag(worldPoint.x, worldPoint.y);
		return false;
	}

	// converts the screen position into grid space, stored in gridPoint
	private void toGridPoint(int screenX, int screenY) {
		// Unprojects to world space, shifts x by -1 and y by -1.15625 before the isometric-to-grid
		// conversion, then adds 1 to both axes, leaving a fractional grid position that callers
		// floor into cell indices.
		gridPoint.set(screenX, screenY);
		viewport.unproject(gridPoint);
        gridPoint.x -= 1;
        gridPoint.y -= 1.15625f;
		IsometricConverter.toGridInPlace(gridPoint);
        gridPoint.x += 1;
        gridPoint.y += 1;
	}

	/**
	 * Does nothing
	 */
	@Override public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Takes effect on the next event, so a drag started under one listener finishes on the new
	 * one.
	 */
	public void setListener(TouchListener listener){
		this.listener = listener;
	}

	public interface TouchListener {
		public void onCellDown(int x, int y);

		public void onCellUp(int x, int y);

		public void onCellDrag(int x, int y);

		public void onDragStart(float x, float y);

		public void onDragEnd(float x, float y);

		public void onDrag(float x, float y);

		public void onKeyDown(int x);

		public void onKeyUp(int x);
	}
}
