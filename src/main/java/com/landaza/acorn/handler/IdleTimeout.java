/*
 * Detects user inactivity with a millisecond clock that key releases, touch releases and resume
 * restart. Each update compares the elapsed time with a ten-minute limit. The first time the limit
 * is passed, it shows the inactivity dialog, fires a stop-game event and sets a latch that makes
 * later updates do nothing.
 */
package com.landaza.acorn.handler;

import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.common.GameEvent;

public class IdleTimeout extends DefaultInputListener {

    private long lastActivityTime;
    /**
     * Latch set on the first timeout and never cleared, so the dialog and stop event happen at
     * most once per instance.
     */
    private boolean stopped;
    private EventDispatcher<GameEvent> events;
    private GameDialogs session;

    public IdleTimeout(EventDispatcher<GameEvent> events, GameDialogs session) {
        this.events = events;
        this.session = session;
        resetTimer();
    }

    private void resetTimer() {
        lastActivityTime = TimeUtils.millis();
    }

    @Override
    public void update() {
        // 1000 × 60 × 10 = 600000 ms. The comparison is strict, so exactly 600000 ms of idling
        // does not yet trigger.
        long idleLimit = (long) (1000 * 60 * 10);//10 minutes
        if (!stopped && (TimeUtils.millis() - lastActivityTime > idleLimit)) {
            stopped = true;
            session.showUserWentInactiveDialog();
            events.fire(GameEvent.STOP_GAME);
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    /**
     * Only the key release counts as activity; presses, typed characters, mouse moves, drags and
     * scrolls leave the clock running.
     */
    @Override
    public boolean keyUp(int keycode) {
        resetTimer();
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Only the touch release counts as activity; touch-down and dragging do not restart the
        // clock.
        resetTimer();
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

    @Override
    public void resume() {
        // Restarting here means the time between pause and resume is not counted as idle.
        resetTimer();
    }
}
