// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;

/**
 * Would move its entity by a velocity; the game sets none, so it moves nothing.
 */
public class PhysicsHandler implements IUpdateHandler {
	public PhysicsHandler(final Entity pEntity) {
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
