// Stand-in for Google Play Billing's BillingResult (com.android.billingclient.api): the client library
// only talks to Google Play's billing service, which no machine here has. See BillingClient.
package com.android.billingclient.api;

public class BillingResult {

	/**
	 * Only a response code; the library's result also carries a debug message.
	 */
	private final int responseCode;

	BillingResult(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getResponseCode() {
		return responseCode;
	}
}
