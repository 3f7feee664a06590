/*
 * Buys the no-ads item and checks past purchases through the options menu. Both read user_etc_6,
 * which becomes 1 once thslg_001 is owned.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J21 buy "no ads", J22 check purchases. */
@RunWith(GameTestRunner.class)
public class BuyTest {

	/** Consumes what a test recorded and the game left unconsumed. */
	@After
	public void clearPurchases() {
		// Consuming each recorded purchase keeps it out of the next test's query.
		BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication()).build();
		for (Purchase purchase : client.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList()) {
			client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (result, token) -> {
			});
		}
	}

	@Test
	public void buyNoAds() {
		Game game = Game.veteran();
		// With nothing recorded, the purchase ends cancelled and nothing changes.
		buy(game);
		assertTrue(game.texts().toString(), game.shows("購入をキャンセルしました。"));
		game.tap(21);
		game.run(1);
		assertTrue(game.scene() instanceof MenuScene);
		assertEquals(0, game.intOf("SELECT user_etc_6 FROM user_t"));

		// A recorded thslg_001 makes the next purchase succeed.
		BillingClient.recordPurchaseForTest("thslg_001");
		buy(game);
		assertTrue(game.shows("広告解除が完了しました。"));
		assertEquals(1, game.intOf("SELECT user_etc_6 FROM user_t"));
		game.tap(21);
		game.run(1);
		game.tap(1004);
		// The no-ads button, tag 106, no longer shows in the options.
		assertNull(game.button(106));
	}

	@Test
	public void checkPurchases() {
		Game game = Game.veteran();
		game.tap(1004);
		game.tap(107);
		game.run(1);
		// With nothing recorded, the check reports that no recent error was found.
		assertTrue(game.texts().toString(), game.shows("直近のエラーが見つかりませんでした。"));
		game.tap(21);
		game.run(1);

		BillingClient.recordPurchaseForTest("thslg_001");
		game.tap(1004);
		game.tap(107);
		game.run(1);
		assertTrue(game.shows("広告解除が完了しました。"));
		assertEquals(1, game.intOf("SELECT user_etc_6 FROM user_t"));
	}

	/** Options, "no ads", Yes: MenuBuyAds and its answer. */
	private static void buy(Game game) {
		game.tap(1004);
		game.tap(106);
		game.tap(1000);
		game.run(1);
	}
}
