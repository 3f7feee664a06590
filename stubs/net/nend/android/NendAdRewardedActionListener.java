// Stand-in for nend's net.nend.android.NendAdRewardedActionListener (the nend SDK is not served).
package net.nend.android;

public interface NendAdRewardedActionListener {

	void onLoaded(NendAdVideo nendAdVideo);

	void onFailedToLoad(NendAdVideo nendAdVideo, int errorCode);

	void onFailedToPlay(NendAdVideo nendAdVideo);

	void onShown(NendAdVideo nendAdVideo);

	void onClosed(NendAdVideo nendAdVideo);

	void onAdClicked(NendAdVideo nendAdVideo);

	void onInformationClicked(NendAdVideo nendAdVideo);

	void onRewarded(NendAdVideo nendAdVideo, NendAdRewardItem rewardItem);
}
