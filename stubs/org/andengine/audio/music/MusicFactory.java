// Stand-in for AndEngine (GLES2): MusicFactory; a prepared MediaPlayer on the asset.
package org.andengine.audio.music;

import java.io.IOException;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

public class MusicFactory {
	/**
	 * pMusicManager is unused here, while AndEngine's factory adds the new Music to that manager.
	 */
	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath)
			throws IOException {
		MediaPlayer mediaPlayer;
		try (AssetFileDescriptor afd = pContext.getAssets().openFd(pAssetPath)) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		}
		mediaPlayer.prepare();
		return new Music(mediaPlayer);
	}
}
