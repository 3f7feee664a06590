// Stand-in for Google Play Billing's ConsumeParams (com.android.billingclient.api): the client library
// only talks to Google Play's billing service, which no machine here has. See BillingClient.
package com.android.billingclient.api;

public class ConsumeParams {

	final String purchaseToken;

	private ConsumeParams(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {

		private String purchaseToken;

		private Builder() {
		}

		public Builder setPurchaseToken(String purchaseToken) {
			this.purchaseToken = purchaseToken;
			return this;
		}

		public ConsumeParams build() {
			return new ConsumeParams(purchaseToken);
		}
	}
}
