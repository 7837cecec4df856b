/*
 * Checks the screens around the game. The manifest's launch intent must resolve to the menu, whose
 * buttons open the game and options or exit. The tests also cover the option controls for volume,
 * sound, help, scores and Back, both ways out of GameOver, submitted levels appearing on the
 * high-score list, and the ad banner appearing only without pay. Host supplies the preferences,
 * media info and key and screen helpers.
 */
package com.ralmerio.pipead;

import static com.ralmerio.pipead.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.scoreloop.android.coreui.HighscoresActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() {
		Host.setUp();
	}

	/**
	 * Loses at the given level through a blocked spawn, then builds GameOver from the intent the
	 * game started. GameOver's onCreate therefore submits that level as a score.
	 */
	private static GameOver lose(int stage) {
		PlayActivity activity = play(stage, true, false);
		loseBySpawn(activity);
		return Robolectric.buildActivity(GameOver.class, next(activity, GameOver.class)).setup().get();
	}

	@Test
	public void theMenuStartsTheGameOptionsAndExits() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
		menu.findViewById(R.id.start).performClick();
		next(menu, PlayActivity.class);
		menu.findViewById(R.id.options).performClick();
		next(menu, Options.class);
		menu.findViewById(R.id.exit).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void optionsSetVolumeAndSoundAndOpenHelpScoresAndMenu() {
		prefs().edit().putBoolean("mute", false).commit();
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		// The ringer starts silent so the test can see Options switch it back to normal once the
		// seek bar is released.
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		Options options = Robolectric.buildActivity(Options.class).setup().get();
		SeekBar seek = options.findViewById(R.id.sensitivitySeek);
		// Setting the progress alone leaves the music volume unchanged. Only onStopTrackingTouch
		// applies the value 3 to STREAM_MUSIC.
		seek.setProgress(3);
		assertNotEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		CheckBox open = options.findViewById(R.id.open);
		// The sound box shows checked while mute is false. Clicking it stores mute as true, so the
		// next game creates no music player.
		assertTrue(open.isChecked());
		open.performClick();
		assertTrue(prefs().getBoolean("mute", false));
		options.findViewById(R.id.help).performClick();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(help.isShowing());
		assertEquals(options.getString(R.string.help_message), shadowOf(help).getMessage());
		options.findViewById(R.id.global).performClick();
		next(options, HighscoresActivity.class);
		key(options, KeyEvent.KEYCODE_BACK);
		next(options, MenuActivity.class);
		assertTrue(options.isFinishing());
		play(0, true, prefs().getBoolean("mute", false));
		assertNull(music);
	}

	@Test
	public void gameOverPlaysAgainOrGoesToTheMenu() {
		GameOver over = lose(0);
		over.findViewById(R.id.start).performClick();
		next(over, PlayActivity.class);
		assertTrue(over.isFinishing());
		over = lose(0);
		key(over, KeyEvent.KEYCODE_BACK);
		next(over, MenuActivity.class);
		assertTrue(over.isFinishing());
	}

	@Test
	public void theLevelReachedShowsOnTheHighScores() {
		// Submits levels 6 and then 2. The list must show 6 ahead of 2, best first, with "6" as
		// its row text. Only the relative order is checked, not exact positions.
		lose(6);
		lose(2);
		Options options = Robolectric.buildActivity(Options.class).setup().get();
		options.findViewById(R.id.global).performClick();
		ViewGroup content = Robolectric.buildActivity(HighscoresActivity.class,
				next(options, HighscoresActivity.class)).setup().get().findViewById(android.R.id.content);
		ListAdapter scores = ((ListView) content.getChildAt(0)).getAdapter();
		List<Object> shown = new ArrayList<Object>();
		for (int i = 0; i < scores.getCount(); i++) {
			shown.add(scores.getItem(i));
		}
		assertTrue(shown.indexOf(6) >= 0 && shown.indexOf(6) < shown.indexOf(2));
		assertEquals("6", ((TextView) scores.getView(shown.indexOf(6), null, content)).getText().toString());
	}

	@Test
	public void theBannerShowsOnlyWithoutPay() {
		for (boolean pay : new boolean[] { false, true }) {
			// For each pay value, checks the last child of the game layout and of the options
			// layout. It must be an "Ad" TextView exactly when pay is false.
			LinearLayout play = play(0, pay, false).findViewById(R.id.play);
			LinearLayout layout = Robolectric.buildActivity(Options.class).setup().get()
					.findViewById(R.id.layout);
			for (LinearLayout screen : new LinearLayout[] { play, layout }) {
				View last = screen.getChildAt(screen.getChildCount() - 1);
				assertEquals(!pay, last instanceof TextView && "Ad".equals(((TextView) last).getText().toString()));
				// With pay true this check passes at once. Without pay the banner must have a
				// height and end within the layout's bottom edge.
				assertTrue(pay || last.getHeight() > 0 && last.getBottom() <= screen.getHeight());
			}
		}
	}
}
