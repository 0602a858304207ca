// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;

public class RectangularShape extends Entity implements IAreaShape {
	protected float mWidth;
	protected float mHeight;

	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mScaleCenterX = pWidth * 0.5f;
		this.mScaleCenterY = pHeight * 0.5f;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	@Override
	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	private float getLeft() {
		return this.mX + this.mScaleCenterX * (1 - this.mScaleX);
	}

	private float getTop() {
		return this.mY + this.mScaleCenterY * (1 - this.mScaleY);
	}

	@Override
	public float getCenterX() {
		return this.getLeft() + this.getWidthScaled() * 0.5f;
	}

	@Override
	public float getCenterY() {
		return this.getTop() + this.getHeightScaled() * 0.5f;
	}

	@Override
	public void setCenterPosition(final float pCenterX, final float pCenterY) {
		this.setPosition(pCenterX - this.getWidthScaled() * 0.5f - this.mScaleCenterX * (1 - this.mScaleX), pCenterY - this.getHeightScaled() * 0.5f - this.mScaleCenterY * (1 - this.mScaleY));
	}

	/**
	 * Compares axis-aligned bounds that ignore rotation, which this stub does not keep; AndEngine
	 * tests the shapes' transformed corners, so rotated shapes can collide differently there.
	 */
	public boolean collidesWith(final RectangularShape pOtherShape) {
		return this.getLeft() < pOtherShape.getLeft() + pOtherShape.getWidthScaled()
				&& pOtherShape.getLeft() < this.getLeft() + this.getWidthScaled()
				&& this.getTop() < pOtherShape.getTop() + pOtherShape.getHeightScaled()
				&& pOtherShape.getTop() < this.getTop() + this.getHeightScaled();
	}
}
