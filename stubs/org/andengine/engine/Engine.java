// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.engine;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * While started, runs about 60 frames a second on the main looper. Each frame hands the seconds
 * elapsed to the update handlers and then to the scene, holding the engine lock. Nothing is drawn.
 */
public class Engine {
	private static final long FRAME_MILLIS = 16;

	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	/**
	 * Frames are posted to the main looper here, whereas AndEngine runs its updates on its own
	 * update thread; so game code and touches share one thread, and tests advance frames by idling
	 * the looper.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ReentrantLock mEngineLock = new ReentrantLock();
	private Scene mScene;
	private boolean mRunning;
	private long mLastFrameMillis;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.mEngineLock.lock();
			try {
				Engine.this.onUpdate((now - Engine.this.mLastFrameMillis) / 1000f);
			} finally {
				Engine.this.mEngineLock.unlock();
			}
			Engine.this.mLastFrameMillis = now;
			if (Engine.this.mRunning) {
				Engine.this.mHandler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public ReentrantLock getEngineLock() {
		return this.mEngineLock;
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastFrameMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLIS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	public void onTouch(final TouchEvent pTouchEvent) {
		if (this.mScene != null) {
			this.mScene.onSceneTouchEvent(pTouchEvent);
		}
	}

	private void onUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}
}
