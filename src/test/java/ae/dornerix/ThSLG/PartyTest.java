/*
 * One long test walks a veteran save through the party screen: it edits the database and prefs,
 * restarts so the game reads them, then taps tags and checks the rows of user_party_t, the partyNo
 * pref and the cursor's position by reflection.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.junit.Test;
import org.junit.runner.RunWith;

/** J13 party: the size limit, labels, set, move, remove, reset; the party list, its cursor and copy. */
@RunWith(GameTestRunner.class)
public class PartyTest {

	@Test
	public void setRemoveCopySelectAndResetParties() throws Exception {
		Game game = Game.veteran();
		// These edits take effect at the restart; the text 3／5 checks the 5 written to user_etc_4.
		game.exec("UPDATE user_t SET user_etc_4=5");
		game.exec("UPDATE user_unit_t SET etc_2=7 WHERE unit_id=5");
		game.prefs().edit().putInt("sortUnitList", 2).commit();
		game = game.restart();
		game.tap(1002);
		assertTrue(game.texts().toString(), game.shows("3／5"));
		assertTrue("sort 2 labels the star rank", game.texts().contains("7"));
		game.touch(32, 124);
		game.tap(10000005);
		game.tap(1004);
		assertEquals(5, game.intOf("SELECT unit_id FROM user_party_t WHERE party_no=0 AND sort_no=0"));
		assertEquals(0, game.intOf("SELECT unit_id FROM user_party_t WHERE party_no=0 AND sort_no=17"));
		game.touch(32, 124);
		game.tap(1005);
		assertEquals(2, game.intOf("SELECT COUNT(*) FROM user_party_t WHERE party_no=0 AND unit_id<>0"));

		// The five taps together must leave partyNo at 7, with units 6 and 42 in party 7.
		for (int tag : new int[] {1003, 1001, 20000000, 30000007, 10000007}) {
			game.tap(tag);
		}
		assertEquals(7, game.prefs().getInt("partyNo", 0));
		assertEquals(2, game.intOf("SELECT COUNT(*) FROM user_party_t WHERE party_no=7 AND unit_id IN (6, 42)"));
		game.tap(1003);
		Field cursor = MenuScene.class.getDeclaredField("tmpSprite");
		cursor.setAccessible(true);
		ButtonSprite chosen = game.button(10000007);
		// MenuScene's private tmpSprite must sit at the same Y as the button of party 7.
		assertEquals(chosen.getY(), ((IEntity) cursor.get(game.scene())).getY(), 0);

		for (int tag : new int[] {1000, 1011, 1012}) {
			game.tap(tag);
		}
		// Party 7 is emptied while party 0 keeps its 2 units.
		assertEquals(0, game.intOf("SELECT COUNT(*) FROM user_party_t WHERE party_no=7 AND unit_id<>0"));
		assertEquals(2, game.intOf("SELECT COUNT(*) FROM user_party_t WHERE party_no=0 AND unit_id<>0"));
	}
}
