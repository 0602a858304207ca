// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * A region cut into tiles; its width and height are one tile's.
 */
public class TiledTextureRegion extends TextureRegion {
	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final int pTextureX, final int pTextureY, final float pTileWidth, final float pTileHeight) {
		super(pTexture, pTextureX, pTextureY, pTileWidth, pTileHeight);
	}
}
