package com.landaza.acorn.scroll;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Horizontal list scroller with fling motion and bounce at the edges
 */
public class ListScroller {

    /**
     * Bounce allows 10 units past an edge and springs back in 500 ms. Fling runs 600 ms.
     */
    private final VelocityTracker velocityTracker = new VelocityTracker();
    private final Bounce bounce = new BounceMotion(10.0f, 500);
    private final Motion motion = new TimedMotion(600, velocityTracker, this);

    /**
     * Package visible because TimedMotion reads and writes it. When bounded it stays between
     * -contentLength and 0.
     */
    float offset = 0.0f;
    private float dragDelta = 0.0f;

    private Array<ScrollItem> items = new Array<ScrollItem>();
    private ItemListener listener;

    private boolean touchDown;
    private boolean contentDirty;

    private boolean bounded = true;
    private float contentLength = 0.0f;

    private Vector2 touchPosition; // current touched position
    private Vector2 touchStart;

    private int originY = 0;
    private Vector2 lastTouch;
    private float margin = 2;

    private float spacing;

    public ListScroller(float spacing, int originY, ItemListener listener) {
        this.originY = originY;
        this.listener = listener;
        touchStart = new Vector2();
        touchPosition = new Vector2();
        lastTouch = new Vector2();
        this.spacing = spacing;
    }

    /**
     * On every touch
     */
    public void onTouchDown(Vector2 position, long time) {
        touchStart.set(position);
        touchDown = true;

        // Fold any running bounce or fling into offset, matching how update applies each, so the
        // list stays where it is drawn when the finger lands.
        if (bounce.isActive()) {
            offset -= bounce.getOffset();
            bounce.setActive(false);
        }

        if (motion.isActive()) {
            offset += motion.getOffset();
            motion.setActive(false);
        }

        // Velocity is measured per touch only, from this point on.
        velocityTracker.start(position.x, time);
    }

    /**
     * It is important to register the coordinates on touch up first and
     * passed to the if block.
     * <p>
     * Detects the item on touch up so that the correct click state will
     * be passed to the coordinates
     * for each item on the list.
     *
     * @param position Current coordinates reached by the finger
     */
    public void onTouchUp(Vector2 position, long time) {
        touchPosition.set(position);

        velocityTracker.addSample(position.x, time);

        if (touchDown) {
            touchDown = false;
            // Commit the whole drag to offset and clear dragDelta so update does not add it a
            // second time.
            dragDelta = position.x - touchStart.x;
            offset += dragDelta;

            if (bounded) {
                offset = MathUtils.clamp(offset, -getContentLength(), 0);
            }
            dragDelta = 0;

            // A drag past an edge springs back instead of flinging. Start is called before
            // computeDistance reads the tracker.
            if (bounce.isActive()) {
                bounce.start();
            } else if (!motion.isActive()) {
                motion.start();
                motion.setActive(true);
                motion.computeDistance(getContentLength());
            }
        }

        // An item is selected only if both the touch start and the release hit it. Only the first
        // such item is reported, and only when a listener is set.
        float top = 0;
        for (int i = 0; i < items.size; i++) {
            ScrollItem item = items.get(i);

            if (hitTest(touchPosition, top, item)) {
                if (hitTest(touchStart, top, item)) {
                    if (listener != null) {
                        listener.onItemSelected(item);
                    }
                    break;
                }
            }

            // Set the top offset for the next item
            top += item.getSize() + spacing;
        }
    }

    /**
     * Converts the touched coordinates to world coordinate and get the bounds of the child hit
     * that was actually touched by the finder
     */
    private boolean hitTest(Vector2 mTouchPosition, float top, ScrollItem item) {
        // Removes the scroll offset to get list coordinates. Margin widens the item on every side.
        float topOffset = mTouchPosition.x - offset;

        return topOffset > top - margin
                && topOffset < top + margin + item.getSize()
                && mTouchPosition.y >= originY - 4.5f - margin
                && mTouchPosition.y <= item.getBottom() + margin;
    }

    public void onTouchDragged(Vector2 position, long time) {
        lastTouch.set(position);

        if (touchDown) {
            // Drag is measured from the touch start, not from the previous sample.
            dragDelta = position.x - touchStart.x;
        }
        velocityTracker.addSample(position.x, time);
    }

    /**
     * The total length is dirty on updates containing an added item
     */
    private float getContentLength() {
        // Sum of item sizes plus the gaps between them, e.g. three items of 100 with spacing 10
        // give 320. With no items the result is -spacing.
        if (contentDirty) {
            // The total length of the view without the size of the viewable area
            contentLength = 0;

            for (int i = 0; i < items.size; i++) {
                ScrollItem item = items.get(i);
                contentLength += item.getSize() + spacing;
            }

            contentLength -= spacing;
            contentDirty = false;
        }
        return contentLength;
    }

    /**
     * Calculates the clamping, the delta and the offset based on the
     * current motion and positions the items
     */
    public void update() {
        ScrollItem item;

        // While touched, the drag is clamped with overshoot. After release, the bounce offset is
        // subtracted. An active fling replaces the result entirely.
        float deltaX = offset + dragDelta;

        if (touchDown && bounded) {
            deltaX = bounce.clamp(deltaX, 0, getContentLength());
        }

        if (!touchDown) {
            deltaX -= bounce.update();
        }

        if (motion.isActive()) {
            deltaX = motion.update(dragDelta);
        }

        float top = deltaX;

        for (int i = 0; i < items.size; i++) {
            item = items.get(i);
            item.setOffset(top);

            top += item.getSize() + spacing;
        }
    }

    public void addItem(ScrollItem item) {
        items.add(item);
        contentDirty = true;
    }

    public void clearItems() {
        items.clear();
        contentDirty = true;
    }

    /**
     * Indexes at or past the end are ignored. Items 100 wide with spacing 10 and index 1 give
     * offset -210.
     */
    public void scrollToItem(int index) {
        if (index < items.size) {
            float offset = 0;
            for (int i = 0; i <= index; i++) {
                ScrollItem item = items.get(i);
                // Accumulated as a float, so fractional sizes are kept at each step.
                offset = item.getSize() + spacing + offset;
            }
            this.offset = -(offset - spacing);
        }
    }
}
