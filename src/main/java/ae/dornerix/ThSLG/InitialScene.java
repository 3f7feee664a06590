/*
 * Title scene of the game. It opens an encrypted SQLCipher database, reads audio settings and the
 * stored master-data revision from shared preferences, and plays title music behind a start button
 * and an ID banner. The constructor opens the database before init builds the scene, and init, the
 * click handler and the teardown all share that handle, the preferences editor and the sprite
 * fields. Clicks are dispatched by button tag, and most branches end in gameStart. gameStart shows
 * a loading message and rebuilds master data a second later if needed; opening then tears the
 * scene down, and destroy picks the next scene on the update thread.
 */
package ae.dornerix.ThSLG;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Debug;
import android.util.Log;
import android.view.KeyEvent;

import java.io.File;
import java.io.IOException;

import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;

public class InitialScene extends KeyListenScene implements ButtonSprite.OnClickListener{

	/**
	 * Revision written to preferences after master data is rebuilt; a stored dbRev below it
	 * triggers a rebuild in gameStart.
	 */
	private final int MASTER_REV = 70;
	/**
	 * Tag given to buttonReset; onClick only plays the cancel sound for it.
	 */
	private final int NG_TAG = 99999997;

	/**
	 * Tags compared in onClick, each selecting one branch there.
	 */
	private final int INITIAL_START = 1;
	private final int INITIAL_OK = 2;
	private final int INITIAL_UPDATE = 11;
	private final int INITIAL_UPDATE_OK = 12;
	private final int CONFIRM_NG = 13;
	private final int QUEST_RESET = 14;
	private final int QUEST_RESET_OK = 15;

	private final float FONT_SIZE = 24;
	private SharedPreferences.Editor editor;
	/**
	 * init replaces this with the stored value, defaulting to 0, so a first run always counts as
	 * older than MASTER_REV.
	 */
	private int dbRev = 1;
	/**
	 * Set when the user_t table is absent; the rebuild then also loads unit data.
	 */
	private boolean initializeFlg = false;
	/**
	 * Forces a master-data rebuild even when dbRev already equals MASTER_REV; only the
	 * INITIAL_UPDATE_OK branch sets it.
	 */
	private boolean dataUpdateFlg = false;
	/**
	 * A flag of 1 means enabled and any other value mutes; the volumes are percentages divided by
	 * 100 when applied.
	 */
	private int bgmFlg = 1;
	private int bgmVolume = 100;
	private int soundFlg = 1;
	private int soundVolume = 100;
	private int adCount = 0;
	/**
	 * Chooses the next scene in destroy: 2 goes to backup, 1 to restore, anything else defers to
	 * userQuestStatus.
	 */
	private int toScene = 0;

	private Music bgm;
	private Sound StartPressedSound;
	private Sound buttonPressedSound;
	private Sound buttonCanceledSound;

	/**
	 * Black screen-sized cover that fades out one second after init.
	 */
	private Rectangle cartain;
	private Sprite bgImg;
	private Sprite informationBox;

	private ButtonSprite buttonStart;
	private ButtonSprite buttonReset;
	private ButtonSprite buttonOk;
	private ButtonSprite buttonNg;
	private ButtonSprite buttonEtc1;

	private Text infoText;
	/**
	 * Banner text; replaced with the stored user code when one exists.
	 */
	private String idStr = "ID：未発行";
	private boolean idOkFlg = false;
	/**
	 * True only when buttonReset was created, so every detach or dispose of it is guarded by this
	 * flag.
	 */
	private boolean resetConfirmFlg = false;
	private boolean resetDisplayFlg = false;
	/**
	 * Record which dialog buttons were created so that destroy disposes only those.
	 */
	private boolean buttonOkFlg = false;
	private boolean buttonNgFlg = false;
	private boolean buttonEtc1Flg = false;

	/**
	 * Read from user_t; 2 or more sends destroy to MainScene, otherwise MenuScene.
	 */
	private int userQuestStatus = 1;

	SharedPreferences pre ;

	private Font fontWhite;

	private SQLiteDatabase db = null;

