// Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api): the client library
// only talks to Google Play's billing service, which no machine here has. It answers as Play does for a
// player who has not paid; only a test's own recordPurchaseForTest records a purchase. Answers arrive
// on the main Looper, except queryPurchases, which answers at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

	public interface BillingResponseCode {
		int OK = 0;
		int USER_CANCELED = 1;
		int ITEM_NOT_OWNED = 8;
	}

	public interface SkuType {
		String INAPP = "inapp";
	}

	private static final List<Purchase> owned = new ArrayList<>();
	private static int purchaseCount;

	private final PurchasesUpdatedListener purchasesUpdatedListener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
		this.purchasesUpdatedListener = purchasesUpdatedListener;
	}

	/**
	 * Only tests call this: the player now owns one unconsumed purchase of sku. The next billing flow
	 * for sku delivers it as PURCHASED, and queryPurchases lists it until it is consumed.
	 */
	public static synchronized void recordPurchaseForTest(String sku) {
		purchaseCount++;
		owned.add(new Purchase(sku, "token." + sku + "." + purchaseCount));
	}

	private static synchronized Purchase ownedPurchase(String sku) {
		for (Purchase purchase : owned) {
			if (purchase.sku.equals(sku)) {
				return purchase;
			}
		}
		return null;
	}

	private static synchronized List<Purchase> ownedPurchases() {
		return new ArrayList<>(owned);
	}

	private static synchronized boolean consume(String purchaseToken) {
		for (Purchase purchase : owned) {
			if (purchase.getPurchaseToken().equals(purchaseToken)) {
				return owned.remove(purchase);
			}
		}
		return false;
	}

	/**
	 * The context is ignored; the library's builder needs it to bind to the Play billing service.
	 */
	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static class Builder {

		private PurchasesUpdatedListener listener;

		private Builder() {
		}

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		// Purchases here are never pending.
		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	/**
	 * Setup always reports OK and onBillingServiceDisconnected is never called, while the library
	 * can report failures and disconnects.
	 */
	public void startConnection(final BillingClientStateListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
			}
		});
	}

	// Drops every answer not yet delivered.
	public void endConnection() {
		handler.removeCallbacksAndMessages(null);
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
		final List<SkuDetails> skuDetailsList = new ArrayList<>();
		// Every sku asked for gets a details entry, with no price or title; Play leaves out
		// products it does not know.
		for (String sku : params.skus) {
			skuDetailsList.add(new SkuDetails(sku));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), skuDetailsList);
			}
		});
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		final Purchase purchase = ownedPurchase(params.skuDetails.sku);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (purchase != null) {
					purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
							Collections.singletonList(purchase));
				} else {
					purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
				}
			}
		});
		return new BillingResult(BillingResponseCode.OK);
	}

	/**
	 * skuType is ignored and every owned purchase is listed.
	 */
	public Purchase.PurchasesResult queryPurchases(String skuType) {
		return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), ownedPurchases());
	}

	public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
		final String purchaseToken = params.purchaseToken;
		final int responseCode = consume(purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onConsumeResponse(new BillingResult(responseCode), purchaseToken);
			}
		});
	}
}
