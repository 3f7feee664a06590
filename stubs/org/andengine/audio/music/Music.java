// Stand-in for AndEngine (GLES2): Music, handing on to an android.media.MediaPlayer.
package org.andengine.audio.music;

import android.media.MediaPlayer;

public class Music {
	private final MediaPlayer mediaPlayer;

	Music(MediaPlayer pMediaPlayer) {
		mediaPlayer = pMediaPlayer;
	}

	public void play() {
		mediaPlayer.start();
	}

	public void stop() {
		mediaPlayer.stop();
	}

	public void setLooping(boolean pLooping) {
		mediaPlayer.setLooping(pLooping);
	}

	/**
	 * Not scaled by a master volume, as AndEngine's Music is.
	 */
	public void setVolume(float pVolume) {
		mediaPlayer.setVolume(pVolume, pVolume);
	}

	public void release() {
		mediaPlayer.release();
	}
}
