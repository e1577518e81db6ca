/*
 * Draws a red outline around a rectangle, with eight small square handles at its corners and edge
 * midpoints, and reports which handle a point falls in. setBounds and setVisible set the state,
 * and draw places the handles from the current bounds. handleAt tests against the positions left
 * by the last visible draw, so its answer matches the current bounds only after such a draw.
 */
package com.landaza.acorn.scene.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class SelectionHandles {

  /**
   * Every handle keeps this side length, in the same units as bounds.
   */
  private final float handleSize = 0.15f;
  private boolean visible;
  private Rectangle bounds = new Rectangle();
  private Rectangle topLeft = new Rectangle(0, 0, handleSize, handleSize);
  private Rectangle topCenter = new Rectangle(0, 0, handleSize, handleSize);
  private Rectangle topRight = new Rectangle(0, 0, handleSize, handleSize);
  private Rectangle middleLeft = new Rectangle(0, 0, handleSize, handleSize);
  private Rectangle middleRight = new Rectangle(0, 0, handleSize, handleSize);
  private Rectangle bottomLeft = new Rectangle(0, 0, handleSize, handleSize);
  private Rectangle bottomCenter = new Rectangle(0, 0, handleSize, handleSize);
  private Rectangle bottomRight = new Rectangle(0, 0, handleSize, handleSize);

  public SelectionHandles() {
  }

  public void draw(ShapeRenderer shapeRenderer) {
    if (visible) {
      // draw opens and closes its own Line batch, so the renderer must not already be inside begin
      // when draw is called.
      shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
      shapeRenderer.setColor(Color.RED);
      shapeRenderer.rect(bounds.x, bounds.y, bounds.width, bounds.height);

      topLeft.x = bounds.x;
      // Example: bounds at (1, 2), 2 wide and 1 high, put topLeft at (1, 2.85) and topCenter at
      // (1.925, 2.85), so handles sit inside the outline, flush to its edges.
      topLeft.y = bounds.y + bounds.height - topLeft.height;
      topCenter.x = bounds.x + bounds.width / 2 - topCenter.width / 2;
      topCenter.y = bounds.y + bounds.height - topCenter.height;
      topRight.x = bounds.x + bounds.width - topRight.width;
      topRight.y = bounds.y + bounds.height - topRight.height;
      middleLeft.x = bounds.x;
      middleLeft.y = bounds.y + bounds.height / 2 - topCenter.height / 2;
      middleRight.x = bounds.x + bounds.width - topRight.width;
      middleRight.y = bounds.y + bounds.height / 2 - topCenter.height / 2;
      bottomLeft.x = bounds.x;
      bottomLeft.y = bounds.y;
      bottomCenter.x = bounds.x + bounds.width / 2 - topCenter.width / 2;
      bottomCenter.y = bounds.y;
      bottomRight.x = bounds.x + bounds.width - topRight.width;
      bottomRight.y = bounds.y;

      shapeRenderer.rect(topLeft.x, topLeft.y, topLeft.width, topLeft.height);
      shapeRenderer.rect(topCenter.x, topCenter.y, topCenter.width, topCenter.height);
      shapeRenderer.rect(topRight.x, topRight.y, topRight.width, topRight.height);
      shapeRenderer.rect(middleLeft.x, middleLeft.y, middleLeft.width, middleLeft.height);
      shapeRenderer.rect(middleRight.x, middleRight.y, middleRight.width, middleRight.height);
      shapeRenderer.rect(bottomLeft.x, bottomLeft.y, bottomLeft.width, bottomLeft.height);
      shapeRenderer.rect(bottomCenter.x, bottomCenter.y, bottomCenter.width, bottomCenter.height);
      shapeRenderer.rect(bottomRight.x, bottomRight.y, bottomRight.width, bottomRight.height);

      shapeRenderer.end();
    }
  }

  // index of the handle under the point, clockwise from top-left, or -1 if none
  public int handleAt(float x, float y) {
    Vector2 point = new Vector2(x, y);
    // Checks run in index order, so where handles overlap the lower index wins. With bounds 0.2
    // wide at x 0, topLeft spans x 0 to 0.15 and topCenter 0.025 to 0.175, so a top-row point at x
    // 0.1 returns 0.
    return topLeft.contains(point) ? 0 :
           topCenter.contains(point) ? 1 :
           topRight.contains(point) ? 2 :
           middleRight.contains(point) ? 3 :
           bottomRight.contains(point) ? 4 :
           bottomCenter.contains(point) ? 5 :
           bottomLeft.contains(point) ? 6 :
           middleLeft.contains(point) ? 7 : -1;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setBounds(Rectangle bounds) {
    // The rectangle is stored by reference, so later changes to the caller's rectangle move the
    // outline and handles on the next draw without another setBounds call.
    this.bounds = bounds;
  }

}
