/*
 * Pairs each camera factory with a viewport factory that takes that camera. The viewport's
 * update() replaces the camera's viewport size with the viewport's world size and calls
 * camera.update(). Gdx.graphics must already exist, so these run only after the libGDX application
 * has started.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Static factories for the drawing objects, cameras and viewports. Each call builds a new object,
 * and each viewport is sized from Gdx.graphics.getWidth() and getHeight() when it is created.
 */
public class GraphicsFactories {

    static SpriteBatch createSpriteBatch() {
        return new SpriteBatch();
    }

    static ShapeRenderer createShapeRenderer() {
        return new ShapeRenderer();
    }

    static Camera createScreenCamera() {
        Camera camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Computes the projection now, so the camera can be used before any viewport applies it.
        camera.update();
        return camera;
    }

    static Viewport createScreenViewport(Camera screenCamera) {
        // ScreenViewport maps one world unit to one pixel. Centering true moves the camera to half
        // the screen size, for example (960, 540) on 1920x1080, which puts world (0,0) at the
        // bottom-left corner.
        Viewport screenViewport = new ScreenViewport(screenCamera);
        screenViewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        return screenViewport;
    }

    static Camera createHudCamera() {
        OrthographicCamera camera = new OrthographicCamera(14.0F, 8.0F);
        // A zoom above 1 shows more of the world: 1.4 widens the visible area by 1.4 on each axis,
        // on top of the size the viewport sets.
        camera.zoom = 1.4F;
        return camera;
    }

    static Viewport createHudViewport(Camera hudCamera) {
        // ExtendViewport keeps at least 14 by 8 units visible and lengthens one side to match the
        // screen. At 1920x1080 the world is about 14.22 by 8 units, and with the 1.4 zoom about
        // 19.9 by 11.2 are shown. Centering false leaves the camera at its origin, so (0,0) stays
        // mid-screen.
        Viewport hudViewport = new ExtendViewport(14.0F, 8.0F, hudCamera);
        hudViewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        return hudViewport;
    }

    static Camera createWorldCamera() {
        // Same size and zoom as the HUD camera, but each call returns a separate object.
        OrthographicCamera camera = new OrthographicCamera(14.0F, 8.0F);
        camera.zoom = 1.4F;
        return camera;
    }

    static Viewport createWorldViewport(Camera worldCamera) {
        Viewport worldViewport = new ExtendViewport(14.0F, 8.0F, worldCamera);
        worldViewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        return worldViewport;
    }

    static Camera createMenuCamera() {
        OrthographicCamera camera = new OrthographicCamera(14.0F, 8.0F);
        camera.update();
        return camera;
    }

    static Viewport createMenuViewport(Camera menuCamera) {
        // The camera's 14 by 8 is replaced by 70 by 40, five times larger on each axis, once the
        // viewport updates. Centering true puts (0,0) at the bottom-left.
        Viewport menuViewport = new ExtendViewport(70.0F, 40.0F, menuCamera);
        menuViewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        return menuViewport;
    }

    static Camera createLargeCamera() {
        OrthographicCamera camera = new OrthographicCamera(4096.0F, 2560.0F);
        camera.update();
        return camera;
    }

    static Viewport createLargeViewport(Camera largeCamera) {
        // 4096 by 2560 is a 1.6 ratio, so on a 16:9 screen the width extends to about 4551 units
        // while the height stays 2560.
        Viewport largeViewport = new ExtendViewport(4096.0F, 2560.0F, largeCamera);
        largeViewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        return largeViewport;
    }

}
