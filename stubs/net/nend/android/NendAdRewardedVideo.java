// Stand-in for nend's rewarded video ad net.nend.android.NendAdRewardedVideo (the nend SDK is not served
// and no ad network is reachable): loadAd always loads, showAd plays at once and grants the reward.
// Callbacks arrive on the main Looper.
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NendAdRewardedVideo extends NendAdVideo {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private NendAdRewardedActionListener listener;
	private boolean loaded;

	/**
	 * The context, spot ID and API key are all ignored, while nend's class uses the spot ID and
	 * key to request its ads.
	 */
	public NendAdRewardedVideo(Context context, int spotId, String apiKey) {
	}

	public void setActionListener(NendAdRewardedActionListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				listener.onLoaded(NendAdRewardedVideo.this);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void showAd(Activity activity) {
		final boolean playable = loaded;
		loaded = false;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!playable) {
					listener.onFailedToPlay(NendAdRewardedVideo.this);
					return;
				}
				listener.onShown(NendAdRewardedVideo.this);
				listener.onRewarded(NendAdRewardedVideo.this, new NendAdRewardItem());
				listener.onClosed(NendAdRewardedVideo.this);
			}
		});
	}

	// Drops the loaded ad and every callback not yet delivered.
	public void releaseAd() {
		loaded = false;
		handler.removeCallbacksAndMessages(null);
	}
}
