/*
 * Thin libGDX application listener that builds a GameController in create and forwards every
 * lifecycle call to it.
 */
package com.landaza.acorn.core;

import com.badlogic.gdx.ApplicationListener;

public class GameApplicationListener implements ApplicationListener {

    private GameController gameController;

    @Override
    public void create() {
        // The controller is built here rather than at field initialisation, so nothing of the game
        // is set up until libGDX calls create, which it does before the other lifecycle methods.
        gameController = new GameController();
        gameController.create();
    }

    @Override
    public void resize(int width, int height) {
        gameController.resize(width, height);
    }

    @Override
    public void render() {
        gameController.render();
    }

    @Override
    public void pause() {
        gameController.pause();
    }

    @Override
    public void resume() {
        gameController.resume();
    }

    @Override
    public void dispose() {
        gameController.dispose();
    }
}
