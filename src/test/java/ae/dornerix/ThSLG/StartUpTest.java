/*
 * Covers the first launch from no save, the master-table refresh when the dbRev pref is below 70,
 * and the chain of save upgrade steps, each by checking prefs and database rows.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J1 launch and title, J2 start-up routing. */
@RunWith(GameTestRunner.class)
public class StartUpTest {

	@Test
	public void firstRunBuildsTheDataAndOpensTheMenu() {
		Game game = new Game();
		assertTrue(game.scene() instanceof InitialScene);
		assertTrue(game.texts().toString(), game.shows("ID：未発行"));

		game.tap(1);
		game.run(4);

		assertTrue(game.scene() instanceof MenuScene);
		assertEquals(70, game.prefs().getInt("dbRev", 0));
		assertEquals(1, game.intOf("SELECT COUNT(*) FROM user_t"));
		assertTrue(0 < game.intOf("SELECT COUNT(*) FROM unit_m"));
		assertTrue(0 < game.intOf("SELECT COUNT(*) FROM quest_enemy_m"));
	}

	@Test
	public void aStartBelowRevision70RefreshesTheMasterTablesAndKeepsTheSave() {
		Game game = Game.veteran();
		game.exec("DELETE FROM quest_m");
		// commit() writes at once, so the restart reads 69 and refreshes; the deleted quest_m rows
		// must come back while the user rows stay.
		game.prefs().edit().putInt("dbRev", 69).commit();

		game = game.restart();

		assertTrue(game.scene() instanceof MenuScene);
		assertEquals(70, game.prefs().getInt("dbRev", 0));
		assertTrue(0 < game.intOf("SELECT COUNT(*) FROM quest_m"));
		assertEquals(3, game.intOf("SELECT COUNT(*) FROM user_unit_t"));
		assertEquals(40, game.intOf("SELECT user_etc_5 FROM user_t"));
	}

	@Test
	public void aStartRunsEverySaveUpgradeStepLeft() {
		Game game = Game.veteran();
		game.exec("UPDATE user_t SET user_etc_1=11");
		game = game.restart();
		// From 11 the restart must reach 13, so the steps run in turn within one start.
		assertEquals(13, game.intOf("SELECT user_etc_1 FROM user_t"));
	}
}
