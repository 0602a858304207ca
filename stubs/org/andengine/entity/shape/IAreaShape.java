// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.entity.shape;

/**
 * A shape with bounds: its position and its scaled width and height, scaled around its scale
 * centre. Collisions test those bounds and physics bodies sit at their centre.
 */
public interface IAreaShape {
	public float getWidthScaled();

	public float getHeightScaled();

	public float getCenterX();

	public float getCenterY();

	public void setCenterPosition(final float pCenterX, final float pCenterY);
}
