// Stand-in for Google Play Billing's SkuDetailsResponseListener (com.android.billingclient.api): the
// client library only talks to Google Play's billing service, which no machine here has. See BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

	void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
