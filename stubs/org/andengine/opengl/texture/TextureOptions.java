// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions();
}
