/*
 * Runs one quest battle on a 15 by 7 grid inside an AndEngine scene, reading the player, party,
 * quest and enemy rows from an SQLCipher database and either resuming a saved battle or building a
 * new one. Shared state lives in the unitSt table and the battleMode phase number. Touches and
 * button clicks move the player's units, autoActionLoop drives enemy turns and auto battle, and
 * attackExe computes damage and schedules the timed effect handlers that end in
 * attackAfterProcess. condSave writes the whole battle to user_battle_t after key steps so
 * condLoad can restore it. A clear, a loss or a retire writes rewards or a reset to the database,
 * and destroy then releases resources and switches to the next scene.
 */
package ae.dornerix.ThSLG;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Debug;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.HorizontalAlign;
import android.view.KeyEvent;
import android.view.MotionEvent;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.modifier.DelayModifier;
import android.database.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.andengine.util.modifier.ease.EaseBounceOut;
import android.util.Log;

/**
 * The scene is its own scene-touch listener and the click listener of every button it builds.
 * Buttons are told apart only by integer tags, so the tags set where buttons are created and the
 * values tested in onClick must stay in step.
 */
@SuppressWarnings("deprecation")
public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
	//state
	private Random rnd;
	/**
	 * Phase code that steers input and callbacks. 1000 is before the first turn, 1001 waits for a
	 * unit to be picked, 1011 shows move cells, 1012 to 1016 are move steps, 1021 to 1023 cover
	 * target choice and attack, 2001 to 2004 are the enemy turn, 3001 is the end effect and 3002
	 * the result screen. onSceneTouchEvent reacts only in 1001, 1011 and 1021.
	 */
	private int battleMode;
	/**
	 * Live auto-battle switch; autoBattle below is the stored preference it is seeded from in
	 * init, and onClick writes the toggle back to it.
	 */
	private boolean autoBattleFlg;
	private int autoBattle;

	//sprite
	private Sprite bgImg, informationBox;

	/**
	 * cartain is a full-screen black rectangle used for the fade at start and at exit. darkCartain
	 * sits over the background and is half opaque only for even map image numbers.
	 */
	private Rectangle cartain, darkCartain;

	/**
	 * cellFrame holds the move and attack frame sprites during play and the reward icons on the
	 * result screen. itemList holds the drop icons shown over defeated enemies.
	 */
	private ArrayList<Sprite> cellFrame, itemList;
	/**
	 * unitImg, unitVarBg and unitAttrImg are filled in step by unitImgOpen, so one index j reaches
	 * a unit's character, bar background and attribute sprites, and unitSt column 5 stores that j.
	 * skillEffect holds the attack animations of the current attack, indexed by seNum.
	 */
	private ArrayList<AnimatedSprite> unitImg, skillEffect;
	private ArrayList<Sprite> unitVarBg, unitAttrImg;
	/**
	 * HP bar rectangles indexed like unitImg; they are rebuilt on every unitImgOpen.
	 */
	private Rectangle[] unitHpVar;
	private Rectangle[] unitHpVarList;
	/**
	 * buttonOk and buttonNg are rebuilt by each dialog that needs them. endOk and endNg are built
	 * once in init and only moved in and out of view for the exit dialog.
	 */
	private ButtonSprite buttonOk, buttonNg, endOk, endNg;
	/**
	 * Shared text for info boxes, tutorials, alerts and results; each opener replaces the field,
	 * so it points at the latest text.
	 */
	private Text infoText;

	//string
	private String userCode;

	//array
	private int[] getItems, getNums;

	/**
	 * Background image number from quest_m. init turns an even number into the odd number below it
	 * and shows the dark overlay instead.
	 */
	private int mapImg;
	/**
	 * questIdOrg keeps the quest id read from user_t so a retry can restore it after clearResult
	 * sets questId to 0. userEtc5 is a tutorial progress counter: values 1 to 4 mark first-battle
	 * hints already shown, and clearResult raises it to at least 10, which enables the auto
	 * button.
	 */
	private int userExp, userMoney, userDifficult, userStone, questId, questIdOrg, prizeGroupId, questType,
			mapLv, bgmNo, firstPrizeId, firstPrizeNum, effectFlg, partyNo,
			userQuestStatus, userEtc5;

	/**
	 * turnEndCheckFlg 1 asks for confirmation before ending a turn while units can still act.
	 * dropEffect 1 shows drop icons on defeated enemies; with 0 drops are still counted but not
	 * drawn.
	 */
	private int turnEndCheckFlg, dropEffect;

	//android
	private SQLiteDatabase db;
	/**
	 * Private preferences for music, sounds, auto battle and party choice; the editor is kept to
	 * write the auto-battle toggle back.
	 */
	private SharedPreferences pre;
	private SharedPreferences.Editor editor;

	/**
	 * Bitmap number fonts loaded in init; bitmapFontG draws the damage numbers, and destroy
	 * unloads all four.
	 */
	private BitmapFont bitmapFontG;
	private BitmapFont bitmapFontS;
	private BitmapFont bitmapFontB;
	private BitmapFont bitmapFontY;
	/**
	 * 64-point yellow font for the large turn and result banners.
	 */
	private Font fontYellowM;

	/**
	 * Atlases backing the four FontFactory fonts; destroy unloads them before the fonts.
	 */
	ITexture droidFontTexture1;
	ITexture droidFontTexture2;
	ITexture droidFontTexture3;
	ITexture droidFontTexture4;

	/**
	 * The two chained start-up timers from initTimer, kept as fields so free can drop them.
	 */
	TimerHandler handlerInit1;
	TimerHandler handlerInit2;

	/**
	 * Opening sequence: after 3 s the map music starts and the black curtain fades out over 1 s; 1
	 * s later the curtain is removed and touches are enabled. turnStart runs only while battleMode
	 * is still 1000, which is the new-battle path; a resumed battle arrives with 1001 from init
	 * and continues the saved turn.
	 */
	private void initTimer() {
		handlerInit1 = new TimerHandler(3f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				turnSide = 0;
				if (bgmMap != null) {
					bgmMap.setLooping(true);
					bgmMap.play();
				}
				cartain.registerEntityModifier(new FadeOutModifier(1));

				handlerInit2 = new TimerHandler(1f, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (battleMode == 1000) {
							turnStart();
							battleMode = 1002;
						}
						cartain.detachSelf();
						// Touch input is attached only now, so taps during the fade are not seen.
						setOnSceneTouchListener(MainScene.this);
					}
				});
				registerUpdateHandler(handlerInit2);
			}
		});
		registerUpdateHandler(handlerInit1);
	}

	/**
	 * Sizes the shared arrays (100 unit rows of 30 columns and a 15 by 7 grid), sets the selection
	 * and rewind fields to -1, which means none, opens the encrypted database and then builds the
	 * scene in init.
	 */
	public MainScene(MultiSceneActivity baseActivity) {
		super(baseActivity);

		rnd = new Random();
		unitSt = new int[100][30];
		unitName = new String[100];
		getItems = new int[30];
		getNums = new int[30];
		movePossibleList = new int[15][7];
		attackPossibleList = new int[15][7];
		damageText = new Text[100];
		tmpStr = new StringBuilder();
		logStr = new StringBuilder();
		battleMode = 1000;
		// battleSpeed divides every animation and timer length; 1 is normal speed.
		battleSpeed = 1;
		// -1 marks no selected unit, no target and nothing to rewind.
		usNo = -1;
		targetUs = -1;
		moveRewindUs = -1;
		moveRewindX = -1;
		moveRewindY = -1;

		// SQLCipher needs its native libraries loaded before any database is opened.
		SQLiteDatabase.loadLibs(baseActivity);
		// Opens or creates ThSLG.db under the app's database path with a fixed passphrase; the
		// handle stays open until free closes it.
		db = SQLiteDatabase.openOrCreateDatabase(baseActivity.getDatabasePath("ThSLG.db"), "YOUR_DB_PASSPHRASE", null);

		init();
	}

	/**
	 * Builds the scene in a fixed order: preferences, fonts, exit buttons, the user_t and quest_m
	 * rows, then either the saved battle or a new one, the background, the dialog parts, the board
	 * and header, and finally the curtain and opening timers. Later steps use fields set by
	 * earlier ones, such as questId for the quest query and mapLv for enemy scaling.
	 */
	@Override
	public void init() {
		logD("MainScene_init:nativeHeap_" + (Debug.getNativeHeapAllocatedSize() / 1024L) + "KB");

		//Preferences
		pre = getBaseActivity().getSharedPreferences("PrefrencesFile", Context.MODE_PRIVATE);
		editor = pre.edit();
		bgmFlg = pre.getInt("bgmFlg", 1);
		bgmVolume = pre.getInt("bgmVolume", 100);
		soundFlg = pre.getInt("soundFlg", 1);
		soundVolume = pre.getInt("soundVolume", 100);
		effectFlg = pre.getInt("effectFlg", 1);
		turnEndCheckFlg = pre.getInt("turnEndCheckFlg", 1);
		// A stored autoBattle of 1 restores auto mode from the last session.
		autoBattle = pre.getInt("autoBattle", 0);
		if (autoBattle == 1) {
			autoBattleFlg = true;
		}
		dropEffect = pre.getInt("dropEffect", 1);
		// partyNo chooses which user_party_t rows partyLoad reads.
		partyNo = pre.getInt("partyNo", 0);

		this.bitmapFontG = new BitmapFont(getBaseActivity().getTextureManager(),
				getBaseActivity().getAssets(), "font/numG.fnt");
		this.bitmapFontG.load();
		this.bitmapFontS = new BitmapFont(getBaseActivity().getTextureManager(),
				getBaseActivity().getAssets(), "font/numS.fnt");
		this.bitmapFontS.load();
		this.bitmapFontB = new BitmapFont(getBaseActivity().getTextureManager(),
				getBaseActivity().getAssets(), "font/numB.fnt");
		this.bitmapFontB.load();
		this.bitmapFontY = new BitmapFont(getBaseActivity().getTextureManager(),
				getBaseActivity().getAssets(), "font/numY.fnt");
		this.bitmapFontY.load();

		// Each FontFactory font gets its own 1024 by 1024 bilinear atlas.
		droidFontTexture1 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 1024,
				1024, TextureOptions.BILINEAR);
		fontYellow = FontFactory.create(getBaseActivity().getFontManager(), this.droidFontTexture1,
				getBaseActivity().getResourceUtil().getTypeface(), 24, true,
				Color.rgb(244, 216, 119));
		fontYellow.load();
		droidFontTexture2 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 1024,
				1024, TextureOptions.BILINEAR);
		fontWhite = FontFactory.create(getBaseActivity().getFontManager(), this.droidFontTexture2,
				getBaseActivity().getResourceUtil().getTypeface(), 24, true,
				Color.rgb(255, 255, 255));
		fontWhite.load();
		droidFontTexture3 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 1024,
				1024, TextureOptions.BILINEAR);
		fontBlack = FontFactory.create(getBaseActivity().getFontManager(), this.droidFontTexture3,
				getBaseActivity().getResourceUtil().getTypeface(), 24, true,
				Color.rgb(0, 0, 0));
		fontBlack.load();
		droidFontTexture4 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 1024,
				1024, TextureOptions.BILINEAR);
		fontYellowM = FontFactory.create(getBaseActivity().getFontManager(), this.droidFontTexture4,
				getBaseActivity().getResourceUtil().getTypeface(), 64, true,
				Color.rgb(244, 216, 119));
		fontYellowM.load();

		itemList = new ArrayList<Sprite>();
		skillEffect = new ArrayList<AnimatedSprite>();
		cellFrame = new ArrayList<Sprite>();
		unitImg = new ArrayList<AnimatedSprite>();
		unitVarBg = new ArrayList<Sprite>();
		unitAttrImg = new ArrayList<Sprite>();
		unitHpVar = new Rectangle[100];
		unitHpVarList = new Rectangle[100];
		// Clears the drop tally; a slot value of 0 means empty to itemDropDecision.
		for (int i = 0; i < 30; i++) {
			getItems[i] = 0;
			getNums[i] = 0;
		}

		// The exit-dialog buttons are attached and touchable from the start, placed at y 540 by
		// placeToCenterX; endConfirmOpen moves them up to 440 and endConfirmClose puts them back.
		endNg = getBaseActivity().getResourceUtil()
				.getButtonSprite("button/informationNg.png", "button/informationNgP.png");
		placeToCenterX(endNg, 540);
		// Tags 99999997 and 99999998 are acted on in onClick only while endConfirmFlg is set.
		endNg.setTag(99999997);
		endNg.setOnClickListener(this);
		attachChild(endNg);
		registerTouchArea(endNg);
		endOk = getBaseActivity().getResourceUtil()
				.getButtonSprite("button/informationYes.png", "button/informationYesP.png");
		placeToCenterX(endOk, 540);
		endOk.setTag(99999998);
		endOk.setOnClickListener(this);
		attachChild(endOk);
		registerTouchArea(endOk);

		// Every row starts empty; column 1 equal to 0 marks a free slot throughout the class.
		for (int i = 0; i < 100; i++) {
			unitName[i] = "";
			for (int j = 0; j < 30; j++) {
				unitSt[i][j] = 0;
			}
		}

		//********** user_t **********
		String sql = "";
		Cursor c = null;
		try {
			// user_t is read as a single row. With no row an alert opens and the user fields keep
			// their defaults.
			sql = "SELECT u.user_code, u.user_exp, u.user_money, u.user_difficult, u.user_stone, u.user_quest_id, u.user_quest_status, u.user_etc_5 FROM user_t u";
			c = db.rawQuery(sql, null);
			logD(sql);
			if (c.moveToFirst()) {
				userCode = c.getString(0);
				userExp = c.getInt(1);
				userMoney = c.getInt(2);
				userDifficult = c.getInt(3);
				userStone = c.getInt(4);
				questId = c.getInt(5);
				questIdOrg = questId;
				userQuestStatus = c.getInt(6);
				userEtc5 = c.getInt(7);
			} else {
				// popAlert sets alertFlg, after which onClick answers every button with the cancel
				// sound.
				popAlert("データ取得エラー",
						"user_t\nデータ読み込みに失敗しました。\n大変申し訳ありませんが、\nアプリを再起動してください。");
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}

		//********** quest_m **********
		sql = "SELECT q.quest_type, q.img, q.quest_name, q.map_lv, q.bgm, q.wave, q.prize_group_id, q.first_prize_id, q.first_prize_num FROM quest_m q WHERE q.quest_id="
				+ questId;
		logD(sql);

		try {
			c = db.rawQuery(sql, null);
			// mapLv becomes the enemy level and scales enemy stats in enemySet; prizeGroupId and
			// the first-prize fields feed the drops and clearResult.
			if (c.moveToFirst()) {
				questType = c.getInt(0);
				mapImg = c.getInt(1);
				mapLv = c.getInt(3);
				bgmNo = c.getInt(4);
				prizeGroupId = c.getInt(6);
				firstPrizeId = c.getInt(7);
				firstPrizeNum = c.getInt(8);

				logD("MainScene_init_bgmSet:" + bgmNo);
				// The music file is music/<bgm>.mp3. If loading throws, bgmMap stays null, and the
				// code that plays, mutes, stops or releases it checks for null first.
				try {
					bgmMap = MusicFactory
							.createMusicFromAsset(getBaseActivity().getMusicManager(),
									getBaseActivity(), "music/" + bgmNo + ".mp3");
					stageClear = SoundFactory
							.createSoundFromAsset(getBaseActivity().getSoundManager(),
									getBaseActivity(), "sound/" + "TamClearJingle.ogg");
				} catch (IOException e) {
					e.printStackTrace();
				}
				logD("MainScene_init_bgmChange");
				// Applies the stored volume settings now that bgmMap and stageClear exist.
				bgmChange(false);
				soundChange(false);

			} else {
				popAlert("データ取得エラー",
						"quest_m\nデータ読み込みに失敗しました。\n大変申し訳ありませんが、\nアプリを再起動してください。");
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}

		// Status 3 or more means a battle was already started and saved, so it is restored instead
		// of rebuilt; battleMode 1001 then makes initTimer skip turnStart.
		if (3 <= userQuestStatus) {
			condLoad();
			battleMode = 1001;

		} else if (userQuestStatus <= 2) {
			//********** user_party_t / user_unit_t **********
			partyLoad();

			//********** quest_enemy_m **********
			sql = "SELECT q.unit_id, q.x, q.y FROM quest_enemy_m q WHERE q.quest_id=" + questId;

			logD(sql);

			try {
				c = db.rawQuery(sql, null);
				// Each enemy row gives a unit id and a cell; a negative x or y asks enemySet for a
				// random one.
				while (c.moveToNext()) {
					int i = c.getInt(0);
					int x = c.getInt(1);
					int y = c.getInt(2);
					enemySet(i, x, y);
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}

			// Marks the battle as started before the first save, so from here on a new MainScene
			// resumes it through condLoad.
			userQuestStatus = 3;
			db.execSQL("UPDATE user_t SET user_quest_status=3");
			condSave();
		}

		// even image numbers use the previous image with a dark overlay
		int overlay = 0;
		// Example: image 4 loads bg/stage/3.png with the 50% overlay, while image 3 loads the same
		// file without it.
		if (mapImg % 2 == 0) {
			mapImg = mapImg - 1;
			overlay = 1;
		}
		bgImg = getBaseActivity().getResourceUtil().getSprite("bg/stage/" + mapImg + ".png");
		bgImg.setPosition(0, 0);
		attachChild(bgImg);

		darkCartain = new Rectangle(0, 0, 960, 540, getBaseActivity().getVertexBufferObjectManager());
		darkCartain.setColor(0f, 0f, 0f);
		if (overlay != 0) {
			darkCartain.setAlpha(0.5f);
		} else {
			darkCartain.setAlpha(0);
		}
		attachChild(darkCartain);

		// The selection highlight stays attached and is shown or hidden only through its alpha.
		cellSelected = getBaseActivity().getResourceUtil().getSprite("battle/cellSelected.png");
		cellSelected.setPosition(0, 0);
		cellSelected.setAlpha(0);
		attachChild(cellSelected);

		buttonOk = getBaseActivity().getResourceUtil().getButtonSprite("button/clear.png", "button/clear.png");
		buttonOk.setPosition(0, 0);
		buttonOk.setTag(0);
		attachChild(buttonOk);
		buttonNg = getBaseActivity().getResourceUtil().getButtonSprite("button/clear.png", "button/clear.png");
		buttonNg.setPosition(0, 0);
		buttonNg.setTag(0);
		attachChild(buttonNg);
		infoText = new Text(0, 0, fontWhite, "pre", new TextOptions(HorizontalAlign.LEFT),
				getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);
		informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20, 0);
		attachChild(informationBox);
		// These dialog parts are created and detached at once so the fields are non-null before
		// any dialog opens and when destroy disposes them.
		buttonOk.detachSelf();
		buttonNg.detachSelf();
		infoText.detachSelf();
		informationBox.detachSelf();

		// Order sets drawing order: board frame, units, header text, control buttons, then the
		// auto button, each attached above the last.
		battleOpen();
		unitImgOpen();
		headerStatusTextOpen();
		controlButtonOpen(true, true);
		autoBattleOpen();

		// Black curtain on top of everything; initTimer fades it out and removes it.
		cartain = new Rectangle(0, 0, 960, 540, getBaseActivity().getVertexBufferObjectManager());
		cartain.setColor(0f, 0f, 0f);
		attachChild(cartain);
		initTimer();
	}

	/**
	 * Adds one enemy of unit id n into the first free row from 30 to 99, scaling HP, attack and
	 * defence by quest level and difficulty, then places it at (x, y) or at a random free cell.
	 * Unit id 0 or no free row adds nothing. Column 0 stays 0, which marks the row as an enemy.
	 */
	private void enemySet(int n, int x, int y) {

		int unitId = n;
		// stat scaling in percent by difficulty
		int dif = 100;

		// Difficulty 0 to 4 maps to 20, 50, 100, 120 and 150 percent; any other value keeps 100.
		if (userDifficult == 0) {
			dif = 20;
		} else if (userDifficult == 1) {
			dif = 50;
		} else if (userDifficult == 2) {
			dif = 100;
		} else if (userDifficult == 3) {
			dif = 120;
		} else if (userDifficult == 4) {
			dif = 150;
		}

		// first free enemy slot (30-99)
		int slot = -1;
		// Setting i to 99 ends the loop at the first free row.
		for (int i = 30; i < 100; i++) {
			if (unitSt[i][1] == 0 && unitId != 0) {
				slot = i;
				i = 99;
			}
		}

		if (unitId != 0 && slot >= 0) {

			float[] loadParam = new float[3];
			for (int i = 0; i < 3; i++) {
				loadParam[i] = 0;
			}
			int hpData = 0;
			int defData = 0;

			String sql = "SELECT m.name, m.attr, m.rank, m.hp, m.atk, m.def, m.move, m.range, m.scope, m.effect, m.skill, s.code FROM unit_m m LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id WHERE m.unit_id="
					+ unitId;

			logD(sql);

			Cursor c = null;
			try {
				c = db.rawQuery(sql, null);
				if (c.moveToFirst()) {
					hpData = c.getInt(3);
					defData = c.getInt(5);

					// Columns 8, 9 and 27 are current move, range and scope; 25, 26 and 28 keep
					// the base values that commonTurnEnd recovers toward. Column 21 receives
					// skill_m.code, the status code the battle rules test.
					unitName[slot] = c.getString(0);
					unitSt[slot][1] = unitId;
					unitSt[slot][8] = c.getInt(6);
					unitSt[slot][9] = c.getInt(7);
					unitSt[slot][10] = c.getInt(1);
					unitSt[slot][14] = c.getInt(9);
					unitSt[slot][20] = c.getInt(10);
					unitSt[slot][21] = c.getInt(11);
					unitSt[slot][22] = c.getInt(2);
					unitSt[slot][25] = unitSt[slot][8];
					unitSt[slot][26] = unitSt[slot][9];
					unitSt[slot][27] = c.getInt(8);
					unitSt[slot][28] = unitSt[slot][27];

					for (int i = 0; i < 3; i++) {
						// Integer arithmetic truncates at each division before the float store.
						// Example: base HP 1000, mapLv 50, difficulty 3 (120 percent): 1000*50/100
						// = 500, then 500*120/100 = 600. Indices 3 to 5 read HP, attack and
						// defence.
						loadParam[i] = c.getInt(i + 3) * mapLv / 100 * dif / 100;
					}
				} else {
					popAlert("データ取得エラー",
							"statusCalculate_1\nデータ読み込みに失敗しました。\n大変申し訳ありませんが、\nアプリを再起動してください。");
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}

			int[] setParam = new int[3];

			for (int i = 0; i < 3; i++) {
				setParam[i] = Math.round(loadParam[i]);
			}

			// Column 2 is current HP and 3 is maximum, both starting equal; column 4 holds the
			// level, taken from the quest's map level.
			unitSt[slot][2] = setParam[0];
			unitSt[slot][3] = setParam[0];
			unitSt[slot][4] = mapLv;
			unitSt[slot][5] = 0;

			// Columns 6 and 7 are current attack and defence; 23 and 24 keep the scaled base used
			// for recovery and percentage buffs.
			unitSt[slot][6] = setParam[1];
			unitSt[slot][7] = setParam[2];
			unitSt[slot][23] = setParam[1];
			unitSt[slot][24] = setParam[2];

			// Quest-specific case: this unit in quest 81001 gets 999999 HP.
			if (questId == 81001 && unitId == 20028) {
				unitSt[slot][2] = 999999;
				unitSt[slot][3] = 999999;
			}

			// A base HP under 10 is kept unscaled, so tiny-HP units stay tiny at any level or
			// difficulty.
			if (hpData < 10) {
				unitSt[slot][2] = hpData;
				unitSt[slot][3] = hpData;
			}

			// A defence of 9999 or more is also kept unscaled, overriding both the current and
			// base defence.
			if (9999 <= defData) {
				unitSt[slot][7] = defData;
				unitSt[slot][24] = defData;
			}

			// place on the given cell, or a random free one in columns 9-14 when unset
			int check = 1;
			// xy is the first column for random placement: nextInt(15 - 9) + 9 gives columns 9 to
			// 14, and rows are drawn from 0 to 6.
			int xy = 9;
			int xx;
			int yy;
			while (check != 0) {
				if (0 <= x) {
					xx = x;
				} else {
					xx = rnd.nextInt(15 - xy) + xy;
				}
				if (0 <= y) {
					yy = y;
				} else {
					yy = rnd.nextInt(7);
				}

				check = 0;
				// Only enemy rows 30 to 99 are compared for a clash; the loop repeats until the
				// chosen cell is free of them.
				for (int j = 30; j < 100; j++) {
					if (unitSt[j][11] == xx && unitSt[j][12] == yy) {
						check = 1;
						j = 99;
					}
				}
				if (check == 0) {
					unitSt[slot][11] = xx;
					unitSt[slot][12] = yy;

				}
			}
		}
	}

	/**
	 * Fills ally rows 0, 1, 2 and on, in sort order, from the chosen party, skipping members whose
	 * stored HP is 0. sort_no is passed as the cell number, which unitSelectSet splits into x and
	 * y.
	 */
	private void partyLoad() {
		String sql = "SELECT p.sort_no, p.unit_id FROM user_party_t p LEFT OUTER JOIN user_unit_t u ON p.unit_id=u.unit_id WHERE p.party_no="
				+ partyNo + " AND u.hp_now<>0 ORDER BY p.sort_no ASC";

		logD(sql);

		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			int i = 0;
			while (c.moveToNext()) {
				unitSelectSet(i, c.getInt(0), c.getInt(1), false);
				i++;
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

/*
 * マップ全体を管理するScene
 */

	/* フォント */
	private Font fontBlack;			//黒文字
	private Font fontWhite;			//白文字
	private Font fontYellow;		//黄色文字

	/* 音楽・効果音 */
	private Music bgmMap;			//マップBGM
	private Sound attackSound;		//攻撃音
	private Sound faintSound;		//撃破音
	private Sound faintSoundBig;	//撃破音Big
	private Sound stageClear;		//ステージクリア音
	private Sound questEndSound;	//クエスト終了音
	private Sound destroySound;		//城破壊音
	private Sound pressedSound;		//ボタン押下音
	private Sound canceledSound;	//キャンセル音
	private Sound pageMoveSound;	//ページ移動音
	private Sound skillSound11;		//スーパーノヴァ
	private Sound skillSound12;		//ゲイルヴァニッシャー
	private Sound skillSound13;		//フラーテルニティ
	private Sound skillSound14;		//ブレイジングスパーク
	private Sound skillSound15;		//サージング
	private Sound skillSound16;		//トリニティジャッジ
	private Sound skillSound18;		//クリティカルキック
	private Sound skillSound19;		//神槍の恩寵
	private Sound skillSound25;		//聖釈の華
	private Sound skillSound27;		//貫く閃光
	private Sound skillSound29;		//爆撃
	private Sound skillSound30;		//轟音壁
	private Sound skillSound39;		//大地の精霊斬
	private Sound skillSound64;		//絶対零度
	private Sound skillFireSword;	//迫り来る灼熱
	private Sound skillFireStorm;	//万物を無に帰す破滅の炎
	private Sound skillSoundMart1;	//魔法
	private Sound spellHealSound;	//スペル回復
	private Sound statusUpSound;	//ステータス上昇
	private Sound statusDownSound;	//ステータス下降
	private Sound unitGrowSound;	//ユニット成長
	private Sound itemGetSound;		//アイテムGet

	/* 制御フラグ */
	private int bgmFlg;				//BGMフラグ
	private int soundFlg;			//効果音フラグ

	private int soundVolume;		//効果音音量
	private int bgmVolume;			//BGM音量

	private boolean endConfirmFlg = false;		//終了確認フラグ

	/* ユニットステータス　*/
	private String[] unitName;			//名前
	/**
	 * Rows 0 upward hold allies from partyLoad, enemySet uses 30 to 99, and callFriend takes the
	 * first free row anywhere. Other columns used: 4 level, 5 sprite index, 6 to 10 attack,
	 * defence, move, range and attribute, 14 effect id, 15 damage taken in the current attack, 16
	 * to 19 equipment, 20 skill, 22 rank, 23 to 28 base values, 29 a post-battle flag.
	 */
	private int[][] unitSt;	//ステータス

	private Sprite headerIcon;			//ステータス用アイコン画像
	private Sprite unitEquipImg1;		//アイテム画像
	private Sprite unitEquipImg2;		//アイテム画像
	private Sprite unitEquipImg3;		//アイテム画像
	private Sprite unitEquipImg4;		//アイテム画像

	private Text unitStatusText1;		//名前
	private Text unitStatusText2;		//レベル
	private Text unitStatusText3;		//攻撃力
	private Text unitStatusText4;		//防御力
	private Text unitStatusText5;		//移動力
	private Text unitStatusText6;		//射程距離
	private Text unitStatusText7;		//スコープ
	private Text unitStatusText8;		//スキル名
	private Text unitStatusText9;		//スキル説明文

	/**
	 * Row of the selected or acting unit, -1 for none; most battle helpers read unitSt[usNo] and
	 * need it set to a valid row.
	 */
	private int usNo;

	/**
	 * ユニットステータス設定
	 * @param n ユニット番号
	 * @param m マス番号（7で割った商がx座標、余りがy座標）
	 * @param unitId ユニットID
	 * @param myTurn 未使用
	 */
	private void unitSelectSet(int n, int m, int unitId, boolean myTurn){
		// Reads the owned unit with its master and skill data into row n. Column 0 gets the unit
		// id as well, and that nonzero value makes the row an ally; updateUserUnitHp later writes
		// HP back by it. Example: m = 23 gives x = 23 / 7 = 3 and y = 23 % 7 = 2. Column 13,
		// actions left, is not set here; turnStart fills it. With no matching row, row n is left
		// unchanged.
		String sql = "SELECT u.unit_id, u.name, u.lv, u.hp, u.hp_now, u.atk, u.def, u.equip_1, u.equip_2, u.equip_3, u.equip_4, u.move, u.range, u.scope, m.attr, m.effect, m.skill, m.rank, s.code "
				+ "FROM user_unit_t u LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id "
				+ "WHERE u.unit_id="+unitId;
		logD(sql);

		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if(cursor.moveToFirst()){
				unitName[n]			= cursor.getString(1);
				unitSt[n][0]		= unitId;						//unit_id
				unitSt[n][1]		= cursor.getInt(0);				//unit_id
				unitSt[n][2]		= cursor.getInt(4);				//HP
				unitSt[n][3]		= cursor.getInt(3);				//HP
				unitSt[n][4]		= cursor.getInt(2);				//lv
				unitSt[n][5]		= 0;							//未使用
				unitSt[n][6]		= cursor.getInt(5);				//atk
				unitSt[n][7]		= cursor.getInt(6);				//def
				unitSt[n][8]		= cursor.getInt(11);			//move
				unitSt[n][9]		= cursor.getInt(12);			//range
				unitSt[n][10]		= cursor.getInt(14);			//attr:属性
				unitSt[n][11]		= (int) Math.floor(m / 7);		//x座標
				unitSt[n][12]		= m % 7;						//y座標
				unitSt[n][14]		= cursor.getInt(15);			//effect
				unitSt[n][16]		= cursor.getInt(7);				//equip1
				unitSt[n][17]		= cursor.getInt(8);				//equip2
				unitSt[n][18]		= cursor.getInt(9);				//equip3
				unitSt[n][19]		= cursor.getInt(10);			//equip4
				unitSt[n][20]		= cursor.getInt(16);			//skill
				unitSt[n][21]		= cursor.getInt(18);			//封印状態
				unitSt[n][22]		= cursor.getInt(17);			//rank
				unitSt[n][23]		= cursor.getInt(5);				//atk
				unitSt[n][24]		= cursor.getInt(6);				//def
				unitSt[n][25]		= unitSt[n][8];					//marchMove
				unitSt[n][26]		= unitSt[n][9];					//marchRange
				unitSt[n][27]		= cursor.getInt(13);			//scope
				unitSt[n][28]		= unitSt[n][27];				//scope
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * ステータステキスト作成
	 */
	private void headerStatusTextOpen(){
		/* テキスト */
		String name				= "";			//名前
		String lv				= "";			//レベル
		String atk				= "";			//攻撃力
		String def				= "";			//防御力
		String move				= "";			//ムーブ
		String range			= "";			//射程距離
		String scope			= "";			//スコープ
		String skillName		= "";			//スキル名
		String skillText		= "";			//スキル説明文

		/* SQL */
		String sql;

		/*ユニット画像番号*/
		int fno = 0;

		// With no unit selected, empty texts, item/0.png equipment and chara/0.png are shown. Each
		// call creates new entities and overwrites the fields, so callers run
		// headerStatusTextClose first to detach the previous set.
		if(usNo >= 0){
			fno		= unitSt[usNo][1];

			name	= unitName[usNo];
			if(unitSt[usNo][1] != 0){
				// The second text shows column 2 and falls back to ????? at 100000 or more, which
				// covers the 999999 HP set in enemySet.
				if(unitSt[usNo][2] < 100000)	lv = String.valueOf(unitSt[usNo][2]);
				else						lv = "?????";
				atk		= String.valueOf(unitSt[usNo][6]);
				def		= String.valueOf(unitSt[usNo][7]);
				move	= String.valueOf(unitSt[usNo][8]);
				range	= String.valueOf(unitSt[usNo][9]);
				scope	= String.valueOf(unitSt[usNo][27]);

				sql = "SELECT s.name, s.code, s.text FROM skill_m s WHERE s.skill_id="+unitSt[usNo][20];
				logD(sql);
				Cursor cursor = null;
				try {
					cursor = db.rawQuery(sql, null);
					if(cursor.moveToFirst()){
						skillName	= String.valueOf(cursor.getString(0));
						skillText	= String.valueOf(cursor.getString(2));
						int skillCode		= cursor.getInt(1);
						// Skill text by status code: 0 replaces it with a disabled marker; above
						// 1000000 shows the sealed turns, e.g. 3021005 gives (3021005 - 21005) /
						// 1000000 = 3; a skill code from 21001 to 21999 appends the uses left from
						// column 13.
						if(unitSt[usNo][21] == 0)						skillText = "【無効化済み】";
						else if(1000000 < unitSt[usNo][21])				skillText = "【封印中】（あと"+ (unitSt[usNo][21] - (unitSt[usNo][21] % 1000000)) / 1000000 + "ターン）";
						else if((21000 < skillCode) && (skillCode < 22000))			skillText = skillText + "（残り"+ unitSt[usNo][13] + "回）";
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			/* 装備品画像 */
			unitEquipImg1	= getBaseActivity().getResourceUtil().getSprite("item/" + unitSt[usNo][16] + ".png");
			unitEquipImg2	= getBaseActivity().getResourceUtil().getSprite("item/" + unitSt[usNo][17] + ".png");
			unitEquipImg3	= getBaseActivity().getResourceUtil().getSprite("item/" + unitSt[usNo][18] + ".png");
			unitEquipImg4	= getBaseActivity().getResourceUtil().getSprite("item/" + unitSt[usNo][19] + ".png");
		}else{
			unitEquipImg1	= getBaseActivity().getResourceUtil().getSprite("item/0.png");
			unitEquipImg2	= getBaseActivity().getResourceUtil().getSprite("item/0.png");
			unitEquipImg3	= getBaseActivity().getResourceUtil().getSprite("item/0.png");
			unitEquipImg4	= getBaseActivity().getResourceUtil().getSprite("item/0.png");
		}

		/* 装備品画像 */
		unitEquipImg1.setPosition(123, 33);
		unitEquipImg2.setPosition(153, 33);
		unitEquipImg3.setPosition(123, 63);
		unitEquipImg4.setPosition(153, 63);
		attachChild(unitEquipImg1);
		attachChild(unitEquipImg2);
		attachChild(unitEquipImg3);
		attachChild(unitEquipImg4);

		/* ユニット画像をセット */
		headerIcon	= getBaseActivity().getResourceUtil().getSprite("chara/" + fno + ".png");

		/* 画像の配置を決定 */
		headerIcon.setPosition(38, 28);

		attachChild(headerIcon);

		/* unitSt[][0]が0なら左右反転 */
		if(usNo >= 0){
			if(unitSt[usNo][0] == 0)	headerIcon.setFlippedHorizontal(true);
		}

        /* テキスト */
		unitStatusText1		= new Text(2, 2, fontBlack, name, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());		//名前
		unitStatusText2		= new Text(224, 4, fontYellow, lv, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());		//レベル
		unitStatusText3		= new Text(234, 34, fontYellow, atk, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//攻撃力
		unitStatusText4		= new Text(234, 64, fontYellow, def, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//防御力
		unitStatusText5		= new Text(358, 4, fontYellow, move, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//移動力
		unitStatusText6		= new Text(358, 34, fontYellow, range, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//射程距離
		unitStatusText7		= new Text(358, 64, fontYellow, scope, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//スコープ
		unitStatusText8		= new Text(390, 4, fontYellow, skillName, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//スキル名
		unitStatusText9		= new Text(390, 34, fontWhite, skillText, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());	//スキル説明文

		attachChild(unitStatusText1);
		attachChild(unitStatusText2);
		attachChild(unitStatusText3);
		attachChild(unitStatusText4);
		attachChild(unitStatusText5);
		attachChild(unitStatusText6);
		attachChild(unitStatusText7);
		attachChild(unitStatusText8);
		attachChild(unitStatusText9);
	}

	/**
	 * ステータスページ閉じる
	 */
	private void headerStatusTextClose() {
		// Detaches what the last headerStatusTextOpen attached, without disposing it.
		headerIcon.detachSelf();
		unitEquipImg1.detachSelf();
		unitEquipImg2.detachSelf();
		unitEquipImg3.detachSelf();
		unitEquipImg4.detachSelf();
		unitStatusText1.detachSelf();
		unitStatusText2.detachSelf();
		unitStatusText3.detachSelf();
		unitStatusText4.detachSelf();
		unitStatusText5.detachSelf();
		unitStatusText6.detachSelf();
		unitStatusText7.detachSelf();
		unitStatusText8.detachSelf();
		unitStatusText9.detachSelf();
    }

	/**
	 * 効果音準備
	 */
	@Override
	public void prepareSoundAndMusic() {
		// Loads the effect sounds from assets. An IOException on any file stops loading at that
		// file and is only printed.
		try {
			attackSound			= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MatchAttack.ogg");
			faintSound			= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/Pityu.ogg");
			faintSoundBig		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/LaboMagicFlame2.ogg");

			questEndSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamDecisionCheck.ogg");		//クエスト終了音
			destroySound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamDestroy.ogg");				//城破壊音
			pressedSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouSystem49.ogg");				//ボタン押下音
			canceledSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouSystem43.ogg");				//キャンセル音
			pageMoveSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouPaper01.ogg");				//ページ移動音

			skillSound11		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MatchPlasma.ogg");				//スーパーノヴァ
			skillSound12		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamRpgKira.ogg");
			skillSound13		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamWind.ogg");					//フラーテルニティ
			skillSound14		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MatchThunder.ogg");				//ブレイジングスパーク
			skillSound15		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamGyao.ogg");					//サージング
			skillSound16		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamSlash003.ogg");				//トリニティジャッジ
			skillSound18		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouBattle12.ogg");				//クリティカルキック
			skillSound19		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamPower001.ogg");				//神槍の恩寵
			skillSound25		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/LaboHoly1.ogg");					//聖釈の華

			skillSound27		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MaouBattle03.ogg");				//貫く閃光
			skillSound29		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/LaboFlame1.ogg");				//爆撃

			skillSound30		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/LaboWind2.ogg");					//轟音壁
			skillSound39		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamSword1.ogg");					//大地の精霊斬
			skillSound64		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/magic-ice2.ogg");					//絶対零度
			skillFireSword		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/fire-sword.ogg");					//迫り来る灼熱
			skillFireStorm		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/fire-storm.ogg");					//万物を無に帰す破滅の炎
			skillSoundMart1		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/MartMagic1.ogg");				//魔法
			spellHealSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/LaboHeal.ogg");				//スペル回復

			statusUpSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/extend.ogg");						//ステータス上昇
			statusDownSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamStatusDown.ogg");				//ステータス下降
			unitGrowSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/TamGrow.ogg");							//ユニット成長
			itemGetSound		= SoundFactory.createSoundFromAsset(getBaseActivity().getSoundManager(), getBaseActivity(), "sound/item-01.ogg");				//アイテムGet

		} catch (final IOException e) {
			e.printStackTrace();

		}
	}

	/**
	 * BGM管理
	 * @param muteFlg trueなら消音
	 */
	public void bgmChange(boolean muteFlg) {
		if(bgmFlg == 1 && !muteFlg){
			// BGM plays only when bgmFlg is 1 and muteFlg is false. For example, bgmVolume 50 gives
			// 0.5. A null bgmMap is skipped in both branches.
			float bgmVol = bgmVolume / 100.0f;
			if(bgmMap != null)	bgmMap.setVolume(bgmVol);
		}else{
			if(bgmMap != null)	bgmMap.setVolume(0.0f);
		}
	}

	/**
	 * 効果音管理
	 */
	public void soundChange(boolean muteFlg) {
		// Every sound field must be non-null here, or setVolume throws. The sound is audible only
		// when soundFlg is 1 and muteFlg is false. Otherwise all sounds are set to 0.
		if(soundFlg == 1 && !muteFlg){
			// Example: soundVolume 80 gives 0.8 for every effect sound.
			float soundVol = soundVolume / 100.0f;
			attackSound.setVolume(soundVol);
			faintSound.setVolume(soundVol);
			faintSoundBig.setVolume(soundVol);
			stageClear.setVolume(soundVol);
			questEndSound.setVolume(soundVol);
			destroySound.setVolume(soundVol);
			pressedSound.setVolume(soundVol);
			canceledSound.setVolume(soundVol);
			pageMoveSound.setVolume(soundVol);
			skillSound11.setVolume(soundVol);
			skillSound12.setVolume(soundVol);
			skillSound13.setVolume(soundVol);
			skillSound14.setVolume(soundVol);
			skillSound15.setVolume(soundVol);
			skillSound16.setVolume(soundVol);
			skillSound18.setVolume(soundVol);
			skillSound19.setVolume(soundVol);
			skillSound25.setVolume(soundVol);
			skillSound27.setVolume(soundVol);
			skillSound29.setVolume(soundVol);
			skillSound30.setVolume(soundVol);
			skillSound39.setVolume(soundVol);
			skillSound64.setVolume(soundVol);
			skillFireSword.setVolume(soundVol);
			skillFireStorm.setVolume(soundVol);
			skillSoundMart1.setVolume(soundVol);
			spellHealSound.setVolume(soundVol);
			statusUpSound.setVolume(soundVol);
			statusDownSound.setVolume(soundVol);
			unitGrowSound.setVolume(soundVol);
			itemGetSound.setVolume(soundVol);


		}else{
			attackSound.setVolume(0.0f);
			faintSound.setVolume(0.0f);
			faintSoundBig.setVolume(0.0f);
			stageClear.setVolume(0.0f);
			questEndSound.setVolume(0.0f);
			destroySound.setVolume(0.0f);
			pressedSound.setVolume(0.0f);
			canceledSound.setVolume(0.0f);
			pageMoveSound.setVolume(0.0f);
			skillSound11.setVolume(0.0f);
			skillSound12.setVolume(0.0f);
			skillSound13.setVolume(0.0f);
			skillSound14.setVolume(0.0f);
			skillSound15.setVolume(0.0f);
			skillSound16.setVolume(0.0f);
			skillSound18.setVolume(0.0f);
			skillSound19.setVolume(0.0f);
			skillSound25.setVolume(0.0f);
			skillSound27.setVolume(0.0f);
			skillSound29.setVolume(0.0f);
			skillSound30.setVolume(0.0f);
			skillSound39.setVolume(0.0f);
			skillSound64.setVolume(0.0f);
			skillFireSword.setVolume(0.0f);
			skillFireStorm.setVolume(0.0f);
			skillSoundMart1.setVolume(0.0f);
			spellHealSound.setVolume(0.0f);
			statusUpSound.setVolume(0.0f);
			statusDownSound.setVolume(0.0f);
			unitGrowSound.setVolume(0.0f);
			itemGetSound.setVolume(0.0f);


		}
	}

	/**
	 * キーイベント
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent pEvent) {
		// The back key on press opens the exit dialog unless it is already open; the method
		// returns false in every case.
		if(pEvent.getAction() == KeyEvent.ACTION_DOWN
				&& pEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(!endConfirmFlg)		endConfirmOpen();
		}
		return false;
	}

	/**
	 * Scene chosen by destroy: 2 restarts MainScene for a retry, anything else opens MenuScene.
	 */
	private int toScene;

	/**
	 * Spare button reused for tutorial OK, the result-screen extra and retry; buttonEtc1Open
	 * builds it.
	 */
	private ButtonSprite buttonEtc1;

	/**
	 * Row and cell before the last ally move, kept so the rewind button can undo it; -1 means
	 * nothing to undo. condSave stores them.
	 */
	private int moveRewindUs;
	private int moveRewindX;
	private int moveRewindY;
	/**
	 * Set by popAlert; from then on onClick answers every button with the cancel sound.
	 */
	private boolean alertFlg;

	/**
	 * Timer that frees the scene 1 s after the fade to black starts.
	 */
	TimerHandler handlerEnd;
	/**
	 * Makes the exit sequence from the result screen or retire start at most once.
	 */
	private boolean endStartFlg;
	/**
	 * True while the turn-end confirmation box is open.
	 */
	private boolean allyTurnEndCheckFlg;

	/**
	 * True while a tutorial box is open; scene touches are ignored and clicks other than its OK
	 * tags do nothing.
	 */
	private boolean menuTutorialOpenFlg;

	/**
	 * retireConfirmFlg marks the retire dialog as open; retireStartFlg is set once retireExe
	 * begins leaving the battle.
	 */
	private boolean retireConfirmFlg;
	private boolean retireStartFlg;

	@Override
	public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		logD("MainScene_onClick:"+pButtonSprite.getTag()+" - mode:"+battleMode);

		// Dispatch runs in priority order: the disabled tag 99999999, an open alert, a retire in
		// progress, the turn-end confirmation, a tutorial box, the normal buttons, and last the
		// result-screen OK (99999996) and retry (99999990).
		int tag=pButtonSprite.getTag();
		if(tag==99999999){
			canceledSound.play();
		}else if(alertFlg){
			canceledSound.play();
		}else if(retireStartFlg){
			canceledSound.play();
		}else if(allyTurnEndCheckFlg){
			if(tag==30000001){	//allyTurnEnd - ok
				allyTurnEndCheckConfirmClose();
				allyTurnEnd();
			}else if(tag==30000002){	//allyTurnEndCheckConfirm - cancell
				canceledSound.play();
				allyTurnEndCheckConfirmClose();
			}
		}else if(menuTutorialOpenFlg){
			// Tags 1000, 1001 and 1002 come from tutorial OK buttons: 1001 resumes the first turn
			// through turnStartAfter, and 1002 opens the next hint and moves userEtc5 to 4.
			if(tag==1000 || tag==1001 || tag==1002){	//information
				pressedSound.play();
				informationBox.detachSelf();
				infoText.detachSelf();
				buttonEtc1.detachSelf();
				unregisterTouchArea(buttonEtc1);
				menuTutorialOpenFlg=false;
				if(tag==1001){
					turnStartAfter();
				}else if(tag==1002){
					pageMoveSound.play();
					//informationオープン
					informationBox=getBaseActivity().getResourceUtil().getSprite("bg/information.png");
					informationBox.setPosition(20,0);
					attachChild(informationBox);
					infoText=new Text(60,40,fontWhite,"　　全ての味方が行動し終えた後、\n　　または途中で自分のターンを終了したい場合は\n　　右上の「TurnEnd」ボタンでターンを終了しましょう。\n\n　　それでは引き続き味方ユニットを操作して\n　　敵の全滅を目指してください。",new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
					attachChild(infoText);
					buttonEtc1Open("button/informationOk.png", "button/informationOkP.png", 380, 440, 1000);
					menuTutorialOpenFlg=true;
					userEtc5=4;
				}
			}
		}else if(tag!=99999996 && tag!=99999990){
			// While the exit dialog is open, only its own two tags act.
			if(endConfirmFlg){
				if(tag==99999998){	//end - ok
					// Yes on exit releases all textures and finishes the activity; battle progress
					// stays as condSave last wrote it.
					ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
					this.getBaseActivity().finish();
				}else if(tag==99999997){	//end - cancell
					canceledSound.play();
					endConfirmClose();
				}
			}else if(retireConfirmFlg){
				if(tag==99999993){	//retireConfirm - ok
					pressedSound.play();
					retireConfirmClose();
					retireExe();
				}else if(tag==99999992){	//retireConfirm - cancell
					canceledSound.play();
					retireConfirmClose();
				}
			}else if(tag==99999994){	//retireConfirmOpen
				// Retire, turn end and rewind act only with auto battle off; in auto mode they
				// play the cancel sound.
				if(autoBattleFlg){
					canceledSound.play();
				}else{
					pressedSound.play();
					retireConfirmOpen();
				}
			}else if(tag==99999901){	//auto battle
				// Turning auto off stores 0 and restores the normal buttons. Turning it on stores
				// 1 and, if the game is waiting for a unit choice (mode 1001), starts the
				// automatic loop at once.
				if(autoBattleFlg){
					//オートバトルがoff
					canceledSound.play();
					autoBattleFlg=false;
					editor.putInt("autoBattle", 0);
					editor.commit();

					controlButtonClose();
					controlButtonOpen(true,true);

				}else{
					//オートバトルがon
					pressedSound.play();
					autoBattleFlg=true;
					editor.putInt("autoBattle", 1);
					editor.commit();

					if(battleMode==1001){
						controlButtonClose();
						controlButtonOpen(false,false);

						//味方自動行動開始
						autoActionLoop(true);
					}
				}

				//ボタン画像を更新
				autoBattleClose();
				autoBattleOpen();
			}else if(battleMode==1001){
				if(tag==99999903){	//tern end
					if(autoBattleFlg){
						canceledSound.play();
					}else {
						// With turnEndCheckFlg 1 the turn ends through allyTurnEndCheck, which
						// asks first if units can still act.
						if(turnEndCheckFlg==1){
							allyTurnEndCheck();
						}else {
							allyTurnEnd();
						}
					}
				}else if(tag==99999902){	//move rewind
					if(autoBattleFlg){
						canceledSound.play();
					}else {
						//戻せる状態の場合
						if (0 <= moveRewindUs) {
							canceledSound.play();
							//移動をキャンセルするための一連のアクション
							unitSt[moveRewindUs][11] = moveRewindX;
							unitSt[moveRewindUs][12] = moveRewindY;
							unitSt[moveRewindUs][13]++;
							moveRewindUs = -1;
							moveRewindX = -1;
							moveRewindY = -1;
							usNo = -1;
							unitImgClose();
							unitImgOpen();
							cellSelected.setAlpha(0.0f);
							controlButtonClose();
							controlButtonOpen(true,true);
						}
					}
				}
			}
		}else if(!endStartFlg){	//alert / end
			endStartFlg=true;
			questEndSound.play();
			// Retry resets user_t to the starting quest with status 1, sets every owned unit's
			// hp_now back to hp and deletes user_battle_t rows 10 to 99 before restarting.
			if(tag==99999990){
				String s="UPDATE user_t SET user_quest_id="+questIdOrg+", user_quest_status=1";
				logD(s);
				db.execSQL(s);
				db.execSQL("UPDATE user_unit_t SET hp_now=hp;");
				db.execSQL("DELETE FROM user_battle_t WHERE 10<=user_battle_id AND user_battle_id<100");
				toScene=2;
			}
			cartain=new Rectangle(0.0f,0.0f,960.0f,540.0f,this.getBaseActivity().getVertexBufferObjectManager());
			cartain.setColor(0.0f,0.0f,0.0f);
			cartain.setAlpha(0.0f);
			attachChild(cartain);
			cartain.registerEntityModifier(new FadeInModifier(1.0f));
			cellFrameClose();
			cellSelected.detachSelf();

			informationBox.detachSelf();
			infoText.detachSelf();
			buttonOk.detachSelf();
			unregisterTouchArea(buttonOk);

			buttonEtc1.detachSelf();
			unregisterTouchArea(buttonEtc1);

			handlerEnd=new TimerHandler(1.0f, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					bgImg.detachSelf();
					darkCartain.detachSelf();
					cartain.detachSelf();

					if(bgmMap!=null){
						bgmMap.stop();
					}

					free();
					destroy();
					ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

					logD("MainScene_end:nativeHeap_"+Debug.getNativeHeapAllocatedSize()/1024L+"KB");
				}
			});
			this.registerUpdateHandler(handlerEnd);
		}
	}


	/**
	 * Handles board taps. Only finger-down events count, and only while no dialog, retire or
	 * tutorial is open.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent tEve){
		if (tEve.getAction() == MotionEvent.ACTION_DOWN) {
			if (retireStartFlg==false && retireConfirmFlg==false && endConfirmFlg==false && allyTurnEndCheckFlg==false && menuTutorialOpenFlg==false) {
				//座標取得
				float touchX = tEve.getX();
				float touchY = tEve.getY();
				// セル座標 (マップは上端92pxから、1セル64px)
				int cellX = (int) Math.floor(touchX / 64.0f);
				// Example: a touch at (200, 300) gives cellX 3 and cellY floor(208 / 64) = 3; a
				// touch in the header above y 92 gives a negative cellY.
				int cellY = (int) Math.floor((touchY - 92.0f) / 64.0f);

				switch(battleMode){

					case 1001:	//unitSelect
						// Any unit can be picked to show its status; only allies (column 0
						// nonzero) with actions left open the move cells.
						usNo=getUnitStNo(cellX,cellY);
						if (0<=usNo){
							cellSelected.setPosition(cellPosX(cellX),cellPosY(cellY));
							cellSelected.setAlpha(1.0f);
							pressedSound.play();
							headerStatusTextClose();
							headerStatusTextOpen();
							if (unitSt[usNo][0]!=0 && 0<unitSt[usNo][13]){
								//敵以外で移動回数が残っている場合
								movePossibleCellOpen();
								battleMode=1011;
								// The first time (userEtc5 0 or less) the move hint opens and
								// userEtc5 becomes 1.
								if(userEtc5<=0){
									pageMoveSound.play();
									//移動の説明
									informationBox=getBaseActivity().getResourceUtil().getSprite("bg/information.png");
									informationBox.setPosition(20,0);
									attachChild(informationBox);
									infoText=new Text(60,40,fontWhite,"　　味方ユニットをタップすると、\n　　そのユニットの移動可能な範囲が\n　　水色マスで表示されます。\n\n　　移動先の選択中、または移動後に\n　　敵が攻撃範囲内にいる場合は、\n　　更に攻撃可能な場所が赤色マスで表示されます。\n\n　　なお移動後に敵を攻撃することはできますが、\n　　攻撃後に移動をすることはできません。\n\n　　それでは味方ユニットを敵に近付けて\n　　更に敵を攻撃してみてください。",new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
									attachChild(infoText);
									buttonEtc1Open("button/informationOk.png", "button/informationOkP.png", 380, 440, 1000);
									menuTutorialOpenFlg=true;
									userEtc5=1;
								}
							}
						}
						break;

					case 1011:	//moveCanClick
						// A touch in the header (y 92 or less) cancels the move choice.
						if (92<touchY){
							moveExe(cellX,cellY);
						}else{
							cellFrameClose();
							moveCancell();
						}
						break;

					case 1021:	//attackCanClick
						if (92<touchY){
							//攻撃対象の選択
							battleMode=1023;
							cellFrameClose();
							// The list is rebuilt for the current usNo before the tapped cell is
							// checked.
							attackPossibleListCreate();
							if (attackPossibleCheck(cellX,cellY)){
								//攻撃可能な相手かチェック
								attackExe(cellX,cellY,true);
							}else{
								//攻撃対象選択にて不適切な場所をタッチした場合
								canceledSound.play();
								usNo=-1;
								controlButtonClose();

								controlButtonOpen(true,true);
								battleMode=1001;
							}
						}else if(touchX<650){
							//攻撃対象選択にて不適切な場所をタッチした場合
							cellFrameClose();
							canceledSound.play();
							usNo=-1;
							controlButtonClose();

							controlButtonOpen(true,true);
							battleMode=1001;
						}
						break;

				}
			}
		}
		// Returns true, so the scene consumes every touch.
		return true;
	}

	/**
	 * Cancels a target choice: deselects the unit, restores the full control buttons and returns
	 * to mode 1001.
	 */
	private void attackSelectReset(){
		canceledSound.play();
		usNo=-1;
		controlButtonClose();

		controlButtonOpen(true,true);
		battleMode=1001;
	}



	/**
	 * Runs at the start of each turn from turn 2 for every occupied row. Status 90004 summons a
	 * copy near the unit and status 90005 adds two new enemies.
	 */
	private void callFriend(int us) {
		//召喚
		if(unitSt[us][21]==90004) {
			for(int cnt=0; cnt<100; cnt++) {
				// Up to 100 tries at a cell up to two steps away in x and y; off-board or occupied
				// cells are skipped.
				int x = unitSt[us][11] + (rnd.nextInt(5) - 2);
				int y = unitSt[us][12] + (rnd.nextInt(5) - 2);
				if (x < 0 || 15 <= x || y < 0 || 7 <= y || unitExistCheck(x, y)) {
					//マップ範囲外、または既にユニットがいるセルを選択した場合
					continue;
				}
				for (int cnt2 = 0; cnt2 < 100; cnt2++) {
					// The copy takes the first free row anywhere with full HP; an ally copy gets
					// -1 in column 0, which still marks it as an ally.
					if (unitSt[cnt2][1] == 0) {
						//召喚元ユニットのデータをコピー
						unitName[cnt2] = unitName[us];
						for(int cnt3=0; cnt3<30; cnt3++) {
							unitSt[cnt2][cnt3] = unitSt[us][cnt3];
						}
						unitSt[cnt2][2] = unitSt[cnt2][3];

						if(unitSt[cnt2][0]!=0){
							unitSt[cnt2][0]=-1;
						}

						unitSt[cnt2][11] = x;
						unitSt[cnt2][12] = y;
						// Status 90007 keeps the copy from summoning again later in this same
						// turnStart pass; turnStart's second loop turns 90007 back into 90004.
						unitSt[cnt2][21] = 90007;
						break;
					}
				}
				// Stops after the first in-board free cell, whether or not a free row was found.
				break;
			}
		}



		if(unitSt[us][21]==90005){
			//敵を2体追加
			int cnt2=0;
			for(int cnt3=0; cnt3<1000; cnt3++) {
				// Columns 6 to 10 (nextInt(5) + 6), any row; up to 1000 tries until two enemies
				// are placed.
				int x=rnd.nextInt(5) + 6;
				int y=rnd.nextInt(7);
				for(int cnt4=0; cnt4<100; cnt4++) {
					if(unitSt[cnt4][11]==x && unitSt[cnt4][12]==y){
						x=-1;
						break;
					}
				}
				if(0<x){
					// New enemies share the summoner's attribute (column 10) at rank 2.
					enemySet(randUnit(unitSt[us][10],2),x,y);
					cnt2++;
				}
				if(2<=cnt2){
					break;
				}
			}
		}
	}

	/**
	 * Picks a random unit id above 10000 with the given attribute and rank; with no match it
	 * returns 10053.
	 */
	private int randUnit(int pAttr,int pRank){
		String s="SELECT u.unit_id FROM unit_m u WHERE 10000<u.unit_id AND u.attr="+pAttr+" AND u.rank="+pRank+" ORDER BY RANDOM();";

		logD(s);
		int unitId=0;
		Cursor c=null;
		try{
			c=db.rawQuery(s, null);
			if(c.moveToNext()){
				unitId=c.getInt(0);
			}else{
				unitId=10053;
			}
		}finally{
			if(c!=null){
				c.close();
				c=null;
			}
		}
		return unitId;
	}

	/**
	 * Number of unit sprites built by the last unitImgOpen; the close and dispose loops run up to
	 * it.
	 */
	int unitOpjectMaxNo;
	
	/**
	 * Highest seNum reached, so disposal covers every effect sprite added since the list was last
	 * emptied.
	 */
	private int skillEffectMaxNum;
	/**
	 * Highest cellFrameNum reached, used the same way for cellFrame.
	 */
	private int cellFrameMax;
	
	/**
	 * Turn counter; turnStart increments it and condSave stores it.
	 */
	private int battleTurn;

	private Sprite battleTextBg;
	private Text battleText;
	private int battleSpeed;
	
	/**
	 * Scratch buffer for banner and result text.
	 */
	private StringBuilder tmpStr;
	
	TimerHandler handlerTurnEffect1;
	TimerHandler handlerTurnEffect2;


	/**
	 * Begins an ally turn: summons, status ticks and action refills for every unit, turn-start
	 * buffs and regeneration, a redraw and a save, then the turn banner and, 1.5 s / battleSpeed
	 * later, turnStartAfter or the first tutorial.
	 */
	private void turnStart() {
		turnSide = 0;
		usNo = -1;
		battleTurn++;
		

		// Summons start on turn 2, so none happen on the opening turn.
		if(2 <= battleTurn) {
			for(int i=0;i<100;i++){
				if(unitSt[i][1] == 0){
					continue;
				}
				callFriend(i);
			}
		}


		for(int i=0;i<100;i++){
			if(unitSt[i][1] == 0){
				continue;
			}
			// Status codes above 1000000 carry a seal counter in the millions; one is removed per
			// turn. Example: 3021005 becomes 2021005.
			if(1000000 < unitSt[i][21]) {
				unitSt[i][21] = unitSt[i][21] - 1000000;
			}

			// A code from 21001 to 21999 gives code % 100 actions per turn, e.g. 21003 gives 3;
			// any other unit gets 1. Enemies are refilled here too.
			if(21000 < unitSt[i][21] && unitSt[i][21] < 22000) {
				unitSt[i][13] = unitSt[i][21] % 100;
			}else {
				unitSt[i][13] = 1;
			}
			
			if(2 <= battleTurn) {
				// Attack buff: code % 1000 percent of base attack (column 23) each turn, computed
				// in integers and capped at 99999. Example: base 200 with code 8010 adds
				// 200*10/100 = 20.
				if((8000 < unitSt[i][21] && unitSt[i][21] < 8200 
					|| 41000 < unitSt[i][21] && unitSt[i][21] < 41200)) {
					unitSt[i][6]	= unitSt[i][6] + Math.round(unitSt[i][23] * (unitSt[i][21] % 1000) / 100);
					if(99999 < unitSt[i][6]) {
						unitSt[i][6]	= 99999;
					}
				}
				// Code 41200 doubles current attack each turn, capped at 99999.
				if(unitSt[i][21] == 41200) {
					unitSt[i][6]	= unitSt[i][6] * 2;
					if(99999 < unitSt[i][6]) {
						unitSt[i][6]	= 99999;
					}
				}
				if(42000 < unitSt[i][21] && unitSt[i][21] < 43000) {
					unitSt[i][7]	= unitSt[i][7] + Math.round(unitSt[i][24] * (unitSt[i][21] % 1000) / 100);
					if(99999 < unitSt[i][7]) {
						unitSt[i][7]	= 99999;
					}
				}
				if(43000 < unitSt[i][21] && unitSt[i][21] < 44000) {
					// 43xxx and 44xxx add code % 1000 cells of move or range each turn.
					unitSt[i][8]	= unitSt[i][8] + unitSt[i][21] % 1000;
					if(99999 < unitSt[i][8]) {
						unitSt[i][8]	= 99999;
					}
				}
				if(44000 < unitSt[i][21] && unitSt[i][21] < 45000) {
					unitSt[i][9]	= unitSt[i][9] + unitSt[i][21] % 1000;
					if(99999 < unitSt[i][9]) {
						unitSt[i][9]	= 99999;
					}
				}
			}
			
			// Regeneration for wounded units: code % 1000 percent of max HP, clamped to max, then
			// written to the database for allies.
			if(30000 < unitSt[i][21] && unitSt[i][21] < 31000 
					&& unitSt[i][2] < unitSt[i][3]) {
						
				unitSt[i][2]	= unitSt[i][2] + Math.round(unitSt[i][3] * (unitSt[i][21] % 1000) / 100);
				if(unitSt[i][3] < unitSt[i][2]) {
					unitSt[i][2]	= unitSt[i][3];
				}
				updateUserUnitHp(i);
			}
			
			if(unitSt[i][21] == 90007) {
				unitSt[i][21] = 90004;
			}
		}
		
		unitImgClose();
		unitImgOpen();
		cellSelected.setAlpha(0f);
		headerStatusTextClose();
		headerStatusTextOpen();
		
		condSave();
		
		// In quest 81001 reaching turn 6 clears the quest directly, closing the retire dialog
		// first if it is open.
		if(questId == 81001 && battleTurn == 6) {
			battleMode = 3001;
			if(retireConfirmFlg){
				retireConfirmClose();
			}
			clearResult();
		}else {
			tmpStr.setLength(0);
			tmpStr.append("Ｔｕｒｎ-");
			tmpStr.append(battleTurn);
			battleTextDisplay(tmpStr.toString(), true);
			
			// On turn 1 with userEtc5 0 or less the rules hint opens; its OK (tag 1001) calls
			// turnStartAfter.
			handlerTurnEffect1 = new TimerHandler(1.5f / battleSpeed, new ITimerCallback() { 
				@Override 
				public void onTimePassed(final TimerHandler pTimerHandler) { 
					if(userEtc5 <= 0 && battleTurn == 1){
						pageMoveSound.play();
						informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
						informationBox.setPosition(20f, 0f);
						attachChild(informationBox);
						infoText = new Text(60f, 40f, fontWhite, "　　クエストバトルはターン制です。\n　　味方→敵→味方→敵…と\n　　交互にターンが進行していきます。\n\n　　１ターン内では、\n　　各陣営の全ユニットがそれぞれ１回ずつ\n　　「移動」と「攻撃」を行うことができます。\n\n　　味方ユニットで敵ユニットを攻撃していき、\n　　すべての敵ユニットを倒せばクエストクリアです。\n\n　　まずはいずれかの味方ユニットをタップしてみましょう。", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
						attachChild(infoText);
						buttonEtc1Open("button/informationOk.png", "button/informationOkP.png", 380, 440, 1001);
						menuTutorialOpenFlg = true;
					}else{
						turnStartAfter();
					}
				}
			});
			registerUpdateHandler(handlerTurnEffect1);		
		}
	}
	
	/**
	 * Hands the turn to the player: removes the banner, shows the full controls and enters mode
	 * 1001; in auto battle the loop starts right away.
	 */
	public void turnStartAfter() {
		battleTextBg.detachSelf();
		battleText.detachSelf();
		
		controlButtonClose();
		controlButtonOpen(true, true);
		
		battleMode = 1001;
		
		if(autoBattleFlg){
			autoActionLoop(true);
		}
	}
	
	/**
	 * Asks for confirmation only if a living ally still has actions; otherwise ends the turn
	 * directly.
	 */
	public void allyTurnEndCheck(){
		if(battleMode != 1001){
			return;
		}
		
		boolean autoActionCont = false;
		for(int i=0;i<100;i++){
			if(unitSt[i][0] != 0 && unitSt[i][1] != 0 && unitSt[i][2] != 0 && unitSt[i][13] != 0){
				autoActionCont = true;
				break;
			}
		}
		if(autoActionCont){
			allyTurnEndCheckConfirm();
		}else{
			allyTurnEnd();
		}
	}
	
	/**
	 * Ignored outside mode 1001. Recovers ally stats and runs ally healing skills, clears the
	 * rewind data, shows the reduced controls and the enemy banner; after 1.5 s / battleSpeed
	 * turnSide becomes 1 and enemies start acting one at a time.
	 */
	public void allyTurnEnd(){
		if(battleMode != 1001){
			return;
		}
		battleMode = 2001;
		
		commonTurnEnd(true);

		moveRewindUs = -1;
		moveRewindX = -1;
		moveRewindY = -1;
		
		controlButtonClose();
		controlButtonOpen(false, false);
		
		unitImgClose();
		unitImgOpen();
				
		battleTextDisplay("-ＥｎｅｍｙＴｕｒｎ Ｓｔａｒｔ-", true);
		
		handlerTurnEffect2 = new TimerHandler(1.5f / battleSpeed, new ITimerCallback() { 
			@Override 
			public void onTimePassed(final TimerHandler pTimerHandler) { 
				
				battleMode = 2002;
				
				battleTextBg.detachSelf();
				battleText.detachSelf();
				

				turnSide = 1;
				autoActionLoop(false);
			}
		});
		registerUpdateHandler(handlerTurnEffect2);	
	}
	
	/**
	 * Opens the turn-end confirmation; its tags 30000001 and 30000002 are handled in onClick while
	 * allyTurnEndCheckFlg is set.
	 */
	private void allyTurnEndCheckConfirm(){
		allyTurnEndCheckFlg = true;
		informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20f, 0f);
		attachChild(informationBox);
		infoText = new Text(60f, 40f, fontWhite, "未行動ユニットがいますが\nターンを終了してよろしいですか？", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);
		
		buttonOk = getBaseActivity().getResourceUtil().getButtonSprite("button/informationYes.png", "button/informationYesP.png");
		buttonOk.setPosition(530f, 440f);
		buttonOk.setTag(30000001);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		registerTouchArea(buttonOk);
		
		buttonNg = getBaseActivity().getResourceUtil().getButtonSprite("button/informationNg.png", "button/informationNgP.png");
		buttonNg.setPosition(230f, 440f);
		buttonNg.setTag(30000002);
		buttonNg.setOnClickListener(this);
		attachChild(buttonNg);
		registerTouchArea(buttonNg);
	}
	
	/**
	 * Closes the turn-end confirmation and removes its buttons' touch areas.
	 */
	private void allyTurnEndCheckConfirmClose(){
		allyTurnEndCheckFlg = false;
		informationBox.detachSelf();
		infoText.detachSelf();
		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);
		buttonNg.detachSelf();
		unregisterTouchArea(buttonNg);
	}

	/**
	 * Runs once no enemy can act: enemy recovery and healing, a full sprite rebuild, then the next
	 * ally turn.
	 */
	private void enemyTurnEnd(){
		commonTurnEnd(false);
		quickResourceReset();
		turnStart();
	}
	
	/**
	 * Disposes and recreates every unit, effect and frame sprite list and resets textures between
	 * turns, then redraws the units. The Max counters go back to 0 because the new lists are
	 * empty.
	 */
	private void quickResourceReset(){
		unitImgClose();
		for(int i=0; i<unitOpjectMaxNo; i++){			
			unitImg.get(i).dispose();
			unitAttrImg.get(i).dispose();
			unitVarBg.get(i).dispose();
		}
		unitImg.clear();
		unitImg = null;
		unitVarBg.clear();
		unitVarBg = null;
		unitAttrImg.clear();
		unitAttrImg = null;
		unitOpjectMaxNo = 0;

		if(skillEffectMaxNum > 0){
			for(int i=0; i<skillEffectMaxNum; i++){
				skillEffect.get(i).dispose();
			}
		}
		skillEffect.clear();
		skillEffect = null;
		skillEffectMaxNum = 0;
		
		for(int i=0; i<cellFrameMax; i++){
			cellFrame.get(i).dispose();
		}
		cellFrame.clear();
		cellFrame = null;
		cellFrameMax = 0;
		
		ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
		
		System.gc();
		
		unitImg = new ArrayList<AnimatedSprite>();
		unitVarBg = new ArrayList<Sprite>();
		unitAttrImg = new ArrayList<Sprite>();
		skillEffect = new ArrayList<AnimatedSprite>();
		cellFrame = new ArrayList<Sprite>();

		unitImgOpen();
		
		logD("MainScene_quickResourceReset:nativeHeap_"+Debug.getNativeHeapAllocatedSize()/1024+"KB");
	}
	
	/**
	 * End-of-turn upkeep for one side: allyUnitFlag true covers rows with column 0 nonzero, false
	 * the rest. Lowered stats recover toward their base, then that side's healing skills run.
	 */
	private void commonTurnEnd(boolean allyUnitFlag){
		for(int i=0;i<100;i++){
			// only units of the side whose turn is ending
			if(!(allyUnitFlag && unitSt[i][0] != 0 || !allyUnitFlag && unitSt[i][0] == 0)){
				continue;
			}
			
			// stats below their maximum recover half of the maximum
			if(unitSt[i][1] != 0){
				if(unitSt[i][6] < unitSt[i][23]) {
					// The half rounds up, so a maximum of 25 adds 13. The result is then
					// clamped to the maximum.
					unitSt[i][6] = unitSt[i][6] + (int)Math.ceil(unitSt[i][23] / 2.0);
					if(unitSt[i][23] < unitSt[i][6]) {
						unitSt[i][6] = unitSt[i][23];
					}
				}
				if(unitSt[i][7] < unitSt[i][24]) {
					unitSt[i][7] = unitSt[i][7] + (int)Math.ceil(unitSt[i][24] / 2.0);
					if(unitSt[i][24] < unitSt[i][7]) {
						unitSt[i][7] = unitSt[i][24];
					}
				}
				if(unitSt[i][8] < unitSt[i][25]) {
					unitSt[i][8] = unitSt[i][8] + (int)Math.ceil(unitSt[i][25] / 2.0);
					if(unitSt[i][25] < unitSt[i][8]) {
						unitSt[i][8] = unitSt[i][25];
					}
				}
				if(unitSt[i][9] < unitSt[i][26]) {
					unitSt[i][9] = unitSt[i][9] + (int)Math.ceil(unitSt[i][26] / 2.0);
					if(unitSt[i][26] < unitSt[i][9]) {
						unitSt[i][9] = unitSt[i][26];
					}
				}
				if(unitSt[i][27] < unitSt[i][28]) {
					unitSt[i][27] = unitSt[i][27] + (int)Math.ceil(unitSt[i][28] / 2.0);
					if(unitSt[i][28] < unitSt[i][27]) {
						unitSt[i][27] = unitSt[i][28];
					}
				}
			}
			
			// heals every wounded unit of the same side
			if(25000 < unitSt[i][21] && unitSt[i][21] < 26000) {
				for(int j=0;j<100;j++){
					if(unitSt[j][2] < unitSt[j][3] && unitSt[j][2] != 0
							&& (allyUnitFlag && unitSt[j][0] != 0 || !allyUnitFlag && unitSt[j][0] == 0)) {
						// Example: max HP 250 with code 25020 heals 250*20/100 = 50; the integer
						// division happens before Math.round.
						unitSt[j][2] = unitSt[j][2] + Math.round(unitSt[j][3] * (unitSt[i][21] % 1000) / 100);
						if(unitSt[j][3] < unitSt[j][2]) {
							unitSt[j][2] = unitSt[j][3];
						}
						updateUserUnitHp(j);
					}
				}
			}
			
			// heals the first wounded unit of the same side one cell ahead
			if(26000 < unitSt[i][21] && unitSt[i][21] < 27000) {
				for(int j=0;j<100;j++){
					if(unitSt[j][2] < unitSt[j][3] && unitSt[j][2] != 0
							&& (allyUnitFlag && unitSt[j][0] != 0 || !allyUnitFlag && unitSt[j][0] == 0)) {
						// Allies heal the unit at x + 1 and enemies the one at x - 1, in the same
						// row, stopping at the first match.
						if(!allyUnitFlag || unitSt[i][11] + 1 != unitSt[j][11]) {
							if(allyUnitFlag) {
								continue;
							}
							if(unitSt[i][11] - 1 != unitSt[j][11]) {
								continue;
							}
						}
						if(unitSt[i][12] == unitSt[j][12]) {
							unitSt[j][2] = unitSt[j][2] + Math.round(unitSt[j][3] * (unitSt[i][21] % 1000) / 100);
							if(unitSt[j][3] < unitSt[j][2]) {
								unitSt[j][2] = unitSt[j][3];
							}
							updateUserUnitHp(j);
							break;
						}
					}
				}
			}
			
			// heals wounded units of the same side on the four adjacent cells
			if(27000 < unitSt[i][21] && unitSt[i][21] < 28000) {
				for(int j=0;j<100;j++){
					if(unitSt[j][2] < unitSt[j][3] && i != j && unitSt[j][2] != 0
							&& (allyUnitFlag && unitSt[j][0] != 0 || !allyUnitFlag && unitSt[j][0] == 0)) {
						if((unitSt[i][11] + 1 != unitSt[j][11] || unitSt[i][12] != unitSt[j][12])
								&& (unitSt[i][11] - 1 != unitSt[j][11] || unitSt[i][12] != unitSt[j][12])
								&& (unitSt[i][11] != unitSt[j][11] || unitSt[i][12] - 1 != unitSt[j][12])
								&& (unitSt[i][11] != unitSt[j][11] || unitSt[i][12] + 1 != unitSt[j][12])) {
							continue;
						}
						unitSt[j][2] = unitSt[j][2] + Math.round(unitSt[j][3] * (unitSt[i][21] % 1000) / 100);
						if(unitSt[j][3] < unitSt[j][2]) {
							unitSt[j][2] = unitSt[j][3];
						}
						updateUserUnitHp(j);
					}
				}
			}
			
			// heals wounded units of the same side within a distance of 3 (28xxx) or 2 (29xxx)
			if(28000 < unitSt[i][21] && unitSt[i][21] < 30000) {
				int range = 28000 < unitSt[i][21] && unitSt[i][21] < 29000 ? 3 : 2;
				for(int j=0;j<100;j++){
					if(unitSt[j][2] < unitSt[j][3] && i != j && unitSt[j][2] != 0
							&& (allyUnitFlag && unitSt[j][0] != 0 || !allyUnitFlag && unitSt[j][0] == 0)) {
						// Distance is Manhattan: |dx| + |dy|.
						if(Math.abs(unitSt[i][11] - unitSt[j][11]) + Math.abs(unitSt[i][12] - unitSt[j][12]) <= range) {
							unitSt[j][2] = unitSt[j][2] + Math.round(unitSt[j][3] * (unitSt[i][21] % 1000) / 100);
							if(unitSt[j][3] < unitSt[j][2]) {
								unitSt[j][2] = unitSt[j][3];
							}
							updateUserUnitHp(j);
						}
					}
				}
			}
		}
	}

    /**
     * Per-cell results for the selected unit: above 0 allowed, 0 blocked, -1 out of reach or not
     * marked.
     */
    private int[][]     movePossibleList;
    private int[][]     attackPossibleList;

    /**
     * Frames currently attached from the start of cellFrame; cellFrameClose detaches this many.
     */
    private int         cellFrameNum;

    // 5:unitImg No
    // 11:マスのX座標
    // 12:マスのY座標
    // 13:残り行動回数

    //0：自軍ターン、1：敵軍ターン
    private int         turnSide;   // 0:1P, 1:2P

    TimerHandler      handlerUnitMove;

    // ***************************************************************************
    // FUNCTION:     getUnitStNo
    // DO :         UserのPositionからunitStのNoを出す
    // RETURN:      int
    // ***************************************************************************
    private int getUnitStNo( int us_x, int us_y )
    {
        int i;
        for( i = 0; i < 100; i++ )
        {
            // Empty rows are skipped so their zero coordinates do not match cell (0, 0).
            if( unitSt[i][1] == 0 ) continue;
            if( unitSt[i][11] == us_x
                    && unitSt[i][12] == us_y ) return i;
            
        }
        // -1 when no unit stands on the cell or the cell is off the board.
        return -1;
    }
    
 //移動キャンセルメソッド
    public void moveRewind() {
        // Undo without a redraw, only in mode 1001 with something to undo; onClick performs the
        // same steps itself for the rewind button.
        if( moveRewindUs >= 0 && battleMode == 1001 )
        {
            battleMode = 1016;
            unitSt[ moveRewindUs ][ 11 ] = moveRewindX;
            unitSt[ moveRewindUs ][ 12 ] = moveRewindY;
            unitSt[ moveRewindUs ][ 13 ] ++;
            moveRewindUs = -1;
            moveRewindX  = -1;
            moveRewindY  = -1;
            battleMode = 1001;
        }
        
    }
    
    /**
     * True when any of the four equipment columns 16 to 19 of row _US holds _ITEMID.
     */
    private boolean equipCehck( int _ITEMID, int _US )
    {
        int i;
        for( i = 16; i <= 19; i++ )
        {
            if( unitSt[_US][i] == _ITEMID )
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Draws a move frame on every reachable cell and an attack frame on cells that are only
     * attackable, appending from cellFrameNum, then shows the reduced controls without retire or
     * rewind.
     */
    private void movePossibleCellOpen()
    {
        int i;
        int j;
        int k = cellFrameNum;
        
        movePossibleListCreate( );
        attackPossibleListCreate( );
        
        for( i = 0; i < 15; i++ )
        {
            for( j = 0; j < 7; j++ )
            {
                if( movePossibleCheck( i, j ) == true )
                {
                    cellFrame.add( k,getBaseActivity().getResourceUtil().getSprite(
                            "battle/moveFrame.png" ));
                    cellFrame.get( k ).setPosition(
                            cellPosX( i ), cellPosY( j ) );
                    attachChild( cellFrame.get( k ) );
                    k++;
                }
                else if( attackPossibleCheck( i, j ) == true )
                {
                    cellFrame.add( k,getBaseActivity().getResourceUtil().getSprite(
                            "battle/attackFrame.png" ) );
                    cellFrame.get( k ).setPosition(
                            cellPosX( i ), cellPosY( j ) );
                    attachChild( cellFrame.get( k ) );
                    k++;
                }
            }
        }
        cellFrameNum = k;
        
        if( cellFrameMax < cellFrameNum )
        {
            cellFrameMax = cellFrameNum;
        }

        controlButtonClose( );
        controlButtonOpen( false, false );
    }
    
    /**
     * Handles the tapped cell during move choice: a reachable cell moves the unit; otherwise an
     * attackable one is attacked from the current cell, spending the action; anything else
     * cancels.
     */
    private void moveExe( int x, int y )
    {
        battleMode = 1012;
        cellFrameClose( );
        movePossibleListCreate( );
        
        if( movePossibleCheck( x, y ) == true )
        {
        	battleMode = 1013;
            unitMoveSet( x, y );
            battleMode = 1014;
        }
        else
        {
            attackPossibleListCreate( );
            if( attackPossibleCheck( x, y ) == true )
            {
                battleMode = 1023;
                unitActAfter();
                attackExe( x, y, true );
            }
            else
            {
                moveCancell( );
            }
        }

        
    }
    
    /**
     * Cancels the move choice with the cancel sound and returns to mode 1001 with the full
     * controls.
     */
    private void moveCancell( )
    {

        canceledSound.play();
        usNo = -1;
        controlButtonClose( );
        controlButtonOpen( true, true );
        battleMode = 1001;
    }
    
    /**
     * Off-board coordinates return false, so callers may pass neighbours of edge cells.
     */
    private boolean movePossibleCheck( int x, int y )
    {
        if( x < 0 ) return false;
        if( y < 0 ) return false;
        if( 15 <= x ) return false;
        if( 7 <= y ) return false;
        return ( movePossibleList[x][y] > 0 );
    }
    
    /**
     * Builds movePossibleList for usNo: a flood fill with budget move + 1, then occupied cells set
     * to 0, then columns blocked by a 90011 enemy during the ally turn, and last the unit's own
     * cell set to 1 so staying is allowed. Example: move 2 starts at 3, so cells one step away get
     * 2, two steps 1 and three steps 0.
     */
    private void movePossibleListCreate( )
    {
        int i;
        int j;
        int k;
        int usMp = tmpMoveCheck( unitSt[usNo][8] );
        int usX = unitSt[usNo][11];
        int usY = unitSt[usNo][12];
        
        for( i = 0; i < 15; i++ )
        {
            for( j = 0; j < 7; j++ )
            {
                movePossibleList[i][j] = -1;
            }
        }
        movePossibleListCheckLoop( usX, usY, usMp + 1 );
        
        for( i = 0; i < 15; i++ )
        {
            for( j = 0; j < 7; j++ )
            {
                if( movePossibleList[i][j] <= 0 ) continue;
                for( k = 0; k < 100; k++ )
                {
                    if( unitSt[k][1] == 0  ) continue;
                    if( unitSt[k][11] == i
                            && unitSt[k][12] == j )
                    {
                        movePossibleList[i][j] = 0;
                        break;
                    }
                }
            }
        }
        
        // 移動制限パーツあれば, 制限範囲エリアを0にする X>
        for( k = 0; k < 100; k++ )
        {
            // Example: such an enemy at x 9 zeroes columns 10 to 14.
            if( turnSide == 0 && unitSt[k][0] == 0 )
            {
                if( unitSt[k][21] == 90011 )
                {
                    for( i = unitSt[k][11] + 1; i < 15; i++ )
                    {
                        for( j = 0; j < 7; j++ )
                        {
                            movePossibleList[i][j] = 0;
                        }
                    }
                }
            }
        }

        movePossibleList[unitSt[usNo][11]][unitSt[usNo][12]] = 1;

    }
    
    /**
     * Depth-first fill: cell (i, j) gets the remaining budget k, and a neighbour is visited again
     * only when it would get a larger budget. Cells holding an opposing unit get 0 and stop the
     * spread, while same-side units can be passed through and are zeroed later as destinations.
     */
    private void movePossibleListCheckLoop( int i, int j, int k )
    {
        int k2;

        for( k2 = 0; k2 < 100; k2++ )
        {
            if( unitSt[k2][1] == 0 ) continue;
            if( unitSt[k2][11] == i
                    && unitSt[k2][12] == j )
            {
                if( ( unitSt[usNo][0] != 0 && unitSt[k2][0] == 0 )
                        ||( unitSt[usNo][0] == 0 && unitSt[k2][0] != 0 ) )
                {
                    k = 0;
                }
                break;
            }
        }
        movePossibleList[i][j] = k;
        if( k <= 0 ) return;

        if( j - 1 >= 0 ) 
            if( movePossibleList[i][j-1] < k )
                movePossibleListCheckLoop( i,       j - 1,  k - 1 );
        if( i + 1 < 15 ) 
            if( movePossibleList[i+1][j] < k )
                movePossibleListCheckLoop( i + 1,   j,      k - 1 );
        if( i - 1 >= 0 )
            if( movePossibleList[i-1][j] < k )
                movePossibleListCheckLoop( i - 1,   j,      k - 1 );
        if( j + 1 < 7 )
            if( movePossibleList[i][j+1] < k )
                movePossibleListCheckLoop( i,       j + 1,  k - 1 );
    }
    
    /**
     * Shows attack frames for the unit's current cell after a manual move; battleMode becomes 1021
     * if at least one frame was drawn, otherwise the selection ends and play returns to 1001.
     */
    private void attackPossibleCellOpen()
    {
        int i;
        int j;
        int k = unitSt[usNo][9];
        k = tmpRangeCheck( k );
        k = cellFrameNum;
        
        attackPossibleListCreate( );
        
        for( i = 0; i < 15; i++ )
        {
            for( j = 0; j < 7; j++ )
            {
                if( attackPossibleCheck( i, j ) == true )
                {
                    cellFrame.add( k, getBaseActivity().getResourceUtil().getSprite(
                            "battle/attackFrame.png" ) );
                    cellFrame.get( k ).setPosition(
                            cellPosX( i ), cellPosY( j ) );
                    attachChild( cellFrame.get( k ) );
                    k++;
                    battleMode = 1021;
                }
            }
        }
        cellFrameNum = k;
        
        if( cellFrameMax < cellFrameNum )
        {
            cellFrameMax = cellFrameNum;
        }
        
        if( battleMode != 1021 )
        {
            cellFrameClose( );
            usNo = -1;
            controlButtonClose( );
            controlButtonOpen( true, true );
            battleMode = 1001;
        }
    }
    
    private boolean attackPossibleCheck( int x, int y )
    {
        if( x < 0 ) return false;
        if( y < 0 ) return false;
        if( 15 <= x ) return false;
        if( 7 <= y ) return false;
        return ( attackPossibleList[x][y] > 0 );
    }
    
    /**
     * Marks cells within the unit's range by Manhattan distance, its own cell excluded. A normal
     * unit needs an opposing unit on the cell; an explosion code from 82001 to 82999 or a scope of
     * 2 or more marks every cell in range, so an empty cell can be chosen. A 90011 enemy then
     * blocks the columns to its right on the ally turn.
     */
    private void attackPossibleListCreate( )
    {
        int i;
        int j;
        int k;

        int usX = unitSt[usNo][11];
        int usY = unitSt[usNo][12];
        int usAR = unitSt[usNo][9];
        usAR = tmpRangeCheck( usAR );
        
        for( i = 0; i < 15; i++ )
        {
            for( j = 0; j < 7; j++ )
            {
                attackPossibleList[i][j] = -1;
            }
        }
        
        for( i = 0; i < 15; i++ )
        {
            for( j = 0; j < 7; j++ )
            {
                if( i == usX 
                        && j == usY ) continue;
                if( Math.abs( i - usX ) 
                        + Math.abs( j - usY ) 
                        > usAR ) continue;
                // 通常は敵のいるマスのみ攻撃可能
                if( ( 82000 >= unitSt[usNo][21] 
                        || unitSt[usNo][21] >= 83000 )
                        && unitSt[usNo][27] < 2 )
                {
                    for( k = 0; k < 100; k++ )
                    {
                        if( unitSt[k][1] == 0 ) continue;
                        if( unitSt[k][11] == i
                                && unitSt[k][12] == j )
                        {                   
                            if( unitSt[usNo][0] != 0 && unitSt[k][0] == 0
                                    || unitSt[usNo][0] == 0 && unitSt[k][0] != 0 )
                                attackPossibleList[i][j] = 1;
                            break;
                        }
                    }
                }
                else
                {
                    attackPossibleList[i][j] = 1;
                }
            }
        }
        
        // 攻撃制限パーツあれば, 射撃範囲エリアを0にする X>
        for( k = 0; k < 100; k++ )
        {
            if( turnSide == 0 && unitSt[k][0] == 0 )
            {
                if( unitSt[k][21] == 90011 )
                {
                    for( i = unitSt[k][11] + 1; i < 15; i++ )
                    {
                        for( j = 0; j < 7; j++ )
                        {
                            attackPossibleList[i][j] = 0;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Detaches the frames but keeps them in cellFrame; quickResourceReset or destroy disposes
     * them.
     */
    private void cellFrameClose()
    {
        int i = 0;
        for( i = 0; i < cellFrameNum; i++ )
        {
            cellFrame.get( i ).detachSelf();
        }
        cellFrameNum = 0;
    }

    /**
     * Effective move: the acting side gains code % 1000 for each 23xxx unit on its side and loses
     * it for each 63xxx unit on the other side, with a minimum of 1. Example: move 3 with one ally
     * 23002 and one enemy 63001 on the ally turn gives 3 + 2 - 1 = 4.
     */
    private int tmpMoveCheck( int mp )
    {
        int k;
        
        // +補正
        for( k = 0; k < 100; k++ )
        {
            if( 23000 < unitSt[k][21] && unitSt[k][21] < 24000 )
            {
                if( turnSide == 0 && unitSt[k][0] != 0 
                        || turnSide == 1 && unitSt[k][0] == 0 )
                    mp += unitSt[k][21] % 1000;
            }
            if( 63000 < unitSt[k][21] && unitSt[k][21] < 64000 )
            {
                if( turnSide == 0 && unitSt[k][0] == 0 
                        || turnSide == 1 && unitSt[k][0] != 0 )
                    mp -= unitSt[k][21] % 1000;
            }
        }

        if( mp < 1 ) mp = 1;

        return mp;
    }
    
    /**
     * The same rule for range, with 24xxx bonuses and 64xxx penalties.
     */
    private int tmpRangeCheck( int ar )
    {
        int k;

        // +補正
        for( k = 0; k < 100; k++ )
        {
            if( 24000 < unitSt[k][21] && unitSt[k][21] < 25000 )
            {
                if( turnSide == 0 && unitSt[k][0] != 0 
                        || turnSide == 1 && unitSt[k][0] == 0 )
                    ar += unitSt[k][21] % 1000;
            }
            if( 64000 < unitSt[k][21] && unitSt[k][21] < 65000 )
            {
                if( turnSide == 0 && unitSt[k][0] == 0 
                        || turnSide == 1 && unitSt[k][0] != 0 )
                    ar -= unitSt[k][21] % 1000;
            }
        }

        if( ar < 1 ) ar = 1;

        return ar;
        
    }
 
    /**
     * Moves usNo to (nX, nY): records the rewind point on the ally turn, updates the cell at once,
     * animates the sprite over 0.3 s (divided by battleSpeed from speed 2), then in the timer
     * spends the action and decides the next step.
     */
    private void unitMoveSet( int nX, int nY )
    {
        int i;
        int j;

        float moveTime = 0.3f;
        if( 2 <= battleSpeed ) moveTime = 0.3f / battleSpeed;

        // 移動前状態を保存
        if( turnSide == 0 )
        {
            moveRewindUs = usNo;
            moveRewindX  = unitSt[ usNo ][ 11 ];
            moveRewindY  = unitSt[ usNo ][ 12 ];
        }

        i = unitSt[usNo][11];
        j = unitSt[usNo][12];

        unitSt[usNo][11] = nX;
        unitSt[usNo][12] = nY;
        unitImg.get( unitSt[usNo][5] ).registerEntityModifier(
                new MoveModifier(
                        moveTime,
                        cellPosX( i ),
                        cellPosX( unitSt[ usNo ][ 11 ] ),
                        cellPosY( j ),
                        cellPosY( unitSt[ usNo ][ 12 ] ) )
                        );

        cellSelected.setPosition(cellPosX(unitSt[usNo][11]),
                cellPosY(unitSt[usNo][12]));

        handlerUnitMove = new TimerHandler( moveTime, new ITimerCallback()
        {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler)
            {
                if( turnSide == 0 ) battleMode = 1015;
                else                battleMode = 2003;

                unitImgClose();
                unitImgOpen();
                unitActAfter();

                // Range after modifiers is taken from the new cell, after the move.
                int AR = tmpRangeCheck( unitSt[ usNo ][ 9 ] );

                
                // 自動戦闘
                if( turnSide == 0 )
                {
                    // Auto ally: attack the chosen target if it is now in range; units with 82100
                    // or 82007 fire at the cell ahead (x + 1) instead; otherwise this unit is done
                    // and the loop picks the next.
                    if( autoBattleFlg == true )
                    {
                        battleMode = 1022;
                        if( Math.abs( unitSt[targetUs][11] - unitSt[usNo][11] 
                               ) + Math.abs( unitSt[targetUs][12] - unitSt[usNo][12] 
                               ) <= AR )
                            attackExe( unitSt[targetUs][11], unitSt[targetUs][12], true );
                        else if ( (unitSt[usNo][21] == 82100
                                || unitSt[usNo][21] == 82007)
                                && unitSt[usNo][11] < 14 )
                            attackExe( unitSt[usNo][11]+1, unitSt[usNo][12], true );
                        else
                        {
                            battleMode = 1001;
                            autoActionLoop( true );
                        }
                    }
                    else
                    {
                        // Manual ally: show the attack cells; the player picks a target or taps
                        // away.
                        attackPossibleCellOpen();
                    }
                }
                // 敵ターン自動戦闘
                else
                {
                    // Enemy: the same choice facing the other way, with x - 1 as the cell ahead.
                    battleMode = 2004;
                    if( Math.abs( unitSt[targetUs][11] - unitSt[usNo][11] 
                               ) + Math.abs( unitSt[targetUs][12] - unitSt[usNo][12] 
                               ) <= AR )
                            attackExe( unitSt[targetUs][11], unitSt[targetUs][12], true );
                    else if ( ( unitSt[usNo][21] == 82100
                            || unitSt[usNo][21] == 82007)
                            && turnSide == 1
                            && unitSt[usNo][11] > 0 )
                        attackExe( unitSt[usNo][11]-1, unitSt[usNo][12], true );
                    else
                    {
                        battleMode = 2002;
                        autoActionLoop( false );
                    }
                        
                }
            }
        });
        registerUpdateHandler(handlerUnitMove);
    }
    
    /**
     * Spends one action; a unit with none left is drawn at half alpha until the next redraw, where
     * unitImgOpen uses 0.4.
     */
    private void unitActAfter()
    {
        unitSt[usNo][13]--;
        
        if ( unitSt[usNo][13] <= 0 )
        {
            unitImg.get( unitSt[usNo][5] ).setAlpha( 0.5f );
        }

    }

	/**
	 * itemListNum counts drop icons now shown and itemListMax the most ever, for disposal. seNum
	 * counts effect sprites of the current attack, damageTextNum its damage texts, and getExp
	 * collects battle experience, which condSave stores.
	 */
	private int itemListNum, itemListMax, seNum, damageTextNum, getExp;
	/**
	 * True until the first target of an attack is resolved; the 10xxx HP cost applies only then.
	 */
	private boolean firstDamage;
	TimerHandler handlerBattleEffect1, handlerBattleEffect2, handlerBattleEffect3, handlerItemDrop;
	//自動音関係
	//効果音関係
	private void attackExe(int targetX, int targetY, boolean first){
		if(targetX>=0 && targetX<15 && targetY>=0 && targetY<7) {
		if(first==true){
			firstDamage=true;
		}
		// The first ally attack moves the tutorial to stage 2; attackAfterProcess shows the next
		// hint at that stage.
		if(userEtc5<2 && turnSide==0){
			userEtc5=2;
		}
		// attackPlus is the low three digits of the acting unit's status code, the strength of
		// most skills below.
		int attackPlus=unitSt[usNo][21]%1000;
		int effectId=unitSt[usNo][14];
		int targetNo=getUnitStNo(targetX, targetY);
		int damageOld=0;
		// Only a living unit of the opposing side takes damage; an empty or friendly cell still
		// gets the effect animation.
		if(targetNo>=0 && unitSt[targetNo][2]!=0 && ((turnSide==0 && unitSt[targetNo][0]==0) || (turnSide==1 && unitSt[targetNo][0]!=0))){
			// Base damage is attack minus defence, kept as a float so the percentage steps below
			// keep fractions. Example: 300 against 100 is 200.
			float damage=unitSt[usNo][6]-unitSt[targetNo][7];
			if(unitSt[usNo][21]==20000 || unitSt[usNo][21]==20001){//必殺系スキルは防御無視
				damage=unitSt[usNo][6];
			}
			//------------------------相性関係------------------------
			if((unitSt[usNo][10]==1 && unitSt[targetNo][10]==3) || (unitSt[usNo][10]==2 && unitSt[targetNo][10]==1) || (unitSt[usNo][10]==3 && unitSt[targetNo][10]==2)
					|| (unitSt[usNo][10]==4 && unitSt[targetNo][10]==5) || (unitSt[usNo][10]==5 && unitSt[targetNo][10]==6) || (unitSt[usNo][10]==6 && unitSt[targetNo][10]==4)){
				// Attribute cycles: 1 beats 3, 3 beats 2, 2 beats 1, and 4 beats 5, 5 beats 6, 6
				// beats 4. Advantage gives 150 percent (200 becomes 300), and an 18xxx code adds
				// code % 1000 percent on top.
				damage=damage*150/100;
				if(18000<unitSt[usNo][21] && unitSt[usNo][21]<19000){//属性特攻
					damage=damage*(unitSt[usNo][21]%1000 + 100)/100;
				}
			}
			// The reverse pairs halve the damage.
			if((unitSt[usNo][10]==1 && unitSt[targetNo][10]==2) || (unitSt[usNo][10]==2 && unitSt[targetNo][10]==3) || (unitSt[usNo][10]==3 && unitSt[targetNo][10]==1)
					|| (unitSt[usNo][10]==4 && unitSt[targetNo][10]==6) || (unitSt[usNo][10]==5 && unitSt[targetNo][10]==4) || (unitSt[usNo][10]==6 && unitSt[targetNo][10]==5)){
				damage=damage*50/100;
			}			
			//------------------------能力発動------------------------
			if(9000<unitSt[usNo][21] && unitSt[usNo][21]<12000){//会心
				// 9001 to 11999 adds attackPlus percent.
				damage=damage*(100 + attackPlus)/100;
			}
			// 9001 to 9999 also sets the acting unit's own HP to 1.
			if(9000<unitSt[usNo][21] && unitSt[usNo][21]<10000){//即死
				unitSt[usNo][2]=1;
			}
			// 10xxx costs the acting unit a tenth of its max HP, not below 1, on the first target
			// only.
			if(10000<unitSt[usNo][21] && unitSt[usNo][21]<11000 && firstDamage==true){//先制
				unitSt[usNo][2]-=Math.round(unitSt[usNo][3]/10);
				if(unitSt[usNo][2]<1){
					unitSt[usNo][2]=1;
				}
			}
			// 12xxx scales with the acting unit's missing HP, 13xxx with its remaining HP, 14xxx
			// with the target's missing HP. Example for 12050 at 40 of 100 HP with damage 200: 200
			// + 50*200*60/100/100 = 260.
			if(12000<unitSt[usNo][21] && unitSt[usNo][21]<13000 && unitSt[usNo][3]!=0){//反骨
				damage=damage + attackPlus*damage*(unitSt[usNo][3]-unitSt[usNo][2])/unitSt[usNo][3]/100;
			}
			if(13000<unitSt[usNo][21] && unitSt[usNo][21]<14000 && unitSt[usNo][3]!=0){//背水
				damage=damage + attackPlus*damage*unitSt[usNo][2]/unitSt[usNo][3]/100;
			}
			if(14000<unitSt[usNo][21] && unitSt[usNo][21]<15000 && unitSt[targetNo][3]!=0){//不屈
				damage=damage + attackPlus*damage*(unitSt[targetNo][3]-unitSt[targetNo][2])/unitSt[targetNo][3]/100;
			}
			// 16001 to 16099: code % 100 percent per living unit of the acting side, itself
			// included. Example: 16005 with 4 such units adds 20 percent.
			if(16000<unitSt[usNo][21] && unitSt[usNo][21]<16100){//連入
				attackPlus=unitSt[usNo][21]%100;
				int attackSt=0;
				for(int n=0; n<100; n++){
					if(unitSt[n][2]!=0 && ((turnSide==0 && unitSt[n][0]!=0) || (turnSide==1 && unitSt[n][0]==0))){
						attackSt+=attackPlus;
					}
				}
					damage=damage + attackSt*damage/100;
			}
			// 17xxx adds code % 1000 percent; attackAfterProcess clears this code after the
			// attack, so it works once.
			if(17000<unitSt[usNo][21] && unitSt[usNo][21]<18000){//全体強化
				damage=damage*(attackPlus + 100)/100;
			}	
			// 71901 to 71999 on the acting side: their code % 100 values add up into one percent
			// bonus.
			int allTeammateNum=0;
			for(int n=0; n<100; n++){
				if(71900<unitSt[n][21] && unitSt[n][21]<72000 && ((turnSide==0 && unitSt[n][0]!=0) || (turnSide==1 && unitSt[n][0]==0))){
					allTeammateNum+=unitSt[n][21]%100;
				}
			}		
			damage=damage+allTeammateNum*damage/100;	
			//戦友
			for(int n=0; n<100; n++){
				if(n!=usNo && 71000<unitSt[n][21] && unitSt[n][21]<71900 && ((turnSide==0 && unitSt[n][0]!=0) || (turnSide==1 && unitSt[n][0]==0))){
					// 71001 to 71899 packs range and bonus: 71203 gives bonus 3 and range (71203 -
					// 3 - 71000) / 100 = 2; it applies when the acting unit is within that
					// distance of the buffing unit.
					int buffAP=unitSt[n][21]%100;
					int buffRange=(unitSt[n][21]-buffAP-71000)/100;
					if(Math.abs(unitSt[n][11]-unitSt[usNo][11])+Math.abs(unitSt[n][12]-unitSt[usNo][12])<=buffRange){
						damage=damage*(buffAP + 100)/100;
					}
				}
			}
			for(int n=0; n<100; n++){
				if(72000<unitSt[n][21] && unitSt[n][21]<73000 && ((turnSide==0 && unitSt[n][0]!=0) || (turnSide==1 && unitSt[n][0]==0))){
					// 72xxx boosts a unit standing right in front of it: one column higher on the
					// ally turn, one lower on the enemy turn.
					if((turnSide==0 && unitSt[n][11]+1==unitSt[usNo][11] && unitSt[n][12]==unitSt[usNo][12])
					|| (turnSide==1 && unitSt[n][11]-1==unitSt[usNo][11] && unitSt[n][12]==unitSt[usNo][12])){
						damage=damage*(unitSt[n][21]%1000 + 100)/100;
					}
				}
			}
			// 8801 to 8899 adds code % 100 percent of the target's current HP; 8901 to 8999 uses
			// its max HP.
			if(8800<unitSt[usNo][21] && unitSt[usNo][21]<8900){//吸血		
				damage=damage + unitSt[usNo][21]%100*unitSt[targetNo][2]/100;
			}else if(8900<unitSt[usNo][21] && unitSt[usNo][21]<9000){//虐殺
				damage=damage + unitSt[usNo][21]%100*unitSt[targetNo][3]/100;
			}
			//------------------------防御能力------------------------
			if(unitSt[usNo][21]!=20001){//禁弾以外が対象
			for(int n=0; n<100; n++){
				// Each 70901 to 70999 unit on the defending side cuts damage by code % 100
				// percent, not below 1.
				if(70900<unitSt[n][21] && unitSt[n][21]<71000 && ((turnSide==0 &&  unitSt[n][0]==0) || (turnSide==1 && unitSt[n][0]!=0))){//全軍防御銀
					damage=damage*(100-unitSt[n][21]%100)/100;
					if(damage<1){
						damage=1;
					}
				}				
			}
			for(int n=0; n<100; n++){
				if(n!=targetNo && 70000<unitSt[n][21] && unitSt[n][21]<70900 && ((turnSide==0 && unitSt[n][0]==0) || (turnSide==1 && unitSt[n][0]!=0))){
					int defenseMinus=unitSt[n][21]%100;
					// 70001 to 70899 uses the same packing as 71xxx, centred on the target, and
					// counts any other defender within range.
					int defenseRange=(unitSt[n][21]-defenseMinus-70000)/100;
					if(Math.abs(unitSt[n][11]-unitSt[targetNo][11])+Math.abs(unitSt[n][12]-unitSt[targetNo][12])<=defenseRange){//防御ステータス弱化の処理
						damage=damage*(100-defenseMinus)/100;
						if(damage<1){
							damage=1;
						}
					}
				}
			}
			if(31000<unitSt[targetNo][21] && unitSt[targetNo][21]<32000){//鋼鉄の構え
				damage=damage*(100 - unitSt[targetNo][21]%1000)/100;
			}
			// 34xxx on the target: code % 100 percent less per other living defender; this may
			// reach 0 here, but the final clamp raises it to 1.
			if(34000<unitSt[targetNo][21] && unitSt[targetNo][21]<35000){//自軍防御金
				int teamStNum=0;
				for(int n=0; n<100; n++){
					if(unitSt[n][2]!=0 && n!=targetNo && ((turnSide==0 && unitSt[n][0]==0) || (turnSide==1 && unitSt[n][0]!=0))){
						teamStNum+=unitSt[targetNo][21]%100;
					}
				}
				damage=damage*(100 - teamStNum)/100;
				if(damage<0){
					damage=0;
				}
			}
			// 90010 brings the hit down to the final minimum of 1 and clears itself.
			if(unitSt[targetNo][21]==90010){//明鏡止水
				damage=0;
				unitSt[targetNo][21]=0;
			}
			}
			// 15xxx: a code % 1000 percent chance of 999999 damage; this and the clamps below also
			// run for 20001.
			if(15000<unitSt[usNo][21] && unitSt[usNo][21]<16000){//絶対死滅
				if(rnd.nextInt(100)<unitSt[usNo][21]%1000){
					damage=999999;
				}
			}
			//---------------------------------------------------------
			if(999999<damage){//ダメージ修正
				damage=999999;
			}
			if(damage<1){
				damage=1;//ダメージ1未満にならない
			}
			// damageOld keeps the HP before the hit so the drain and heal skills use the HP
			// actually lost, not the overkill.
			damageOld=unitSt[targetNo][2];
			unitSt[targetNo][2]=unitSt[targetNo][2]-Math.round(damage);
			// Column 15 records this hit for the shake, the number and the death checks in the
			// timers.
			unitSt[targetNo][15]=Math.round(damage);
			unitSt[targetNo][29]=1;//戦闘後表示変化ON
			if(unitSt[targetNo][2]<=0){
				unitSt[targetNo][2]=0;
				//撃破時能力--------------------------------------------------------
				if(19000<unitSt[usNo][21] && unitSt[usNo][21]<19100){//同種討伐
					unitSt[usNo][6]=unitSt[usNo][6] + Math.round(unitSt[usNo][23]*(unitSt[usNo][21]%100)/100);
					if(99999<unitSt[usNo][6]){
						unitSt[usNo][6]=99999;
					}
				}
				if(unitSt[usNo][21]!=20001){//禁弾以外が対象
					// 19101 to 19199 and 19201 to 19299 belong to the defeated unit's side: its
					// remaining units gain attack, and for 192xx defence too, when one of them
					// falls.
					for(int n=0; n<100; n++){
						if(((turnSide==0 && unitSt[n][0]==0) || (turnSide==1 && unitSt[n][0]!=0)) && 19100<unitSt[n][21] && unitSt[n][21]<19200){//連奮
							unitSt[n][6]=unitSt[n][6] + Math.round(unitSt[n][23]*(unitSt[n][21]%100)/100);
							if(99999<unitSt[n][6]){
								unitSt[n][6]=99999;
							}
						}
					}
					for(int n=0; n<100; n++){
						if(((turnSide==0 && unitSt[n][0]==0) || (turnSide==1 && unitSt[n][0]!=0)) && 19200<unitSt[n][21] && unitSt[n][21]<19300){//拡奮
							unitSt[n][6]=unitSt[n][6] + Math.round(unitSt[n][23]*(unitSt[n][21]%100)/100);
							unitSt[n][7]=unitSt[n][7] + Math.round(unitSt[n][24]*(unitSt[n][21]%100)/100);
							if(99999<unitSt[n][6]){
								unitSt[n][6]=99999;
							}
							if(99999<unitSt[n][7]){
								unitSt[n][7]=99999;
							}
						}
					}
				}
				//---------------------------------------------------------------
			}
			updateUserUnitHp(targetNo);//ステータスHP更新
			// 22xxx on the target drains code % 1000 percent of the HP it lost from the acting
			// unit, not below 1.
			if(unitSt[usNo][21]!=20001 && 22000<unitSt[targetNo][21] && unitSt[targetNo][21]<23000){//吸魂能力（禁弾以外が対象）
				unitSt[usNo][2]=unitSt[usNo][2] - Math.round((damageOld-unitSt[targetNo][2])*(unitSt[targetNo][21]%1000)/100);
				if(unitSt[usNo][2]<1){
					unitSt[usNo][2]=1;
				}
				updateUserUnitHp(usNo);
			}
			//能力弱体化--------------------------------------------------------
			if(32000<unitSt[usNo][21] && unitSt[usNo][21]<34000){//活血能力
				unitSt[usNo][2]=unitSt[usNo][2] + Math.round((damageOld-unitSt[targetNo][2])*attackPlus/100);
				if(unitSt[usNo][21]<33000){
					if(unitSt[usNo][3]<unitSt[usNo][2]){
						unitSt[usNo][2]=unitSt[usNo][3];
					}
				}else{//上限なし回復能力
					if(99999<unitSt[usNo][2]){
						unitSt[usNo][2]=99999;
					}
				}
				updateUserUnitHp(usNo);
			}else if(unitSt[usNo][21]==90006){//禁弾時の吸引
				if(unitSt[targetNo][21]<5000000){
				unitSt[targetNo][21]=unitSt[targetNo][21] + 3000000;
				}
				if(2<=unitSt[targetNo][13]){//移動型・移動阻止型
					unitSt[targetNo][13]=1;
				}
			}else if(51000<unitSt[usNo][21] && unitSt[usNo][21]<52000){//減衰弾
				// Status 90008 on the target turns each debuff below into a buff.
				if(unitSt[targetNo][21]==90008){//悪鬼
					unitSt[targetNo][6]=Math.round(unitSt[targetNo][6]*(attackPlus + 100)/100);
					if(99999<unitSt[targetNo][6]){
						unitSt[targetNo][6]=99999;
					}
				}else{
					unitSt[targetNo][6]=Math.round(unitSt[targetNo][6]*(100 - attackPlus)/100);
					// On the ally turn a lowered enemy attack stops at half its base; on the enemy
					// turn an ally's attack can go down to 0.
					if(turnSide==0){
						int baseAtkLim=Math.round(unitSt[targetNo][23]/2);//元の攻撃の5割以下にならない
						if(unitSt[targetNo][6]<baseAtkLim){
							unitSt[targetNo][6]=baseAtkLim;
						}
					}else{
						if(unitSt[targetNo][6]<0){
							unitSt[targetNo][6]=0;
						}
					}
				}
				}else if((52000<unitSt[usNo][21] && unitSt[usNo][21]<53000) || unitSt[usNo][21]==90002){//防減弾
					if(unitSt[usNo][21]==90002){
						attackPlus=100;
					}
					if(unitSt[targetNo][21]==90008){//悪鬼
						if(100<attackPlus){
							attackPlus=100;
						}
						unitSt[targetNo][7]=Math.round(unitSt[targetNo][7]*(attackPlus + 100)/100);
						if(99999<unitSt[targetNo][7]){
							unitSt[targetNo][7]=99999;
						}
					}else{
						// attackPlus 200 wipes current and base defence; 90002 uses 100, which
						// also brings defence to 0 but leaves the base.
						if(attackPlus==200){
							unitSt[targetNo][7]=0;
							unitSt[targetNo][24]=0;
						}else{
							unitSt[targetNo][7]=Math.round(unitSt[targetNo][7]*(100 - attackPlus)/100);
							if(unitSt[targetNo][7]<0){
								unitSt[targetNo][7]=0;
							}
						}
					}
				}else if(53000<unitSt[usNo][21] && unitSt[usNo][21]<54000){//移動力弾
					// 53100 uses a fixed 2; move stays within 1 to 9.
					if(unitSt[usNo][21]==53100){//文2専用
						attackPlus=2;
					}
					if(unitSt[targetNo][21]==90008){//悪鬼
						unitSt[targetNo][8]=unitSt[targetNo][8] + attackPlus;
						if(9<unitSt[targetNo][8]){
							unitSt[targetNo][8]=9;
						}
					}else{
						unitSt[targetNo][8]=unitSt[targetNo][8] - attackPlus;
						if(unitSt[targetNo][8]<1){
							unitSt[targetNo][8]=1;
						}
					}
				}else if(54000<unitSt[usNo][21] && unitSt[usNo][21]<54100){
					int jyakuAP=unitSt[usNo][21]%100;
					if(unitSt[targetNo][21]==90008){//悪鬼
						unitSt[targetNo][9]=unitSt[targetNo][9] + jyakuAP;
						if(9<unitSt[targetNo][9]){
							unitSt[targetNo][9]=9;
						}
					}else{
						unitSt[targetNo][9]=unitSt[targetNo][9] - jyakuAP;
						if(unitSt[targetNo][9]<1){
							unitSt[targetNo][9]=1;
						}
					}
				}else if(54100<unitSt[usNo][21] && unitSt[usNo][21]<54200){//防御・移動力同時弾
					int jyakuDP=unitSt[usNo][21]%100;
					if(unitSt[targetNo][21]==90008){//悪鬼
						unitSt[targetNo][8]=unitSt[targetNo][8] + jyakuDP;
						unitSt[targetNo][9]=unitSt[targetNo][9] + jyakuDP;
						if(9<unitSt[targetNo][8]){
							unitSt[targetNo][8]=9;
						}
						if(9<unitSt[targetNo][9]){
							unitSt[targetNo][9]=9;
						}
					}else{
						unitSt[targetNo][8]=unitSt[targetNo][8] - jyakuDP;
						unitSt[targetNo][9]=unitSt[targetNo][9] - jyakuDP;
						if(unitSt[targetNo][8]<1){
							unitSt[targetNo][8]=1;
						}
						if(unitSt[targetNo][9]<1){
							unitSt[targetNo][9]=1;
						}
					}
				}else if(55000<unitSt[usNo][21] && unitSt[usNo][21]<56000){//魔弾
					if(unitSt[usNo][21]==55100){//文2専用
						attackPlus=1;
					}
					if(unitSt[targetNo][21]==90008){//悪鬼
						unitSt[targetNo][27]=unitSt[targetNo][27] + attackPlus;
						if(9<unitSt[targetNo][27]){
							unitSt[targetNo][27]=9;
						}
					}else{
						unitSt[targetNo][27]=unitSt[targetNo][27] - attackPlus;
						if(unitSt[targetNo][27]<1){
							unitSt[targetNo][27]=1;
						}
					}
				}else if(59100<unitSt[usNo][21] && unitSt[usNo][21]<59200){//屈喪弾
					// 59101 to 59199 sets the target's attribute to code % 10.
					unitSt[targetNo][10]=unitSt[usNo][21]%10;//属性変更
				}
			//攻撃対象の移動--------------------------------------------------------
			if(unitSt[usNo][21]==90001 || unitSt[usNo][21]==90002){//影・走
				int attackMovePosX;// 敵の反対の論理座標に移動させるため
				if(unitSt[usNo][0]!=0){//味方
					attackMovePosX=unitSt[usNo][11]+1;
				}else{//敵
					attackMovePosX=unitSt[usNo][11]-1;
				}
				int attackMovePosY=unitSt[usNo][12];
				//移動できる場所を探す
				if(unitSt[targetNo][11]!=attackMovePosX || unitSt[targetNo][12]!=attackMovePosY){
					int saveX=unitSt[usNo][11];
					int saveY=unitSt[usNo][12];
					boolean moveExist=false;
					for(int moveRange=1; moveRange<=10; moveRange++){
						if(unitSt[usNo][0]!=0){//味方、後ろから前に検索
							for(int tempX1=saveX+moveRange; saveX-moveRange<tempX1; tempX1--){
								if(tempX1>=0 && tempX1<15){
									for(int tempY1=saveY-moveRange; tempY1<=saveY+moveRange; tempY1++){
										if(tempY1>=0 && tempY1<7 && Math.abs(saveX-tempX1)+Math.abs(saveY-tempY1)==moveRange && unitExistCheck(tempX1, tempY1)==false){
											unitSt[targetNo][11]=tempX1;
											unitSt[targetNo][12]=tempY1;
											moveExist=true;
										}
										if(moveExist==true){
											break;
										}				
									}
								}
								if(moveExist==true){
									break;
								}
							}
						}else{//敵、前から後ろに検索
							for(int tempX1=saveX-moveRange; tempX1<saveX+moveRange; tempX1++){
								if(tempX1>=0 && tempX1<15){
									for(int tempY1=saveY-moveRange; tempY1<=saveY+moveRange; tempY1++){
										if(tempY1>=0 && tempY1<7 && Math.abs(saveX-tempX1)+Math.abs(saveY-tempY1)==moveRange && unitExistCheck(tempX1, tempY1)==false){
											unitSt[targetNo][11]=tempX1;
											unitSt[targetNo][12]=tempY1;
											moveExist=true;
										}
										if(moveExist==true){
											break;
										}				
									}
								}
								if(moveExist==true){
									break;
								}
							}		
						}
						if(moveExist==true){
							break;
						}
					}
				}
			}else if(unitSt[usNo][21]==90003){//浮遊
				// Ally 90003 throws the target 3 to 6 columns right, at most to 14, then walks
				// left from there, trying up to 10 rows per column, starting from the target's row
				// and then random rows within 3 of it.
				if(unitSt[usNo][0]!=0){//味方
					int rndX, rndY;
					rndX=unitSt[targetNo][11]+3+rnd.nextInt(4);
					if(14<=rndX){
						rndX=14;
					}
					rndY=unitSt[targetNo][12];
					boolean exit=false, checkOK;
					for(int tempX=rndX; tempX>=0; tempX--){
						for(int n=0; n<10; n++){						
						checkOK=true;
						for(int n2=0; n2<100; n2++){
							if(unitSt[n2][1]!=0 && unitSt[n2][11]==tempX && unitSt[n2][12]==rndY){
								checkOK=false;
								break;
							}
						}
						if(checkOK==true){
							unitSt[targetNo][11]=tempX;
							unitSt[targetNo][12]=rndY;
							exit=true;
							break;
						}
						rndY=unitSt[targetNo][12]+(rnd.nextInt(7)-3);
						if(rndY<0){
							rndY=0;
						}
						if(7<=rndY){
							rndY=6;
						}
						}
						if(exit==true){
							break;
						}
					}
				}else{//敵
					// Enemy 90003 puts the target on the lowest free x in the acting unit's row.
					for(int tempX=0; tempX<15; tempX++){
						boolean checkOK=true;
						for(int n=0; n<100; n++){
							if(unitSt[n][1]!=0 && unitSt[n][11]==tempX && unitSt[n][12]==unitSt[usNo][12]){
								checkOK=false;
								break;
							}
						}
						if(checkOK==true){
							unitSt[targetNo][11]=tempX;
							unitSt[targetNo][12]=unitSt[usNo][12];
							break;
						}
					}
				}
			}
			else if(60000<unitSt[usNo][21] && unitSt[usNo][21]<60100){//撃破飛翔
				// 60001 to 60099 pushes the target right by code % 100 columns, at most to 14,
				// then steps it left past occupied cells, up to 10 passes.
				unitSt[targetNo][11]=unitSt[targetNo][11]+unitSt[usNo][21]%100;
				if(14<=unitSt[targetNo][11]){
					unitSt[targetNo][11]=14;
				}
				for(int n=0; n<10; n++){
					for(int n2=0; n2<100; n2++){
						if(n2!=targetNo && unitSt[n2][1]!=0 && unitSt[targetNo][11]==unitSt[n2][11] && unitSt[targetNo][12]==unitSt[n2][12]){
							unitSt[targetNo][11]=unitSt[targetNo][11]-1;
						}
					}
				}
			}else if(unitSt[usNo][21]==90099 && unitSt[targetNo][20]!=0){
				unitSt[usNo][20]=unitSt[targetNo][20];//能力の書き換え・性格のみ
				unitSt[usNo][21]=unitSt[targetNo][21];//能力の書き換え・攻略時のみ
			}
			//-------------------------------------------------------------
			firstDamage=false;//一回目だけ入る内容の変数			
		}
		int sx=cellPosX(targetX);
		int sy=cellPosY(targetY);		
		float duration=0f;
		// effectId2 is the effect family: 201 to 299, 301 to 399, 401 to 499 and 501 to 599 pick
		// frame counts and timing; a few ids have their own branches checked first.
		final int effectId2=effectId%1000;
		//スキルエフェクト表示
		if(effectId==9301){//味方全体強化
			duration=1.2f/battleSpeed;		
			final long[] frame= {40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed,40/battleSpeed, 
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed};
			// Sounds play on the first hit only, so splash hits are silent.
			if(first==true){
				statusUpSound.play();
			}
			// The sheet is cut into 5 by 3 tiles, giving frames 0 to 14; this effect loops while
			// most play once.
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 3));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 14, true);
		}else if(401==(effectId)||402==(effectId)){//魔法
			duration=0.5f/battleSpeed;		
			final long[] frame= {25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed,25/battleSpeed, 
					25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 
					25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed,
					25/battleSpeed, 25/battleSpeed, 25/battleSpeed, 25/battleSpeed};
			if(first==true){
				if(401==(effectId)){
					skillSound27.play();
				}else if(402==(effectId)) {
					skillSound39.play();
				}
			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 4));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 19, false);
		}else if(1405==(effectId)|| 2403==(effectId)||3406==(effectId) || 4405==(effectId)|| 5406==(effectId)|| 6407==(effectId)||6409==(effectId)){

			duration=0.8f/battleSpeed;		
			final long[] frame= {40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed,40/battleSpeed, 
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed};
			if(first==true){
					skillSound15.play();
			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 3));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 14, true);
		}else if(200<effectId2&&effectId2<300){//飛び道具・接触
			duration=0.5f/battleSpeed;		
			final long[] frame= {50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed,50/battleSpeed, 
					50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed};
			if(first==true){
				if(effectId==201){
					skillSound18.play();
				}else if(effectId==202){
					skillSound18.play();
				}else if(effectId==203){
					skillSound18.play();
				}else if(effectId==204){
					skillSound27.play();
				}else if(effectId==205) {
					skillSound27.play();
				}else if(effectId==206) {
					skillSound27.play();
				}else if(effectId==207) {
					skillSoundMart1.play();
				}else if(effectId==1201) {
					skillSoundMart1.play();
				}else if(effectId==1202) {
					skillSound29.play();
				}else if(effectId==3201) {
					skillSound18.play();
				}else if(effectId==3202) {
					skillSoundMart1.play();
				}else if(effectId==4201) {
					skillSound15.play();
				}else if(effectId==4202) {
					skillSound15.play();
				}else if(effectId==5201) {
					skillSound14.play();
				}else if(effectId==6201) {
					skillSound27.play();
				}else if(effectId==6202) {
					skillSound18.play();
				}else if(effectId==6203) {
					skillSound15.play();
				}
			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 2));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 9, false);
		}else if(300<effectId2&&effectId2<400){//弾
			duration=0.75f/battleSpeed;		
			final long[] frame= {50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed,50/battleSpeed, 
					50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 
					50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed};
			if(first==true){
				if(effectId==301){
					skillSound16.play();
				}else if(effectId==302){
					skillSound27.play();
				}else if(effectId==303) {
					skillSound27.play();
				}else if(effectId==304) {
					skillFireSword.play();
				}else if(effectId==305) {
					skillSound16.play();
				}else if(effectId==1301) {
					skillSound29.play();
				}else if(effectId==1302) {
					skillSound14.play();
				}else if(effectId==1304) {
					skillSound14.play();
				}else if(effectId==2301) {
					skillSoundMart1.play();
				}else if(effectId==2302) {
					skillSound64.play();
				}else if(effectId==2303) {
					skillSound64.play();
				}else if(effectId==2304) {
					skillSound29.play();
				}else if(effectId==3301) {
					skillSound18.play();
				}else if(effectId==3302) {
					skillSound18.play();
				}else if(effectId==3303) {
					skillSound15.play();
				}else if(effectId==3304) {
					skillSound11.play();
				}else if(effectId==3305) {
					skillSound14.play();
				}else if(effectId==3306) {
					skillSound15.play();
				}else if(effectId==3307) {
					skillSound14.play();
				}else if(effectId==4301) {
					skillSound14.play();
				}else if(effectId==4302) {
					skillSound16.play();
				}else if(effectId==4303) {
					skillSoundMart1.play();
				}else if(effectId==4304) {
					skillSound30.play();
				}else if(effectId==4305) {
					skillSoundMart1.play();
				}else if(effectId==4306) {
					skillSoundMart1.play();
				}else if(effectId==4307) {
					skillSoundMart1.play();
				}else if(effectId==4308) {
					skillSoundMart1.play();
				}else if(effectId==5301) {
					skillSound29.play();
				}else if(effectId==5302) {
					skillSound29.play();
				}else if(effectId==5303) {
					skillSound29.play();
				}else if(effectId==5304) {
					skillSound14.play();
				}else if(effectId==5305) {
					skillSound14.play();
				}else if(effectId==5306) {
					skillSound14.play();
				}else if(effectId==5307) {
					skillSound29.play();
				}else if(effectId==5308) {
					skillSoundMart1.play();
				}else if(effectId==5309) {
					skillSound16.play();
				}else if(effectId==5310) {
					skillSound29.play();
				}else if(effectId==6301) {
					skillSound15.play();
				}else if(effectId==6302) {
					skillSound15.play();
				}else if(effectId==6303) {
					skillSound15.play();
				}else if(effectId==6304) {
					skillSound15.play();
				}else if(effectId==6305) {
					skillSound16.play();
				}else if(effectId==6306) {
					skillSound14.play();
				}else if(effectId==6307) {
					skillSound11.play();
				}else if(effectId==6308) {
					skillSound64.play();
				}else if(effectId==6309) {
					skillFireStorm.play();
				}else if(effectId==6310) {
					skillSound15.play();
				}else if(effectId==9302) {
					unitGrowSound.play();
				}

			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 3));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 14, false);
		}else if(400<effectId2&&effectId2<500){//斬撃
			duration=1.0f/battleSpeed;		
			final long[] frame= {50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed,50/battleSpeed, 
					50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 
					50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed,
					50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed, 50/battleSpeed};
			if(first==true){
				if(effectId==1401){

					skillSoundMart1.play();
		
				}else if(effectId==1402) {

					skillSoundMart1.play();
		
				}else if(effectId==1403) {

					skillSound14.play();
		
				}else if(effectId==1404) {

					skillSound11.play();
		
				}else if(effectId==1406) {

					skillSound29.play();
		
				}else if(effectId==1407) {

					skillSound14.play();
		
				}else if(effectId==1408) {

					skillSound11.play();
		
				}else if(effectId==1409) {

					skillSound11.play();
		
				}else if(effectId==1410) {

					skillSound29.play();
		
				}else if(effectId==1411) {

					skillSound29.play();
		
				}else if(effectId==2401) {
					
					skillSound12.play();
		
				}else if(effectId==2402) {

					skillSoundMart1.play();
		
				}else if(effectId==2404) {

					skillSound29.play();
		
				}else if(effectId==2405) {

					skillSoundMart1.play();
		
				}else if(effectId==2406) {

					skillSoundMart1.play();
		
				}else if(effectId==2407) {

					skillSound64.play();
		
				}else if(effectId==2408) {

					skillSound12.play();
		
				}else if(effectId==2409) {

					skillSound64.play();
		
				}else if(effectId==2410) {

					skillSound29.play();
		
				}else if(effectId==3401) {
				
					skillSound15.play();
		
				}else if(effectId==3402) {
		
					skillSound15.play();
				}else if(effectId==3403) {
						
					skillSound11.play();
		
			 	}else if(effectId==3405) {
						
					skillSound14.play();
		
				}else if(effectId==3407) {
					
					skillSound29.play();
		
				}else if(effectId==4401) {
					
					skillSound30.play();
		
				}else if(effectId==4402) {
					
					skillSound30.play();
		
				}else if(effectId==4403) {
					
					skillSound30.play();
		
				}else if(effectId==4404) {
					
					skillSound30.play();
		
				}else if(effectId==4406) {
					
					skillSound30.play();
		
				}else if(effectId==4407) {
					
					skillSound13.play();
				}else if(effectId==4408) {
						
					skillSound13.play();
			
				}else if(effectId==4409) {
					
					skillSound30.play();
				}else if(effectId==4410) {
					
					skillSound27.play();
				}else if(effectId==4411) {
					
					skillSound29.play();				
				}else if(effectId==4412) {
					
						skillSound14.play();
					
				}else if(effectId==4413) {
					
					skillSound25.play();
				}else if(effectId==5401) {
					
					skillSound15.play();
				}else if(effectId==5402) {
					
					skillSound12.play();
				}else if(effectId==5403) {
					
					skillSoundMart1.play();
				}else if(effectId==5404) {
					
					skillSound14.play();
				}else if(effectId==5405) {
					
					skillSound14.play();
				}else if(effectId==5407) {
					
					skillSound14.play();
				}else if(effectId==5408) {
					
					skillSound14.play();
				}else if(effectId==5409) {
					
					skillSound14.play();
				}else if(effectId==5410) {
					
					skillSound25.play();
				}else if(effectId==5411) {
					
					skillSound29.play();
				}else if(effectId==5412) {
					
					skillSound29.play();
				}else if(effectId==5413) {
					
					skillSound14.play();
				}else if(effectId==6401) {
					
					skillSound27.play();
				}else if(effectId==6402) {
					
					skillSound15.play();
				}else if(effectId==6403) {
					
					skillSound15.play();
				}else if(effectId==6404) {
					
					skillSound29.play();
				}else if(effectId==6405) {
					
					skillSound14.play();
				}else if(effectId==6406) {
					
					skillSound29.play();
				}else if(effectId==6408) {
					
					skillSound14.play();
				}else if(effectId==6410) {
					
					skillSound15.play();
				}else if(effectId==6411) {
					
					skillSound16.play();
				}else if(effectId==6412) {
					
					skillSound14.play();
				}else if(effectId==6413) {
					
					skillSound29.play();
				}else if(effectId==9401){
					statusUpSound.play();
				}else if(effectId==9402){
					statusDownSound.play();
				}else if(effectId==9403){
					spellHealSound.play();
				}else if(effectId==9404){
					spellHealSound.play();
				}else if(effectId==9405){
					statusDownSound.play();
				}else if(effectId==9406){
					skillSound12.play();
				}else if(effectId==9407){
					skillSound12.play();
				}else if(effectId==9408){
					skillSound12.play();
				}
			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 4));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 19, false);
		}else if(500<effectId2&&effectId2<600){//全体攻撃
			duration=1.0f/battleSpeed;		
			final long[] frame= {40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed,40/battleSpeed, 
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed,
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed,
					40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed, 40/battleSpeed};
			if(first==true){
				if(effectId==501){
					skillSound16.play();

				}else if(effectId==1501) {

					skillSound11.play();

				}else if(effectId==1502) {

					skillSound11.play();

				}else if(effectId==1503) {

					skillSound16.play();

				}else if(effectId==1504) {

					skillSound15.play();

				}else if(effectId==1505) {

					skillSound11.play();

				}else if(effectId==1506) {

					skillSound29.play();

				}else if(effectId==1507) {

					skillSound16.play();

				}else if(effectId==1508) {

					skillSound11.play();

				}else if(effectId==1509) {

					skillSound14.play();

				}else if(effectId==1510) {

					skillSound14.play();

				}else if(effectId==1511) {

					skillSound11.play();

				}else if(effectId==2501) {

					skillSound30.play();

				}else if(effectId==2502) {

					skillSound30.play();

				}else if(effectId==2503) {

					skillSound12.play();

				}else if(effectId==2504) {

					skillSound12.play();

				}else if(effectId==2505) {

					skillSound16.play();

				}else if(effectId==2506) {

					skillSound29.play();

				}else if(effectId==2507) {

					skillSound29.play();

				}else if(effectId==2508) {

					skillSound15.play();

				}else if(effectId==2509) {

					skillSound12.play();

				}else if(effectId==2510) {

					skillSound30.play();

				}else if(effectId==2511) {

					skillSound16.play();

				}else if(effectId==2512) {

					skillSound30.play();

				}else if(effectId==3501) {

					skillSound15.play();

				}else if(effectId==4501) {

					skillSound30.play();

				}else if(effectId==4502) {

					skillSound30.play();

				}else if(effectId==4503) {

					skillSound15.play();

				}else if(effectId==4504) {

					skillSound16.play();

				}else if(effectId==4505) {

					skillSound16.play();

				}else if(effectId==4506) {

					skillSound29.play();

				}else if(effectId==4507) {

					skillSound11.play();

				}else if(effectId==4508) {

					skillSound16.play();

				}else if(effectId==4509) {

					skillSound25.play();

				}else if(effectId==4510) {

					skillSound30.play();

				}else if(effectId==4511) {

					skillSound30.play();

				}else if(effectId==4512) {

					skillSound30.play();

				}else if(effectId==4513) {

					skillSound15.play();

				}else if(effectId==5501) {

					skillSound25.play();

				}else if(effectId==5502) {

					skillSound15.play();

				}else if(effectId==5503) {

					skillSound29.play();

				}else if(effectId==5504) {

					skillSound14.play();

				}else if(effectId==5505) {

					skillSound29.play();

				}else if(effectId==5506) {

					skillSound25.play();

				}else if(effectId==5507) {

					skillSound15.play();

				}else if(effectId==5508) {

					skillSound25.play();

				}else if(effectId==5509) {

					skillSound29.play();

				}else if(effectId==5510) {

					skillSound29.play();

				}else if(effectId==6501) {

					skillSound15.play();

				}else if(effectId==6502) {

					skillSound14.play();

				}else if(effectId==6503) {

					skillSound15.play();

				}else if(effectId==6504) {

					skillSound16.play();

				}else if(effectId==6505) {

					skillSound14.play();

				}else if(effectId==6506) {

					skillSound16.play();

				}else if(effectId==6507) {

					skillSound16.play();

				}else if(effectId==6508) {

					skillSound15.play();

				}else if(effectId==6509) {

					skillSound29.play();

				}else if(effectId==9501) {

					spellHealSound.play();
				}
			}
			skillEffect.add(seNum, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/effect/"+effectId+".png", 5, 5));
			skillEffect.get(seNum).setPosition(sx, sy);
			skillEffect.get(seNum).animate(frame, 0, 24, false);
		}else{
			duration=0f;
		}
		// Only a branch above that added an effect sets a duration.
		if(0<duration){
			// Effects are drawn at double size and mirrored on the ally turn.
			skillEffect.get(seNum).setScale(2);
			if(turnSide==0){
				skillEffect.get(seNum).setFlippedHorizontal(true);
			}else{
				skillEffect.get(seNum).setFlippedHorizontal(false);
			}
			attachChild(skillEffect.get(seNum));
			seNum++;
			if(skillEffectMaxNum<seNum){
				skillEffectMaxNum=seNum;
			}
		}
		if(first==true){
			// Scope 2 or more hits every other cell within scope - 1 of the target. Example: scope
			// 2 hits the four neighbours.
			if(2<=unitSt[usNo][27]){//貫通・範囲功能連動
				int attackPlus2=unitSt[usNo][27]-1;//2以上の場合
				for(int n=0; n<15; n++){
					for(int n2=0; n2<7; n2++){
						if(Math.abs(n-targetX)+Math.abs(n2-targetY)<=attackPlus2 && (n!=targetX || n2!=targetY)){
							attackExe(n, n2, false);
						}
					}
				}
			}else if(82000<unitSt[usNo][21] && unitSt[usNo][21]<83000){//爆攻
				// Explosion: the direction points from the acting unit to the target, vertical
				// only when the y gap is larger, and code % 1000 cells beyond the target in that
				// line are hit. Example: unit at (5,3), target (7,3), code 82002 hits (8,3) and
				// (9,3).
				attackPlus=unitSt[usNo][21]%1000;//攻撃する方向選択
				int attackDir=1;
				if(unitSt[usNo][11]<targetX){//向きの決定処理
					attackDir=4;				}
				if(targetX< unitSt[usNo][11]){
					attackDir=3;
				}
				if(unitSt[usNo][12] < targetY &&  Math.abs(unitSt[usNo][11]-targetX)<Math.abs(unitSt[usNo][12]-targetY)){
					attackDir=2;
				}
				if(targetY< unitSt[usNo][12] &&  Math.abs(unitSt[usNo][11]-targetX)<Math.abs(unitSt[usNo][12]-targetY)){
					attackDir=1;
				}
				for(int n=0; n<15; n++){
					for(int n2=0; n2<7; n2++){
						if(Math.abs(n-targetX)+Math.abs(n2-targetY)<=attackPlus && 
								((attackDir==4 && targetX<n && n2==targetY) 
								|| (attackDir==3 && n<targetX && n2==targetY)
								|| (attackDir==2 && targetY<n2 && n==targetX)
								|| (attackDir==1 && n2<targetY && n==targetX))){
							attackExe(n, n2, false);
						}
					}
				}
			}
			
			// At duration: redraw, shake the units hit in this attack and show their damage
			// numbers, then hide the effects.
			handlerBattleEffect1 = new TimerHandler(duration, new ITimerCallback(){
			public void onTimePassed(final TimerHandler pTimerHandler){
				//ダメージ表示
				unitImgClose();
				unitImgOpen();
				float quakeStepTime=0.04f/battleSpeed;
				int seNo=0;//ダメージエフェクトの表示位置変更
				boolean damageTextON=false;
				for(int n=0; n<100; n++){
					// The 18 shake steps add up to no offset: +3, then -6 and +6 in turn, ending
					// with -3.
					if(1<=unitSt[n][15]){//ユニット振動アニメーション
						int temp=unitSt[n][5];
						unitImg.get(temp).registerEntityModifier(new SequenceEntityModifier
								(new MoveByModifier(quakeStepTime,3.0f,0.0f),new MoveByModifier(quakeStepTime,-6.0f,0.0f)
					     ,new MoveByModifier(quakeStepTime,6.0f,0.0f),new MoveByModifier(quakeStepTime,-6.0f,0.0f)
					     ,new MoveByModifier(quakeStepTime,6.0f,0.0f),new MoveByModifier(quakeStepTime,-6.0f,0.0f)
					     ,new MoveByModifier(quakeStepTime,6.0f,0.0f),new MoveByModifier(quakeStepTime,-6.0f,0.0f)
					     ,new MoveByModifier(quakeStepTime,6.0f,0.0f),new MoveByModifier(quakeStepTime,-6.0f,0.0f)
					     ,new MoveByModifier(quakeStepTime,6.0f,0.0f),new MoveByModifier(quakeStepTime,-6.0f,0.0f)
					     ,new MoveByModifier(quakeStepTime,6.0f,0.0f),new MoveByModifier(quakeStepTime,-6.0f,0.0f)
					     ,new MoveByModifier(quakeStepTime,6.0f,0.0f),new MoveByModifier(quakeStepTime,-6.0f,0.0f)
					     ,new MoveByModifier(quakeStepTime,6.0f,0.0f),new MoveByModifier(quakeStepTime,-3.0f,0.0f)));
					}
					if(unitSt[n][15]!=0){
						damageDisplay(unitSt[n][15], cellPosX(unitSt[n][11])+64, cellPosY(unitSt[n][12]), seNo);
						seNo++;		
						damageTextNum=seNo;
						damageTextON=true;//一回も入ってなければ音処理走らない
					}
				}
				if(damageTextON==true){//エフェクト表示してたらSE
					attackSound.play();	
				}
				for(int n=0; n<seNum; n++){
					skillEffect.get(n).setAlpha(0);
				}
			}
			});

			registerUpdateHandler(handlerBattleEffect1);			
			// At duration + 1 s / speed: fade out the dead. Each enemy killed adds level × (rank +
			// 1)³ experience, e.g. level 10 at rank 2 gives 270, and rolls a drop.
			handlerBattleEffect2 = new TimerHandler(1.0f/battleSpeed + duration, new ITimerCallback(){
			public void onTimePassed(final TimerHandler pTimerHandler){
				float durationPlus2=0.5f/battleSpeed;
				boolean deathOKorNG=false;
				for(int n=0; n<100; n++){
					if(1<=unitSt[n][15] && unitSt[n][2]<=0){//死亡アニメーション
						int temp=unitSt[n][5];
						unitImg.get(temp).registerEntityModifier(new FadeOutModifier(durationPlus2));
						if(unitSt[n][0]==0){
							getExp=getExp+unitSt[n][4]*(unitSt[n][22]+1)*(unitSt[n][22]+1)*(unitSt[n][22]+1);//経験値加算
							//アイテムドロップ判定
							int dropItem=itemDropDecision(unitSt[n][1]);
							// Drop sprites appear only when dropEffect is 1; itemListNum counts
							// them.
							if(dropItem!=0  && dropEffect==1){								
								itemList.add(itemListNum, getBaseActivity().getResourceUtil().getSprite("item/"+dropItem+".png"));
								itemList.get(itemListNum).setPosition(cellPosX(unitSt[n][11])+20, cellPosY(unitSt[n][12])+20);
								attachChild(itemList.get(itemListNum));
								itemListNum++;
								if(itemListMax<itemListNum){
									itemListMax=itemListNum;
								}
							}
						}
						deathOKorNG=true;//一回も入ってなければ音処理走らない
					}
				}
				if(deathOKorNG==true){//エフェクト表示してたらSE
					faintSound.play();	
				}
			}
			});
			registerUpdateHandler(handlerBattleEffect2);
			// At duration + 1.5 s / speed: drop icons rise 64 px and grow, and once the animation
			// ends attackAfterProcess runs; with no drops it runs at once.
			handlerBattleEffect3 = new TimerHandler(duration + 1.5f/battleSpeed, new ITimerCallback(){
			public void onTimePassed(final TimerHandler pTimerHandler){			
				//アイテム移動
				if(itemListNum!=0){
					float itemMoveDuration=0.5f/battleSpeed;
					for(int n=0; n<itemListNum; n++){
						ParallelEntityModifier itemMoveModifier=new ParallelEntityModifier
								(new ScaleModifier(itemMoveDuration/2, 1.0f, 2.0f)
								,new MoveModifier(itemMoveDuration
										,itemList.get(n).getX(),itemList.get(n).getX()
										,itemList.get(n).getY(),itemList.get(n).getY()-64));
						itemList.get(n).registerEntityModifier(itemMoveModifier);
					}
					itemGetSound.play();
					// Items are detached and itemListNum is reset before attackAfterProcess. Each
					// branch calls attackAfterProcess once per attack.
					handlerItemDrop = new TimerHandler(itemMoveDuration, new ITimerCallback(){
						public void onTimePassed(final TimerHandler pTimerHandler){	
							for(int n=0; n<itemListNum; n++){
								itemList.get(n).detachSelf();
							}
							itemListNum=0;
							attackAfterProcess();
						}
					});	
					registerUpdateHandler(handlerItemDrop);
				}else{
					attackAfterProcess();
				}
			}
			});
			registerUpdateHandler(handlerBattleEffect3);

		}
		
		}
	}

/*
 * Battle scene. unitSt holds up to 100 units of 30 columns each. As used here, column 0 nonzero
 * marks the ally side, 1 is the unit type (0 is an empty slot), 2 is HP, 11 and 12 are the x (0 to
 * 14) and y (0 to 6) cell, 13 is actions left and 21 is a status code.
 */
    // バトルモード

    private int targetUs;           // 攻撃対象ユニット

    private Sprite cellSelected;    // 選択セル表示

    /**
     * Damage number texts of the current attack, indexed by display order.
     */
    private Text[] damageText;

    /**
     * Rolls one drop for a defeated enemy from the quest's prize group and records it in getItems
     * and getNums. Lots are out of 10000 and stack into windows in random row order; difficulty 3
     * doubles and 4 triples them. Example: lots 500 and 1500 at difficulty 3 become [0,1000) and
     * [1000,4000), and a roll of 2500 picks the second. Returns the prize id, or 0 for no drop or
     * a full tally.
     */
    private int itemDropDecision(int itemGet) {
        int result = 0;
        int rndNum = rnd.nextInt(10000);
        int rndMax = 0;
        String sql = "SELECT p.prize, p.lot FROM quest_prize_m p "
                + "WHERE prize_group_id=" + prizeGroupId + " "
                + "ORDER BY RANDOM();";
        logD("" + sql);
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                int getPrize = c.getInt(0);
                int getLot = c.getInt(1);
                if (userDifficult == 4) {
                    getLot = Math.round(getLot * 3);
                } else if (userDifficult == 3) {
                    getLot = Math.round(getLot * 2);
                }
                int nextMax = Math.round(getLot) + rndMax;
                if (rndMax <= rndNum && rndNum < nextMax) {
                    // ドロップ決定
                    // おなじアイテムがすでに存在すれば個数を+1、なければ空きに追加
                    boolean drop = false;
                    // getItems and getNums are 30 parallel slots, with 0 marking an empty slot. A
                    // prize already held only gains a count; a prize of 0 counts nowhere.
                    for (int dropi = 0; dropi < 30; dropi++) {
                        if (getItems[dropi] == getPrize && getPrize != 0) {
                            getNums[dropi]++;
                            drop = true;
                            break;
                        }
                    }
                    if (drop) {
                        result = getPrize;
                    } else if (getPrize != 0) {
                        for (int dropi = 0; dropi < 30; dropi++) {
                            if (getItems[dropi] == 0) {
                                getItems[dropi] = getPrize;
                                getNums[dropi]++;
                                result = getPrize;
                                break;
                            }
                        }
                    }
                }
                rndMax = nextMax;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Finishes an attack: clears the one-shot 17xxx code, removes the dead, resets per-attack
     * state, redraws and checks for the end. Then the ally turn continues with a save, or the next
     * enemy acts.
     */
    private void attackAfterProcess() {

        if (17000 < unitSt[usNo][21]
                && unitSt[usNo][21] < 18000
                ) {
            unitSt[usNo][21] = 0;
        }

        // 死亡による消滅
        for (int k = 0; k < 100; k++) {
            // Only units hit in this attack (column 15) that reached 0 HP are wiped to an empty
            // row.
            if (1 <= unitSt[k][15]) {
                if (unitSt[k][2] <= 0) {
                    // 消滅処理
                    unitName[k] = "";
                    for (int j = 0; j < 30; j++) {

                        unitSt[k][j] = 0;
                    }
                }
            }
        }
        for (int k = 0; k < 100; k++) {
            unitSt[k][15] = 0;
        }
        for (int j = 0; j < seNum; j++) {
            skillEffect.get(j).detachSelf();
        }
        seNum = 0;
        for (int j = 0; j < damageTextNum; j++) {
            damageText[j].detachSelf();
        }
        damageTextNum = 0;
        // マイナスのHPを修正
        for (int k = 0; k < 100; k++) {
            if (unitSt[k][2] < 0) {
                unitSt[k][2] = 0;
            }
        }
        unitImgClose();
        unitImgOpen();
        headerStatusTextClose();
        headerStatusTextOpen();
        // 終了判定
        boolean endFlg = true;
        // endFlg stays true when no living ally remains, which is defeat. Empty rows have column 0
        // and HP 0, so they count for neither side.
        for (int k = 0; k < 100; k++) {
            if (unitSt[k][0] == 0 || unitSt[k][2] == 0) {
            } else {
                endFlg = false;
                break;
            }
        }
        if (!endFlg) {
            endFlg = true;
            // With allies alive, no living enemy means victory; quest id 99999999 gets its own
            // banner.
            for (int k = 0; k < 100; k++) {
                if (unitSt[k][0] == 0 && unitSt[k][2] != 0) {
                    endFlg = false;
                    break;
                }
            }
            if (endFlg) {
                if (questId == 99999999) {
                    battleEndEffect(true, "Ｃｏｎｇｒａｔｕｌａｔｉｏｎｓ！", true);
                } else {
                    battleEndEffect(true, "Ｑｕｅｓｔ Ｃｌｅａｒ！", true);
                }
            } else {
                // 生き残ったので次のターン
                if (turnSide == 0) {
                    moveRewindUs = -1;
                    moveRewindX = -1;
                    moveRewindY = -1;
                    controlButtonClose();
                    controlButtonOpen(true, true);
                    condSave();
                    battleMode = 1001;
                    if (autoBattleFlg) {
                        autoActionLoop(true);
                    } else {
                        boolean allyActionEnd = true;
                        // In manual play the turn ends by itself once no ally has actions left.
                        for (int k = 0; k < 100; k++) {
                            if (unitSt[k][0] == 0 || unitSt[k][13] <= 0) {
                            } else {
                                allyActionEnd = false;
                                break;
                            }
                        }
                        if (allyActionEnd) {
                            allyTurnEnd();
                        }
                    }
                } else {
                    battleMode = 2002;
                    autoActionLoop(false);
                }
            }
        } else {
            battleEndEffect(false, "満身創痍…", false);
        }

        // Tutorial stage 2, set by the first ally attack, shows the next hint; its button tag 1002
        // leads on.
        if (userEtc5 == 2 && turnSide == 0) {
            pageMoveSound.play();
            informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
            informationBox.setPosition(20.0f, 0.0f);
            attachChild(informationBox);
            infoText = new Text(60.0f, 40.0f, fontWhite, "　　この調子で攻撃を繰り返していき、\n　　全ての敵を倒せばクエストクリアとなります。\n\n　　逆に全ての味方が倒されてしまうと\n　　クエスト失敗となってしまいますのでご注意ください。\n\n　　なおクエストに失敗しても、\n　　該当クエストが最初からやり直しになる以外に\n　　特にデメリットなどはありません。", new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
            this.attachChild(infoText);
            buttonEtc1Open("button/informationOk.png", "button/informationOkP.png", 380, 440, 1002);
            menuTutorialOpenFlg = true;
            userEtc5 = 3;
        }
    }

    /**
     * Picks the next unit of one side that can act, chooses its target and a cell to move to, and
     * calls unitMoveSet, whose timer comes back here. When none can act, an auto ally turn ends or
     * the enemy turn ends.
     */
    private void autoActionLoop(boolean isAlly) {
        usNo = -1;
        // 特殊パターン、一部ユニットの行動をリセット
        if (questId == 81001 && battleTurn <= 3) {
            // Scripted quests: in 81001 only unit 20029 acts during the first three turns; in
            // 111503 units above 20000 other than 20029 wait three turns and unit 20028 waits
            // five.
            for (int k = 0; k < 100; k++) {
                if (unitSt[k][1] != 20029) {
                    unitSt[k][13] = 0;
                }
            }
        }
        if (questId == 111503 && battleTurn <= 3) {
            for (int k = 0; k < 100; k++) {
                if (unitSt[k][1] != 20029) {
                    if (20000 < unitSt[k][1]) {
                        unitSt[k][13] = 0;
                    }
                }
            }
        }
        if (questId == 111503 && battleTurn <= 5) {
            for (int k = 0; k < 100; k++) {
                if (unitSt[k][1] == 20028) {
                    unitSt[k][13] = 0;
                }
            }
        }
        // Allies are taken from the highest column down and enemies from the lowest up, top row
        // first; setting k and l past their bounds ends the scan at the first match.
        if (isAlly) { // 味方ターン

            // 配置座標(x,y)
            // x座標の大きい順から
            for (int k = 14; k >= 0; k--) {
                for (int l = 0; l < 7; l++) {
                    for (int j = 0; j < 100; j++) {
                        if (unitSt[j][1] == 0
                                || unitSt[j][11] != k || unitSt[j][12] != l
                                || unitSt[j][13] <= 0
                                ) {
                        } else {
                            if ((isAlly && unitSt[j][0] != 0)
                                    || (!isAlly && unitSt[j][0] == 0)) {
                                // 各ユーザー行動処理
                                usNo = j;
                                k = -1;
                                l = 7;
                                break;
                            }
                        }
                    }
                }
            }
        } else { // 敵ターン

            // 配置座標(x,y)
            // x座標の小さい順から
            for (int k = 0; k < 15; k++) {
                for (int l = 0; l < 7; l++) {
                    for (int j = 0; j < 100; j++) {
                        if (unitSt[j][1] == 0
                                || unitSt[j][11] != k || unitSt[j][12] != l
                                || unitSt[j][13] <= 0
                                ) {
                        } else {
                            if ((isAlly && unitSt[j][0] != 0)
                                    || (!isAlly && unitSt[j][0] == 0)) {
                                // 各ユーザー行動処理
                                usNo = j;
                                k = 15;
                                l = 7;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (0 <= usNo) {

            int moveMax = tmpMoveCheck(unitSt[usNo][8]);

            int ux = unitSt[usNo][11];
            int uy = unitSt[usNo][12];
            cellSelected.setPosition(cellPosX(ux), cellPosY(uy));
            cellSelected.setAlpha(1.0f);

            headerStatusTextClose();
            headerStatusTextOpen();

            enemyTargeting(isAlly);

            if (0 <= targetUs && targetUs < 100) {
                int usX = unitSt[usNo][11];
                int usY = unitSt[usNo][12];
                int targetX = unitSt[targetUs][11];
                int targetY = unitSt[targetUs][12];

                // 誰も乗ってない場所を探して射程距離まで詰めるが、なければ動かない
                boolean emptyFlg = false;
                int moveX;
                int moveY;

                // Preferred cells, in order: beside the target on the near side, below it, above
                // it, then the far side; each must be reachable.
                movePossibleListCreate();
                if (isAlly) {
                    moveX = unitSt[targetUs][11] - 1;
                    moveY = unitSt[targetUs][12];
                    if (movePossibleCheck(moveX, moveY)) {
                        emptyFlg = true;
                    }
                } else {
                    moveX = unitSt[targetUs][11] + 1;
                    moveY = unitSt[targetUs][12];
                    if (movePossibleCheck(moveX, moveY)) {
                        emptyFlg = true;
                    }
                }
                if (!emptyFlg) {
                    moveX = unitSt[targetUs][11];
                    moveY = unitSt[targetUs][12] + 1;
                    if (movePossibleCheck(moveX, moveY)) {
                        emptyFlg = true;
                    }
                }
                if (!emptyFlg) {
                    moveX = unitSt[targetUs][11];
                    moveY = unitSt[targetUs][12] - 1;
                    if (movePossibleCheck(moveX, moveY)) {
                        emptyFlg = true;
                    }
                }
                if (isAlly) {
                    if (!emptyFlg) {
                        moveX = unitSt[targetUs][11] + 1;
                        moveY = unitSt[targetUs][12];
                        if (movePossibleCheck(moveX, moveY)) {
                            emptyFlg = true;
                        }
                    }
                } else {
                    if (!emptyFlg) {
                        moveX = unitSt[targetUs][11] - 1;
                        moveY = unitSt[targetUs][12];
                        if (movePossibleCheck(moveX, moveY)) {
                            emptyFlg = true;
                        }
                    }
                }
                // Fallback: the free cell farthest from the unit, up to its move, inside the box
                // between the unit and its target; if none is free the unit stays where it is.
                if (!emptyFlg) {
                    moveX = usX;
                    moveY = usY;
                    for (int j = moveMax; j > 0; j--) {
                        for (int k2 = 0; k2 < 15; k2++) {
                            for (int l2 = 0; l2 < 7; l2++) {
                                if (Math.abs(k2 - usX) + Math.abs(l2 - usY) == j) {
                                    if ((targetX <= k2 && k2 <= usX) || (usX <= k2 && k2 <= targetX)) {
                                        if ((targetY <= l2 && l2 <= usY) || (usY <= l2 && l2 <= targetY)) {
                                            boolean standbyFlg = true;
                                            for (int k3 = 0; k3 < 100; k3++) {
                                                if (unitSt[k3][11] == k2 && unitSt[k3][12] == l2 && unitSt[k3][1] != 0) {
                                                    standbyFlg = false;
                                                }
                                            }
                                            if (standbyFlg) {
                                                emptyFlg = true;
                                                moveX = k2;
                                                moveY = l2;
                                                j = 0;
                                                k2 = 15;
                                                l2 = 7;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // A move to the unit's own cell also goes through unitMoveSet, so the
                // attack-or-next decision runs in its timer.
                unitMoveSet(moveX, moveY);

            }

            battleMode = 1014;

        } else {
            // 誰もいない
            if (isAlly) {
                // 味方なのでターン終了処理へ（オートモードなのでこちら）
                if (autoBattleFlg) {
                    allyTurnEnd();
                }
            } else {
                // 敵
                enemyTurnEnd();
            }
        }

    }

    /**
     * Sets targetUs for usNo to the nearest opposing unit by Manhattan distance, breaking ties at
     * random. tmp starts at 22, above the board's largest distance of 14 + 6 = 20, so the first
     * candidate found qualifies.
     */
    private void enemyTargeting(boolean isAlly) {
        int usX = unitSt[usNo][11];
        int usY = unitSt[usNo][12];
        targetUs = -1;
        // 隣接しているか否か
        boolean equalFlg;
        // 対象外か否か
        boolean posFlg;
        int tmp = 22;
        int targetN = 1;
        // Units that passed the checks below; the random re-pick takes only these.
        boolean[] targetOk = new boolean[100];
        for (int j = 0; j < 100; j++) {
            if ((isAlly && unitSt[j][0] == 0 && unitSt[j][1] != 0)
                    || (!isAlly && unitSt[j][0] != 0)) {

                equalFlg = false;
                posFlg = false;

                // Such a unit is skipped unless the acting unit sits one column to its left in the
                // same row, or the scan finds no ally without these codes.
                if (unitSt[j][21] == 90009
                        || unitSt[j][21] == 53100
                        ) {
                    // 状態90009・53100のユニットは、それ以外の味方側ユニットがいれば隣接時のみ狙う
                    equalFlg = true;
                    for (int k = 0; k < 100; k++) {
                        if (unitSt[k][0] != 0
                                && unitSt[k][21] != 90009
                                && unitSt[k][21] != 53100
                                ) {
                            if (unitSt[j][11] - 1 == usX
                                    && unitSt[j][12] == usY
                                    ) {
                                equalFlg = true;
                            } else {
                                equalFlg = false;
                            }
                        }
                    }
                    if (!equalFlg) {
                        posFlg = true;
                    }
                }

                if (!posFlg) {
                    int targetX = unitSt[j][11];
                    int targetY = unitSt[j][12];
                    int dist = Math.abs(targetX - usX) + Math.abs(targetY - usY);
                    // Ties raise targetN and a strictly closer unit resets it to 1. Example:
                    // distances 5, 3, 3 give tmp 3 and targetN 2.
                    if (dist <= tmp) {
                        // x座標の小さい位置に状態90011の敵側ユニットがいれば狙わない
                        boolean magicSearchFlg = false;
                        for (int k = 0; k < 100; k++) {
                            if (unitSt[k][0] == 0
                                    && unitSt[k][21] == 90011
                                    && unitSt[k][11] < targetX
                                    ) {
                                magicSearchFlg = true;
                            }
                        }
                        if (!magicSearchFlg) {
                            if (dist == tmp) {
                                targetN++;
                            } else {
                                targetN = 1;
                            }
                            targetUs = j;
                            targetOk[j] = true;
                            tmp = dist;
                        }
                    }
                }
            }
        }
        boolean randomFlg = false;
        if (targetN==1) {
            randomFlg = false;
        } else if (2<=targetN) {
            // 同じ距離に複数ユニット
            randomFlg = true;
        }
        if (randomFlg) {
            int rndNo = rnd.nextInt(targetN);
            int counter = 0;

            // Takes the rndNo-th targetable unit, in index order, at distance tmp.
            for (int j = 0; j < 100; j++) {
                if ((isAlly && unitSt[j][0] == 0 && unitSt[j][1] != 0)
                        || (!isAlly && unitSt[j][0] != 0)) {
                    int targetX = unitSt[j][11];
                    int targetY = unitSt[j][12];
                    int dist = Math.abs(targetX - usX) + Math.abs(targetY - usY);
                    if (dist == tmp && targetOk[j]) {
                        targetUs = j;
                        if (rndNo == counter) {
                            break;
                        } else {
                            counter++;
                        }
                    }
                }
            }
        }

    }

    /**
     * Shows a centred banner. With twoMoves it fades in, holds and fades out within about 1.25 s;
     * otherwise it fades in and stays until the caller detaches it. Each call overwrites
     * battleTextBg and battleText, so the previous banner must be detached before the next call.
     */
    private void battleTextDisplay(String battleText2, boolean twoMoves) {
        // テキスト表示
        battleTextBg = getBaseActivity().getResourceUtil().getSprite("battle/BattleTextBg.png");
        battleTextBg.setPosition(0.0f, 190.0f);
        battleTextBg.setAlpha(0.0f);
        attachChild(battleTextBg);

        battleText = new Text(0.0f, 238.0f, fontYellowM, battleText2, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        // Centres the text on the 960 px width.
        battleText.setPosition((960.0f - battleText.getWidth()) / 2, 238.0f);
        battleText.setAlpha(0.0f);
        attachChild(battleText);

        if (twoMoves) {
            battleTextBg.registerEntityModifier(new SequenceEntityModifier(new FadeInModifier(0.75f / 2), new DelayModifier(1.0f / 2), new FadeOutModifier(0.75f / 2)));
            battleText.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new ScaleModifier(0.5f / 2, 3.0f, 1.0f), new FadeInModifier(0.5f / 2)), new DelayModifier(1.0f / 2), new ParallelEntityModifier(new ScaleModifier(0.5f / 2, 1.0f, 3.0f), new FadeOutModifier(0.5f / 2))));
        } else {
            battleTextBg.registerEntityModifier(new FadeInModifier(3.0f / 2));
            battleText.registerEntityModifier(new ParallelEntityModifier(new ScaleModifier(2.0f / 2, 3.0f, 1.0f), new FadeInModifier(2.0f / 2)));
        }

    }

	/**
	 * Set once fireworks exist, so destroy disposes them.
	 */
	private boolean fireworksFlg;

	//ランダムオブジェクト
	private ArrayList<AnimatedSprite> fireworks;

	//タイマーハンドラ
	TimerHandler handlerBattleEndEffect,handlerClearEffect,
	handlerFireworks1,handlerFireworks2;

	/*
	 * 戦闘終了時演出
	 */
	private void battleEndEffect(boolean clearFlg, String resultDialog, boolean fireworksFlg){
		// Starts the end of battle: blocks input with mode 3001, stops the music, plays the clear
		// or loss sound and shows the banner; after 3 s / speed the result or failure screen
		// follows.
		logD("MainScene_battleEndEffect");

		battleMode = 3001; //入力↓

		if(retireConfirmFlg){
			retireConfirmClose();
		}

		if(bgmMap != null){
			bgmMap.stop();
		}

		if(clearFlg){
			stageClear.play();
		} else {
			destroySound.play();
		}

		battleTextDisplay(resultDialog, false);

		//花火
		if(fireworksFlg){

			fireworks = new ArrayList<AnimatedSprite>();
			this.fireworksFlg = true;
			// Two rows of three across 320 px bands with random offsets; the bottom row uses the
			// sheets in reverse order and sits 180 px lower.
			for(int i=0 ;i<3; i++){
				fireworks.add(i, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/fireworks/"+(i+1)+".png", 11, 1));
				fireworks.get(i).setPosition(i*320 + rnd.nextInt(160), 60 + rnd.nextInt(90));
			}
			for(int i=3; i<6; i++){
				fireworks.add(i, getBaseActivity().getResourceUtil().getAnimatedSprite("battle/fireworks/"+(7-i)+".png", 11, 1));
				fireworks.get(i).setPosition((i-3)*320 + rnd.nextInt(160), 60 + rnd.nextInt(90) + 180);
			}
			//はなびあがる 1〜2秒
			handlerFireworks1 = new TimerHandler(1f/battleSpeed, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					final long FRAME = 60/battleSpeed;
					for (int i=0; i<6; i++){
						attachChild(fireworks.get(i));
						fireworks.get(i).setScale(3f/battleSpeed);
						fireworks.get(i).animate(new long[]{FRAME, FRAME,FRAME,FRAME,FRAME,FRAME,FRAME,FRAME,FRAME,FRAME,FRAME}, 0, 10, false);
					}
				}});
			// Timers are divided by battleSpeed, so at speed 2 the fireworks burst at 0.5 s and
			// are removed at 1 s.
			registerUpdateHandler(handlerFireworks1);
			//花火終わり 2秒
			handlerFireworks2 = new TimerHandler(2f/battleSpeed, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					for (int i=0; i<6; i++){
						fireworks.get(i).detachSelf();
					}
				}});
			registerUpdateHandler(handlerFireworks2);

		}


		// The banner is removed before clearResult or questFailed builds its screen.
		if(clearFlg){
			handlerClearEffect = new TimerHandler(3f/battleSpeed, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					battleTextBg.detachSelf();
					battleText.detachSelf();
					//after battle
					clearResult();
				}});
			registerUpdateHandler(handlerClearEffect);
		} else {
			handlerBattleEndEffect = new TimerHandler(3f/battleSpeed, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					battleTextBg.detachSelf();
					battleText.detachSelf();
					//after battle
					questFailed();
				}});
			registerUpdateHandler(handlerBattleEndEffect);
		}
	}

	/*
	 * 敗北時演出
	 */
	private void questFailed(){
		// Failure screen: clears the board, resets user_t to no quest with status 1, blanks the
		// battle save and shows an OK button (99999996) that leads to the menu, plus buttonEtc1
		// with the disabled tag 99999999.
		logD("MainScene_questFailed");

		controlButtonClose();
		autoBattleClose();
		headerStatusTextClose();
		unitImgClose();
		battleClose();


		informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20, 0);
		attachChild(informationBox);

		infoText = new Text(60, 40,  fontWhite, "全滅してしまった…\n\n※敵が強くなってきたら、\n　レベルアップや装備変更で\n　味方ユニットを強化してみましょう。"
				+ "\n\n※属性相性の有利な編成で挑んでみたり\n　先に別の低Lvクエストを進めるのも吉です。",
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

		//DBにクエストIDを0に変更(拠点に戻る)
		questId = 0;
		userQuestStatus = 1;
		String query = "UPDATE user_t SET "
				+"user_quest_id="+questId+", "
				+"user_quest_status="+userQuestStatus;
		logD(query);
		db.execSQL(query);

		query = "UPDATE user_battle_t SET data=\"NULL\" WHERE user_battle_id=1";
		db.execSQL(query);


		buttonEtc1Open("button/clear.png", "button/clear.png", 0, 0, 99999999);

		//OKボタン
		buttonOk = getBaseActivity().getResourceUtil().getButtonSprite("button/okIcon.png", "button/okIcon.png");
		buttonOk.setTag(99999996);
		buttonOk.setPosition(840,440);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		registerTouchArea(buttonOk);

		battleMode = 3002;
	}



	// 一時保存変数

	// 入手アイテム等
	private Sprite cellFrameBg;
	private Sprite topHeaderImg;

	private void clearResult(){
		// Victory screen: applies difficulty bonuses, lists experience and items, records the
		// clear and writes everything to the database in one transaction before showing OK and,
		// from userEtc5 20, a retry button.
		logD("MainScene_clearResult");

		// userStoneBackup is the before value for the stone log.
		int userStoneBackup = userStone;

		String userUpadteSql;
		String questSql = "empty";

		// 最大30件分の更新SQLを保持する
		String[] itemSql = new String[30];
		for(int i = 0; i < 30; i++) itemSql[i] = "empty";

        controlButtonClose();
        autoBattleClose();
        headerStatusTextClose();
        unitImgClose();
        battleClose();
        cellSelected.setAlpha(0f);

		// 報酬表示レイヤーに変更
		informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20f, 0f);
		attachChild(informationBox);

		// 進行フラグの更新
		if(userEtc5 < 10) userEtc5 = 10;
		// Besides the raise to 10 just above, which enables auto battle, two quests and stage 30
		// move the tutorial counter further.
		if(questId == 10102 && userEtc5 <= 11) userEtc5 = 12;
		if(questId == 10302 && userEtc5 <= 20) userEtc5 = 21;
		if(userEtc5 == 30) userEtc5 = 31;

		// ユーザーの状態を更新
		if(userDifficult < 2) userDifficult = 2;

		// クエストの状態を参照して更新処理を実施
		boolean firstFlg = false;
		// 初回クリア報酬で石を得たときだけ石の獲得ログを残す
		boolean stoneLogFlg = false;

		// An existing record is only upgraded to a higher difficulty, and going from 2 to 4
		// doubles the first-clear prize; a clear at the same or lower difficulty gives no first
		// prize. A new record is a first clear, tripling the prize at difficulty 4 and doubling it
		// at 3.
		String sql = "SELECT u.diff FROM user_quest_t u WHERE u.quest_id=" + questId;
		Cursor c = null;
		try {
			c = db.rawQuery(sql, null);
			if(c.moveToFirst()){
				// すでについているデータより難易度が高い場合は更新
				if(c.getInt(0) < userDifficult){
					questSql = "UPDATE user_quest_t SET diff=" + userDifficult + " WHERE quest_id=" + questId;
					// 難易度2からルナティックに更新したときは報酬2倍
					if(c.getInt(0) == 2 && userDifficult == 4) firstPrizeNum *= 2;
				}else{
					firstPrizeId = 0;
					firstPrizeNum = 0;
				}

			}else{
				// クリアしたデータを登録
				questSql = "INSERT INTO user_quest_t (quest_id, diff) VALUES (" + questId + ", " + userDifficult + ")";
				firstFlg = true;

				// 初報酬がある場合は追加処理
				if(userDifficult == 4) firstPrizeNum *= 3;
				else if(userDifficult == 3) firstPrizeNum *= 2;

			}
		} finally {
			if(null != c) c.close();
		}


		tmpStr.setLength(0);

		// Experience is multiplied 10 times at difficulty 4 and 3 times at 3, then capped at
		// 99,999,999.
		if(userDifficult == 4){
			getExp *= 10;
		}else if(userDifficult == 3){
			getExp *= 3;
		}

		userExp += getExp;
		if(99999999 < userExp) userExp = 99999999; // 経験値の上限

		if(userDifficult == 4) tmpStr.append("\u25a0クエストクリア！\n\u3000【ルナティックボーナス：経験値10倍/アイテムドロップ3倍】\n・");
		else if(userDifficult == 3) tmpStr.append("\u25a0クエストクリア！\n\u3000【ハードボーナス：経験値3倍/アイテムドロップ2倍】\n・");
		else tmpStr.append("\n\u25a0クエストクリア！\n・");

		// %,d adds grouping separators, e.g. 12345 shows as 12,345 where the locale uses commas.
		tmpStr.append(String.format("%,d",getExp) + "の経験値を獲得！（貯蓄Exp：" + String.format("%,d", userExp) + "）");

		int i = 0;
		// Each collected item gets a line, an icon row 24 px apart and an SQL slot; stones (id 1)
		// go straight to userStone, so their SQL slot stays empty. Example: items 5, 1, 7 give
		// icons in rows 0 to 2 and SQL in slots 0 and 2.
		for(int p = 0; p < 30; p++){
			if(getItems[p] != 0){
				// The owned count is read before the update to build the old-to-new text.
				int ownNum = getItemNum(getItems[p]);
				tmpStr.append("\n\u3000" + getItemName(getItems[p]) + "を" + getNums[p] + "個獲得！" + "（" + ownNum + "→" + (ownNum + getNums[p]) + "）");

				// アイテムID1（石）は所持数に直接加算
				if(getItems[p] == 1) userStone += getNums[p];
				else itemSql[i] = itemSendSql(getItems[p], getNums[p]);

				cellFrame.add(i, getBaseActivity().getResourceUtil().getSprite("item/" + getItems[p] + ".png"));
					cellFrame.get(i).setPosition(60f, 92 + i * 24);
					attachChild(cellFrame.get(i));

					i++;
			}
		}

		// 初回クリアアイテムの処理
		if(firstPrizeId != 0){
			// The first-clear prize adds text, SQL and an icon. A stone prize only sets the log
			// flag.
			tmpStr.append("\n\u2605初クリア報酬：" + getItemName(firstPrizeId) + "を" + firstPrizeNum + "個獲得！");
			if(firstPrizeId == 1){
				userStone += firstPrizeNum;
				stoneLogFlg = true;
			}
			else{
				itemSql[i] = itemSendSql(firstPrizeId, firstPrizeNum);
				cellFrame.add(i, getBaseActivity().getResourceUtil().getSprite("item/" + firstPrizeId + ".png"));
				cellFrame.get(i).setPosition(60f, 92 + i * 24);
				attachChild(cellFrame.get(i));
				i++;
			}
		}
		// cellFrameNum and cellFrameMax cover the result icons so cellFrameClose and destroy
		// handle them.
		cellFrameNum = i;
		if(cellFrameMax < i) cellFrameMax = i;

		// ストーリー解放をお伝えする
		if(firstFlg){
			// Unlock messages appear only on a first clear of these quests.
			if(questId == 11203) tmpStr.append("\n\n＞エリア１各地のチャレンジクエストが開放されました！");
			else if(questId == 21303) tmpStr.append("\n\n＞エリア２各地のチャレンジクエストが開放されました！");
			else if(questId == 31003) tmpStr.append("\n\n＞エリア３各地のチャレンジクエストが開放されました！");
			else if(questId == 41003) tmpStr.append("\n\n＞エリア４各地のチャレンジクエストが開放されました！");
			else if(questId == 51003) tmpStr.append("\n\n＞エリア５各地のチャレンジクエストが開放されました！");

			else if(questId == 61203) tmpStr.append("\n\n＞エリア６各地のチャレンジクエストが開放されました！");
			else if(questId == 70805) tmpStr.append("\n\n＞エリア７各地のチャレンジクエストが開放されました！");
			else if(questId == 81001) tmpStr.append("\n\n＞エリア８各地のチャレンジクエストが開放されました！\n＞「エリア9-幻想郷東端/魔界」が開放されました！");
			else if(questId == 91303) tmpStr.append("\n\n＞エリア９各地のチャレンジクエストが開放されました！");
			else if(questId == 101503) tmpStr.append("\n\n＞エリア１０各地のチャレンジクエストが開放されました！");
			else if(questId == 111502) tmpStr.append("\n\n＞エリア１１各地のチャレンジクエストが開放されました！\n＞「エリア14-精霊界」が開放されました！");
			else if(questId == 120903) tmpStr.append("\n\n＞エリア１２各地のチャレンジクエストが開放されました！");
			else if(questId == 130803) tmpStr.append("\n\n＞エリア１３各地のチャレンジクエストが開放されました！");
			else if(questId == 141203) tmpStr.append("\n\n＞エリア１４各地のチャレンジクエストが開放されました！");

			else if(questId == 21102) tmpStr.append("\n\n＞エリア１東部-冥界のクエストが開放されました！");
			else if(questId == 10502) tmpStr.append("\n\n＞「エリア2-霧の湖付近」が開放されました！");
			else if(questId == 10602) tmpStr.append("\n\n＞「エリア3-天界」が開放されました！");
			else if(questId == 30702) tmpStr.append("\n\n＞「エリア4-月の都」が開放されました！");
			else if(questId == 20402) tmpStr.append("\n\n＞「エリア5-地底」が開放されました！");

			else if(questId == 20802) tmpStr.append("\n\n＞「エリア6-魔法の森」が開放されました！");
			else if(questId == 61102) tmpStr.append("\n\n＞「エリア7-中有の道」が開放されました！");
			else if(questId == 60702) tmpStr.append("\n\n＞「エリア8-人里付近」が開放されました！");
			else if(questId == 90602) tmpStr.append("\n\n＞「エリア10-夢幻世界」が開放されました！");
			else if(questId == 101502) tmpStr.append("\n\n＞「エリア11-異封穴」が開放されました！");

			else if(questId == 71102) tmpStr.append("\n\n＞「エリア12-彼岸」が開放されました！");
			else if(questId == 70902) tmpStr.append("\n\n＞「エリア13-異想の海溝」が開放されました！");
		}

		infoText = new Text(60f, 20f, fontWhite, tmpStr.toString(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

		// Stones are capped at 99,999,999 before saving.
		if(99999999 < userStone) userStone = 99999999;

		// One transaction: item SQL, the quest record, user_t with the quest cleared and status 1,
		// the blanked battle save and the optional stone log. An SQLException is printed and
		// endTransaction without success rolls every statement back.
		db.beginTransaction();
		try {
			for(i = 0; i < 30; i++){
				if(!itemSql[i].equals("empty")){
					logD(itemSql[i]);
					db.execSQL(itemSql[i]);
				}
			}

			if(!questSql.equals("empty")){
				logD(questSql);
				db.execSQL(questSql);
			}

			questId = 0;
			userQuestStatus = 1;
			userUpadteSql = "UPDATE user_t SET user_exp=" + userExp + ", user_stone=" + userStone + ", user_quest_id=" + questId + ", user_quest_status=" + userQuestStatus + ", user_etc_5=" + userEtc5;
			logD(userUpadteSql);
			db.execSQL(userUpadteSql);

			// バトルセーブの解除
			db.execSQL("UPDATE user_battle_t SET data=\"NULL\" WHERE user_battle_id=1");
			if(stoneLogFlg){
				Date d = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				// The day is stored as yyyyMMdd digits.
				String stoneLogSql = "INSERT INTO stone_get_log (pre_num, new_num, day) VALUES (" + userStoneBackup + ", " + userStone + ", " + sdf.format(d) + ")";
				logD(stoneLogSql);
				db.execSQL(stoneLogSql);
			}

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		// 最後に OKボタンを表示
		buttonOk = getBaseActivity().getResourceUtil().getButtonSprite("button/okIcon.png", "button/okIcon.png");
		buttonOk.setTag(99999996);
		buttonOk.setPosition(840f, 440f);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		registerTouchArea(buttonOk);

		// Below stage 20 the spare button carries the disabled tag 99999999; from 20 it is the
		// retry button (99999990).
		if(userEtc5 < 20) buttonEtc1Open("button/clear.png", "button/clear.png", 0, 0, 99999999);
		else buttonEtc1Open("button/again.png", "button/again.png", 740, 440, 99999990);

		battleMode = 3002;

	}

	/**
	 * Draws the header bar and the 60% grid frame over the background.
	 */
	private void battleOpen() {
        // 上部
        topHeaderImg = getBaseActivity().getResourceUtil().getSprite("battle/topHeaderImg.png");
        topHeaderImg.setPosition(0f, 0f);
        attachChild(topHeaderImg);

        // バトルときの枠
        cellFrameBg = getBaseActivity().getResourceUtil().getSprite("battle/frame.png");
        cellFrameBg.setPosition(0f, 0f);
        cellFrameBg.setAlpha(0.6f);
        attachChild(cellFrameBg);
    }

    private void battleClose() {
        topHeaderImg.detachSelf();
        cellFrameBg.detachSelf();
    }

    /**
     * Builds sprites for every occupied row in row order and stores each sprite index j in column
     * 5, so other code finds a unit's sprite through it; unitOpjectMaxNo records the count.
     * Callers run unitImgClose first to detach the previous set.
     */
    private void unitImgOpen() {
        logD("MainScene_unitImgOpen");

        int x = 0;
        int y = 0;

        int j = 0;
        for (int i = 0; i < 100; i++) {
            unitSt[i][5] = 0;
            if (unitSt[i][1] != 0) {
                unitSt[i][5] = j;

                x = cellPosX(unitSt[i][11]);
                y = cellPosY(unitSt[i][12]);

                // キャラクター
                unitImg.add(j, getBaseActivity().getResourceUtil().getAnimatedSprite("charam/" + unitSt[i][1] + ".png", 1, 2));
                unitImg.get(j).setPosition(x, y);
                unitImg.get(j).animate(new long[]{300, 300}, 0, 1, true);
                attachChild(unitImg.get(j));
                // Units with no actions left are dimmed to 0.4.
                if (unitSt[i][13] <= 0) unitImg.get(j).setAlpha(0.4f);

                // バック
                unitVarBg.add(j, getBaseActivity().getResourceUtil().getSprite("battle/varBg.png"));
                unitVarBg.get(j).setAlpha(1f);
                unitVarBg.get(j).setPosition(x, y + 58);
                attachChild(unitVarBg.get(j));

                // Hp (リミットカット状態はMAX)
                float percentage;
                if (unitSt[i][3] <= unitSt[i][2]) percentage = 1f;
                else percentage = getVarWidth(unitSt[i][2], unitSt[i][3]);

                // Example: 30 of 200 HP gives 0.15, a bar of round(9.3) = 9 px, coloured yellow
                // because it is at most 20 percent.
                unitHpVar[j] = new Rectangle(x + 1, y + 59, Math.round(62 * percentage), 4f, getBaseActivity().getVertexBufferObjectManager());
                if (percentage <= 0.2) unitHpVar[j].setColor(1f, 0.918f, 0.365f);
                else unitHpVar[j].setColor(0.051f, 0.941f, 0.145f);
                unitHpVar[j].setAlpha(0.6f);
                attachChild(unitHpVar[j]);

                // 属性
                unitAttrImg.add(j, getBaseActivity().getResourceUtil().getSprite("attr/" + unitSt[i][10] + ".png"));
                unitAttrImg.get(j).setPosition(x, y);
                attachChild(unitAttrImg.get(j));

                // Enemies are flipped to face left.
                if (unitSt[i][0] == 0) unitImg.get(j).setFlippedHorizontal(true);
                else unitImg.get(j).setFlippedHorizontal(false);

                j++;
                unitOpjectMaxNo = j;
            }
        }
    }

    /**
     * Detaches the sprites of the last unitImgOpen without disposing them.
     */
    private void unitImgClose() {
        for (int j = 0; j < unitOpjectMaxNo; j++) {
            unitImg.get(j).detachSelf();
            unitVarBg.get(j).detachSelf();
            unitHpVar[j].detachSelf();
            unitAttrImg.get(j).detachSelf();
        }
    }


	//共通設定項目
	private boolean endDisplayFlg;
	/**
	 * Set once condLoad has run.
	 */
	private boolean unitDataSaveStartFlg;
	/**
	 * Set once buttonEtc1 exists, so destroy disposes it.
	 */
	private boolean buttonEtc1Flg;

	//ゲーム用共通

	private ButtonSprite headerRetire;
	/**
	 * The header buttons are rebuilt by each controlButtonOpen and detached by controlButtonClose.
	 */
	private ButtonSprite headerMoveRewind;
	private ButtonSprite headerTurnEnd;
	private ButtonSprite headerAuto;

	/**
	 * Buffer for the condSave string.
	 */
	private StringBuilder logStr;

	private Sprite endBox;
	private Text endText;

	// ユニットが対象セルに存在するか確認
	private boolean unitExistCheck(int x,int y){
		boolean existFlg=false;

		for(int i=0;i<100;i++){
			// Columns 11 and 12 of unitSt are the cell coordinates. Empty slots (unit id 0 in
			// column 1) are skipped.
			if(unitSt[i][1]!=0&&unitSt[i][11]==x&&unitSt[i][12]==y){
				existFlg=true;break;
			}
		}
		return existFlg;
	}

	// ダメージ表示
	private void damageDisplay(int num,int x,int y,int blockNo){
		// Right-aligns the number to x, then drops it 32 px with a bounce over 1 s / speed and
		// fades it out in 0.5 s / speed.
		damageText[blockNo]= new Text(x, y, bitmapFontG, String.valueOf(num), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		damageText[blockNo].setX(x-damageText[blockNo].getWidth());
		attachChild(damageText[blockNo]);
		damageText[blockNo].registerEntityModifier(new SequenceEntityModifier(new MoveModifier(1/(float)battleSpeed, damageText[blockNo].getX(), damageText[blockNo].getX(), damageText[blockNo].getY(), damageText[blockNo].getY()+32, EaseBounceOut.getInstance()), new FadeOutModifier(0.5f/battleSpeed)));
	}

	// クエストを中止する確認を出す
	private void retireConfirmOpen(){
		// Opens the retire dialog; its tags 99999993 and 99999992 act in onClick while
		// retireConfirmFlg is set.
		logD("MainScene_retireConfirmOpen");

		retireConfirmFlg=true;

		informationBox=getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20, 0);
		attachChild(informationBox);

		infoText= new Text(60, 40, fontWhite, "クエストを中止します。\nよろしいですか？", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

		buttonOk=getBaseActivity().getResourceUtil().getButtonSprite("button/informationYes.png", "button/informationYesP.png");
		buttonOk.setPosition(530, 440);
		buttonOk.setTag(99999993);
		buttonOk.setOnClickListener(this);
		attachChild(buttonOk);
		registerTouchArea(buttonOk);

		buttonNg=getBaseActivity().getResourceUtil().getButtonSprite("button/informationNg.png", "button/informationNgP.png");
		buttonNg.setPosition(230, 440);
		buttonNg.setTag(99999992);
		buttonNg.setOnClickListener(this);
		attachChild(buttonNg);
		registerTouchArea(buttonNg);
	}

	// クエストを中止する確認を閉じる
	private void retireConfirmClose(){

		informationBox.detachSelf();
		infoText.detachSelf();
		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);
		buttonNg.detachSelf();
		unregisterTouchArea(buttonNg);

		retireConfirmFlg=false;
	}

	// クエスト中断
	private void retireExe(){
		// Leaves the battle: resets user_t and the battle save in a transaction, fades to black
		// and after 1 s frees the scene; destroy then opens MenuScene, since toScene is only set
		// to 2 on a retry, which also sets endStartFlg.
		logD("MainScene_retireExe");

		if(!endStartFlg){
			endStartFlg=true;
			questEndSound.play();
			retireStartFlg=true;
			controlButtonClose();
			autoBattleClose();
			headerStatusTextClose();
			unitImgClose();
			battleClose();

			db.beginTransaction();
			try{
				userQuestStatus=1;
				String updateSql="UPDATE user_t SET user_quest_id=0, user_quest_status=1";
				logD(updateSql);
				db.execSQL(updateSql);
				updateSql="UPDATE user_battle_t SET data=\"NULL\" WHERE user_battle_id=1";
				db.execSQL(updateSql);

				db.setTransactionSuccessful();
			}catch(SQLException e){
				e.printStackTrace();
			}finally{db.endTransaction();}


			// 黒カーテン
			cartain=new Rectangle(0,0,960,540,getBaseActivity().getVertexBufferObjectManager());
			cartain.setColor(0,0,0);
			cartain.setAlpha(0);
			attachChild(cartain);
			cartain.registerEntityModifier(new FadeInModifier(1));

			cellSelected.detachSelf();

			handlerEnd = new TimerHandler(1f, new ITimerCallback(){
				@Override
				public void onTimePassed(TimerHandler pTimerHandler){
					bgImg.detachSelf();
					darkCartain.detachSelf();
					cartain.detachSelf();
					free();
					destroy();
					ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
					logD("MainScene_end:nativeHeap_"+Debug.getNativeHeapAllocatedSize()/1024+"KB");
				}
			});
			registerUpdateHandler(handlerEnd);
		}
	}

	/**
	 * Shows a message box with no button; alertFlg then makes onClick ignore every button.
	 */
	public void popAlert(String title,String display){
		logD("MainScene_popAlert:"+display);

		Sprite infoBox=getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		infoBox.setPosition(20, 0);
		attachChild(infoBox);
		infoText= new Text(60, 40, fontWhite, "■"+title+"\n"+display, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText);

		alertFlg=true;
	}

	// ゲーム終了確認を表示
	public void endConfirmOpen(){

		// Builds the exit box and lifts the parked exit buttons to y 440.
		if(!endConfirmFlg){
			endConfirmFlg=true;
			endDisplayFlg=true;

			endBox=getBaseActivity().getResourceUtil().getSprite("bg/information.png");
			endBox.setPosition(20, 0);
			attachChild(endBox);
			endText= new Text(60, 40, fontWhite, "アプリを終了します。\nよろしいですか？", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
			attachChild(endText);
			endOk.setPosition(530, 440);
			// Raising the z-index and sorting puts the buttons above every other entity.
			endNg.setZIndex(99999999);
			endNg.setPosition(230, 440);
			endOk.setZIndex(99999998);
			sortChildren();
		}
	}

	// ゲーム終了確認を非表示
	public void endConfirmClose(){
		// Removes the exit box and returns the buttons to y 540.
		endBox.detachSelf();
		endText.detachSelf();
		placeToCenterX(endNg,540);
		placeToCenterX(endOk,540);
		endConfirmFlg=false;
	}


	// アイテムの入手
	private void itemSend(int itemId,int itemNum){
		// Adds itemNum, which may be negative, to the stored count at once, not below 0, or
		// inserts a new row.
		Cursor c=null;
		String selectSql="SELECT u.num FROM user_item_t u WHERE u.item_id="+itemId;
		try{
			c=db.rawQuery(selectSql, null);
			if(c.moveToFirst()){
				int resultNum=c.getInt(0)+itemNum;
				if(resultNum<0){resultNum=0;}
				String updateSql="UPDATE user_item_t SET num="+resultNum+" WHERE item_id="+itemId+";";
				db.execSQL(updateSql);
			}else{
				String insertSql="INSERT INTO user_item_t VALUES ("+itemId+", "+itemNum+");";
				db.execSQL(insertSql);
			}
		}finally{
			if(c!=null){
				c.close();
			}
		}
	}

	// アイテムの入手SQL作成
	private String itemSendSql(int itemId,int itemNum){
		// Builds the same change as SQL without running it, using the count read now; clearResult
		// runs the strings later in its transaction.
		Cursor c=null;
		String selectSql="SELECT u.num FROM user_item_t u WHERE u.item_id="+itemId;
		String resultStr;
		try{
			c=db.rawQuery(selectSql, null);
			if(c.moveToFirst()){
				int resultNum=c.getInt(0)+itemNum;
				resultStr="UPDATE user_item_t SET num="+resultNum+" WHERE item_id="+itemId+";";
			}else{
				resultStr="INSERT INTO user_item_t VALUES ("+itemId+", "+itemNum+");";
			}

		}finally{
			if(c!=null){
				c.close();
			}
		}
		return resultStr;
	}

	// アイテム名の取得
	private String getItemName(int id){
		// Ids under 100 name items from item_m; others name equipment from equip_m. A missing row
		// gives an empty name.
		String sql;
		if(id<100){
			sql="SELECT m.name FROM item_m m WHERE m.item_id="+id;
		}else{
			sql="SELECT m.name FROM equip_m m WHERE m.equip_id="+id;
		}
		Cursor c=null;
		String resultName="";
		try{
			c=db.rawQuery(sql, null);
			resultName=c.moveToFirst() ? c.getString(0): "";
		}finally{
			if(c!=null){
				c.close();
			}
		}
		return resultName;
	}

	// アイテム・魔法石所持数の取得
	private int getItemNum(int id){
		// Stones (id 1) come from userStone, not from the table.
		int resultNum=0;
		if(id==1){
			// 魔法石
			resultNum=userStone;
		}else{
			String sql="SELECT u.num FROM user_item_t u WHERE u.item_id="+id;
			Cursor c=null;
			try{
				c=db.rawQuery(sql, null);
				resultNum=c.moveToFirst() ? c.getInt(0) : 0;
			}finally{
				if(c!=null){
					c.close();
				}
			}
		}
		return resultNum;
	}

	// ボタン(予備）を生成する
	private void buttonEtc1Open(String pathN,String pathP,int x,int y,int tagNo){
		// An x of 0 means centre horizontally at height y.
		buttonEtc1=getBaseActivity().getResourceUtil().getButtonSprite(pathN, pathP);
		if(x==0){
			placeToCenterX(buttonEtc1,y);
		}else{
			buttonEtc1.setPosition(x, y);
		}
		buttonEtc1.setTag(tagNo);
		buttonEtc1.setOnClickListener(this);
		attachChild(buttonEtc1);
		registerTouchArea(buttonEtc1);
		// Marks buttonEtc1 for disposal in destroy.
		buttonEtc1Flg=true;
	}

	// ボタンを生成する
	private void controlButtonOpen(boolean retireFlg,boolean moveRewindFlg){

		// retireFlg and moveRewindFlg select the enabled images, and auto battle disables all
		// three buttons. Disabled buttons get tag 99999999, which onClick answers with the cancel
		// sound.
		if(!autoBattleFlg&&retireFlg){
			headerRetire=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerRetire.png","button/battle/headerRetire.png");
			headerRetire.setTag(99999994);
			headerRetire.setAlpha(1.0f);
		}else{
			headerRetire=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerRetireNg.png","button/battle/headerRetireNg.png");
			headerRetire.setTag(99999999);
			headerRetire.setAlpha(0.8f);
		}
		headerRetire.setPosition(759, 1);
		headerRetire.setOnClickListener(this);
		attachChild(headerRetire);
		registerTouchArea(headerRetire);

		// 一手戻るは戻り先がある場合のみ
		if(!autoBattleFlg&&moveRewindFlg&&moveRewindUs>=0){
			headerMoveRewind=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerMoveRewind.png","button/battle/headerMoveRewind.png");
			headerMoveRewind.setTag(99999902);
			headerMoveRewind.setAlpha(1.0f);
		}else{
			headerMoveRewind=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerMoveRewindNg.png","button/battle/headerMoveRewindNg.png");
			headerMoveRewind.setTag(99999999);
			headerMoveRewind.setAlpha(0.8f);
		}
		headerMoveRewind.setPosition(827, 1);
		headerMoveRewind.setOnClickListener(this);
		attachChild(headerMoveRewind);
		registerTouchArea(headerMoveRewind);

		if(!autoBattleFlg&&moveRewindFlg){
			headerTurnEnd=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerTurnEnd.png","button/battle/headerTurnEnd.png");
			if(userEtc5==0){
				// ターン終了ボタンは押せない
				headerTurnEnd.setTag(99999999);
				headerTurnEnd.setAlpha(0.4f);
			}else{
				headerTurnEnd.setTag(99999903);
				headerTurnEnd.setAlpha(1.0f);
			}
		}else{
			headerTurnEnd=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerTurnEndNg.png","button/battle/headerTurnEndNg.png");
			headerTurnEnd.setTag(99999999);
			headerTurnEnd.setAlpha(0.8f);
		}
		headerTurnEnd.setPosition(895, 1);
		headerTurnEnd.setOnClickListener(this);
		attachChild(headerTurnEnd);
		registerTouchArea(headerTurnEnd);
	}

	// ボタンを非表示
	private void controlButtonClose(){
		headerRetire.detachSelf();
		unregisterTouchArea(headerRetire);
		headerMoveRewind.detachSelf();
		unregisterTouchArea(headerMoveRewind);
		headerTurnEnd.detachSelf();
		unregisterTouchArea(headerTurnEnd);
	}


	// 自動戦闘ボタン
	private void autoBattleOpen(){

		// The image shows the current auto state; the tag below decides whether it can be pressed.
		if(autoBattleFlg){
			headerAuto=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerAuto.png","button/battle/headerAuto.png");
		}else{
			headerAuto=getBaseActivity().getResourceUtil().getButtonSprite("button/battle/headerAutoNg.png","button/battle/headerAutoNg.png");
		}
		// userEtc5が10以上なら自動戦闘可
		if(userEtc5<10){
			headerAuto.setTag(99999999);
			headerAuto.setAlpha(0.4f);
		}else{
			headerAuto.setTag(99999901);
			headerAuto.setAlpha(1.0f);
		}
		headerAuto.setPosition(691, 1);
		headerAuto.setOnClickListener(this);
		attachChild(headerAuto);
		registerTouchArea(headerAuto);
	}

	// 自動戦闘ボタンを非表示
	private void autoBattleClose(){
		headerAuto.detachSelf();
		unregisterTouchArea(headerAuto);
	}

	// X座標14の列で空いているYポジションをランダムで取得
	private int rndYposSet(){

		// Draws random rows 0 to 6 until one has no unit at x 14, and returns that row.
		int i=0;
		for(;;){
			int retNum=-1;
			while(retNum<0){
				retNum=rnd.nextInt(7);
				for(i=0;i<100;i++){
					if(unitSt[i][11]==14&&unitSt[i][12]==retNum){
						break;
					}
				}

				if(i==100){
					// ユニットが存在していなければ結果を返す
					return retNum;
				}else{
					// ユニットが存在していれば-1に戻して引き直す
					retNum=-1;
				}
			}
		}
	}


	// ユニットの現在HPをDBに保存
	private void updateUserUnitHp(int id){
		// Only rows whose column 0 holds a stored unit id are written; enemies (0) and 99999999
		// are skipped.
		if(unitSt[id][0]!=0&&unitSt[id][0]!=99999999){
			String updateSql="UPDATE user_unit_t SET hp_now="+unitSt[id][2]+" WHERE unit_id="+unitSt[id][0];
			logD(updateSql);
			db.execSQL(updateSql);
		}
	}

	// バトル進行状況の保存
	public void condSave(){
		// Serialises the battle into one string joined by underscores: 0, the turn, the three
		// rewind values, 100 names, 100 × 30 stats, experience, 30 item ids and 30 counts, 3166
		// fields in all. condLoad reads them back in exactly this order, so both must change
		// together.
		logD("MainScene_condSave");
		logStr.setLength(0);
		logStr.append("0_");
		logStr.append(battleTurn);logStr.append("_");
		logStr.append(moveRewindUs);logStr.append("_");
		logStr.append(moveRewindX);logStr.append("_");
		logStr.append(moveRewindY);

		int i=0,j=0;
		for(i=0;i<100;i++){
			logStr.append("_");
			logStr.append(unitName[i]);
		}
		for(i=0;i<100;i++){
			for(j=0;j<30;j++){
				logStr.append("_");
				logStr.append(unitSt[i][j]);
			}
		}
		logStr.append("_");
		logStr.append(getExp);
		for(i=0;i<30;i++){
			logStr.append("_");
			logStr.append(getItems[i]);
		}
		for(i=0;i<30;i++){
			logStr.append("_");
			logStr.append(getNums[i]);
		}
		String updateSql="UPDATE user_battle_t SET data=? WHERE user_battle_id=1";
		logD(updateSql);
		// The string is bound as a parameter rather than joined into the SQL.
		db.execSQL(updateSql, new Object[]{logStr.toString()});
	}

	// バトル途中経過に復帰
	public void condLoad(){
		// Restores the fields condSave wrote, by position; index 0, the leading 0, is skipped.
		// Empty unit names come back as empty tokens between two underscores, which split keeps
		// because the string does not end with them.
		int i=0,j=0,k=0;

		// This array is replaced by split's result.
		String[] loadTemp=new String[3000];
		for(i=0;i<3000;i++){
			loadTemp[i]="";
		}

		Cursor c=null;
		String selectSql="SELECT u.data FROM user_battle_t u WHERE u.user_battle_id=1";
		try{
			c=db.rawQuery(selectSql, null);
			logD(selectSql);
			if(c.moveToFirst()){
				loadTemp=c.getString(0).split("_");

				battleTurn=Integer.parseInt(loadTemp[1]);
				moveRewindUs=Integer.parseInt(loadTemp[2]);
				moveRewindX=Integer.parseInt(loadTemp[3]);
				moveRewindY=Integer.parseInt(loadTemp[4]);
				k=5;
				for(i=0;i<100;i++){
					unitName[i]=loadTemp[k++];
				}
				for(i=0;i<100;i++){
					for(j=0;j<30;j++){
						unitSt[i][j]=Integer.parseInt(loadTemp[k++]);
					}
				}
				getExp=Integer.parseInt(loadTemp[k++]);
				for(i=0;i<30;i++){
					getItems[i]=Integer.parseInt(loadTemp[k++]);
				}
				for(i=0;i<30;i++){
					getNums[i]=Integer.parseInt(loadTemp[k++]);
				}
			}else{
				// With no row an alert blocks the scene and the fields keep their defaults.
				popAlert("データ取得エラー","condLoad\nデータ読み込みに失敗しました。\n大変申し訳ありませんが、\nアプリを再起動してください。");
			}
		}finally{
			if(c!=null){
				c.close();
			}
		}
		unitDataSaveStartFlg=true;
	}

	/**
	 * Closes the database and drops the touch listener and timer references; it runs just before
	 * destroy, so no query may follow it.
	 */
	public void free(){
		logD("MainScene_free_start");

		db.close();
		setOnSceneTouchListener(null);
		handlerInit1=null;
		handlerInit2=null;
		handlerEnd=null;
		handlerTurnEffect1=null;
		handlerTurnEffect2=null;
		handlerBattleEffect1=null;
		handlerBattleEffect2=null;
		handlerBattleEffect3=null;
		handlerItemDrop=null;
		handlerUnitMove=null;
		handlerClearEffect=null;
		handlerBattleEndEffect=null;
		handlerFireworks1=null;
		handlerFireworks2=null;
		clearEntityModifiers();

		logD("MainScene_free_end");
	}

	/**
	 * Optional entities disposed by destroy only when the matching flag below is set.
	 */
	private Rectangle cartainBottom;
	private Sprite targetCursor;
	private Sprite changeCursor;

	private boolean cartainBottomDisposeFlg;
	private boolean targetCursorDisposeFlg;
	private boolean changeCursorDisposeFlg;

	private boolean battleTextBgFlg;

	// 結果ウィンドウ類

	//各種音データ編

    // フォントデータの類

	//ステータス表示類

	//画像必要数の類

	public void destroy() {
		// Queues the teardown on the update thread: releases music, sounds and fonts, disposes
		// every sprite and clears the arrays, releases the sound pool, then builds and shows the
		// next scene. Any exception while queueing is only logged.
		try{
			getBaseActivity().runOnUpdateThread(new Runnable() {
			    @Override
			    public void run() {
					logD("MainScene_destroy_bgm");
					if(bgmMap != null){
						bgmMap.release();
						bgmMap = null;
					}
					tmpStr = null;
					logStr = null;
					logD("MainScene_destroy_sound");
					attackSound.release();
					attackSound = null;
					faintSound.release();
					faintSound = null;
					faintSoundBig.release();
					faintSoundBig = null;
					stageClear.release();
					stageClear = null;
					questEndSound.release();
					questEndSound = null;
					destroySound.release();
					destroySound = null;
					pressedSound.release();
					pressedSound = null;
					canceledSound.release();
					canceledSound = null;
					pageMoveSound.release();
					pageMoveSound = null;
					skillSound11.release();
					skillSound11 = null;
					skillSound12.release();
					skillSound12 = null;
					skillSound13.release();
					skillSound13 = null;
					skillSound14.release();
					skillSound14 = null;
					skillSound15.release();
					skillSound15 = null;
					skillSound16.release();
					skillSound16 = null;
					skillSound18.release();
					skillSound18 = null;
					skillSound19.release();
					skillSound19 = null;
					skillSound25.release();
					skillSound25 = null;
					skillSound27.release();
					skillSound27 = null;
					skillSound29.release();
					skillSound29 = null;
					skillSound30.release();
					skillSound30 = null;
					skillSound39.release();
					skillSound39 = null;
					skillSound64.release();
					skillSound64 = null;
					skillFireSword.release();
					skillFireSword = null;
					skillFireStorm.release();
					skillFireStorm = null;
					spellHealSound.release();
					spellHealSound = null;
					statusUpSound.release();
					statusUpSound = null;
					statusDownSound.release();
					statusDownSound = null;
					unitGrowSound.release();
					unitGrowSound = null;
					itemGetSound.release();
					itemGetSound = null;
					logD("MainScene_destroy_font");
					droidFontTexture1.unload();
					droidFontTexture1 = null;
					droidFontTexture2.unload();
					droidFontTexture2 = null;
					droidFontTexture3.unload();
					droidFontTexture3 = null;
					droidFontTexture4.unload();
					droidFontTexture4 = null;
					bitmapFontG.unload();
					bitmapFontG.unloadTextures();
					bitmapFontG = null;
					bitmapFontS.unload();
					bitmapFontS.unloadTextures();
					bitmapFontS = null;
					bitmapFontB.unload();
					bitmapFontB.unloadTextures();
					bitmapFontB =null;
					bitmapFontY.unload();
					bitmapFontY.unloadTextures();
					bitmapFontY =null;
					fontBlack.unload();
					fontBlack = null;
					fontWhite.unload();
					fontWhite = null;
					fontYellow.unload();
					fontYellow = null;
					fontYellowM.unload();
					fontYellowM = null;

					logD("MainScene_destroy_Object");
					bgImg.dispose();
					bgImg = null;

					darkCartain.dispose();
					darkCartain = null;
					cartain.dispose();
					cartain = null;
					cellSelected.dispose();
					cellSelected = null;

					buttonOk.dispose();
					buttonOk = null;
					buttonNg.dispose();
					buttonNg = null;

					headerAuto.dispose();
					headerAuto = null;
					headerRetire.dispose();
					headerRetire= null;

					headerMoveRewind.dispose();
					headerMoveRewind = null;
					headerTurnEnd.dispose();
					headerTurnEnd = null;

					informationBox.dispose();
					informationBox = null;
					infoText.dispose();
					infoText = null;

					topHeaderImg.dispose();
					topHeaderImg = null;

					cellFrameBg.dispose();
					cellFrameBg = null;
					headerIcon.dispose();
					headerIcon = null;

					// These are disposed only when their flag shows they were created.
					if(cartainBottomDisposeFlg){
						cartainBottom.dispose();
					}
					cartainBottom = null;
					if(targetCursorDisposeFlg){
						targetCursor.dispose();
					}
					targetCursor = null;
					if(changeCursorDisposeFlg){
						changeCursor.dispose();
					}
					changeCursor = null;

					logD("MainScene_destroy_Text");
					unitStatusText1.dispose();
					unitStatusText1 = null;
					unitStatusText2.dispose();
					unitStatusText2 = null;
					unitStatusText3.dispose();
					unitStatusText3 = null;
					unitStatusText4.dispose();
					unitStatusText4 = null;
					unitStatusText5.dispose();
					unitStatusText5 = null;
					unitStatusText6.dispose();
					unitStatusText6 = null;
					unitStatusText7.dispose();
					unitStatusText7 = null;
					unitStatusText8.dispose();
					unitStatusText8 = null;
					unitStatusText9.dispose();
					unitStatusText9 = null;

					if(battleTextBgFlg){
						battleTextBg.dispose();
						battleText.dispose();
					}
					battleTextBg = null;
					battleText = null;

					if(fireworksFlg){
						for(int i = 0 ; i < 6 ; i++) {
							fireworks.get(i).dispose();
						}
						fireworks.clear();
					}
					fireworks = null;

					if(buttonEtc1Flg){
						buttonEtc1.dispose();
					}
					buttonEtc1 = null;

					if(endDisplayFlg){
						endBox.dispose();
						endText.dispose();
					}
					endBox = null;
					endText = null;
					endNg.dispose();
					endOk.dispose();
					endNg = null;
					endOk = null;

					logD("MainScene_destroy_arrayObject");
					// The Max counters reach every sprite index created since the lists were last
					// emptied.
					for(int i = 0 ; i < itemListMax ; i++){
						itemList.get(i).dispose();
					}
					itemList.clear();
					itemList = null;

					if(skillEffectMaxNum > 0){
						for(int i = 0 ; i < skillEffectMaxNum ;i++){
							skillEffect.get(i).dispose();
						}
					}
					skillEffect.clear();
					skillEffect = null;
					damageText = null;

					for(int i = 0 ; i < cellFrameMax ; i++){
						cellFrame.get(i).dispose();
					}
					cellFrame.clear();
					cellFrame = null;

					logD("MainScene_destroy_arrayObject6");
					for(int i = 0 ; i < unitOpjectMaxNo ; i++){
						unitImg.get(i).dispose();
						unitAttrImg.get(i).dispose();
						unitVarBg.get(i).dispose();
					}
					unitImg.clear();
					unitImg = null;
					unitVarBg.clear();
					unitVarBg = null;
					unitAttrImg.clear();
					unitAttrImg = null;

					logD("MainScene_destroy_ArrayNum");
					unitName = null;
					unitSt = null;
					getItems = null;
					getNums = null;
					movePossibleList = null;
					attackPossibleList = null;
					unitHpVar = null;
					unitHpVarList = null;

					logD("MainScene_destroy_etcObject");
					rnd = null;
					pre = null;
					editor = null;

					logD("MainScene_destroy_db");
					db = null;

			    	getBaseActivity().getSoundManager().releasePool();

			    	// 次のシーンへ切り替え（2 ならステージを再開、それ以外はメニューへ）
			    	KeyListenScene s;
			    	if(toScene == 2){
			    		s = new MainScene(getBaseActivity());
			    	}else{
			    		s = new MenuScene(getBaseActivity());
			    	}
			    	getBaseActivity().getEngine().setScene(s);
			    	getBaseActivity().appendScene(s);
			    }
			});
		}catch(Exception e){
			logD("Error:"+e.toString());
		}
	}

	/**
	 * ログの表示
	 */
	private void logD(String o){
		// Every trace goes to logcat at debug level under the tag Debug.
		Log.d("Debug", o);
	}
	/**
	 * Cells are 64 px wide; 15 columns span the 960 px width.
	 */
	private int cellPosX(int x){
		return (x) * 64;
	}
	/**
	 * Rows start below the 92 px header; row 6 starts at 476, and seven rows end at 540, the scene
	 * height.
	 */
	private int cellPosY(int y){
		return y * 64 + 92;
	}
	/**
	 * Ratio of value to max, clamped to 1; a max of 0 gives 0. Example: 30 of 200 gives 0.15.
	 */
	private float getVarWidth(float tmp, float max){
		if(max != 0){
			if(max < tmp){
				tmp = max;
			}
			return tmp/max;
		}else{
			return 0;
		}
	}

}
