/*
 * Drives the options screens of a veteran save by tapping tags, then checks SharedPreferences,
 * player volumes reached by reflection and Robolectric shadows, on-screen texts, and the intents
 * the activity starts. News and version pages are checked against the version the Game.Server rule
 * reports, and the last test times a tap against a socket that never answers.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** J14 config, J15 help, news and links. */
@RunWith(GameTestRunner.class)
public class OptionsTest {

	@Rule
	public final Game.Server server = new Game.Server();

	@Test
	public void configIsSavedAndApplied() throws Exception {
		Game game = Game.veteran();
		game.tap(1004);
		game.tap(101);

		// This second tap of 101 must leave the music player's volume at 0.
		game.tap(101);
		assertEquals(0f, musicVolume(game), 0);
		for (int tag : new int[] {101, 112, 102, 114, 114, 103}) {
			game.tap(tag);
		}

		SharedPreferences prefs = game.prefs();
		assertEquals(1, prefs.getInt("bgmFlg", -1));
		assertEquals(90, prefs.getInt("bgmVolume", -1));
		assertEquals(0, prefs.getInt("soundFlg", -1));
		assertEquals(80, prefs.getInt("soundVolume", -1));
		assertEquals(0, prefs.getInt("turnEndCheckFlg", -1));
		// bgmVolume 90 is applied as 0.9, the percent divided by 100, on the player's 0 to 1
		// scale.
		assertEquals(0.9f, musicVolume(game), 0.001);
		// soundFlg 0 outranks soundVolume 80: the press sound's stored volume must read 0.
		assertEquals(0f, (Float) field(field(game.scene(), "pressedSound"), "volume"), 0);
		assertTrue(game.texts().toString(), game.shows("ＢＧＭ-音量：90％"));
	}

	@Test
	public void helpNewsAndLinks() throws Exception {
		server.start().setLatestVersion("1.1");
		Game game = Game.veteran();
		game.tap(1004);

		game.tap(103);
		game.tap(101);
		game.tap(92);
		assertTrue(game.shows("■プレイマニュアル（2／12）"));
		game.tap(1000);
		game.tap(102);
		assertTrue(game.shows("■ＢＧＭ一覧（1／4）"));
		game.tap(1000);
		game.tap(103);
		// getNextStartedActivity hands back, and removes, the next intent the activity started;
		// links open as ACTION_VIEW intents, not inside the game.
		Intent link = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.game-studio.example/privacy.html", link.getDataString());

		game.tap(1000);
		game.tap(102);
		game.tap(92);
		game.tap(91);
		assertTrue(game.texts().toString(), game.shows("■東方異想録 Ver1.0"));
		assertTrue(game.shows("最新Ver1.1が公開中です。"));
		game.tap(1000);
		game.tap(104);
		assertEquals(Intent.ACTION_VIEW, shadowOf(game.activity).getNextStartedActivity().getAction());
		assertNotNull("the options stay after the store link", game.button(105));
	}

	/** Page 26 shows both versions it holds; the notice stays off while the app is current. */
	@Test
	public void newsPage26AndNoNoticeWhenCurrent() throws Exception {
		server.start().setLatestVersion("1.0");
		Game game = Game.veteran();
		game.tap(1004);
		game.tap(102);
		// Runs 17 times, for page 42 down to 26; those taps of 91 must end on page 26 of 42.
		for (int page = 42; 26 <= page; page--) {
			game.tap(91);
		}
		assertTrue(game.texts().toString(), game.shows("（26／42）"));
		assertTrue(game.shows("▽Ver1.1.6 [2022年1月4日]"));
		assertTrue(game.shows("▽Ver1.1.5 [2021年12月28日]"));

		game.tap(1000);
		game.tap(102);
		assertTrue(game.shows("■東方異想録 Ver1.0"));
		assertFalse(game.shows("公開中"));
	}

	/** A version server that never answers holds the game for the 10 s read limit, not until the connection drops. */
	@Test
	public void aSilentVersionServerIsGivenUp() throws Exception {
		// Loopback port 80 with a backlog of 50: the OS queues incoming connections, but nothing
		// here reads or answers them.
		try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
			Game game = Game.veteran();
			game.tap(1004);
			new Timer(true).schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						silent.close();
					} catch (IOException e) {
						throw new UncheckedIOException(e);
					}
				}
			}, 30000);
			long start = System.nanoTime();
			game.tap(102);
			// 20 s lies between the 10 s read limit and the 30 s close, so passing means the game
			// gave up on its own.
			assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(20));
			assertTrue(game.shows("■東方異想録 Ver1.0"));
		}
	}

	private static float musicVolume(Game game) throws ReflectiveOperationException {
		// Follows scene.bgmPlay.mediaPlayer by reflection and reads the left channel from
		// Robolectric's shadow, so fields of these names must stay.
		return shadowOf((MediaPlayer) field(field(game.scene(), "bgmPlay"), "mediaPlayer")).getLeftVolume();
	}

	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		// getDeclaredField looks only in the object's runtime class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
