// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.opengl.font;

/**
 * Where a renderer would keep the loaded fonts; nothing is uploaded here.
 */
public class FontManager {
}
