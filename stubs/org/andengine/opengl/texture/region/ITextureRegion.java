// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();
}
