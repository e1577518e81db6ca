/*
 * Forwards input and lifecycle callbacks to a list of handlers in the order they were added. The
 * constructor injects dependencies, then registers this object in the given multiplexer. Each
 * input, pause, resume, dispose and update call loops over every handler. Input methods return
 * false regardless of what handlers return, so the multiplexer keeps offering the event to
 * processors after this one.
 */
package com.landaza.acorn.handler;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.landaza.acorn.providers.ComponentHolder;

public class InputDispatcher implements InputProcessor, LifecycleListener, Disposable {

    /**
     * Registration order is call order; nothing rejects duplicates, so a handler added twice
     * receives each call twice.
     */
    private Array<DefaultInputListener> listeners;

    public InputMultiplexer inputManager;

    public InputDispatcher(InputMultiplexer inputManager) {
        listeners = new Array<>();
        ComponentHolder.component.inject(this);

        // Assigned after injection, so the passed multiplexer takes precedence over any value
        // given to this public field during injection.
        this.inputManager = inputManager;
        this.inputManager.addProcessor(this);
    }

    public void addHandler(DefaultInputListener listener) {
        listeners.add(listener);
    }

    @Override
    public void pause() {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).pause();
        }
    }

    @Override
    public void resume() {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).resume();
        }
    }

    @Override
    public void dispose() {
        // Unregistering first stops new events reaching handlers while they are being disposed.
        inputManager.removeProcessor(this);
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).dispose();
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).keyDown(keycode);
        }
        // Handler results are discarded; returning false passes the key on to later processors in
        // the multiplexer.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).keyUp(keycode);
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).keyTyped(character);
        }
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).touchDown(screenX, screenY, pointer, button);
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).touchUp(screenX, screenY, pointer, button);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).touchDragged(screenX, screenY, pointer);
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).mouseMoved(screenX, screenY);
        }
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).scrolled(amountX, amountY);
        }
        return false;
    }

    /**
     * Not from the interfaces, so nothing calls it automatically. The owner must invoke it to
     * drive time-based handlers such as the idle timer and the music fader.
     */
    public void update() {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).update();
        }
    }
}
