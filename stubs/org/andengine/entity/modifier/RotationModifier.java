// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class RotationModifier extends EntityModifier {
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		super(pDuration, pFromRotation, pToRotation);
	}

	/**
	 * Rotation only shows when drawn, so it is not kept.
	 */
	@Override
	protected void onSetValue(final Entity pEntity, final float pValue) {
	}
}
