/*
 * Restores a player's backed-up game data from a server into the local encrypted database and
 * shows each step on an AndEngine scene. init builds a confirmation screen, and pressing the OK
 * button starts a chain of steps: an ID dialog, a password dialog, an HTTP POST, and then
 * DataRestoreExe, which rebuilds the user tables inside one transaction. The credentials and the
 * parsed response travel between these steps through the fields userCode, userPass and loadData.
 * Every result ends in lastText, which shows a message and a button that closes the activity.
 * Pressing NG instead releases resources and switches to InitialScene or MenuScene, depending on
 * whether user_t existed when the scene opened.
 */
package ae.dornerix.ThSLG;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.dialog.StringInputDialogBuilder;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.call.Callback;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Acts as its own listener for scene touches and button clicks, so onClick tells the buttons apart
 * only by their integer tags.
 */
public class DataRestore extends KeyListenScene implements
		IOnSceneTouchListener, ButtonSprite.OnClickListener {

	private final boolean DEBUG_LOG_FLG = false;

	private final float FONT_SIZE = 24.0f;

	/**
	 * Tags for the confirm and cancel buttons. lastText adds a third button tagged 2, which
	 * onClick handles separately.
	 */
	private final int LOAD_OK = 11;
	private final int LOAD_NG = 12;

	ITexture droidFontTexture;
	private Font fontWhite;

	private Sound buttonPressedSound;
	private Sound buttonCanceledSound;

	/**
	 * A value of 1 enables sound, and any other value mutes it. Both this and the volume are
	 * replaced in init from SharedPreferences.
	 */
	private int soundFlg = 1;
	private int soundVolume = 100;

	private SharedPreferences pre;

	private Sprite bgImg;
	private Sprite informationBox;
	private ButtonSprite buttonOk;
	private ButtonSprite buttonNg;

	private Text infoText;

	/**
	 * dbh supplies the table drop and create helpers, and db is the SQLCipher handle used for
	 * every query. free closes both and sets them to null, so nothing may touch the database after
	 * it.
	 */
	private Database dbh = new Database(getBaseActivity());
	private SQLiteDatabase db = null;

	/**
	 * Overwritten by the two input dialogs before the POST, then sent as form fields and written
	 * into the restored user_t row.
	 */
	private String userCode = "null";
	private String userPass = "null";
	private String orgCode = "null";
	/**
	 * The server response split on "#": element 0 is a status word and elements 1 to 9 are the
	 * table sections that DataRestoreExe reads.
	 */
	private String[] loadData;

	/**
	 * Set when user_t is missing at startup. destroy reads it to choose the next scene, and a
	 * successful restore clears it.
	 */
	private boolean initialSceneFlg = false;

	public DataRestore(MultiSceneActivity baseActivity) {
		super(baseActivity);

		// SQLCipher's native libraries must be loaded before any database can be opened.
		SQLiteDatabase.loadLibs(baseActivity);

		db = SQLiteDatabase.openOrCreateDatabase(
				baseActivity.getDatabasePath("ThSLG.db"),
				"DATABASE_PASSWORD_PLACEHOLDER", null);

		// Runs after the database is open because init queries it.
		init();
	}

	@Override
	public void init() {
		pre = getBaseActivity().getSharedPreferences("PrefrencesFile",
				Activity.MODE_PRIVATE);

		// The defaults of 1 and 100 apply when the preferences have never been saved, which means
		// sound on at full volume.
		soundFlg = pre.getInt("soundFlg", 1);
		soundVolume = pre.getInt("soundVolume", 100);

		soundChange(false);

		Cursor c = null;

		// レコード検索
		try {
			// Reads the first user row if one exists. If user_t does not exist, the query throws a
			// SQLException, which is swallowed here, and the existence check below handles that
			// case.
			c = db.rawQuery("SELECT u.user_code, u.user_password FROM "
					+ "user_t u", null);

			if (c.moveToFirst()) {
				orgCode = c.getString(0);
			}
		} catch (SQLException e) {
			// 初回起動でuser_tが無い場合は下の存在確認で判定
		} finally {
			if (c != null)
				c.close();
		}

		try {
			// Counts user_t entries in sqlite_master. A count of 0 means the table does not exist,
			// which marks this as a first launch for the scene switch in destroy.
			c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='"
					+ "table" + "' AND name='" + "user_t" + "'",
					null);

			if (c.moveToFirst()) {
				if (c.getInt(0) == 0) {
					initialSceneFlg = true;
				}
			}

		} finally {
			if (c != null)
				c.close();
		}

		// The font glyphs are drawn into this 1024x1024 atlas, and fontWhite must be loaded before
		// any Text uses it.
		droidFontTexture = new BitmapTextureAtlas(getBaseActivity()
				.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);
		fontWhite = FontFactory
				.create(getBaseActivity().getFontManager(), droidFontTexture,
						getBaseActivity().getResourceUtil().getTypeface(),
						FONT_SIZE, true, Color.rgb(255, 255, 255));
		fontWhite.load();

		bgImg = getBaseActivity().getResourceUtil().getSprite("bg/initial.png");
		bgImg.setPosition(0, 0);
		attachChild(bgImg);

		informationBox = getBaseActivity().getResourceUtil().getSprite(
				"bg/information.png");
		informationBox.setPosition(20, 0);
		attachChild(informationBox);

		infoText = new Text(
				60,
				40,
				fontWhite,

				"サーバに保管されている\n"
						+ "バックアップデータをロードします。\n"
						+ "データロードには通信が必要です。\n\n"
						+ "データをロードすると、\n"
						+ "現在のデータは上書きされます。\n\n"
						+ "よろしいですか？\n\n"
						+ "※サーバ負荷対策などのため、\n"
						+ "　短時間に連続してロードを行えないよう\n"
						+ "　通信制限を設けさせて頂いております。",
				new TextOptions(HorizontalAlign.LEFT),
				getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

		buttonOk = getBaseActivity().getResourceUtil().getButtonSprite(
				"button/informationYes.png", "button/informationYesP.png");
		buttonOk.setPosition(560, 450);
		// Tags let onClick route clicks without comparing sprite references.
		buttonOk.setTag(LOAD_OK);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		// Without a registered touch area, the button would be drawn but would never receive
		// clicks.
		registerTouchArea(buttonOk);

		buttonNg = getBaseActivity().getResourceUtil().getButtonSprite(
				"button/informationNg.png", "button/informationNgP.png");
		buttonNg.setPosition(200, 450);
		buttonNg.setTag(LOAD_NG);
		buttonNg.setOnClickListener(this);
		attachChild(buttonNg);
		registerTouchArea(buttonNg);
	}

	@Override
	public void prepareSoundAndMusic() {
		try {
			buttonPressedSound = SoundFactory.createSoundFromAsset(
					getBaseActivity().getSoundManager(), getBaseActivity(),
					"sound/MaouSystem49.ogg");

			buttonCanceledSound = SoundFactory.createSoundFromAsset(
					getBaseActivity().getSoundManager(), getBaseActivity(),
					"sound/MaouSystem43.ogg");

		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	public void soundChange(boolean muteFlg) {
		if (soundFlg == 1 && muteFlg == false) {
			// Maps the 0 to 100 setting to the 0.0 to 1.0 range; for example, a setting of 50
			// gives 0.5f.
			float soundVol = soundVolume / 100.0f;
			buttonPressedSound.setVolume(soundVol);
			buttonCanceledSound.setVolume(soundVol);

		} else {
			buttonPressedSound.setVolume(0);
			buttonCanceledSound.setVolume(0);
		}

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Returning true consumes every scene touch, so touches outside the buttons have no
		// effect.
		return true;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {

		// Cancel: releases the database and assets, then lets destroy switch scenes on the update
		// thread.
		if (pButtonSprite.getTag() == LOAD_NG) {

			free();
			destroy();
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

		} else if (pButtonSprite.getTag() == LOAD_OK) {

			buttonPressedSound.play();

			// Both buttons are detached and unregistered so that neither can be pressed again
			// while the load is in progress.
			buttonNg.detachSelf();
			unregisterTouchArea(buttonNg);

			buttonOk.detachSelf();
			unregisterTouchArea(buttonOk);

			infoText.detachSelf();
			infoText = new Text(60, 60, fontWhite, "引き継ぎ用データロード中です。\n"
					+ "今しばらくお待ちください。", new TextOptions(
					HorizontalAlign.LEFT), getBaseActivity()
					.getVertexBufferObjectManager());
			attachChild(infoText);

			// Starts the dialog chain. The HTTP request runs only after both the ID and the
			// password are entered.
			idInputDialogBuilder();

			return;
		} else if (pButtonSprite.getTag() == 2) {

			// Tag 2 is the result button from lastText. It releases resources and closes the whole
			// activity instead of switching scenes.
			free();
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

			getBaseActivity().finish();

			return;
		}
	}

	public void DataRestoreExe() {

		Log.d("Debug", "DataRestore_DataRestoreExe");

		StringBuilder sb = new StringBuilder();

		boolean errorFlg = false;

		// トランザクション開始
		db.beginTransaction();
		// The user table is dropped and recreated, and every insert below runs inside one
		// transaction. Any exception thrown before setTransactionSuccessful leaves the transaction
		// unmarked, so endTransaction rolls back everything, but only a SQLException becomes the
		// error message.
		try {

			/*******************************************/
			// テーブル初期化
			/*******************************************/
			/* ユーザRESET */
			dbh.userDataDrop(db);
			dbh.userDataCreate(db);

			/*******************************************/
			// ユーザ
			/*******************************************/
			String[] user_t = loadData[1].split("_");
			// The row gets 22 values: user_t[0], the ID, the password, an inline fourth value,
			// user_t[1] to user_t[7], user_t[8], and user_t[9] to user_t[18]. That makes 21 bound
			// arguments, so section 1 needs at least 19 fields separated by "_".
			List<Object> userArgs = new ArrayList<Object>();

			sb.append("INSERT INTO ");
			sb.append("user_t");
			sb.append(" VALUES (");

			sb.append("?");
			userArgs.add(user_t[0]);
			sb.append(", ");
			sb.append("?");
			userArgs.add(userCode);
			sb.append(", ");
			sb.append("?");
			userArgs.add(userPass);
			sb.append(", ");
			// This value is written directly into the SQL text rather than bound, so it adds no
			// entry to userArgs.
			sb.append("\"NULL\"");

			for (int i = 1; i <= 7; i++) {
				sb.append(", ");
				sb.append("?");
				userArgs.add(user_t[i]);
			}

			sb.append(", ");
			sb.append("?");
			userArgs.add(user_t[8]);

			for (int i = 9; i <= 18; i++) {
				sb.append(", ");
				sb.append("?");
				userArgs.add(user_t[i]);
			}

			sb.append(");");

			String UserCreateSql = sb.toString();

			// 実行 (ID・パスワードはバインド引数で渡す)
			db.execSQL(UserCreateSql, userArgs.toArray());

			/*******************************************/
			// ユーザユニット
			/*******************************************/
			String[] user_unit_t = loadData[2].split(":");

			// Section 2 holds unit rows separated by ":" with fields separated by "_". The builder
			// is reset for each row and reused.
			for (int i = 0; i < user_unit_t.length; i++) {
				sb.setLength(0);
				String[] userunit_values = user_unit_t[i].split("_");

				sb.append("INSERT INTO ");
				sb.append("user_unit_t");
				sb.append(" VALUES (");

				// Every unit row binds fields 0 to 21, so each entry must have at least 22 fields.
				Object[] userunitArgs = new Object[22];

				sb.append("?");
				userunitArgs[0] = userunit_values[0];
				sb.append(", ");
				sb.append("?");
				userunitArgs[1] = userunit_values[1];

				for (int j = 2; j <= 21; j++) {
					sb.append(", ");
					sb.append("?");
					userunitArgs[j] = userunit_values[j];
				}

				sb.append(");");

				String UserUnitCreateSql = sb.toString();

				// 実行
				db.execSQL(UserUnitCreateSql, userunitArgs);

			}

			/*******************************************/
			// ユーザパーティ
			/*******************************************/
			String[] user_party_t = loadData[3].split(":");

			// Each party entry must have at least 3 fields.
			for (int i = 0; i < user_party_t.length; i++) {
				String[] userparty_values = user_party_t[i].split("_");

				String UserPartyCreateSql = "INSERT INTO "
						+ "user_party_t" + " VALUES (?, ?, ?);";

				// 実行
				db.execSQL(UserPartyCreateSql, new Object[] {
						userparty_values[0], userparty_values[1],
						userparty_values[2] });
			}

			/*******************************************/
			// ユーザアイテム
			/*******************************************/
			String[] user_item_t = loadData[4].isEmpty() ? new String[0] : loadData[4].split(":");

			// The empty check above is needed because "".split(":") returns one empty element.
			// That element would become a row whose split("_") has no index 1. With the check, an
			// empty section inserts nothing.
			for (int i = 0; i < user_item_t.length; i++) {
				String[] useritem_values = user_item_t[i].split("_");

				String UserItemCreateSql = "INSERT INTO "
						+ "user_item_t" + " VALUES (?, ?);";

				// 実行
				db.execSQL(UserItemCreateSql, new Object[] {
						useritem_values[0], useritem_values[1] });
			}

			/*******************************************/
			// ユーザクエスト
			/*******************************************/
			String[] user_quest_t = loadData[5].isEmpty() ? new String[0] : loadData[5].split(":");

			for (int i = 0; i < user_quest_t.length; i++) {
				String[] userquest_values = user_quest_t[i].split("_");

				String UserQuestCreateSql = "INSERT INTO "
						+ "user_quest_t" + " VALUES (?, ?);";

				// 実行
				db.execSQL(UserQuestCreateSql, new Object[] {
						userquest_values[0], userquest_values[1] });
			}

			/*******************************************/
			// 除隊キャラクター
			/*******************************************/
			String[] unit_discharge_t = loadData[6].isEmpty() ? new String[0] : loadData[6].split(":");

			for (int i = 0; i < unit_discharge_t.length; i++) {
				String[] unitdischarge_values = unit_discharge_t[i].split("_");

				String UnitDischargeCreateSql = "INSERT INTO "
						+ "unit_discharge_t" + " VALUES (?, ?);";

				// 実行
				db.execSQL(UnitDischargeCreateSql, new Object[] {
						unitdischarge_values[0], unitdischarge_values[1] });
			}

			/*******************************************/
			// ストーンゲット
			/*******************************************/
			String[] stone_get_log = loadData[7].isEmpty() ? new String[0] : loadData[7].split(":");

			// Stone get and use rows each take 4 fields, and stone buy rows take 5. Empty sections
			// are skipped in the same way as items.
			for (int i = 0; i < stone_get_log.length; i++) {
				String[] stoneget_values = stone_get_log[i].split("_");

				String StoneGetCreateSql = "INSERT INTO "
						+ "stone_get_log" + " VALUES (?, ?, ?, ?);";

				// 実行
				db.execSQL(StoneGetCreateSql, new Object[] {
						stoneget_values[0], stoneget_values[1],
						stoneget_values[2], stoneget_values[3] });
			}

			/*******************************************/
			// ストーンユーズ
			/*******************************************/
			String[] stone_use_log = loadData[8].isEmpty() ? new String[0] : loadData[8].split(":");

			for (int i = 0; i < stone_use_log.length; i++) {
				String[] stoneuse_values = stone_use_log[i].split("_");

				String StoneUseCreateSql = "INSERT INTO "
						+ "stone_use_log" + " VALUES (?, ?, ?, ?);";

				// 実行
				db.execSQL(StoneUseCreateSql, new Object[] {
						stoneuse_values[0], stoneuse_values[1],
						stoneuse_values[2], stoneuse_values[3] });
			}

			/*******************************************/
			// ストーンバイ
			/*******************************************/
			String[] stone_buy_log = loadData[9].isEmpty() ? new String[0] : loadData[9].split(":");

			for (int i = 0; i < stone_buy_log.length; i++) {
				String[] stonebuy_values = stone_buy_log[i].split("_");

				String StoneBuyCreateSql = "INSERT INTO "
						+ "stone_buy_log" + " VALUES (?, ?, ?, ?, ?);";

				// 実行
				db.execSQL(StoneBuyCreateSql, new Object[] {
						stonebuy_values[0], stonebuy_values[1],
						stonebuy_values[2], stonebuy_values[3],
						stonebuy_values[4] });
			}

			/*******************************************/
			// バトルセーブ
			/*******************************************/
			String BattleResetSql = "UPDATE user_battle_t SET data=\"NULL\"";
			// Sets the data column of every user_battle_t row to the same value, which discards
			// any battle save made before the restore.
			db.execSQL(BattleResetSql);

			// トランザクション成功
			db.setTransactionSuccessful();

		} catch (SQLException e) {
			// DB失敗
			e.printStackTrace();
			// The error flag only selects which message is shown. The rollback has already
			// happened in endTransaction.
			errorFlg = true;

		} finally {
			// トランザクション終了
			db.endTransaction();
		}

		// Both branches end in lastText, so the user always leaves through the tag-2 button, which
		// finishes the activity.
		if (errorFlg == true) {

			lastText("Error_DataRestoreExe\n\n"
					+ "データロードに失敗しました。\n" + "お手数ですが、\n" + "再操作をお願いします。");

		} else {

			lastText("データロードが完了しました。\n"
					+

					"アプリを再起動してください。");

			// 初回起動フラグ削除

			initialSceneFlg = false;

			// Stores an areaSelect value of 1 and commits it synchronously, before the restart the
			// message asks for.
			SharedPreferences.Editor editor = pre.edit();
			editor.putInt("areaSelect", 1);
			editor.commit();
		}
	}

	/**
	 * Adds a new information box sprite and a titled text on top of whatever is already attached.
	 * The infoText field then points to the new text.
	 */
	public void popAlert(String alertTitle, String alertDetail) {

		Sprite infoBox = getBaseActivity().getResourceUtil().getSprite(
				"bg/information.png");
		infoBox.setPosition(20, 0);
		attachChild(infoBox);

		infoText = new Text(40, 40, fontWhite, "■" + alertTitle + "\n"
				+ alertDetail, new TextOptions(HorizontalAlign.LEFT),
				getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

	}

	/**
	 * Detaches the touch listener and modifiers and closes both database objects. This must be the
	 * last database use, because db and dbh become null.
	 */
	public void free() {
		// Allow listener to be garbage collected
		setOnSceneTouchListener(null);

		// Stop all running animations
		clearEntityModifiers();

		db.close();
		db = null;

		dbh.close();
		dbh = null;

	}

	/**
	 * The work is posted to the update thread, so sounds, fonts and sprites are released between
	 * engine frames. Exceptions thrown while posting are ignored.
	 */
	public void destroy() {

		try {
			getBaseActivity().runOnUpdateThread(new Runnable() {

				@Override
				public void run() {

					// Release resources
					buttonPressedSound.release();
					buttonPressedSound = null;

					buttonCanceledSound.release();
					buttonCanceledSound = null;

					fontWhite.unload();
					fontWhite = null;

					bgImg.dispose();
					bgImg = null;

					informationBox.dispose();
					informationBox = null;

					buttonNg.dispose();
					buttonNg = null;

					buttonOk.dispose();
					buttonOk = null;

					infoText.dispose();
					infoText = null;

					// engine
					getBaseActivity().getSoundManager().releasePool();

					// If user_t was missing and no restore succeeded, the next scene is
					// InitialScene. Otherwise it is MenuScene.
					if (initialSceneFlg == true) {

						// シーン切り替え
						InitialScene newScene = new InitialScene(
								getBaseActivity());
						getBaseActivity().getEngine().setScene(newScene);
						getBaseActivity().appendScene(newScene);

					} else {

						// シーン切り替え
						MenuScene newScene = new MenuScene(getBaseActivity());
						getBaseActivity().getEngine().setScene(newScene);
						getBaseActivity().appendScene(newScene);

					}

				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * Runs the POST inside an update-thread runnable rather than on the UI thread, where the
	 * password callback fires. The response handling and the database writes happen in the same
	 * runnable.
	 */
	private void DataRestoreHttp() {
		try {
			getBaseActivity().runOnUpdateThread(new Runnable() {

				@Override
				public void run() {

					URI backupURI = null;

					try {

						// If parsing fails, the exception is only printed and backupURI stays
						// null.
						backupURI = new URI(
								"http://game-server.example/thslg/com/load_data.html");

					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}

					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("user_id",
							userCode));
					nameValuePairs.add(new BasicNameValuePair("user_pw",
							userPass));

					HttpPost httpPost = new HttpPost(backupURI);

					try {
						httpPost.setEntity(new UrlEncodedFormEntity(
								nameValuePairs, HTTP.UTF_8));
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}

					DefaultHttpClient httpClient = new DefaultHttpClient();
					// The connect and read timeouts are each 10000 ms, which is 10 seconds.
					HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
					HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);

					// Handles the outcome inside the response callback. Only status 200 is parsed,
					// and every other status, including 404, shows the communication error
					// message.
					ResponseHandler<String> responseHandler = new ResponseHandler<String>() {

						public String handleResponse(HttpResponse response)
								throws IOException {
							String responseBody = null;

							int httpStatus = response.getStatusLine()
									.getStatusCode();
							switch (httpStatus) {
							case HttpStatus.SC_OK:

								responseBody = EntityUtils.toString(
										response.getEntity(), HTTP.UTF_8);

								// The limit of -1 keeps trailing empty strings. A body ending in
								// "#" still yields every index up to 9, and empty sections reach
								// the isEmpty checks instead of causing index errors.
								loadData = responseBody.split("#", -1);

								// A status of "END" means the backup was already migrated, and
								// "OK" starts the restore. Any other status makes element 1 a
								// number that chooses between the messages.
								if (loadData[0].equals("END")) {
									lastText("データロードに失敗しました。\n\n"
											+ "このバックアップデータは\n"
											+ "別端末へ以降済みです。");
								} else if (loadData[0].equals("OK")) {

									DataRestoreExe();

								} else {

									// For a body such as "X#3", the parsed count is 3 and 3 <= 3,
									// so the rate-limit message is shown. For "X#1", the ID and
									// password message is shown.
									if (3 <= Integer.parseInt(loadData[1])) {
										lastText("Error_DataRestoreHttp\n\n"
												+ "連続ロード制限により\n"
												+ "データロードに失敗しました。\n\n"
												+

												"前回ロードから1日ほど\n" + "間を空けて頂けますよう\n"
												+ "お願い致します。");

									} else {
										lastText("Error_DataRestoreHttp\n\n"
												+ "データロードに失敗しました。\n"
												+ "IDおよびパスワードをご確認ください。\n\n"
												+

												"お手数ですが再起動して\n" + "再度操作をお願いします。");
									}

								}

								// The return value is unused because execute's result is ignored.
								// Every outcome is reported through lastText.
								return null;

							case HttpStatus.SC_NOT_FOUND:
							default:
								lastText("Error_DataRestoreHttp\n\n"
										+ "通信に失敗しました。\n\n"
										+
										""
										+

										"お手数ですが再起動して\n" + "再度操作をお願いします。");

								return null;
							}
						}
					};

					try {
						try {
							// An IOException, such as a timeout, shows the same communication
							// error as a non-200 status.
							httpClient.execute(httpPost, responseHandler);
						} catch (IOException e) {
							e.printStackTrace();
							lastText("Error_DataRestoreHttp\n\n" + "通信に失敗しました。\n\n"
									+ "お手数ですが再起動して\n" + "再度操作をお願いします。");
						}
					} finally {
						// Releases the client's connections whether or not the request succeeded.
						httpClient.getConnectionManager().shutdown();
					}

				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces the status text and adds a fresh OK button tagged 2. The earlier buttons were
	 * already detached by onClick, so this becomes the only button that can be clicked.
	 */
	private void lastText(String lastTxt) {
		infoText.detachSelf();
		infoText = new Text(60, 60, fontWhite, lastTxt, new TextOptions(
				HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
		attachChild(infoText);

		buttonOk = getBaseActivity().getResourceUtil().getButtonSprite(
				"button/informationOk.png", "button/informationOkP.png");
		buttonOk.setPosition(380, 450);
		// Tag 2 sends the click to the branch in onClick that closes the activity.
		buttonOk.setTag(2);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		registerTouchArea(buttonOk);
	}

	/**
	 * Android dialogs must be built on the UI thread. Entering a value stores it and opens the
	 * password dialog.
	 */
	private void idInputDialogBuilder() {
		// UI Thread

		getBaseActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				new StringInputDialogBuilder(
						getBaseActivity(),
						R.string.id_regist_title,
						R.string.id_regist_detail,
						R.string.id_regist_error,
						R.drawable.icon,
						new Callback<String>() {

							@Override
							public void onCallback(String pCallbackValue) {
								userCode = pCallbackValue;

								pwInputDialogBuilder();
							}
						}, new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								Toast.makeText(getBaseActivity(),
										"\n入力をキャンセルしました。",
										Toast.LENGTH_SHORT).show();

								// Cancelling shows a toast and ends with the result button, so no
								// request is ever sent.
								lastText("データロードに失敗しました。\n"
										+ "お手数ですが再起動して\n"
										+ "再度操作をお願いします。");
							}

						}).create().show();

			}

		});
	}

	/**
	 * Uses the same layout as the ID dialog with a different detail string. Entering a value
	 * stores the password and starts the HTTP request.
	 */
	private void pwInputDialogBuilder() {
		// UI Thread

		getBaseActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				new StringInputDialogBuilder(
						getBaseActivity(),
						R.string.id_regist_title,
						R.string.pw_regist_detail,
						R.string.id_regist_error,
						R.drawable.icon,
						new Callback<String>() {

							@Override
							public void onCallback(String pCallbackValue) {
								userPass = pCallbackValue;

								DataRestoreHttp();
							}
						}, new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								Toast.makeText(getBaseActivity(),
										"\n入力をキャンセルしました。",
										Toast.LENGTH_SHORT).show();

								lastText("データロードに失敗しました。\n"
										+ "お手数ですが再起動して\n"
										+ "再度操作をお願いします。");
							}

						}).create().show();

			}

		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent pKeyEvent) {
		// Returning false reports every key event as unhandled by this scene.
		return false;
	}
}
