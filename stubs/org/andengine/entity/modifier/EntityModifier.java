// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Moves one value of an entity from its first to its last value over its duration, then holds it.
 */
public abstract class EntityModifier {
	private final float mDuration;
	private final float mFromValue;
	private final float mToValue;
	private float mSecondsElapsed;

	public EntityModifier(final float pDuration, final float pFromValue, final float pToValue) {
		this.mDuration = pDuration;
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
	}

	public void onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
		this.onSetValue(pEntity, this.mFromValue + (this.mToValue - this.mFromValue) * this.mSecondsElapsed / this.mDuration);
	}

	public void reset() {
		this.mSecondsElapsed = 0;
	}

	protected abstract void onSetValue(final Entity pEntity, final float pValue);
}
