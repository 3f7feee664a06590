/*
 * Works on a veteran save: prepares database rows, restarts where the game must read them, taps
 * through the unit list, detail, equipment and growth screens, and checks user_unit_t,
 * user_item_t, user_t and prefs. The asserts pin the numbers: levels from a to b cost b³ − a³ exp,
 * and atk without equipment is 50.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J9 unit list and detail, J10 equipment, J11 level-up and rank-up. */
@RunWith(GameTestRunner.class)
public class UnitTest {

	@Test
	public void unitListPagesSortsFiltersAndShowsTheUnit() {
		Game game = Game.veteran();
		// Adds up to 20 units not yet owned; with the 3 already owned, the list must span 2 pages.
		game.exec("INSERT INTO user_unit_t (unit_id, name, max_lv, lv, img, etc_1, etc_2) SELECT unit_id, 'u', 30, 1, 1, 0, 1 FROM unit_m WHERE unit_id NOT IN (SELECT unit_id FROM user_unit_t) LIMIT 20");
		game.tap(1001);
		assertTrue(game.shows("（1/2）"));
		game.tap(92);
		assertTrue(game.shows("（2/2）"));
		for (int tag : new int[] {91, 10000005, 1015, 1013, 1014}) {
			game.tap(tag);
		}
		assertTrue(game.shows("unit5"));
		game.tap(1000);
		game.touch(200, 300);
		game.tap(1000);
		assertEquals(1, game.intOf("SELECT etc_1 FROM user_unit_t WHERE unit_id=5"));
		assertEquals(2, game.intOf("SELECT img FROM user_unit_t WHERE unit_id=5"));

		game.tap(1004);
		assertTrue(game.shows("（1/1）"));
		assertEquals(1, game.prefs().getInt("unitRefineList", 0));
		for (int tag : new int[] {1002, 30000003, 1003, 30000005}) {
			game.tap(tag);
		}
		assertEquals(3, game.prefs().getInt("sortUnitList", 0));
		assertEquals(5, game.prefs().getInt("attrRefineUnit", 0));
		game = game.restart();
		game.tap(1001);
		assertNull("the attribute filter 5 holds after a start", game.button(10000005));
	}

	@Test
	public void equipRemoveSellAndUnequipEveryUnit() {
		Game game = Game.veteran();
		game.exec("INSERT INTO user_item_t (item_id, num) VALUES (105, 12), (206, 1)");
		game.tap(1001);
		for (int tag : new int[] {10000005, 1012, 10000105, 1002}) {
			game.tap(tag);
		}
		assertEquals(105, game.intOf("SELECT equip_1 FROM user_unit_t WHERE unit_id=5"));
		// atk 55 against the 50 that unequipped units must show, so item 105 adds 5 here.
		assertEquals(55, game.intOf("SELECT atk FROM user_unit_t WHERE unit_id=5"));
		game.tap(1003);
		assertEquals(0, game.intOf("SELECT equip_1 FROM user_unit_t WHERE unit_id=5"));
		for (int tag : new int[] {10000105, 1005, 1002, 1003, 1001}) {
			game.tap(tag);
		}
		// Item 105 falls from 12 to 1, and user_exp must read 1100 after these taps.
		assertEquals(1, game.intOf("SELECT num FROM user_item_t WHERE item_id=105"));
		assertEquals(1100, game.intOf("SELECT user_exp FROM user_t"));

		game.exec("UPDATE user_unit_t SET equip_1=105, atk=55 WHERE unit_id=6");
		game.exec("UPDATE user_unit_t SET equip_2=206, atk=55 WHERE unit_id=42");
		// Units 6 and 42 now carry one item each while the stock is 0.
		game.exec("UPDATE user_item_t SET num=0");
		game.tap(1001);
		for (int tag : new int[] {10000005, 1006, 1005}) {
			game.tap(tag);
		}
		assertEquals(0, game.intOf("SELECT COUNT(*) FROM user_unit_t WHERE equip_1<>0 OR equip_2<>0 OR atk<>50"));
		// Every unit must be stripped back to atk 50, and the stock becomes 0 + 1 + 1 = 2.
		assertEquals(2, game.intOf("SELECT SUM(num) FROM user_item_t"));
		assertTrue(game.texts().toString(), game.shows("unit5"));
	}

