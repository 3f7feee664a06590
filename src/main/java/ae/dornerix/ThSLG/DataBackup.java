/*
 * Builds a transfer backup of the player's progress from the encrypted local database and uploads
 * it to a server, all inside an AndEngine scene with a Yes/No prompt. A Yes press first makes sure
 * a user code exists. When the stored code is the string "null", userCodeCreate asks the server to
 * issue one. dataBackupExe then serialises several tables into one delimited string held in
 * saveData, and dataBackupHttp posts it with the code and password. Both network calls run on the
 * engine update thread and report their outcome through lastText, which shows a message and an OK
 * button; that button, or No, ends with free and destroy, which close the databases, release
 * resources and switch to MenuScene.
 */
package ae.dornerix.ThSLG;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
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
import org.andengine.util.HorizontalAlign;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * The scene stays active until the user presses No or the final OK, and every button press is
 * routed back through onClick.
 */
public class DataBackup extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {

	/**
	 * Constant false, so logD never writes anything to the log.
	 */
	private final boolean DEBUG_LOG_FLG = false;

	private SharedPreferences pre;
	private Database dbh;
	private SQLiteDatabase db = null;
	/**
	 * 1 means sound on; any other value mutes the button sounds in soundChange.
	 */
	private int soundFlg = 1;
	/**
	 * Stored as a percentage and divided by 100 in soundChange to get the engine volume.
	 */
	private int soundVolume = 100;

	// Font・画像
	private final float FONT_SIZE = 24;
	private Font fontWhite;
	ITexture droidFontTexture;

	// 背景画像
	private Sprite bgImg;
	private Sprite informationBox;

	// ボタン
	private ButtonSprite buttonOk;
	private ButtonSprite buttonNg;
	/**
	 * Tags for the initial Yes and No buttons; LAST_OK marks the single OK button that lastText
	 * creates once the upload finishes or fails.
	 */
	private final int SAVE_OK = 11;
	private final int SAVE_NG = 12;
	private final int LAST_OK = 21;

	// テキスト・テンポラリ
	private Text infoText;
	TimerHandler endHandler;
	/**
	 * Filled by dataBackupExe and read by dataBackupHttp, so it must be built before the upload
	 * runnable runs.
	 */
	private String saveData = "";
	/**
	 * The literal string "null" means no code has been issued yet; onClick compares against it to
	 * decide whether to request a code first.
	 */
	private String userCode = "null";
	/**
	 * Uses the same "null" marker; init replaces it with a generated password when none is stored.
	 */
	private String userPass = "null";
	private String newPass = "null";

	// サウンド
	private Sound buttonPressedSound;
	private Sound buttonCanceledSound;

	public DataBackup(MultiSceneActivity activity) {
		super(activity);
		dbh = new Database(getBaseActivity());

		// SQLCipher's native libraries must be loaded before any encrypted database can be opened.
		SQLiteDatabase.loadLibs(activity);
		File dbFile = activity.getDatabasePath("ThSLG.db");
		// This is a second connection to the same file, separate from dbh; free closes both of
		// them.
		db = SQLiteDatabase.openOrCreateDatabase(dbFile, "YOUR_DATABASE_KEY", null);

		init();
	}
	/**
	 * 初期化
	 */
	@Override
	public void init() {
		// パスワード作成
		newPass = userPassCreate();

		// サウンド設定の読込
		logD("DataBackup_init_bgmChange");
		// Sound settings come from the shared preferences file, and soundChange(false) applies
		// them, which relies on prepareSoundAndMusic having already created both button sounds,
		// since setVolume is called on them directly.
		pre = getBaseActivity().getSharedPreferences("PrefrencesFile", Context.MODE_PRIVATE);
		soundFlg = pre.getInt("soundFlg", 1);
		soundVolume = pre.getInt("soundVolume", 100);
		soundChange(false);

		// フォント作成
		logD("DataBackup_init_font");
		// This 1024x1024 atlas holds the glyphs of the white font that every Text on this scene
		// uses.
		droidFontTexture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		fontWhite = FontFactory.create(getBaseActivity().getFontManager(), droidFontTexture, getBaseActivity().getResourceUtil().getTypeface(), FONT_SIZE, true, Color.rgb(255, 255, 255));
		fontWhite.load();

		// 背景画像生成
		bgImg = getBaseActivity().getResourceUtil().getSprite("bg/initial.png");
		bgImg.setPosition(0, 0);
		this.attachChild(bgImg);

		// インフォメーションボックス生成
		logD("DataBackup_init_informationBox");
		informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20, 0);
		this.attachChild(informationBox);

