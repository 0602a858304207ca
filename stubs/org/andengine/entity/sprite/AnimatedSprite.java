// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A sprite of one tile of its tiled region at a time. animate steps through a range of tiles,
 * showing each for its duration in milliseconds, once or looping.
 */
public class AnimatedSprite extends Sprite {
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mLastTileIndex;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private float mFrameMillis;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		this.mFrameDurations = pFrameDurations;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLastTileIndex = pLastTileIndex;
		this.mLoop = pLoop;
		this.mCurrentTileIndex = pFirstTileIndex;
		this.mFrameMillis = 0;
		this.mAnimationRunning = true;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.mFrameMillis += pSecondsElapsed * 1000;
			while (this.mAnimationRunning && this.mFrameMillis >= this.mFrameDurations[this.mCurrentTileIndex - this.mFirstTileIndex]) {
				this.mFrameMillis -= this.mFrameDurations[this.mCurrentTileIndex - this.mFirstTileIndex];
				if (this.mCurrentTileIndex < this.mLastTileIndex) {
					this.mCurrentTileIndex++;
				} else if (this.mLoop) {
					this.mCurrentTileIndex = this.mFirstTileIndex;
				} else {
					this.mAnimationRunning = false;
				}
			}
		}
	}
}
