/*
 * Pooled fade settings: start time, duration, whether to delete the entity when done, and the
 * color whose alpha fades.
 */
package com.landaza.acorn.scene.play.fade;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.badlogic.gdx.graphics.Color;

@PooledWeaver
public class Fade extends Component {

    public long startTime;
    public int duration;
    public boolean expired;
    public Color color = new Color(1, 1, 1, 1);

}
