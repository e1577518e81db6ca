package com.landaza.acorn.scene.play.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.services.LevelLoadDispatcher;
import com.landaza.acorn.easing.Easings;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.PlayScene;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;

/**
 * Manager for loading and swapping levels at runtime.
 */
public class LevelManager implements Disposable, EventListener<GameEvent> {

    /**
     * Up to three scenes live at once: previous (still updated until disposed), current, and next
     * (waiting for the transition).
     */
    private final LevelListener levelListener;
    // Listener & Config:
    public LevelLoadDispatcher levelLoadDispatcher;
    public EventDispatcher<GameEvent> eventDispatcher;
    private PlayScene currentLevel;
    private PlayScene nextLevel;
    private PlayScene previousLevel;
    private boolean transitioning;
    /**
     * Time until which the previous level is kept and updated.
     */
    private long previousUntilMillis;
    private long transitionStartMillis;
    /**
     * Whether the new current level has already been started.
     */
    private boolean nextLoaded;
    /**
     * Simple path for next camera position while transitioning levels.
     */
    private Bezier<Vector2> transitionPath;
    /**
     * The position difference between the finish tile of the current
     * and the start tile of the next level.
     */
    private Vector2 startOffset = Pools.get(Vector2.class).obtain();
    /**
     * The current Camera position offset.
     */
    private Vector2 offset = Pools.get(Vector2.class).obtain();
    /**
     * Cache: Next Level start tile.
     */
    private Vector2Int nextLevelStartTile = Pools.get(Vector2Int.class).obtain();
    /**
     * Cache: Current Level finish tile.
     */
    private Vector2Int currentFinishTile = Pools.get(Vector2Int.class).obtain();
    /**
     * Cache: Next Level start tile.
     */
    private Vector2Int nextStartTile = Pools.get(Vector2Int.class).obtain();
    /**
     * Cache: The current level finish position in world coordinates.
     */
    private Vector2 currentFinishWorld = Pools.get(Vector2.class).obtain();
    /**
     * Cache: The next level start position in world coordinates.
     */
    private Vector2 nextStartWorld = Pools.get(Vector2.class).obtain();
    /**
     * The screen size last passed to resize; each level set later gets it too.
     */
    private int width;
    private int height;

    public LevelManager(LevelListener levelListener) {
        this.levelListener = levelListener;
        ComponentHolder.component.inject(this);
        eventDispatcher.addListener(this, GameEvent.PLAYER_FINISHED_LEVEL);
    }

    /**
     * Drops the reference without disposing it and stops any running transition.
     */
    public void clearNext() {
        this.transitioning = false;
        this.nextLevel = null;
    }

    public void update() {
        if (previousLevel != null) {
            // If previous is there and time left -> update, else dispose
            if (previousUntilMillis < TimeUtils.millis()) {
                // Runs before the start check below, so a late frame can both dispose the old
                // level and start the new one.
                previousLevel.dispose();
                previousLevel = null;
            }

            // Enable input on new level before the previous is done
            if (!nextLoaded && previousUntilMillis - 1860 < TimeUtils.millis()) {
                // With previousUntilMillis set to swap + 3080 ms, this runs about 1220 ms after
                // the swap. That is 1860 ms before the old level is disposed.
                currentLevel.setInputEnabled(true);
                currentLevel.start();
                levelListener.onLevelChanged(currentLevel);

                nextLoaded = true;
            }
        }

        if (transitioning && nextLevel != null) {
            long transitionMillis = 1200;
            long difference = TimeUtils.millis() - transitionStartMillis;

            // Transition finished:
            if (difference > transitionMillis) {
                transitioning = false;

                // End transition by:
                if (previousLevel != null) {
                    previousLevel.dispose();
                }
                previousLevel = currentLevel;
                // The old level lives 1200 + 1880 = 3080 ms past the swap, so the two levels keep
                // updating together.
                previousUntilMillis = TimeUtils.millis() + transitionMillis + 1880L;

                // "Swap" the level
                currentLevel = nextLevel;

                // Logging:
                {
                    logging.core.Logger.log("current_level", currentLevel.getLevel().getId());
                }

                // At ratio 1 the path ends at -startOffset, so the next level's camera was already
                // at (0, 0). Resetting here causes no jump.
                currentLevel.setCameraPosition(0, 0);

                // Reset status + but show next level immediately after transition starts
                nextLoaded = false;

                levelLoadDispatcher.setLevel(currentLevel.getLevel());

                // Find finish position of current and start of next
                prepareTransition();
            } else {

                // Get position on an EaseOut path:
                final float ratio = Easings.getQuadraticEaseOut().ease(difference / (float) transitionMillis, 0, 1, 1);
                transitionPath.valueAt(offset, ratio);

                // Apply offset:
                currentLevel.setCameraPosition(offset.x, offset.y);
                // The next level follows the same path, shifted by startOffset.
                nextLevel.setCameraPosition(startOffset.x + offset.x, startOffset.y + offset.y);

                // Update appear animation etc.
                nextLevel.update();
            }
        }

        // Update current level:
        if (currentLevel != null) {
            currentLevel.update();
        }

        // In case of transition: always update other level
        if (previousLevel != null) {
            previousLevel.update();
        }
    }

