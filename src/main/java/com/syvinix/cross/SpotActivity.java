/*
 * Shows a single button filling the screen; a click starts the game activity and finishes this
 * one.
 */
package com.syvinix.cross;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Shown when a game ends. Its one button starts a new game.
 */
public class SpotActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button play = new Button(this);
		play.setText(R.string.play);
		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SpotActivity.this, SyvinixGame.class));
				// Finishing drops this screen from the back stack once the game has started.
				finish();
			}
		});
		setContentView(play);
	}
}
