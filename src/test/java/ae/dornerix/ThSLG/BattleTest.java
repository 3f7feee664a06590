/*
 * Starts quests straight into battle by setting user_quest_id with status 2 and restarting, then
 * plays them by touching board cells and tagged buttons. Results are read from the saved battle
 * string and the user tables. The tests cover move, rewind, attack, turn end, auto battle
 * targeting, stat recovery, rewards and prize draws, retry, defeat and retire.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J6 battle play, J7 battle end. Allies stand at (2,2) (2,3) (2,4), the one enemy at (9,3). */
@RunWith(GameTestRunner.class)
public class BattleTest {

	/** Turn 1 of a quest started as the menu's quest start leaves it. */
	static Game battle(int questId, String... unitSql) {
		Game game = Game.veteran();
		// Hp is filled first, so that unitSql can still set hp_now afterwards.
		game.exec("UPDATE user_unit_t SET hp_now=hp");
		for (String sql : unitSql) {
			game.exec(sql);
		}
		game.exec("UPDATE user_t SET user_quest_id=?, user_quest_status=2", questId);
		// The restart routes into the quest's battle, and five seconds reach turn 1.
		game = game.restart();
		game.run(5);
		return game;
	}

	static void cell(Game game, int x, int y) {
		// Cells are 64 pixels and the board starts 92 pixels down; cell (9,3) is touched at its
		// centre, (608, 316).
		game.touch(x * 64 + 32, 92 + y * 64 + 32);
	}

	/** A number of the battle save: 1 the turn, 105 + slot * 30 + column a unit's stat (column 2 hp). */
	static int saved(Game game, int index) {
		try (android.database.Cursor c = game.db().rawQuery("SELECT data FROM user_battle_t WHERE user_battle_id=1", null)) {
			c.moveToFirst();
			// The data field is split on underscores; for example, slot 30's hp is index 105 + 30
			// * 30 + 2 = 1007.
			return Integer.parseInt(c.getString(0).split("_")[index]);
		}
	}

	@Test
	public void moveRewindAttackAndEndTheTurn() {
		Game game = battle(10103, "UPDATE user_unit_t SET atk=30");
		// Slot 30 holds the first enemy.
		int enemyHp = saved(game, 105 + 30 * 30 + 2);
		cell(game, 2, 3);
		cell(game, 6, 3);
		// Select (2,3), move to (6,3), then 99999902 rewinds the move, and its button goes away.
		game.tap(99999902);
		assertNull(game.button(99999902));
		cell(game, 2, 3);
		cell(game, 7, 3);
		// Move to (7,3), then attack the enemy at (9,3).
		cell(game, 9, 3);
		game.run(3);
		assertTrue(saved(game, 105 + 30 * 30 + 2) < enemyHp);

		game.tap(99999903);
		// End turn asks first: 30000002 declines and closes the question, while 30000001 confirms.
		game.tap(30000002);
		assertNull(game.button(30000001));
		game.tap(99999903);
		game.tap(30000001);
		game.run(6);
		// After the enemy's turn, the saved turn is 2 and some ally has lost hp.
		assertEquals(2, saved(game, 1));
		assertTrue(game.intOf("SELECT MIN(hp_now) FROM user_unit_t") < game.intOf("SELECT MIN(hp) FROM user_unit_t"));
	}

	/** An effect id of no drawn kind (600) shows no effect, and the attack still hits. */
	@Test
	public void anAttackWithoutAnEffectStillHits() {
		Game game = battle(10103, "UPDATE user_unit_t SET atk=30", "UPDATE unit_m SET effect=600");
		int enemyHp = saved(game, 105 + 30 * 30 + 2);
		cell(game, 2, 3);
		cell(game, 7, 3);
		cell(game, 9, 3);
		game.run(3);
		assertTrue(saved(game, 105 + 30 * 30 + 2) < enemyHp);
	}

	/** Four enemies 4 cells from the one ally at (2,2); the first two guard (90009), so only the other two may be hit. */
	@Test
	public void autoBattleDrawsAmongTheNearestTargetsOnly() {
		// Only unit 5 lives, moved to (2,2) by sort_no 16. The enemies in slots 30 to 33 stand at
		// (6,2), (5,1), (5,3) and (4,4), which are 4 + 0, 3 + 1, 3 + 1 and 2 + 2 = 4 cells away.
		// The two 20028s get skill code 90009.
		Game game = battle(10101, "UPDATE user_unit_t SET hp_now=CASE unit_id WHEN 5 THEN hp ELSE 0 END",
				"UPDATE user_party_t SET sort_no=16 WHERE unit_id=5",
				"INSERT INTO skill_m (skill_id, name, code, text) VALUES (2, 'guard', 90009, 'guard')",
				"UPDATE unit_m SET skill=2 WHERE unit_id=20028",
				"DELETE FROM quest_enemy_m WHERE quest_id=10101",
				"INSERT INTO quest_enemy_m VALUES (10101, 20028, 6, 2), (10101, 20028, 5, 1), (10101, 10053, 5, 3), (10101, 10053, 4, 4)");
		int[] hp = new int[4];
		for (int i = 0; i < 4; i++) {
			hp[i] = saved(game, 105 + (30 + i) * 30 + 2);
		}
		game.tap(99999901);
		game.run(3);
		assertEquals(hp[0], saved(game, 105 + 30 * 30 + 2));
		assertEquals(hp[1], saved(game, 105 + 31 * 30 + 2));
		// At least one of the two unguarded enemies has lost hp.
		assertTrue(saved(game, 105 + 32 * 30 + 2) < hp[2] || saved(game, 105 + 33 * 30 + 2) < hp[3]);
	}

