// Stand-in for AndEngine (GLES2): SoundFactory; loads the asset into the SoundManager's SoundPool.
package org.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

public class SoundFactory {
	/**
	 * The manager only lends its pool here, while AndEngine's factory also adds the new Sound to
	 * the manager.
	 */
	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath)
			throws IOException {
		try (AssetFileDescriptor afd = pContext.getAssets().openFd(pAssetPath)) {
			SoundPool soundPool = pSoundManager.getSoundPool();
			return new Sound(soundPool, soundPool.load(afd, 1));
		}
	}
}
