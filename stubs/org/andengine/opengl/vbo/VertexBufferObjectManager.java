// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.opengl.vbo;

/**
 * Where a renderer would keep the shapes' vertex buffers; nothing is rendered here.
 */
public class VertexBufferObjectManager {
}
