/*
 * Starts from a veteran save, edits the database where a case needs it, and taps through quest
 * selection into battle. Checks read the game's SQLite file: user_t for the chosen quest, and the
 * battle save in user_battle_t, which save() splits into fields, where each unit slot takes 30
 * fields after the first 105.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J4 quest selection, J5 battle start, J18 resume. */
@RunWith(GameTestRunner.class)
public class QuestTest {

	@Test
	public void theListShowsClearedPrerequisitesAndTheConfirmCyclesTheDifficulty() {
		Game game = Game.veteran();
		game.tap(10000101);
		assertNotNull(game.button(10010101));
		assertNull(game.button(10010102));

		game.tap(10010101);
		// Three taps of 1003 must bring user_difficult back to 0.
		for (int i = 0; i < 3; i++) {
			game.tap(1003);
		}
		assertEquals(0, game.intOf("SELECT user_difficult FROM user_t"));
		// The point works out to (608, 316).
		game.touch(9 * 64 + 32, 3 * 64 + 92 + 32);
		assertTrue(game.texts().toString(), game.shows(stringOf(game, "SELECT name FROM unit_m WHERE unit_id=(SELECT unit_id FROM quest_enemy_m WHERE quest_id=10101)")));
		// A null value joined into a Java string prints as null, so this catches a lookup that
		// found nothing.
		assertFalse(game.shows("null"));
		assertTrue(game.texts().toString(), game.shows(stringOf(game, "SELECT s.text FROM skill_m s JOIN unit_m m ON m.skill=s.skill_id JOIN quest_enemy_m e ON e.unit_id=m.unit_id WHERE e.quest_id=10101")));

		// Recording quest 10101 as cleared at diff 2 must make button 10010102 appear after the
		// tap of 1001.
		game.exec("INSERT INTO user_quest_t (quest_id, diff) VALUES (?, ?)", 10101, 2);
		game.tap(1001);
		assertNotNull(game.button(10010102));
	}

	@Test
	public void anAreaOpensOnceItsPrerequisiteIsCleared() {
		Game game = Game.veteran();
		assertNull(game.button(20000002));
		game.tap(10000101);
		game.exec("INSERT INTO user_quest_t (quest_id, diff) VALUES (?, ?)", 10502, 2);
		game.tap(1000);

		game.tap(1005);
		game.tap(10000002);
		assertTrue(game.shows("エリア2"));
		game.tap(20000001);
		assertTrue(game.shows("エリア1"));
		assertEquals(1, game.prefs().getInt("areaSelect", 0));
	}

	@Test
	public void startPlacesTheTeamAndTheQuestsEnemies() {
		Game game = Game.veteran();
		game.exec("UPDATE unit_m SET def=9999 WHERE unit_id=(SELECT unit_id FROM quest_enemy_m WHERE quest_id=10101)");
		game = startQuest(game);

		assertTrue(game.scene() instanceof MainScene);
		assertEquals(10101, game.intOf("SELECT user_quest_id FROM user_t"));
		assertEquals(3, game.intOf("SELECT user_quest_status FROM user_t"));
		String[] save = save(game);
		assertEquals("42 5 6", unit(save, 0) + " " + unit(save, 1) + " " + unit(save, 2));
		assertEquals(game.intOf("SELECT unit_id FROM quest_enemy_m WHERE quest_id=10101"), unit(save, 30));
		// Index 105 + 30 × 30 = 1005 starts slot 30, so 1012 and 1029 are its fields 7 and 24.
		assertEquals("a base DEF of 9999 is the enemy's DEF and base DEF", "9999 9999", save[105 + 30 * 30 + 7] + " " + save[105 + 30 * 30 + 24]);
	}

	@Test
	public void aStartDuringABattleRestoresItFromTheSave() {
		Game game = startQuest(Game.veteran());
		game.tap(99999903);
		game.tap(30000001);
		game.run(10);
		// Field 1 must read 2 here, and 3 after the same taps following the restart.
		assertEquals("2", save(game)[1]);

		game = game.restart();
		assertTrue(game.scene() instanceof MainScene);
		game.run(5);
		game.tap(99999903);
		game.tap(30000001);
		game.run(10);
		assertEquals("3", save(game)[1]);
	}

	private static Game startQuest(Game game) {
		game.tap(10000101);
		game.tap(10010101);
		game.tap(1004);
		game.run(12);
		return game;
	}

	/** The battle save in user_battle_t row 1, split as condSave joins it. */
	private static String[] save(Game game) {
		// String.split drops trailing empty fields, so an empty last field is not counted in the
		// array.
		return stringOf(game, "SELECT data FROM user_battle_t WHERE user_battle_id=1").split("_");
	}

	private static String stringOf(Game game, String sql) {
		try (SQLiteDatabase db = game.db(); Cursor c = db.rawQuery(sql, null)) {
			// With no row, moveToFirst returns false and getString throws.
			c.moveToFirst();
			return c.getString(0);
		}
	}

	private static int unit(String[] save, int slot) {
		// Field 1 of a slot: for slot 30 this reads index 105 + 900 + 1 = 1006.
		return Integer.parseInt(save[105 + slot * 30 + 1]);
	}
}
