package ae.dornerix.ThSLG;

import java.util.ArrayList;
import java.util.Random;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;

/**
 * Menu scene: holds the menu state, rotates the ball and cursor sprites each tick, and opens the
 * encrypted save database before calling init().
 */
public class MenuScene extends KeyListenScene implements IOnSceneTouchListener,ButtonSprite.OnClickListener{
	
	private final float FONT_SIZE_SMALL = 21;
	private final float FONT_SIZE       = 24;
	private final float FONT_SIZE_MIDDLE= 48;
	private final int THRESHOLD1 = 10000000;
	private final int THRESHOLD2 = 20000000;
	private final int THRESHOLD3 = 30000000;
	private final int THRESHOLD4 = 40000000;
	private final int SORT_TAG1  = 10000;//ソートで使用するtag指定
	private final int SORT_TAG2  = 20000;//↑
	private final int ACT_TAG1   = 1000;
	private final int ACT_TAG2   = 2000;
	private final int ACT_TAG3   = 3000;
	private final int ACT_TAG4   = 4000;
	
	/**
	 * These sit at the top of the eight-digit range, above every other tag value here, so they
	 * cannot collide with them.
	 */
	private final int GAME_END_OK   = 99999999;
	private final int GAME_END_NG   = 99999998;
	private final int NG_TAG        = 99999997;
	private final boolean OK_FLG    = true;
	private final boolean NG_FLG    = false;
	
	/**
	 * Modes are grouped by tens digit: 1x quest, 2x unit, 3x gacha, 4x party, 5x option.
	 * MENU_MODE_MAX (59) is the top of the option block.
	 */
	private final int MENU_MODE_QUEST        = 11;
	private final int MENU_MODE_QUEST_AREA   = 12;
	private final int MENU_MODE_QUEST_CONFIRM= 13;
	private final int MENU_MODE_QUEST_BONUS  = 14;
	private final int MENU_MODE_QUEST_MAP    = 15;
	private final int MENU_MODE_UNIT_DETAIL  = 21;
	private final int MENU_MODE_UNIT_SELECT  = 22;
	private final int MENU_MODE_UNIT_EQUIP   = 23;
	private final int MENU_MODE_UNIT_LVUP    = 24;
	private final int MENU_MODE_UNIT_PROFILE = 25;
	private final int MENU_MODE_UNIT_FULLIMG = 26;
	private final int MENU_MODE_UNIT_DETAIL_SORT = 28;
	private final int MENU_MODE_UNIT_DETAIL_ATTR = 29;
	private final int MENU_MODE_GACHA_TOP    = 31;
	private final int MENU_MODE_GACHA_LIST   = 32;
	private final int MENU_MODE_PARTY        = 41;
	private final int MENU_MODE_PARTY_LIST   = 42;
	private final int MENU_MODE_PARTY_SORT   = 43;
	private final int MENU_MODE_PARTY_ATTR   = 44;
	private final int MENU_MODE_OPTION       = 51;
	private final int MENU_MODE_OPTION_HELP  = 52;
	private final int MENU_MODE_OPTION_CONFIG= 53;
	private final int MENU_MODE_OPTION_DATA	 = 54;
	private final int MENU_MODE_MAX          = 59;
	private final int BUTTON_TUTORIAL_11     = 71;
	private final int BUTTON_TUTORIAL_12     = 72;
	private final int BUTTON_TUTORIAL_13     = 73;
	private final int BUTTON_TUTORIAL_14     = 74;
	private final int BUTTON_TUTORIAL_15     = 75;
	private final int BUTTON_TUTORIAL_16     = 76;
	private final int BUTTON_TUTORIAL_1      = 81;
	private final int BUTTON_TUTORIAL_2      = 82;
	private final int BUTTON_TUTORIAL_3      = 83;
	private final int BUTTON_TUTORIAL_4      = 84;
	private final int BUTTON_TUTORIAL_5      = 85;
	private final int BUTTON_TUTORIAL_6      = 86;
	private final int BUTTON_TUTORIAL_7      = 87;
	private final int BUTTON_TUTORIAL_8      = 88;
	private final int BUTTON_TUTORIAL_9      = 89;
	private final int BUTTON_LEFT            = 91;
	private final int BUTTON_RIGHT           = 92;
	private final int BUTTON_CHANGE          = 93;
	private final int OPTION_BUTTON_CONFIG   = 101;
	private final int OPTION_BUTTON_NEWS     = 102;
	private final int OPTION_BUTTON_HELP     = 103;
	private final int OPTION_BUTTON_STORE    = 104;
	private final int OPTION_BUTTON_DATA	 = 105;
	private final int OPTION_BUTTON_BUY_ADS	 = 106;
	private final int OPTION_BUTTON_BUY_CEHCK= 107;
	private final int HELP_BUTTON_NUM        = 5;
	/**
	 * Help, data and config button ids reuse 101-105, the same values as the option buttons. A
	 * click id alone does not say which group it came from.
	 */
	private final int HELP_BUTTON_1          = 101;
	private final int HELP_BUTTON_2          = 102;
	private final int HELP_BUTTON_3          = 103;
	private final int HELP_BUTTON_4          = 104;
	private final int HELP_BUTTON_5          = 105;
	private final int DATA_BUTTON_NUM        = 2;
	private final int DATA_BUTTON_1          = 101;
	private final int DATA_BUTTON_2          = 102;
	private final int DATA_BACKUP            = 111;
	private final int DATA_RESTORE           = 112;
	private final int DATA_BACK              = 113;
	private final int DATA_RESULT_UP         = 114;
	
