/*
 * Plays the tutorial from a new player's save, then sets user_etc_5 by hand and restarts to reach
 * later pages at steps 12 and 24.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J3 tutorial and first team. */
@RunWith(GameTestRunner.class)
public class TutorialTest {

	@Test
	public void theChosenTeamJoinsPartyZeroAndLaterPagesAdvanceTheStep() {
		Game game = Game.newPlayer();
		game.tap(81);
		game.tap(72);
		game.tap(1000);
		game.tap(74);
		game.tap(1074);
		game.tap(82);

		assertEquals(3, game.intOf("SELECT COUNT(*) FROM user_unit_t"));
		assertEquals(3, game.intOf("SELECT COUNT(*) FROM user_unit_t WHERE unit_id IN (102, 53, 115)"));
		// The three chosen units fill party 0 at sort_no 16, 17 and 18, in the order 102, 53, 115.
		assertEquals(102, game.intOf("SELECT unit_id FROM user_party_t WHERE party_no=0 AND sort_no=16"));
		assertEquals(53, game.intOf("SELECT unit_id FROM user_party_t WHERE party_no=0 AND sort_no=17"));
		assertEquals(115, game.intOf("SELECT unit_id FROM user_party_t WHERE party_no=0 AND sort_no=18"));
		assertTrue(game.shows("エリア1"));

		game.exec("UPDATE user_t SET user_etc_5=12");
		game = game.restart();
		game.tap(84);
		game.tap(85);
		// From 12 the two taps must set user_etc_5 to 20; from 24, below, they must set 30 and
		// remove button 88.
		assertEquals(20, game.intOf("SELECT user_etc_5 FROM user_t"));
		assertTrue(game.button(1001) != null);

		game.exec("UPDATE user_t SET user_etc_5=24");
		game = game.restart();
		game.tap(1002);
		game.tap(88);
		assertEquals(30, game.intOf("SELECT user_etc_5 FROM user_t"));
		assertTrue(game.button(88) == null);
	}
}
