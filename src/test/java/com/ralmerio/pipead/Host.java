package com.ralmerio.pipead;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the phone does around the app in the tests: media info for its sounds, the saved
 * preferences, the 800 ms ticks with a drawn frame after each, touches and keys.
 */
class Host {

	static MediaPlayer music;
	private static ActivityController<PlayActivity> shown;

	static void setUp() {
		shown = null;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		music = null;
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.ralmerio.pipe", 0);
	}

	static PlayActivity play(int stage, boolean pay, boolean mute) {
		prefs().edit().putInt("stage_id", stage).putBoolean("pay", pay).putBoolean("mute", mute).commit();
		if (shown != null) {
			// The game screen that is left is paused, as the phone does.
			shown.pause();
		}
		shown = Robolectric.buildActivity(PlayActivity.class).setup();
		return shown.get();
	}

	static PipeView view(PlayActivity activity) {
		return (PipeView) ((LinearLayout) activity.findViewById(R.id.play)).getChildAt(0);
	}

	static void tick(Activity activity, int ticks) {
		for (int i = 0; i < ticks; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
			activity.getWindow().getDecorView()
					.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
		}
	}

	static void tap(PipeView view, int x, int y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/**
	 * The screen that from opened last, checked to be the given one.
	 */
	static Intent next(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	static void key(Activity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/**
	 * Lays the chain from (0, 6) to (5, 8) but its end piece, a type 1 that drop(activity, 5, 1)
	 * lands.
	 */
	static void layChain() {
		clear();
		PipeView.body[0][6] = 11;
		PipeView.body[0][7] = 2;
		PipeView.body[0][8] = 8;
		for (int i = 1; i < 5; i++) {
			PipeView.body[i][8] = 1;
		}
	}

	static void drop(PlayActivity activity, int column, int type) {
		PipeView.currentColor = type;
		PipeView.currentX = column;
		PipeView.currentY = 0;
		key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
	}

	/**
	 * Fills the top row, so the piece that spawns after the next landing finds its cell taken.
	 */
	static void loseBySpawn(PlayActivity activity) {
		for (int i = 0; i < PipeView.body_W; i++) {
			PipeView.body[i][0] = 1;
		}
		drop(activity, 0, 1);
		tick(activity, 3);
	}

	static void clear() {
		Pipe.entered = new boolean[6][9][4];
		for (int i = 0; i < PipeView.body_W; i++) {
			for (int j = 0; j < PipeView.body_H; j++) {
				PipeView.body[i][j] = 0;
				PipeView.body1[i][j] = 0;
				PipeView.body2[i][j] = 0;
			}
		}
	}
}
