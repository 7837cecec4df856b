package com.ralmerio.pipead;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short sound effects through a SoundPool; each raw sound is loaded into a numbered slot.
 */
public class MinSound {

	private Context context;
	private SoundPool soundPool;
	private SparseIntArray soundIds = new SparseIntArray();

	public MinSound(Context context) {
		this.context = context;
	}

	public void initSounds() {
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	}

	public void loadSfx(int rawId, int slot) {
		soundIds.put(slot, soundPool.load(context, rawId, 1));
	}

	public void play(int slot) {
		soundPool.play(soundIds.get(slot), 1, 1, 1, 0, 1f);
	}
}
