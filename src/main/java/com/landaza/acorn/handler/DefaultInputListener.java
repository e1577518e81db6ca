package com.landaza.acorn.handler;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.Disposable;

/**
 * Base for handlers driven by InputDispatcher. Every input method returns false, and every hook
 * does nothing, so subclasses override only what they use.
 */
public abstract class DefaultInputListener implements InputProcessor, LifecycleListener, Disposable {
    @Override
    public boolean a(int keycode) {
        return false;
    }

    @Override
    public boolean b(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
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
    public boolean c(int amount) {
        return false;
    }

    @Override
    public void pause() {

    }

    /**
     * Belongs to no implemented interface and is called from InputDispatcher.update.
     */
    public void update() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
