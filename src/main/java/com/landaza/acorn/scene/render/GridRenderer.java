package com.landaza.acorn.scene.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;

/**
 * Draws the isometric background grid of the editor
 */
public class GridRenderer {

	/**
	 * Public so that GridRendererFactory can assign it during injection.
	 */
	public Camera camera; // injected camera

	// The raw ISO map line geometry in "iso space"
	private Array<Vector2> lineStarts = new Array<Vector2>();
	private Array<Vector2> lineEnds = new Array<Vector2>();

	// temp vector
	private Vector2 startPoint = new Vector2();
	private Vector2 endPoint = new Vector2();

	public GridRenderer() {
		// inject members
		ComponentHolder.component.inject(this);

		// Draw some parallel lines going up and down
		for (int x = -8; x <= 8; x++) {
			// Seventeen lines in each direction, from -8 to 8. Each line runs from -10 to 10, so
			// it reaches past the outermost crossing lines.
			addLine(-10, x, 10, x);
		}
		for (int y = -8; y <= 8; y++) {
			addLine(y, -10, y, 10);
		}
	}

	private void addLine(float x1, float y1, float x2, float y2) {
		lineStarts.add(new Vector2(x1, y1));
		lineEnds.add(new Vector2(x2, y2));
	}

	/**
	 * Renders the grid lines and the frame rectangle
	 */
	public void render(ShapeRenderer shapeRenderer) {
		camera.position.set(0, 0, 0);
		camera.update();
		shapeRenderer.setProjectionMatrix(camera.combined);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		for (int i = 0; i < lineStarts.size; i++) {

			// Get the current lines geometry
			Vector2 start = lineStarts.get(i);
			Vector2 end = lineEnds.get(i);

			// Draw the line
			IsometricConverter.toIsometric(start, startPoint);
			IsometricConverter.toIsometric(end, endPoint);
			shapeRenderer.setColor(Color.GRAY);
			shapeRenderer.line(startPoint.x+1, startPoint.y, endPoint.x+1, endPoint.y);
		}

		shapeRenderer.setColor(Color.RED);
		shapeRenderer.rect(-9, -3.75f, 18, 9.25f-0.5f);
		shapeRenderer.end();
	}
}
