/*
 * Draws units from the field 152 gacha with a set stone count and seeded unit_discharge_t rows. It
 * checks the units and items gained, the stones spent, the use log and the gacha unit list.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J12 gacha: single and x10 draws, the gacha unit list. */
@RunWith(GameTestRunner.class)
public class GachaTest {

	@Test
	public void singleDrawsANewUnitThenOrbsForTheDuplicateAndTenDrawsTakeHundredStones() {
		Game game = Game.veteran();
		// Clearing the field's pre-quest opens field 152, reached through tag 10000152.
		game.exec("INSERT INTO user_quest_t (quest_id, diff) SELECT pre_quest_id, 0 FROM field_m WHERE field_id=152");
		game.exec("UPDATE user_t SET user_stone=200");
		game.exec("INSERT INTO unit_discharge_t (unit_discharge_no) VALUES (9999), (0), (9999), (0)");
		int logs = game.intOf("SELECT COUNT(*) FROM stone_use_log");
		game = game.restart();
		game.tap(10000152);
		game.tap(1001);
		game.run(1);
		// The first single draw gives unit 7.
		assertEquals(1, game.intOf("SELECT COUNT(*) FROM user_unit_t WHERE unit_id=7"));
		game.tap(1000);
		game.tap(1001);
		game.run(1);
		// The second draw gives unit 7 again, so one item 11 comes instead; each single draw costs
		// 10 stones, taking 200 to 180.
		assertEquals(1, game.intOf("SELECT num FROM user_item_t WHERE item_id=11"));
		assertEquals(180, game.intOf("SELECT user_stone FROM user_t"));
		assertEquals(299, game.intOf("SELECT COUNT(*) FROM unit_discharge_t"));

		game.tap(1000);
		game.tap(1005);
		game.run(2);
		assertTrue(game.shows("新ユニット獲得！"));
		// The x10 draw costs 100 stones, and the log gains 12 rows: 2 from the single draws and 10
		// from this one.
		assertEquals(80, game.intOf("SELECT user_stone FROM user_t"));
		assertEquals(logs + 12, game.intOf("SELECT COUNT(*) FROM stone_use_log"));

		game.tap(1000);
		// Tag 10000007 opens unit 7 in the gacha unit list.
		game.tap(10000007);
		assertTrue(game.shows("unit7"));
		game.tap(1000);
		assertTrue(game.shows("ユニット召喚"));
	}

	/** A pool with no unit in the drawn rank band gives the fallback unit 8. */
	@Test
	public void anEmptyRankBandDrawsTheFallbackUnit() {
		Game game = Game.veteran();
		game.exec("INSERT INTO user_quest_t (quest_id, diff) SELECT pre_quest_id, 0 FROM field_m WHERE field_id=152");
		game.exec("UPDATE user_t SET user_stone=200");
		game.exec("INSERT INTO unit_discharge_t (unit_discharge_no) VALUES (9999), (0)");
		// Removing units of rank 3 and lower from the pool leaves the drawn band empty.
		game.exec("DELETE FROM gacha_m WHERE field_id=152 AND unit_id IN (SELECT unit_id FROM unit_m WHERE rank<=3)");
		game = game.restart();
		game.tap(10000152);
		game.tap(1001);
		game.run(1);
		assertEquals(1, game.intOf("SELECT COUNT(*) FROM user_unit_t WHERE unit_id=8"));
	}
}
