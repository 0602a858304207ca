// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.entity.scene.background;

/**
 * A plain colour behind the scene.
 */
public class Background {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Background(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void onUpdate(final float pSecondsElapsed) {
	}

	/**
	 * Nothing here registers a background modifier, so there are none to clear.
	 */
	public void clearBackgroundModifiers() {
	}
}
