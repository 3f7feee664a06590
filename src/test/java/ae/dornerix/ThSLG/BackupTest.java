/*
 * Drives the data backup and restore menus through the Game helper against the local game server.
 * It checks the ID and password written to user_t, the user tables after a restore, and the texts
 * shown for a wrong entry, a cancel and a failing server. It also checks the way back to the menu,
 * or the app closing.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J19 backup, J20 restore. */
@RunWith(GameTestRunner.class)
public class BackupTest {

	@Rule
	public final Game.Server server = new Game.Server();

	@Test
	public void backupIssuesAnIdAndSavesTheData() throws Exception {
		server.start();
		Game game = Game.veteran();
		openBackup(game, 101, 111);
		// Tag 12 on the backup confirm leaves without making a backup and ends at the menu.
		game.tap(12);
		game.run(1);
		assertTrue(game.scene() instanceof MenuScene);

		openBackup(game, 101, 111);
		// Tag 11 confirms the backup, and one second lets the server round trip finish.
		game.tap(11);
		game.run(1);
		String[] idAndPassword = idAndPassword(game);
		// A freshly started server issues ID 1 with an 8-character password, which the game stores
		// in user_t.
		assertEquals("1", idAndPassword[0]);
		assertEquals(8, idAndPassword[1].length());
		assertTrue(game.texts().toString(), game.shows("ID：1\nパスワード：" + idAndPassword[1] + "\n"));
		game.tap(21);
		game.run(1);
		assertTrue(game.scene() instanceof MenuScene);
	}

	@Test
	public void restoreRebuildsTheUserTables() throws Exception {
		server.start();
		Game game = Game.veteran();
		// These rows are added before the backup so the restore can be seen bringing them back.
		game.exec("INSERT INTO user_item_t VALUES (11, 3)");
		game.exec("INSERT INTO user_quest_t VALUES (1001, 2)");
		game.exec("INSERT INTO stone_get_log (pre_num, new_num, day) VALUES (100, 150, 20240101)");
		game.exec("INSERT INTO stone_use_log (unit_id, new_num, day) VALUES (42, 50, 20240102)");
		// The log counts are taken now, to compare with the counts after the restore.
		int gets = game.intOf("SELECT COUNT(*) FROM stone_get_log"), uses = game.intOf("SELECT COUNT(*) FROM stone_use_log");
		openBackup(game, 101, 111);
		game.tap(11);
		game.run(1);
		String[] idAndPassword = idAndPassword(game);
		game.tap(21);
		game.run(1);
		// Changes made after the backup, which the restore has to undo.
		game.exec("DELETE FROM user_item_t");
		game.exec("DELETE FROM user_party_t");
		game.exec("DELETE FROM stone_get_log");
		game.exec("UPDATE user_t SET user_stone=7");

		openBackup(game, 102, 112);
		game.tap(11);
		// The ID and the password go into two dialogs, one after the other.
		game.enter(idAndPassword[0]);
		game.enter(idAndPassword[1]);
		assertTrue(game.texts().toString(), game.shows("データロードが完了しました。"));
		// 100 is the stone count at backup time, and it replaces the 7 set afterwards.
		assertEquals(100, game.intOf("SELECT user_stone FROM user_t"));
		assertEquals(3, game.intOf("SELECT num FROM user_item_t WHERE item_id=11"));
		assertEquals(3, game.intOf("SELECT COUNT(*) FROM user_party_t WHERE party_no=0 AND 0<unit_id"));
		assertEquals(3, game.intOf("SELECT COUNT(*) FROM user_unit_t"));
		assertEquals(1, game.intOf("SELECT COUNT(*) FROM user_quest_t"));
		assertEquals(gets, game.intOf("SELECT COUNT(*) FROM stone_get_log"));
		assertEquals(uses, game.intOf("SELECT COUNT(*) FROM stone_use_log"));
		assertEquals(150, game.intOf("SELECT new_num FROM stone_get_log WHERE day=20240101"));
		// Tag 2 on the finished restore closes the app.
		game.tap(2);
		assertTrue(game.activity.isFinishing());
	}

	/** An empty or wrong ID and a cancelled dialog each end on their text, leaving the data. */
	@Test
	public void restoreRefusesAWrongPasswordOrACancel() throws Exception {
		server.start();
		Game game = Game.veteran();
		openBackup(game, 102, 112);
		game.tap(11);
		// The two dialogs take an empty ID and then a wrong password; the check text follows and
		// the three units stay.
		game.enter("");
		game.enter("wrong");
		assertTrue(game.texts().toString(), game.shows("IDおよびパスワードをご確認ください。"));
		assertEquals(3, game.intOf("SELECT COUNT(*) FROM user_unit_t"));

		// A fresh start, so the cancel is tried from a new dialog.
		game = game.restart();
		openBackup(game, 102, 112);
		// Tag 11 opens the ID dialog; its Cancel gives a toast and then the failure text.
		game.tap(11);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		game.run(0.5);
		assertEquals("\n入力をキャンセルしました。", ShadowToast.getTextOfLatestToast());
		assertTrue(game.shows("データロードに失敗しました。"));
	}

	/** No server, then a server that answers 500: backup and restore each say so and give their OK. */
	@Test
	public void aFailedServerIsToldWithAnOk() throws Exception {
		// The first round runs with no server listening.
		Game game = Game.veteran();
		failureIsTold(game);
		// The second round uses plain HTTP on port 80 and answers 500 with no body.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", exchange -> {
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		http.start();
		try {
			failureIsTold(game.restart());
		} finally {
			http.stop(0);
		}
	}

	/**
	 * One backup attempt and one restore attempt; the restore ends with an OK button, tag 2.
	 */
	private static void failureIsTold(Game game) {
		openBackup(game, 101, 111);
		game.tap(11);
		game.run(1);
		assertTrue(game.texts().toString(), game.shows("Error_userCodeCreate"));
		game.tap(21);
		game.run(1);
		openBackup(game, 102, 112);
		game.tap(11);
		game.enter("1");
		game.enter("abcd");
		assertTrue(game.texts().toString(), game.shows("通信に失敗しました。"));
		assertNotNull(game.button(2));
	}

	/** Options, data management, backup (101, 111) or restore (102, 112): DataBackup or DataRestore. */
	private static void openBackup(Game game, int menu, int confirm) {
		game.tap(1004);
		game.tap(105);
		game.tap(menu);
		game.tap(confirm);
		game.run(1);
	}

	private static String[] idAndPassword(Game game) {
		// Reads the ID and password that the backup stored in the single user_t row.
		try (SQLiteDatabase db = game.db(); Cursor c = db.rawQuery("SELECT user_code, user_password FROM user_t", null)) {
			c.moveToFirst();
			return new String[] {c.getString(0), c.getString(1)};
		}
	}
}
