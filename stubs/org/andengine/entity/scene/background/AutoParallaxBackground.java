// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.entity.scene.background;

/**
 * A parallax background that a renderer would scroll by its change per second.
 */
public class AutoParallaxBackground extends ParallaxBackground {
	public AutoParallaxBackground(final float pRed, final float pGreen, final float pBlue, final float pParallaxChangePerSecond) {
		super(pRed, pGreen, pBlue);
	}

	public void setParallaxChangePerSecond(final float pParallaxChangePerSecond) {
	}
}
