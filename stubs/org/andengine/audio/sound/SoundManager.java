// Stand-in for AndEngine (GLES2): SoundManager, holding one shared android.media.SoundPool.
package org.andengine.audio.sound;

import android.media.SoundPool;

public class SoundManager {
	private SoundPool soundPool;

	SoundPool getSoundPool() {
		if (soundPool == null) {
			soundPool = new SoundPool.Builder().setMaxStreams(8).build();
		}
		return soundPool;
	}

	public void releasePool() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
	}
}
