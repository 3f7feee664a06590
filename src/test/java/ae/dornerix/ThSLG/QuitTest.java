/*
 * Checks with Robolectric's isFinishing that Back ends the activity only after the Yes of its box,
 * in the menu and in battle.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J8 quit: a press of Back opens a box in the menu (Yes 99999999 / No 99999998) and in battle (Yes 99999998 / No 99999997), also over the retire box. */
@RunWith(GameTestRunner.class)
public class QuitTest {

	@Test
	public void backInTheMenuAsksBeforeFinishing() {
		Game game = Game.veteran();
		game.back();
		game.tap(99999998);
		assertFalse(game.activity.isFinishing());
		assertTrue(game.scene() instanceof MenuScene);
		game.back();
		game.tap(99999999);
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void backInBattleAsksBeforeFinishing() {
		Game game = BattleTest.battle(10101);
		game.back();
		game.tap(99999997);
		assertFalse(game.activity.isFinishing());
		assertTrue(game.scene() instanceof MainScene);
		// After 99999994, Back and No must leave no quit text; 99999992 then must remove button
		// 99999993.
		game.tap(99999994);
		game.back();
		game.tap(99999997);
		assertFalse(game.shows("アプリを終了します"));
		game.tap(99999992);
		assertNull(game.button(99999993));
		assertFalse(game.activity.isFinishing());
		game.back();
		// 99999998 is Yes in the battle box but No in the menu box.
		game.tap(99999998);
		assertTrue(game.activity.isFinishing());
	}
}
