// Stand-in for Google Play Billing's SkuDetails (com.android.billingclient.api): the client library
// only talks to Google Play's billing service, which no machine here has. See BillingClient.
package com.android.billingclient.api;

public class SkuDetails {

	/**
	 * Only the sku; the library's also carries price and title.
	 */
	final String sku;

	SkuDetails(String sku) {
		this.sku = sku;
	}
}
