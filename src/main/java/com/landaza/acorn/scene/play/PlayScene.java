/*
 * Declares what a play scene exposes: its level, camera placement, resizing, input and shadow
 * switches, a per-frame update, start, stop and disposal.
 */
package com.landaza.acorn.scene.play;

import com.badlogic.gdx.utils.Disposable;
import com.landaza.acorn.container.level.Level;

public interface PlayScene extends Disposable {

    Level getLevel();

    void setCameraPosition(float x, float y);

    void resize(int width, int height);

    void setInputEnabled(boolean enabled);

    void update();

    void setShadowsEnabled(boolean enabled);

    void start();

    void stop();

}