	/**
	 * InitialSceneクラスのコンストラクタ。
	 *
	 * @param activity ベースアクティビティ
	 */
	public InitialScene(MultiSceneActivity activity) {
		super(activity);

		// The native cipher libraries must be loaded before any SQLCipher call.
		SQLiteDatabase.loadLibs(activity);

		File databaseFile = getBaseActivity().getDatabasePath("ThSLG.db");
		// mkdirs creates the parent folders and also a directory with the database's own name;
		// delete removes that last directory, leaving the parents so the file can be created.
		if (!databaseFile.exists()) {
			databaseFile.mkdirs();
			databaseFile.delete();
		}

		db = SQLiteDatabase.openOrCreateDatabase(databaseFile, "DATABASE_PASSWORD", null);

		// init must run after db is open because it queries it immediately.
		init();
	}

	@Override
	public void init() {
		// Native heap in KB, paired with the end log in opening to compare usage across the scene.
		logD("RareDungeon_InitialScene_init:nativeHeap_"+(Debug.getNativeHeapAllocatedSize()/1024)+"KB");

		// 設定ファイル読み込み
		pre = getBaseActivity().getSharedPreferences("PrefrencesFile", Activity.MODE_PRIVATE);
		editor = pre.edit();

		// The defaults apply when a key is absent, so audio starts on at full volume.
		bgmFlg = pre.getInt("bgmFlg", 1);
		bgmVolume = pre.getInt("bgmVolume", 100);
		soundFlg = pre.getInt("soundFlg", 1);
		soundVolume = pre.getInt("soundVolume", 100);
		dbRev = pre.getInt("dbRev", 0);

		logD("InitialScene_init_bgmChange");
		// bgmChange skips a null bgm, but soundChange dereferences all three sounds, so they must
		// already be created when init runs.
		bgmChange(false);
		soundChange(false);

		//bgmスタート
		if(bgm!=null){
			bgm.setLooping(true);
			bgm.play();
		}

		//背景セット
		bgImg = getBaseActivity().getResourceUtil().getSprite("bg/titleBg.png");
		bgImg.setPosition(0, 0);
		attachChild(bgImg);

		// フォントの設定
		logD("InitialScene_init_font");
		// The glyph atlas is unloaded right away; fontWhite.load() is called before each Text is
		// built.
		ITexture fontTexture = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		fontWhite = FontFactory.create(getBaseActivity().getFontManager(), fontTexture, getBaseActivity().getResourceUtil().getTypeface(), FONT_SIZE, true, Color.rgb(255, 255, 255));
		fontTexture.unload();

		// ボタンセット
		buttonStart = getBaseActivity().getResourceUtil().getButtonSprite("button/initialStart.png", "button/initialStartP.png");
		buttonStart.setPosition(380, 368);
		buttonStart.setTag(INITIAL_START);
		buttonStart.setOnClickListener(this);
		attachChild(buttonStart);
		registerTouchArea(buttonStart);

		Cursor resultCursor = null;

		try {
			// A count of 0 means no user table yet, which is treated as a first launch.
			resultCursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='user_t'", null);

			if (resultCursor.moveToFirst()) {
				logD("InitialScene_init_userData:"+resultCursor.getInt(0));
				if(resultCursor.getInt(0)==0){
					initializeFlg = true;
				}else{
					logD("SELECT u.user_quest_status FROM user_t u");
					Cursor resultCursor2 = null;
					try {
						// Only the first row's quest status is used; the reset sprite exists only
						// when such a row is found.
						resultCursor2 = db.rawQuery("SELECT u.user_quest_status FROM user_t u", null);

						if (resultCursor2.moveToFirst()) {
							userQuestStatus = resultCursor2.getInt(0);
							buttonReset = getBaseActivity().getResourceUtil().getButtonSprite("common/clear.png", "common/clear.png");
							buttonReset.setPosition(0, 0);
							buttonReset.setTag(NG_TAG);
							buttonReset.setOnClickListener(this);
							attachChild(buttonReset);
							registerTouchArea(buttonReset);
							resetDisplayFlg = true;
						}
					} finally {
						if (resultCursor2 != null) {
							resultCursor2.close();
						}
					}
				}

			}else{
				logD("InitialScene_init_noData");
				initializeFlg = true;
			}
		} finally {
			if (resultCursor != null) {
				resultCursor.close();
			}
		}

		// The literal text "null" in user_code is treated as not issued and keeps the default
		// banner text.
		if(!initializeFlg){
			try {
				resultCursor = db.rawQuery("SELECT u.user_code FROM user_t u", null);

				if (resultCursor.moveToFirst()) {
					if(!resultCursor.getString(0).equals("null")){
						idStr="ID："+resultCursor.getString(0);
						idOkFlg = true;
					}
				}
			} finally {
				if (resultCursor != null) {
					resultCursor.close();
				}
			}
		}

		// The curtain is attached after the background and the start button so it covers them;
		// idOpen attaches the banner afterwards so that it shows above it.
		cartain = new Rectangle(0, 0, 960, 540, getBaseActivity().getVertexBufferObjectManager());
		cartain.setColor(0, 0, 0);
		attachChild(cartain);

		idOpen();

		// タイマーハンドラの登録
		registerUpdateHandler(new TimerHandler(1, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Fades the curtain's alpha to zero over one second; the rectangle itself stays
				// attached.
				cartain.registerEntityModifier(new FadeOutModifier(1));
			}
		}));
	}

	/**
	 * Overwrites the informationBox and infoText references, so any earlier box must be detached
	 * first, as the CONFIRM_NG branch does.
	 */
	private void idOpen(){
		informationBox = getBaseActivity().getResourceUtil().getSprite("bg/id.png");
		informationBox.setPosition(0, 0);
		attachChild(informationBox);

		fontWhite.load();
		infoText = new Text(10, 4, fontWhite,idStr, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

	}

	@Override
	public void prepareSoundAndMusic() {
		//BGM Setting
		try {
			Log.d("Debug", "prepareSoundAndMusic_music");
			// Load failures are only printed; bgm then stays null and the null checks elsewhere
			// skip it.
			bgm = MusicFactory.createMusicFromAsset(getBaseActivity().getMusicManager(), getBaseActivity(), "music/op.mp3");
		} catch (final IOException e) {
			e.printStackTrace();
		}

		try {
			Log.d("Debug", "prepareSoundAndMusic_sound");
			buttonPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouSystem49.ogg");
			buttonCanceledSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouSystem43.ogg");
			StartPressedSound = SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamDecisionStart.ogg");
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Example: bgmFlg 1, volume 60 and no mute gives 0.6; a mute flag or bgmFlg other than 1 gives
	 * 0.
	 */
	public void bgmChange(boolean muteFlg){
		if(bgmFlg==1 && !muteFlg){
			float bgmVol = bgmVolume / 100.0f;
			if(bgm!=null){
				bgm.setVolume(bgmVol);
			}
		}else{
			if(bgm!=null){
				bgm.setVolume(0);
			}
		}
	}

	/**
	 * Same rule as bgmChange, applied to all three sound effects without null checks.
	 */
	public void soundChange(boolean muteFlg){
		if(soundFlg==1 && !muteFlg){
			float soundVol = soundVolume / 100.0f;
			buttonPressedSound.setVolume(soundVol);
			buttonCanceledSound.setVolume(soundVol);
			StartPressedSound.setVolume(soundVol);
		}else{
			buttonPressedSound.setVolume(0);
			buttonCanceledSound.setVolume(0);
			StartPressedSound.setVolume(0);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning false leaves every key event unconsumed by this scene.
		return false;
	}

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		switch (pButtonSprite.getTag()) {
		case INITIAL_START:{
			StartPressedSound.play();
			informationBox.detachSelf();
			infoText.detachSelf();
			gameStart();
			break;
		}
		// Opens a yes/no dialog whose yes button carries INITIAL_UPDATE_OK and whose no button
		// carries CONFIRM_NG.
		case INITIAL_UPDATE:{
			buttonPressedSound.play();
			informationBox.detachSelf();
			infoText.detachSelf();
			confirmBoxOpen(INITIAL_UPDATE_OK
					,true
					,"■プレイ開始前に\n　マスタデータを更新します。\n\n　セーブデータは保持されます。\n　よろしいですか？");
			break;
		}
		case INITIAL_UPDATE_OK:{
			StartPressedSound.play();
			// Makes the deferred rebuild in gameStart run even if the stored revision is current.
			dataUpdateFlg=true;
			informationBox.detachSelf();
			infoText.detachSelf();
			gameStart();
			break;
		}
		case INITIAL_OK:{
			StartPressedSound.play();
			informationBox.detachSelf();
			infoText.detachSelf();
			gameStart();
			break;
		}
		// Undoes a dialog: it removes the yes/no buttons, restores the start and reset buttons and
		// rebuilds the ID banner.
		case CONFIRM_NG:{
			buttonCanceledSound.play();
			informationBox.detachSelf();
			infoText.detachSelf();
			buttonOk.detachSelf();
			unregisterTouchArea(buttonOk);
			buttonNg.detachSelf();
			unregisterTouchArea(buttonNg);
			attachChild(buttonStart);
			registerTouchArea(buttonStart);
			attachChild(buttonReset);
			registerTouchArea(buttonReset);
			idOpen();
			break;
		}
		case NG_TAG:{
			buttonCanceledSound.play();
			break;
		}
		case QUEST_RESET:{
			buttonPressedSound.play();
			informationBox.detachSelf();
			infoText.detachSelf();
			confirmBoxOpen(QUEST_RESET_OK
					,true
					,"■クエスト挑戦を中止して\n　マイページ画面に戻ります。\n\n　よろしいですか？");
			break;
		}
		// Writes status 1 to every row before gameStart, so destroy later routes to MenuScene.
		case QUEST_RESET_OK:{
			StartPressedSound.play();
			userQuestStatus=1;
			db.execSQL("UPDATE user_t SET user_quest_status=1");
			informationBox.detachSelf();
			infoText.detachSelf();
			buttonOk.detachSelf();
			unregisterTouchArea(buttonOk);
			buttonNg.detachSelf();
			unregisterTouchArea(buttonNg);
			gameStart();
			break;
		}
		default:
			break;
		}

	}

	/**
	 * The dialog's message box sits at (20,0) with text at (60,40). With ngButtonOn, a Yes image
	 * and a No button tagged CONFIRM_NG at (170,750) are shown; otherwise a single OK image. The
	 * start and reset buttons are then removed so that only the dialog buttons respond.
	 */
	private void confirmBoxOpen(int okTag, boolean ngButtonOn, String strMessage){
		informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20, 0);
		attachChild(informationBox);

		fontWhite.load();
		infoText = new Text(60, 40, fontWhite,strMessage, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

		if(ngButtonOn){
			buttonOkOpen("button/informationYes.png",
					"button/informationYesP.png",
					170,
					650,
					okTag);
		}else{
			buttonOkOpen("button/informationOk.png",
					"button/informationOkP.png",
					170,
					650,
					okTag);
		}
		if(ngButtonOn){
			buttonNgOpen("button/informationNg.png",
					"button/informationNgP.png",
					170,
					750,
					CONFIRM_NG);
		}

		buttonStart.detachSelf();
		unregisterTouchArea(buttonStart);
		if(resetDisplayFlg){
			buttonReset.detachSelf();
			unregisterTouchArea(buttonReset);
		}
	}

	/**
	 * Stops music, clears the title and dialog sprites, then opens the store page through the
	 * activity's browser helper.
	 */
	private void updateOpen(){
		if(bgm!=null){
			bgm.stop();
		}
		bgImg.detachSelf();
		informationBox.detachSelf();
		infoText.detachSelf();
		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);
		buttonNg.detachSelf();
		unregisterTouchArea(buttonNg);

		getBaseActivity().browserStart("https://play.google.com/store/apps/details?id=com.example.game");
	}

	/**
	 * Rebuilds master data immediately, without checking dataUpdateFlg, then tears the scene down
	 * one second later the same way opening does.
	 */
	private void dataManageExe(){

		bgImg.registerEntityModifier(new FadeOutModifier(0.5f));
		if(initializeFlg){
			logD("InitialScene_gameStart_initializeFlg:ON");
			masterDataUpdate(true);
		}else if(dbRev<MASTER_REV){
			logD("InitialScene_gameStart_RevUp:Initialize");
			masterDataUpdate(false);
		}

		// タイマーハンドラの登録
		registerUpdateHandler(new TimerHandler(1, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if(bgm!=null){
					bgm.stop();
				}

				db.close();

				free();

				destroy();

				//画像リソースのリセット
				ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			}
		}));
	}

	/**
	 * Starts the loading path: the title fades, all buttons are removed and a message is shown
	 * before any database work begins.
	 */
	private void gameStart(){

		logD("InitialScene_gameStart");

		//画像削除処理
		logD("InitialScene_gameStart_bgImg_FadeOut");
		bgImg.registerEntityModifier(new FadeOutModifier(0.5f));
		// buttonReset is null unless it was created, hence the guard.
		if(resetDisplayFlg){
			buttonReset.detachSelf();
			unregisterTouchArea(buttonReset);
		}
		if(resetConfirmFlg){
			buttonNg.detachSelf();
			unregisterTouchArea(buttonReset);
		}
		buttonStart.detachSelf();
		unregisterTouchArea(buttonStart);

		String informationStr ="";

		// A first launch gets an initialization message; otherwise the message includes the
		// installed version name read from PackageManager.
		if(initializeFlg){
			logD("InitialScene_gameStart_initializeText");
			informationStr ="初期設定中です。\n\n今しばらくお待ちください。";

		}else{
			//アプリバージョンの取得
			PackageManager pm = getBaseActivity().getPackageManager();
			PackageInfo packageInfo = null;
			try {
				packageInfo = pm.getPackageInfo(getBaseActivity().getPackageName(), PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			//通常メッセージ
			informationStr =new StringBuilder(1024).append("■東方異想録 Ver").append(packageInfo.versionName).append("\n\nデータロード中です。\n今しばらくお待ちください。\n\n▽ご連絡\n現在はエリア１４まで公開中。\n次回更新は2022年4月26日（火）予定です。").toString();
		}

		fontWhite.load();
		infoText = new Text(50, 50, fontWhite,informationStr, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

		//データ読み込み
		registerUpdateHandler(new TimerHandler(1, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				// Order matters: a first launch does the full rebuild with unit data; otherwise an
				// older revision or a forced update does a master-only rebuild.
				if(initializeFlg){
					logD("InitialScene_gameStart_initializeFlg:ON");
					masterDataUpdate(true);
				}else if(dbRev<MASTER_REV || dataUpdateFlg){
					logD("InitialScene_gameStart_RevUp:Initialize");
					masterDataUpdate(false);
				}

				// opening schedules teardown one further second after the rebuild finishes.
				opening();
			}
		}));

	}

	// マスターデータ更新処理
	private void masterDataUpdate(boolean initializeFlg){

		DataSet dataSet = new DataSet(getBaseActivity());
		dataSet.masterInitialize(db);
		dataSet.masterInitializeUnit(db);
		dataSet.masterInitializeQuest(db);
		dataSet.masterInitializeQuestEnemy(db);

		if(initializeFlg){
			logD("InitialScene_gameStart_unitDataSet");
			Database dbAccess = new Database(getBaseActivity());
			dbAccess.unitDataSet(db);
			dbAccess.close();
		}

		// The revision is stored only after every rebuild step returns, so if one throws, the
		// rebuild is attempted again next launch.
		editor.putInt("dbRev", MASTER_REV);
		editor.commit();
	}

	/**
	 * Teardown order: music stops, db closes, references are dropped, then destroy posts resource
	 * release and the scene switch to the update thread.
	 */
	private void opening(){

		// タイマーハンドラの登録
		registerUpdateHandler(new TimerHandler(1, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				//読み込み情報として表示
				logD("InitialScene_userQuestStatus:"+userQuestStatus);
				if(bgm!=null){
					bgm.stop();
				}

				db.close();

				free();

				destroy();

				//画像リソースのリセット
				ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

				logD("InitialScene_end:nativeHeap_"+(Debug.getNativeHeapAllocatedSize()/1024)+"KB");

			}
		}));
	}

	private void buttonOkOpen(String graphicPath, String pressedGraphicPath, int x, int y, int tag){
		buttonOk = getBaseActivity().getResourceUtil().getButtonSprite(graphicPath,pressedGraphicPath);
		if(x==0){
			placeToCenterX(buttonOk, y);
		}else{
			buttonOk.setPosition(x, y);
		}
		buttonOk.setTag(tag);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		registerTouchArea(buttonOk);
		buttonOkFlg     =true;
	}

	private void buttonNgOpen(String graphicPath, String pressedGraphicPath, int x, int y, int tag){
		buttonNg = getBaseActivity().getResourceUtil().getButtonSprite(graphicPath,pressedGraphicPath);
		if(x==0){
			placeToCenterX(buttonNg, y);
		}else{
			buttonNg.setPosition(x, y);
		}
		buttonNg.setTag(tag);
		buttonNg.setOnClickListener(this);
		attachChild(buttonNg);
		registerTouchArea(buttonNg);
		buttonNgFlg     =true;
	}

	@SuppressWarnings("unused")
	private void buttonEtc1Open(String graphicPath, String pressedGraphicPath, int x, int y, int tag){
		buttonEtc1 = getBaseActivity().getResourceUtil().getButtonSprite(graphicPath,pressedGraphicPath);
		if(x==0){
			placeToCenterX(buttonEtc1, y);
		}else{
			buttonEtc1.setPosition(x, y);
		}
		buttonEtc1.setTag(tag);
		buttonEtc1.setOnClickListener(this);
		attachChild(buttonEtc1);
		registerTouchArea(buttonEtc1);
		buttonEtc1Flg     =true;
	}

	/**
	 * Drops the preference references, the scene touch listener and the scene's own entity
	 * modifiers.
	 */
	public void free() {

		logD("InitialScene_free_start");
		pre = null;
		editor = null;
		this.setOnSceneTouchListener(null);
		clearEntityModifiers();

		logD("InitialScene_free_end");
	}

	/**
	 * All release and scene switching run inside runOnUpdateThread; an exception thrown while
	 * posting is only logged.
	 */
	public void destroy(){

		try {
			getBaseActivity().runOnUpdateThread(new Runnable() {

				@Override
				public void run() {

					logD("InitialScene_destroy_bgm");
					if(bgm!=null){
						bgm.release();
						bgm = null;
					}

					logD("InitialScene_destroy_sound");
					StartPressedSound.release();
					StartPressedSound = null;
					buttonPressedSound.release();
					buttonPressedSound = null;
					buttonCanceledSound.release();
					buttonCanceledSound = null;

					logD("InitialScene_destroy_font");
					fontWhite.unload();
					fontWhite = null;

					logD("InitialScene_destroy_object");

					cartain.dispose();
					cartain = null;
					bgImg.dispose();
					bgImg = null;
					informationBox.dispose();
					informationBox = null;
					buttonStart.dispose();
					buttonStart = null;
					// Each optional button is disposed only if its flag shows it was created; the
					// field is nulled either way.
					if(resetDisplayFlg){
						buttonReset.dispose();
					}
					buttonReset = null;
					if(buttonOkFlg){
						buttonOk.dispose();
					}
					buttonOk = null;
					if(buttonNgFlg){
						buttonNg.dispose();
					}
					buttonNg = null;
					if(buttonEtc1Flg){
						buttonEtc1.dispose();
					}
					buttonEtc1 = null;

					logD("InitialScene_destroy_Text");
					infoText = null;

					// サウンドプールの開放
					getBaseActivity().getSoundManager().releasePool();

					logD("InitialScene_destroy_db");
					db = null;
					// Example: toScene 0 and userQuestStatus 3 reach MainScene, while status 1
					// reaches MenuScene.
					if(toScene==2){
						DataBackup DataBackup = new DataBackup(getBaseActivity());
						getBaseActivity().getEngine().setScene(DataBackup);
						getBaseActivity().appendScene(DataBackup);
					}else if(toScene==1){
						DataRestore DataRestore = new DataRestore(getBaseActivity());
						getBaseActivity().getEngine().setScene(DataRestore);
						getBaseActivity().appendScene(DataRestore);
					// userQuestStatusが2以上の場合はMainSceneへ
					}else if(2 <= userQuestStatus){
						MainScene MainScene = new MainScene(getBaseActivity());
						getBaseActivity().getEngine().setScene(MainScene);
						getBaseActivity().appendScene(MainScene);
						// それ以外はMenuSceneへ
					}else{
						MenuScene MenuScene = new MenuScene(getBaseActivity());
						getBaseActivity().getEngine().setScene(MenuScene);
						getBaseActivity().appendScene(MenuScene);
					}
				}
			});

		} catch (Exception e){
			logD( "Error:"+e.toString());
		}
	}

	/**
	 * All scene logging goes to the "Debug" tag at debug level.
	 */
	private void logD(String logMessage){
		Log.d("Debug", logMessage);
	}
}