	@Test
	public void halfOfAStatBelowItsMaximumComesBackRoundedUp() {
		Game game = battle(10101, "UPDATE user_unit_t SET atk=51");
		try (android.database.Cursor c = game.db().rawQuery("SELECT data FROM user_battle_t WHERE user_battle_id=1", null)) {
			c.moveToFirst();
			String[] data = c.getString(0).split("_");
			// Index 111 is slot 0, column 6; it is set to 1 before the restart reloads the save.
			data[105 + 6] = "1";
			game.exec("UPDATE user_battle_t SET data=? WHERE user_battle_id=1", String.join("_", data));
		}
		game = game.restart();
		game.run(5);
		game.tap(99999903);
		game.tap(30000001);
		game.run(6);
		assertEquals(2, saved(game, 1));
		// One turn end brings the value to 1 + 26.
		assertEquals(1 + 26, saved(game, 105 + 6));
	}

	@Test
	public void victoryGivesRewardsAndOkReturnsToTheMenu() {
		// Atk 99999 lets auto battle win within the ten seconds.
		Game game = battle(20604, "UPDATE user_unit_t SET atk=99999");
		int exp = game.intOf("SELECT user_exp FROM user_t");
		game.tap(99999901);
		game.run(10);
		assertTrue(exp < game.intOf("SELECT user_exp FROM user_t"));
		// The rewards are more exp, some item 11, exactly one item 115 and a clear record for
		// quest 20604.
		assertTrue(0 < game.intOf("SELECT num FROM user_item_t WHERE item_id=11"));
		assertEquals(1, game.intOf("SELECT num FROM user_item_t WHERE item_id=115"));
		assertEquals(1, game.intOf("SELECT COUNT(*) FROM user_quest_t WHERE quest_id=20604"));
		// 99999996 is the OK on the result screen; status 1 means the player is back at the menu.
		game.tap(99999996);
		game.run(3);
		assertTrue(game.scene() instanceof MenuScene);
		assertEquals(1, game.intOf("SELECT user_quest_status FROM user_t"));
	}

	/** The first kill draws the group's empty prize (0), the second item 11: the reward is one item 11. */
	@Test
	public void anEmptyPrizeDrawAddsToNoLaterPrize() {
		// Group 101 now holds only prize 0, and a second enemy stands at (9,2).
		Game game = battle(10101, "UPDATE user_unit_t SET atk=99999",
				"DELETE FROM quest_prize_m WHERE prize_group_id=101",
				"INSERT INTO quest_prize_m VALUES (101, 0, 10000)",
				"INSERT INTO quest_enemy_m VALUES (10101, 10053, 9, 2)");
		String items = "SELECT IFNULL(SUM(num), 0) FROM user_item_t WHERE item_id=11";
		int had = game.intOf(items);
		cell(game, 2, 3);
		cell(game, 7, 3);
		cell(game, 9, 3);
		game.run(3);
		// Prize 11 is set after the first kill and before the second.
		game.exec("UPDATE quest_prize_m SET prize=11 WHERE prize_group_id=101");
		cell(game, 2, 2);
		cell(game, 7, 2);
		cell(game, 9, 2);
		game.run(8);
		assertNotNull(game.button(99999996));
		// Only the second kill's item 11 is added.
		assertEquals(had + 1, game.intOf(items));
	}

	@Test
	public void retryReplaysTheQuest() {
		Game game = battle(10101);
		cell(game, 2, 3);
		cell(game, 7, 3);
		cell(game, 9, 3);
		game.run(8);
		// 99999990 is retry on the result screen; it leads to status 3 with the same quest id.
		game.tap(99999990);
		game.run(3);
		assertTrue(game.scene() instanceof MainScene);
		assertEquals(10101, game.intOf("SELECT user_quest_id FROM user_t"));
		assertEquals(3, game.intOf("SELECT user_quest_status FROM user_t"));
	}

	@Test
	public void defeatReturnsWithoutRewards() {
		// Only unit 5 lives, with 1 hp, so the enemy turn wipes out the party.
		Game game = battle(10101, "UPDATE user_unit_t SET hp_now=CASE unit_id WHEN 5 THEN 1 ELSE 0 END");
		game.tap(99999903);
		game.tap(30000001);
		game.run(8);
		assertTrue(game.texts().toString(), game.shows("全滅"));
		game.tap(99999996);
		game.run(3);
		assertTrue(game.scene() instanceof MenuScene);
		assertEquals(1, game.intOf("SELECT user_quest_status FROM user_t"));
		assertEquals(0, game.intOf("SELECT COUNT(*) FROM user_quest_t"));
	}

	@Test
	public void retireAsksAndReturnsWithoutRewards() {
		Game game = battle(10101);
		game.tap(99999994);
		// Retire asks first: 99999992 says no and closes, while 99999993 retires and clears
		// user_quest_id.
		game.tap(99999992);
		assertNull(game.button(99999993));
		game.tap(99999994);
		game.tap(99999993);
		game.run(3);
		assertTrue(game.scene() instanceof MenuScene);
		assertEquals(0, game.intOf("SELECT user_quest_id FROM user_t"));
		assertEquals(0, game.intOf("SELECT COUNT(*) FROM user_quest_t"));
	}
}
