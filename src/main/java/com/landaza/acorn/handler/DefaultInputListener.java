/*
 * Base class for handlers that sit behind one shared input dispatcher. Each input callback returns
 * false, so a subclass never claims an event it does not override. The lifecycle hooks and the
 * extra update hook do nothing until overridden, so subclasses override only what they need.
 */
package com.landaza.acorn.handler;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.utils.Disposable;

public abstract class DefaultInputListener implements InputProcessor, LifecycleListener, Disposable {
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
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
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
    public void pause() {

    }

    /**
     * Not part of the library interfaces. The dispatcher's own update calls it on every handler,
     * so handlers that depend on elapsed time poll here.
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
