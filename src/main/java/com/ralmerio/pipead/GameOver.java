/*
 * Screen shown after a lost game. On creation it reads the saved level id and submits it as a
 * score, then waits for input: start opens a new game and Back opens the menu. Either way this
 * screen finishes, so it does not stay behind the screen it opened.
 */
package com.ralmerio.pipead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.scoreloop.client.android.core.controller.RequestController;

/**
 * Shown after a lost game: submits the level reached as a score, start plays again and Back
 * opens the menu.
 */
public class GameOver extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtil.noNotificationBar(this);
		ActivityUtil.noTitleBar(this);
		this.setContentView(R.layout.game_over_dialog);
		// This is the same preference file and key the game writes, so the score is the level
		// reached, or 0 if none is saved.
		int stage = getSharedPreferences("com.ralmerio.pipe", 0).getInt("stage_id", 0);
		new RequestController(new ScoreSubmitObserver()).submitScore(stage);
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(GameOver.this, PlayActivity.class));
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(GameOver.this, MenuActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
