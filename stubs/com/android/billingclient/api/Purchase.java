// Stand-in for Google Play Billing's Purchase (com.android.billingclient.api): the client library only
// talks to Google Play's billing service, which no machine here has. A Purchase exists only after a
// test's own BillingClient.recordPurchaseForTest.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

	public interface PurchaseState {
		int PURCHASED = 1;
	}

	final String sku;
	private final String purchaseToken;

	Purchase(String sku, String purchaseToken) {
		this.sku = sku;
		this.purchaseToken = purchaseToken;
	}

	public int getPurchaseState() {
		// Always PURCHASED here; the library's can also report PENDING.
		return PurchaseState.PURCHASED;
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public static class PurchasesResult {

		private final BillingResult billingResult;
		private final List<Purchase> purchases;

		PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
			this.billingResult = billingResult;
			this.purchases = purchases;
		}

		public int getResponseCode() {
			return billingResult.getResponseCode();
		}

		public List<Purchase> getPurchasesList() {
			return purchases;
		}
	}
}
