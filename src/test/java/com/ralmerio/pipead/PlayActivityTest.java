/*
 * Drives the game screen through Host. Each test writes the level, pay and mute preferences,
 * builds PlayActivity, and sets PipeView's static board and piece fields directly. It then
 * advances 800 ms ticks and checks the board, the saved level, the music state and the screen
 * opened next. Because the board is static, each test sets the cells it relies on after play.
 */
package com.ralmerio.pipead;

import static com.ralmerio.pipead.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.view.KeyEvent;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/**
	 * Reaches the private SoundPool by reflection through PipeView.mSound and MinSound.soundPool,
	 * so a test can ask which raw sounds were played.
	 */
	private static ShadowSoundPool sounds(PipeView view) throws Exception {
		Field minSound = PipeView.class.getDeclaredField("mSound");
		minSound.setAccessible(true);
		Field pool = MinSound.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(minSound.get(view)));
	}

	/**
	 * A screen change counts only when the next activity was started and this one is also
	 * finishing.
	 */
	private static void assertOpened(Activity from, Class<?> screen) {
		next(from, screen);
		assertTrue(from.isFinishing());
	}

	@Test
	public void piecesFallMoveDropAndLand() throws Exception {
		PlayActivity activity = play(0, true, false);
		PipeView view = view(activity);
		assertTrue(music.isPlaying());
		PipeView.currentX = 2;
		PipeView.currentY = 0;
		tick(activity, 1);
		assertEquals(1, PipeView.currentY);
		// Taps at y 230 act as side controls by x: 350 moves the piece one column left and 430 one
		// column right.
		tap(view, 350, 230);
		assertEquals(1, PipeView.currentX);
		tap(view, 430, 230);
		assertEquals(2, PipeView.currentX);
		key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(1, PipeView.currentX);
		key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(2, PipeView.currentX);
		PipeView.currentX = 0;
		// At column 0 a left key leaves the piece where it is.
		key(activity, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(0, PipeView.currentX);
		PipeView.currentX = 2;
		// A tap at (400, 290) drops the piece straight to the lowest free row, which is 8 in an
		// empty column.
		tap(view, 400, 290);
		assertEquals(8, PipeView.currentY);
		int type = PipeView.currentColor;
		// The tick after the drop writes the piece into body and, with mute off, plays the combo
		// sound. One more tick spawns the next piece at row 0.
		tick(activity, 1);
		assertEquals(type, PipeView.body[2][8]);
		assertTrue(sounds(view).wasResourcePlayed(R.raw.combo));
		tick(activity, 1);
		assertEquals(0, PipeView.currentY);
		PipeView.currentX = 2;
		// With (2, 8) taken, the center key drops the new piece to row 7. Two ticks later, ENTER
		// drops the next piece onto it at row 6.
		key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(7, PipeView.currentY);
		tick(activity, 2);
		PipeView.currentX = 2;
		key(activity, KeyEvent.KEYCODE_ENTER);
		assertEquals(6, PipeView.currentY);
	}

	@Test
	public void winningAOneChainLevelSavesAndStartsTheNext() {
		PlayActivity activity = play(1, false, false);
		layChain();
		// The start piece tries right first, into a ring of pipes, and only then down the chain.
		PipeView.body[0][6] = 5;
		PipeView.body[1][6] = 3;
		PipeView.body[2][6] = 10;
		PipeView.body[2][5] = 11;
		PipeView.body[1][5] = 9;
		drop(activity, 5, 1);
		// Two ticks after the end piece lands, body1 marks the lower chain, including the end cell
		// (5, 8) and (0, 7).
		tick(activity, 2);
		assertEquals(1, PipeView.body1[5][8]);
		assertEquals(1, PipeView.body1[0][7]);
		// Seven more ticks reach success and save the next level id, 1 + 1 = 2. A tap then starts
		// that level with the start cell cleared.
		tick(activity, 7);
		assertEquals(PipeView.STATE_SUCCESS, PipeView.gamestate);
		assertEquals(2, prefs().getInt("stage_id", 0));
		tap(view(activity), 200, 200);
		assertEquals(PipeView.STATE_PLAY, PipeView.gamestate);
		assertEquals(0, PipeView.body[0][6]);
	}

	/**
	 * Lays both chains of a two-chain level, the upper one from (0, 2) down column 0 to row
	 * upperTurn, along that row and down column 5 to the shared end piece at (5, 8); the piece
	 * at (5, upperTurn) is dropped in last.
	 */
	private static void layTwoChains(PlayActivity activity, int upperTurn) {
		layChain();
		PipeView.body[5][8] = 3;
		// The start cell gets type 1 when the upper chain turns at once on row 2. Otherwise it
		// gets type 6, followed by type 2 pipes down column 0 and a type 4 corner at the turn row.
		PipeView.body[0][2] = upperTurn == 2 ? 1 : 6;
		for (int j = 3; j < upperTurn; j++) {
			PipeView.body[0][j] = 2;
		}
		if (upperTurn > 2) {
			PipeView.body[0][upperTurn] = 4;
		}
		for (int i = 1; i < 5; i++) {
			PipeView.body[i][upperTurn] = 1;
		}
		for (int j = upperTurn + 1; j < 8; j++) {
			PipeView.body[5][j] = 2;
		}
		drop(activity, 5, 11);
	}

	@Test
	public void twoChainLevelsNeedBothChainsUncrossed() {
		PlayActivity activity = play(8, true, false);
		// Turning on row 2 keeps the upper chain apart from the lower one, so the level is won and
		// body2 marks the upper path.
		layTwoChains(activity, 2);
		tick(activity, 8);
		assertEquals(PipeView.STATE_SUCCESS, PipeView.gamestate);
		assertEquals(1, PipeView.body2[1][2]);
		activity = play(9, true, false);
		// Turning on row 5, just above the lower start at (0, 6), lets the lower chain's search
		// mark (0, 5) as its own. The level is then lost and GameOver opens.
		layTwoChains(activity, 5);
		tick(activity, 9);
		assertEquals(1, PipeView.body1[0][5]);
		assertOpened(activity, GameOver.class);
	}

	@Test
	public void aWrongPieceOnAStartOrEndCellOrAFullSpawnLoses() {
		PlayActivity activity = play(0, true, false);
		// With (0, 7) and (0, 8) taken, the type 2 piece lands on the lower start cell (0, 6).
		// That piece is not accepted, so the music player ends up released and GameOver opens.
		PipeView.body[0][7] = 1;
		PipeView.body[0][8] = 1;
		drop(activity, 0, 2);
		tick(activity, 8);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertOpened(activity, GameOver.class);
		activity = play(0, true, false);
		// A type 6 piece landing on the end cell (5, 8) also loses.
		drop(activity, 5, 6);
		tick(activity, 8);
		assertOpened(activity, GameOver.class);
		activity = play(0, true, false);
		loseBySpawn(activity);
		assertOpened(activity, GameOver.class);
	}

	@Test
	public void withoutPayPlayStopsAtTheFourthLevel() {
		String paypal = RuntimeEnvironment.getApplication().getString(R.string.paypal);
		// Level id 2 is the third level; winning it unpaid still saves 3. The tap after success
		// shows the paypal toast and opens the menu, and starting level 3 unpaid goes straight to
		// the menu with the same toast.
		PlayActivity activity = play(2, false, false);
		layChain();
		drop(activity, 5, 1);
		tick(activity, 9);
		assertEquals(3, prefs().getInt("stage_id", 0));
		tap(view(activity), 200, 200);
		assertEquals(paypal, ShadowToast.getTextOfLatestToast());
		assertOpened(activity, MenuActivity.class);
		ShadowToast.reset();
		assertOpened(play(3, false, false), MenuActivity.class);
		assertEquals(paypal, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void restartPauseResumeAndBack() {
		PlayActivity activity = play(0, true, false);
		PipeView.body[3][8] = 1;
		drop(activity, 2, 1);
		// A tap at (30, 290) restarts the level. It clears the board, and the piece keeps falling
		// on the next tick.
		tap(view(activity), 30, 290);
		assertEquals(0, PipeView.body[3][8]);
		tick(activity, 1);
		assertEquals(1, PipeView.currentY);
		PipeView.body[3][8] = 1;
		// Menu item 2 restarts as well. Item 0 pauses, which stops both the falling and the music;
		// item 1 resumes both. Back then releases the music and opens the menu.
		shadowOf(activity).clickMenuItem(2);
		assertEquals(0, PipeView.body[3][8]);
		PipeView.currentY = 0;
		shadowOf(activity).clickMenuItem(0);
		tick(activity, 2);
		assertEquals(0, PipeView.currentY);
		assertFalse(music.isPlaying());
		shadowOf(activity).clickMenuItem(1);
		tick(activity, 2);
		assertEquals(2, PipeView.currentY);
		assertTrue(music.isPlaying());
		key(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertOpened(activity, MenuActivity.class);
	}

	@Test
	public void winningTheLastLevelReturnsToTheMenu() {
		// Level 15 is the last level, so winning it leaves the saved id at 15, and the tap after
		// success opens the menu instead of a new level.
		PlayActivity activity = play(15, true, false);
		layTwoChains(activity, 2);
		tick(activity, 8);
		assertEquals(15, prefs().getInt("stage_id", 0));
		tap(view(activity), 200, 200);
		assertOpened(activity, MenuActivity.class);
	}

	@Test
	public void muteMeansNoMusicAndNoLandingSound() throws Exception {
		// With mute on, no MediaPlayer is created, so Host's create listener never sets music. A
		// piece still lands, but the combo sound is not played.
		PlayActivity activity = play(0, true, true);
		assertNull(music);
		drop(activity, 2, 1);
		tick(activity, 1);
		assertEquals(1, PipeView.body[2][8]);
		assertFalse(sounds(view(activity)).wasResourcePlayed(R.raw.combo));
	}
}