	private final int CONFIG_BUTTON_BGM      = 101;
	private final int CONFIG_BUTTON_SND      = 102;
	private final int CONFIG_BUTTON_TURN     = 103;
	private final int CONFIG_BUTTON_BGM_UP   = 111;
	private final int CONFIG_BUTTON_BGM_DOWN = 112;
	private final int CONFIG_BUTTON_SE_UP    = 113;
	private final int CONFIG_BUTTON_SE_DOWN  = 114;
	

	private final int HEADLINE_Y             = 72;//配置Y座標
	private final int HEADLINE_TEXT_Y        = 78;//配置Y座標
	private final int TITLE_Y                = 16;//配置Y座標
	private final int TITLE_TEXT_Y           = 22;//配置Y座標
	private final int POS_M_Y                = 536;
	private final int HEADER_HEIGHT          = 112;//ヘッダー範囲タッチ検知サイズ
	private final int PARTY_LIMIT            = 6;//パーティー編成最大数
	/**
	 * 99999999 is the largest eight-digit value, well inside int range.
	 */
	private final int EXP_LIMIT              = 99999999;
	private final int STONE_LIMIT            = 99999999;
	private final int CM_LIMIT               = 5;
	private final int ATTR_MAX_NO            = 6;//特性Spriteの数
	private final int SORT_MAX_NO            = 11;//ソートボタンsprite数
	private final int FAVORITE_MAX_NO        = 1;//お気に入りの数
	private final int DISCHARGE_NO_MAX       = 300;//解雇可能人数
	private final int CELL_SIZE	             = 64;
	private final int HEADER_SPACE	         = 92;//ヘッダーの非表示範囲
	private ArrayList<Sprite>       dispBallImg;//回転アニメーションするスプライト
	private Sprite                  targetCursor;
	
	
	public MenuScene(final MultiSceneActivity mSAactivity){
		super(mSAactivity);
		CELL_VERTICAL_NUM = 7;//マップタイルの縦の数
		CELL_X_LIMIT = 15;
		CELL_Y_LIMIT = 7;
		UNIT_WAIT_NO = 999;
		EXP_RATE = 12;
		RANK_LIMIT = 10;
		NEED_STONE = 10;
		MULTI_GACHA = 10;
		REWARD_ITEM_NUM = 50;
		tmpStr = new StringBuilder();
		setStr = new StringBuilder();
		bgmPlayNo     = 101;
		toScene       = 0;
		adcCount      = 0;
		adsNo         = 1;
		bgmFlg        = 1;
		bgmVolume     = 100;
		soundFlg      = 1;
		soundVolume   = 100;
		turnEndCheckFlg      = 1;
		menuUnitBackPage     = 1;
		menuEquipBackPage    = 1;
		attrRefineUnit       = 0;
		partyNo       = 0;
		newName = "";
		battleData = "";
		// The menu starts in quest area selection.
		menuMode      = MENU_MODE_QUEST_AREA;
		newUnitGetFlg        = false;
		newUnitGetMultiFlg   = false;
		menuQuestStopConfirmFlg   = false;
		menuQuestAreaCutFlg   = false;
		menuBattleStartPreFlg   = false;
		userNameChangeConfirmFlg   = false;
		unitNameChangeConfirmFlg   = false;
		menuSkillLvupConfirmFlg   = false;
		menuSkillLvupMaxConfirmFlg   = false;
		menuSkillLearnConfirmFlg     = false;
		menuSkillGrowConfirmFlg      = false;
		menuHelpDetailOpenFlg      = false;
		menuNewsOpenFlg      = false;
		menuQuestStopOpenFlg      = false;
		menuTutorialOpenFlg      = false;
		confirmBoxOpenFlg = false;
		billingConfirmAdsFlg = false;
		menuEquipSaleConfirmFlg = false;
		menuAllEquipRemoveConfirmOpenFlg = false;
		rewardLoadFlg      = false;
		db  = null;
		tmpSpriteFlg         = false;
		rankSpriteFlg        = false;
		buttonSortListMax     = 0;
		buttonListMax         = 0;
		backButtonListMax     = 0;
		equipButtonListMax    = 0;
		mapButtonListMax      = 0;
		buttonNum             = 0;
		buttonNum2            = 0;
		buttonNum3            = 0;
		buttonNumField        = 0;
		// These hold the literal four-character text "null", not a null reference, so string calls
		// on them will not throw.
		userName           = "null";
		userCode           = "null";
		userPass           = "null";
		userExp               = 0;
		userMoney             = 0;
		userDifficult         = 2;
		userStone             = 0;
		unitNum               = 0;
		userCmCount           = 0;
		userLastLogin      = "なし";
		userLoginNum          = 0;
		nowDay             = "null";
		nowMinute          = "null";
		userEtc1              = 0;//予備
		userEtc2              = 0;//予備
		userEtc3              = 0;//予備
		userEtc4              = 0;//予備
		userEtc5              = 0;//予備
		userEtc6              = 0;//予備
		clearResultDataView= "";
		moneyDispFlg      = false;
		areaSelect    = 1;
		fieldSelect   = 1;
		questSelect   = 1;
		confirmUnitListMax      = 0;
		shadowListMax = 0;
		iconListMax   = 0;
		statusListMax = 0;
		unitDetailIconFlg      = false;
		targetUnitId  = 0;
		targetEnemyId = 0;
		targetEquip   = 0;
		targetEquipId = 0;
		targetEquipType  = 1;
		targetSkillId = 0;
		sortUnitList  = 1;
		unitRefineList= 9;
		itemImgFlg= false;
		dispBallImgRotation  = 0;
		dispBallFlg = false;
		dispBallImgFlg      = false;
		duplicateFlg = new int[10];
		listHead      = 0;
		backPage      = 0;
		listPage      = 0;
		listPageMax   = 0;
		listPageSub   = 0;
		listPageSubMax= 0;
		listPageUnit  = 0;
		listPageUnitMax    = 0;
		optionButtonNum = 7;//OPTIONのボタン数
		configButtonNum = 6;
		headlineBoxFlg         = false;
		titleBoxFlg            = false;
		titleBox2Flg           = false;
		informationBoxFlg      = false;
		statusBoxFlg           = false;
		infoText0Flg           = false;
		infoText1Flg           = false;
		infoText2Flg           = false;
		infoText3Flg           = false;
		infoText4Flg           = false;
		infoText5Flg           = false;
		infoText6Flg           = false;
		infoText7Flg           = false;
		infoText8Flg           = false;
		infoText9Flg           = false;
		infoTextBtFlg          = false;
		buttonOkFlg            = false;
		buttonNgFlg            = false;
		buttonEtc1Flg          = false;
		buttonEtc2Flg          = false;
		buttonEtc3Flg          = false;
		buttonEtc4Flg          = false;
		buttonEtc5Flg          = false;
		buttonEtc6Flg          = false;
		buttonEtc7Flg          = false;
		buttonEtc8Flg          = false;
		buttonEtc9Flg          = false;
		buttonEtc10Flg         = false;
		buttonEtc11Flg         = false;
		buttonEtc12Flg         = false;
		buttonEtc13Flg          = false;
		itemDetailTextFlg      = false;
		targetCursorDisposeFlg   = false;//ターゲットカーソル非表示管理
		targetCursorRotaFlg   = false;//ターゲットカーソルローテーション管理
		targetCursorRotation  = 0;//ターゲットカーソルローテーション管理
		unitIllustFlg          = false;
		attrImgFlg             = false;
		buttonArrowLFlg        = false;
		buttonArrowRFlg        = false;
		endConfirmFlg          = false;
		endDisplayFlg          = false;
		areaMapFlg             = false;
		questMeassgeBoxFlg     = false;
		newUnitIconFlg         = false;
		targetId    = 0;//タッチしたsprite
		targetImg   = 1;//タッチしたspriteのtexture
		cellCelectNo= 0;
		quickResourceResetCount   = 0;
		unitDetailTouchFlg= false;
		unitDetailTouchX    = 0;
		unitDetailTouchY    = 0;
		unitDetailOrgX      = 0;
		unitDetailOrgY      = 0;
		targetX     = 0;
		targetY     = 0;
		rnd = new Random();
		effectExeFlg      = false;
		verCheckFlg   = false;
		lastVersion = "";
		//毎フレーム、ボール画像とターゲットカーソルを回転させる
		menuUpdateHandler = new TimerHandler(1.0f / 60.0f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(dispBallFlg){
					// 60 degrees per tick gives angles 0, 60, ..., 300, so one full turn takes 6
					// ticks.
					dispBallImgRotation += 60;
					if(360 <= dispBallImgRotation)dispBallImgRotation = 0;
					// Indexes 0-9 are read, so dispBallImg must hold at least 10 sprites whenever
					// dispBallFlg is true.
					for(int i = 0; i < 10; i++){
						dispBallImg.get(i).setRotation(dispBallImgRotation);
					}
				}
				if(targetCursorRotaFlg){
					// 3 degrees per tick takes 120 ticks for a full turn, about 2 seconds at 60
					// ticks per second.
					targetCursorRotation += 3;
					if(360 <= targetCursorRotation)targetCursorRotation = 0;
					// targetCursor must already exist whenever targetCursorRotaFlg is true.
					targetCursor.setRotation(targetCursorRotation);
				}
			}
		});
		// SQLCipher's native libraries must be loaded before any database is opened, or the open
		// call fails.
		SQLiteDatabase.loadLibs(mSAactivity);
		// The file is created on first run and opened with the passphrase on later runs. A
		// different passphrase will not open an existing file.
		db = SQLiteDatabase.openOrCreateDatabase(mSAactivity.getDatabasePath("ThSLG.db"), "YOUR_DB_PASSPHRASE", null);
		// Runs last, after every field above has its starting value and db is open.
		init();
	}
}
