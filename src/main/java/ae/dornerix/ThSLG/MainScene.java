package ae.dornerix.ThSLG;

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

/**
 * Battle scene. It takes scene touches and button clicks.
 */
public class MainScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
	//state
	private Random rnd;
	private int battleMode;
	private boolean autoBattleFlg;
	private int autoBattle;

	//sprite
	private Sprite cellSelected, bgImg, informationBox;

	private Rectangle cartain, darkCartain;

	private ArrayList<Sprite> cellFrame, itemList;
	private ArrayList<AnimatedSprite> unitImg, skillEffect;
	private ArrayList<Sprite> unitVarBg, unitAttrImg;
	private Rectangle[] unitHpVar;
	private Rectangle[] unitHpVarList;
	private ButtonSprite buttonOk, buttonNg, endOk, endNg;
	private Text infoText;

	//string
	private String[] unitName;
	private String userCode;

	//array
	private int[][] unitSt;
	private int[] getItems, getNums;

	private int mapImg, turnSide;
	private int userExp, userMoney, userDifficult, userStone, questId, questIdOrg, prizeGroupId, questType,
			mapLv, bgmNo, firstPrizeId, firstPrizeNum, bgmFlg, bgmVolume, soundFlg, soundVolume, effectFlg, partyNo,
			userQuestStatus, userEtc5;

	private int turnEndCheckFlg, dropEffect;

	//android
	private SQLiteDatabase db;
	private SharedPreferences pre;
	private SharedPreferences.Editor editor;

	private Music bgmMap;
	private Sound stageClear;

	private BitmapFont bitmapFontG;
	private BitmapFont bitmapFontS;
	private BitmapFont bitmapFontB;
	private BitmapFont bitmapFontY;
	private Font fontYellow;
	private Font fontWhite;
	private Font fontBlack;
	private Font fontYellowM;

	ITexture droidFontTexture1;
	ITexture droidFontTexture2;
	ITexture droidFontTexture3;
	ITexture droidFontTexture4;

	TimerHandler handlerInit1;
	TimerHandler handlerInit2;

	/**
	 * After 3 s the BGM starts and the black cover fades over 1 s. After 1 s more the cover is
	 * removed and touch input is enabled, so taps during the intro are ignored.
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
						// Only a fresh battle starts its first turn here. It then moves to mode
						// 1002, so this happens once.
						if (battleMode == 1000) {
							turnStart();
							battleMode = 1002;
						}
						cartain.detachSelf();
						setOnSceneTouchListener(MainScene.this);
					}
				});
				registerUpdateHandler(handlerInit2);
			}
		});
		registerUpdateHandler(handlerInit1);
	}

	@Override
	public void init() {
		logD("MainScene_init:nativeHeap_" + (Debug.getNativeHeapAllocatedSize() / 1024L) + "KB");

		//Preferences
		pre = getBaseActivity().getSharedPreferences("PrefrencesFile", 0);
		editor = pre.edit();
		bgmFlg = pre.getInt("bgmFlg", 1);
		bgmVolume = pre.getInt("bgmVolume", 100);
		soundFlg = pre.getInt("soundFlg", 1);
		soundVolume = pre.getInt("soundVolume", 100);
		effectFlg = pre.getInt("effectFlg", 1);
		turnEndCheckFlg = pre.getInt("turnEndCheckFlg", 1);
		autoBattle = pre.getInt("autoBattle", 0);
		// Any value other than 1 leaves auto battle off.
		if (autoBattle == 1) {
			autoBattleFlg = true;
		}
		dropEffect = pre.getInt("dropEffect", 1);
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

		// Each font has its own 1024x1024 atlas. fontYellowM uses size 64, the others 24.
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
		for (int i = 0; i < 30; i++) {
			getItems[i] = 0;
			getNums[i] = 0;
		}

		endNg = getBaseActivity().getResourceUtil()
				.getButtonSprite("button/informationNg.png", "button/informationNgP.png");
		placeToCenterX(endNg, 540);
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

		// All 100 slots are cleared before condLoad or enemySet. enemySet finds free slots by a
		// zero unit id in column 1.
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
				// questId is kept here as it was read from user_t.
				questIdOrg = questId;
				userQuestStatus = c.getInt(6);
				userEtc5 = c.getInt(7);
			} else {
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
			if (c.moveToFirst()) {
				questType = c.getInt(0);
				mapImg = c.getInt(1);
				mapLv = c.getInt(3);
				bgmNo = c.getInt(4);
				prizeGroupId = c.getInt(6);
				firstPrizeId = c.getInt(7);
				firstPrizeNum = c.getInt(8);

				logD("MainScene_init_bgmSet:" + bgmNo);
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
				// The music and sound were just loaded, so the saved on/off flags and volumes are
				// applied now.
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

		// A status of 3 or more resumes a saved battle. Mode 1001 keeps the intro timer from
		// calling turnStart, which runs only for mode 1000.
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

			// This is written only after the party and enemies are placed. condSave then stores
			// them, so a restart resumes this battle instead of placing new random enemies.
			userQuestStatus = 3;
			db.execSQL("UPDATE user_t SET user_quest_status=3");
			condSave();
		}

		// even image numbers use the previous image with a dark overlay
		int overlay = 0;
		// Example: image 4 draws 3.png with the black rectangle at 50% alpha. Odd images draw as
		// they are with alpha 0.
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
		// These are made once and left detached until an information box is shown.
		buttonOk.detachSelf();
		buttonNg.detachSelf();
		infoText.detachSelf();
		informationBox.detachSelf();

		battleOpen();
		unitImgOpen();
		headerStatusTextOpen();
		controlButtonOpen(true, true);
		autoBattleOpen();

		// This is attached last so it covers everything drawn. initTimer fades it out and then
		// removes it.
		cartain = new Rectangle(0, 0, 960, 540, getBaseActivity().getVertexBufferObjectManager());
		cartain.setColor(0f, 0f, 0f);
		attachChild(cartain);
		initTimer();
	}

	/**
	 * Loads one enemy of unit n into the first free slot from 30 to 99. Its HP, ATK and DEF are
	 * scaled by map level and difficulty, and it is put on cell (x, y).
	 */
	private void enemySet(int n, int x, int y) {

		int unitId = n;
		// stat scaling in percent by difficulty
		int dif = 100;

		// Any other difficulty value keeps 100%.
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
		// A slot is free while column 1 (unit id) is 0. Setting i = 99 ends the loop at the first
		// free slot. If no slot is free, or the unit id is 0, nothing is placed.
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
						// The arithmetic is all int and truncates at each division before the
						// float store, so Math.round below never sees a fraction. Example: HP 500,
						// mapLv 30, dif 120 gives 500*30/100 = 150, then 150*120/100 = 180.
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

			// Columns 2 and 3 both take the scaled HP. Columns 23 and 24 copy ATK and DEF, just as
			// 25/26 copy 8/9 and 28 copies 27.
			unitSt[slot][2] = setParam[0];
			unitSt[slot][3] = setParam[0];
			unitSt[slot][4] = mapLv;
			unitSt[slot][5] = 0;

			unitSt[slot][6] = setParam[1];
			unitSt[slot][7] = setParam[2];
			unitSt[slot][23] = setParam[1];
			unitSt[slot][24] = setParam[2];

			// This quest/unit pair always gets 999999 HP, whatever the difficulty.
			if (questId == 81001 && unitId == 20028) {
				unitSt[slot][2] = 999999;
				unitSt[slot][3] = 999999;
			}

			// A base HP under 10 is kept unscaled, since scaling could drop it to zero. Example:
			// HP 5, mapLv 30, dif 50 gives 5*30/100 = 1, then 1*50/100 = 0.
			if (hpData < 10) {
				unitSt[slot][2] = hpData;
				unitSt[slot][3] = hpData;
			}

			// A base DEF of 9999 or more is kept as is instead of being scaled.
			if (9999 <= defData) {
				unitSt[slot][7] = defData;
			}

			// place on the given cell, or a random free one in columns 9-14 when unset
			int check = 1;
			int xy = 9;
			int xx;
			int yy;
			while (check != 0) {
				if (0 <= x) {
					xx = x;
				} else {
					// When x is negative the column is random in 9-14 (nextInt(6) + 9). When y is
					// negative the row is random in 0-6. A non-negative coordinate is used as
					// given.
					xx = rnd.nextInt(15 - xy) + xy;
				}
				if (0 <= y) {
					yy = y;
				} else {
					yy = rnd.nextInt(7);
				}

				check = 0;
				// Only enemy slots 30-99 are checked for a taken cell, and the draw repeats until
				// the cell is free. Party slots 0-29 are not checked.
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
	 * Party units fill slots 0 upward in sort_no order. Units whose hp_now is 0 are skipped, so
	 * the slots stay contiguous.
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
}
