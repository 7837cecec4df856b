/*
 * Builds the full-screen settings screen: a seek bar tied to the music stream volume, a sound
 * checkbox stored as the inverted "mute" flag in shared preferences, a high-score button, a help
 * dialog, and a banner ad shown unless "pay" is true. onCreate must load the preferences and call
 * initViews before setListener and the ad call, since both use the fields initViews fills. Back
 * goes to the menu activity.
 */
package com.ralmerio.pipead;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.scoreloop.android.coreui.HighscoresActivity;
import com.wooboo.adlib_android.ImpressionAdView;

public class Options extends Activity {

	private Button global;

	private Button help;

	private LinearLayout layout;

	private SharedPreferences settings;
	private AudioManager audioMan;
	
	private CheckBox open;

	private SeekBar sensitivitySeek;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置全屏和去掉标题
		ActivityUtil.noNotificationBar(this);
		ActivityUtil.noTitleBar(this);
		this.setContentView(R.layout.options);
		audioMan = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		sensitivitySeek = findViewById(R.id.sensitivitySeek);
		// The bar's range follows the device: its maximum is the music stream's maximum volume and
		// its start is the current volume, so each step of progress is one volume step.
		sensitivitySeek.setMax(audioMan.getStreamMaxVolume(AudioManager.STREAM_MUSIC));// 最大音量
		sensitivitySeek.setProgress(audioMan.getStreamVolume(AudioManager.STREAM_MUSIC));//当前音量
		sensitivitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Volume is applied only when the drag ends, not on each progress change; the
				// ringer is set to normal first, and FLAG_PLAY_SOUND plays a sample at the new
				// level.
				audioMan.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				audioMan.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(),
						AudioManager.FLAG_PLAY_SOUND);
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
			}
		});
		// Must be loaded before initViews reads "mute" and before the "pay" check below.
		settings = getSharedPreferences("com.ralmerio.pipe", 0);
		initViews();
		setListener();
		//广告条
		 if (!settings.getBoolean("pay",false)){
			 if (!settings.getBoolean("pay",false)){
				 ImpressionAdView.show(this, layout, 80, 270, -1,
							false, 30);
			 }
		 }
	}

	private void initViews() {

		global = this.findViewById(R.id.global);
		help = this.findViewById(R.id.help);
		
		open = this.findViewById(R.id.open);
		// Runs before setListener attaches the listener, so setting the box here writes nothing
		// back to the preferences.
		open.setChecked(!(settings.getBoolean("mute", false)));//声音默认打开
		layout = this.findViewById(R.id.layout);
	}

	private void setListener() {
		global.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(Options.this, HighscoresActivity.class);
				startActivity(i);
			}
		});

		help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAbout();
			}
		});
		
		open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Commits the inverse of the box at once: checked writes mute=false,
						// unchecked writes mute=true.
						if (isChecked){
							//开启声音
							settings.edit().putBoolean("mute", false).commit();
						}else {
							settings.edit().putBoolean("mute", true).commit();
						}
			}
		});

	}

	private void showAbout() {

		AlertDialog.Builder aboutAlert = new AlertDialog.Builder(this);
		aboutAlert.setTitle(R.string.help_title);

		aboutAlert.setMessage(R.string.help_message);
		// The button has no action of its own; tapping it just closes the dialog.
		aboutAlert.setPositiveButton(R.string.play_game,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		aboutAlert.show();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back opens the menu activity and finishes this one, then still passes the key on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(Options.this, MenuActivity.class);
			startActivity(i);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
