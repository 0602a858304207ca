// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A typeface at a size and in a colour, kept in the Paint that measures its text. load and unload
 * only mark it: no renderer runs, so nothing is uploaded.
 */
public class Font {
	private final Paint mPaint = new Paint();
	private boolean mLoaded;

	public Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public Paint getPaint() {
		return this.mPaint;
	}

	public void load() {
		this.mLoaded = true;
	}

	public void unload() {
		this.mLoaded = false;
	}
}
