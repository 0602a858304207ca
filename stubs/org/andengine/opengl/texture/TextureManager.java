// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.opengl.texture;

/**
 * Where a renderer would keep the loaded textures; nothing is uploaded here.
 */
public class TextureManager {
}
