package com.ralmerio.pipead;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Background music from a raw resource, played looping through a MediaPlayer.
 */
public class AssetsSound {

	private MediaPlayer player;

	public AssetsSound(Context context, int rawId) {
		player = MediaPlayer.create(context, rawId);
	}

	/**
	 * Starts or, after pause, resumes the music.
	 */
	public void loop() {
		player.setLooping(true);
		player.start();
	}

	public void pause() {
		player.pause();
	}

	public void stop() {
		player.stop();
	}

	public void release() {
		player.release();
	}
}
