// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * A touch on the screen; the game asks only whether it went down or up.
 */
public class TouchEvent {
	private final int mAction;

	public TouchEvent(final int pAction) {
		this.mAction = pAction;
	}

	public boolean isActionDown() {
		return this.mAction == MotionEvent.ACTION_DOWN;
	}

	public boolean isActionUp() {
		return this.mAction == MotionEvent.ACTION_UP;
	}
}
