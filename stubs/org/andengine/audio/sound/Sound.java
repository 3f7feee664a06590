// Stand-in for AndEngine (GLES2): Sound, one sample of the SoundManager's android.media.SoundPool.
package org.andengine.audio.sound;

import android.media.SoundPool;

public class Sound {
	private final SoundPool soundPool;
	private final int soundId;
	private float volume = 1;
	private int streamId;

	Sound(SoundPool pSoundPool, int pSoundId) {
		soundPool = pSoundPool;
		soundId = pSoundId;
	}

	public void play() {
		// Not scaled by a master volume, as AndEngine's Sound is.
		streamId = soundPool.play(soundId, volume, volume, 1, 0, 1);
	}

	public void setVolume(float pVolume) {
		volume = pVolume;
		if (streamId != 0) {
			soundPool.setVolume(streamId, pVolume, pVolume);
		}
	}

	public void release() {
		soundPool.unload(soundId);
	}
}
