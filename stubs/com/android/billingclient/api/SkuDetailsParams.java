// Stand-in for Google Play Billing's SkuDetailsParams (com.android.billingclient.api): the client library
// only talks to Google Play's billing service, which no machine here has. See BillingClient.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {

	final List<String> skus;

	private SkuDetailsParams(List<String> skus) {
		this.skus = skus;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static class Builder {

		private List<String> skus = new ArrayList<>();

		private Builder() {
		}

		public Builder setSkusList(List<String> skus) {
			this.skus = new ArrayList<>(skus);
			return this;
		}

		// Every product here is an in-app product (BillingClient.SkuType.INAPP).
		public Builder setType(String type) {
			return this;
		}

		public SkuDetailsParams build() {
			return new SkuDetailsParams(skus);
		}
	}
}
