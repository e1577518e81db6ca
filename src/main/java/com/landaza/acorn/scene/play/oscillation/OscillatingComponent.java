/*
 * Oscillation settings plus a running phase, which OscillationSystem reads and then advances each
 * frame.
 */
package com.landaza.acorn.scene.play.oscillation;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.badlogic.gdx.graphics.Color;

@PooledWeaver
public class OscillatingComponent extends Component {

	public Color sprite;
	public float offset;
	public long periodMillis;
	public float amplitude;
	public float phase;
}
