// Stand-in for Google Play Billing's BillingClientStateListener (com.android.billingclient.api): the
// client library only talks to Google Play's billing service, which no machine here has. See BillingClient.
package com.android.billingclient.api;

public interface BillingClientStateListener {

	void onBillingSetupFinished(BillingResult billingResult);

	/**
	 * BillingClient in these stubs never calls this; the library does when the service connection
	 * drops.
	 */
	void onBillingServiceDisconnected();
}