		// 引継ぎ用IDを取得
		Cursor cursor = null;
		// Only the first row of user_t is read; when there is none, userCode and userPass keep
		// their "null" defaults.
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("SELECT u.user_code, u.user_password FROM user_t u");
			String sql = sb.toString();
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				userCode = cursor.getString(0);
				userPass = cursor.getString(1);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// A missing password gets a fresh 8-character one here; it is written to user_t only when
		// userCodeCreate succeeds.
		if (userPass.equals("null")) {
			userPass = userPassCreate();
		}

		// 説明文
		infoText = new Text(60, 40, fontWhite, "引継ぎ用バックアップを生成してサーバに保存します。\n保存には通信が必要です。\nまた一部の環境設定は保存対象外です。\n\n※引継ぎ用バックアップの保存期間は約１ヵ月です。\n\n※バックアップ保存済みの状態で再保存すると\n　サーバ上のバックアップデータは上書き更新されます。\n\n※ごく稀にバックアップデータが破損してしまう場合がございます。\n　引継ぎ元アプリ及びデータは必ず\n　引継ぎ完了を確認してから削除して頂くようお願い致します。\n\nバックアップデータを保存しますか？", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(infoText);

		// YesNoボタン生成
		buttonOk = getBaseActivity().getResourceUtil().getButtonSprite("button/informationYes.png", "button/informationYesP.png");
		// onClick compares the tag, not the button object, so each button gets its own constant.
		buttonOk.setTag(SAVE_OK);
		buttonOk.setPosition(560, 450);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		registerTouchArea(buttonOk);

		buttonNg = getBaseActivity().getResourceUtil().getButtonSprite("button/informationNg.png", "button/informationNgP.png");
		buttonNg.setPosition(200, 450);
		buttonNg.setTag(SAVE_NG);
		buttonNg.setOnClickListener(this);
		attachChild(buttonNg);
		registerTouchArea(buttonNg);
	}
	@Override
	public void prepareSoundAndMusic() {
		try {
			buttonPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouSystem49.ogg");
			buttonCanceledSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouSystem43.ogg");
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Example: with soundFlg 1, soundVolume 80 and muteFlg false, the volume is 0.8; soundFlg 0 or
	 * muteFlg true sets both sounds to 0. The int is copied into a float first so that the
	 * division by 100 is not integer division, which would turn 80 into 0.
	 */
	public void soundChange(boolean muteFlg) {
		if (soundFlg == 1 && !muteFlg) {
			float soundVol = soundVolume;
			soundVol = soundVol / 100;
			buttonPressedSound.setVolume(soundVol);
			buttonCanceledSound.setVolume(soundVol);
		} else {
			buttonPressedSound.setVolume(0);
			buttonCanceledSound.setVolume(0);
		}
	}
	/**
	 * Returns true, so every touch on the scene is reported as handled.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		return true;
	}
	/**
	 * キー入力は処理しない
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return false;
	}
	/**
	 * Dispatches on the button tag. No leaves at once; Yes swaps the prompt for a waiting message
	 * and starts the upload chain; LAST_OK ends the scene after a short delay. Any other tag only
	 * plays the cancel sound.
	 */
	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// NOボタン
		if (pButtonSprite.getTag() == SAVE_NG) {
			// free closes the databases here on the calling thread, while destroy queues the
			// release of sounds, font and sprites on the update thread and then switches to
			// MenuScene.
			free();
			destroy();
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

		// YESボタン
		} else if (pButtonSprite.getTag() == SAVE_OK) {
			buttonPressedSound.play();

			// Both buttons are detached and unregistered so they can't be pressed while the
			// request runs; the buttonOk field keeps pointing at the old button until lastText
			// replaces it.
			buttonNg.detachSelf();
			unregisterTouchArea(buttonNg);
			buttonOk.detachSelf();
			unregisterTouchArea(buttonOk);
			infoText.detachSelf();
			infoText = new Text(60, 60, fontWhite, "バックアップ中です。\n今しばらくお待ちください。", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
			this.attachChild(infoText);

			// Without an issued code, the server is asked for one first and dataBackupExe is
			// called from its response handler; otherwise the backup is built and sent right away.
			if (userCode.equals("null")) {
				userCodeCreate();
			} else {
				dataBackupExe();
			}

		// 確認ボタン
		} else if (pButtonSprite.getTag() == LAST_OK) {
			buttonPressedSound.play();
			buttonOk.detachSelf();
			unregisterTouchArea(buttonOk);

			// Teardown waits 0.6 s after the press sound has started, instead of destroy releasing
			// that sound at the same moment.
			endHandler = new TimerHandler(0.6f, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					free();
					destroy();
					ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
				}
			});
			registerUpdateHandler(endHandler);
		} else {
			buttonCanceledSound.play();
		}
	}
	// ---------------------------------------------------------
	// セーブデータ生成
	// ---------------------------------------------------------
	/**
	 * バックアップ処理
	 */
	public void dataBackupExe() {
		// The save string has one section per table, separated by '#', with rows separated by ':'
		// and columns by '_'; every value is appended as an int except the few text columns.
		StringBuilder sb = new StringBuilder();
		StringBuilder saveDataSb = new StringBuilder();
		sb.setLength(0);

		String sql = "";
		Cursor cursor = null;

		// ユーザー情報を取得 userT
		sb.append("SELECT u.user_id");
		sb.append(", u.user_exp");
		sb.append(", u.user_money");
		sb.append(", u.user_difficult");
		sb.append(", u.user_stone");
		sb.append(", u.user_quest_id");
		sb.append(", u.user_quest_status");
		sb.append(", u.user_bonus_count");
		sb.append(", u.user_login_last");
		sb.append(", u.user_login_num");
		sb.append(", u.user_etc_1");
		sb.append(", u.user_etc_2");
		sb.append(", u.user_etc_3");
		sb.append(", u.user_etc_4");
		sb.append(", u.user_etc_5");
		sb.append(", u.user_etc_6");
		sb.append(", u.user_etc_7");
		sb.append(", u.user_etc_8");
		sb.append(", u.user_etc_9");
		sb.append(" FROM user_t u");
		sql = sb.toString();

		try {
			cursor = db.rawQuery(sql,null);
			// Columns 0 to 18 are written in order; only index 8, user_login_last, is read as a
			// string, and all the others are read as ints.
			while (cursor.moveToNext()) {
				int i = 0;
				for (i = 0; i <= 18; i++) {
					if (i != 0) {
						saveDataSb.append("_");
					}
					if (i == 8) {
						saveDataSb.append(cursor.getString(i));
					} else {
						saveDataSb.append(cursor.getInt(i));
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Separators are appended even when a table is empty, so each section keeps its position;
		// an empty unit table leaves two adjacent '#' characters.
		saveDataSb.append("#");

		// ユニット情報を取得 userUnitT
		sb.setLength(0);
		sb.append("SELECT u.unit_id");
		sb.append(", u.name");
		sb.append(", u.max_lv");
		sb.append(", u.lv");
		sb.append(", u.exp");
		sb.append(", u.hp");
		sb.append(", u.hp_now");
		sb.append(", u.atk");
		sb.append(", u.def");
		sb.append(", u.move");
		sb.append(", u.range");
		sb.append(", u.scope");
		sb.append(", u.img");
		sb.append(", u.top_disp");
		sb.append(", u.equip_1");
		sb.append(", u.equip_2");
		sb.append(", u.equip_3");
		sb.append(", u.equip_4");
		sb.append(", u.equip_5");
		sb.append(", u.etc_1");
		sb.append(", u.etc_2");
		sb.append(", u.etc_3");
		sb.append(" FROM user_unit_t u");
		sb.append(" ORDER BY u.unit_id ASC");
		sql = sb.toString();
		try {
			cursor = db.rawQuery(sql,null);
			int i = 0;
			int j = 0;
			while (cursor.moveToNext()) {
				if (i != 0) {
					saveDataSb.append(":");
				}
				// 22 columns, 0 to 21; column 1 is the name text and the rest are ints.
				for (j = 0; j <= 21; j++) {
					if (j != 0) {
						saveDataSb.append("_");
					}
					if (j == 1) {
						// 区切り文字と引用符を名前から除去
						String str = cursor.getString(j);
						// Removes the three separator characters and both quote marks, so a name
						// can't split a field, row or section. For example, "A_B#C" becomes "ABC".
						// replaceAll takes a regex, but none of these characters is special in
						// one, so each is matched literally.
						str = str.replaceAll("_","");
						str = str.replaceAll(":","");
						str = str.replaceAll("'","");
						str = str.replaceAll("\"","");
						str = str.replaceAll("#","");
						saveDataSb.append(str);
					} else {
						saveDataSb.append(cursor.getInt(j));
					}
				}
				// From the second row on, i is 1, which puts a ':' before the row.
				i = 1;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		saveDataSb.append("#");

		// パーティーの情報を取得 userPartyT
		sb.setLength(0);
		sb.append("SELECT u.party_no");
		sb.append(", u.sort_no");
		sb.append(", u.unit_id");
		sb.append(" FROM user_party_t u");
		// Rows are ordered by party and then slot; for example, rows (1,1,5) and (1,2,7) become
		// "1_1_5:1_2_7".
		sb.append(" ORDER BY u.party_no ASC");
		sb.append(", u.sort_no ASC");
		sql = sb.toString();
		try {
			cursor = db.rawQuery(sql,null);
			int i = 0;
			int j = 0;
			while (cursor.moveToNext()) {
				if (i != 0) {
					saveDataSb.append(":");
				}
				for (j = 0; j < 3; j++) {
					if (j != 0) {
						saveDataSb.append("_");
					}
					saveDataSb.append(cursor.getInt(j));
				}
				i = 1;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		saveDataSb.append("#");

		// アイテムの情報を取得 userItemT
		sb.setLength(0);
		sb.append("SELECT u.item_id");
		sb.append(", u.num");
		sb.append(" FROM user_item_t u");
		sb.append(" ORDER BY u.item_id ASC");
		sql = sb.toString();
		try {
			// Items, quests and discharges below share one layout: two int columns per row,
			// ordered by their id.
			cursor = db.rawQuery(sql,null);
			int i = 0;
			int j = 0;
			while (cursor.moveToNext()) {
				if (i != 0) {
					saveDataSb.append(":");
				}
				for (j = 0; j < 2; j++) {
					if (j != 0) {
						saveDataSb.append("_");
					}
					saveDataSb.append(cursor.getInt(j));
				}
				i = 1;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		saveDataSb.append("#");

		// クエスト情報を取得 userQuestT
		sb.setLength(0);
		sb.append("SELECT u.quest_id");
		sb.append(", u.diff");
		sb.append(" FROM user_quest_t u");
		sb.append(" ORDER BY u.quest_id ASC");
		sql = sb.toString();
		try {
			cursor = db.rawQuery(sql,null);
			int i = 0;
			int j = 0;
			while (cursor.moveToNext()) {
				if (i != 0) {
					saveDataSb.append(":");
				}
				for (j = 0; j < 2; j++) {
					if (j != 0) {
						saveDataSb.append("_");
					}
					saveDataSb.append(cursor.getInt(j));
				}
				i = 1;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		saveDataSb.append("#");


		// 解雇リストを取得 unitDischargeT
		sb.setLength(0);
		sb.append("SELECT u.unit_discharge_id");
		sb.append(", u.unit_discharge_no");
		sb.append(" FROM unit_discharge_t u");
		sb.append(" ORDER BY u.unit_discharge_id ASC");
		sql = sb.toString();
		try {
			cursor = db.rawQuery(sql,null);
			int i = 0;
			int j = 0;
			while (cursor.moveToNext()) {
				if (i != 0) {
					saveDataSb.append(":");
				}
				for (j = 0; j < 2; j++) {
					if (j != 0) {
						saveDataSb.append("_");
					}
					saveDataSb.append(cursor.getInt(j));
				}
				i = 1;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		saveDataSb.append("#");


		// 輝石獲得ログを取得 stoneGetLog
		sb.setLength(0);
		sb.append("SELECT u.stone_get_id");
		sb.append(", u.pre_num");
		sb.append(", u.new_num");
		sb.append(", u.day");
		sb.append(" FROM stone_get_log u");
		sb.append(" ORDER BY u.stone_get_id ASC");
		sql = sb.toString();
		try {
			// Every column of both stone logs, day included, is read with getInt.
			cursor = db.rawQuery(sql,null);
			int i = 0;
			int j = 0;
			while (cursor.moveToNext()) {
				if (i != 0) {
					saveDataSb.append(":");
				}
				for (j = 0; j < 4; j++) {
					if (j != 0) {
						saveDataSb.append("_");
					}
					saveDataSb.append(cursor.getInt(j));
				}
				i = 1;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		saveDataSb.append("#");


		// 輝石使用ログを取得 stoneUseLog
		sb.setLength(0);
		sb.append("SELECT u.stone_use_id");
		sb.append(", u.unit_id");
		sb.append(", u.new_num");
		sb.append(", u.day");
		sb.append(" FROM stone_use_log u");
		sb.append(" ORDER BY u.stone_use_id ASC");
		sql = sb.toString();
		try {
			cursor = db.rawQuery(sql,null);
			int i = 0;
			int j = 0;
			while (cursor.moveToNext()) {
				if (i != 0) {
					saveDataSb.append(":");
				}
				for (j = 0; j < 4; j++) {
					if (j != 0) {
						saveDataSb.append("_");
					}
					saveDataSb.append(cursor.getInt(j));
				}
				i = 1;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		saveDataSb.append("#");


		// 輝石購入ログを取得 stoneBuyLog
		sb.setLength(0);
		sb.append("SELECT u.stone_buy_id");
		sb.append(", u.buy_token");
		sb.append(", u.pre_num");
		sb.append(", u.new_num");
		sb.append(", u.day");
		sb.append(" FROM stone_buy_log u");
		sb.append(" ORDER BY u.stone_buy_id ASC");
		sql = sb.toString();
		try {
			cursor = db.rawQuery(sql,null);
			int i = 0;
			int j = 0;
			while (cursor.moveToNext()) {
				if (i != 0) {
					saveDataSb.append(":");
				}
				// Column 1, buy_token, is the only text column; this last section gets no '#'
				// after it, so the string ends with the final row.
				for (j = 0; j < 5; j++) {
					if (j != 0) {
						saveDataSb.append("_");
					}
					if (j == 1) {
						saveDataSb.append(cursor.getString(j));
					} else {
						saveDataSb.append(cursor.getInt(j));
					}
				}
				i = 1;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// 保存内容
		saveData = saveDataSb.toString();

		// 保存実行
		dataBackupHttp();
	}
	// ---------------------------------------------------------
	// ポップアップメッセージ
	// ---------------------------------------------------------
	public void popAlert(String title, String text) {
		// Stacks a new information box and a "■"-prefixed title with the text on top of whatever
		// is showing, and replaces the infoText reference.
		logD("DataBackup_popAlert:" + title);
		Sprite infoImg = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		infoImg.setPosition(20, 0);
		this.attachChild(infoImg);
		infoText = new Text(60, 40, fontWhite, "■" + title + "\n" + text, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(infoText);
	}
	// ---------------------------------------------------------
	// 解放処理
	// ---------------------------------------------------------
	/**
	 * 解放処理
	 */
	public void free() {
		// Closes both database connections and sets them to null; nothing on this scene may query
		// db or dbh after this call.
		logD("DataBackup_free_start");
		setOnSceneTouchListener(null);
		clearEntityModifiers();

		pre = null;
		endHandler = null;
		db.close();
		db = null;
		dbh.close();
		dbh = null;
	}
	/**
	 * 破棄処理
	 */
	public void destroy() {
		try {
			// All release work and the switch to a new MenuScene happen in one runnable on the
			// engine's update thread.
			getBaseActivity().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// サウンド
					logD("DataBackup_destroy_sound");
					buttonPressedSound.release();
					buttonPressedSound = null;
					buttonCanceledSound.release();
					buttonCanceledSound = null;

					// フォント
					logD("DataBackup_destroy_font");
					fontWhite.unload();
					fontWhite = null;

					// 各種オブジェクト
					logD("DataBackup_destroy_object");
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

					// The sound pool is released only after both sounds are released; then a new
					// MenuScene becomes the engine's scene and is also passed to appendScene.
					getBaseActivity().getSoundManager().releasePool();
					final MenuScene scene = new MenuScene(getBaseActivity());
					getBaseActivity().getEngine().setScene(scene);
					getBaseActivity().appendScene(scene);
				}
			});
		} catch (Exception e) {
			logD("Error:" + e.toString());
		}
	}
	// ---------------------------------------------------------
	// サーバ通信
	// ---------------------------------------------------------
	/**
	 * サーバと通信してユーザコードを発行
	 */
	private void userCodeCreate() {
		logD("DataBackup_userCodeCreate");
		try {
			// The whole exchange, network I/O included, runs in one runnable on the update thread,
			// and the response handler continues the chain by calling dataBackupExe from there.
			getBaseActivity().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {

					//ID発行用のURL
					URI webURI = null;
					try {
						webURI = new URI("http://backup.example/thslg/com/id_issue.html");
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}

					//POSTするパラメータを設定
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					// Only the password is sent; the server answers with the new code.
					params.add(new BasicNameValuePair("user_pw", userPass));

					//POSTリクエストを作成＆実行
					HttpPost post = new HttpPost(webURI);
					try {
						post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					//通信開始
					DefaultHttpClient httpClient = new DefaultHttpClient();
					// Connect and read timeouts are both 10 seconds; a timeout surfaces as an
					// IOException and shows the error text.
					HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
					HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
					try {
						httpClient.execute(post, new ResponseHandler<String>() {
							@Override
							public String handleResponse(HttpResponse response)throws IOException {
								switch (response.getStatusLine().getStatusCode()) {
								case HttpStatus.SC_OK:
									//レスポンス内容を取得
									String responsedString = EntityUtils.toString(response.getEntity(), "UTF-8");
									// The body is expected to be "OK/<code>": for "OK/123",
									// splitData[0] is "OK" and userCode becomes "123".
									String[] splitData = responsedString.split("/");

									if (splitData[0].equals("OK")) {
										userCode = splitData[1];
										// The UPDATE has no WHERE clause, so every user_t row gets
										// the new code and password, which init reads back the
										// next time.
										db.execSQL("UPDATE user_t SET user_code=?, user_password=?", new Object[] { userCode, userPass });
										dataBackupExe();
									} else {
										lastText("\nError_userCodeCreate\n\n通信に失敗しました。\nお手数ですが再起動して\n再度操作をお願いします。");
									}

									break;
								// 404 falls through to default with no break, so it logs and then
								// shows the same error text.
								case HttpStatus.SC_NOT_FOUND://404
									logD("SC_NOT_FOUND");
								default:
									lastText("\nError_userCodeCreate\n\n通信に失敗しました。\nお手数ですが再起動して\n再度操作をお願いします。");
									break;
								}
								return null;
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
						lastText("\nError_userCodeCreate\n\n通信に失敗しました。\nお手数ですが再起動して\n再度操作をお願いします。");
					} finally {
						// Each call builds its own client, and shutting down its connection
						// manager in finally frees its connections whether the request succeeded
						// or not.
						httpClient.getConnectionManager().shutdown();
					}
				}
			});
		} catch (Exception e) {
			logD("Error:" + e.toString());
		}
	}
	/**
	 * サーバと通信してバックアップデータを保存
	 */
	private void dataBackupHttp() {
		logD("dataBackupHttp");
		try {
			getBaseActivity().runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					//データ保存用のURL
					URI webURI = null;
					try {
						webURI = new URI("http://backup.example/thslg/com/save_data.html");
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}

					//POSTするパラメータを設定
					List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
					// The code, the password and the serialised save string are sent as form
					// fields, URL-encoded in UTF-8.
					params.add(new BasicNameValuePair("user_id", userCode));
					params.add(new BasicNameValuePair("user_pw", userPass));
					params.add(new BasicNameValuePair("data", saveData));

					//POSTリクエストを作成＆実行
					HttpPost post = new HttpPost(webURI);
					try {
						post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					//通信開始
					logD("DataBackup_timeStampCheck_httpClient");
					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
					HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
					try {
						httpClient.execute(post, new ResponseHandler<String>() {
							@Override
							public String handleResponse(HttpResponse response)throws IOException {
								switch (response.getStatusLine().getStatusCode()) {
								case HttpStatus.SC_OK:
									//レスポンス内容を取得
									String responsedString = EntityUtils.toString(response.getEntity(), "UTF-8");
									// Success needs both status 200 and a body of exactly "OK";
									// the message then shows the ID and password for the user to
									// record.
									if (responsedString.equals("OK")) {
										String text = "バックアップデータを更新しました。\n\nID：" + userCode + "\nパスワード：" + userPass + "\n\nIDとパスワードは\nスクリーンショットなどを利用して\n必ず記録しておいて下さい。\n\nなおIDおよびパスワード紛失には\n対応致しかねますのでご注意ください。\n\n";
										lastText(text);
									} else {
										lastText("\nError_dataBackupHttp_1\n\nデータの保存に失敗しました。\nお手数ですが再操作をお願いします。");
									}
									break;
								case HttpStatus.SC_NOT_FOUND://404
								// Any other status, 404 included, shows error text 2, the same
								// text an IOException produces.
								default:
									lastText("\nError_dataBackupHttp_2\n\nデータの保存に失敗しました。\nお手数ですが再操作をお願いします。");
									break;
								}
								return null;
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
						lastText("\nError_dataBackupHttp_2\n\nデータの保存に失敗しました。\nお手数ですが再操作をお願いします。");
					} finally {
						httpClient.getConnectionManager().shutdown();
					}
				}
			});
		} catch (Exception e) {
			logD("Error:" + e.toString());
		}
	}
	/**
	 * Every outcome of the two requests ends here. The current infoText is swapped for the given
	 * message and a new OK button tagged LAST_OK is added, which is the only way the user can
	 * leave the scene after pressing Yes.
	 */
	private void lastText(String text) {
		infoText.detachSelf();
		infoText = new Text(60, 60, fontWhite, text, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(infoText);

		// OKボタン生成
		buttonOk = getBaseActivity().getResourceUtil().getButtonSprite("button/informationOk.png", "button/informationOkP.png");
		buttonOk.setPosition(380, 450);
		buttonOk.setTag(LAST_OK);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		registerTouchArea(buttonOk);
	}
	/**
	 * パスワード作り
	 */
	private String userPassCreate() {
		// The alphabet has 35 characters, the lowercase letters without 'l' followed by the
		// digits, and each of the 8 positions picks one with SecureRandom.nextInt; for example,
		// index 0 gives 'a', 25 gives '0' and 34 gives '9'.
		StringBuilder sb = new StringBuilder("abcdefghijkmnopqrstuvwxyz0123456789");
		StringBuilder sb2 = new StringBuilder(8);
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < 8; i++) {
			char c = sb.charAt(random.nextInt(sb.length()));
			sb2.append(c);
		}
		return sb2.toString();
	}
	/**
	 * デバッグログ
	 * @param logText
	 */
	private void logD(String logText) {
	    if (DEBUG_LOG_FLG) {
	    	Log.d("Debug", logText);
	    }
	}
}
