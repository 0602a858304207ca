// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.entity.scene.background;

/**
 * What a renderer would draw behind the scene.
 */
public class Background {
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}

	/**
	 * Nothing here registers a background modifier, so there are none to clear.
	 */
	public void clearBackgroundModifiers() {
	}
}
