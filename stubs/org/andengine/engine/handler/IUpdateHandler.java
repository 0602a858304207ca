// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
