package com.landaza.acorn.scene.play.oscillation;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.badlogic.gdx.graphics.b_2;

@PooledWeaver
public class OscillatingComponent extends Component {

	public b_2 sprite;
	public float offset;
	/**
	 * Must be non-zero, because OscillationSystem divides by it.
	 */
	public long periodMillis;
	public float amplitude;
	public float phase;
}
