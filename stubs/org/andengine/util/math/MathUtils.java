// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.util.math;

import java.util.Random;

public class MathUtils {
	private static final Random RANDOM = new Random();

	/**
	 * @return a whole number from pMin to pMax, both included.
	 */
	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	/**
	 * @return a number from pMin to pMax, both included.
	 */
	public static float random(final float pMin, final float pMax) {
		return pMin + (pMax - pMin) * (RANDOM.nextInt(1 << 24) / (float) ((1 << 24) - 1));
	}
}