	@Test
	public void levelUpOneAndTenThenRankUpWithOrbs() {
		Game game = Game.veteran();
		game.exec("UPDATE user_t SET user_exp=100000");
		game.exec("INSERT INTO user_item_t (item_id, num) VALUES (11, 50)");
		game = game.restart();
		game.tap(1001);
		for (int tag : new int[] {10000005, 1011, 1000, 2000}) {
			game.tap(tag);
		}
		assertEquals(16, game.intOf("SELECT lv FROM user_unit_t WHERE unit_id=5"));
		// Level 5 to 16 costs 16³ − 5³ = 4096 − 125 = 3971, leaving 96029.
		assertEquals(100000 - (16 * 16 * 16 - 5 * 5 * 5), game.intOf("SELECT user_exp FROM user_t"));
		game.tap(2000);
		game.tap(2000);
		// 16 + 10 = 26, then 30 rather than 36: the level stops at max_lv 30.
		assertEquals(30, game.intOf("SELECT lv FROM user_unit_t WHERE unit_id=5"));
		game.tap(4000);
		assertEquals(40, game.intOf("SELECT max_lv FROM user_unit_t WHERE unit_id=5"));
		assertEquals(4, game.intOf("SELECT etc_2 FROM user_unit_t WHERE unit_id=5"));
		// This rank-up takes 3 of item 11, from 50 to 47, raising max_lv to 40 and etc_2 to 4.
		assertEquals(47, game.intOf("SELECT num FROM user_item_t WHERE item_id=11"));
		game.tap(3000);
		assertTrue(game.shows("Lv.30/40"));
	}

	@Test
	public void highRanksPayWithTheHigherOrbAndLevelsStopWhenExpRunsOut() {
		Game game = Game.veteran();
		game.exec("UPDATE user_unit_t SET lv=80, max_lv=80, etc_2=8 WHERE unit_id=5");
		game.exec("UPDATE user_unit_t SET lv=5, exp=0 WHERE unit_id=6");
		// 7³ − 5³ + 10 = 228: level 7 costs 218 and leaves 10, while level 8 would need 512 − 125
		// = 387.
		game.exec("UPDATE user_t SET user_exp=?", 7 * 7 * 7 - 5 * 5 * 5 + 10);
		game.exec("INSERT INTO user_item_t (item_id, num) VALUES (11, 50), (12, 50)");
		game = game.restart();
		game.tap(1001);
		for (int tag : new int[] {10000005, 1011, 4000}) {
			game.tap(tag);
		}
		assertEquals(9, game.intOf("SELECT etc_2 FROM user_unit_t WHERE unit_id=5"));
		assertEquals(50, game.intOf("SELECT num FROM user_item_t WHERE item_id=11"));
		// At etc_2 8 the cost moves to item 12: it drops by one and item 11 stays at 50.
		assertEquals(49, game.intOf("SELECT num FROM user_item_t WHERE item_id=12"));

		for (int tag : new int[] {3000, 10000006, 1011, 2000}) {
			game.tap(tag);
		}
		assertEquals(7, game.intOf("SELECT lv FROM user_unit_t WHERE unit_id=6"));
		assertEquals(10, game.intOf("SELECT user_exp FROM user_t"));
	}

	@Test
	public void anImageBeyondTheUnitsCountIsRepairedForTheUnitShown() {
		Game game = Game.veteran();
		// Every img becomes 9; after the restart and one tap, exactly one row, not all three, must
		// be back at 1.
		game.exec("UPDATE user_unit_t SET img=9");
		game = game.restart();
		game.tap(10000101);
		assertEquals(1, game.intOf("SELECT COUNT(*) FROM user_unit_t WHERE img=1"));
	}
}
