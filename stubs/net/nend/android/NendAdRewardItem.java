// Stand-in for nend's net.nend.android.NendAdRewardItem (the nend SDK is not served): the reward handed
// to onRewarded. The game reads nothing from it.
package net.nend.android;

public class NendAdRewardItem {

	NendAdRewardItem() {
	}
}
