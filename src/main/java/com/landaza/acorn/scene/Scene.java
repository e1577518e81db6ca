/*
 * Contract for a screen-like scene that is sized, shown, hidden, rendered and disposed.
 */
package com.landaza.acorn.scene;

import com.badlogic.gdx.utils.Disposable;

public interface Scene extends Disposable {
    void resize(int x, int y);

    void show();

    void hide();

    void render();
}
