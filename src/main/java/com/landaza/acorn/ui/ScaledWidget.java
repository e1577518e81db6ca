package com.landaza.acorn.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * A widget that scales its contents above the base resolution. Specifically, elements will be scaled such that the
 * base resolution fits inside the 16:10 area of the world. To ensure consistent layouts, this class uses special
 * versions of methods from {@link Group}. They automatically scale their inputs.
 */
public class ScaledWidget extends Group {
	/**
	 * Margin is always 0 here because both factors are 0/n, so the usable area always spans the
	 * full world height or width.
	 */
	private final float margin;
	private final float usableWidth;
	private final float usableHeight;
	private final float unitScale;
	protected final Viewport viewport;

	/**
	 * World size is read only once, here; resizing the viewport later does not change unitScale.
	 */
	public ScaledWidget(Viewport viewport) {
		this.viewport = viewport;

		float worldWidth = viewport.getWorldWidth();
		float worldHeight = viewport.getWorldHeight();
		// Both reference ratios are 1.6. A 1920x1080 world (1.78) takes the first branch: usable
		// height 1080, usable width 1728, unitScale 1080/2560 ≈ 0.42.
		float heightRatio = worldWidth / worldHeight;
		float wideRatio = 2560f / 1600f;
		float tallRatio = 4096f / 2560f;

		if (heightRatio > wideRatio) { // Larger background scale determined by usable height
			margin = worldHeight * (0f / 14400f);
			usableHeight = worldHeight - margin * 2;
			usableWidth = usableHeight * wideRatio;
			unitScale = usableHeight / 2560f;
		} else { // Larger background scale determined by usable width
			margin = worldWidth * (0f / 20584f);
			usableWidth = worldWidth - margin * 2;
			usableHeight = worldWidth / tallRatio - margin * 2;
			unitScale = usableWidth / 4096f;
		}
	}

	/** This method acts just like {@link Group#setX(float) setX} but it scales its input. */
	@Override
	public void setX(float designWidth) {
		super.setX(toWorld(designWidth));
	}

	/** This method acts just like {@link Group#setY(float) setY} but it scales its input. */
	@Override
	public void setY(float designHeight) {
		super.setY(toWorld(designHeight));
	}

	/**
	 * This method acts just like {@link Group#setPosition(float, float) setPosition} but it scales its inputs.
	 */
	@Override
	public void setPosition(float designX, float designY) {
		super.setPosition(toWorld(designX), toWorld(designY));
	}

	/**
	 * This method acts just like {@link Group#setWidth(float) setWidth} but it scales its input.
	 */
	@Override
	public void setWidth(float designWidth) {
		super.setWidth(toWorld(designWidth));
	}

	/**
	 * This method acts just like {@link Group#setHeight(float) setHeight} but it scales its input.
	 */
	@Override
	public void setHeight(float designHeight) {
		super.setHeight(toWorld(designHeight));
	}

	/**
	 * This method acts just like {@link Group#setOriginX(float) setOriginX} but it scales its input.
	 */
	@Override
	public void setOriginX(float designOriginX) {
		super.setOriginX(toWorld(designOriginX));
	}

	/**
	 * This method acts just like {@link Group#setOriginY(float) setOriginY} but it scales its input.
	 */
	@Override
	public void setOriginY(float designOriginY) {
		super.setOriginY(toWorld(designOriginY));
	}

	/** This method acts just like {@link Group#setOrigin(float, float)} but it scales its inputs. */
	@Override
	public void setOrigin(float newOriginX, float newOriginY) {
		// Goes through the scaled setOriginX and setOriginY, so each input is scaled exactly once.
		setOriginX(newOriginX);
		setOriginY(newOriginY);
	}

	/**
	 * This method is not supported. Use more specific methods like {@link #setX(float) setX} and {@link #setY(float) setY}
	 * instead.
	 */
	@Override
	public void setBounds(float newX, float newY, float newWidth, float newHeight) {
		// Always throws; set position and size through the scaled single-value methods.
		throw new UnsupportedOperationException("method not supported");
	}

	public float toWorld(float designValue) {
		return unitScale * designValue;
	}

	/**
	 * Inverse of toWorld. It gives infinity or NaN when unitScale is 0, i.e. for a zero-sized
	 * world.
	 */
	public float toDesign(float worldValue) {
		return worldValue / unitScale;
	}

	/**
	 * A world-unit width given in design units, for layouts placed across the whole world: the
	 * world select screen centres its labels at a fraction of layoutWidth(world width).
	 */
	public float layoutWidth(float worldWidth) {
		return toDesign(worldWidth);
	}

	/**
	 * An enabled widget takes touches; a disabled one lets them pass (LabelButton also draws its
	 * disabled region then).
	 */
	public void setEnabled(boolean enabled) {
		setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
	}
}
