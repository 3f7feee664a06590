/*
 * Test driver that launches MainActivity under Robolectric and moves the main looper clock
 * forward. It plays through the engine's touch path by finding ButtonSprites by tag in the current
 * scene tree and sending down and up MotionEvents at their centres. restart destroys the activity
 * and builds a new Game, so tests keep the one it returns. The database helpers open ThSLG.db anew
 * on each call, and Server starts the game server on request and stops it after each test.
 */
package ae.dornerix.ThSLG;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.GameServer;

/** Plays the game as a person would: the launcher activity, the looper clock, taps through the engine's touch path. */
class Game {

	final ActivityController<MainActivity> controller;
	final MainActivity activity;

	Game() {
		// Every media source is given a 60-second length, so the shadow MediaPlayer can play scene
		// music.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Three seconds let the first scene appear.
		run(3);
	}

	/** A new player: the title, Start, the first-run setup, then the menu's first tutorial box. */
	static Game newPlayer() {
		Game game = new Game();
		game.tap(1);
		game.run(4);
		return game;
	}

	/** A player past the tutorial (first team chosen, user_etc_5 40), started again and at the menu. */
	static Game veteran() {
		Game game = newPlayer();
		// The tutorial taps, in order, on the menu's first boxes.
		for (int tag : new int[] {81, 71, 1071, 82}) {
			game.tap(tag);
		}
		game.exec("UPDATE user_t SET user_etc_5=40");
		return game.restart();
	}

	/** Closes the app and starts it again from the title, through Start, to the scene it routes to. */
	Game restart() {
		// The old activity is torn down first, so only the new one runs.
		controller.pause().stop().destroy();
		Game game = new Game();
		game.tap(1);
		game.run(4);
		return game;
	}

	void run(double seconds) {
		// Runs the main looper tasks due within this time and moves its clock forward.
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	KeyListenScene scene() {
		return (KeyListenScene) activity.getEngine().getScene();
	}

	List<String> texts() {
		List<String> texts = new ArrayList<String>();
		collect(scene(), Text.class, texts, null);
		return texts;
	}

	boolean shows(String part) {
		for (String text : texts()) {
			if (text.contains(part)) {
				return true;
			}
		}
		return false;
	}

	ButtonSprite button(int tag) {
		List<ButtonSprite> buttons = new ArrayList<ButtonSprite>();
		collect(scene(), ButtonSprite.class, null, buttons);
		// The search runs from the end, so the button added last wins when tags repeat.
		for (int i = buttons.size() - 1; 0 <= i; i--) {
			if (buttons.get(i).getTag() == tag) {
				return buttons.get(i);
			}
		}
		return null;
	}

	/** Taps the middle of the button with this tag, then lets half a second pass. */
	void tap(int tag) {
		ButtonSprite button = button(tag);
		assertNotNull("no button " + tag + " on " + scene().getClass().getSimpleName() + " " + texts(), button);
		float x = button.getWidth() / 2, y = button.getHeight() / 2;
		// Adds each parent's position to reach camera coordinates; scale and rotation are not
		// taken into account.
		for (IEntity e = button; e != null; e = e.getParent()) {
			x += e.getX();
			y += e.getY();
		}
		touch(x, y);
	}

	/** A finger down and up at this camera point. */
	void touch(float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Camera points are scaled to view pixels. For example, a view 1920 wide gives sx 2, so x
		// 608 becomes 1216. An unmeasured view of width 0 uses 1.
		float sx = view.getWidth() == 0 ? 1 : view.getWidth() / 960f, sy = view.getHeight() == 0 ? 1 : view.getHeight() / 540f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0));
		// The finger lifts 50 ms after it goes down, at the same point.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x * sx, y * sy, 0));
		run(0.5);
	}

	/** Types the text into the input dialog on screen and presses its OK. */
	void enter(String text) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(0.5);
	}

	/** A press of the Back key: down, then up. */
	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.5);
	}

	SharedPreferences prefs() {
		return activity.getSharedPreferences("PrefrencesFile", Context.MODE_PRIVATE);
	}

	SQLiteDatabase db() {
		// Opens a new connection on each call, and callers close it.
		return SQLiteDatabase.openDatabase(activity.getDatabasePath("ThSLG.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	/** The first column of the first row, as int; -1 without a row. */
	int intOf(String sql, Object... args) {
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			// The arguments become strings, as rawQuery's selection arguments need.
			a[i] = String.valueOf(args[i]);
		}
		try (SQLiteDatabase db = db(); Cursor c = db.rawQuery(sql, a)) {
			return c.moveToFirst() ? c.getInt(0) : -1;
		}
	}

	void exec(String sql, Object... args) {
		try (SQLiteDatabase db = db()) {
			db.execSQL(sql, args);
		}
	}

	/** The game's server stand-in for one test: started when the test asks, stopped after it. */
	static class Server extends ExternalResource {

		private GameServer server;

		GameServer start() throws Exception {
			server = GameServer.start("target/server.jks", "changeit");
			return server;
		}

		@Override
		protected void after() {
			// If no server was started, there is nothing to stop.
			if (server != null) {
				server.stop();
			}
		}
	}

	private static <T> void collect(IEntity entity, Class<T> type, List<String> texts, List<T> found) {
		// Walks the tree depth-first, so texts come out in child order.
		for (int i = 0; i < entity.getChildCount(); i++) {
			IEntity child = entity.getChildByIndex(i);
			if (texts != null && child instanceof Text) {
				texts.add(((Text) child).getText().toString());
			}
			if (found != null && type.isInstance(child)) {
				found.add(type.cast(child));
			}
			collect(child, type, texts, found);
		}
	}
}
