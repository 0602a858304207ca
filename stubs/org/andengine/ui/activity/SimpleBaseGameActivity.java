// Stand-in for AndEngine, which no registry serves: the engine without its renderer.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs a game's lifecycle as a device would. The content view stands where the GL surface would,
 * fills the screen and hands its touches to the scene. The game is created when the activity
 * first resumes, and its engine runs while the activity is resumed.
 */
public abstract class SimpleBaseGameActivity extends Activity {
	protected Engine mEngine;
	private boolean mGameCreated;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources();

	public abstract Scene onCreateScene();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = this.onCreateEngineOptions();
		// AndEngine builds the engine through onCreateEngine from these options. This stub makes a
		// bare Engine, so the options reach only the window setup below.
		this.mEngine = new Engine();

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (engineOptions.isFullscreen()) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		this.setRequestedOrientation(engineOptions.getScreenOrientation().getActivityInfoOrientation());

		final View surface = new View(this);
		surface.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
				SimpleBaseGameActivity.this.mEngine.onTouch(new TouchEvent(pMotionEvent.getActionMasked()));
				return true;
			}
		});
		this.setContentView(surface, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// AndEngine creates the resources and the scene once its GL surface exists, on the render
		// thread. This stub does it on the first resume, on the main thread.
		if (!this.mGameCreated) {
			this.onCreateResources();
			this.mEngine.setScene(this.onCreateScene());
			this.mGameCreated = true;
			this.onGameCreated();
		}
		this.onResumeGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.mEngine.isRunning()) {
			this.onPauseGame();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.mGameCreated) {
			this.onGameDestroyed();
		}
	}

	public void onGameCreated() {
	}

	public void onResumeGame() {
		this.mEngine.start();
	}

	public void onPauseGame() {
		this.mEngine.stop();
	}

	public void onGameDestroyed() {
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}
}
