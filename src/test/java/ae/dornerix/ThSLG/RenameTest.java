/*
 * Taps into the rename dialogs, types a name through Game.enter, confirms, and checks both the row
 * in user_unit_t or user_t and the text on screen.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J17 rename: the unit name from its profile, the user name from the config screen. */
@RunWith(GameTestRunner.class)
public class RenameTest {

	@Test
	public void unitAndUserAreRenamedThroughTheirDialogs() {
		Game game = Game.veteran();
		for (int tag : new int[] {1001, 10000005, 1014}) {
			game.tap(tag);
		}
		game.touch(600, 200);
		game.enter("Alice");
		game.tap(1000);
		// The name is passed as a bound argument, so the query matches it exactly.
		assertEquals(1, game.intOf("SELECT COUNT(*) FROM user_unit_t WHERE unit_id=5 AND name=?", "Alice"));
		assertTrue(game.shows("Lv.5/30 Alice"));

		for (int tag : new int[] {1001, 1004, 101}) {
			game.tap(tag);
		}
		game.touch(100, 10);
		game.enter("Bob");
		game.tap(1000);
		assertEquals(1, game.intOf("SELECT COUNT(*) FROM user_t WHERE user_name=?", "Bob"));
		assertTrue(game.shows("Bob"));
	}

	@Test
	public void anEmptyNameIsAskedAboutAndNoKeepsTheOldOne() {
		Game game = Game.veteran();
		for (int tag : new int[] {1001, 10000005, 1014}) {
			game.tap(tag);
		}
		game.touch(600, 200);
		game.enter("");
		// An empty name still asks, quoting it as 「」; tapping 1001 must keep the old name unit5
		// and write no empty name.
		assertTrue(game.texts().toString(), game.shows("名前を「」に変更しますか？"));
		game.tap(1001);
		assertTrue(game.shows("Lv.5/30 unit5"));
		assertEquals(0, game.intOf("SELECT COUNT(*) FROM user_unit_t WHERE name=''"));
	}
}
