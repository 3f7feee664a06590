package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** J17 rename: the unit name from its profile, the user name from the config screen. */
@RunWith(GameTestRunner.class)
public class RenameTest {

	private static void enterName(Game game, String name) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.run(0.5);
	}

	@Test
	public void unitAndUserAreRenamedThroughTheirDialogs() {
		Game game = Game.veteran();
		for (int tag : new int[] {1001, 10000005, 1014}) {
			game.tap(tag);
		}
		game.touch(600, 200);
		enterName(game, "Alice");
		game.tap(1000);
		assertEquals(1, game.intOf("SELECT COUNT(*) FROM user_unit_t WHERE unit_id=5 AND name=?", "Alice"));
		assertTrue(game.shows("Lv.5/30 Alice"));

		for (int tag : new int[] {1001, 1004, 101}) {
			game.tap(tag);
		}
		game.touch(100, 10);
		enterName(game, "Bob");
		game.tap(1000);
		assertEquals(1, game.intOf("SELECT COUNT(*) FROM user_t WHERE user_name=?", "Bob"));
		assertTrue(game.shows("Bob"));
	}

	@Test
	public void anEmptyOrDeclinedNameKeepsTheOldOne() {
		Game game = Game.veteran();
		for (int tag : new int[] {1001, 10000005, 1014}) {
			game.tap(tag);
		}
		game.touch(600, 200);
		enterName(game, "");
		assertTrue(game.shows("Lv.5/30 unit5"));
		game.tap(1014);
		game.touch(600, 200);
		enterName(game, "Carol");
		game.tap(1001);
		assertTrue(game.shows("Lv.5/30 unit5"));
		assertEquals(0, game.intOf("SELECT COUNT(*) FROM user_unit_t WHERE name='Carol'"));
	}
}
