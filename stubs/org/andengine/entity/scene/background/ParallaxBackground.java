// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.entity.scene.background;

import org.andengine.entity.shape.IAreaShape;

/**
 * Layers that a renderer would shift at their own speeds; nothing here draws them.
 */
public class ParallaxBackground extends Background {
	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
	}

	public static class ParallaxEntity {
		public ParallaxEntity(final float pParallaxFactor, final IAreaShape pAreaShape) {
		}
	}
}
