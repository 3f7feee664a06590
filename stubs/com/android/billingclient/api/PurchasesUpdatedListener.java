// Stand-in for Google Play Billing's PurchasesUpdatedListener (com.android.billingclient.api): the
// client library only talks to Google Play's billing service, which no machine here has. See BillingClient.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

	void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
