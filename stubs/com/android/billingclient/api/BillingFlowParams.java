// Stand-in for Google Play Billing's BillingFlowParams (com.android.billingclient.api): the client library
// only talks to Google Play's billing service, which no machine here has. See BillingClient.
package com.android.billingclient.api;

public class BillingFlowParams {

	final SkuDetails skuDetails;

	private BillingFlowParams(SkuDetails skuDetails) {
		this.skuDetails = skuDetails;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {

		private SkuDetails skuDetails;

		private Builder() {
		}

		public Builder setSkuDetails(SkuDetails skuDetails) {
			this.skuDetails = skuDetails;
			return this;
		}

		/**
		 * Unlike the library's builder, this build does not require setSkuDetails.
		 */
		public BillingFlowParams build() {
			return new BillingFlowParams(skuDetails);
		}
	}
}
