/*
 * Checks the daily login bonus and the rewarded videos against the date from the local server. The
 * results are read from user_t: stones, login days, video count and the last login date.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpsServer;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.GameServer;

/** J16 daily bonus and rewarded video. */
@RunWith(GameTestRunner.class)
public class BonusTest {

	@Rule
	public final Game.Server server = new Game.Server();

	@Test
	public void dailyBonusOnceADayThenVideosUpToTheLimit() throws Exception {
		server.start();
		Game game = Game.veteran();
		int stone = game.intOf("SELECT user_stone FROM user_t");

		// The daily bonus gives 50 stones and counts the first login day.
		game.tap(1003);
		game.run(1);
		assertTrue(game.texts().toString(), game.shows("デイリーログインボーナス"));
		assertEquals(stone + 50, game.intOf("SELECT user_stone FROM user_t"));
		assertEquals(1, game.intOf("SELECT user_login_num FROM user_t"));
		assertEquals(0, game.intOf("SELECT user_bonus_count FROM user_t"));
		try (SQLiteDatabase db = game.db(); Cursor c = db.rawQuery("SELECT user_login_last FROM user_t", null)) {
			c.moveToFirst();
			// The last login is stored as the device's date in yyyy/MM/dd.
			assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), c.getString(0));
		}

		// Five videos give 250 more stones, 50 each, and the button is gone after the fifth.
		for (int view = 1; view <= 5; view++) {
			game.tap(2000);
			game.run(1);
		}
		assertNull(game.button(2000));
		assertEquals(stone + 300, game.intOf("SELECT user_stone FROM user_t"));
		assertEquals(5, game.intOf("SELECT user_bonus_count FROM user_t"));

		// A second claim on the same day gives nothing.
		game.tap(1000);
		game.tap(1003);
		game.run(1);
		assertTrue(game.shows("デイリーボーナスは受領済みです。"));
		assertEquals(stone + 300, game.intOf("SELECT user_stone FROM user_t"));
		assertEquals(1, game.intOf("SELECT user_login_num FROM user_t"));
	}

	/** A failed server call shows the error box and gives nothing; the tenth login day gives 100 more. */
	@Test
	public void serverErrorThenTenthLoginDay() throws Exception {
		Game game = Game.veteran();
		// Login day 9, last seen long ago, so the next claim is the tenth day; no server runs yet.
		game.exec("UPDATE user_t SET user_login_num=9, user_login_last='2000/01/01', user_stone=0");
		game = game.restart();

		game.tap(1003);
		game.run(1);
		assertTrue(game.texts().toString(), game.shows("現在日時を確認できませんでした。"));
		game.tap(1000);
		// Closing the error leaves the bonus button in place, so the claim can be tried again.
		assertNotNull(game.button(1003));
		assertEquals(0, game.intOf("SELECT user_stone FROM user_t"));

		server.start();
		game.tap(1003);
		game.run(1);
		assertTrue(game.shows("10日ログインボーナス"));
		// 150 is the daily 50 plus 100 for the tenth day.
		assertEquals(150, game.intOf("SELECT user_stone FROM user_t"));
		assertEquals(10, game.intOf("SELECT user_login_num FROM user_t"));
	}

	/** An answer too short for a time stamp shows the error box, and gives nothing. */
	@Test
	public void aShortAnswerIsNoTimeStamp() throws Exception {
		// An HTTPS server on the same key store that answers 200 with the two bytes NG.
		HttpsServer https = GameServer.https("target/server.jks", "changeit");
		https.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("NG".getBytes());
			exchange.close();
		});
		https.start();
		try {
			Game game = Game.veteran();
			int stone = game.intOf("SELECT user_stone FROM user_t");
			game.tap(1003);
			game.run(1);
			assertTrue(game.texts().toString(), game.shows("現在日時を確認できませんでした。"));
			game.tap(1000);
			assertNotNull(game.button(1003));
			assertEquals(stone, game.intOf("SELECT user_stone FROM user_t"));
		} finally {
			https.stop(0);
		}
	}
}