    /**
     * A non-null level needs currentLevel already set, because prepareTransition reads it.
     */
    public void setNextLevel(PlayScene nextLevel) {
        this.nextLevel = nextLevel;
        if (nextLevel != null) {
            this.nextLevel.setInputEnabled(false);
            this.nextLevel.resize(width, height);
            prepareTransition();

            // Logging:
            logging.core.Logger.log("next_level", nextLevel.getLevel().getId());
        }
    }

    /**
     * The caches are zeroed first, so with no next level the start tile stays (0, 0).
     */
    private void prepareTransition() {
        // Find out finish and start position and difference to next level.

        currentFinishTile.set(0, 0);
        nextStartTile.set(0, 0);
        currentFinishWorld.set(0, 0);
        nextStartWorld.set(0, 0);

        currentLevel.getLevel().applyFinishPosition(currentFinishTile);

        if (nextLevel != null) {
            nextLevel.getLevel().applyStartPosition(nextStartTile);
        }

        IsometricConverter.toIsometricFromInt(currentFinishTile, currentFinishWorld);
        IsometricConverter.toIsometricFromInt(nextStartTile, nextStartWorld);

        // x aligns the next start tile with the current finish tile, less 1.67. y is fixed: the
        // next level always comes from 20 units below. Example: finish x 3, start x 1 gives
        // (-3.67, -20).
        startOffset.x = nextStartWorld.x - currentFinishWorld.x - 1.67f;
        startOffset.y = -20.0f;

        transitionPath = createPath(new Vector2(), startOffset);
    }

    /**
     * Create EaseOut path for transition.
     */
    private Bezier<Vector2> createPath(Vector2 start, Vector2 finish) {
        // A three-point Bezier, i.e. quadratic. The control point covers 90% of x but only 12.1%
        // of y, so the motion is mostly sideways first. Example: finish (-3.67, -20) gives points
        // (0, 0), (3.30, 2.42), (3.67, 20).
        Vector2[] points = new Vector2[3];

        // Start is easy:
        points[0] = new Vector2().set(start.x, start.y);

        // Point 2:
        points[1] = new Vector2().set(-finish.x * 0.9f, -finish.y * 0.121f);

        points[2] = new Vector2().set(-finish.x, -finish.y);

        return new Bezier<Vector2>(points);
    }

    /**
     * Start a transition to the next level.
     * If no next level is available - end game and finish.
     */
    public void startTransition() {
        // Ignores repeated calls while a transition runs, e.g. a second PLAYER_FINISHED_LEVEL.
        if (!transitioning) {
            // Start the transition:
            transitionStartMillis = TimeUtils.millis();
            transitioning = true;

            // Disable all input:
            currentLevel.setInputEnabled(false);
            if (nextLevel != null) {
                nextLevel.setInputEnabled(false);
                nextLevel.stop();

                // Activate pathfinder button
                ComponentHolder.component.eventDispatcher().fire(GameEvent.ACTIVATE_PATHFINDER_BUTTON);

                // Set next offset before transition.
                // Find out finish position of current and start of next
                nextLevel.getLevel().applyStartPosition(nextLevelStartTile);
                currentLevel.setCameraPosition(nextLevelStartTile.x, nextLevelStartTile.y);
            }

            // End if there is no next level:
            if (nextLevel == null) {
                Gdx.app.log(LevelManager.class.getSimpleName(), "No next level available. Show something to the user.");
                ComponentHolder.component.gameController().endGame();
                transitioning = false;
            }
        }
    }

    @Override
    public void onEvent(GameEvent eventType, Object param) {
        if (eventType == GameEvent.PLAYER_FINISHED_LEVEL) {
            startTransition();
        }
    }

    public void setRunning(boolean running) {
        if (currentLevel != null) {
            currentLevel.setInputEnabled(running);
        }
    }

    /**
     * Passes the screen size to the current and the next level, and to the levels set later.
     */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (currentLevel != null) {
            currentLevel.resize(width, height);
        }
        if (nextLevel != null) {
            nextLevel.resize(width, height);
        }
    }

    public PlayScene getCurrentLevel() {
        return currentLevel;
    }

    /**
     * Needs a non-null level, and levelLoadDispatcher must already be injected.
     */
    public void setCurrentLevel(PlayScene currentLevel) {
        this.currentLevel = currentLevel;
        this.currentLevel.setInputEnabled(true);
        this.currentLevel.resize(width, height);

        levelLoadDispatcher.setLevel(this.currentLevel.getLevel());

        logging.core.Logger.log("current_level", currentLevel.getLevel().getId());
    }

    @Override
    public void dispose() {
        if (currentLevel != null) {
            currentLevel.dispose();
        }
        if (nextLevel != null) {
            nextLevel.dispose();
        }
        if (previousLevel != null) {
            previousLevel.dispose();
            previousLevel = null;
        }
    }

    /**
     * Called only from update(), about 1220 ms after a swap. setCurrentLevel never calls it.
     */
    public interface LevelListener {
        void onLevelChanged(PlayScene newLevel);
    }
}
