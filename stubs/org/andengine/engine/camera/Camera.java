// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.engine.camera;

/**
 * The part of the scene a renderer would show; nothing here reads it.
 */
public class Camera {
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
