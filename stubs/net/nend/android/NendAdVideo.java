// Stand-in for nend's net.nend.android.NendAdVideo (the nend SDK is not served): the ad passed to listeners.
package net.nend.android;

public abstract class NendAdVideo {
}
