package ae.dornerix.ThSLG;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.Random;
import org.andengine.ui.dialog.StringInputDialogBuilder;
import org.andengine.util.call.Callback;
import net.nend.android.NendAdRewardedVideo;
import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;
import org.andengine.engine.handler.timer.ITimerCallback;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Debug;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import android.view.KeyEvent;
import java.io.IOException;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.SoundFactory;
import android.view.MotionEvent;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import android.database.SQLException;
import org.andengine.entity.modifier.MoveModifier;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import android.util.Log;
import net.nend.android.NendAdRewardItem;
import net.nend.android.NendAdRewardedActionListener;
import net.nend.android.NendAdVideo;

/**
 * This scene is itself the IOnSceneTouchListener and the ButtonSprite.OnClickListener, so it must
 * implement onSceneTouchEvent and onClick. Any ButtonSprite given this scene as its listener
 * reports its clicks here.
 */
public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener
{

	/**
	 * Every private final int and float in this class has no initializer, so Java requires each to
	 * be assigned exactly once in every constructor. Reading one in the constructor before its
	 * assignment does not compile, and none can be changed afterwards.
	 */
	
	/** Textureに張り付けるSpriteを扱う構文 */
	private ArrayList<Sprite> backButtonList;
	/**
	 * List, sprite, text and sound references all start null. A list must be created before add,
	 * get or size is called on it.
	 */
	private ArrayList<ButtonSprite> mapButtonList;
	private ArrayList<ButtonSprite> equipButtonList;
	private AnimatedSprite newUnitIcon;
	private Sprite questMeassgeBox;
	private Sprite itemImg1;
	private Sprite itemImg2;
	private Sprite itemImg3;
	private Sprite itemImg4;
	private Sprite headlineBox;
	private Sprite titleBox;
	private Sprite titleBox2;
	private Sprite statusBox;
	private ButtonSprite buttonNg;
	private ButtonSprite buttonEtc1;
	private ButtonSprite buttonEtc2;
	private ButtonSprite buttonEtc3;
	private ButtonSprite buttonEtc4;
	private ButtonSprite buttonEtc5;
	private ButtonSprite buttonEtc6;
	private ButtonSprite buttonEtc7;
	private ButtonSprite buttonEtc8;
	private ButtonSprite buttonEtc9;
	private ButtonSprite buttonEtc10;
	private ButtonSprite buttonEtc11;
	private ButtonSprite buttonEtc12;
	private ButtonSprite buttonEtc13;
	private Sprite bgImg;
	private Sprite attrImg;
	private Sprite unitIllust;
	private Sprite unitDetailIcon;
	private ButtonSprite buttonArrowL;
	private ButtonSprite buttonArrowR;
	private Rectangle cartain2;
	private Sprite areaMap;
	
	private Text infoText0;
	private Text infoText1;
	private Text infoText2;
	private Text infoText3;
	private Text infoText4;
	private Text infoText5;
	private Text infoText6;
	private Text infoText7;
	private Text infoText8;
	private Text infoText9;
	private Text infoTextBt;
	private Text itemDetailText;
	private Text titleBoxText;
	private Text titleBoxText2;
	private Text headlineBoxText;
	/**
	 * Both Text arrays are null until allocated, so indexing either one before that throws
	 * NullPointerException.
	 */
	private Text[] statusText;
	private Text[] buttonListText;
	private Text userNameText;
	
	private Sprite targetCursor;
	
	private Sound StartSound;
	/**
	 * By Java default, every int field here starts at 0, so counters, pages and ids read as zero
	 * until code sets them.
	 */
	private int toScene;
	
	private int bgmPlayNo;
	private Sound pressedSound;
	
	private Sound unitGrowSound;
	private Sound cancellSound;
	private Sound shopSound;
	private Sound fieldMoveSound;
	private Sound pageMoveSound;
	private Sound itemGetSound;
	private Sound itemUseSound;
	
	private int turnEndCheckFlg;
	
	private int menuUnitBackPage;
	private int menuEquipBackPage;
	
	private int attrRefineUnit;
	
	private int partyNo;
	private String newName;
	private String battleData;
	
	/**
	 * By Java default, every boolean field here starts false, so each flag reads as off until code
	 * sets it.
	 */
	private boolean newUnitGetMultiFlg;
	private boolean menuQuestStopConfirmFlg;
	private boolean menuQuestAreaCutFlg;
	private boolean menuBattleStartPreFlg;
	private boolean menuSkillLvupConfirmFlg;
	private boolean menuSkillLvupMaxConfirmFlg;
	private boolean menuSkillLearnConfirmFlg;
	private boolean menuSkillGrowConfirmFlg;
	private boolean menuHelpDetailOpenFlg;
	private boolean menuNewsOpenFlg;
	private boolean menuQuestStopOpenFlg;
	private boolean billingConfirmAdsFlg;
	
	/**
	 * This is the SQLCipher SQLiteDatabase, not android.database.sqlite, so code that opens it or
	 * passes it on must use the net.sqlcipher API.
	 */
	//DB
	// DBインスタンス
	//SQLCipher
	private SQLiteDatabase db;
	private SharedPreferences pre;
	/**
	 * Edits made through this editor reach the preferences only when commit() or apply() is called
	 * on it. Until then, readers of pre do not see them.
	 */
	private SharedPreferences.Editor editor;
	private int buttonNum2;
	private int buttonNum3;
	private int buttonNumField;
	
	private int userExp;
	private int userMoney;
	private int userDifficult;
	private int userStone;
	private int unitNum;
	private int userCmCount;
	private String userLastLogin;
	private int userLoginNum;
	private String nowDay;
	private String nowMinute;
	private int userEtc1;
	private int userEtc2;
	private int userEtc3;
	private int userEtc4;
	private int userEtc6;
	private String clearResultDataView;
	private boolean moneyDispFlg;
	
	private int areaSelect;
	private int fieldSelect;
	private int questSelect;
	
	private boolean unitDetailIconFlg;
	
	private int sortUnitList;
	private int unitRefineList;
	private boolean itemImgFlg;
	private boolean dispBallImgFlg;
	
	private int listPageSub;
	private int listPageSubMax;
	private int listPageUnit;
	private int listPageUnitMax;
	
	private int optionButtonNum;
	private int configButtonNum;
	
	private boolean headlineBoxFlg;
	private boolean titleBoxFlg;
	private boolean titleBox2Flg;
	private boolean informationBoxFlg;
	private boolean infoText2Flg;
	private boolean infoText3Flg;
	private boolean infoText4Flg;
	private boolean infoText5Flg;
	
	private boolean infoText6Flg;
	private boolean infoText7Flg;
	private boolean infoText8Flg;
	private boolean infoText9Flg;
	private boolean infoTextBtFlg;
	private boolean buttonOkFlg;
	private boolean buttonNgFlg;
	private boolean buttonEtc1Flg;
	private boolean buttonEtc2Flg;
	
	private boolean buttonEtc3Flg;
	private boolean buttonEtc4Flg;
	private boolean buttonEtc5Flg;
	private boolean buttonEtc6Flg;
	private boolean buttonEtc7Flg;
	private boolean buttonEtc8Flg;
	private boolean buttonEtc9Flg;
	
	private boolean buttonEtc10Flg;
	private boolean buttonEtc11Flg;
	private boolean buttonEtc12Flg;
	private boolean buttonEtc13Flg;
	private boolean itemDetailTextFlg;
	private boolean targetCursorDisposeFlg;
	private boolean targetCursorRotaFlg;
	private int targetCursorRotation;
	private boolean attrImgFlg;
	private boolean buttonArrowLFlg;
	private boolean buttonArrowRFlg;
	private boolean questMeassgeBoxFlg;
	private boolean newUnitIconFlg;
	private int targetId;
	private int targetImg;
	
	private final int CELL_VERTICAL_NUM;
	private final int CELL_X_LIMIT;
	private final int CELL_Y_LIMIT;
	private final int UNIT_WAIT_NO;
	/**
	 * Unlike most fields around it, this array is package-private and not final, so other classes
	 * in ae.dornerix.ThSLG can read or replace it. It is null until assigned.
	 */
	//複数ガチャのダブリフラグ
	int[] duplicateFlg;
	private final int EXP_RATE;
	private final int RANK_LIMIT;
	
	private BitmapFont bitmapFontS;
	
	private int backPage;
	private int dispBallImgRotation;
	private boolean dispBallFlg;
	
	private int targetEnemyId;
	private int targetEquip;
	private int targetEquipId;
	private int targetEquipType;
	private int targetSkillId;
	
	private boolean unitDetailTouchFlg;
	private float unitDetailTouchY;
	private float unitDetailOrgY;
	private int targetX;
	private int targetY;
	/**
	 * rnd is null until constructed, so calling nextInt on it before then throws
	 * NullPointerException.
	 */
	private Random rnd;
	
	/**
	 * An AndEngine TimerHandler counts down and fires its callback only while it is registered as
	 * an update handler. Keeping it in a field keeps the reference needed to unregister or reset
	 * it later.
	 */
	TimerHandler commonHandler1;
	TimerHandler commonHandler2;
	TimerHandler commonHandler3;
	TimerHandler commonHandler4;
	TimerHandler handlerUnitDisp1;
	TimerHandler handlerUnitDisp2;
	private TimerHandler menuUpdateHandler;
	TimerHandler scoutHandler;
	
	/**
	 * StringBuilder is not synchronized, so using these builders from more than one thread needs
	 * outside locking.
	 */
	private StringBuilder setStr;
	
	ITexture droidFontTexture2;
	ITexture droidFontTexture3;
	ITexture droidFontTexture4;
	
	private int adsNo;
	private int adcCount;
	
	private final int NEED_STONE;
	private final int MULTI_GACHA;
	private final int REWARD_ITEM_NUM;
	

/*
 * Menu scene: holds the menu state, rotates the ball and cursor sprites each tick, and opens the
 * encrypted save database before calling init().
 */
	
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
	

	//帯Y座標
	private final int HEADLINE_Y             = 72;//配置Y座標
	//帯Y座標
	private final int HEADLINE_TEXT_Y        = 78;//配置Y座標
	//名前帯Y座標
	private final int TITLE_Y                = 16;//配置Y座標
	//名前帯Y座標
	private final int TITLE_TEXT_Y           = 22;//配置Y座標
	//下段ボタン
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
	//RECTANGLEのY座標
	private final int HEADER_SPACE	         = 92;//ヘッダーの非表示範囲
	private ArrayList<Sprite>       dispBallImg;//回転アニメーションするスプライト
	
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

	//変数定義

	//btn系

	//オブジェクト系
	private String userCode,userPass,userName;//ユーザ情報
	private Music bgmPlay;//bgm
	private Rectangle cartain;//カーテン

	//
	//メイン画面処理
	//
	@Override
	public void init() {
		logD("MenuScene_init:nativeHeap_"+(Debug.getNativeHeapAllocatedSize()/1024)+"KB");

		// Fallback kept only when user_t has no row; otherwise the read below overwrites it.
		userEtc2=1000;

		logD("MenuScene_init_Preferences");
		pre = getBaseActivity().getSharedPreferences("PrefrencesFile", Context.MODE_PRIVATE);
		editor = pre.edit();
		areaSelect = pre.getInt("areaSelect", 1);
		bgmFlg = pre.getInt("bgmFlg", 1);
		bgmVolume = pre.getInt("bgmVolume", 100);
		soundFlg = pre.getInt("soundFlg", 1);
		soundVolume = pre.getInt("soundVolume", 100);
		turnEndCheckFlg = pre.getInt("turnEndCheckFlg", 1);
		sortUnitList = pre.getInt("sortUnitList", 1);
		unitRefineList = pre.getInt("unitRefineList", 9);
		// Values above 6 reset to 0; negative values are not changed.
		attrRefineUnit = pre.getInt("attrRefineUnit", 0);if (6 < attrRefineUnit) attrRefineUnit=0;
		partyNo = pre.getInt("partyNo", 0);

		logD("MenuScene_init_bgmChange");
		bgmChange(false);
		soundChange(false);

		logD("MenuScene_init_font");
		droidFontTexture1 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		fontWhite = FontFactory.create(getBaseActivity().getFontManager(), droidFontTexture1, getBaseActivity().getResourceUtil().getTypeface(), 24, true, Color.rgb(255, 255, 255));
		fontWhite.load();
		droidFontTexture2 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		fontBlack = FontFactory.create(getBaseActivity().getFontManager(), droidFontTexture2, getBaseActivity().getResourceUtil().getTypeface(), 24, true, Color.rgb(0, 0, 0));
		fontBlack.load();
		droidFontTexture3 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		fontWhiteMiddle = FontFactory.create(getBaseActivity().getFontManager(), droidFontTexture3, getBaseActivity().getResourceUtil().getTypeface(), 48, true, Color.rgb(255, 255, 255));
		fontWhiteMiddle.load();
		droidFontTexture4 = new BitmapTextureAtlas(getBaseActivity().getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		fontYellow = FontFactory.create(getBaseActivity().getFontManager(), droidFontTexture4, getBaseActivity().getResourceUtil().getTypeface(), 24, true, Color.rgb(244, 216, 119));
		fontYellow.load();

		menuMode=MENU_MODE_QUEST_AREA;

		logD("MenuScene_init_menuStart");


		// db must be usable before the queries below run.
		commonObjectCreate();//共通オブジェクト


		endNg = getBaseActivity().getResourceUtil().getButtonSprite("button/informationNg.png", "button/informationNgP.png");//-ボタン
		placeToCenterX(endNg, 540.0f);//中央x座標
		// Tags identify these buttons in onClick. 99999997 is passed to confirmBoxOpen below, so
		// all three must stay distinct.
		endNg.setTag(GAME_END_NG);
		endNg.setOnClickListener(this);
		attachChild(endNg);
		registerTouchArea(endNg);

		endOk = getBaseActivity().getResourceUtil().getButtonSprite("button/informationYes.png", "button/informationYesP.png");//-ボタン
		placeToCenterX(endOk, 540.0f);//中央x座標
		endOk.setTag(GAME_END_OK);
		endOk.setOnClickListener(this);
		attachChild(endOk);
		registerTouchArea(endOk);



		//未クリアクエストのバトルデータ削除
		Cursor cursor = null;
		// Afterwards row 1 always exists with data "NULL", so a battle left from an uncleared
		// quest is discarded.
		String sql="SELECT u.data FROM user_battle_t u WHERE u.user_battle_id=1";
		logD(sql);
		try {
			cursor = db.rawQuery(sql, null);//SQLの実行
			if (cursor.moveToFirst()) {//データが存在する時は初期化する
				db.execSQL("UPDATE user_battle_t SET data=\"NULL\" WHERE user_battle_id=1");
			} else {
				db.execSQL("INSERT INTO user_battle_t (user_battle_id, data) VALUES (1, \"NULL\");");
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		//ユーザデータ読み込み
		sql="SELECT u.user_id, u.user_code, u.user_password, u.user_name, u.user_exp, u.user_money, u.user_difficult, u.user_stone, u.user_quest_id, u.user_quest_status, u.user_bonus_count, u.user_login_last, u.user_login_num, u.user_etc_1, u.user_etc_2, u.user_etc_3, u.user_etc_4, u.user_etc_5, u.user_etc_6 FROM user_t u";
		logD(sql);
		try {
			cursor = db.rawQuery(sql, null);//SQLの実行
			if (cursor.moveToFirst()) {
				// Only the literal text "null" is replaced with placeholder display text.
				userCode=cursor.getString(1);if(userCode.equals("null"))userCode="なし";
				userPass=cursor.getString(2);if(userPass.equals("null"))userPass="なし";
				userName=cursor.getString(3);if(userName.equals("null"))userName="　";
				userExp=cursor.getInt(4);
				userMoney=cursor.getInt(5);
				userDifficult=cursor.getInt(6);
				// The clamp is in memory only; the row keeps its value until a later write of
				// user_stone.
				userStone=cursor.getInt(7);if(userStone<0)userStone=0;
				userCmCount=cursor.getInt(10);
				userLastLogin=cursor.getString(11);
				userLoginNum=cursor.getInt(12);
				userEtc1=cursor.getInt(13);
				userEtc2=cursor.getInt(14);
				userEtc3=cursor.getInt(15);
				userEtc4=cursor.getInt(16);
				userEtc5=cursor.getInt(17);
				userEtc6=cursor.getInt(18);
			}else{
				// With no row, the fields keep their defaults (userEtc1 0, userEtc5 0), so the
				// upgrade steps below still run.
				popAlert("データ取得エラー",
						"user_t\nデータ読み込みに失敗しました。\n大変申し訳ありませんが、\nアプリを再起動してください。");
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// ユーザー名（設定画面で上部をタップして変更）
		userNameText = new Text(20, 2, fontBlack, userName, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(userNameText);


		//ユニット所持数
		sql="SELECT COUNT(u.unit_id) FROM user_unit_t u WHERE u.unit_id<>0";
		logD(sql);
		try {
			cursor = db.rawQuery(sql, null);//SQLの実行
			if (cursor.moveToFirst()) unitNum=cursor.getInt(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}


		//ユーザログ削除（新しい順に1000件を超えた分）
		int cou =0;
		int stoneGetId;
		sql="SELECT l.stone_get_id FROM stone_get_log l ORDER BY l.stone_get_id DESC";
		try {
			cursor = db.rawQuery(sql, null);//SQLの実行
			while (cursor.moveToNext()) {
				cou++;
				if(1000<cou) {
					stoneGetId = cursor.getInt(0);
					db.execSQL("DELETE FROM stone_get_log WHERE stone_get_id=" + stoneGetId);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		cou =0;
		int stoneUseId;
		sql="SELECT l.stone_use_id FROM stone_use_log l ORDER BY l.stone_use_id DESC";
		try {
			cursor = db.rawQuery(sql, null);//SQLの実行
			while (cursor.moveToNext()) {
				cou++;
				if(1000<cou) {
					stoneUseId = cursor.getInt(0);
					db.execSQL("DELETE FROM stone_use_log WHERE stone_use_id=" + stoneUseId);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}


		//numS
		bitmapFontS = new BitmapFont(getBaseActivity().getTextureManager(),getBaseActivity().getAssets(), "font/numS.fnt");//数
		bitmapFontS.load();

		//チュートリアル表示
		if(unitNum==0) {
			// pageMoveSound must already be loaded here.
			pageMoveSound.play();
			menuTutorialOpenFlg=true;
			areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/8.png");
			areaMap.setPosition(0, 0);
			attachChild(areaMap);
			areaMapFlg=true;
			confirmBoxOpen("\n　　あ" +
							"る日突然、幻想郷の各地に\n　　ま" +
							"たもや異世界の魔物が溢れてきました。\n　　程" +
							"なく異常に気付いた少女達は\n　　次" +
							"々と事件解決へ向けて動き出していきます。\n\n　　…しかしその少女達の輪の中に、\n　　い" +
						"つもなら真っ先に異変解決へ乗り出しているであろう\n　　紅" +
						"白の巫女の姿はありませんでした。\n\n　　後に「白霊異変」と呼ばれる\n　　ち" +
						"ょっと難儀なトラブルが幻想郷で再び幕を開けます。",
					BUTTON_TUTORIAL_1,NG_TAG,false);

		}else if(this.userEtc5==10){
			pageMoveSound.play();
			menuTutorialOpenFlg=true;
			areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/1.png");
			areaMap.setPosition(0, 0);
			attachChild(areaMap);
			areaMapFlg=true;
			confirmBoxOpen("\n　　初めてのクエスト、お疲れ様でした！\n\n　　クエストをクリアすると、\n　　経験値やアイテムが獲得できたり\n　　新しいクエストが開放されたりします。\n\n　　先ほどと同じフィールドに\n　　「深層」クエストが開放されたようです。\n　　続けて攻略してみましょう。",
					BUTTON_TUTORIAL_3,NG_TAG,false);
			// Only this stage is advanced here, so the message is not shown again. The other
			// stages show their page on every entry until user_etc_5 changes.
			userEtc5=11;
			db.execSQL("UPDATE user_t SET user_etc_5=11;");
		}else if(this.userEtc5==12){
			pageMoveSound.play();
			menuTutorialOpenFlg=true;
			areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/1.png");
			areaMap.setPosition(0, 0);
			attachChild(areaMap);
			areaMapFlg=true;
			confirmBoxOpen("\n　　各フィールドの「深層」クエストをクリアすると、\n　　新しいエリアやフィールドが開放されていきます。\n\n　　更に新ユニットを獲得できる\n　　召喚ポイントが開放されることもあります。\n\n　　ユニット召喚には「秘封石」が必要です。\n　　秘封石は各クエストの初クリア報酬の他、\n　　右上の「Jewel」ボタンをタップすることで\n　　１日１回まで獲得することができます。",
					BUTTON_TUTORIAL_4,NG_TAG,false);
		}else if(this.userEtc5==21){
			pageMoveSound.play();
			menuTutorialOpenFlg=true;
			areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/1.png");
			areaMap.setPosition(0, 0);
			attachChild(areaMap);
			areaMapFlg=true;
			confirmBoxOpen("\n　　「妖怪の山」と「玄武の沢」にある\n　　ユニット召喚ポイントが開放されたようです！\n\n　　早速ユニット召喚を試してみましょう。",
					BUTTON_TUTORIAL_6,NG_TAG,false);
		}else if(this.userEtc5==23){
			pageMoveSound.play();
			menuTutorialOpenFlg=true;
			areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/1.png");
			areaMap.setPosition(0, 0);
			attachChild(areaMap);
			areaMapFlg=true;
			confirmBoxOpen("\n　　獲得したユニットを\n　　戦闘パーティーへ編成しましょう。\n\n　　右上の「Party」ボタンをタップしてください。",
					BUTTON_TUTORIAL_7,NG_TAG,false);
		}else if(this.userEtc5==31){
			pageMoveSound.play();
			menuTutorialOpenFlg=true;
			areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/1.png");
			areaMap.setPosition(0, 0);
			attachChild(areaMap);
			areaMapFlg=true;
			confirmBoxOpen("\n　　クエスト確認画面の右上にある\n　　Normalなどのボタンをタップすると、\n　　クエスト難易度を変更することができます。\n\n　　Crispy/Easyは敵の能力が大きく下がりますが\n　　報酬量はNormalと変わりありません。\n\n　　Hard/Lunaticは敵の能力が上がる代わりに\n　　獲得経験値やアイテムドロップ率も\n　　大幅に増加します。\n\n　　ゲームに慣れてきたら\n　　ぜひ活用してみてください。",
					BUTTON_TUTORIAL_9,NG_TAG,false);
		}else{
			menuAreaOpen();//メニュー画面開始
		}


		//セーブデータ更新（user_etc_1で段階管理）
		if(userEtc1==0) {
			userEtc1=1;
			statusCalculate(2);
			statusCalculate(3002);
			db.execSQL("UPDATE user_t SET user_etc_1=1");
		}
		if(userEtc1<=1) {
			userEtc1=2;
			statusCalculate(3011);
			db.execSQL("UPDATE user_t SET user_etc_1=2");
		}
		if(userEtc1<=3) {
			userEtc1=4;
			// Writes the in-memory total, so a negative count already raised to 0 is stored as 0
			// plus the grant.
			userStone+=3000;String s="UPDATE user_t SET user_stone="+userStone;logD(s);db.execSQL(s);//3000石
			statusCalculate(1005);
			statusCalculate(1032);
			statusCalculate(1051);
			unitRankCheck(1065);
			db.execSQL("UPDATE user_t SET user_etc_1=4");
		}
		if(userEtc1<=6) {
			userEtc1=7;
			userStone+=3000;String s="UPDATE user_t SET user_stone="+userStone;logD(s);db.execSQL(s);//3000石
			statusCalculate(53);
			statusCalculate(54);
			statusCalculate(87);
			statusCalculate(111);
			statusCalculate(1011);
			statusCalculate(1054);
			statusCalculate(1058);
			statusCalculate(1087);
			statusCalculate(1111);
			statusCalculate(3011);
			db.execSQL("UPDATE user_t SET user_etc_1=7");
		}
		if(userEtc1<=8) {
			userStone+=3000;String s="UPDATE user_t SET user_stone="+userStone;logD(s);db.execSQL(s);//3000石
			statusCalculate(33);
			statusCalculate(35);
			statusCalculate(66);
			statusCalculate(519);
			statusCalculate(1053);
			statusCalculate(1066);
			statusCalculate(22);
			statusCalculate(105);
			statusCalculate(114);
			statusCalculate(513);
			statusCalculate(1003);
			statusCalculate(1021);
			statusCalculate(3080);
			userEtc1=9;
			db.execSQL("UPDATE user_t SET user_etc_1="+userEtc1);
		}
		if(userEtc1<=9) {
			statusCalculate(13);
			statusCalculate(46);
			statusCalculate(90);
			statusCalculate(1013);
			statusCalculate(1046);
			userEtc1=10;
			db.execSQL("UPDATE user_t SET user_etc_1="+userEtc1);
		}
		if(userEtc1<=10) {
			statusCalculate(26);
			statusCalculate(40);
			statusCalculate(78);
			statusCalculate(122);
			statusCalculate(1078);
			statusCalculate(1091);
			userEtc1=11;
			db.execSQL("UPDATE user_t SET user_etc_1="+userEtc1);
		}
		if(userEtc1<=11) {
			statusCalculate(20);
			statusCalculate(506);
			statusCalculate(527);
			statusCalculate(1002);
			statusCalculate(1007);
			statusCalculate(1010);
			statusCalculate(1092);
			statusCalculate(2002);
			userEtc1=12;
			db.execSQL("UPDATE user_t SET user_etc_1="+userEtc1);

		}
		if(userEtc1<=12) {
			statusCalculate(91);
			statusCalculate(115);
			statusCalculate(116);
			statusCalculate(119);
			statusCalculate(125);
			statusCalculate(133);
			statusCalculate(148);
			statusCalculate(149);
			statusCalculate(1098);
			statusCalculate(1133);
			userEtc1=13;
			db.execSQL("UPDATE user_t SET user_etc_1="+userEtc1);
		}
		//条件クエストを全てクリア済みなら111599を追加
		if(!questClearCheck(111599) &&
				questClearCheck(110802)&&
				questClearCheck(110902)&&
				questClearCheck(111002)&&
				questClearCheck(111102)&&
				questClearCheck(111202)&&
				questClearCheck(111302)&&
				questClearCheck(111402)){
			db.execSQL("INSERT INTO user_quest_t (quest_id, diff) VALUES (111599, 4)");
		}





		//カーテン
		cartain = new Rectangle(0, 0, 960, 540,getBaseActivity().getVertexBufferObjectManager());
		cartain.setColor(0, 0, 0);
		attachChild(cartain);


		logD("MenuScene_init_commonHandler1");
		// Curtain stays opaque for 2 s, then fades for 0.5 s. Touch and menu updates start only
		// after it is detached, 2.5 s after init.
		commonHandler1 = new TimerHandler(2, new ITimerCallback() {
			public void onTimePassed(final TimerHandler handler) {
				logD("MenuScene_init_commonHandler2");
				cartain.registerEntityModifier(new FadeOutModifier(0.5f));//だんだん消える
				// Same 0.5 s as the fade, so the curtain is removed exactly when fully
				// transparent.
				commonHandler2 = new TimerHandler(0.5f, new ITimerCallback() {
					public void onTimePassed(final TimerHandler handler) {
						logD("MenuScene_init_commonHandler2_cartain.detachSelf");
						cartain.detachSelf();//カーテン消す
						setOnSceneTouchListener(MenuScene.this);//タッチ有効
						registerUpdateHandler(menuUpdateHandler);//メニュー更新処理
					}
				});
				registerUpdateHandler(commonHandler2);
				// Music starts with the fade and only when a track is loaded.
				if(bgmPlay !=null) {
					bgmPlay.setLooping(true);//繰り返し
					bgmPlay.play();
				}
			}
		});
		registerUpdateHandler(commonHandler1);
		rewardAdInit();
	}

	
	private int bgmFlg;//0：音なし　1：音あり
	private int bgmVolume;//0～100

	private int soundFlg;//0：音なし　1：音あり
	private int soundVolume;//0～100
	
	//ユニットのランク確認
	private void unitRankCheck(int unitId){
		
		//ユニットが最大ランクかのチェック
		int unitRare = getUnitRare(unitId);
		
		// Only the first row is read; etc_2 holds the rarity last applied to this unit.
		String sql = "SELECT u.unit_id, u.etc_2 FROM user_unit_t u WHERE u.unit_id=" + unitId;
		logD(sql);
		Cursor c = null;
		try{
			c = db.rawQuery(sql, null);
			if(c.moveToFirst()){
				//レアリティの再設定
				if(c.getInt(1) < unitRare)
				{
					// Level cap is ten per rarity step, e.g. rarity 4 gives max_lv 40; etc_2 is
					// raised with it so this runs once per rarity increase.
					sql = "UPDATE user_unit_t SET max_lv=" + unitRare * 10 + ", etc_2=" + unitRare 
								+ " WHERE unit_id=" + unitId;
					db.execSQL(sql);
				}
			}
		}finally{
			if(c != null){
				c.close();
			}
		}
	}

	@Override
	public void prepareSoundAndMusic(){
		// Music has its own try so a failed BGM load leaves bgmPlay null without blocking the
		// sounds.
		try {
			bgmPlay = MusicFactory.createMusicFromAsset(this.getBaseActivity().getMusicManager(), this.getBaseActivity(),"music/1.mp3");
		} catch (IOException e) {e.printStackTrace();}
	    
		// One failed load skips every later sound in this block.
		try{
			pressedSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/MaouSystem49.ogg");//決定音
			cancellSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/MaouSystem43.ogg");//キャンセル音
			StartSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/TamDecisionStart.ogg");//スタート音
			pageMoveSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/MaouPaper01.ogg");//ページ移動音
			fieldMoveSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/NES-RPG02-01_Enter.ogg");//場所移動音
			itemUseSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/LaboHeal.ogg");//アイテム使用音
			itemGetSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/item-01.ogg");//アイテム獲得音
			unitGrowSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/TamGrow.ogg");//ユニット成長音
			shopSound = SoundFactory.createSoundFromAsset(this.getBaseActivity().getSoundManager(), this.getBaseActivity(), "sound/shop.ogg");//ショップ音
		}catch(IOException ex){ex.printStackTrace();}
	}

	
	public void bgmChange(boolean muteFlg){
		if((bgmFlg == 1) && (muteFlg == false)){
    		// Maps 0～100 to 0.0～1.0, e.g. 75 gives 0.75; muteFlg true always mutes.
    		float bgmVol = bgmVolume / 100.0f;
    		if(bgmPlay != null){bgmPlay.setVolume(bgmVol);}
    	}else{
    		if(bgmPlay != null){bgmPlay.setVolume(0);}
    	}
   }

	/**
	 * Needs all nine sounds loaded; unlike bgmPlay, none is null-checked.
	 */
	public void soundChange(boolean muteFlg){
		if((soundFlg == 1) && (muteFlg == false)){
    		float soundVol = soundVolume / 100.0f;
    		pressedSound.setVolume(soundVol);cancellSound.setVolume(soundVol);StartSound.setVolume(soundVol);
    		pageMoveSound.setVolume(soundVol);fieldMoveSound.setVolume(soundVol);itemUseSound.setVolume(soundVol);
    		itemGetSound.setVolume(soundVol);unitGrowSound.setVolume(soundVol);shopSound.setVolume(soundVol);
    	}else{
    		pressedSound.setVolume(0);cancellSound.setVolume(0);StartSound.setVolume(0);
    		pageMoveSound.setVolume(0);fieldMoveSound.setVolume(0);itemUseSound.setVolume(0);
    		itemGetSound.setVolume(0);unitGrowSound.setVolume(0);shopSound.setVolume(0);
    	}
  }

	@Override
	public boolean dispatchKeyEvent(KeyEvent pKey) {
		if(pKey.getAction() == KeyEvent.ACTION_DOWN){
    		if(pKey.getKeyCode() == KeyEvent.KEYCODE_BACK){
    			// Opens the end confirmation only while it is not already open.
    			if(endConfirmFlg != true){
    				endConfirmOpen();
    			}
    		}
    	}
		// Always false, so the key event is never marked consumed here.
		return false;
	}

	//効果音

/*
 * Menu scene that routes every button press through one onClick. Modal states are checked first
 * (effect running, exit confirm, billing, reward ad, gacha result, tutorial), then the tutorial
 * step in userEtc5, then menuMode. Button tags carry ids in bands: a tag in 10000000..19999999
 * encodes an id as tag minus 10000000, the 20000000 and 30000000 bands work the same way, and
 * small tags are fixed buttons.
 */
	/**
	 * Tutorial progress. It is kept equal to user_t.user_etc_5: each tutorial step sets the field
	 * and runs the UPDATE together. Values below 10 mean the initial unit setup is still running.
	 */
	private int userEtc5;
	/**
	 * Which screen is open. Most branches are chosen by this value once no modal flag is set.
	 */
	private int menuMode;

	private boolean endConfirmFlg = false;

	private boolean rewardLoadFlg = false;

	private boolean areaMapFlg = false;
	/**
	 * Help topic, derived from the pressed help tag minus 100.
	 */
	private int listHead;
	private boolean menuTutorialOpenFlg = false;

	/**
	 * 選択メニュー コールバック(共通)
	 */
	@Override
	public void onClick(final ButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		logD("MenuScene_onClick:" + pButtonSprite.getTag());

		int pressedTag = pButtonSprite.getTag();

		// CASE:強化アニメーション中の場合
		if (effectExeFlg) {
			cancellSound.play();

			// CASE:ゲーム終了選択中の場合
		} else if (endConfirmFlg) {
			// Textures are reset before finish(), so nothing from this scene is left loaded.
			if (pressedTag == GAME_END_OK) {
				ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
				getBaseActivity().finish();
			} else if (pressedTag == GAME_END_NG) {
				cancellSound.play();
				endConfirmClose();
			}

			// CASE:キャンセル不可の確認ボックスの場合
		} else if (pressedTag == NG_TAG) {
			cancellSound.play();

			// CASE:広告非表示確認中の場合
		} else if (billingConfirmAdsFlg) {
			// 課金フロー
			if (pressedTag == 1000) {
				pressedSound.play();
				confirmBoxClose(true);

				// toScene is set before destroy() and free(), so the target scene is already known
				// when teardown runs. The same order is used for tags 107, 111 and 112.
				toScene = 12;
				destroy();
				free();
				ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

			} else if (pressedTag == 2000) {
				cancellSound.play();
				confirmBoxClose(true);
				menuOptionOpen();
				// The flag is cleared only on the decline path. On 1000 the scene is torn down
				// instead.
				billingConfirmAdsFlg = false;
			}

			// CASE:広告閲覧確認中の場合
		} else if (rewardLoadFlg) {
			if (pressedTag == 1000) {

				// エリアへ戻る場合
				pressedSound.play();
				// The flag is cleared before the area screen opens. On 2000 it stays set while the
				// ad is shown.
				rewardLoadFlg = false;
				confirmBoxClose(false);
				buttonEtc1.detachSelf();
				unregisterTouchArea(buttonEtc1);
				menuAreaOpen();
			} else if (pressedTag == 2000) {

				// 閲覧するを選択した場合
				pressedSound.play();
				confirmBoxClose(false);
				buttonEtc1.detachSelf();
				unregisterTouchArea(buttonEtc1);
				rewardAdOpen();
			} else if (pressedTag == 3000) {

				// キャンセルの場合
				cancellSound.play();
				rewardLoadFlg = false;
				// The loaded ad is released and the reward ad is set up again, so a later request
				// starts fresh.
				mNendAdRewardedVideo.releaseAd();
				rewardAdInit();
				confirmBoxClose(false);
				menuAreaOpen();
			}

			// CASE:メモリアルユニットガシャポンDisplay中の場合
		} else if (newUnitGetFlg) {
			if (pressedTag == 1000) {
				pressedSound.play();
				newUnitGetStoneExeClose();
				menuGachaMainOpen();
			}


		} else if (newUnitGetMultiFlg) {
			if (pressedTag == 1000) {
				pressedSound.play();
				newUnitGetStoneExeMultiClose();
				menuGachaMainOpen();
			}

			// CASE:チュートリアル画面中の場合
		} else if (menuTutorialOpenFlg) {
			if (pressedTag == BUTTON_TUTORIAL_1) {
				pressedSound.play();
				confirmBoxClose(false);

				areaMap.detachSelf();
				initialUnitSelectOpen();

			} else if (pressedTag == BUTTON_TUTORIAL_2) {
				pressedSound.play();
				confirmBoxClose(false);
				menuAreaOpen();


				menuTutorialOpenFlg = false;

			} else if (pressedTag == BUTTON_TUTORIAL_3) {
				pressedSound.play();
				confirmBoxClose(false);

				areaMap.detachSelf();
				menuAreaOpen();
				menuTutorialOpenFlg = false;

			} else if (pressedTag == BUTTON_TUTORIAL_4) {
				pageMoveSound.play();
				confirmBoxClose(false);
				confirmBoxOpen("\n　　また右上の「Unit」ボタンから\n　　各ユニットの詳細画面へ移動できます。\n\n　　ユニット詳細画面では、\n　　一部ユニットの表示画像を変更したり、\n　　獲得してきた経験値や装備で\n　　ユニットを強化することができます。\n\n　　それでは、まだ見ぬエリアや仲間を探して\n　　引き続きクエストを攻略してみてください。", BUTTON_TUTORIAL_5, NG_TAG, false);

			} else if (pressedTag == BUTTON_TUTORIAL_5) {
				pressedSound.play();
				confirmBoxClose(false);
				// Tutorial steps advance by fixed values. Tag 85 sets 20, 86 sets 22, 87 sets 24,
				// 88 sets 30 and 89 sets 40. Each sets the field and the database column in the
				// same branch.
				userEtc5 = 20;
				db.execSQL("UPDATE user_t SET user_etc_5=20;");
				areaMap.detachSelf();
				menuAreaOpen();
				menuTutorialOpenFlg = false;

			} else if (pressedTag == BUTTON_TUTORIAL_6) {
				pressedSound.play();
				confirmBoxClose(false);
				areaMap.detachSelf();
				userEtc5 = 22;
				db.execSQL("UPDATE user_t SET user_etc_5=22;");
				menuAreaOpen();
				menuTutorialOpenFlg = false;

			} else if (pressedTag == BUTTON_TUTORIAL_7) {
				pressedSound.play();
				confirmBoxClose(false);
				areaMap.detachSelf();
				userEtc5 = 24;
				db.execSQL("UPDATE user_t SET user_etc_5=24;");
				menuAreaOpen();
				menuTutorialOpenFlg = false;

			} else if (pressedTag == BUTTON_TUTORIAL_8) {
				pressedSound.play();
				confirmBoxClose(false);
				userEtc5 = 30;
				db.execSQL("UPDATE user_t SET user_etc_5=30;");
				menuTutorialOpenFlg = false;
			} else if (pressedTag == BUTTON_TUTORIAL_9) {
				pressedSound.play();
				confirmBoxClose(false);
				areaMap.detachSelf();
				userEtc5 = 40;
				db.execSQL("UPDATE user_t SET user_etc_5=40;");
				menuAreaOpen();
				menuTutorialOpenFlg = false;

			} else if (BUTTON_TUTORIAL_11 <= pressedTag && pressedTag <= BUTTON_TUTORIAL_16) {
				// 初期ユニット選択中の場合
				pressedSound.play();

				initialUnitSelectClose();
				initialUnitSelectConfirmOpen(pressedTag);

			} else if (userEtc5 < 10) {
				// ユニット初期設定中の場合
				if (pressedTag == 1000) {
					cancellSound.play();
					initialUnitSelectConfirmClose();
					initialUnitSelectOpen();

				} else if (1000 < pressedTag && pressedTag < 2000) {
					pressedSound.play();
					initialUnitSelectConfirmClose();
					initialUnitSelectExe(pressedTag - 1000);
					confirmBoxOpen("\n　　お疲れ様でした、\n　　以上で初期設定が完了しました。\n　　それでは「クエスト」に出発しましょう。\n\n　　エリアマップへ移動しますので、\n　　地図から行き先を選び\n　　「浅層」をタップしてみてください。", BUTTON_TUTORIAL_2, NG_TAG, false);
				}
			}

			// CASE:その他の場合
		} else {
			// Step 22 accepts only the one tutorial field button and the multi pull on the gacha
			// screen. Any other press gets the cancel sound.
			if (userEtc5 == 22) {
				// クエストフィールドを選択
				if (menuMode == MENU_MODE_QUEST_AREA && pressedTag == 10000152) {
					pressedSound.play();
					// Tag 10000152 gives fieldSelect 152.
					fieldSelect = pressedTag - 10000000;
					menuFieldTypeCheck();
				} else if (menuMode == MENU_MODE_GACHA_TOP && pressedTag == 1005) {
					// 初回多重解析
					pressedSound.play();
					menuGachaMainClose();
					newUnitGetStoneExeMulti();
				} else {
					cancellSound.play();
				}

			} else if (userEtc5 == 23) {
				// ガシャポン画面から戻る場合
				if (pressedTag == 1000) {
					cancellSound.play();
					menuGachaMainClose();

					// Leaving the gacha at step 23 puts the tutorial back on the area map and sets
					// areaMapFlg. The box opened next leads to tag 87, which moves the step to 24.
					menuTutorialOpenFlg = true;
					areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/1.png");
					areaMap.setPosition(0, 0);
					attachChild(areaMap);
					areaMapFlg = true;

					confirmBoxOpen("\n　　獲得したユニットを\n　　戦闘パーティーへ編成しましょう。\n\n　　右上の「Party」ボタンをタップしてください。", BUTTON_TUTORIAL_7, NG_TAG, false);
				} else {
					cancellSound.play();
				}
			} else if (userEtc5 == 24) {
				// At step 24 only the Party button is accepted. Its tutorial box leads to tag 88,
				// which moves the step to 30.
				if (pressedTag == 1002) {
					// パーティ選択
					pressedSound.play();
					menuAreaClose();

					targetUnitId = 0;
					cellCelectNo = 14;
					menuPartyOpen(0);
					menuTutorialOpenFlg = true;
					confirmBoxOpen("\n　　左側にいるのが編成中メンバー、\n　　右側にいるのが待機中メンバーです。\n\n　　左側をタップすると編成箇所が選択されます。\n　　右側の未編成ユニットをタップすると\n　　選択箇所にユニットが編成されます。\n\n　　メンバーが増えれば戦力も一気に強化されます。\n　　先ほど獲得したユニットを編成して\n　　以降のクエストに挑戦してみてください。", BUTTON_TUTORIAL_8, NG_TAG, false);
				} else {
					cancellSound.play();
				}

			} else {
				// ユーザー名変更確認中の場合
				if (userNameChangeConfirmFlg) {
					if (pressedTag == 1000) {
						pressedSound.play();
						userNameChange(true);
					} else if (pressedTag == 1001) {
						cancellSound.play();
						userNameChange(false);
					}

					// ユニット名変更時
				} else if (unitNameChangeConfirmFlg) {
					if (pressedTag == 1000) {
						pressedSound.play();
						unitNameChange(true);
					} else if (pressedTag == 1001) {
						cancellSound.play();
						unitNameChange(false);
					}

					// 装備売却確認中の場合
				} else if (menuEquipSaleConfirmFlg) {
					if (pressedTag == 1002 || pressedTag == 1003) {
						unitGrowSound.play();
						// 1003 sells in a batch of 10 and 1002 sells 1. The dialog is then rebuilt
						// so it shows the new counts.
						if (pressedTag == 1003) {
							menuEquipSale(10);
						} else {
							menuEquipSale(1);
						}
						menuEquipSaleConfirmClose();
						menuEquipSaleConfirmOpen();
					} else if (pressedTag == 1001) {
						cancellSound.play();
						menuEquipSaleConfirmClose();
						menuUnitEquipOpen();
					}

					// 装備一括解除確認中の場合
				} else if (menuAllEquipRemoveConfirmOpenFlg) {
					// The value passed on is the tag minus 1000. For example, tag 1002 passes 2.
					if (1000 < pressedTag && pressedTag < 2000) {
						itemUseSound.play();
						menuAllEquipRemoveExe(pressedTag - 1000);
						menuAllEquipRemoveConfirmClose();
						menuUnitDetailOpen(0);
					} else if (pressedTag == 2000) {
						cancellSound.play();
						menuAllEquipRemoveConfirmClose();
						menuUnitDetailOpen(0);
					}


					// 冒険停止中
				} else if (menuQuestStopOpenFlg) {
					if (pressedTag == 1000) {
						// OK選択中の場合
						pressedSound.play();
						confirmBoxClose(false);
						menuQuestStopOpenFlg = false;
					}

					// ヘルプ詳細表示中の場合
				} else if (menuHelpDetailOpenFlg) {
					if (pressedTag == 1000) {
						cancellSound.play();
						menuHelpDetailClose();
						menuHelpOpen();

					} else if (pressedTag == BUTTON_LEFT || pressedTag == BUTTON_RIGHT) {
						menuHelpDetailClose();

						pageMoveSound.play();
						if (pressedTag == BUTTON_LEFT) {
							// 戻る選択中の場合
							listPage--;
							if (listPage < 1) {
								listPage = listPageMax;
							}
						} else {
							// 次へ選択中の場合
							listPage++;
							if (listPageMax < listPage) {
								listPage = 1;
							}
						}
						menuHelpDetailOpen();
					}

					// お知らせ表示中の場合
				} else if (menuNewsOpenFlg) {
					if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuNewsClose();
						menuOptionOpen();
					} else if (pressedTag == BUTTON_LEFT || pressedTag == BUTTON_RIGHT) {
						pageMoveSound.play();
						menuNewsClose();
						if (pressedTag == BUTTON_LEFT) {
							// 戻る選択中の場合
							listPage--;
							if (listPage < 1) {
								listPage = listPageMax;
							}
						} else {
							// 次へ選択中の場合
							listPage++;
							if (listPageMax < listPage) {
								listPage = 1;
							}
						}
						menuNewsOpen();
					}

					// 確認ボックス表示中
				} else if (confirmBoxOpenFlg) {
					if (pressedTag == 1000) {
						// OK選択中の場合
						pressedSound.play();
						confirmBoxClose(false);
						menuAreaOpen();
					} else if (pressedTag == 2000) {
						// 設定を開く場合
						pressedSound.play();
						confirmBoxClose(false);
						menuConfigOpen(true);
					}

					// ロケーションリスト表示中
				} else if (menuMode == MENU_MODE_QUEST) {
					if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuQuestListClose();
						menuAreaOpen();

					} else if (10000000 < pressedTag && pressedTag < 20000000) {
						// クエストリスト選択中の場合
						pressedSound.play();
						// Tag 10000005 selects quest 5. The target unit, enemy and cell (-1, -1)
						// are reset before the confirm opens, so no earlier selection carries
						// over.
						questSelect = pressedTag - 10000000;
						menuQuestListClose();

						// ユニット選択時操作
						targetUnitId = 0;
						targetEnemyId = 0;
						targetX = -1;
						targetY = -1;
						menuQuestConfirmOpen();
					}

					// ミニマップ表示中
				} else if (menuMode == MENU_MODE_QUEST_MAP) {
					if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuMiniMapClose();
						menuAreaOpen();
					} else if (10000000 < pressedTag) {
						// エリア選択選択中の場合
						pressedSound.play();
						menuMiniMapClose();
						areaSelect = pressedTag - 10000000;
						// commit() writes synchronously, so the choice survives a restart. Its
						// result is not checked.
						editor.putInt("areaSelect", areaSelect);
						editor.commit();
						menuAreaOpen();
					}

					// サブメニュー表示中の場合
				} else if (menuMode == MENU_MODE_QUEST_AREA) {
					if (pressedTag == 1001) {
						// ユニット選択中の場合
						pressedSound.play();
						menuAreaClose();

						// ユニット選択時操作
						targetUnitId = 0;
						backPage = 0;
						menuUnitDetailOpen(0);

					} else if (pressedTag == 1002) {
						// パーティ選択中の場合
						pressedSound.play();
						menuAreaClose();

						// ユニット選択時操作
						targetUnitId = 0;
						cellCelectNo = 14;
						backPage = 0;
						menuPartyOpen(0);

					} else if (pressedTag == 1003) {
						pressedSound.play();
						menuAreaClose();
						minuteStampCheck();

					} else if (pressedTag == 1004) {
						// オプション選択中の場合
						pressedSound.play();
						menuAreaClose();
						menuOptionOpen();

					} else if (pressedTag == 1005) {
						// ミニマップ選択中の場合
						pressedSound.play();
						menuAreaClose();
						menuMiniMapOpen();

					} else if (10000000 < pressedTag && pressedTag < 20000000) {
						// クエストフィールド選択選択中の場合
						pressedSound.play();
						fieldSelect = pressedTag - 10000000;
						menuFieldTypeCheck();

					} else if (20000000 < pressedTag && pressedTag < 30000000) {
						// エリア選択選択中の場合
						pressedSound.play();
						menuAreaClose();
						// The area band starts at 20000000, so tag 20000004 selects area 4.
						areaSelect = pressedTag - 20000000;
						editor.putInt("areaSelect", areaSelect);
						editor.commit();
						menuAreaOpen();
					}

					// クエスト確認表示中の場合
				} else if (menuMode == MENU_MODE_QUEST_CONFIRM) {
					if (pressedTag == 1001) {
						// 戻る選択中の場合
						cancellSound.play();

						menuQuestConfirmClose();
						menuQuestListOpen();

					} else if (pressedTag == 1002) {
						// 出撃パーティ選択中の場合
						pressedSound.play();
						menuQuestConfirmClose();

						// ユニット選択時操作
						backPage = 1;
						menuPartyOpen(0);

					} else if (pressedTag == 1003) {
						// 難易度変更選択中の場合
						pressedSound.play();
						// Difficulty cycles through 0 to 4. At 4 a press wraps to 0, then the
						// value is stored and the confirm is redrawn.
						userDifficult++;
						if (4 < userDifficult) {
							userDifficult = 0;
						}
						db.execSQL("UPDATE user_t SET user_difficult=" + userDifficult);
						menuQuestConfirmClose();
						menuQuestConfirmOpen();

					} else if (pressedTag == 1004) {
						// クエストStart選択中の場合
						StartSound.play();

						menuQuestConfirmClose();
						menuQuestStart();

					} else if (pressedTag == 1005) {
						// 編成メンバー選択中の場合
						pressedSound.play();
						menuQuestConfirmClose();

						// ユニット選択時操作
						backPage = 1;
						menuUnitDetailOpen(0);
					}

					// ログインボーナス表示中
				} else if (menuMode == MENU_MODE_QUEST_BONUS) {
					if (pressedTag == 1000) {
						// 閉じる選択中の場合
						pressedSound.play();
						menuDailyBonusClose();
						menuAreaOpen();
					} else if (pressedTag == 2000) {
						// 広告ボーナス選択中の場合
						pressedSound.play();
						menuDailyBonusClose();
						rewardAdOpen();
					}

					// ユニット詳細表示中の場合
				} else if (menuMode == MENU_MODE_UNIT_DETAIL) {
					if (pressedTag == BUTTON_LEFT || pressedTag == BUTTON_RIGHT) {
						pageMoveSound.play();
						menuUnitDetailClose();
						// ユニット選択時操作
						targetUnitId = 0;

						if (pressedTag == BUTTON_LEFT) {
							// 戻る選択中の場合
							listPageUnit--;
							if (listPageUnit < 1) {
								listPageUnit = listPageUnitMax;
							}
						} else {
							// 次へ選択中の場合
							listPageUnit++;
							if (listPageUnitMax < listPageUnit) {
								listPageUnit = 1;
							}
						}
						menuUnitDetailOpen(0);
					} else if (pressedTag == 1001) {
						// 戻る選択中の場合
						cancellSound.play();
						menuUnitDetailClose();
						// Returning to the quest confirm clears backPage and resets the targets,
						// as on first opening.
						if (backPage == 1) {
							// 確認に戻る場合
							backPage = 0;
							// ユニット選択時操作
							targetUnitId = 0;
							targetEnemyId = 0;
							targetX = -1;
							targetY = -1;
							menuQuestConfirmOpen();
						} else {
							// エリアに戻る場合
							menuAreaOpen();
						}

					} else if (pressedTag == 1002) {
						pressedSound.play();
						menuUnitDetailClose();
						menuUnitDetailOpen(1);

					} else if (pressedTag == 1003) {
						pressedSound.play();
						menuUnitDetailClose();
						menuUnitDetailOpen(2);

					} else if (pressedTag == 1004) {
						// リスト並変更選択中の場合
						pressedSound.play();

						unitRefineListChange();
						menuUnitDetailClose();
						menuUnitDetailOpen(0);

					} else if (pressedTag == 1005) {
						// 編成選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						menuPartyOpen(0);

					} else if (pressedTag == 1006) {
						// 装備オールクリア選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						menuAllEquipRemoveConfirmOpen();

					} else if (pressedTag == 1011) {
						// 強化選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						menuUnitLvUpOpen();

					} else if (pressedTag == 1012) {
						// 装備選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						// ユニット選択時操作
						listPageSub = 1;
						// The equip screen always opens on sub-page 1 with slot 1 selected.
						targetEquipId = 1;
						menuUnitEquipOpen();

					} else if (pressedTag == 1013) {
						// イメージ選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						menuUnitDetailImgChange();
						menuUnitDetailOpen(0);


					} else if (pressedTag == 1014) {
						// プロフィール選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						menuUnitProfileOpen();


					} else if (pressedTag == 1015) {
						// お気に入り選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						menuUnitDetailFavoriteChange();
						menuUnitDetailOpen(0);

					} else if (10000000 <= pressedTag) {
						// ユニット選択中の場合
						pressedSound.play();
						menuUnitDetailClose();
						// ユニット選択時操作
						targetUnitId = pressedTag - 10000000;
						menuUnitDetailOpen(0);
					}

					// ユニット詳細:ソート変更ダイアログ
				} else if (menuMode == MENU_MODE_UNIT_DETAIL_SORT) {
					if (30000000 <= pressedTag && pressedTag < 40000000) {
						// ソート切り替え選択中の場合
						pressedSound.play();
						sortChange(pressedTag - 30000000);
						menuUnitDetailClose();
						menuUnitDetailOpen(0);
					}

					// ユニット詳細:属性変更ダイアログ
				} else if (menuMode == MENU_MODE_UNIT_DETAIL_ATTR) {
					if (30000000 <= pressedTag && pressedTag < 40000000) {
						// 属性切り替え選択中の場合
						pressedSound.play();
						attrChange(pressedTag - 30000000);
						menuUnitDetailClose();
						menuUnitDetailOpen(0);
					}



					// ユニットプロフィール表示中:
				} else if (menuMode == MENU_MODE_UNIT_PROFILE) {
					if (pressedTag == 1000) {
						cancellSound.play();
						menuUnitProfileClose();
						menuUnitDetailOpen(0);
					}

					// ユニット画像UI:
				} else if (menuMode == MENU_MODE_UNIT_FULLIMG) {
					if (pressedTag == 1000) {
						cancellSound.play();
						menuUnitFullImgClose();
						menuUnitDetailOpen(0);
					}


					// ユニット装備表示中の場合
				} else if (menuMode == MENU_MODE_UNIT_EQUIP) {
					if (pressedTag == 1001) {
						// 戻る選択中の場合
						cancellSound.play();
						menuUnitEquipClose();
						menuUnitDetailOpen(0);
					} else if (pressedTag == 1002) {
						// 装着選択中の場合
						unitGrowSound.play();
						menuUnitEquipExe();
						menuUnitEquipClose();
						menuUnitEquipOpen();

					} else if (pressedTag == 1003) {
						// 装着解除選択中の場合
						pressedSound.play();
						targetEquip = targetEquipId;
						menuUnitEquipRemoveExe(true);
						menuUnitEquipClose();
						menuUnitEquipOpen();

					} else if (pressedTag == 1004) {
						// 全装備解除選択中の場合
						pressedSound.play();
						// Slots 1 to 4 are cleared in order, and only the last call passes true.
						targetEquip = 1;
						menuUnitEquipRemoveExe(false);
						targetEquip = 2;
						menuUnitEquipRemoveExe(false);
						targetEquip = 3;
						menuUnitEquipRemoveExe(false);
						targetEquip = 4;
						menuUnitEquipRemoveExe(true);
						menuUnitEquipClose();
						menuUnitEquipOpen();

					} else if (pressedTag == 1005) {
						// 一括売却中の場合
						pressedSound.play();
						menuUnitEquipClose();
						menuEquipSaleConfirmOpen();

					} else if (pressedTag == BUTTON_LEFT || pressedTag == BUTTON_RIGHT) {
						pageMoveSound.play();
						menuUnitEquipClose();
						if (pressedTag == BUTTON_LEFT) {
							// 前のページ
							listPageSub--;
							if (listPageSub < 1) {
								listPageSub = listPageSubMax;
							}
						} else {
							// 次のページ
							listPageSub++;
							if (listPageSubMax < listPageSub) {
								listPageSub = 1;
							}
						}
						menuUnitEquipOpen();

					} else if (2000 <= pressedTag && pressedTag < 3000) {
						// 装備行選択(個別選択中の場合)
						pressedSound.play();
						menuUnitEquipClose();
						targetEquipId = pressedTag - 2000;
						menuUnitEquipOpen();

					} else if (10000000 <= pressedTag) {
						pressedSound.play();
						menuUnitEquipClose();
						targetEquipId = pressedTag - 10000000;
						menuUnitEquipOpen();
					}

					// 強化メニュー表示中
				} else if (menuMode == MENU_MODE_UNIT_LVUP) {
					if (pressedTag == 4000) {
						unitGrowSound.play();
						menuUnitLvUpClose();
						menuUnitRankUpExe();
						menuUnitLvUpOpen();

					} else if (pressedTag == 1000 || pressedTag == 2000) {
						unitGrowSound.play();
						menuUnitLvUpClose();
						if (pressedTag == 1000) {
							menuUnitLvUpExe(1);
						} else {
							menuUnitLvUpExe(10);
						}
						menuUnitLvUpOpen();
					} else {
						cancellSound.play();
						menuUnitLvUpClose();
						menuUnitDetailOpen(0);
					}

					// パーティ表示中
				} else if (menuMode == MENU_MODE_PARTY) {
					if (pressedTag == BUTTON_LEFT || pressedTag == BUTTON_RIGHT) {
						pageMoveSound.play();
						menuPartyClose();

						if (pressedTag == BUTTON_LEFT) {
							// 戻る選択中の場合
							listPageUnit--;
							if (listPageUnit < 1) {
								listPageUnit = listPageUnitMax;
							}
						} else {
							// 次へ選択中の場合
							listPageUnit++;
							if (listPageUnitMax < listPageUnit) {
								listPageUnit = 1;
							}
						}
						menuPartyOpen(0);
					} else if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuPartyClose();
						if (backPage == 1) {
							// 確認に戻る場合
							backPage = 0;
							// ユニット選択時操作
							targetUnitId = 0;
							targetEnemyId = 0;
							targetX = -1;
							targetY = -1;
							menuQuestConfirmOpen();
						} else {
							// エリアに戻る場合
							menuAreaOpen();
						}

					} else if (pressedTag == 1001) {
						pressedSound.play();
						menuPartyClose();
						menuPartyOpen(1);

					} else if (pressedTag == 1002) {
						pressedSound.play();
						menuPartyClose();
						menuPartyOpen(2);

					} else if (pressedTag == 1003) {
						// リスト選択中の場合
						pressedSound.play();
						menuPartyClose();

						// ユニット選択時（ユニットリスト表示）操作
						menuPartyListOpen(0, 0, true);

					} else if (pressedTag == 1004) {
						// 後方配置
						menuPartyUnitSet(false);

						// ユニット選択時操作
						targetUnitId = 0;
						menuPartyClose();
						menuPartyOpen(0);

					} else if (pressedTag == 1005) {
						// 前方配置
						menuPartyUnitSet(true);

						// ユニット選択時操作
						targetUnitId = 0;
						menuPartyClose();
						menuPartyOpen(0);

					} else if (pressedTag == 1006) {
						// リスト並変更選択中の場合
						pressedSound.play();
						unitRefineListChange();
						menuPartyClose();

						menuPartyOpen(0);

					} else if (pressedTag == 1007) {
						// パラメータ選択中
						pressedSound.play();
						menuPartyClose();
						menuUnitDetailOpen(0);


					} else if (pressedTag == 1011) {
						// リセット選択中の場合
						pressedSound.play();
						menuPartyClose();
						menuPartyResetConfirmOpen();

					} else if (pressedTag == 1012) {
						// OK選択中の場合
						pressedSound.play();
						menuPartyResetExe();
						menuPartyResetConfirmClose();
						menuPartyOpen(0);

					} else if (pressedTag == 1013) {
						// キャンセル選択中の場合
						cancellSound.play();
						menuPartyResetConfirmClose();
						menuPartyOpen(0);

					} else if (10000000 <= pressedTag && pressedTag < 20000000) {
						// ユニット選択中の場合
						pressedSound.play();
						targetUnitId = pressedTag - 10000000;
						menuPartyClose();
						menuPartyOpen(0);
					}

					// パーティリスト表示中の場合
				} else if (menuMode == MENU_MODE_PARTY_LIST) {
					if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuPartyListClose();

						// ユニット選択時操作
						targetUnitId = 0;
						menuPartyOpen(0);

					} else if (pressedTag == 1001) {
						// 変更選択中（メンバーリスト表示）
						pressedSound.play();
						menuPartyListClose();
						// ユニット選択時（メンバーリスト表示）操作
						targetId = 0;
						menuPartyListOpen(1, 0, true);

					} else if (pressedTag == 1002) {
						cancellSound.play();
						menuPartyListClose();
						targetId = 0;
						menuPartyListOpen(0, 0, true);

					} else if (10000000 <= pressedTag && pressedTag < 20000000) {
						// パーティ選択中の場合
						pressedSound.play();
						// The chosen party is saved to preferences before the list closes, so it
						// is kept across restarts.
						partyNo = pressedTag - 10000000;
						editor.putInt("partyNo", partyNo);
						editor.commit();
						menuPartyListClose();

						// ユニット選択時操作
						targetUnitId = 0;
						menuPartyOpen(0);

					} else if (20000000 <= pressedTag && pressedTag < 30000000) {
						// 変更選択中（メンバーリスト表示）
						pressedSound.play();
						targetId = pressedTag - 20000000;
						menuPartyListClose();
						// ユニット選択時（メンバーリスト表示）操作
						menuPartyListOpen(2, 0, true);

					} else if (30000000 <= pressedTag && pressedTag < 40000000) {
						pressedSound.play();
						menuPartyListClose();
						// パーティ選択時（メンバーリスト表示）操作
						menuPartyListOpen(3, pressedTag - 30000000, true);
					}


					// パーティ:ソート変更ダイアログ表示中の場合
				} else if (menuMode == MENU_MODE_PARTY_SORT) {
					if (30000000 <= pressedTag && pressedTag < 40000000) {
						pressedSound.play();
						sortChange(pressedTag - 30000000);
						menuPartyClose();
						menuPartyOpen(0);
					}

					// パーティ:属性変更ダイアログ
				} else if (menuMode == MENU_MODE_PARTY_ATTR) {
					if (30000000 <= pressedTag && pressedTag < 40000000) {
						// 属性切り替え選択中の場合
						pressedSound.play();
						attrChange(pressedTag - 30000000);
						menuPartyClose();
						menuPartyOpen(0);
					}


					// 召喚メニュー表示中
				} else if (menuMode == MENU_MODE_GACHA_TOP) {
					if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuGachaMainClose();
						menuAreaOpen();
					} else if (pressedTag == 1001) {
						itemUseSound.play();
						menuGachaMainClose();
						newUnitGetStoneExe();
					} else if (pressedTag == 1005) {
						pressedSound.play();
						menuGachaMainClose();
						newUnitGetStoneExeMulti();
					} else if (10000000 < pressedTag && pressedTag < 20000000) {
						pressedSound.play();
						targetId = pressedTag - 10000000;
						targetImg = 1;
						menuGachaMainClose();
						menuGachaUnitListOpen();
					} else if (20000000 < pressedTag && pressedTag < 30000000) {
						pressedSound.play();
						targetId = pressedTag - 20000000;
						targetImg = 1;
						menuGachaMainClose();
						menuGachaUnitListOpen();

					}

					// 一覧表示ページ
				} else if (menuMode == MENU_MODE_GACHA_LIST) {
					if (pressedTag == BUTTON_LEFT || pressedTag == BUTTON_RIGHT) {
						pageMoveSound.play();

						if (pressedTag == BUTTON_LEFT) {
							// 戻る選択中の場合
							listPageUnit--;
							if (listPageUnit < 1) {
								listPageUnit = listPageUnitMax;
							}
						} else {
							// 次へ選択中の場合
							listPageUnit++;
							if (listPageUnitMax < listPageUnit) {
								listPageUnit = 1;
							}
						}
						menuGachaUnitListClose();
						menuGachaUnitListOpen();
					} else if (pressedTag == 1000) {
						// 戻る選択中の場合
						cancellSound.play();
						menuGachaUnitListClose();
						menuGachaMainOpen();
					} else if (pressedTag == 1001) {
						// 画像切り替え選択中の場合
						targetImg++;
						pressedSound.play();
						menuGachaUnitListClose();
						menuGachaUnitListOpen();
					} else if (10000000 < pressedTag && pressedTag < 20000000) {
						pressedSound.play();
						targetId = pressedTag - 10000000;
						targetImg = 1;
						menuGachaUnitListClose();
						menuGachaUnitListOpen();
					}


					// オプションメニュー表示中
				} else if (menuMode == MENU_MODE_OPTION) {
					if (pressedTag == 103) {
						pressedSound.play();
						menuOptionClose();
						menuHelpOpen();

					} else if (pressedTag == 102) {
						pressedSound.play();
						menuOptionClose();
						listPage = 1;
						menuNewsOpen();

					} else if (pressedTag == 101) {
						pressedSound.play();
						menuOptionClose();
						menuConfigOpen(true);
					} else if (pressedTag == 104) {
						pressedSound.play();
						getBaseActivity().browserStart("https://play.google.com/store/apps/details?id=ae.dornerix.ThSLG");

					} else if (pressedTag == 105) {
						pressedSound.play();
						menuOptionClose();
						menuDataOpen();

					} else if (pressedTag == 106) {
						pressedSound.play();
						menuOptionClose();
						confirmBoxOpen("￥300（税込）にて動画広告の表示を解除します。\n解除すると以降ずっと動画広告の表示なしで\nボーナス秘封石を受領できます。\n広告解除には通信と本当のお金が必要です。\n\n※広告解除設定はアプリデータを削除すると\n　一緒に消去されますのでご注意ください。\n\n※広告解除前のバックアップをロードすると、\n　プレイデータと一緒に広告解除設定も\n　巻き戻ってしまいますので併せてご注意ください。\n\n広告表示を解除しますか？", 1000, 2000, true);
						billingConfirmAdsFlg = true;

					} else if (pressedTag == 107) {
						pressedSound.play();
						menuOptionClose();
						toScene = 11;
						destroy();
						free();
						ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

					} else if (pressedTag == 1000) {
						cancellSound.play();
						menuOptionClose();
						menuAreaOpen();
					}


					// コンフィグメニュー表示中
				} else if (menuMode == MENU_MODE_OPTION_CONFIG) {
					if (pressedTag == 1000) {
						pressedSound.play();
						menuConfigClose();
						menuOptionOpen();

					} else if (pressedTag == CONFIG_BUTTON_TURN) {
						pressedSound.play();

						// Each flag toggles between 0 and 1 and is stored before the screen is
						// rebuilt.
						if (turnEndCheckFlg == 0) {
							turnEndCheckFlg = 1;
						} else {
							turnEndCheckFlg = 0;
						}
						editor.putInt("turnEndCheckFlg", turnEndCheckFlg);
						editor.commit();
						menuConfigClose();
						menuConfigOpen(true);

					} else if (pressedTag == CONFIG_BUTTON_BGM) {
						pressedSound.play();
						if (bgmFlg == 0) {
							bgmFlg = 1;
						} else {
							bgmFlg = 0;
						}
						editor.putInt("bgmFlg", bgmFlg);
						editor.commit();
						bgmChange(false);
						menuConfigClose();
						menuConfigOpen(true);

					} else if (pressedTag == CONFIG_BUTTON_SND) {
						if (soundFlg == 0) {
							soundFlg = 1;
						} else {
							soundFlg = 0;
						}
						editor.putInt("soundFlg", soundFlg);
						editor.commit();
						// The click is played only after the new setting is stored and soundChange
						// has run.
						soundChange(false);
						pressedSound.play();
						menuConfigClose();
						menuConfigOpen(true);

					} else if (pressedTag == CONFIG_BUTTON_BGM_UP || pressedTag == CONFIG_BUTTON_BGM_DOWN) {
						if (pressedTag == CONFIG_BUTTON_BGM_UP) {
							// Volume moves in steps of 10 and is clamped to 0..100. For example,
							// 95 goes to 105 and is clamped to 100. BGM volume changes play no
							// click.
							bgmVolume += 10;
							if (100 < bgmVolume) {
								bgmVolume = 100;
							}
						} else {
							bgmVolume -= 10;
							if (bgmVolume < 0) {
								bgmVolume = 0;
							}
						}
						editor.putInt("bgmVolume", bgmVolume);
						editor.commit();
						bgmChange(false);
						menuConfigClose();
						menuConfigOpen(false);

					} else if (pressedTag == CONFIG_BUTTON_SE_UP || pressedTag == CONFIG_BUTTON_SE_DOWN) {
						if (pressedTag == CONFIG_BUTTON_SE_UP) {
							soundVolume += 10;
							if (100 < soundVolume) {
								soundVolume = 100;
							}
						} else {
							soundVolume -= 10;
							if (soundVolume < 0) {
								soundVolume = 0;
							}
						}
						editor.putInt("soundVolume", soundVolume);
						editor.commit();
						soundChange(false);
						pressedSound.play();
						menuConfigClose();
						menuConfigOpen(false);
					}

					// ヘルプメニュー表示中
				} else if (menuMode == MENU_MODE_OPTION_HELP) {
					// In the help menu every tag gets the click, including back and the link
					// buttons.
					pressedSound.play();
					if (pressedTag == 1000) {
						menuHelpClose();
						menuOptionOpen();

					} else if (pressedTag == HELP_BUTTON_3) {
						// プライバシーポリシー
						getBaseActivity().browserStart("http://www.game-studio.example/privacy.html");
					} else if (pressedTag == HELP_BUTTON_4) {

						// 法的、特商法
						getBaseActivity().browserStart("http://www.game-studio.example/lawAppri.html");
					} else if (pressedTag == HELP_BUTTON_5) {
						// WEBサポートページ
						getBaseActivity().browserStart("http://www.game-studio.example/support/support11.html");
					} else {
						menuHelpClose();


						// Topic buttons are tag 100 plus the topic number. For example, tag 106
						// gives listHead 6. The help detail opens at page 1.
						pressedTag = pressedTag - 100;
						listHead = pressedTag;
						listPage = 1;
						menuHelpDetailOpen();
					}

					// データメニュー表示中
				} else if (menuMode == MENU_MODE_OPTION_DATA) {
					if (pressedTag == DATA_BUTTON_1) {
						pressedSound.play();
						menuDataClose();
						// The box shows the stored backup ID and password. Its tags 111 (run) and
						// 113 (cancel) are handled below in this same mode.
						confirmBoxOpen("端末間データ移行のための\nバックアップデータを生成します。\n\nバックアップは\n外部サーバに保管するため、\n通信が必要となります。\n\nよろしいですか？\n\n※現在のバックアップデータID：" + userCode + "\n　パスワード：" + userPass + "\n　データの保管期間はバックアップ実施から約１ヶ月です。", DATA_BACKUP, DATA_BACK, true);
					} else if (pressedTag == DATA_BUTTON_2) {
						pressedSound.play();
						menuDataClose();
						confirmBoxOpen("サーバに保管してある\nバックアップデータをロードします。\nデータロードには通信が必要です。\n\nよろしいですか？\n\n※現在のバックアップデータID：" + userCode + "\n　パスワード：" + userPass + "\n　データの保管期間はバックアップ実施から約１ヶ月です。", DATA_RESTORE, DATA_BACK, true);
					} else if (pressedTag == DATA_BACK) {
						cancellSound.play();
						confirmBoxClose(true);
						menuDataOpen();
					} else if (pressedTag == DATA_BACKUP) {
						// バックアップ生成へ
						toScene = 1;
						destroy();
						free();
						ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

					} else if (pressedTag == DATA_RESTORE) {
						// バックアップロードへ
						toScene = 2;
						destroy();
						free();
						ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();

						// 戻る選択中の場合
					} else if (pressedTag == 1000) {
						pressedSound.play();
						menuDataClose();
						menuOptionOpen();
					}
				}
			}
		}
	}
	// End of onClickListener()



/*
 * Touch handling and button clicks both feed this scene; touches are ignored while effectExeFlg or
 * endConfirmFlg is set.
 */
	/**
	 * ボタン
	 */
	private ButtonSprite buttonOk;

	private ArrayList<ButtonSprite> buttonList = new ArrayList<ButtonSprite>();

	/**
	 * アイコン
	 */
	private ArrayList<Sprite> iconList = new ArrayList<Sprite>();

	private ArrayList<Sprite> shadowList = new ArrayList<Sprite>();

	/**
	 * 確認ボックス
	 */
	private Sprite informationBox;

	/**
	 * 一時表示用
	 */
	//Spriteの一時格納先
	private Sprite tmpSprite;

	/**
	 * Number of buttons attached by initialUnitSelectOpen (18 after it runs);
	 * initialUnitSelectClose detaches exactly this many.
	 */
	//ボタンリストに格納されているボタンの数
	private int buttonNum;

	/**
	 * 選択されたユニット
	 */
	//ユニット一覧で表示するユニットのunitId
	private int targetUnitId;

	/**
	 * Finger position at ACTION_DOWN in mode 26; drag offsets are measured from here.
	 */
	private float unitDetailTouchX;

	/**
	 * Illustration position at ACTION_DOWN, so each move is applied to the start point rather than
	 * accumulated.
	 */
	private float unitDetailOrgX;

	/**
	 * Cell index in the party grid, column * 7 + row, kept between taps to detect a repeated tap
	 * on the same cell.
	 */
	private int cellCelectNo;

	@Override
	public boolean onSceneTouchEvent(final Scene scene,
			final TouchEvent TouchEvent) {

		// Always returns true, so every touch is consumed even when it is ignored.
		if (!effectExeFlg && !endConfirmFlg) {

			final float pCenterX = TouchEvent.getX();
			final float pCenterY = TouchEvent.getY();

			if (menuMode == MENU_MODE_UNIT_DETAIL) {

				if (menuAllEquipRemoveConfirmOpenFlg == false) {
					// Only the left 420 px opens the full illustration, and only while a unit is
					// selected.
					if (0 < pCenterX && pCenterX < 420) {
						if (TouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
							if (targetUnitId != 0) {
								pressedSound.play();
								menuUnitDetailClose();
								menuUnitFullImgOpen();
							}

						}
					}
				}
			} else if (menuMode == MENU_MODE_UNIT_PROFILE || menuMode == MENU_MODE_OPTION_CONFIG) {

				// ユニット名（プロフィール文）・ユーザー名（画面上部）のタップで名前変更
				if (TouchEvent.getAction() == MotionEvent.ACTION_DOWN && (menuMode == MENU_MODE_UNIT_PROFILE ? 420 < pCenterX && 122 < pCenterY && pCenterY < 440 : pCenterY < 30)) {
					pressedSound.play();
					if (menuMode == MENU_MODE_UNIT_PROFILE) {
						menuUnitProfileClose();
					} else {
						menuConfigClose();
					}
					nameInputOpen(menuMode == MENU_MODE_OPTION_CONFIG);
				}
			} else if (menuMode == MENU_MODE_UNIT_FULLIMG) {

				// イラストのドラッグ移動
				if (TouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// The flag keeps a second ACTION_DOWN from resetting the drag origin mid-drag.
					if (unitDetailTouchFlg == false) {
						unitDetailTouchFlg = true;
						unitDetailTouchX = pCenterX;
						unitDetailTouchY = pCenterY;
						unitDetailOrgX = unitIllust.getX();
						unitDetailOrgY = unitIllust.getY();

					}
				} else if (TouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
					if (unitDetailTouchFlg == true) {
						if (pCenterX != unitDetailTouchX
								|| pCenterY != unitDetailTouchY) {
							// New position is the start position plus the finger delta: start (0,
							// 0), touch (100, 100), move to (130, 90) gives (30, -10).
							final float mX = unitDetailOrgX + pCenterX
									- unitDetailTouchX;
							final float mY = unitDetailOrgY + pCenterY
									- unitDetailTouchY;

							unitIllust.setX(mX);
							unitIllust.setY(mY);
						}
					}
				} else if (TouchEvent.getAction() == MotionEvent.ACTION_UP
						|| TouchEvent.getAction() == MotionEvent.ACTION_CANCEL) {
					// CANCEL also ends the drag, otherwise a later MOVE would continue from a
					// stale origin.
					unitDetailTouchFlg = false;
				}
			} else if (menuMode == MENU_MODE_PARTY) {

				if (TouchEvent.getAction() == MotionEvent.ACTION_UP) {

					// Cells are 64 px square and the grid starts 92 px from the top: a touch at
					// (130, 220) is column 2, row 2.
					final int tmpX = (int) Math.floor(pCenterX / 64);
					final int tmpY = (int) Math.floor((pCenterY - 92) / 64);

					// The strip above y = 92 cancels; x must be under 690 as well.
					if (pCenterX < 690 && pCenterY < 92) {
						// やめる
						cancellSound.play();
						targetUnitId = 0;
						menuPartyClose();
						menuPartyOpen(0);
					} else if (pCenterX < 192 && 92 < pCenterY) {

						pressedSound.play();
						// Previous cell, kept so a repeated tap on the same cell can be detected.
						final int x = cellCelectNo;
						// Same cell as tmpX and tmpY, encoded as column * 7 + row; (130, 220)
						// gives 2 * 7 + 2 = 16.
						cellCelectNo = (int) Math.floor(pCenterX / 64) * 7
								+ (int) Math.floor((pCenterY - 92) / 64);
						final int i = getPartyUnitId(tmpX, tmpY);

						// An occupied cell selects its unit on the first tap; once a unit is
						// selected, the new unit is shown only on a second tap of the same cell. A
						// repeated tap on an empty cell clears the selection.
						if (i != 0) {
							if (targetUnitId == 0) {
								// 初回選択
								targetUnitId = i;
							} else {
								if (cellCelectNo == x) {
									// 同じセルを選択している場合のみ、当該IDの表示
									targetUnitId = i;
								}
							}
						} else {
							if (cellCelectNo == x) {
								// 選択しているのと同じセルタッチは表示を解除する
								targetUnitId = 0;
							}
						}

						// The party view is rebuilt on every tap so the new selection is drawn.
						menuPartyClose();
						menuPartyOpen(0);
					}
				}
			} else if (menuMode == MENU_MODE_QUEST_CONFIRM) {

				if (TouchEvent.getAction() == MotionEvent.ACTION_UP) {

					final int tmpX = (int) Math.floor(pCenterX / 64);
					final int tmpY = (int) Math.floor((pCenterY - 92) / 64);

					// Columns 0 to 2 (x under 192) are party cells and the rest are enemy cells. A
					// touch at exactly y = 92 matches neither branch.
					if (pCenterX < 192 && 92 < pCenterY) {

						// 仲間
						targetX = tmpX;
						targetY = tmpY;
						pressedSound.play();
						targetUnitId = getPartyUnitId(tmpX, tmpY);
						targetEnemyId = 0;
						menuQuestConfirmClose();
						menuQuestConfirmOpen();

					} else if (92 < pCenterY) {

						// 敵
						targetX = tmpX;
						targetY = tmpY;
						pressedSound.play();
						targetUnitId = 0;
						targetEnemyId = getEnemyId(tmpX, tmpY);
						menuQuestConfirmClose();
						menuQuestConfirmOpen();
					}

				}
			}
		}

		return true;

	}

	// 確認ボックスを開く
	private void confirmBoxOpen(final String Text1, final int scene1,
			final int scene2, final boolean twoFlg) {

		// A new infoTextBt is created on each open; confirmBoxClose detaches it.
		logD("MenuScene_confirmBoxOpen:" + Text1);

		attachChild(informationBox);
		informationBoxFlg = true;

		infoTextBt = new Text(60, 40, fontWhite, Text1, new TextOptions(
				HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
		attachChild(infoTextBt);
		infoTextBtFlg = true;

		// twoFlg must be passed the same way to confirmBoxClose, or the NG button stays attached
		// and touchable.
		if (twoFlg) {

			// For this value the Yes button uses the same image for normal and pressed.
			if (scene1 == NG_TAG) {
				buttonOkOpen("button/informationYesNg.png",
						"button/informationYesNg.png", 530, 440, scene1);
			} else {
				buttonOkOpen("button/informationYes.png",
						"button/informationYesP.png", 530, 440, scene1);
			}
			buttonNgOpen("button/informationNg.png",
					"button/informationNgP.png", 230, 440, scene2);
		} else {

			buttonOkOpen("button/informationOk.png",
					"button/informationOkP.png", 380, 440, scene1);
		}
	}

	// 確認ボックスを閉じる
	private void confirmBoxClose(final boolean twoFlg) {

		informationBox.detachSelf();
		infoTextBt.detachSelf();
		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);
		if (twoFlg) {
			buttonNg.detachSelf();
			unregisterTouchArea(buttonNg);
		}
		confirmBoxOpenFlg = false;
	}

	// ///////////////////////////////////////////
	// 初期チーム選択
	// ///////////////////////////////////////////

	/**
	 * 初期チーム選択を開く
	 */
	private void initialUnitSelectOpen() {
		// Lays out 18 team members in six teams of three, two teams per row, three rows.
		int num = 0;
		int tmpY = 100;
		int tmpX = 60;

		logD("MenuScene_initialUnitSelectOpen");

		titleBoxOpen("初期チームを選択してください", 0);

		// add(num, …) puts each entry at index num only when both lists start empty; otherwise the
		// earlier entries shift.
		for (num = 0; num < 18; num++) {

			shadowList.add(num, getBaseActivity().getResourceUtil().getSprite(
					"common/shadow.png"));
			shadowList.get(num).setPosition(tmpX - 4, tmpY + 46);
			attachChild(shadowList.get(num));

			if (num == 0) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/42.png", "chara/42.png"));
			} else if (num == 1) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/5.png", "chara/5.png"));
			} else if (num == 2) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/6.png", "chara/6.png"));
			} else if (num == 3) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/4.png", "chara/4.png"));
			} else if (num == 4) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/2.png", "chara/2.png"));
			} else if (num == 5) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/80.png",
												"chara/80.png"));
			} else if (num == 6) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/3.png", "chara/3.png"));
			} else if (num == 7) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/20.png",
												"chara/20.png"));
			} else if (num == 8) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/9.png",
												"chara/9.png"));
			} else if (num == 9) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/115.png",
										"chara/115.png"));
			} else if (num == 10) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/53.png", "chara/53.png"));
			} else if (num == 11) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/102.png",
												"chara/102.png"));
			} else if (num == 12) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/109.png",
												"chara/109.png"));
			} else if (num == 13) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/62.png",
												"chara/62.png"));
			} else if (num == 14) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/89.png",
												"chara/89.png"));
			} else if (num == 15) {
				buttonList
						.add(num,
								getBaseActivity()
										.getResourceUtil()
										.getButtonSprite("chara/85.png",
												"chara/85.png"));
			} else if (num == 16) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/105.png",
										"chara/105.png"));
			} else if (num == 17) {
				buttonList.add(
						num,
						getBaseActivity()
								.getResourceUtil()
								.getButtonSprite("chara/10.png", "chara/10.png"));
			}

			// Each run of three buttons gets one team tag, 71 to 76, which is passed on as teamNo.
			if (num <= 2) {
				buttonList.get(num).setTag(BUTTON_TUTORIAL_11);
			} else if (num <= 5) {
				buttonList.get(num).setTag(BUTTON_TUTORIAL_12);
			} else if (num <= 8) {
				buttonList.get(num).setTag(BUTTON_TUTORIAL_13);
			} else if (num <= 11) {
				buttonList.get(num).setTag(BUTTON_TUTORIAL_14);
			} else if (num <= 14) {
				buttonList.get(num).setTag(BUTTON_TUTORIAL_15);
			} else if (num <= 17) {
				buttonList.get(num).setTag(BUTTON_TUTORIAL_16);
			}

			buttonList.get(num).setPosition(tmpX, tmpY);
			buttonList.get(num).setOnClickListener(this);
			attachChild(buttonList.get(num));
			registerTouchArea(buttonList.get(num));

			// Buttons are 80 px apart, with an extra 80 px gap after the first team in a row. Row
			// 1 x values are 60, 140, 220, then 380, 460, 540; the next row starts again at x =
			// 60, 120 px lower.
			tmpX += 80;

			if (num == 2) {
				tmpX += 80;
			} else if (num == 5) {
				tmpX = 60;
				tmpY += 120;
			} else if (num == 8) {
				tmpX += 80;
			} else if (num == 11) {
				tmpX = 60;
				tmpY += 120;
			} else if (num == 14) {
				tmpX += 80;
			}

		}
		// The loop ends with num = 18.
		buttonNum = num;

	}

	/**
	 * 初期チーム選択を閉じる
	 */
	private void initialUnitSelectClose() {

		titleBox.detachSelf();
		titleBoxText.detachSelf();

		for (int num = 0; num < buttonNum; num++) {

			shadowList.get(num).detachSelf();

			buttonList.get(num).setAlpha(1f);
			buttonList.get(num).detachSelf();
			unregisterTouchArea(buttonList.get(num));
		}
	}

	/**
	 * 初期チーム選択の確認ボックスを開く
	 */
	private void initialUnitSelectConfirmOpen(final int teamNo) {
		// teamNo must be 71 to 76. With any other value no icons are added, so get(0) fails on an
		// empty list.
		String Text1 = "";

		logD("MenuScene_menuUnitSelectConfirmOpen");

		if (teamNo == BUTTON_TUTORIAL_11) {
			iconList.add(0, getBaseActivity().getResourceUtil().getSprite(
					"charab/42_1.png"));
			iconList.add(1, getBaseActivity().getResourceUtil().getSprite(
					"charab/5_1.png"));
			iconList.add(2, getBaseActivity().getResourceUtil().getSprite(
					"charab/6_1.png"));
			iconList.get(0).setPosition(-630, -300);
			iconList.get(1).setPosition(-300, -300);
			iconList.get(2).setPosition(30, -300);

			Text1 = "■幽明の従者チーム\n妖夢、早苗、鈴仙を";
		} else if (teamNo == BUTTON_TUTORIAL_12) {
			iconList.add(0, getBaseActivity().getResourceUtil().getSprite(
					"charab/80_1.png"));
			iconList.add(1, getBaseActivity().getResourceUtil().getSprite(
					"charab/2_1.png"));
			iconList.add(2, getBaseActivity().getResourceUtil().getSprite(
					"charab/4_1.png"));
			iconList.get(0).setPosition(-650, -300);
			iconList.get(1).setPosition(-310, -300);
			iconList.get(2).setPosition(0, -300);

			Text1 = "■禁呪の詠唱チーム\n魔理沙、アリス、パチュリーを";
		} else if (teamNo == BUTTON_TUTORIAL_13) {
			iconList.add(0, getBaseActivity().getResourceUtil().getSprite(
					"charab/9_1.png"));
			iconList.add(1, getBaseActivity().getResourceUtil().getSprite(
					"charab/20_1.png"));
			iconList.add(2, getBaseActivity().getResourceUtil().getSprite(
					"charab/3_1.png"));
			iconList.get(0).setPosition(20, -300);
			iconList.get(1).setPosition(-320, -300);
			iconList.get(2).setPosition(-640, -300);

			Text1 = "■夢幻の紅魔チーム\nレミリア、咲夜、フランドールを";
		} else if (teamNo == BUTTON_TUTORIAL_14) {
			iconList.add(0, getBaseActivity().getResourceUtil().getSprite(
					"charab/102_1.png"));
			iconList.add(1, getBaseActivity().getResourceUtil().getSprite(
					"charab/53_1.png"));
			iconList.add(2, getBaseActivity().getResourceUtil().getSprite(
					"charab/115_1.png"));
			iconList.get(0).setPosition(-640, -300);
			iconList.get(1).setPosition(-300, -300);
			iconList.get(2).setPosition(10, -300);

			Text1 = "■希望の虚心チーム\nこいし、こころ、布都を";
		} else if (teamNo == BUTTON_TUTORIAL_15) {
			iconList.add(0, getBaseActivity().getResourceUtil().getSprite(
					"charab/109_1.png"));
			iconList.add(1, getBaseActivity().getResourceUtil().getSprite(
					"charab/89_1.png"));
			iconList.add(2, getBaseActivity().getResourceUtil().getSprite(
					"charab/62_1.png"));
			iconList.get(0).setPosition(-650, -300);
			iconList.get(1).setPosition(30, -300);
			iconList.get(2).setPosition(-290, -300);

			Text1 = "■緋想の天人チーム\n天子、衣玖、針妙丸を";
		} else if (teamNo == BUTTON_TUTORIAL_16) {
			iconList.add(0, getBaseActivity().getResourceUtil().getSprite(
					"charab/10_1.png"));
			iconList.add(1, getBaseActivity().getResourceUtil().getSprite(
					"charab/85_1.png"));
			iconList.add(2, getBaseActivity().getResourceUtil().getSprite(
					"charab/105_1.png"));
			iconList.get(0).setPosition(10, -300);
			iconList.get(1).setPosition(-630, -300);
			iconList.get(2).setPosition(-290, -300);

			Text1 = "■幻想の賢者チーム\n紫、幽々子、藍を";
		}

		// Only indexes 0 to 2 are attached. Icons added by an earlier call are shifted to index 3
		// and up.
		attachChild(iconList.get(0));
		attachChild(iconList.get(1));
		attachChild(iconList.get(2));
		iconListMax = 3;

		Text1 += "初期ユニットに設定します。\n※ここで選ばなかったユニットも後で仲間にできます。";

		this.tmpSprite = getBaseActivity().getResourceUtil().getSprite(
				"bg/information.png");
		this.tmpSprite.setPosition(20, 340);
		attachChild(this.tmpSprite);
		tmpSpriteFlg = true;

		infoText1 = new Text(60, 360, fontWhite, Text1, new TextOptions(
				HorizontalAlign.LEFT), getBaseActivity()
				.getVertexBufferObjectManager());
		attachChild(infoText1);
		infoText1Flg = true;

		// OK reports teamNo + 1000 (1071 to 1076) and NG reports 1000.
		buttonOkOpen("button/informationYes.png",
				"button/informationYesP.png", 530, 450, teamNo + 1000);

		buttonNgOpen("button/informationNg.png",
				"button/informationNgP.png", 230, 450, 1000);
	}

	/**
	 * 初期チーム選択の確認ボックスを閉じる
	 */
	private void initialUnitSelectConfirmClose() {

		// Detaches only indexes 0 to 2, matching what the open method attached.
		iconList.get(0).detachSelf();
		iconList.get(1).detachSelf();
		iconList.get(2).detachSelf();

		tmpSprite.detachSelf();

		infoText1.detachSelf();

		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);
		buttonNg.detachSelf();
		unregisterTouchArea(buttonNg);
	}

	/**
	 * 初期チーム選択の実行
	 */
	private void initialUnitSelectExe(final int teamNo) {

		int disUc1 = 0;
		int disUc2 = 0;
		int disUc3 = 0;

		// Unit IDs here must match the team shown in initialUnitSelectConfirmOpen. A teamNo
		// outside 71 to 76 leaves all three at 0, so newUnitGet(0) runs and slots 16 to 18 are set
		// to 0.
		if (teamNo == BUTTON_TUTORIAL_11) {
			disUc1 = 42;
			disUc2 = 5;
			disUc3 = 6;
		} else if (teamNo == BUTTON_TUTORIAL_12) {
			disUc1 = 80;
			disUc2 = 2;
			disUc3 = 4;
		} else if (teamNo == BUTTON_TUTORIAL_13) {
			disUc1 = 3;
			disUc2 = 20;
			disUc3 = 9;
		} else if (teamNo == BUTTON_TUTORIAL_14) {
			disUc1 = 102;
			disUc2 = 53;
			disUc3 = 115;
		} else if (teamNo == BUTTON_TUTORIAL_15) {
			disUc1 = 109;
			disUc2 = 62;
			disUc3 = 89;
		} else if (teamNo == BUTTON_TUTORIAL_16) {
			disUc1 = 85;
			disUc2 = 105;
			disUc3 = 10;
		}

		// Units are granted before they are written into party slots.
		newUnitGet(disUc1);
		newUnitGet(disUc2);
		newUnitGet(disUc3);

		// パーティ0の並び16〜18に設定する
		db.execSQL("UPDATE user_party_t SET unit_id=" + disUc1
				+ " WHERE party_no=0 AND sort_no=16;");
		db.execSQL("UPDATE user_party_t SET unit_id=" + disUc2
				+ " WHERE party_no=0 AND sort_no=17;");
		db.execSQL("UPDATE user_party_t SET unit_id=" + disUc3
				+ " WHERE party_no=0 AND sort_no=18;");

	}

	private boolean questClearCheck(final int questId) {

		// True when any user_quest_t row exists for questId; the diff value itself is not checked.
		String query = "SELECT u.diff FROM user_quest_t u WHERE u.quest_id="
				+ questId;
		Cursor c = null;

		logD(query);

		try {
			c = db.rawQuery(query, null);
			if (c.moveToFirst() == true) {
				return true;
			}
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/*
	 * areaメニュー画面の処理
	 */
	private void menuAreaOpen()
	{
		menuMode = MENU_MODE_QUEST_AREA;

		// The area row is looked up by areaSelect alone; when it is missing, the else branch
		// resets areaSelect to 1 and commits it, so the stored selection points back at area 1.
		String stmt1 = "SELECT a.area_id, a.area_name, a.area_x, a.area_y FROM area_m a WHERE a.area_id=" + areaSelect;
		logD(stmt1);
		
		Cursor c1 = null; 
		Cursor c2 = null;
		Cursor c3 = null;
		int buttonCount = 0;
		try {
			c1 = db.rawQuery(stmt1, null);
	    	if(c1.moveToFirst()){
	    		int areaX = c1.getInt(2);
	    		int areaY = c1.getInt(3);
	    		String nowArrowDirect = "U";
	    		int nowButtonX = 448;
	    		int nowButtonY = 8;
				
	    		areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/" + areaSelect + ".png");
	    		areaMap.setPosition(0, 0);
	    		attachChild(areaMap);
	    		areaMapFlg = true;
	    		
	    		// タイトル
	    		headlineBoxOpen(c1.getString(1));
	    		
	    		// 周辺エリア取得
	    		int rightAreaX = areaX + 1;
	    		int leftAreaX = areaX - 1;
	    		int upAreaY = areaY + 1;
	    		int downAreaY = areaY - 1;

				// Neighbours are the four cells one step left, right, down or up on the area grid.
				// One is shown only when its pre_quest_id is 0 or that quest has a non-null diff
				// in user_quest_t.
				String stmt2 = "SELECT a.area_id, a.area_name, a.area_x, a.area_y FROM area_m a" +
						" LEFT OUTER JOIN user_quest_t p ON a.pre_quest_id=p.quest_id" +
						" WHERE ((a.area_x="+leftAreaX+" AND a.area_y="+areaY+")" +
						" OR (a.area_x="+rightAreaX+" AND a.area_y="+areaY+")" +
						" OR (a.area_x="+areaX+" AND a.area_y="+downAreaY+")" +
						" OR (a.area_x="+areaX+" AND a.area_y="+upAreaY+"))" +
						" AND (a.pre_quest_id=0 OR p.diff IS NOT NULL)";

				logD(stmt2);
				c2 = db.rawQuery(stmt2, null);
				// Every row matches exactly one of the four cells in the WHERE clause, so each row
				// sets its own direction and position before its arrow is built.
				while(c2.moveToNext()){
					int arrowX = c2.getInt(2);
					int arrowY = c2.getInt(3);
					if(areaX == arrowX && downAreaY == arrowY){
						nowArrowDirect = "D";
						nowButtonX = 448;
						nowButtonY = 468;
					}else if(areaX == arrowX && upAreaY == arrowY){
						nowArrowDirect = "U";
						nowButtonX = 448;
						nowButtonY = 8;
					}else if(leftAreaX == arrowX && areaY == arrowY){
						nowArrowDirect = "L";
						nowButtonX = 8;
						nowButtonY = 238;
					}else if(rightAreaX == arrowX && areaY == arrowY){
						nowArrowDirect = "R";
						nowButtonX = 888;
						nowButtonY = 238;
					}
					// ButtonSpriteオブジェクトを追加
					buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/arrow/arrow"+nowArrowDirect+".png", "button/arrow/arrow"+nowArrowDirect+"P.png" ));
					
					// 座標をセット
					buttonList.get(buttonCount).setPosition(nowButtonX,nowButtonY);
					// Arrow tags are 20000000 plus the neighbour area_id, e.g. area 5 gives
					// 20000005. Field buttons use the 10000000 range instead.
					buttonList.get(buttonCount).setTag(20000000 + c2.getInt(0));
					buttonList.get(buttonCount).setOnClickListener(this);
					
					// 画面に貼り付け
					attachChild(buttonList.get(buttonCount));
					
					// タッチイベントを受け付けるようにする
					registerTouchArea(buttonList.get(buttonCount));
					buttonCount++;
				}
	    		if(c2 != null){
	    			c2.close();
	    		}
				
				// エリアの中のフィールド一覧取得
				String stmt3 = "SELECT f.field_id, f.field_x, f.field_y, field_type FROM field_m f"+
							" LEFT OUTER JOIN user_quest_t q ON q.quest_id=f.pre_quest_id"+
							" WHERE f.area_id=" + areaSelect +
							" AND (f.pre_quest_id=0 OR q.quest_id IS NOT NULL)";
				logD(stmt3);
				c3 = db.rawQuery(stmt3, null);
				while(c3.moveToNext()){
					int fieldId = c3.getInt(0);
					int fieldType = c3.getInt(3);
					boolean todoFlg = false;
					boolean avoidFlg = false;
					// フィールドの中のクエスト一覧取得
					String stmt4 = "SELECT q.quest_id, p.diff FROM quest_m q" +
							" LEFT OUTER JOIN user_quest_t p ON q.quest_id=p.quest_id" +
							" LEFT OUTER JOIN user_quest_t pp1 ON q.pre_quest_id1=pp1.quest_id" +
							" LEFT OUTER JOIN user_quest_t pp2 ON q.pre_quest_id2=pp2.quest_id" +
							" WHERE q.field_id=" + fieldId +
							" AND (q.pre_quest_id1=0 OR pp1.diff IS NOT NULL)" +
							" AND (q.pre_quest_id2=0 OR pp2.diff IS NOT NULL)";
					Cursor c4 = null;
					try {
						c4 = db.rawQuery(stmt4, null);
						while(c4.moveToNext()){
							// 未クリアのクエストがあれば打ち切り
							if(c4.getString(1) == null){
								todoFlg = true;
								break;
							}else if(c4.getInt(1)<4){
								avoidFlg = true;
							}
						}
					}finally{
						if(c4 != null){
							c4.close();
						}
					}
					
					// ButtonSpriteオブジェクトを追加
					if(fieldType==1){
						if(todoFlg) buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapCursorA.png", "button/quest/mapCursorAP.png" ));
						else if(avoidFlg) buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapCursorB.png", "button/quest/mapCursorBP.png" ));
						else buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapCursor.png", "button/quest/mapCursorP.png" ));
					}else if(fieldType==2){
						if(todoFlg) buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapSpA.png", "button/quest/mapSpAP.png" ));
						else if(avoidFlg) buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapSpB.png", "button/quest/mapSpBP.png" ));
						else buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapSp.png", "button/quest/mapSpP.png" ));
					}else if(fieldType==3){
						if(todoFlg)buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapLastA.png", "button/quest/mapLastAP.png" ));
						else if(avoidFlg) buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapLastB.png", "button/quest/mapLastBP.png" ));
						else buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapLast.png", "button/quest/mapLastP.png" ));
					}else if(fieldType==7){
						buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapCursorStop.png", "button/quest/mapCursorStopP.png" ));
					}else if(fieldType==8){
						buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapCursorNewUnit.png", "button/quest/mapCursorNewUnitP.png" ));
					}else if(fieldType==9){
						buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("button/quest/mapCursorHint.png", "button/quest/mapCursorHintP.png" ));
					}
					
					
					// 座標をセット
					buttonList.get(buttonCount).setPosition(c3.getInt(1)-30,c3.getInt(2)-48);
					buttonList.get(buttonCount).setTag(10000000 + fieldId);
					buttonList.get(buttonCount).setAlpha(0.6f);
					buttonList.get(buttonCount).setOnClickListener(this);
					
					// 画面に貼り付け
					attachChild(buttonList.get(buttonCount));
					
					// タッチイベントを受け付けるようにする
					registerTouchArea(buttonList.get(buttonCount));
					buttonCount++;
				}
			}else{
				popAlert("データ取得エラー","menuAreaOpen\nデータ読み込みに失敗しました。\n大変申し訳ありませんが、\nアプリを再起動してください。");
				areaSelect = 1;
				editor.putInt("areaSelect",areaSelect);
				editor.commit();
			}
		}finally{
			if(c1 != null){
				c1.close();
			}
			if(c2 != null){
				c2.close();
			}
			if(c3 != null){
				c3.close();
			}
		}
		
		// ステータス背景
		statusBox = getBaseActivity().getResourceUtil().getSprite("bg/areaMenuBg.png");
		statusBox.setPosition(580, 0);
		attachChild(statusBox);
		statusBoxFlg = true;
		
		// エッジボタン
		if(userEtc5 < 20){
			buttonEtc1Open("button/menu/menu1.png","button/menu/menu1.png", 690, 20, NG_TAG);
			buttonEtc2Open("button/menu/menu2.png","button/menu/menu2.png", 780, 20, NG_TAG);
			buttonEtc3Open("button/menu/menu3.png","button/menu/menu3.png", 600, 20, NG_TAG);
			buttonEtc4Open("button/menu/menu4.png","button/menu/menu4.png", 870, 20, NG_TAG);
			buttonEtc5Open("button/quest/iconMapNg.png","button/quest/iconMapNg.png", 336, -10, NG_TAG);
			buttonEtc1.setAlpha(0.4f);
			buttonEtc2.setAlpha(0.4f);
			buttonEtc3.setAlpha(0.4f);
			buttonEtc4.setAlpha(0.4f);
			// 矢印
			tmpSprite = getBaseActivity().getResourceUtil().getSprite("common/arrowB.png");
    		tmpSprite.setPosition(400,54);
    		attachChild(tmpSprite);
			// Fades out for 0.5 s, then in for 0.5 s, repeating forever.
			tmpSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f),new FadeInModifier(0.5f))));
			tmpSpriteFlg = true;
		}else{
			// システムメニューボタン作成
			buttonEtc1Open("button/menu/menu1.png","button/menu/menu1.png", 690, 20, 1001);
			buttonEtc2Open("button/menu/menu2.png","button/menu/menu2.png", 780, 20, 1002);
			buttonEtc3Open("button/menu/menu3.png","button/menu/menu3.png", 600, 20, 1003);
			buttonEtc4Open("button/menu/menu4.png","button/menu/menu4.png", 870, 20, 1004);
			buttonEtc5Open("button/quest/iconMap.png","button/quest/iconMap.png", 336, -10, 1005);
			// Only values 22 and 24 get the arrow in this branch, each at its own position.
			if(userEtc5 == 22 || userEtc5 == 24){
				// 矢印
				tmpSprite = getBaseActivity().getResourceUtil().getSprite("common/arrowB.png");
				if(userEtc5 == 22){
					tmpSprite.setPosition(442,310);
				}else{		
		    		tmpSprite.setPosition(854,-6);
				}
	    		attachChild(tmpSprite);
				tmpSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f),new FadeInModifier(0.5f))));
				tmpSpriteFlg = true;
			}
		}
		
		// クリスタ表示
		itemDetailText = new Text(600, 10, bitmapFontS,String.valueOf(userStone), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		// Centres the number in a 64-pixel slot from x = 600, e.g. a width of 40 gives x = 612.
		itemDetailText.setPosition(itemDetailText.getX() + (64-itemDetailText.getWidth())/2, 10);
		attachChild(itemDetailText);
		itemDetailTextFlg = true;
		
		// buttonNum is the count the close methods detach. buttonListMax keeps the highest count
		// seen so far.
		buttonNum = buttonCount;
		if(buttonListMax < buttonCount){
			buttonListMax = buttonCount;
		}
	}
	
	/*
	 * areaメニュー画面の終了
	 */
	private void menuAreaClose()
	{
		// This condition must match the ones that created tmpSprite in menuAreaOpen. Otherwise the
		// arrow stays attached, or the detach runs on a sprite this screen never attached.
		if(userEtc5 < 20 || userEtc5 == 22 || userEtc5 == 24){
			tmpSprite.detachSelf();
		}
		areaMap.detachSelf();
		
		headlineBox.detachSelf();
		headlineBoxText.detachSelf();
		
		statusBox.detachSelf();
		
		// ButtonSpriteオブジェクトを削除
		for(int i=0; i < buttonNum; i++){
			buttonList.get(i).detachSelf();
			unregisterTouchArea(buttonList.get(i));
		}
		buttonEtc1.detachSelf();
		unregisterTouchArea(buttonEtc1);
		buttonEtc2.detachSelf();
		unregisterTouchArea(buttonEtc2);
		buttonEtc3.detachSelf();
		unregisterTouchArea(buttonEtc3);
		buttonEtc4.detachSelf();
		unregisterTouchArea(buttonEtc4);
		buttonEtc5.detachSelf();
		unregisterTouchArea(buttonEtc5);
		
		// クリスタ表示
		itemDetailText.detachSelf();
		
	}
	
	/*
	 * Mini Mapメニュー画面の処理
	 */
	private void menuMiniMapOpen()
	{
		menuMode = MENU_MODE_QUEST_MAP;

		// エリア一覧取得
		String stmt1 = "SELECT m.area_id, m.area_x, m.area_y, m.pre_quest_id, u.diff FROM area_m m" +
				" LEFT OUTER JOIN user_quest_t u ON m.pre_quest_id=u.quest_id";
		logD(stmt1);
		Cursor c1 = null;
		try {
			c1 = db.rawQuery(stmt1, null);
			int buttonCount = 0;
			while(c1.moveToNext()){
				int nextId = 0;
				// Locked areas fall back to id 0. They get image bg/areaS/0.png and tag 99999997
				// instead of 10000000 plus area_id.
				if(c1.getInt(3) == 0 || c1.getString(4) != null){
					nextId = c1.getInt(0);
				}
				buttonList.add(buttonCount,getBaseActivity().getResourceUtil().getButtonSprite("bg/areaS/" + nextId + ".png","bg/areaS/" + nextId + ".png" ));
				// Grid to screen: x = 286 + (area_x - 99) * 130 and y = 10 + (104 - area_y) * 74.
				// Area (99, 104) sits at (286, 10), and (100, 103) at (416, 84). A higher area_y
				// is drawn higher up, like the "U" arrow.
				buttonList.get(buttonCount).setPosition(286 + (c1.getInt(1) - 99)*130,10 + (104-c1.getInt(2))*74);
				if(nextId == 0){
					buttonList.get(buttonCount).setTag(NG_TAG);
				}else{
					buttonList.get(buttonCount).setTag(10000000 + nextId);
				}
				buttonList.get(buttonCount).setOnClickListener(this);
				
				// 画面に貼り付け
				attachChild(buttonList.get(buttonCount));
				
				// タッチイベントを受け付けるようにする
				registerTouchArea(buttonList.get(buttonCount));
				buttonCount++;
			}
			buttonNum = buttonCount;
			if(buttonListMax < buttonCount){
				buttonListMax = buttonCount;
			}
			
		}finally{
			if(c1 != null){
				c1.close();
			}
		}
		
		// 戻るボタン作成
		buttonOkOpen("button/back.png","button/back.png",16,16,1000);
	}
	
	/*
	 * Mini Mapメニュー画面の終了
	 */
	private void menuMiniMapClose()
	{
		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);
		// ButtonSpriteオブジェクトを削除
		for(int i=0; i < buttonNum; i++){
			buttonList.get(i).detachSelf();
			unregisterTouchArea(buttonList.get(i));
		}
	}
	
	/*****************************************************
	 * 以上メニュー表示処理
	 *****************************************************/

	//ゲーム用画像変数

	//フォント・テキスト変数

	//フラグ変数

	//その他変数

	//ログイン処理を行う
	private void menuDailyBonus(){
		//メニューモードをデイリーボーナスに変更
		menuMode = MENU_MODE_QUEST_BONUS;

		//テキストエリア初期化（テキスト内容初期化）
		tmpStr.setLength(0);

		tmpStr.append("[前回：");
		tmpStr.append(userLastLogin);
		tmpStr.append("]\n");
		tmpStr.append("[本日：");
		tmpStr.append(nowDay);
		tmpStr.append("]\n");

		//前回と本日が一緒の場合
		String sql = "empty";
		// Both strings must share the same format, because a same-day check by plain equality
		// treats any difference as a new day.
		if(userLastLogin.equals(nowDay)){
			//文章生成
			tmpStr.append("\n【累計ログイン：");
			tmpStr.append(userLoginNum);
			tmpStr.append("日】\n\n");
			tmpStr.append("デイリーボーナスは受領済みです。\n0時をまわって日付が変わると\nまた受領できるようになります。");
		}else{//前回と本日が違う場合

			//最終ログイン日更新
			userLastLogin = nowDay;
			//デイリーボーナスの回数リセット
			userCmCount = 0;

			//累計ログイン数カウント
			userLoginNum += 1;
			tmpStr.append("\n[累計ログイン：");
			tmpStr.append(userLoginNum);
			tmpStr.append("日]");

			//デイリーログインボーナス
			//報酬メッセージ枠・内容設定
			tmpStr.append("\n\n▽デイリーログインボーナス！\n・秘封石を");
			tmpStr.append(50);
			tmpStr.append("個獲得！（");
			tmpStr.append(userStone);
			tmpStr.append("→");
			tmpStr.append(userStone + 50);
			tmpStr.append("）");
			userStone += 50;//ボーナス：50

			//10日ボーナス
			if(userLoginNum % 10 == 0){
				//報酬メッセージ枠・内容設定
				tmpStr.append("\n\n▽10日ログインボーナス！\n・更に秘封石を");
				tmpStr.append(100);
				tmpStr.append("個獲得！（");
				tmpStr.append(userStone);
				tmpStr.append("→");
				tmpStr.append(userStone + 100);
				tmpStr.append("）");
				userStone += 100;//ボーナス：100
			}

			//上限99999999
			if(99999999 < userStone){
				userStone = 99999999;
			}

			//update文作成
			sql = "UPDATE user_t SET user_stone=" + userStone +
					", user_bonus_count=" + userCmCount +
					", user_login_last='" + nowDay +
					"', user_login_num=" + userLoginNum ;
		}

		//広告視聴ボーナス
		if(userEtc6 == 1){//広告無料

			//広告カウントが5回未満の場合（5回以上はボーナス無し）
			if(userCmCount < 5){
				//報酬石量計算ロジック
				int addStone = (5-userCmCount) * 50;

				//カウント値を5に
				userCmCount = 5;

				//報酬メッセージ枠・内容設定
				tmpStr.append("\n\n▽追加ボーナス！\n・更に秘封石を");
				tmpStr.append(addStone);
				tmpStr.append("個獲得！（");
				tmpStr.append(userStone);
				tmpStr.append("→");
				tmpStr.append(userStone + addStone);
				tmpStr.append("）");
				userStone += addStone;

				//不具合補填
				if(userEtc1 <= 2){
					int meterAmount = 0;
					if(nowDay.substring(0,7).equals("2022/01")){
						// Needs nowDay to be at least 10 characters with the day at positions 8–9.
						// For example, day 25 gives (25 - 19) * 90 = 540 stones; any other month
						// gives the fixed 90 * 13 = 1170.
						meterAmount = (Integer.parseInt(nowDay.substring(8,10)) - 19) * 90;
					}else{
						meterAmount = 90*13;
					}

					//報酬メッセージ枠・内容設定
					tmpStr.append("\n\n※大変申し訳ありません、\n　併せて不具合補填を送付させて頂きます。\n・秘封石：");
					tmpStr.append(userStone);
					tmpStr.append("→");
					tmpStr.append(userStone + meterAmount);
					userStone += meterAmount;

					//補填済みフラグを更新
					userEtc1 = 3;
					String updateSql = "UPDATE user_t SET user_etc_1=3";
					db.execSQL(updateSql);

				}

				//上限99999999
				if(99999999 < userStone){
					userStone = 99999999;
				}

				//広告ボーナス分加算
				sql = "UPDATE user_t SET user_stone=" + userStone +
						", user_bonus_count=" + userCmCount +
						", user_login_last='" + nowDay +
						"', user_login_num=" + userLoginNum ;
			}

		}

		//DB更新：一まとめ
		db.beginTransaction();
		try {
			//更新確認
			if(!sql.equals("empty")){
				db.execSQL(sql);
			}
			//コミット
			db.setTransactionSuccessful();
		}catch(SQLException e){
			e.printStackTrace();
		}finally {
			db.endTransaction();
		}

		//補填済みフラグを更新
		if(userEtc1 <= 2){
			userEtc1 = 3;
			String updateSql = "UPDATE user_t SET user_etc_1=3";
			db.execSQL(updateSql);
		}

		//枠を表示
		this.attachChild(informationBox);
		informationBoxFlg = true;

		//テキスト生成
		infoTextBt = new Text(60, 40, fontWhite
				, tmpStr.toString()
				,new TextOptions(HorizontalAlign.LEFT)
				,this.getBaseActivity().getVertexBufferObjectManager()
				);

		this.attachChild(infoTextBt);
		infoTextBtFlg = true;

		//広告無料の場合：OKボタンとダミーボタンを表示
		if(userEtc6 == 1){
			buttonOkOpen("button/informationOk.png","button/informationOkP.png",380,440,1000);
			buttonEtc1Open("button/clear.png","button/clear.png",0,0,99999997);//タッチ反応無いダミーボタン
		}else{//広告ありの場合
			buttonOkOpen("button/informationOk.png","button/informationOkP.png",380,340,1000);
			//広告ボタン表示
			if(nowDay.equals("2022/01/18")){
				if(userCmCount < 5){
					buttonEtc1Open("button/rewardAd.png","button/rewardAdP.png",255,440,2000);
				}else{
					//視聴上限に達した場合は無効ボタン
					buttonEtc1Open("button/rewardAdNg.png","button/rewardAdNg.png",255,440,99999997);
				}
			}else{
				if(userCmCount < 5){
					buttonEtc1Open("button/rewardAd50.png","button/rewardAd50P.png",255,440,2000);
				}else{
					//視聴上限に達した場合は無効ボタン
					buttonEtc1Open("button/rewardAd50Ng.png","button/rewardAd50Ng.png",255,440,99999997);
				}
			}
		}
	}

	//デイリーボーナスクローズ
	private void menuDailyBonusClose(){
		//メッセージクローズ
		confirmBoxClose(false);
		//ボタンクローズ
		buttonEtc1.detachSelf();
		this.unregisterTouchArea(buttonEtc1);
	}

	//選択したフィールドの種別を判定する（7：未開放、8：ガチャ、それ以外：クエスト）
	private void menuFieldTypeCheck(){
		//SQL組み立て
		String sql = "SELECT f.field_type FROM field_m f WHERE f.field_id=" + fieldSelect;
		logD(sql);

		// If there is no row, the type stays 1, which leads to the quest list.
		int fieldType = 1;
		Cursor c = null;
		try {
			//クエリ発行
			c = db.rawQuery(sql, null);

			//データ一件であるはず
			if (c.moveToFirst()) {
				fieldType = c.getInt(0);
			}
		}finally {
			if (c != null) {
				c.close();
			}
		}

		// Type 7 leaves the area screen open and shows only a notice, so menuAreaClose is not
		// called.
		if(fieldType == 7){
			//未開放：お知らせ表示
			menuStopOpen();
		}else if(fieldType == 8){
			//ガチャステージ：ガチャメニューOPへ
			menuAreaClose();
			menuGachaMainOpen();
		}else{
			//それ以外：クエストリストOPへ
			menuAreaClose();
			menuQuestListOpen();
		}
	}

	//未開放メッセージOP
	private void menuStopOpen(){
		confirmBoxOpen("\n　　こちらのクエストは\n　　次回以降の更新にて開放予定です。\n　　今しばらくお待ちください。",1000,NG_TAG	,false);
		menuQuestStopOpenFlg = true;
	}

	//ガチャ画面メニューOP
	private void menuGachaMainOpen(){
		//メニューモードをガチャメインに変更
		menuMode = MENU_MODE_GACHA_TOP;

		//フィールド画像を背景に表示
		areaMap = this.getBaseActivity().getResourceUtil().getSprite("bg/area/" + areaSelect + ".png");
		areaMap.setPosition(0, 0);
		this.attachChild(areaMap);
		areaMapFlg = true;

		//暗幕
		cartain = new Rectangle(0, 0
				,960, 540
				,this.getBaseActivity().getVertexBufferObjectManager()
				);
		cartain.setColor(0, 0, 0);
		cartain.setAlpha(0.4f);
		this.attachChild(cartain);

		//SQL組み立て
		String sql = "SELECT f.field_name FROM field_m f WHERE f.field_id=" + fieldSelect ;
		logD(sql);

		//ステージ名取得
		String tmpTitle = "";
		Cursor c = null;
		try {
			//クエリ発行
			c = db.rawQuery(sql, null);

			//データが一件のみであるはずなのでwhileは使わない
			if (c.moveToFirst()) {
				tmpTitle = c.getString(0);
			}
		}finally {
			if (c != null) {
				c.close();
			}
		}

		//ステージ名表示
		headlineBoxOpen(tmpTitle);

		//枠表示
		titleBox = this.getBaseActivity().getResourceUtil().getSprite("common/TitleBoxS.png");
		titleBox.setPosition(250,74);

		// Areas from 9 upward show the 95/5 split; lower areas show 80/20. These are display
		// labels only.
		if(9 <= areaSelect){
			titleBoxText = new Text(288, 81, fontBlack
					, "通常ユニット（95％）"
					,new TextOptions(HorizontalAlign.LEFT)
					,this.getBaseActivity().getVertexBufferObjectManager()
					);
		}else{
			titleBoxText = new Text(288, 81, fontBlack
					, "通常ユニット（80％）"
					,new TextOptions(HorizontalAlign.LEFT)
					,this.getBaseActivity().getVertexBufferObjectManager()
					);
		}

		this.attachChild(titleBox);
		this.attachChild(titleBoxText);
		titleBoxFlg = true;

		titleBox2 = this.getBaseActivity().getResourceUtil().getSprite("common/TitleBoxS.png");
		titleBox2.setPosition(250,284);

		if(9 <= areaSelect){
			titleBoxText2 = new Text(288, 291, fontBlack
					, "レアユニット（5％）"
					,new TextOptions(HorizontalAlign.LEFT)
					,this.getBaseActivity().getVertexBufferObjectManager()
					);
		}else{
			titleBoxText2 = new Text(288, 291, fontBlack
					, "レアユニット（20％）"
					,new TextOptions(HorizontalAlign.LEFT)
					,this.getBaseActivity().getVertexBufferObjectManager()
					);
		}

		this.attachChild(titleBox2);
		this.attachChild(titleBoxText2);
		titleBox2Flg = true;

		//SQL組み立て
		sql = "SELECT g.unit_id, u.unit_id FROM gacha_m g " +
				"LEFT OUTER JOIN unit_m m ON g.unit_id=m.unit_id " +
				"LEFT OUTER JOIN user_unit_t u ON g.unit_id=u.unit_id " +
				"WHERE g.field_id=" + fieldSelect + " AND m.rank<=3 " +
				"ORDER BY m.kana ASC, m.unit_id ASC";
		logD(sql);

		//通常排出
		//一時変数
		int x = 276;//アイコンx座標
		int y = 124;//アイコンy座標

		//取得したデータをループ
		Cursor c2 = null;
		// cnt is shared by both queries, so the rare buttons follow the normal ones in buttonList.
		// buttonNum then holds the total that the close loop detaches.
		int cnt = 0;
		try {
			//クエリ発行
			c2 = db.rawQuery(sql, null);

			//画面に表示
			while (c2.moveToNext()) {
				//ユニットのID
				int tmpID = c2.getInt(0);

				//アイコン画像をbuttonListに取得
				buttonList.add(cnt, this.getBaseActivity().getResourceUtil().getButtonSprite("chara/" + tmpID + ".png" ,"chara/" + tmpID + ".png"));

				//アイコン画像を位置設定
				buttonList.get(cnt).setPosition(x,y);
				// Unit IDs must stay below 10000000 so the leading digit of the tag still tells a
				// normal unit (1) from a rare one (2).
				buttonList.get(cnt).setTag(tmpID + 10000000);//先頭桁1：通常ユニットのTag

				buttonList.get(cnt).setOnClickListener(this);
				this.attachChild(buttonList.get(cnt));
				this.registerTouchArea(buttonList.get(cnt));

				//既に入手している場合半透明
				if(c2.getString(1) != null){
					buttonList.get(cnt).setAlpha(0.4f);
				}

				//xズレ
				x = x + 64;

				//右端を超えたら改行
				if(900 < x){
					y = y + 64;
					x = 276;
				}
				cnt += 1;
			}
		}finally {
			if (c2 != null) {
				c2.close();
			}
		}

		x = 276;//アイコンx座標
		y = 334;//アイコンy座標

		//レアユニット
		//SQL組み立て
		sql = "SELECT g.unit_id, u.unit_id FROM gacha_m g " +
				"LEFT OUTER JOIN unit_m m ON g.unit_id=m.unit_id " +
				"LEFT OUTER JOIN user_unit_t u ON g.unit_id=u.unit_id " +
				"WHERE g.field_id=" + fieldSelect + " AND 4<=m.rank " +
				"ORDER BY m.kana ASC, m.unit_id ASC";
		logD(sql);

		c2 = null;
		try {
			//クエリ発行
			c2 = db.rawQuery(sql, null);

			//画面に表示
			while (c2.moveToNext()) {
				//ユニットのID
				int tmpID = c2.getInt(0);

				//アイコン画像をbuttonListに取得
				buttonList.add(cnt, this.getBaseActivity().getResourceUtil().getButtonSprite("chara/" + tmpID + ".png" ,"chara/" + tmpID + ".png"));
				//アイコン画像を位置設定
				buttonList.get(cnt).setPosition(x,y);
				//先頭桁2：レアユニットのTag
				buttonList.get(cnt).setTag(tmpID + 20000000);

				buttonList.get(cnt).setOnClickListener(this);
				this.attachChild(buttonList.get(cnt));
				this.registerTouchArea(buttonList.get(cnt));

				//既に入手している場合半透明
				if(c2.getString(1) != null){
					buttonList.get(cnt).setAlpha(0.4f);
				}

				//xズレ
				x = x + 64;

				//右端を超えたら改行
				if(900 < x){
					y = y + 64;
					x = 276;
				}

				cnt += 1;
			}
		}finally {
			if (c2 != null) {
				c2.close();
			}
		}

		buttonNum = cnt;
		// buttonListMax keeps the largest count ever used, across repeated openings.
		if(buttonListMax < cnt){
			buttonListMax = cnt;
		}

		//1回ガチャボタン（秘封石が足りない場合は無効ボタン）
		if(userStone < 10){
			buttonEtc1Open("button/gacha/gacha1Ng.png","button/gacha/gacha1Ng.png",40,120,NG_TAG);//タッチ無視
		}else{
			buttonEtc1Open("button/gacha/gacha1.png","button/gacha/gacha1P.png",40,120,1001);
		}

		//10回ガチャボタン（秘封石が足りない場合は無効ボタン）
		if(userStone < 100){
			buttonEtc2Open("button/gacha/gacha10Ng.png","button/gacha/gacha10Ng.png",40,280,NG_TAG);//タッチ無視
		}else{
			buttonEtc2Open("button/gacha/gacha10.png","button/gacha/gacha10P.png",40,280,1005);
		}

		//戻るボタン
		buttonEtc3Open("button/back.png","button/back.png",16,460,1000);

		//ステータス表示
		//アイコン生成
		iconList.add(0, this.getBaseActivity().getResourceUtil().getSprite("button/menu/menuStone.png"));
		iconList.add(1, this.getBaseActivity().getResourceUtil().getSprite("common/orb1.png"));
		iconList.add(2, this.getBaseActivity().getResourceUtil().getSprite("common/orb2.png"));

		//位置設定
		iconList.get(0).setPosition(700,30);
		iconList.get(1).setPosition(790,30);
		iconList.get(2).setPosition(880,30);

		//アタッチ
		this.attachChild(iconList.get(0));
		this.attachChild(iconList.get(1));
		this.attachChild(iconList.get(2));

		//アイコン数更新
		if(iconListMax < 3){
			iconListMax = 3;
		}

		//テキスト生成
		statusText[0] = new Text(700, 20, bitmapFontS
				, String.valueOf(userStone)
				,new TextOptions(HorizontalAlign.LEFT)
				,this.getBaseActivity().getVertexBufferObjectManager()
				);

		statusText[1] = new Text(790, 20, bitmapFontS
				, String.valueOf((getItemNum(11)))
				,new TextOptions(HorizontalAlign.LEFT)
				,this.getBaseActivity().getVertexBufferObjectManager()
				);

		statusText[2] = new Text(880, 20, bitmapFontS
				, String.valueOf((getItemNum(12)))
				,new TextOptions(HorizontalAlign.LEFT)
				,this.getBaseActivity().getVertexBufferObjectManager()
				);

		//テキストをアイコンの中央に寄せる
		statusText[0].setPosition(statusText[0].getX()+((64 - statusText[0].getWidth())/2),20);
		statusText[1].setPosition(statusText[1].getX()+((64 - statusText[1].getWidth())/2),20);
		statusText[2].setPosition(statusText[2].getX()+((64 - statusText[2].getWidth())/2),20);

		//描画
		this.attachChild(statusText[0]);
		this.attachChild(statusText[1]);
		this.attachChild(statusText[2]);

		//チュートリアル中（22・23）は矢印を表示
		if(userEtc5 == 22 || userEtc5 == 23){

			tmpSprite = this.getBaseActivity().getResourceUtil().getSprite("common/arrowB.png");
			if(userEtc5 == 22){
				tmpSprite.setPosition(240,280);
			}else{
				tmpSprite.setPosition(108,448);
			}

			this.attachChild(tmpSprite);
			tmpSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
					new FadeOutModifier(0.5f)
					, new FadeInModifier(0.5f)
			)));

			tmpSpriteFlg = true;
		}

	}

	//ガチャ画面メニュークローズ
	private void menuGachaMainClose(){
		// This must match the condition used when opening. If userEtc5 changes while the screen is
		// open, the arrow stays attached.
		if(userEtc5 == 22 || userEtc5 == 23){
			tmpSprite.detachSelf();
		}

		areaMap.detachSelf();
		cartain.detachSelf();
		headlineBox.detachSelf();
		headlineBoxText.detachSelf();
		titleBox.detachSelf();
		titleBoxText.detachSelf();
		titleBox2.detachSelf();
		titleBoxText2.detachSelf();

		// Uses buttonNum from the last opening, so it must run before this screen is opened again.
		for(int i=0; i<buttonNum; i++){
			buttonList.get(i).detachSelf();
			this.unregisterTouchArea(buttonList.get(i));
		}
		for(int i=0; i<3; i++){
			iconList.get(i).detachSelf();
			statusText[i].detachSelf();
		}

		buttonEtc1.detachSelf();
		this.unregisterTouchArea(buttonEtc1);
		buttonEtc2.detachSelf();
		this.unregisterTouchArea(buttonEtc2);
		buttonEtc3.detachSelf();
		this.unregisterTouchArea(buttonEtc3);

	}

/*
 * メニュー画面用Sceneクラス
 *
 */
	//フィールド

	private Sprite rankSprite;	//表示するスプライトのランク(☆☆☆etc)

	private void menuGachaUnitListOpen(){

		menuMode = MENU_MODE_GACHA_LIST;

		//リストページの最大値と最小値を設定
		String sql =
			"SELECT count(g.unit_id) FROM gacha_m g LEFT OUTER JOIN unit_m m ON g.unit_id=m.unit_id "+
			"WHERE g.field_id=" + fieldSelect;
		logD(sql);//デバッグ用のログ出力
		Cursor c = null;
		// Kept as a float so cnt/24 below divides without truncating before Math.ceil.
		float cnt = 0;
		try {
			c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				cnt = c.getInt(0);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// One page holds 24 units, so 24 units give 1 page and 25 give 2. With no rows this is 0.
		listPageUnitMax = (int) Math.ceil(cnt/24);
		// The clamp to 1 runs first, so with 0 pages the next line pulls listPageUnit down to 0.
		if(listPageUnit   < 1 ) { listPageUnit = 1;}
		if(listPageUnitMax < listPageUnit) { listPageUnit = listPageUnitMax; }

		//最大画像枚数を設定
		String sql2 =
			"SELECT m.img_max FROM unit_m m WHERE m.unit_id="+targetId;
		logD(sql2);//デバッグ用のログ出力
		int imgMax = 0;
		try {
			c = db.rawQuery(sql2, null);
			if (c.moveToFirst()) {
				imgMax = c.getInt(0);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		// A targetImg above the unit's image count falls back to image 1. When no unit row is
		// found, imgMax stays 0, so any positive targetImg resets.
		if(imgMax < targetImg) { targetImg = 1;}

		//キャラクターイラスト表示
		unitIllust = getBaseActivity().getResourceUtil().getSpriteIllust("charab/" + targetId + "_" + targetImg + ".png");
		unitIllust.setPosition(-568, -300);
		attachChild(unitIllust);
		unitIllustFlg = true;

		//背景
		tmpSprite = getBaseActivity().getResourceUtil().getSprite("bg/unitListBack2.png");
		tmpSprite.setPosition(420, 122);
		attachChild(tmpSprite);
		tmpSpriteFlg = true;

		//ボックス
		statusBox = getBaseActivity().getResourceUtil().getSprite("common/headerStatusBox2.png");
		statusBox.setPosition(420, 0);
		attachChild(statusBox);
		statusBoxFlg = true;

		//アイテム画像
		itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/" + 0 + ".png");
		itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/" + 0 + ".png");
		itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/" + 0 + ".png");
		itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/" + 0 + ".png");
		itemImg1.setPosition(851, 4);
		itemImg2.setPosition(878, 4);
		itemImg3.setPosition(905, 4);
		itemImg4.setPosition(932, 4);
		attachChild(itemImg1);
		attachChild(itemImg2);
		attachChild(itemImg3);
		attachChild(itemImg4);
		itemImgFlg = true;

		//show status
		int rank = 0;
		// A targetId of 0 means no unit is shown. Empty Texts are still built so the attach calls
		// and flags below are the same on both paths.
		if(targetId != 0){
			String sql3 =
					"SELECT m.name, m.attr, m.hp, m.atk, m.def, m.move, "+
					"m.range, m.scope, s.name, s.text, m.rank "+
					"FROM unit_m m LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id "+
					"WHERE m.unit_id="+targetId;
			logD(sql3);//デバッグ用のログ出力
			try {
				c = db.rawQuery(sql3, null);
				if (c.moveToFirst()) {
					infoText0 = new Text(434, 2, fontBlack, c.getString(0) + " （Lv100時ステータス）", new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
					infoText2 = new Text(464, 34, fontYellow, String.valueOf(c.getInt(2)), new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
					infoText3 = new Text(474, 64, fontYellow, String.valueOf(c.getInt(3)), new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
					infoText4 = new Text(474, 94, fontYellow, String.valueOf(c.getInt(4)), new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
					infoText5 = new Text(600, 34, fontYellow, String.valueOf(c.getInt(5)), new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
					infoText6 = new Text(600, 64, fontYellow, String.valueOf(c.getInt(6)), new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
					infoText7 = new Text(600, 94, fontYellow, String.valueOf(c.getInt(7)), new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
					infoText8 = new Text(634, 34, fontYellow, String.valueOf(c.getString(8)), new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
					infoText9 = new Text(634, 64, fontWhite, String.valueOf(c.getString(9)), new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
					rank = c.getInt(10);
				}
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}else{

			//各種インスタンス生成
			infoText0 = new Text(0, 0, fontBlack, "", new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
			infoText2 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
			infoText3 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
			infoText4 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
			infoText5 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
			infoText6 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
			infoText7 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
			infoText8 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
			infoText9 = new Text(0, 0, fontWhite, "", new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
		}


		attachChild(infoText0);
		attachChild(infoText2);
		attachChild(infoText3);
		attachChild(infoText4);
		attachChild(infoText5);
		attachChild(infoText6);
		attachChild(infoText7);
		attachChild(infoText8);
		attachChild(infoText9);
		infoText0Flg = true;
		infoText2Flg = true;
		infoText3Flg = true;
		infoText4Flg = true;
		infoText5Flg = true;
		infoText6Flg = true;
		infoText7Flg = true;
		infoText8Flg = true;
		infoText9Flg = true;

		//☆のスプライトを表示
		rankSprite = getBaseActivity().getResourceUtil().getSprite("rank/" + rank + "_" + rank +".png");
		// Each rank step shifts the sprite 8 px left. Rank 3 gives (10-3)*8+743 = 799, and rank 0
		// gives 823.
		rankSprite.setPosition((10 - rank ) * 8 + 743, -1);
		attachChild(rankSprite);
		rankSpriteFlg = true;


		//ユニットボタン
		int buttonNo		= 0;		//格納するボタンのレイヤーIndex
		/*指定フィールドのガチャユニットを1ページ分(24件)抽出*/
		String sql_1 =
			"SELECT g.unit_id, m.attr FROM gacha_m g "+
				"LEFT OUTER JOIN unit_m m ON g.unit_id=m.unit_id "+
				"WHERE g.field_id="+ fieldSelect +" "+
				"ORDER BY m.kana ASC, m.unit_id ASC LIMIT " + ((listPageUnit-1) * 24) + ", 24";
		logD(sql_1);
		try {
			c = db.rawQuery(sql_1, null);
			int x = 440;
			int y = 128;
			while (c.moveToNext()) {
				int unitId	= c.getInt(0);
				// Unit tags start at 10000000, above the fixed tags 91, 92, 1000, 1001 and
				// 99999997 given to the Etc buttons on this screen.
				int tagId	= unitId + 10000000;
				String fileName = "chara/" + unitId + ".png";

				// ArrayList.add(index, e) inserts and shifts any older entries right. Only indices
				// 0 to buttonNo-1 hold the sprites made by this call.
				shadowList.add(buttonNo, getBaseActivity().getResourceUtil().getSprite("common/shadow.png"));
				shadowList.get(buttonNo).setPosition(x -4, y+46);
				attachChild(shadowList.get(buttonNo));

				buttonList.add(buttonNo, getBaseActivity().getResourceUtil().getButtonSprite(fileName, fileName));
				buttonList.get(buttonNo).setPosition(x, y);
				buttonList.get(buttonNo).setTag(tagId);
				buttonList.get(buttonNo).setOnClickListener(this);
				attachChild(buttonList.get(buttonNo));
				registerTouchArea(buttonList.get(buttonNo));

				iconList.add(buttonNo, getBaseActivity().getResourceUtil().getSprite("attr/" + c.getInt(1) + ".png"));
				iconList.get(buttonNo).setPosition(x -1, y -4);
				attachChild(iconList.get(buttonNo));

				//1つ右にズラす(6個ごとに改行)
				buttonNo++;
				// The grid is 6 columns with 84 px spacing. For example, button 7 lands in row 2
				// at x=524, and a full page of 24 fills 4 rows from y=128 to y=380.
				if(buttonNo%6 == 0){x = 440; y += 84;
				}else{               x += 84;  }
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		//リストの最大を更新
		buttonNum = buttonNo;
		// These Max fields only ever grow. They record the most entries any one open has used.
		if(buttonListMax < buttonNo) {buttonListMax = buttonNo;}
		if(shadowListMax < buttonNo) {shadowListMax = buttonNo;}
		if(iconListMax < buttonNo) {iconListMax = buttonNo;}

		//戻るボタン
		buttonEtc1Open("button/back.png", "button/back.png", 16, 16, 1000);

		//変更ボタン
		if(targetId     != 0){
			// Image switching is enabled only for units with at least 2 illustrations. The
			// disabled image carries tag 99999997.
			if(2 <= imgMax) {
				buttonEtc4Open("button/imgChange.png", "button/imgChange.png", 658, 468, 1001);
			}else{
				buttonEtc4Open("button/imgChangeNg.png", "button/imgChangeNg.png", 658, 468, NG_TAG);
			}
		}else{
			buttonEtc4Open("button/imgChangeNg.png", "button/imgChangeNg.png", 658, 468, NG_TAG);
		}
		//前ページへ
		buttonEtc6Open("button/arrow/arrowUnitL.png", "button/arrow/arrowUnitLP.png", 430, 468, BUTTON_LEFT);
		//次ページへ
		buttonEtc7Open("button/arrow/arrowUnitR.png", "button/arrow/arrowUnitRP.png", 886, 468, BUTTON_RIGHT);

	}

	/**
	 * Must mirror menuGachaUnitListOpen. Buttons are both detached and unregistered, because a
	 * detached ButtonSprite still receives touches while its touch area stays registered.
	 */
	private void menuGachaUnitListClose() {
		headerStatusClose();
		unitIllust.detachSelf();
		tmpSprite.detachSelf();

		for(int i = 0; i < buttonNum; i++){
			shadowList.get(i).detachSelf();
			buttonList.get(i).detachSelf();
			unregisterTouchArea(buttonList.get(i));
			iconList.get(i).detachSelf();
		}
		//Etcボタン
		buttonEtc1.detachSelf();
		unregisterTouchArea(buttonEtc1);
		buttonEtc4.detachSelf();
		unregisterTouchArea(buttonEtc4);
		buttonEtc6.detachSelf();
		unregisterTouchArea(buttonEtc6);
		buttonEtc7.detachSelf();
		unregisterTouchArea(buttonEtc7);

	}

	/*クエスト選択開いた上でボタンを表示*/
	private void menuQuestListOpen(){

		menuMode = MENU_MODE_QUEST;

		areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/" + areaSelect + ".png");
		areaMap.setPosition(0, 0);
		attachChild(areaMap);
		areaMapFlg = true;

		// Attached after areaMap so it draws over the map. A 960x540 black layer at 40% alpha dims
		// the whole screen behind the illustration and buttons.
		cartain = new Rectangle(0, 0, 960, 540, getBaseActivity().getVertexBufferObjectManager());
		cartain.setColor(0f, 0f, 0f);
		cartain.setAlpha(0.4f);
		attachChild(cartain);

		//キャラクターイラスト表示(パーティからランダムに1体)
		targetUnitId = 0;
		String sql1 =
			"SELECT u.unit_id FROM user_party_t u "+
			"WHERE u.party_no=" + partyNo + " AND u.unit_id<>0 "+
			"ORDER BY RANDOM() LIMIT 1;";
		logD(sql1);//デバッグ用のログ出力
		int illustUnitId = 0;
		Cursor c = null;
		try {
			c = db.rawQuery(sql1, null);
			if (c.moveToFirst()) {
				illustUnitId = c.getInt(0);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		unitIllustOpen(illustUnitId, 40);

		/*タイトル(フィールド名)*/
		String sql2 = "SELECT f.field_name FROM field_m f WHERE f.field_id=" + fieldSelect;
		logD(sql2);//デバッグ用のログ出力
		String titleStr = "";
		try {
			c = db.rawQuery(sql2, null);
			if (c.moveToFirst()) {
				titleStr = c.getString(0);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		titleBoxOpen(titleStr, 420);

		// This local shadows the field. It is copied back after the loop so menuQuestListClose
		// knows how many buttons to remove.
		int buttonNum = 0;		//格納するボタンのレイヤーIndex
		/*指定フィールドのうち前提クエストをクリア済みのクエストの抽出*/
		String sql =
			"SELECT q.quest_id, q.quest_type, q.quest_name, q.map_lv, p.diff "+
			"FROM quest_m q "+
			"LEFT OUTER JOIN user_quest_t p ON q.quest_id=p.quest_id "+
			"LEFT OUTER JOIN user_quest_t pp1 ON q.pre_quest_id1=pp1.quest_id "+
			"LEFT OUTER JOIN user_quest_t pp2 ON q.pre_quest_id2=pp2.quest_id "+
			"WHERE q.field_id=" +fieldSelect+" "+
			"AND (q.pre_quest_id1=0 OR pp1.diff IS NOT NULL) "+
			"AND (q.pre_quest_id2=0 OR pp2.diff IS NOT NULL) "+
			"ORDER BY q.quest_id ASC";
			logD(sql);
		try {
			c = db.rawQuery(sql, null);
			int y = 80;
			while (c.moveToNext()) {
				int _id			= c.getInt(0);
				int tagId		= _id + 10000000;
				int questType	= c.getInt(1);
				String n		= c.getString(2);
				int	lv			= c.getInt(3);
				int diff =0;
				// p comes from a LEFT JOIN, so a quest with no user_quest_t row has a null diff
				// and is treated as 0.
				if(c.getString(4) == null)
				{diff = 0;}else{diff = c.getInt(4);}

				if(questType ==2){
					buttonList.add(buttonNum, getBaseActivity().getResourceUtil().getButtonSprite("button/baseEx.png", "button/baseExP.png"));
				}else{
					buttonList.add(buttonNum, getBaseActivity().getResourceUtil().getButtonSprite("button/base.png", "button/baseP.png"));
				}

				buttonList.get(buttonNum).setTag(tagId);
				buttonList.get(buttonNum).setPosition(460, y);
				buttonList.get(buttonNum).setOnClickListener(this);
				attachChild(buttonList.get(buttonNum));
				registerTouchArea(buttonList.get(buttonNum));

				tmpStr.setLength(0);
				// diff 1 adds a diamond and diff 2 to 4 add one to three stars. Any other value
				// adds no mark.
				if(diff == 1) { tmpStr.append("\u25c6");
				}else if(diff == 2) { tmpStr.append("\u2605");
				}else if(diff == 3) { tmpStr.append("\u2605\u2605");
				}else if(diff == 4) { tmpStr.append("\u2605\u2605\u2605");
				}
				tmpStr.append(n).append(" （敵Lv").append(lv).append("）");
				// The MoveModifier below moves the text to x=1434 when it starts, so the -486
				// start only applies before the first update.
				buttonListText[buttonNum] = new Text(-486, y + 10, fontBlack, tmpStr.toString(), new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
				attachChild(buttonListText[buttonNum]);

				//アニメーション追加(画面右から横スライド)
				buttonList.get(buttonNum).registerEntityModifier(new MoveModifier(0.4f, 1420, 460, y, y));
				buttonListText[buttonNum].registerEntityModifier(new MoveModifier(0.4f, 1434, 474, y + 10, y + 10));
				// Rows are 64 px apart with no cap, so with N quests the last row sits at y = 80 +
				// 64*(N-1).
				y += 64;
				buttonNum++;
			}
			// Set only when the loop ends without an exception.
			this.buttonNum = buttonNum;

		} finally {
			if (c != null) {
				c.close();
			}
		}

		//Etcボタン
		buttonEtc1Open("button/back.png", "button/back.png", 16, 16, 1000);
	}

	/**
	 * Must mirror menuQuestListOpen, using the buttonNum stored there.
	 */
	private void menuQuestListClose() {
		areaMap.detachSelf();
		cartain.detachSelf();
		unitIllust.detachSelf();
		titleBox.detachSelf();
		titleBoxText.detachSelf();
		for(int i = 0; i < buttonNum; i++){
			buttonList.get(i).detachSelf();
			unregisterTouchArea(buttonList.get(i));
			buttonListText[i].detachSelf();
		}
		//Etcボタン
		buttonEtc1.detachSelf();
		unregisterTouchArea(buttonEtc1);
	}

    private void menuQuestConfirmOpen() {
        menuMode = MENU_MODE_QUEST_CONFIRM;

        // 敵用ステータス補正値(難易度別)
        int cpuSetting;
        // Percentage applied to enemy stats after map-level scaling. Any difficulty outside 0 to 4
        // falls back to 100, meaning no change.
        if(userDifficult == 0){
            cpuSetting = 20;
        }else if(userDifficult == 1){
            cpuSetting = 50;
        }else if(userDifficult == 2){
            cpuSetting = 100;
        }else if(userDifficult == 3){
            cpuSetting = 120;
        }else if(userDifficult == 4){
            cpuSetting = 150;
        }else{
            cpuSetting = 100;
        }

        int questImg = 0;
        int mapLv = 0;
        String sql = "SELECT q.img, q.map_lv FROM quest_m q WHERE q.quest_id=" + questSelect;
        logD(sql);
        Cursor cur1 = null;
        try {
            cur1 = db.rawQuery(sql, null);
            // If several rows match, the last one wins. With none, questImg and mapLv stay 0.
            while (cur1.moveToNext()) {
                questImg = cur1.getInt(0);
                mapLv = cur1.getInt(1);
            }
            buttonNum = 0;
        }finally {
            if (cur1 != null) {
                cur1.close();
            }
        }
        // 偶数の画像番号は一つ前の奇数番号のマップ画像を使う
        if (questImg % 2 == 0) {
            questImg = questImg - 1;
        }
        this.areaMap = getBaseActivity().getResourceUtil().getSprite("bg/stage/" + questImg + ".png");
        areaMap.setPosition(0,0);
        attachChild(areaMap);
        areaMapFlg = true;

        this.statusBox = getBaseActivity().getResourceUtil().getSprite("battle/topHeaderImg.png");
        statusBox.setPosition(0,0);
        attachChild(statusBox);
        statusBoxFlg = true;

        // フレーム表示(半透明)
        this.rankSprite = getBaseActivity().getResourceUtil().getSprite("battle/frame.png");
        rankSprite.setPosition(0,0);
        rankSprite.setAlpha(0.6f);
        attachChild(rankSprite);
        rankSpriteFlg = true;

        String name = "", vit = "", atk = "", eg = "", move = "", range = "", scope = "";
        String skill = "", skillText = "";
        // 味方のステータス取得
        if(targetUnitId != 0) {
            sql = "SELECT u.unit_id, u.name, u.lv, u.hp, u.atk, u.def, u.move, u.range, u.scope" +
                    ", u.equip_1, u.equip_2, u.equip_3, u.equip_4, s.name, s.text " +
                    "FROM user_unit_t u " +
                    "LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
                    "LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id " +
                    "WHERE u.unit_id=" + targetUnitId;
            logD(sql);
            Cursor cur2 = null;
            try {
                cur2 = db.rawQuery(sql, null);
                if (cur2.moveToFirst()) {
                    name = cur2.getString(1);
                    vit = String.valueOf(cur2.getInt(3));
                    atk = String.valueOf(cur2.getInt(4));
                    eg = String.valueOf(cur2.getInt(5));
                    move = String.valueOf(cur2.getInt(6));
                    range = String.valueOf(cur2.getInt(7));
                    scope = String.valueOf(cur2.getInt(8));

                    // String.valueOf on a null String returns "null". When the LEFT JOIN finds no
                    // skill, that text is displayed.
                    skill = String.valueOf(cur2.getString(13));
                    skillText = String.valueOf(cur2.getString(14));

                    itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/"+cur2.getInt(9)+".png");
                    itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/"+cur2.getInt(10)+".png");
                    itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/"+cur2.getInt(11)+".png");
                    itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/"+cur2.getInt(12)+".png");

                }
            }finally {
                if (cur2 != null) {
                    cur2.close();
                }
            }
        // 敵のステータス取得
        }else if(targetEnemyId != 0) {
            sql = "SELECT m.unit_id, m.name, m.attr, m.hp, m.atk, m.def, m.move, m.range, m.scope" +
                    ", s.name, s.text " +
                    "FROM unit_m m " +
                    "LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id " +
                    "WHERE m.unit_id=" + targetEnemyId;
            logD(sql);
            Cursor cur2 = null;
            try {
                cur2 = db.rawQuery(sql, null);
                if (cur2.moveToFirst()) {
                    name = cur2.getString(1);

                    // Base hp under 10 is shown as stored, without level or difficulty scaling.
                    if(cur2.getInt(3) < 10){
                        vit = String.valueOf(Math.round(cur2.getInt(3)));
                    }else{
                        // This one quest and enemy pair always hides hp, whatever the scaling
                        // gives.
                        if(questSelect == 81001 && targetEnemyId == 20028) {
                            vit = "?????";
                        }else {
                            // Integer arithmetic truncates after each division. With hp 250, mapLv
                            // 120 and cpuSetting 50: 250*120/100 = 300, then 300*50/100 = 150.
                            vit = String.valueOf(Math.round((cur2.getInt(3) * mapLv / 100) * cpuSetting / 100));
                            // A scaled hp of 100000 or more is hidden as "?????" instead of being
                            // shown.
                            if (100000 <=  (cur2.getInt(3) * mapLv / 100) * cpuSetting / 100) {
                                vit = "?????";
                            }

                        }
                    }
                    atk = String.valueOf(Math.round((cur2.getInt(4) * mapLv / 100) * cpuSetting / 100));
                    // Base def of 9999 or more is shown unscaled. Lower values get the same
                    // scaling as atk.
                    if(9999 <= cur2.getInt(5)) {
                        eg = String.valueOf(Math.round(cur2.getInt(5)));
                    }else{
                        eg = String.valueOf(Math.round((cur2.getInt(5) * mapLv / 100) * cpuSetting / 100));
                    }

                    move = String.valueOf(cur2.getInt(6));
                    range = String.valueOf(cur2.getInt(7));
                    scope = String.valueOf(cur2.getInt(8));

                    skill = String.valueOf(cur2.getString(9));
                    skillText = String.valueOf(cur2.getString(10));

                    itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                    itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                    itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                    itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                }
            }finally {
                if (cur2 != null) {
                    cur2.close();
                }
            }
        }else{
            itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
            itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
            itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
            itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
        }
        // The four equipment icons form a 2x2 grid of 30 px cells starting at (123, 33).
        itemImg1.setPosition(123 + 0, 33 + 0);
        itemImg2.setPosition(123 + 30, 33 + 0);
        itemImg3.setPosition(123 + 0, 33 + 30);
        itemImg4.setPosition(123 + 30, 33 + 30);
        attachChild(itemImg1);
        attachChild(itemImg2);
        attachChild(itemImg3);
        attachChild(itemImg4);
        itemImgFlg = true;


        // ステータス詳細の顔アイコン
        if(targetEnemyId != 0) {
            this.unitDetailIcon = getBaseActivity().getResourceUtil().getSprite("chara/" + targetEnemyId + ".png");
            // Enemy faces are mirrored. The enemy map sprites at 319 get the same treatment.
            unitDetailIcon.setFlippedHorizontal(true);
        }else{
            this.unitDetailIcon = getBaseActivity().getResourceUtil().getSprite("chara/" + targetUnitId + ".png");
        }
        unitDetailIcon.setPosition(37 - 5, 28);
        attachChild(unitDetailIcon);
        unitDetailIconFlg = true;

        // ユニット名
        infoText1 = new Text(0+2, 2, fontBlack, name, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());

        // ステータス数値
        infoText2 = new Text(224, 4, fontYellow, vit, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        infoText3 = new Text(224 + 10, 4 + 30, fontYellow, atk, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        infoText4 = new Text(224 + 10, 4 + 60, fontYellow, eg, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        infoText5 = new Text(358, 4, fontYellow, move, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        infoText6 = new Text(358, 4 + 30, fontYellow, range, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        infoText7 = new Text(358, 4 + 60, fontYellow, scope, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());

        infoText8 = new Text(390, 4, fontYellow, skill, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        infoText9 = new Text(390, 4 + 30, fontWhite, skillText, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());


        attachChild(infoText1);
        attachChild(infoText2);
        attachChild(infoText3);
        attachChild(infoText4);
        attachChild(infoText5);
        attachChild(infoText6);
        attachChild(infoText7);
        attachChild(infoText8);
        attachChild(infoText9);
        infoText1Flg = true;
        infoText2Flg = true;
        infoText3Flg = true;
        infoText4Flg = true;
        infoText5Flg = true;
        infoText6Flg = true;
        infoText7Flg = true;
        infoText8Flg = true;
        infoText9Flg = true;

        // 味方パーティリスト
        sql = "SELECT u.sort_no, u.unit_id, m.attr" +
                " FROM user_party_t u" +
                " LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id" +
                " WHERE u.party_no=" + partyNo + " ORDER BY u.sort_no ASC";
        logD(sql);
        int counter = 0;
        Cursor cur3 = null;
        int column = 0;
        int buttonSpriteY = 92;
        int buttonSpriteX = 0;
        try {
            cur3 = db.rawQuery(sql, null);
            while (cur3.moveToNext()) {
                int unitId = cur3.getInt(1);
                if(unitId != 0) {
                    // counter is shared with the enemy loop below, so enemies are stored after the
                    // allies in confirmUnitList and iconList.
                    confirmUnitList.add(counter, getBaseActivity().getResourceUtil().getAnimatedSprite("charam/" + unitId + ".png", 1, 2));
                    confirmUnitList.get(counter).setPosition(buttonSpriteX, buttonSpriteY);
                    confirmUnitList.get(counter).animate(new long[]{300, 300}, 0, 1, true);
                    attachChild(confirmUnitList.get(counter));


                    iconList.add(counter, getBaseActivity().getResourceUtil().getSprite("attr/" + cur3.getInt(2) + ".png"));
                    iconList.get(counter).setPosition(buttonSpriteX, buttonSpriteY);
                    attachChild(iconList.get(counter));

                    counter++;
                    // Counts allies only. The start button at 359 is enabled only when this is
                    // above zero.
                    column++;
                }
                // Every party row advances one slot, including empty rows with unit_id 0. Position
                // therefore follows row order, not the unit count. Seven slots fit per column: 92
                // + 7*64 = 540, so y wraps to 92 and x moves 64 right.
                buttonSpriteY += 64;
                if (540 <= buttonSpriteY) {
                    buttonSpriteY = 92;
                    buttonSpriteX += 64;
                }
            }
        }finally {
            if(cur3 != null) {
                cur3.close();
            }
        }

        // 敵パーティリスト
        sql = "SELECT q.unit_id, q.x, q.y, m.attr" +
                " FROM quest_enemy_m q" +
                " LEFT OUTER JOIN unit_m m ON q.unit_id=m.unit_id" +
                " WHERE q.quest_id=" + questSelect;
        logD(sql);
        Cursor cur4 = null;
        try {
            cur4 = db.rawQuery(sql, null);
            while (cur4.moveToNext()) {
                int unitId = cur4.getInt(0);
                if(unitId != 0) { // 空き枠は表示しない
                    int x = cur4.getInt(1);
                    int y = cur4.getInt(2);
                    int buttonSpriteStartX = 64 * x;
                    // Grid cell to pixels, 64 px per cell with a 92 px top offset. For x=2, y=3
                    // this gives (128, 284).
                    int buttonSpriteStartY = y * 64 + 92;
                    confirmUnitList.add(counter, getBaseActivity().getResourceUtil().getAnimatedSprite("charam/" + unitId + ".png", 1, 2));
                    confirmUnitList.get(counter).setPosition(buttonSpriteStartX, buttonSpriteStartY);
                    confirmUnitList.get(counter).animate(new long[]{300, 300}, 0, 1, true);
                    confirmUnitList.get(counter).setFlippedHorizontal(true);
                    attachChild(confirmUnitList.get(counter));

                    iconList.add(counter, getBaseActivity().getResourceUtil().getSprite("attr/" + cur4.getInt(3) + ".png"));
                    iconList.get(counter).setPosition(buttonSpriteStartX, buttonSpriteStartY);
                    attachChild(iconList.get(counter));

                    counter++;
                }
            }
        }finally {
            if(cur4 != null) {
                cur4.close();
            }
        }
        // Allies plus enemies shown. menuQuestConfirmClose detaches exactly this many entries from
        // each list.
        buttonNum = counter;

        // The Max fields keep the largest count seen across opens, never a smaller one.
        if(confirmUnitListMax < counter){
            confirmUnitListMax = counter;
        }
        if(iconListMax < counter){
            iconListMax = counter;
        }

        targetCursor = getBaseActivity().getResourceUtil().getSprite("battle/unitSelectFrame.png");
        // Uses the same 64 px grid and 92 px offset as the enemy placement, so the cursor lines up
        // with a unit cell.
        targetCursor.setPosition(targetX*64, targetY*64+92);
        targetCursor.setAlpha(0.6f);
        attachChild(targetCursor);
        targetCursorDisposeFlg = true;


        buttonEtc1Open("button/quest/back.png", "button/quest/back.png", 691, 1,1001);
        // Below 20, the party button is dimmed and given the same action value as the disabled
        // start button. A blinking arrow is also added at 371.
        if(userEtc5 < 20) {
            buttonEtc2Open("button/quest/party.png", "button/quest/party.png", 759, 1, NG_TAG);
            buttonEtc2.setAlpha(0.4f);
        }else{
            buttonEtc2Open("button/quest/party.png", "button/quest/party.png", 759, 1, 1002);
        }
        buttonEtc3Open("button/quest/diff"+userDifficult+".png", "button/quest/diff"+userDifficult+".png", 827, 1,1003);
        // 味方が一人もいなければ開始不可
        if(column <= 0) {
            buttonEtc4Open("button/quest/startNg.png", "button/quest/startNg.png", 895, 1, NG_TAG);
        }else {
            buttonEtc4Open("button/quest/start.png", "button/quest/start.png", 895, 1, 1004);
        }

        // The status-frame button with action 1005 exists only when an ally is selected.
        if(targetUnitId == 0) {
            buttonEtc5Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
        }else {
            buttonEtc5Open("button/unit/statusFrame.png", "button/unit/statusFrame.png", 2, 2, 1005);
        }

        if(userEtc5 < 20) {
            this.tmpSprite = getBaseActivity().getResourceUtil().getSprite("common/arrowB.png");
            tmpSprite.setPosition(750, -6);
            attachChild(tmpSprite);
            tmpSprite.setFlippedHorizontal(true);
            tmpSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f), new FadeInModifier(0.5f))));
            tmpSpriteFlg = true;
        }
    }


    private void menuQuestConfirmClose() {
        // Must test the same condition as the open, since tmpSprite is attached only when userEtc5
        // < 20. userEtc5 must not change while the confirm screen is open.
        if(userEtc5 < 20) {
            tmpSprite.detachSelf();
        }
        areaMap.detachSelf();
        statusBox.detachSelf();
        rankSprite.detachSelf();
        for(int i=0; i < buttonNum; i++) {
            confirmUnitList.get(i).detachSelf();
            iconList.get(i).detachSelf();
        }
        itemImg1.detachSelf();
        itemImg2.detachSelf();
        itemImg3.detachSelf();
        itemImg4.detachSelf();
        unitDetailIcon.detachSelf();
        infoText1.detachSelf();
        infoText2.detachSelf();
        infoText3.detachSelf();
        infoText4.detachSelf();
        infoText5.detachSelf();
        infoText6.detachSelf();
        infoText7.detachSelf();
        infoText8.detachSelf();
        infoText9.detachSelf();
        targetCursor.detachSelf();

        // Detaching a button does not remove it from the scene's touch areas, so each one is also
        // unregistered.
        buttonEtc1.detachSelf();
        unregisterTouchArea(buttonEtc1);
        buttonEtc2.detachSelf();
        unregisterTouchArea(buttonEtc2);
        buttonEtc3.detachSelf();
        unregisterTouchArea(buttonEtc3);
        buttonEtc4.detachSelf();
        unregisterTouchArea(buttonEtc4);
        buttonEtc5.detachSelf();
        unregisterTouchArea(buttonEtc5);

    }

    // パーティユニットid取得
    private int getPartyUnitId(int y, int x) {
        // Reads the whole party and matches by position. Note the argument order is (y, x), the
        // reverse of getEnemyId.
        int targetUnitId = 0;

        String sql = "SELECT u.sort_no, u.unit_id FROM user_party_t u WHERE u.party_no=" + partyNo + " ORDER BY u.sort_no ASC";
        logD(sql);
        Cursor cur1 = null;
        try {
            cur1 = db.rawQuery(sql, null);
            while (cur1.moveToNext()) {
                int sortNo = cur1.getInt(0);
                // sort_no is laid out seven per column. For sort_no 17, x = 17 % 7 = 3 and y = (17
                // - 3) / 7 = 2. This matches the 7-row wrap in menuQuestConfirmOpen.
                int tmpX = sortNo%7;
                int tmpY = (sortNo-tmpX)/7;
                if(tmpY == y && tmpX == x){
                    targetUnitId = cur1.getInt(1);
                    break;
                }
            }
        }finally {
            if (cur1 != null) {
                cur1.close();
            }
        }
        return targetUnitId;

    }

    // 敵ユニットid取得
    private int getEnemyId(int x, int y) {
        int targetUnitId = 0;
        String sql = "SELECT q.unit_id FROM quest_enemy_m q WHERE q.quest_id=" + questSelect + " AND q.x=" + x + " AND q.y=" + y ;
        logD(sql);
        Cursor cur1 = null;
        try {
            cur1 = db.rawQuery(sql, null);
            // Only the first matching unit is used. 0 is returned when the cell is empty.
            if(cur1.moveToFirst()) {
                targetUnitId = cur1.getInt(0);
            }
        }finally {
            if (cur1 != null) {
                cur1.close();
            }
        }

        return targetUnitId;

    }


    // クエスト開始
    private void menuQuestStart(){
        effectExeFlg = true;
        Cursor cur3 = null;

        String sql = "SELECT q.quest_type FROM quest_m q WHERE q.quest_id=" + questSelect;
        try {
            cur3 = db.rawQuery(sql, null);
            if (cur3.moveToFirst()) {
                cur3.getInt(0);


                    // 全味方hp_nowリセット
                    sql = "UPDATE user_unit_t SET hp_now=hp;";
                    logD(sql);
                    db.execSQL(sql);

                    // 途中保存クエスト設定
                    sql = "UPDATE user_t SET user_quest_id=" + questSelect + ", user_quest_status=1;";
                    logD(sql);
                    db.execSQL(sql);

                    // セーブデータ削除
                    sql = "DELETE FROM user_battle_t WHERE 10<=user_battle_id AND user_battle_id<100";
                    db.execSQL(sql);

                // bgmPlay may not have been created, so it is checked before stopping.
                if(bgmPlay != null) {
                    bgmPlay.stop();
                }
                bgImg.registerEntityModifier(new FadeOutModifier(0.5f));
                // The 2 s delay lets the 0.5 s background fade finish before the scene is torn
                // down. Textures are reset only after destroy() and free().
                commonHandler3 = new TimerHandler(2f, new ITimerCallback()
                {
                    public void onTimePassed(final TimerHandler pTimerHandler)
                    {
                        destroy();
                        free();
                        ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
                    }
                });
                registerUpdateHandler(commonHandler3);
            }
        }finally {
            if (cur3 != null) {
                cur3.close();
            }
        }

    }

	/**
	 * Builds the unit list screen. screenMode 0 sets menuMode 21, 1 sets 28, 2 sets 29; modes 1
	 * and 2 lay the sort or attribute picker over a dimmed list.
	 */
	private void menuUnitDetailOpen (int screenMode) {
		//screenMode：0=通常Mode	1=ソート選択Mode	2=属性選択Mode
		menuMode = MENU_MODE_UNIT_DETAIL;
        if(screenMode == 1) {
            menuMode = MENU_MODE_UNIT_DETAIL_SORT;
        } else if(screenMode == 2) {
            menuMode = MENU_MODE_UNIT_DETAIL_ATTR;
        }

        //DBからユニット数取得
		String tmpSQL = "SELECT count(u.unit_id)" +
				" FROM user_unit_t u LEFT OUTER JOIN unit_m m" +
				" ON u.unit_id=m.unit_id WHERE u.etc_1<>999";
		// unitRefineList 9 means no party filter and attrRefineUnit 0 means no attribute filter.
		// These filters must stay the same as the list query below, or the page count won't match
		// the rows shown.
		if(unitRefineList !=9) {
			tmpSQL = tmpSQL+" AND u.etc_1="+unitRefineList;
		}
		if(attrRefineUnit !=0) {
			tmpSQL = tmpSQL+" AND m.attr="+attrRefineUnit;
		}
		logD(""+tmpSQL);
		Cursor cursor = null;
		// Kept as float so totalRow/20 is not integer division.
		float totalRow = 0;
		try {
			cursor = db.rawQuery(tmpSQL, null);
			if (cursor.moveToFirst()) {
				totalRow = cursor.getInt(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// 20 units per page: 41 rows gives ceil(2.05) = 3 pages. With no rows this is 0, and the
		// check below then sets listPageUnit back to 0.
		listPageUnitMax = (int)Math.ceil(totalRow/20);
		if(listPageUnit<1) {
			listPageUnit=1;
		}
		if(listPageUnitMax<listPageUnit) {
			listPageUnit=listPageUnitMax;
		}
		//選択ユニットの部隊設定取得
		int partyNum = 0;
		// A targetUnitId of 0 means no unit is selected, so partyNum and imgNum stay 0.
		if(targetUnitId != 0) {
			tmpSQL = "SELECT u.etc_1 FROM user_unit_t u WHERE u.unit_id="+targetUnitId;
			logD(""+tmpSQL);
			try {
				cursor = db.rawQuery(tmpSQL, null);
				if (cursor.moveToFirst()) {
					partyNum = cursor.getInt(0);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		//選択ユニットの最大画像数取得
		int imgNum = 0;
		if(targetUnitId != 0) {
			tmpSQL = "SELECT m.img_max FROM unit_m m WHERE m.unit_id="+targetUnitId;
			logD(""+tmpSQL);
			try {
				cursor = db.rawQuery(tmpSQL, null);
				if (cursor.moveToFirst()) {
					imgNum = cursor.getInt(0);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		//選択ユニットのフルブロマイド取得
		unitIllustOpen(0, 0);
		//ユニット一覧の背景
		tmpSprite = getBaseActivity().getResourceUtil().getSprite("bg/unitListBack2.png");
		tmpSprite.setPosition(420, 122);
		attachChild(tmpSprite);
		tmpSpriteFlg = true;
		//左上ステータス作成
		headerStatusOpen();
		//ユニットパラメータSQL作成
		String baseSql = "SELECT u.unit_id, u.max_lv, u.lv, u.hp, u.atk, u.def," +
				" u.move, u.range, u.scope, m.attr, u.etc_1, u.etc_2" +
				" FROM user_unit_t u" +
				" LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id" +
				" LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id" +
				" WHERE u.etc_1<>999";
		if(unitRefineList !=9) {
			baseSql = baseSql+" AND u.etc_1="+unitRefineList;
		}
		if(attrRefineUnit !=0) {
			baseSql = baseSql+" AND m.attr="+attrRefineUnit;
		}
		// LIMIT offset, count; page 3 starts at offset 40.
		baseSql = baseSql+" ORDER BY "+sortGetString()+" LIMIT "+((listPageUnit-1)*20)+", 20";
		logD(""+baseSql);
		//ユニットパラメータ作成
		try {
			cursor = db.rawQuery(baseSql, null);
			int i = 0;
			// Grid starts at (440,128) with 84 px spacing, 5 per row, so a full page fills 4 rows.
			int j = 440;
			int k = 128;
			while (cursor.moveToNext()) {
				int unitId = cursor.getInt(0);
				String buttonIcon = "chara/"+unitId+".png";
				int unitLv = cursor.getInt(2);
				shadowList.add(i, getBaseActivity().getResourceUtil().getSprite("common/shadow.png"));
				shadowList.get(i).setPosition(j-4, k+46);
				attachChild(shadowList.get(i));
				buttonList.add(i, getBaseActivity().getResourceUtil().getButtonSprite(buttonIcon, buttonIcon));
				buttonList.get(i).setPosition(j, k);
				// Unit buttons are tagged 10000000+unitId, apart from fixed button tags, 30000000+
				// picker tags and 99999997 for disabled buttons.
				buttonList.get(i).setTag(10000000+unitId);
				// Only mode 0 makes the grid clickable, so units under the curtain don't react.
				if(screenMode == 0) {
					buttonList.get(i).setOnClickListener(this);
				}
				attachChild(buttonList.get(i));
				if(screenMode == 0) {
					registerTouchArea(buttonList.get(i));
				}
				iconList.add(i, getBaseActivity().getResourceUtil().getSprite("attr/"+cursor.getInt(9)+".png"));
				iconList.get(i).setPosition(j-1, k-4);
				attachChild(iconList.get(i));
				statusList.add(i, getBaseActivity().getResourceUtil().getSprite("unit/setS"+cursor.getInt(10)+".png"));
				statusList.get(i).setPosition(j+48, k-4);
				attachChild(statusList.get(i));

				//ソート設定に合わせた数値を表示
				String topNum = ""+unitLv;
				// A unitId of 0 gets an empty label.
				if(unitId == 0) {
					topNum = "";
				} else if(sortUnitList == 2) {
					topNum = ""+cursor.getInt( 11 );
				} else if(sortUnitList == 5) {
					topNum = ""+cursor.getInt( 3 );
				} else if(sortUnitList == 6) {
					topNum = ""+cursor.getInt( 4 );
				} else if(sortUnitList == 7) {
					topNum = ""+cursor.getInt( 5 );
				} else if(sortUnitList == 8) {
					topNum = ""+cursor.getInt( 6 );
				} else if(sortUnitList == 9) {
					topNum = ""+cursor.getInt( 7 );
				} else if(sortUnitList == 10) {
					topNum = ""+cursor.getInt( 8 );
				}
				statusText[i] = new Text(j, 0, bitmapFontS,
						topNum,
						new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
				// Centres the label in the 64 px icon width: a 20 px label moves right by 22.
				statusText[i].setPosition(
						statusText[i].getX()+(64-statusText[i].getWidth())/2,
						k+44);
				attachChild(statusText[i]);
				i++;
				j+=84;
				if(i % 5 == 0) {
					k+=84;
					j=440;
				}
			}
			buttonNum = i;
			if(buttonListMax<buttonNum) {
				buttonListMax = buttonNum;
			}
			if(shadowListMax<buttonNum) {
				shadowListMax = buttonNum;
			}
			if(iconListMax<buttonNum) {
				iconListMax = buttonNum;
			}
			if(statusListMax<buttonNum) {
				statusListMax = buttonNum;
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

        buttonEtc1Open("button/back.png", "button/back.png", 16, 16, 1001);
        if(targetUnitId != 0) {
			buttonEtc2Open("button/lvup.png", "button/lvup.png", 522, 468, 1011);
			buttonEtc3Open("button/equip.png", "button/equip.png", 614, 468, 1012);
			// Image change is enabled only with 2 or more images.
			if(2<=imgNum) {
				buttonEtc4Open("button/imgChange.png", "button/imgChange.png", 706, 468, 1013);
			} else {
				buttonEtc4Open("button/imgChangeNg.png", "button/imgChangeNg.png", 706, 468, NG_TAG);
			}
			buttonEtc5Open("button/unit/profile.png", "button/unit/profile.png", 798, 468, 1014);

			buttonEtc10Open("button/unit/partySet"+partyNum+".png", "button/unit/partySet"+partyNum+".png", 344, 12, 1015);
		} else {
			buttonEtc2Open("button/lvupNg.png", "button/lvupNg.png", 522, 468, NG_TAG);
			buttonEtc3Open("button/equipNg.png", "button/equipNg.png", 614, 468, NG_TAG);
			buttonEtc4Open("button/imgChangeNg.png", "button/imgChangeNg.png", 706, 468, NG_TAG);
			buttonEtc5Open("button/unit/profileNg.png", "button/unit/profileNg.png", 798, 468, NG_TAG);

			// Every buttonEtc is created on every path, with clear.png placeholders at (0,0),
			// because menuUnitDetailClose detaches all of them without checks.
			buttonEtc10Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
		}
        buttonEtc6Open("button/arrow/arrowUnitL.png", "button/arrow/arrowUnitLP.png", 430, 468, BUTTON_LEFT);

        if(screenMode == 0) {
            buttonEtc7Open("button/arrow/arrowUnitR.png", "button/arrow/arrowUnitRP.png", 886, 468, BUTTON_RIGHT);
            buttonEtc8Open("button/sort/sort"+sortUnitList+".png", "button/sort/sort"+sortUnitList+"P.png", 866, 138, 1002);
            buttonEtc9Open("button/sort/attr/attr"+attrRefineUnit+".png", "button/sort/attr/attr"+attrRefineUnit+".png", 882, 212, 1003);
            buttonEtc11Open("button/unit/partySet"+unitRefineList+".png", "button/unit/partySet"+unitRefineList+".png", 873, 274, 1004);
            buttonEtc12Open("button/equip/allRemove.png", "button/equip/allRemove.png", 856, 352, 1006);
        } else {
            buttonEtc7Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
            buttonEtc8Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
            buttonEtc9Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
            buttonEtc11Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
            buttonEtc12Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
        }
        buttonEtc13Open("button/party.png", "button/party.png", 16, 90, 1005);

		String infoStr = "（"+listPageUnit+"/"+listPageUnitMax+"）";
		infoText1 = new Text(870, 428, fontWhite,
				infoStr,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText1);
		infoText1Flg = true;

		//選択Mode時は画面を暗くするカーテンをかける
		cartain = new Rectangle(0, 0, 960, 540, getBaseActivity().getVertexBufferObjectManager());
		cartain.setColor(0.0f, 0.0f, 0.0f);

		if(screenMode == 0) {
			cartain.setAlpha(0.0f);
		} else {
			cartain.setAlpha(0.6f);
		}
		attachChild(cartain);

		//ソート設定ボタンを配置
		int i = 0;
		if(screenMode == 1) {
			int j = 760;
			int k = 80;
			// 11 sort buttons in two columns: 1–5 at x=760 and 6–11 at x=860, both starting at
			// y=80 and spaced 60 apart.
			for ( int l = 1 ; l <= 11 ;l++ ) {
				buttonSortList.add(i, getBaseActivity().getResourceUtil().getButtonSprite("button/sort/sort"+l+".png", "button/sort/sort"+l+"P.png"));
				buttonSortList.get(i).setPosition(j, k);
				buttonSortList.get(i).setTag(30000000+l);
				buttonSortList.get(i).setOnClickListener(this);
				attachChild(buttonSortList.get(i));
				registerTouchArea(buttonSortList.get(i));

				i++;
				k+=60;
				if(l==5) {
					j=860;
					k=80;
				}
			}
		} else if(screenMode == 2) {
			int j=54;
			// Attribute buttons 0–6 in one column at x=882, starting at y=54 with 64 px spacing.
			for ( int l = 0 ; l <= 6 ;l++ ) {
				buttonSortList.add(i, getBaseActivity().getResourceUtil().getButtonSprite("button/sort/attr/attr"+l+".png", "button/sort/attr/attr"+l+".png"));
				buttonSortList.get(i).setPosition(882, j);
				buttonSortList.get(i).setTag(30000000+l);
				buttonSortList.get(i).setOnClickListener(this);
				attachChild(buttonSortList.get(i));
				registerTouchArea(buttonSortList.get(i));

				i++;
				j+=64;
			}
		}
		buttonNum2 = i;
		if(buttonSortListMax<buttonNum2) {
			buttonSortListMax = buttonNum2;
		}
	}
	/**
	 * Must follow menuUnitDetailOpen: it relies on buttonNum and buttonNum2 from the last open and
	 * on every sprite field being set.
	 */
	private void menuUnitDetailClose() {
        //左上ステータス消去
        headerStatusClose();
		//ユニットフルブロマ消去
		unitIllust.detachSelf();
		//ユニット一覧の背景消去
		tmpSprite.detachSelf();
		//インフォ文字消去
		infoText1.detachSelf();
		//UI画面消去
		cartain.detachSelf();
		//ユニットメニュー関連消去　ボタン
		for ( int i = 0 ; i < buttonNum ;i++ ) {
			shadowList.get(i).detachSelf();
			buttonList.get(i).detachSelf();
			unregisterTouchArea(buttonList.get(i));
			iconList.get(i).detachSelf();
			statusList.get(i).detachSelf();
			statusText[i].detachSelf();
		}
		for ( int i = 0 ; i < buttonNum2 ;i++ ) {
			buttonSortList.get(i).detachSelf();
			unregisterTouchArea(buttonSortList.get(i));
		}
		buttonEtc1.detachSelf();
		unregisterTouchArea(buttonEtc1);
		buttonEtc2.detachSelf();
		unregisterTouchArea(buttonEtc2);
		buttonEtc3.detachSelf();
		unregisterTouchArea(buttonEtc3);
		buttonEtc4.detachSelf();
		unregisterTouchArea(buttonEtc4);
		buttonEtc5.detachSelf();
		unregisterTouchArea(buttonEtc5);
		buttonEtc6.detachSelf();
		unregisterTouchArea(buttonEtc6);
		buttonEtc7.detachSelf();
		unregisterTouchArea(buttonEtc7);
		buttonEtc8.detachSelf();
		unregisterTouchArea(buttonEtc8);
		buttonEtc9.detachSelf();
		unregisterTouchArea(buttonEtc9);
		buttonEtc10.detachSelf();
		unregisterTouchArea(buttonEtc10);
		buttonEtc11.detachSelf();
		unregisterTouchArea(buttonEtc11);
		buttonEtc12.detachSelf();
		unregisterTouchArea(buttonEtc12);

        buttonEtc13.detachSelf();
        unregisterTouchArea(buttonEtc13);
		quickResourceReset();
	}
	/**
	 * Shows the selected unit's full image turned 270 degrees. Its back button uses tag 1000,
	 * while the list screen uses 1001.
	 */
	private void menuUnitFullImgOpen() {
		menuMode = MENU_MODE_UNIT_FULLIMG;
		//選択ユニットの全身画像を表示
		unitIllustOpen(0, 0);
		//回転
		unitIllust.setPosition(-280, -460);
		unitIllust.setRotation(270);
		//戻るボタン
		buttonEtc1Open("button/back.png", "button/back.png", 16, 460, 1000);
		// Rotated to match the turned image.
		buttonEtc1.setRotation(270);
		
		unitDetailTouchFlg = false;
	}
	private void menuUnitFullImgClose() {
		unitIllust.detachSelf();
		buttonEtc1.detachSelf();
		unregisterTouchArea(buttonEtc1);
		unitDetailTouchFlg = false;
	}


/*
 * Scene for the unit menu popups. Every entity lives in a field so the matching close method can
 * detach it later.
 */
	
    /* ユニットプロフィールオープン */
    private void menuUnitProfileOpen(){
        menuMode = MENU_MODE_UNIT_PROFILE;
        unitIllustOpen(0, 0);
        tmpSprite = getBaseActivity().getResourceUtil().getSprite("bg/unitListBack.png");
        tmpSprite.setPosition(420, 122);	attachChild(tmpSprite);	    tmpSpriteFlg = true;
        // 名前と種族（タップで名前変更）
        String profile = "";
        Cursor cursor = db.rawQuery("SELECT u.name, m.race FROM user_unit_t u LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id WHERE u.unit_id=?", new String[]{String.valueOf(targetUnitId)});
        if (cursor.moveToFirst()) {
            profile = cursor.getString(0) + "\n\n" + cursor.getString(1);
        }
        cursor.close();
        infoText1 = new Text(440, 140, fontBlack, profile, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        attachChild(infoText1);	infoText1Flg = true;
        buttonEtc1Open("button/back.png", "button/back.png", 16, 460, 1000);
    }

    /* 名前入力ダイアログ（確定で確認ボックス、取消で元の画面） */
    private void nameInputOpen(final boolean userFlg) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new StringInputDialogBuilder(getBaseActivity(), R.string.name_regist_title, R.string.name_regist_detail, R.string.id_regist_error, R.drawable.icon,
                        new Callback<String>() {
                            @Override
                            public void onCallback(final String pCallbackValue) {
                                newName = pCallbackValue;
                                userNameChangeConfirmFlg = userFlg;
                                unitNameChangeConfirmFlg = !userFlg;
                                confirmBoxOpen("\n　　名前を「" + newName + "」に変更しますか？", 1000, 1001, true);
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface pDialog) {
                                if (userFlg) {
                                    menuConfigOpen(false);
                                } else {
                                    menuUnitDetailOpen(0);
                                }
                            }
                        }).create().show();
            }
        });
    }

    /* ユニットプロフィールクローズ */
    private void menuUnitProfileClose(){
        // Removes only the profile's illustration, backdrop, text and extra button, and expects
        // those fields to be set.
        unitIllust.detachSelf();
        tmpSprite.detachSelf();
        infoText1.detachSelf();
        buttonEtc1.detachSelf(); unregisterTouchArea(buttonEtc1);
    }

    /* ユニットレベルアップ確認ポップアップオープン */
	private void menuUnitLvUpOpen(){
		menuMode = MENU_MODE_UNIT_LVUP;
		int needExp = getNextExp(this.targetUnitId);
		boolean maxRank = false;
		unitIllustOpen(0,0);
		tmpSprite = getBaseActivity().getResourceUtil().getSprite("bg/unitListBack.png");
		tmpSprite.setPosition(420, 122);	attachChild(tmpSprite);	    tmpSpriteFlg = true;
		headerStatusOpen();
		// tmpStr is shared across popups, so it is emptied before each message is built.
		tmpStr.setLength(0);
		int needCostItemNum = 0;
		int needCostVal = 0;
		int rankExe = 0;
		// A needExp of 0 means the unit is at its level cap, so the popup offers a rank-up instead
		// of a level-up.
		if(needExp == 0){
			rankExe = getUnitRank(this.targetUnitId);
			if(10 > rankExe){
				if(8 <= rankExe){
					needCostItemNum = getItemNum(12);
					// "%,d" groups digits with the default locale's separator, for example 12345
					// as "12,345".
					tmpStr.append("■天元の霊珠："); tmpStr.append(String.format("%,d", needCostItemNum));
				}else{
					needCostItemNum = getItemNum(11);
					tmpStr.append("■奇跡の霊珠："); tmpStr.append(String.format("%,d", needCostItemNum));
				}
				needCostVal = getNeedOrb(rankExe);
				tmpStr.append("\n\n■必要アイテム数："); tmpStr.append(String.format("%,d", needCostVal));
				tmpStr.append("\n\n霊珠を消費して\nユニットをランクアップします。\nランクアップするとレベル上限が増加します。\nよろしいですか？");
			}else{
				tmpStr.append("■貯蔵Exp："); tmpStr.append(String.format("%,d", this.userExp));
				tmpStr.append("\n\nユニットランク上限に到達しています。");
				maxRank = true;
			}
		}else{
			tmpStr.append("■貯蔵Exp："); tmpStr.append(String.format("%,d", this.userExp));
			tmpStr.append("\n\n■NextExp："); tmpStr.append(String.format("%,d", needExp));
			tmpStr.append("\n\n貯蔵Expを消費して\nユニットをレベルアップします。\nよろしいですか？");
		}
		
		infoText1 = new Text(470, 150, this.fontWhite, tmpStr.toString(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText1);		                                    infoText1Flg = true;
		if(maxRank){
		    buttonOkOpen("button/clear.png"   , "button/clear.png"   , 0  , 0  , NG_TAG);
		    buttonEtc1Open("button/clear.png"   , "button/clear.png"   , 0  , 0  , NG_TAG);
		    buttonNgOpen("button/informationOk.png"   , "button/informationOkP.png"   ,  590, 360, 3000);
		}else if(needExp == 0){
            // With too few orbs the Ng variant of Yes is shown, carrying 99999997 as its last
            // argument like every other button shown as unavailable here.
            if(needCostItemNum < needCostVal){
                buttonOkOpen("button/informationYesNg.png"   , "button/informationYesNg.png"   , 710, 400, NG_TAG);
            }else{
                buttonOkOpen("button/informationYes.png"   , "button/informationYes.png"   ,  710, 400, 4000);
            }
            buttonEtc1Open("common/clear.png"   , "common/clear.png"   , 0  , 0  , NG_TAG);
            buttonNgOpen("button/informationNg.png"   , "button/informationNgP.png"   , 470, 400,  3000);
		}else{
	        if(this.userExp < needExp){
	            buttonOkOpen("button/informationYesNg.png"   , "button/informationYesNg.png"   , 710, 360, NG_TAG);
	            buttonEtc1Open("button/unit/lv10upNg.png"   , "button/unit/lv10upNg.png"   , 590, 450, NG_TAG);
	            buttonNgOpen("button/informationNg.png"   , "button/informationNgP.png"  , 470, 360,  3000);
	        }else{
	            // Active buttons get distinct last arguments so each choice can be told apart:
	            // 1000 and 2000 here, 3000 on every No button and 4000 on the rank-up Yes.
	            buttonOkOpen("button/informationYes.png"   , "button/informationYesP.png"   , 710, 360, 1000);
	            buttonEtc1Open("button/unit/lv10up.png"   , "button/unit/lv10upP.png"   , 590, 450, 2000);
	            buttonNgOpen("button/informationNg.png"   , "button/informationNgP.png"   ,  470, 360, 3000);
	        }
		}
	}
	
	/* ユニットレベルアップ確認ポップアップクローズ */
    private void menuUnitLvUpClose(){
        // Expects menuUnitLvUpOpen to have run. It removes exactly what that method attached,
        // including the header.
        unitIllust.detachSelf();
        tmpSprite.detachSelf();
        headerStatusClose();
        infoText1.detachSelf();
        // Unregistering as well as detaching stops the scene from routing taps to a button that is
        // no longer shown.
        buttonOk.detachSelf(); unregisterTouchArea(buttonOk);
        buttonNg.detachSelf(); unregisterTouchArea(buttonNg);
        buttonEtc1.detachSelf(); unregisterTouchArea(buttonEtc1);
    }
    
    /* ユニットランクアップ実行 */
    private void menuUnitRankUpExe(){
        int rank = getUnitRank(this.targetUnitId);
        int needCostVal = getNeedOrb(rank);
        // Ranks 8 and 9 pay with item 12 and lower ranks with item 11, the same split
        // menuUnitLvUpOpen shows before confirming.
        int needCostItemId = (8 <= rank)? 12 : 11;
        // Rank 10 is the ceiling. A zero cost from getNeedOrb also skips the upgrade.
        if(rank < 10 && needCostVal != 0){ 
            // Rank is raised before max_lv is computed, so rank 3 becomes 4 with max_lv 40. etc_2
            // holds the rank, the same column headerStatusOpen reads into unitRank.
            rank = rank + 1;
            // The item deduction and the unit update commit together or not at all. A SQLException
            // is only printed, and ending without setTransactionSuccessful rolls both back.
            db.beginTransaction();
            try {
                String sql = itemSendSql(needCostItemId, needCostVal * -1);
                db.execSQL(sql);
                sql = "UPDATE user_unit_t SET max_lv=" + (rank * 10) + ", etc_2=" + rank + " WHERE unit_id=" + this.targetUnitId;
                logD(sql);
                db.execSQL(sql);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }
    
	/* ユニットレベルアップ実行 */
	private void menuUnitLvUpExe(int exeTime){
	    Cursor cursor = null; 
	    int unitNewLv = 0;
	    int newUnitExp = 0;
	    int newMaxLv = 0;
	    // Each pass rereads the unit row, so needExp and the limits reflect the level written on
	    // the previous pass.
	    for(int i = 0; i < exeTime; i++){
	        int needExp = getNextExp(this.targetUnitId);
	        String sql = "SELECT u.max_lv, u.lv, u.exp FROM user_unit_t u WHERE u.unit_id=" + this.targetUnitId;
	        logD(sql);
	        try {
	            cursor = db.rawQuery(sql, null);
	            if (cursor.moveToFirst()) {
	                newMaxLv = cursor.getInt(0);
	                unitNewLv = cursor.getInt(1);
	                newUnitExp = cursor.getInt(2);
	            }
	        } finally {
	            if (cursor != null) {
	                cursor.close();
	            }
	        }
	        unitNewLv       = unitNewLv + 1;
	        newUnitExp      = newUnitExp + needExp;
	        int oldUserExp  = this.userExp;
	        this.userExp    = oldUserExp - needExp;
	        // Overspending clamps userExp and sets unitNewLv to 0 only as a signal. The check
	        // below then restores the old value and stops.
	        if(this.userExp < 0){
	            this.userExp = 0;
	            unitNewLv    = 0;
	        }
	        // 経験値不足または最大レベル超過なら元に戻して終了
	        if(unitNewLv == 0 || unitNewLv > newMaxLv){
	            this.userExp = oldUserExp;
	            break;
	        }
	        // Each level gets its own transaction, so levels gained before a break stay committed.
	        db.beginTransaction();
	        try {
	            sql = "UPDATE user_t SET user_exp=" + this.userExp;
	            logD(sql);
	            db.execSQL(sql);
	            sql = "UPDATE user_unit_t SET lv=" + unitNewLv + ", exp=" + newUnitExp + " WHERE unit_id=" + this.targetUnitId;
	            logD(sql);
	            db.execSQL(sql);
	            db.setTransactionSuccessful();
	        } catch (SQLException e) {
	            e.printStackTrace();
	        } finally {
	            db.endTransaction();
	        }
	        // Stats are recomputed after every pass, not once at the end.
	        statusCalculate(this.targetUnitId);
	    }
	}
	
	/* 次のレベルまでの経験値を取得 */
    private int getNextExp(int unitId){
        int nextExp = 0;
        Cursor cursor = null;
        String sql =
                "SELECT u.lv, u.max_lv FROM user_unit_t u " +
                "WHERE u.unit_id=" + unitId;
        logD(sql);
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                int unitLv = cursor.getInt(0);
                int unitMaxLv = cursor.getInt(1);
                if(unitMaxLv > unitLv){
                    // Total exp for level n is n³, so going from 4 to 5 costs 125 − 64 = 61. The
                    // result stays 0 when lv has reached max_lv or the unit row is missing, and
                    // callers treat 0 as the level cap.
                    nextExp = Math.round((unitLv+1)*(unitLv+1)*(unitLv+1)) - Math.round(unitLv*unitLv*unitLv);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return nextExp;
    }
	
	/* ヘッダーステータス表示 */
    private void headerStatusOpen() {
        Cursor cursor = null;
        int rankPlus = 0;
        int unitRank = 0;
        statusBox = getBaseActivity().getResourceUtil().getSprite("common/headerStatusBox2.png");
        statusBox.setPosition(420.0f, 0);   attachChild(statusBox);  statusBoxFlg = true;
        String sql=
                "SELECT u.unit_id, u.equip_1, u.equip_2, u.equip_3, u.equip_4 " +
                "FROM user_unit_t u " +
                "WHERE u.unit_id=" + this.targetUnitId; 
        logD(sql);
        try{
            cursor = db.rawQuery(sql, null);
            // With no row, all four slots fall back to item/0.png, so the positioning below always
            // has sprites to place.
            if (cursor.moveToFirst()) {
                itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/" + cursor.getInt(1) +  ".png");
                itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/" + cursor.getInt(2) +  ".png");
                itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/" + cursor.getInt(3) +  ".png");
                itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/" + cursor.getInt(4) +  ".png");
            }else{
                itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
            }
        }finally{
            if (cursor != null) { cursor.close(); }
        }
        itemImg1.setPosition(851, 4);               attachChild(itemImg1);
        itemImg2.setPosition(878, 4);   attachChild(itemImg2);
        itemImg3.setPosition(905, 4);   attachChild(itemImg3);
        itemImg4.setPosition(932, 4);   attachChild(itemImg4);
        itemImgFlg = true;
        
        // A target id of 0 still builds nine empty Text objects so headerStatusClose can detach
        // every one of them.
        if(0 != this.targetUnitId){
            sql =
                    "SELECT u.name, u.max_lv, u.lv, u.hp, u.atk, u.def, u.move, u.range, u.scope, s.name, s.text, u.etc_2, m.rank " +
                    "FROM user_unit_t u " +
                    "LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
                    "LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id " +
                    "WHERE u.unit_id=" + this.targetUnitId; 
            logD(sql);
            try{
                cursor = db.rawQuery(sql, null);
                if (cursor.moveToFirst()) {
                    infoText0 = new Text(434, 2, fontBlack , "Lv." + String.valueOf(cursor.getInt(2)) + "/" + String.valueOf(cursor.getInt(1)) + " " + cursor.getString(0), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText2 = new Text(464, 34, fontYellow , String.valueOf(cursor.getInt(3)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText3 = new Text(474, 64, fontYellow , String.valueOf(cursor.getInt(4)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText4 = new Text(474, 94, fontYellow , String.valueOf(cursor.getInt(5)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText5 = new Text(600, 34, fontYellow , String.valueOf(cursor.getInt(6)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText6 = new Text(600, 64, fontYellow , String.valueOf(cursor.getInt(7)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText7 = new Text(600, 94, fontYellow , String.valueOf(cursor.getInt(8)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText8 = new Text(634, 34, fontYellow , String.valueOf(cursor.getString(9)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText9 = new Text(634, 64, fontWhite , String.valueOf(cursor.getString(10)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    // rankPlus takes m.rank (column 12) and unitRank takes u.etc_2 (column 11).
                    rankPlus = cursor.getInt(12);
                    unitRank = cursor.getInt(11);
                }
            }finally{
                if (cursor != null) { cursor.close(); }
            }
        }else{
            infoText0 = new Text(0, 0, fontBlack , "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText2 = new Text(0, 0, fontYellow , "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText3 = new Text(0, 0, fontYellow , "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText4 = new Text(0, 0, fontYellow , "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText5 = new Text(0, 0, fontYellow , "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText6 = new Text(0, 0, fontYellow , "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText7 = new Text(0, 0, fontYellow , "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText8 = new Text(0, 0, fontYellow , "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText9 = new Text(0, 0, fontWhite  , "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        }
        attachChild(infoText0);  attachChild(infoText2);  attachChild(infoText3);  attachChild(infoText4);  attachChild(infoText5);  attachChild(infoText6);  attachChild(infoText7);  attachChild(infoText8);  attachChild(infoText9); 
        infoText0Flg = true;     infoText2Flg = true;     infoText3Flg = true;     infoText4Flg = true;     infoText5Flg = true;     infoText6Flg = true;     infoText7Flg = true;     infoText8Flg = true;     infoText9Flg = true; 
        
        // The file name is built from m.rank and then etc_2, for example "rank/2_5.png".
        rankSprite = getBaseActivity().getResourceUtil().getSprite("rank/" + rankPlus +  "_" + unitRank +  ".png");
        // The badge moves 8 px left per rank: an etc_2 of 10 gives x 743, and 0 gives 823.
        rankSprite.setPosition(((10 - unitRank)*8)+743, -1);  attachChild(rankSprite);   rankSpriteFlg = true;
    }
    
    /* ヘッダーステータスクローズ */
    private void headerStatusClose(){
        // Expects headerStatusOpen to have run, since every field here is dereferenced.
        statusBox.detachSelf();
        rankSprite.detachSelf();
        infoText0.detachSelf();
        infoText2.detachSelf();
        infoText3.detachSelf();
        infoText4.detachSelf();
        infoText5.detachSelf();
        infoText6.detachSelf();
        infoText7.detachSelf();
        infoText8.detachSelf();
        infoText9.detachSelf();
        itemImg1.detachSelf();
        itemImg2.detachSelf();
        itemImg3.detachSelf();
        itemImg4.detachSelf();
    }
	
	/* ユニット立ち絵表示 */
    private int unitIllustOpen(int num, int x) {
        Cursor cursor = null;
        String sql = "";
        if(num == 0){
            sql =
                "SELECT u.unit_id, u.img, m.img_max " +
                "FROM user_unit_t u " +
                "LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
                "WHERE u.unit_id=" + this.targetUnitId;
        }else{
            sql =
                    "SELECT u.unit_id, u.img, m.img_max " +
                    "FROM user_unit_t u " +
                    "LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
                    "WHERE u.unit_id=" + num;
        }
        logD(sql);
        int uImg = 0;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                uImg = cursor.getInt(1);
                int uMaxImg = cursor.getInt(2);
                // An img index beyond the unit's img_max falls back to 1.
                if( uMaxImg < uImg){
                    db.execSQL("UPDATE user_unit_t SET img=1 WHERE unit_id=" + cursor.getInt(0));
                    uImg = 1;
                }
                unitIllust = getBaseActivity().getResourceUtil().getSpriteIllust("charab/" + cursor.getInt(0) +  "_" + uImg +  ".png");
            }else{
                // A missing unit row shows charab/0.png and reports image 1.
                unitIllust = getBaseActivity().getResourceUtil().getSpriteIllust("charab/0.png");
                uImg = 1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The illustration is drawn 568 px left of x and 300 px above the top edge.
        unitIllust.setPosition(x - 568, -300);
        attachChild(unitIllust);
        unitIllustFlg=true;
        // Returns the image index actually shown, after any fallback.
        return uImg;
    }

    // テキスト類

    // 画像類

    /**
     * Builds the unit equipment screen. targetEquipId below 100 is a slot number 1–4; above 100 it
     * is an item id, and the list for slot N shows ids between N×100 and (N+1)×100, e.g. slot 2
     * lists 201–299. Expects buttonList and iconList to be empty on entry, because entries are
     * inserted at fixed indices 0–3 and then from 4 up.
     */
    private void menuUnitEquipOpen() {
        menuMode = MENU_MODE_UNIT_EQUIP;

        tmpSprite = getBaseActivity().getResourceUtil().getSprite("bg/itemDetail.png");
        tmpSprite.setPosition(490, 420);
        this.attachChild(tmpSprite);

        statusBox = getBaseActivity().getResourceUtil().getSprite("common/headerStatusBox2.png");
        statusBox.setPosition(0, 0);
        this.attachChild(statusBox);

        headlineBox = getBaseActivity().getResourceUtil().getSprite("common/equipNowList.png");
        headlineBox.setPosition(540, 0);
        this.attachChild(headlineBox);

        headlineBoxText = new Text(558, 3, fontBlack, "装備中アイテム", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        this.attachChild(headlineBoxText);
        headlineBoxFlg = true;

        if (targetEquipId != 0 && targetEquipId < 100) {
            targetEquipType = targetEquipId;
        }

        // 装備ボタン：セット（（ボタンとアイコン）×装備スロット数（1～4））
        for (int i = 0; i < 4; i++) {
            buttonList.add(i, getBaseActivity().getResourceUtil().getButtonSprite("button/equip/equipBgEx.png", "button/equip/equipBgEx.png"));
            buttonList.get(i).setPosition((i * 100) + 568, 44);
        }

        String sql = "SELECT u.equip_1, u.equip_2, u.equip_3, u.equip_4 FROM user_unit_t u WHERE u.unit_id=" + targetUnitId;
        logD(sql);
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            if (c.moveToFirst()) {
                itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/" + c.getInt(0) + ".png");
                itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/" + c.getInt(1) + ".png");
                itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/" + c.getInt(2) + ".png");
                itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/" + c.getInt(3) + ".png");

                for (int i = 0; i < 4; i++) {
                    // Slot buttons get tags 2001–2004 (slot 1 → 2001).
                    buttonList.get(i).setTag((2000 + i) + 1);
                    // An empty slot cannot stay selected, so the selection is cleared here. This
                    // must run before the slot-detail query and the bottom buttons, which both
                    // read targetEquipId.
                    if (c.getInt(i) == 0) {
                        if (targetEquipId == i + 1) {
                            targetEquipId = 0;
                        }
                        iconList.add(i, getBaseActivity().getResourceUtil().getSprite("button/equip/" + (i + 1) + ".png"));
                    } else {
                        iconList.add(i, getBaseActivity().getResourceUtil().getSprite("item/" + c.getInt(i) + ".png"));
                        iconList.get(i).setScale(2);
                    }
                    iconList.get(i).setPosition((i * 100) + 588, 64);
                }
            } else {
                itemImg1 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                itemImg2 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                itemImg3 = getBaseActivity().getResourceUtil().getSprite("item/0.png");
                itemImg4 = getBaseActivity().getResourceUtil().getSprite("item/0.png");

                for (int i = 0; i < 4; i++) {
                    // With no unit row, all four slot buttons share tag 99999997, the same tag as
                    // the equipFixNg button, and every icon falls back to item/0.png at the
                    // origin.
                    buttonList.get(i).setTag(NG_TAG);
                    iconList.add(i, getBaseActivity().getResourceUtil().getSprite("item/0.png"));
                    iconList.get(i).setPosition(0, 0);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Current equipment icons along the header, 27 px apart.
        itemImg1.setPosition(431, 4);
        this.attachChild(itemImg1);
        itemImg2.setPosition(458, 4);
        this.attachChild(itemImg2);
        itemImg3.setPosition(485, 4);
        this.attachChild(itemImg3);
        itemImg4.setPosition(512, 4);
        this.attachChild(itemImg4);
        itemImgFlg = true;

        for (int i = 0; i < 4; i++) {
            registerTouchArea(buttonList.get(i));
            buttonList.get(i).setOnClickListener(this);
            this.attachChild(buttonList.get(i));
            this.attachChild(iconList.get(i));

            // Slots 0–3 get empty status texts so list entries can use the same index as their
            // button from 4 upward.
            statusText[i] = new Text(0, 0, bitmapFontS, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            this.attachChild(statusText[i]);

            if (targetEquipType == i + 1) {
                // Blinks the slot of the current item type: 0.5 s fade out, 0.5 s fade in,
                // repeating.
                buttonList.get(i).registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f), new FadeInModifier(0.5f))));
            }
        }

        // These stay 0 when no unit is selected or no row is found, which gives rank/0_0.png.
        int rank = 0;
        int star = 0;
        boolean unitFound = false;

        if (targetUnitId != 0) {
            sql = "SELECT u.name, u.max_lv, u.lv, u.hp, u.atk, u.def, u.move, u.range, u.scope, s.name, s.text, u.etc_2, m.rank" +
                    " FROM user_unit_t u LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id" +
                    " LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id" +
                    " WHERE u.unit_id=" + targetUnitId;
            logD(sql);
            try {
                c = db.rawQuery(sql, null);
                if (c.moveToFirst()) {
                    infoText0 = new Text(14, 2, fontBlack, "Lv." + String.valueOf(c.getInt(2)) + "/" + String.valueOf(c.getInt(1)) + " " + c.getString(0), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText2 = new Text(44, 34, fontYellow, String.valueOf(c.getInt(3)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText3 = new Text(54, 64, fontYellow, String.valueOf(c.getInt(4)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText4 = new Text(54, 94, fontYellow, String.valueOf(c.getInt(5)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText5 = new Text(180, 34, fontYellow, String.valueOf(c.getInt(6)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText6 = new Text(180, 64, fontYellow, String.valueOf(c.getInt(7)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText7 = new Text(180, 94, fontYellow, String.valueOf(c.getInt(8)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText8 = new Text(214, 34, fontYellow, String.valueOf(c.getString(9)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    infoText9 = new Text(214, 64, fontWhite, String.valueOf(c.getString(10)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                    rank = c.getInt(12);
                    star = c.getInt(11);
                    unitFound = true;
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        if (!unitFound) {
            infoText0 = new Text(0, 0, fontBlack, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText2 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText3 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText4 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText5 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText6 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText7 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText8 = new Text(0, 0, fontYellow, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
            infoText9 = new Text(0, 0, fontWhite, "", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        }

        this.attachChild(infoText0);
        this.attachChild(infoText2);
        this.attachChild(infoText3);
        this.attachChild(infoText4);
        this.attachChild(infoText5);
        this.attachChild(infoText6);
        this.attachChild(infoText7);
        this.attachChild(infoText8);
        this.attachChild(infoText9);
        infoText0Flg = true;
        infoText2Flg = true;
        infoText3Flg = true;
        infoText4Flg = true;
        infoText5Flg = true;
        infoText6Flg = true;
        infoText7Flg = true;
        infoText8Flg = true;
        infoText9Flg = true;

        // ユニットのランク
        rankSprite = getBaseActivity().getResourceUtil().getSprite("rank/" + rank + "_" + star + ".png");
        // Each star fewer shifts the rank image right by 8 px: star 3 → x 379, star 10 → x 323.
        rankSprite.setPosition((10 - star) * 8 + 323, -1);
        this.attachChild(rankSprite);
        rankSpriteFlg = true;

        // 実際に表示されるアイテムの個数とロードするページ数を確認
        sql = "SELECT count(u.item_id) FROM user_item_t u WHERE u.num<>0 AND ";
        if (targetEquipType == 1) {
            sql += "100<u.item_id AND u.item_id<200";
        } else if (targetEquipType == 2) {
            sql += "200<u.item_id AND u.item_id<300";
        } else if (targetEquipType == 3) {
            sql += "300<u.item_id AND u.item_id<400";
        } else if (targetEquipType == 4) {
            sql += "400<u.item_id AND u.item_id<500";
        }
        logD(sql);
        int itemCount = 0;
        try {
            c = db.rawQuery(sql, null);
            if (c.moveToFirst()) {
                itemCount = c.getInt(0);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // 総ページ数
        listPageSubMax = (int) Math.ceil((double) itemCount / 33);
        // The lower clamp runs first, so with no items the max of 0 wins. listPageSub then ends at
        // 0, and the offset below becomes (0 − 1) × 33 = −33.
        if (listPageSub < 1) {
            listPageSub = 1;
        }
        if (listPageSubMax < listPageSub) {
            listPageSub = listPageSubMax;
        }

        // Cleared once before both detail builders, since the item branch and the slot branch both
        // append to it.
        tmpStr.setLength(0);

        // アイテムリスト
        sql = "SELECT u.item_id, u.num, m.name, m.hp, m.atk, m.def, m.move, m.range, m.text" +
                " FROM user_item_t u LEFT OUTER JOIN equip_m m ON u.item_id=m.equip_id" +
                " WHERE ";
        if (targetEquipType == 1) {
            sql += "100<u.item_id AND u.item_id<200";
        } else if (targetEquipType == 2) {
            sql += "200<u.item_id AND u.item_id<300";
        } else if (targetEquipType == 3) {
            sql += "300<u.item_id AND u.item_id<400";
        } else if (targetEquipType == 4) {
            sql += "400<u.item_id AND u.item_id<500";
        }
        // Page 2 reads "LIMIT 33, 33", i.e. rows 34–66.
        sql += " AND u.num<>0 ORDER BY m.rank DESC, m.equip_id ASC LIMIT " + ((listPageSub - 1) * 33) + ", 33";
        logD(sql);
        int count = 0;
        // List entries start at index 4, after the four slot buttons. i ends as 4 plus the rows on
        // this page, so statusText needs room up to index 36 (4 + 33 − 1).
        int posX = 48, posY = 130, i = 4;
        try {
            c = db.rawQuery(sql, null);
            while (c.moveToNext()) {
                int tmpItemId = c.getInt(0);
                int tmpNum = c.getInt(1);
                String filename = "item/" + tmpItemId + ".png";

                buttonList.add(i, getBaseActivity().getResourceUtil().getButtonSprite("button/equip/equipBg.png", "button/equip/equipBg.png"));
                buttonList.get(i).setPosition(posX, posY);
                // Item buttons are tagged 10000000 plus the item id, e.g. item 205 → 10000205.
                buttonList.get(i).setTag(10000000 + tmpItemId);
                buttonList.get(i).setOnClickListener(this);
                this.attachChild(buttonList.get(i));
                registerTouchArea(buttonList.get(i));

                iconList.add(i, getBaseActivity().getResourceUtil().getSprite("item/" + tmpItemId + ".png"));
                iconList.get(i).setScale(2);
                iconList.get(i).setPosition(posX + 20, posY + 20);
                this.attachChild(iconList.get(i));

                // Detail text and cursor appear only when the selected item is on the current
                // page.
                if (tmpItemId == targetEquipId) {
                    tmpStr.append("■");
                    tmpStr.append(c.getString(2));
                    tmpStr.append("（");
                    tmpStr.append(c.getInt(1));
                    tmpStr.append("個）\n");
                    // HP, attack and defence are shown as percentages; move and range as plain
                    // numbers. The line break after the stats is added only when at least one of
                    // them is nonzero.
                    if (c.getInt(3) != 0) {
                        tmpStr.append("ＨＰ：");
                        tmpStr.append(c.getInt(3));
                        tmpStr.append("％　");
                    }
                    if (c.getInt(4) != 0) {
                        tmpStr.append("攻撃：");
                        tmpStr.append(c.getInt(4));
                        tmpStr.append("％　");
                    }
                    if (c.getInt(5) != 0) {
                        tmpStr.append("防御：");
                        tmpStr.append(c.getInt(5));
                        tmpStr.append("％　");
                    }
                    if (c.getInt(6) != 0) {
                        tmpStr.append("移動：");
                        tmpStr.append(c.getInt(6));
                        tmpStr.append("　");
                    }
                    if (c.getInt(7) != 0) {
                        tmpStr.append("射程：");
                        tmpStr.append(c.getInt(7));
                        tmpStr.append("　");
                    }
                    if (c.getInt(3) != 0 || c.getInt(4) != 0 || c.getInt(5) != 0 || c.getInt(6) != 0 || c.getInt(7) != 0) {
                        tmpStr.append("\n");
                    }
                    tmpStr.append(c.getString(8));
                    targetCursor = getBaseActivity().getResourceUtil().getSprite("battle/target.png");
                    // The cursor sits 16 px up and left of the item cell.
                    targetCursor.setPosition(posX - 16, posY - 16);
                    this.attachChild(targetCursor);
                    targetCursorRotaFlg = true;
                    targetCursorDisposeFlg = true;
                }

                statusText[i] = new Text(posX, 0, bitmapFontS, String.valueOf(c.getInt(1)), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
                // Centers the quantity under the 64 px cell, 52 px below its top. A 20 px wide
                // count at posX 48 lands at 48 + 22 = 70.
                statusText[i].setPosition(statusText[i].getX() + (64 - statusText[i].getWidth()) / 2, posY + 52);
                this.attachChild(statusText[i]);

                i++;
                count++;
                // Wraps after every 11th item: the 12th starts a new row at x 48, y 220.
                if (count % 11 == 0) {
                    posX = 48;
                    posY += 90;
                } else {
                    posX += 80;
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // targetEquipId becomes part of the column name, so only values 1–4 match the equip_1 to
        // equip_4 columns read above.
        if (targetEquipId != 0 && targetEquipId < 100) {
            sql = "SELECT i.item_id, i.num, m.name, m.hp, m.atk, m.def, m.move, m.range, m.text" +
                    " FROM user_unit_t u" +
                    " LEFT OUTER JOIN equip_m m ON u.equip_" + targetEquipId + "=m.equip_id" +
                    " LEFT OUTER JOIN user_item_t i ON m.equip_id=i.item_id" +
                    " WHERE u.unit_id=" + targetUnitId;
            logD(sql);
            try {
                c = db.rawQuery(sql, null);
                while (c.moveToNext()) {
                    int tmpItemId = c.getInt(0);
                    int tmpNum = c.getInt(1);

                    if (tmpItemId != 0) {
                        tmpStr.append("■");
                        tmpStr.append(c.getString(2));
                        tmpStr.append("（");
                        tmpStr.append(c.getInt(1));
                        tmpStr.append("個）\n");
                        if (c.getInt(3) != 0) {
                            tmpStr.append("ＨＰ：");
                            tmpStr.append(c.getInt(3));
                            tmpStr.append("％　");
                        }
                        if (c.getInt(4) != 0) {
                            tmpStr.append("攻撃：");
                            tmpStr.append(c.getInt(4));
                            tmpStr.append("％　");
                        }
                        if (c.getInt(5) != 0) {
                            tmpStr.append("防御：");
                            tmpStr.append(c.getInt(5));
                            tmpStr.append("％　");
                        }
                        if (c.getInt(6) != 0) {
                            tmpStr.append("移動：");
                            tmpStr.append(c.getInt(6));
                            tmpStr.append("　");
                        }
                        if (c.getInt(7) != 0) {
                            tmpStr.append("射程：");
                            tmpStr.append(c.getInt(7));
                            tmpStr.append("　");
                        }
                        if (c.getInt(3) != 0 || c.getInt(4) != 0 || c.getInt(5) != 0 || c.getInt(6) != 0 || c.getInt(7) != 0) {
                            tmpStr.append("\n");
                        }
                        tmpStr.append(c.getString(8));
                    }

                    // The cursor is placed for every returned row, even when the item id reads 0.
                    // It sits 16 px up and left of the slot button: slot 1 gives (552, 28) against
                    // the button at (568, 44).
                    targetCursor = getBaseActivity().getResourceUtil().getSprite("battle/target.png");
                    targetCursor.setPosition(((targetEquipId - 1) * 100) + 552, 28);
                    this.attachChild(targetCursor);
                    targetCursorRotaFlg = true;
                    targetCursorDisposeFlg = true;
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        itemDetailText = new Text(500, 430, fontWhite, tmpStr.toString(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
        this.attachChild(itemDetailText);
        itemDetailTextFlg = true;

        // buttonNum counts every button added this time (4 slots plus this page's items). The two
        // max fields only grow, so they keep the largest count seen so far.
        buttonNum = i;
        if (buttonListMax < i) {
            buttonListMax = i;
        }
        if (iconListMax < i) {
            iconListMax = i;
        }

        // ＜ボタン
        buttonEtc1Open("button/arrow/arrowEquipL.png", "button/arrow/arrowEquipLP.png", 16, 460, BUTTON_LEFT);

        // ＞ボタン
        buttonEtc2Open("button/arrow/arrowEquipR.png", "button/arrow/arrowEquipRP.png", 408, 460, BUTTON_RIGHT);

        // 戻るボタン
        buttonEtc3Open("button/back.png", "button/back.png", 110, 460, 1001);

        // 着脱ボタン
        if (targetEquipId == 0) {
            buttonEtc4Open("button/equipFixNg.png", "button/equipFixNg.png", 212, 460, NG_TAG);
        } else {
            if (targetEquipId < 100) {
                buttonEtc4Open("button/remove.png", "button/remove.png", 212, 460, 1003);
            } else {
                buttonEtc4Open("button/equipFix.png", "button/equipFix.png", 212, 460, 1002);
            }
        }

        // 売却ボタン
        if (100 < targetEquipId) {
            buttonEtc5Open("button/sale.png", "button/sale.png", 314, 460, 1005);
        } else {
            buttonEtc5Open("button/equip/unitRemove.png", "button/equip/unitRemove.png", 309, 460, 1004);
        }
    }

	private boolean userNameChangeConfirmFlg = false;
	private boolean unitNameChangeConfirmFlg = false;
	private void menuUnitEquipClose() {
		tmpSprite.detachSelf();
		statusBox.detachSelf();
		headlineBox.detachSelf();
		headlineBoxText.detachSelf();
		infoText0.detachSelf();
		infoText2.detachSelf();
		infoText3.detachSelf();
		infoText4.detachSelf();
		infoText5.detachSelf();
		infoText6.detachSelf();
		infoText7.detachSelf();
		infoText8.detachSelf();
		infoText9.detachSelf();
		rankSprite.detachSelf();
		itemDetailText.detachSelf();
		itemImg1.detachSelf();
		itemImg2.detachSelf();
		itemImg3.detachSelf();
		itemImg4.detachSelf();
		// buttonList, iconList and statusText must each hold at least buttonNum entries.
		for(int i=0;i<buttonNum;i++) {
			iconList.get(i).detachSelf();
			// Alpha is restored before detaching so the button is fully opaque when it is reused.
			buttonList.get(i).setAlpha(1);
			buttonList.get(i).detachSelf();
			unregisterTouchArea(buttonList.get(i));
			statusText[i].detachSelf();
		}
		buttonEtc1.detachSelf();
		unregisterTouchArea(buttonEtc1);
		buttonEtc2.detachSelf();
		unregisterTouchArea(buttonEtc2);
		buttonEtc3.detachSelf();
		unregisterTouchArea(buttonEtc3);
		buttonEtc4.detachSelf();
		unregisterTouchArea(buttonEtc4);
		buttonEtc5.detachSelf();
		unregisterTouchArea(buttonEtc5);
		// The cursor is attached only while targetCursorRotaFlg is set, so detach it only then.
		if(targetCursorRotaFlg) {
			targetCursorRotaFlg = false;
			targetCursor.detachSelf();
		}
	}
	private boolean menuEquipSaleConfirmFlg = false;
	private void menuEquipSaleConfirmOpen() {
		final int itemNum = getItemNum(targetEquipId);
		tmpStr.setLength(0);
		tmpStr.append("「");tmpStr.append(getItemName(targetEquipId));tmpStr.append("」（");tmpStr.append(itemNum);tmpStr.append("個）を\n");
		tmpStr.append(String.format("%,d", getSalePrice(targetEquipId)));tmpStr.append("Expで売却します。\n");tmpStr.append("よろしいですか？");
		tmpStr.append("\n\n");tmpStr.append("■貯蔵Exp：");tmpStr.append(String.format("%,d", userExp));

		attachChild(informationBox);
		informationBoxFlg = true;
		infoText1 = new Text(60, 40, fontWhite, tmpStr.toString(), new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoText1);
		infoText1Flg = true;
		buttonEtc1Open("button/informationStop.png", "button/informationStopP.png", 140, 440, 1001);
		// With no stock, both sale buttons show the NG images and share a single click id instead
		// of 1002 and 1003.
		if(itemNum <= 0) {
			//売却不可
			buttonEtc2Open("button/sale/sale1Ng.png", "button/sale/sale1Ng.png", 380, 440, NG_TAG);
			buttonEtc3Open("button/sale/sale10Ng.png", "button/sale/sale10Ng.png", 620, 440, NG_TAG);
		} else {
			//1個売却
			buttonEtc2Open("button/sale/sale1.png", "button/sale/sale1P.png", 380, 440, 1002);
			//10個売却
			buttonEtc3Open("button/sale/sale10.png", "button/sale/sale10P.png", 620, 440, 1003);
		}
		menuEquipSaleConfirmFlg = true;
	}
	private void menuEquipSaleConfirmClose() {
		informationBox.detachSelf();
		infoText1.detachSelf();
		buttonEtc1.detachSelf();
		unregisterTouchArea(buttonEtc1);
		buttonEtc2.detachSelf();
		unregisterTouchArea(buttonEtc2);
		buttonEtc3.detachSelf();
		unregisterTouchArea(buttonEtc3);
		menuEquipSaleConfirmFlg = false;
	}
	/**
	 * Sells up to num pieces of targetEquipId, capped at the owned count; with nothing owned,
	 * nothing is written.
	 */
	private void menuEquipSale(int num) {
		int itemNum, price;
		price = getSalePrice(targetEquipId);
		itemNum = getItemNum(targetEquipId);
		if(0 < itemNum) {
			if(itemNum < num)num = itemNum;
			// The stock decrease and the Exp credit share one transaction, so either both persist
			// or neither does.
			db.beginTransaction();
			try{
				String sql = itemSendSql(targetEquipId, -1 * num);
				logD(sql);
				db.execSQL(sql);

				userExp = userExp + price * num;
				sql = "UPDATE user_t SET user_exp=" + userExp;
				logD(sql);
				db.execSQL(sql);

				db.setTransactionSuccessful();
			}catch (SQLException e) {
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
	}
	/**
	 * Price is rank cubed times 100; rank 3 sells for 3*3*3*100 = 2,700 Exp. An unknown equip_id
	 * yields 0.
	 */
	private int getSalePrice(int itemId) {
		int rank = 0;
		int price = 0;
		String sql = "SELECT e.rank FROM equip_m e WHERE e.equip_id=" + itemId;
		logD(sql);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				rank = cursor.getInt(0);
				price = rank * rank * rank * 100;
			}
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return  price;
	}
	private void menuUnitEquipExe() {
		String sqlUpdate;
		int itemNum = 0;
		itemNum = getItemNum(targetEquipId);
		if(1 <= itemNum) {
			// The slot is the hundreds part of the id; for example, 305 goes to slot 3.
			targetEquip = (targetEquipId - targetEquipId %100)/100;
			// Returns whatever is already in that slot to the inventory first. Status is
			// recalculated once, after the new piece is fitted.
			menuUnitEquipRemoveExe(false);

			sqlUpdate = itemSendSql(targetEquipId, -1);
			db.beginTransaction();
			try{
				logD(sqlUpdate);
				db.execSQL(sqlUpdate);

				sqlUpdate = "UPDATE user_unit_t SET equip_" + targetEquip + "=" + targetEquipId + " WHERE unit_id=" + targetUnitId;
				logD(sqlUpdate);
				db.execSQL(sqlUpdate);

				db.setTransactionSuccessful();
			}catch (SQLException e) {
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
			statusCalculate(targetUnitId);

			// Afterwards targetEquipId holds only the slot number (305 becomes 3), and targetEquip
			// is reset to 0.
			targetEquip = 0;
			targetEquipId = (targetEquipId - targetEquipId %100)/100;
		}
	}
	private boolean menuAllEquipRemoveConfirmOpenFlg = false;
	private void menuAllEquipRemoveConfirmOpen() {
		menuAllEquipRemoveConfirmOpenFlg = true;
		attachChild(informationBox);
		informationBoxFlg = true;

		infoTextBt = new Text(60, 40, fontWhite, "全ユニットの装備を一括解除します。\nよろしいですか？\n\n※対象ユニットが多数いる場合\n　処理に数秒ほどかかることがあります。", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		attachChild(infoTextBt);
		infoTextBtFlg = true;

		//全解除
		buttonEtc1Open("button/equip/allRemove5.png", "button/equip/allRemove5P.png", 380, 240, 1005);
		//装備枠ごとの解除
		buttonEtc2Open("button/equip/allRemove1.png", "button/equip/allRemove1P.png", 50, 340, 1001);
		buttonEtc3Open("button/equip/allRemove2.png", "button/equip/allRemove2P.png", 270, 340, 1002);
		buttonEtc4Open("button/equip/allRemove3.png", "button/equip/allRemove3P.png", 490, 340, 1003);
		buttonEtc5Open("button/equip/allRemove4.png", "button/equip/allRemove4P.png", 710, 340, 1004);
		//閉じる
		buttonEtc6Open("button/informationStop.png", "button/informationStopP.png", 380, 440, 2000);
	}
	private void menuAllEquipRemoveConfirmClose() {
		menuAllEquipRemoveConfirmOpenFlg = false;
		informationBox.detachSelf();
		infoTextBt.detachSelf();
		buttonEtc1.detachSelf();
		buttonEtc2.detachSelf();
		buttonEtc3.detachSelf();
		buttonEtc4.detachSelf();
		buttonEtc5.detachSelf();
		buttonEtc6.detachSelf();
		unregisterTouchArea(buttonEtc1);
		unregisterTouchArea(buttonEtc2);
		unregisterTouchArea(buttonEtc3);
		unregisterTouchArea(buttonEtc4);
		unregisterTouchArea(buttonEtc5);
		unregisterTouchArea(buttonEtc6);
	}
	//1〜4:その番号の装備枠を解除 5:全装備枠を解除
	private void menuAllEquipRemoveExe(int removeType) {
		String sql = "";
		if(removeType == 1) sql = "SELECT u.unit_id FROM user_unit_t u WHERE u.equip_1<>0;";
		else if(removeType == 2) sql = "SELECT u.unit_id FROM user_unit_t u WHERE u.equip_2<>0;";
		else if(removeType == 3) sql = "SELECT u.unit_id FROM user_unit_t u WHERE u.equip_3<>0;";
		else if(removeType == 4) sql = "SELECT u.unit_id FROM user_unit_t u WHERE u.equip_4<>0;";
		else if(removeType == 5) sql = "SELECT u.unit_id FROM user_unit_t u WHERE u.equip_1<>0 OR u.equip_2<>0 OR u.equip_3<>0 OR u.equip_4<>0;";
		logD(sql);
		int selectedUnitId = targetUnitId;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()) {
				targetUnitId = cursor.getInt(0);
				if(targetUnitId != 0) {
					targetEquip = removeType;
					//全解除では最後の枠の解除時のみステータスを再計算する
					if (targetEquip == 5) {
						targetEquip = 1;
						menuUnitEquipRemoveExe(false);
						targetEquip = 2;
						menuUnitEquipRemoveExe(false);
						targetEquip = 3;
						menuUnitEquipRemoveExe(false);
						targetEquip = 4;
						menuUnitEquipRemoveExe(true);
					} else {
						menuUnitEquipRemoveExe(true);
					}
				}
			}
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		targetUnitId = selectedUnitId;
	}

	private void menuUnitDetailImgChange() {
		String sql = "";
		int img = 0, imgMax = 0;
		sql = "SELECT u.img FROM user_unit_t u WHERE u.unit_id="+targetUnitId;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				img = cursor.getInt(0);
			}
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		sql = "SELECT m.img_max FROM unit_m m WHERE m.unit_id="+targetUnitId;
		logD(sql);
		cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				imgMax = cursor.getInt(0);
			}
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Cycles through images 1..imgMax and wraps back to 1; with no unit_m row, imgMax is 0 and
		// the result is always 1.
		img++;
		if(imgMax < img) img = 1;
		sql = "UPDATE user_unit_t SET img="+img+" WHERE unit_id="+targetUnitId;
		logD(sql);
		db.execSQL(sql);
	}

	private void menuUnitDetailFavoriteChange() {
		if(targetUnitId != 0) {
			String sql = "";
			int favorite = 0;
			sql = "SELECT u.etc_1 FROM user_unit_t u WHERE u.unit_id="+targetUnitId;
			logD(sql);
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst()) {
					favorite = cursor.getInt(0);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			// Cycles 0, 1, 2, 3, then back to 0.
			favorite++;
			if(3 < favorite) favorite = 0;
			sql = "UPDATE user_unit_t SET etc_1="+favorite+" WHERE unit_id="+targetUnitId;
			logD(sql);
			db.execSQL(sql);
		}
	}

	private void unitRefineListChange() {
		// Cycles 1, 2, 3, 9, 1; a step from 3 jumps to 9, and any value of 9 or more wraps to 1.
		if(9 <= unitRefineList) {
			unitRefineList = 1;
		} else {
			unitRefineList++;
			if(4 <= unitRefineList) unitRefineList = 9;
		}
		editor.putInt("unitRefineList", unitRefineList);
		// commit() writes synchronously, so the choice is stored before returning.
		editor.commit();
	}

	/**
	 * Only slots 1 to 4 are handled; any other targetEquip does nothing. Passing false lets
	 * callers clear several slots and recalculate status once.
	 */
	private void menuUnitEquipRemoveExe(boolean statusCalculateFlg) {
		if(1 <= targetEquip && targetEquip <= 4) {
			String sqlUpdate;
			int currentEquipId = 0;

			//対象駒のtargetEquip番目の装備を所持品に戻す
			String sqlSelect = "SELECT u.equip_" + targetEquip + " FROM user_unit_t u WHERE u.unit_id=" + targetUnitId;
			logD(sqlSelect);
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(sqlSelect, null);
				if (cursor.moveToFirst()) {
					currentEquipId = cursor.getInt(0);
					// The item goes back to the inventory before the slot is zeroed, so an emptied
					// slot is never counted as owned.
					if(currentEquipId != 0) itemSend(currentEquipId, 1);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			//対象駒のtargetEquip番目の装備を解除
			sqlUpdate = "UPDATE user_unit_t SET equip_" + targetEquip + "=0 WHERE unit_id=" + targetUnitId;
			db.execSQL(sqlUpdate);
			if(statusCalculateFlg) statusCalculate(targetUnitId);
		}
	}
	private void userNameChange(boolean changeFlg) {
		if(changeFlg) {
			// newName is passed as a bound argument, so quotes in the name do not affect the SQL.
			String sql = "UPDATE user_t SET user_name=?";
			db.execSQL(sql, new Object[]{newName});
			userName = newName;
			// The label is rebuilt rather than edited, so the old Text is detached first.
			userNameText.detachSelf();
			userNameText = new Text(20, 2, fontBlack, userName, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
			attachChild(userNameText);
		}
		// The confirm box is closed and the config menu reopened whether or not the name changed.
		confirmBoxClose(true);
		menuConfigOpen(true);
		userNameChangeConfirmFlg = false;
	}
	private void unitNameChange(boolean changeFlg) {
		if(changeFlg) {
			String sql = "UPDATE user_unit_t SET name=? WHERE unit_id="+targetUnitId;
			db.execSQL(sql, new Object[]{newName});
		}
		confirmBoxClose(true);
		menuUnitDetailOpen(0);
		unitNameChangeConfirmFlg = false;
	}

    private boolean statusBoxFlg = false;
    private boolean infoText0Flg = false;
    private boolean infoText1Flg = false;
    private boolean rankSpriteFlg = false;
    private boolean unitIllustFlg = false;
    private boolean tmpSpriteFlg = false;

    private boolean newUnitGetFlg = false;

    private boolean effectExeFlg = false;

    /**
     * Starts a scout: shows the area map, fades in a white curtain, then after 0.6 s adds a new
     * unit or converts a duplicate into items, takes the stones, logs the use and shows the
     * result.
     */
    private void newUnitGetStoneExe() {
        effectExeFlg = true;
        newUnitGetFlg = true;

        // エリア表示
        areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/" + areaSelect + ".png");
        areaMap.setPosition(0, 0);
        attachChild(areaMap);
        areaMapFlg = true;

        // カーテン
        cartain = new Rectangle(0, 0, 960, 540, getBaseActivity().getVertexBufferObjectManager());
        cartain.setColor(1, 1, 1);
        attachChild(cartain);
        cartain.registerEntityModifier(new FadeInModifier(0.6f));
        // Runs after 0.6 s, the same length as the fade-in, so the result is built while the white
        // curtain is fully opaque.
        scoutHandler = new TimerHandler(0.6f, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                int unitId = newUnitIdCheck();
                int unitRare = getUnitRare(unitId);

                String selectSql = "SELECT u.unit_id FROM user_unit_t u WHERE u.unit_id=" + unitId;
                Cursor cur = null;
                int itemId = 0;
                int tmpNum = 0;
                int itemNum = 0;
                try {
                	cur = db.rawQuery(selectSql, null);
                	// Defaults to item 11; only area 11 or above with rarity 4 or more switches to
                	// item 12.
                	itemId = 11;
                    if (cur.moveToFirst()) {
                    	// 持ってたので召喚済みアイテムをゲット
                    	if (11 <= areaSelect) {
                    		if (4 <= unitRare) {
                    			tmpNum = 1;
                    			itemId = 12;
                    		} else {
                    			tmpNum = 2;
                    		}
                    	} else if (9 > areaSelect) {
                    		if (4 <= unitRare) {
                        		tmpNum = 3;
                        	} else {
                        		tmpNum = 1;
                        	}
                    	} else {
                    		if (4 <= unitRare) {
                                tmpNum = 5;
                            } else {
                                tmpNum = 2;
                            }
                    	}
                    	// 持ってるアイテムの数を取得
                    	itemNum = getItemNum(itemId);
                    	// アイテム追加
                    	itemSend(itemId, tmpNum);
                    } else {
                    	// 初回召喚なので、ユニット追加
                    	newUnitGet(unitId);
                    }
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                }
                // 石減少
                userStone = userStone - 10;
                String updateDungeonSql = "UPDATE user_t SET user_stone=" + userStone;
                logD(updateDungeonSql);
                db.execSQL(updateDungeonSql);

                // ログ出力
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                // new_num holds the stone count left after this scout; day is written unquoted as
                // an eight-digit number.
                String insertSql = "INSERT INTO stone_use_log (unit_id, new_num, day)"
                		+ " VALUES (" + unitId  + ", " + userStone + ", " + sdf.format(date) + ")";
                logD(insertSql);
                db.execSQL(insertSql);

                cartain.detachSelf();
                // カーテン
                cartain = new Rectangle(0, 100, 960, 100, getBaseActivity().getVertexBufferObjectManager());
                cartain.setColor(0, 0, 0);
                cartain.setAlpha(0.6f);
                attachChild(cartain);

                // イラスト表示
                unitIllust = getBaseActivity().getResourceUtil().getSpriteIllust("charab/" + unitId + "_1.png");
                unitIllust.setPosition(-120, -300);
                attachChild(unitIllust);
                unitIllustFlg = true;

                // ユニット名
                infoText1 = new Text(20, 128,
                        fontWhiteMiddle, getUnitName(unitId),
                        new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
                attachChild(infoText1);
                infoText1Flg = true;

                // アニメアイコン
                newUnitIcon = getBaseActivity().getResourceUtil().getAnimatedSprite("charam/" + unitId + ".png", 1, 2);
                newUnitIcon.setPosition(214, 306);
                newUnitIcon.setScale(2);
                // Loops frames 0 and 1, 300 ms each.
                newUnitIcon.animate(new long[]{300,300}, 0, 1, true);
                attachChild(newUnitIcon);

                // レア度
                rankSprite = getBaseActivity().getResourceUtil().getSprite("rank/" + unitRare + "_" + unitRare + ".png");
                rankSprite.setPosition(60, 34);
                rankSprite.setScale(2);
                attachChild(rankSprite);
                rankSpriteFlg = true;

                // tmpNum stays 0 only on a first summon; clear sprites and an empty text stand in
                // so the close step can detach every field the same way.
                if (0 == tmpNum) {
	                // なんもないときの処理
	                tmpSprite = getBaseActivity().getResourceUtil().getSprite("common/clear.png");
	                tmpSprite.setPosition(0, 0);

	                statusBox = getBaseActivity().getResourceUtil().getSprite("common/clear.png");
	                statusBox.setPosition(0, 0);
	                infoText0 = new Text(0, 0,
	                        fontWhite, "",
	                        new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
                } else {
                	statusBox = getBaseActivity().getResourceUtil().getSprite("bg/itemDetail.png");
                    statusBox.setPosition(0, 440);

                    if (itemId == 12) {
                    	infoText0 = new Text(60, 454,
                                fontWhite, "召喚済みユニットだったため\n天元の霊珠に変換されました。\n◆所持数：" + itemNum + "→" + (itemNum + tmpNum),
                                new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
                    	tmpSprite = getBaseActivity().getResourceUtil().getSprite("common/orbHi.png");
                    } else {
                    	infoText0 = new Text(60, 454,
                                fontWhite, "召喚済みユニットだったため\n奇跡の霊珠に変換されました。\n◆所持数：" + itemNum + "→" + (itemNum + tmpNum),
                                new TextOptions(HorizontalAlign.LEFT),getBaseActivity().getVertexBufferObjectManager());
                    	tmpSprite = getBaseActivity().getResourceUtil().getSprite("common/orb.png");
                    }

                    tmpSprite.setPosition(214, 354);
                    // Dims the unit icon so the orb placed over it at 214,354 stands out.
                    newUnitIcon.setAlpha(0.4f);
                }
                attachChild(tmpSprite);
                tmpSpriteFlg = true;

                attachChild(statusBox);
                statusBoxFlg = true;

                attachChild(infoText0);
                infoText0Flg = true;

                // OKボタン
                buttonOkOpen("button/okIconWide.png",
                        "button/okIconWide.png", 0, 100, 1000);
                // Cleared only after every result entity is attached.
                effectExeFlg = false;
            }
        });
        registerUpdateHandler(scoutHandler);
    }

    /**
     * Assumes the timer callback in newUnitGetStoneExe has run; every field detached here is
     * assigned there.
     */
    private void newUnitGetStoneExeClose() {
        areaMap.detachSelf();
        cartain.detachSelf();
        statusBox.detachSelf();
        infoText0.detachSelf();
        infoText1.detachSelf();
        unitIllust.detachSelf();
        newUnitIcon.detachSelf();
        tmpSprite.detachSelf();
        rankSprite.detachSelf();

        buttonOk.detachSelf();
        unregisterTouchArea(buttonOk);
        newUnitGetFlg = false;
    }

// メニュー画面
//--------------------------------------------------------------------------
// MenuでKeyListenSceneを継承。これでキーリスナーを使用します。

    // 効果音

    //--------------------------------------------------------------------------
    // ユニット召喚（複数）
    //--------------------------------------------------------------------------
    private void newUnitGetStoneExeMulti(){

        // These are the counts before the draw. The result text shows them as "before→after" using
        // addOrb1 and addOrb2.
        int orbNum1 = 0, orbNum2 = 0;
        // 今回の召喚で増える霊珠の数
        int addOrb1 = 0, addOrb2 = 0;

        // 石チェック
        if(this.userStone < 100) {
            cancellSound.play();
            menuGachaMainOpen();
        }
        else {

            // 霊珠の所持数取得
            orbNum1 = getItemNum(11);//奇跡の霊珠
            orbNum2 = getItemNum(12);//天元の霊珠
            // The timer callback reads these slots to choose between orb icon and new-unit reveal.
            // Stale values from an earlier draw would mark new units as duplicates.
            for (int i_j = 0; i_j < 10; i_j++) {
                duplicateFlg[i_j] = 0;
            }
            effectExeFlg = true;

            // メッセージボックス表示ここから
            newUnitGetMultiFlg = true;
            areaMap = this.getBaseActivity().getResourceUtil().getSprite("bg/area/"+ areaSelect +".png");
            areaMap.setPosition(0, 0);
            this.attachChild(areaMap);
            areaMapFlg = true;

            //カーテンで背景を暗く
            cartain2 = new Rectangle(0, 0, 960, 100, this.getBaseActivity().getVertexBufferObjectManager());
            cartain2.setColor(0f, 0f, 0f);
            cartain2.setAlpha(0.6f);
            this.attachChild(cartain2);

            infoText1 = new Text(310, 28, fontWhiteMiddle, "新ユニット獲得！", new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
            this.attachChild(infoText1);
            infoText1Flg = true;
            // ここまで


            int i_x = 112, y_x = 146;
            for (int i_i = 0; i_i < 10; i_i++) {

                int randChar5 = newUnitIdCheck();
                int rare=getUnitRare(randChar5);

                // ユニット所持チェック
                String getUnitIdSQL_b = "SELECT u.unit_id FROM user_unit_t u WHERE u.unit_id="
                        + randChar5;
                Cursor crUnitSQL_b = null;
                try {
                    crUnitSQL_b = this.db.rawQuery(getUnitIdSQL_b, null);
                    if(crUnitSQL_b.moveToFirst()) {
                        // ユニットあった場合=霊珠に変換
                        if(11<=areaSelect) {
                            if (4 <= rare) {
                                addOrb2 += 1;
                                duplicateFlg[i_i] = rare;
                            } else {
                                addOrb1 += 2;
                                duplicateFlg[i_i] = rare;
                            }
                        }else if(9<=areaSelect){
                            if (4 <= rare) {
                                addOrb1 += 5;
                                duplicateFlg[i_i] = rare;
                            } else {
                                addOrb1 += 2;
                                duplicateFlg[i_i] = rare;
                            }
                        }
                        else{
                            if (4 <= rare) {
                                addOrb1 += 3;
                                duplicateFlg[i_i] = rare;
                            } else {
                                addOrb1++;
                                duplicateFlg[i_i] = rare;
                            }
                        }
                    }
                    else{
                        // ユニット無かった場合=新獲得
                        newUnitGet(randChar5);
                    }

                } finally {
                    if (crUnitSQL_b != null) {
                        crUnitSQL_b.close();
                    }
                }


                // 確認ユニット表示
                confirmUnitList.add(i_i, this.getBaseActivity().getResourceUtil().getAnimatedSprite("charam/"+ randChar5 +".png", 1, 2));
                confirmUnitList.get(i_i).setPosition(i_x, y_x);
                confirmUnitList.get(i_i).animate(new long[] {300, 300}, 0, 1, true);
                // Units start invisible. The 1.3 s timer fades new units in or shows duplicates at
                // 0.4 alpha.
                confirmUnitList.get(i_i).setAlpha(0);
                this.attachChild(confirmUnitList.get(i_i));

                // The grid has 5 columns, 168 px apart, starting at x=112. After index 4 the
                // second row starts 160 px lower, so x runs 112, 280, 448, 616, 784.
                i_x += 168;
                if(i_i==4) {
                    i_x = 112;
                    y_x += 160;
                }

                // ガチャのログ作成
                Date date = new Date();
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
                String insertLogSQL = "INSERT INTO stone_use_log (unit_id, new_num, day) VALUES"
                                +" ("+ randChar5 +", "+ this.userStone +", "+ sdf1.format(date) +")";
                logD(insertLogSQL);
                db.execSQL(insertLogSQL);
            }

            // itemSend is called only for a nonzero total, once per orb type rather than once per
            // duplicate.
            if(0 != addOrb1|| 0 != addOrb2){
                if(0 != addOrb1){
                    itemSend(11, addOrb1);
                }
                if(0 != addOrb2){
                    itemSend(12, addOrb2);
                }
            }
            if(confirmUnitListMax < 10) {
                confirmUnitListMax = 10;
            }


            this.userStone -= 100;
            // ユーザの石数減らして保存
            if (this.userStone<0){
                this.userStone=0;
            }
            // No WHERE clause, so every row of user_t is set to the new count.
            String updUserSQL = "UPDATE user_t SET user_stone="+ this.userStone;
            logD(updUserSQL);
            this.db.execSQL(updUserSQL);


            //　球体ダミーの表示
            dispBallImgFlg = true;
            // Balls drop from y_d to y_d+350 over 2 s: the top row goes -184 to 166 and the bottom
            // row -24 to 326. The MoveModifier starts from y_d, not from the y of 0 set on the
            // next lines.
            int i_dbi = 112, y_d = -184;
            for (int i_j = 0; i_j < 10; i_j++) {
                dispBallImg.add(i_j, this.getBaseActivity().getResourceUtil().getSprite("common/ball.png"));
                dispBallImg.get(i_j).setPosition(i_dbi, 0);
                this.attachChild(dispBallImg.get(i_j));
                dispBallImg.get(i_j).registerEntityModifier(
                        new MoveModifier(2, dispBallImg.get(i_j).getX(), dispBallImg.get(i_j).getX(), y_d, y_d + 350, EaseBounceOut.getInstance()));

                i_dbi += 168;
                if (i_j == 4) {
                    i_dbi = 112;
                    y_d += 160;
                }
            }
            dispBallFlg = true;


            // Fires once after 1.3 s, while the balls are still bouncing. It fades them out and
            // reveals the units underneath.
            handlerUnitDisp1 = new TimerHandler(1.3f, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    itemUseSound.play();

                    for(int j = 0; j < 10; j++){//全てのballを消す
                        dispBallImg.get(j).registerEntityModifier(new FadeOutModifier(0.5f));
                    }

                    int i_icon = 112, y_c = 194;
                    for (int i_i = 0; i_i < 10; i_i++) {

                            // A duplicate is recorded by its rarity, so any nonzero value counts
                            // as already owned. Only a rarity of 0 would be shown as a new unit.
                            if (duplicateFlg[i_i]!=0){// 既にユニットあった
                                // 変換された霊珠のアイコンをセット
                                if(11<=areaSelect) {
                                    if (duplicateFlg[i_i]<=3) {
                                        iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/orbs2.png"));
                                    } else {
                                        iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/orbHi.png"));
                                    }
                                }else if(9<=areaSelect){
                                    if (duplicateFlg[i_i]<=3) {
                                        iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/orbs2.png"));
                                    } else {
                                        iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/orbs5.png"));
                                    }
                                }
                                else{
                                    if (duplicateFlg[i_i]<=3) {
                                        iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/orb.png"));
                                    } else {
                                        iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/orbs.png"));
                                    }

                                }
                                iconList.get(i_i).setPosition(i_icon,y_c);
                                confirmUnitList.get(i_i).registerEntityModifier(new ScaleModifier(0.5f,0f,2f));
                                confirmUnitList.get(i_i).setAlpha(0.4f);

                            }else{ // 新規獲得
                                // アイコンは空、ユニットをフェードイン
                                iconList.add(i_i, getBaseActivity().getResourceUtil().getSprite("common/clear.png"));
                                iconList.get(i_i).setPosition(0,0);
                                confirmUnitList.get(i_i).registerEntityModifier(new ParallelEntityModifier(new FadeInModifier(0.5f), new ScaleModifier(0.5f,0f,2f) ));
                            }
                            attachChild(iconList.get(i_i));


                        i_icon += 168;
                        if(i_i==4) {
                            i_icon = 112;
                            y_c += 160;
                        }
                    }

                    if(iconListMax < 10) {
                        iconListMax = 10;
                    }

                    // 白いカーテンでフラッシュさせる
                    cartain = new Rectangle(0, 0, 960,
                            540, getBaseActivity().getVertexBufferObjectManager());
                    cartain.setColor(1.0f, 1.0f, 1.0f);
                    cartain.setAlpha(0.0f);
                    attachChild(cartain);
                    cartain.registerEntityModifier(new SequenceEntityModifier(new FadeInModifier(0.2f),new FadeOutModifier(0.2f)));



                }
            });
            this.registerUpdateHandler(handlerUnitDisp1);


            // After 2 s the OK button appears and effectExeFlg is cleared. The flag stays true for
            // the whole effect.
            handlerUnitDisp2 = new TimerHandler(2.0f, new ITimerCallback() {
                @Override
                public void onTimePassed(final TimerHandler pTimerHandler) {
                    buttonOkOpen("button/okIconWide.png", "button/okIconWide.png",0,100,1000);
                    effectExeFlg = false;
                }
            });
            this.registerUpdateHandler(handlerUnitDisp2);


            //石の結果表示
            if (0 != addOrb2) {//天元
                statusBox = this.getBaseActivity().getResourceUtil().getSprite("bg/itemDetail.png");
                statusBox.setPosition(0, 440);

                infoText0 = new Text(20, 454, fontWhite, "召喚済みユニットは霊珠に変換されました。\n" +
                        "◆奇跡の霊珠："+ orbNum1 +"→"+ (orbNum1 + addOrb1) +"\n" +
                        "◆天元の霊珠："+ orbNum2 +"→"+ (orbNum2 + addOrb2), new TextOptions(HorizontalAlign.LEFT),
                        this.getBaseActivity().getVertexBufferObjectManager());
            }
            else{
                // With no duplicates, a transparent sprite and empty text are still created, so
                // statusBox and infoText0 always exist for close.
                if(0==addOrb1 && 0==addOrb2) {
                    statusBox = this.getBaseActivity().getResourceUtil().getSprite("common/clear.png");
                    statusBox.setPosition(0, 0);
                    infoText0 = new Text(0, 0, fontWhite, "",new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
                }
                else{
                    statusBox = this.getBaseActivity().getResourceUtil().getSprite("bg/itemDetail.png");
                    statusBox.setPosition(0, 440);
                    infoText0 = new Text(60, 454, fontWhite, "召喚済みユニットは\n" +
                            "奇跡の霊珠に変換されました。\n" +
                            "◆所持数："+ orbNum1 +"→"+ (orbNum1 + addOrb1), new TextOptions(HorizontalAlign.LEFT),
                            this.getBaseActivity().getVertexBufferObjectManager());
                }
            }
            this.attachChild(statusBox);
            statusBoxFlg = true;
            this.attachChild(infoText0);
            infoText0Flg = true;

            // Advances only from 22 to 23. Any other value is left unchanged.
            if(22 == userEtc5){
                userEtc5 = 23;
                db.execSQL("UPDATE user_t SET user_etc_5=23;");
            }

        }

    }


    /**
     * Expects the 1.3 s timer to have run, since cartain and the iconList entries are created
     * there. Sprites are detached but stay in their lists.
     */
    private void newUnitGetStoneExeMultiClose(){
        // 最後のメッセージ表示ここまで
        for(int i=0; i<10; i++) {
            dispBallImg.get(i).detachSelf();
            confirmUnitList.get(i).detachSelf();
            iconList.get(i).detachSelf();
            dispBallFlg = false;
        }

        areaMap.detachSelf();
        cartain.detachSelf();
        cartain2.detachSelf();
        statusBox.detachSelf();
        infoText0.detachSelf();
        infoText1.detachSelf();
        buttonOk.detachSelf();
        this.unregisterTouchArea(buttonOk);
        newUnitGetMultiFlg = false;

    }


    //--------------------------------------------------------------------------
    // メニューパーティ一覧表示画面
    //--------------------------------------------------------------------------
    private void menuPartyListOpen(int ModeNo, int menuNo, boolean button3flg){

        int iRowFlg = 0;
        int mLeft = 60, mTop = 80;
        int u_id = 0;

        String uImgPath = "";

        menuMode = MENU_MODE_PARTY_LIST;

        // Mode 3 copies party targetId into party menuNo slot by slot, then falls through to the
        // plain selection list as mode 0.
        if (ModeNo == 3){

            this.db.beginTransaction();
            try {
                // 編成変更を実際に挿入する
                String copyPartySQL = "SELECT p.sort_no, p.unit_id FROM user_party_t p WHERE p.party_no="+ targetId;
                logD(copyPartySQL);
                Cursor crCopyPartySQL = null;

                try {
                    crCopyPartySQL = this.db.rawQuery(copyPartySQL, null);
                    while(crCopyPartySQL.moveToNext()){

                        // ユニット編成作成
                        String insUserPartySQL = "UPDATE user_party_t SET unit_id="
                                +crCopyPartySQL.getInt(1)+" WHERE party_no="+menuNo+" AND sort_no="
                                +crCopyPartySQL.getInt(0);

                        db.execSQL(insUserPartySQL);
                    }
                } finally {
                    if (crCopyPartySQL != null) {
                        crCopyPartySQL.close();
                    }
                }

                // On SQLException this line is skipped, so endTransaction rolls back every slot
                // copied so far.
                this.db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                this.db.endTransaction();
            }


            targetId = 0;
            ModeNo = 0;
        }


        if(ModeNo == 0){
            titleBoxOpen("パーティー選択",0);
        }
        else if(ModeNo == 1){
            titleBoxOpen("コピー元パーティーを選択",0);
        }
        else if(ModeNo == 2){
            titleBoxOpen("コピー先パーティーを選択",0);
        }

        logD("SELECT p.party_no FROM user_party_t p LEFT OUTER JOIN user_unit_t u ON p.unit_id=u.unit_id WHERE p.sort_no=1 ORDER BY p.party_no ASC");
        Cursor crUnitPartySQL = null;

        try {

            // sort_no=1 yields one row per party. The LEFT JOIN keeps parties whose first slot has
            // no unit.
            crUnitPartySQL = this.db.rawQuery("SELECT p.party_no FROM user_party_t p LEFT OUTER JOIN user_unit_t u ON p.unit_id=u.unit_id WHERE p.sort_no=1 ORDER BY p.party_no ASC", null);

            while(crUnitPartySQL.moveToNext()){


                int rowPartyNo = crUnitPartySQL.getInt(0);

                // Reset for each party, so a party with no units shows chara/0.png instead of the
                // previous party's image.
                uImgPath = "chara/0.png";

                shadowList.add(iRowFlg, this.getBaseActivity().getResourceUtil().getSprite("common/shadow.png"));
                shadowList.get(iRowFlg).setPosition((mLeft-4), (mTop+46));
                this.attachChild(shadowList.get(iRowFlg));

                // メイン画像変更
                String sqlUnitImgPath = "SELECT p.unit_id FROM user_party_t p WHERE p.party_no="+ rowPartyNo +" AND p.unit_id<>0 ORDER BY p.sort_no DESC";
                logD(sqlUnitImgPath);
                Cursor crUnitImgPathSQL = null;

                try {

                    crUnitImgPathSQL = this.db.rawQuery(sqlUnitImgPath, null);
                    if(crUnitImgPathSQL.moveToFirst()) {
                        u_id = crUnitImgPathSQL.getInt(0);
                        uImgPath = "chara/"+ u_id +".png";
                    }
                } finally {
                    if (crUnitImgPathSQL != null) {
                        crUnitImgPathSQL.close();
                    }
                }

                buttonList.add(iRowFlg, this.getBaseActivity().getResourceUtil().getButtonSprite(uImgPath, uImgPath));

                buttonList.get(iRowFlg).setPosition(mLeft,mTop);
                // The tag holds the mode in the ten-millions place plus the party number. Example:
                // mode 1, party 4 gives 20000004. Party numbers must stay below 10000000 to
                // decode.
                if(ModeNo == 0) {
                    buttonList.get(iRowFlg).setTag(10000000 + rowPartyNo);
                }
                else if(ModeNo == 1) {
                    buttonList.get(iRowFlg).setTag(20000000 + rowPartyNo);
                }

                else {
                    buttonList.get(iRowFlg).setTag(30000000 + rowPartyNo);
                }

                buttonList.get(iRowFlg).setOnClickListener(this);

                this.attachChild(buttonList.get(iRowFlg));

                this.registerTouchArea(buttonList.get(iRowFlg));

                // While choosing a destination, the chosen source party blinks.
                if(ModeNo == 2) {
                    if(rowPartyNo == targetId) {
                        buttonList.get(iRowFlg).registerEntityModifier(new LoopEntityModifier(
                                new SequenceEntityModifier(
                                        new FadeOutModifier(0.5f),
                                        new FadeInModifier(0.5f))));
                    }
                }


                // Six buttons per row, 90 px apart from x=60, with rows 80 px apart from y=80. The
                // 7th party (index 6) sits at (60,160).
                iRowFlg++;
                mLeft += 90;
                if(iRowFlg % 6 == 0) {
                    mTop += 80;
                    mLeft = 60;
                }

            }

        } finally {
            if (crUnitPartySQL != null) {
                crUnitPartySQL.close();
            }
        }


        // The Max fields keep the largest count ever shown, not the current one.
        buttonNum = iRowFlg;
        if(buttonListMax < iRowFlg) {
            buttonListMax = iRowFlg;
        }
        if(shadowListMax < iRowFlg) {
            shadowListMax = iRowFlg;
        }

        //カーソル表示
        tmpSprite = this.getBaseActivity().getResourceUtil().getSprite("common/selectCursor.png");

        if(ModeNo == 0) {
            tmpSprite.setPosition((partyNo % 6 * 90) + 60, ((partyNo - partyNo % 6) / 6 * 80) + 80);
            tmpSprite.setAlpha(1);
        }
        else{
            tmpSprite.setPosition(0, 0);
            tmpSprite.setAlpha(0);
        }
        attachChild(tmpSprite);
        tmpSpriteFlg = true;

        if(ModeNo == 0){
            buttonEtc1Open("button/back.png", "button/back.png",640,460,1000);
            if(button3flg){
                buttonEtc2Open("button/party/copy.png", "button/party/copy.png",765,460,1001);
            }else{
                // When copying is not offered, a transparent button at the origin keeps the second
                // button slot filled.
                buttonEtc2Open("button/clear.png", "button/clear.png",0,0,NG_TAG);
            }
        }
        else{
            buttonEtc1Open("button/back.png", "button/back.png",640,460,1000);
            buttonEtc2Open("button/stop.png", "button/stop.png",770,460,1002);
        }

    }

    private void menuPartyListClose() {
        titleBox.detachSelf();
        titleBoxText.detachSelf();
        tmpSprite.detachSelf();
        // buttonList and shadowList must each hold at least buttonNum entries; index i pairs a
        // button with its shadow.
        for (int i = 0; i < buttonNum; i++) {
            shadowList.get(i).detachSelf();
            // Restore full opacity so the button is opaque if attached again.
            buttonList.get(i).setAlpha(1f);
            buttonList.get(i).detachSelf();
            // Detaching does not remove a touch area, so a detached button would still receive
            // touches.
            unregisterTouchArea(buttonList.get(i));
        }
        buttonEtc1.detachSelf();
        unregisterTouchArea(buttonEtc1);
        buttonEtc2.detachSelf();
        unregisterTouchArea(buttonEtc2);
    }

	//管理用変数

	//メニュー画面用リスト、スプライトなど
	private ArrayList<ButtonSprite> buttonSortList = new ArrayList<>();
	private ArrayList<AnimatedSprite> confirmUnitList = new ArrayList<>();
	private ArrayList<Sprite> statusList = new ArrayList<>();

	//リスト要素数

	//フラグ管理

	//フォント

	/**
	 * Mode 0 shows the unit list (menuMode 41), 1 adds the sort overlay (43) and 2 the attribute
	 * overlay (44). Every element built here is attached to the scene and flagged so it can be
	 * torn down later.
	 */
	private void menuPartyOpen(int mode) {
		menuMode =MENU_MODE_PARTY;
		if(mode==1){
			menuMode =MENU_MODE_PARTY_SORT;
		}else if(mode==2){
			menuMode=MENU_MODE_PARTY_ATTR;
		}
		Cursor cursor;
		boolean partyDuplicateFlg = false;
		// Holds the unit ids of the current party, one per slot, with 30 slots; zero means an
		// empty slot.
		int[] userPartyIdList=new int[30];
		for(int i=0;i<30;i++){
			userPartyIdList[i]=0;
		}
		String selectPartySQL = "SELECT u.unit_id FROM user_party_t u WHERE u.party_no="+partyNo;
		logD(selectPartySQL);
		cursor = db.rawQuery(selectPartySQL, null);
		int loop=0;
		try {
			while (cursor.moveToNext()) {
				userPartyIdList[loop] = cursor.getInt(0);
				// Records whether the selected unit is already in this party; this decides between
				// the move/remove and set buttons below.
				if(userPartyIdList[loop] ==targetUnitId){
					partyDuplicateFlg=true;
				}
				loop++;
			}
		}
		finally{
			if(cursor !=null){
				cursor.close();
			}
		}



		//背景
		areaMap = this.getBaseActivity().getResourceUtil().getSprite("bg/stage/165.png");
		areaMap.setPosition(0,0);
		this.attachChild(areaMap);
		areaMapFlg = true;

		//ステータスボックス
		statusBox = this.getBaseActivity().getResourceUtil().getSprite("battle/topHeaderImg.png");
		statusBox.setPosition(0,0);
		this.attachChild(statusBox);
		statusBoxFlg = true;

		//フレーム
		rankSprite = this.getBaseActivity().getResourceUtil().getSprite("battle/frame.png");
		rankSprite.setPosition(0, 0);
		rankSprite.setAlpha(0.6f);
		this.attachChild(rankSprite);
		rankSpriteFlg = true;

		//ユニットリスト背景
		tmpSprite = this.getBaseActivity().getResourceUtil().getSprite("battle/unitListBg.png");
		tmpSprite.setPosition(192,92);
		this.attachChild(tmpSprite);
		tmpSpriteFlg = true;


		int getAllUnit = 0;
		String selectAllUnitSQL ="SELECT count(u.unit_id) FROM user_unit_t u " +
				"LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
				"WHERE u.etc_1<>999";
		// unitRefineList 9 means no etc_1 filter and attrRefineUnit 0 means no attribute filter.
		// These filters must match the list query below, or the page count will disagree with the
		// rows shown.
		if(unitRefineList!=9){
			selectAllUnitSQL ="SELECT count(u.unit_id) FROM user_unit_t u " +
					"LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
					"WHERE u.etc_1<>999 " +
					"AND u.etc_1="+unitRefineList;
		}

		if(attrRefineUnit!=0){
			selectAllUnitSQL =selectAllUnitSQL+" AND m.attr="+attrRefineUnit;
		}

		logD(selectAllUnitSQL);
		cursor = db.rawQuery(selectAllUnitSQL, null);
		try {
			if (cursor.moveToFirst()) {
				getAllUnit = cursor.getInt(0);
			}
		}
		finally{
			if(cursor !=null){
				cursor.close();
			}
		}



		// Forty units per page, so 85 matching units give ceil(85/40) = 3 pages.
		listPageUnitMax = (int) Math.ceil((float) getAllUnit/40);
		// Clamp low first, then high, so the upper bound wins. With no matching units the max is
		// 0, the page also becomes 0 and the counter shows (0/0).
		if(listPageUnit <1){
			listPageUnit =1;
		}

		if(listPageUnitMax<listPageUnit){
			listPageUnit = listPageUnitMax;
		}

		String name = "";
		final int maxPageNum = 40;
		int num = 0;
		int va = 100;
		int ii = 206;
		String hp = "";
		String atk = "";
		String def = "";
		String move = "";
		String range = "";
		String scope = "";
		String skill = "";
		String skillText = "";

		// The unit grid is built only in mode 0; the sort and attribute overlays leave it out.
		if(mode==0){
			String selectAllUnitSQL2 ="SELECT " +
					"u.unit_id, u.max_lv, u.lv, u.hp, u.atk, u.def, u.move, u.range, u.scope, u.etc_1, u.etc_2, m.attr" +
					" FROM user_unit_t u " +
					"LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
					"LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id " +
					"WHERE u.etc_1<>999";

			if(unitRefineList!=9){
				selectAllUnitSQL2 ="SELECT " +
						"u.unit_id, u.max_lv, u.lv, u.hp, u.atk, u.def, u.move, u.range, u.scope, u.etc_1, u.etc_2, m.attr " +
						"FROM user_unit_t u " +
						"LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
						"LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id " +
						"WHERE u.etc_1<>999 " +
						"AND u.etc_1="+unitRefineList;
			}

			if(attrRefineUnit!=0){
				selectAllUnitSQL2 =selectAllUnitSQL2+" AND m.attr="+attrRefineUnit;
			}

			// The offset is (page-1)*40, so page 3 reads rows 80 to 119.
			selectAllUnitSQL2=selectAllUnitSQL2+" ORDER BY "+sortGetString()+" LIMIT "+((listPageUnit-1)*maxPageNum)+", "+maxPageNum;
			logD(selectAllUnitSQL2);
			cursor = db.rawQuery(selectAllUnitSQL2, null);

			int unitm =0;
			try {
				while (cursor.moveToNext()) {
					unitm=cursor.getInt(0);
					String unitImg = "chara/"+unitm+".png";
					int lv =cursor.getInt(2);

					//ユニットの画像を作成
					buttonList.add(num,this.getBaseActivity().getResourceUtil().getButtonSprite(unitImg,unitImg));
					buttonList.get(num).setPosition(ii,va);
					// The 10000000 offset keeps unit buttons apart from the sort/attribute tags
					// (30000000+) and the fixed button tags (1000 to 1011, 99999997).
					buttonList.get(num).setTag(10000000+unitm);
					buttonList.get(num).setOnClickListener(this);
					this.attachChild(buttonList.get(num));
					this.registerTouchArea(buttonList.get(num));
					if(unitm==targetUnitId){
						// Fades out and back in over 0.5 s each, so the selected unit blinks once
						// per second.
						final LoopEntityModifier modifier1 = new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f), new FadeInModifier(0.5f)));
						buttonList.get(num).registerEntityModifier(modifier1);
					}

					iconList.add(num,this.getBaseActivity().getResourceUtil().getSprite("attr/"+cursor.getInt(11)+".png"));
					iconList.get(num).setPosition(ii-1,va-7);
					this.attachChild(iconList.get(num));

					// The party marker is added for every unit so its index lines up with
					// buttonList. It is only made invisible (alpha 0) when the unit is not in the
					// party.
					shadowList.add(num,this.getBaseActivity().getResourceUtil().getSprite("common/organize.png"));
					shadowList.get(num).setPosition(ii+20,va);
					boolean f=false;
					for(int i=0;i<30;i++){
						if(userPartyIdList[i]==unitm){
							f=true;
						}
					}
					if(f==false){
						shadowList.get(num).setAlpha(0f);
					}


					this.attachChild(shadowList.get(num));

					String text="";
					// Sort 2 shows the star rank (column 10) and sort modes 5 to 10 the sorted stat
					// (columns 3 to 8) under the icon; every other sort shows the level.
					if(unitm==0){
						text="";
					}else if(sortUnitList==2){
						text=String.valueOf(cursor.getInt(10));
					}else if(sortUnitList==5){
						text=String.valueOf(cursor.getInt(3));
					}else if(sortUnitList==6){
						text=String.valueOf(cursor.getInt(4));
					}else if(sortUnitList==7){
						text=String.valueOf(cursor.getInt(5));
					}else if(sortUnitList==8){
						text=String.valueOf(cursor.getInt(6));
					}else if(sortUnitList==9){
						text=String.valueOf(cursor.getInt(7));
					}else if(sortUnitList==10){
						text=String.valueOf(cursor.getInt(8));
					}else{
						text=String.valueOf(lv);
					}


					statusText[num] = new Text(ii, 0, bitmapFontS, text, new TextOptions(
							HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
					// Centres the text in the 64 px cell. For example, 20 px of text starts at
					// ii+22.
					statusText[num].setPosition(statusText[num].getX()+((64-statusText[num].getWidth())/2),va+44);
					this.attachChild(statusText[num]);

					num++;

					// Ten units per row, 76 px apart from x=206, with rows 80 px apart from y=100;
					// a 40-unit page fills 4 rows.
					if(num%10==0){
						ii=206;
						va=va+80;
					}else{
						ii=ii+76;
					}
				}
			}
			finally{
				if(cursor !=null){
					cursor.close();
				}
			}


		}


		buttonNum = num;
		// These maxima only ever grow, so they keep the largest count built on any opening of this
		// screen.
		if(buttonListMax<num){
			buttonListMax = num;
		}

		if(shadowListMax<num){
			shadowListMax = num;
		}
		if(iconListMax<num){
			iconListMax = num;
		}

		// With no unit selected, the stat strings stay empty and all four equipment slots use
		// item/0.png.
		if(targetUnitId!=0){
			String selectUnitSQL ="SELECT " +
					"u.unit_id, u.name, u.lv, u.hp, u.atk, u.def, u.move, u.range, u.scope, u.equip_1, u.equip_2, u.equip_3, u.equip_4, s.name, s.text " +
					"FROM user_unit_t u " +
					"LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
					"LEFT OUTER JOIN skill_m s ON m.skill=s.skill_id " +
					"WHERE u.unit_id="+targetUnitId;

			logD(selectUnitSQL);
			cursor = db.rawQuery(selectUnitSQL, null);
			try {
				if (cursor.moveToFirst()) {
					name = cursor.getString(1);
					hp = String.valueOf(cursor.getInt(3));
					atk = String.valueOf(cursor.getInt(4));
					def = String.valueOf(cursor.getInt(5));
					move = String.valueOf(cursor.getInt(6));
					range = String.valueOf(cursor.getInt(7));
					scope = String.valueOf(cursor.getInt(8));
					skill = String.valueOf(cursor.getString(13));
					skillText = String.valueOf(cursor.getString(14));

					itemImg1 = this.getBaseActivity().getResourceUtil().getSprite("item/"+cursor.getInt(9)+".png");
					itemImg2 = this.getBaseActivity().getResourceUtil().getSprite("item/"+cursor.getInt(10)+".png");
					itemImg3 = this.getBaseActivity().getResourceUtil().getSprite("item/"+cursor.getInt(11)+".png");
					itemImg4 = this.getBaseActivity().getResourceUtil().getSprite("item/"+cursor.getInt(12)+".png");
				}
			}
			finally{
				if(cursor !=null){
					cursor.close();
				}
			}
		}else{
			itemImg1 = this.getBaseActivity().getResourceUtil().getSprite("item/0.png");
			itemImg2 = this.getBaseActivity().getResourceUtil().getSprite("item/0.png");
			itemImg3 = this.getBaseActivity().getResourceUtil().getSprite("item/0.png");
			itemImg4 = this.getBaseActivity().getResourceUtil().getSprite("item/0.png");
		}


		itemImg1.setPosition(123,33);
		itemImg2.setPosition(153,33);
		itemImg3.setPosition(123,63);
		itemImg4.setPosition(153,63);
		this.attachChild(itemImg1);
		this.attachChild(itemImg2);
		this.attachChild(itemImg3);
		this.attachChild(itemImg4);
		itemImgFlg = true;

		unitDetailIcon = this.getBaseActivity().getResourceUtil().getSprite("chara/"+targetUnitId+".png");
		unitDetailIcon.setPosition(32,28);
		this.attachChild(unitDetailIcon);
		unitDetailIconFlg = true;

		infoText1 = new Text(2,2, fontBlack, name,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText2 = new Text(224,4, fontYellow, hp,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText3 = new Text(234,34, fontYellow, atk,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText4 = new Text(234,64, fontYellow, def,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText5 = new Text(358.0f, 4, fontYellow, move,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText6 = new Text(358.0f, 34, fontYellow, range,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText7 = new Text(358.0f, 64, fontYellow, scope,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText8 = new Text(390,4, fontYellow, skill,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());
		infoText9 = new Text(390,34, fontWhite, skillText,
				new TextOptions( HorizontalAlign.LEFT),this.getBaseActivity().getVertexBufferObjectManager());

		this.attachChild(infoText1);
		this.attachChild(infoText2);
		this.attachChild(infoText3);
		this.attachChild(infoText4);
		this.attachChild(infoText5);
		this.attachChild(infoText6);
		this.attachChild(infoText7);
		this.attachChild(infoText8);
		this.attachChild(infoText9);
		infoText1Flg = true;
		infoText2Flg = true;
		infoText3Flg = true;
		infoText4Flg = true;
		infoText5Flg = true;
		infoText6Flg = true;
		infoText7Flg = true;
		infoText8Flg = true;
		infoText9Flg = true;

		int num2 = 0;
		int setUnitNum = 0;
		int jj = 0;
		int kk = 92;
		int cellUnitId=0;

		// Ordered by sort_no so that slots map to grid cells in order.
		String selectAllUnit2SQL ="SELECT u.sort_no, u.unit_id, m.attr FROM user_party_t u " +
				"LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id " +
				"WHERE u.party_no="+partyNo+" ORDER BY u.sort_no ASC";
		logD(selectAllUnit2SQL);
		cursor = db.rawQuery(selectAllUnit2SQL, null);
		int unitm2=0;
		try {
			while (cursor.moveToNext()) {
				unitm2=cursor.getInt(1);
				// Empty slots (unit_id 0) draw nothing but still advance the position below, so
				// every unit stays in its own cell. num2 and setUnitNum count only filled slots.
				if(unitm2!=0){
					//ユニットの画像を作成
					confirmUnitList.add(num2,this.getBaseActivity().getResourceUtil().getAnimatedSprite("charam/"+unitm2+".png",1,2));
					confirmUnitList.get(num2).setPosition(jj,kk);
					confirmUnitList.get(num2).animate(new long[]{300, 300}, 0, 1, true);
					this.attachChild(confirmUnitList.get(num2));

					statusList.add(num2,this.getBaseActivity().getResourceUtil().getSprite("attr/"+cursor.getInt(2)+".png"));
					statusList.get(num2).setPosition(jj,kk);
					this.attachChild(statusList.get(num2));

					if(unitm2==targetUnitId){
						final LoopEntityModifier modifier1 = new LoopEntityModifier(new SequenceEntityModifier(new FadeOutModifier(0.5f), new FadeInModifier(0.5f)));
						confirmUnitList.get(num2).registerEntityModifier(modifier1);
					}

					num2++;
					setUnitNum++;

					// Remembers which unit sits in the selected cell; zero if that cell is empty.
					if(cursor.getInt(0)==cellCelectNo){
						cellUnitId=unitm2;
					}
				}

				// Columns of 7 cells, 64 px tall from y=92; 92+7*64 = 540 starts the next column
				// at x+64.
				kk=kk+64;
				if(540<=kk){
					jj=jj+64;
					kk=92;
				}
			}
		}
		finally{
			if(cursor !=null){
				cursor.close();
			}
		}



		buttonNum2 = num2;
		if(confirmUnitListMax<num2){
			confirmUnitListMax = num2;
		}
		if(statusListMax<num2){
			statusListMax = num2;
		}

		headlineBoxText = new Text(700,20, fontWhite, "■編成可能ユニット数■\n　　　 "+setUnitNum+"／"+userEtc4, new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(headlineBoxText);


		// A negative selection falls back to cell 7, which is the top of the second column.
		if(cellCelectNo<0){
			cellCelectNo = 7;
		}
		// Cell n sits at column n/7 and row n%7. Cell 9, for example, gives x=64 and
		// y=2*64+92=220.
		int listNo = (int) Math.floor((cellCelectNo/7))*64;
		int listNo2 = (cellCelectNo%7)*64+92;

		//カーソル表示
		targetCursor = this.getBaseActivity().getResourceUtil().getSprite("battle/unitSelectFrame.png");
		targetCursor.setPosition(listNo,listNo2);
		targetCursor.setAlpha(0.6f);
		this.attachChild(targetCursor);
		targetCursorDisposeFlg = true;

		//ページ送り矢印
		arrowOpen(BUTTON_LEFT, 200,450, false, 0);
		arrowOpen(BUTTON_RIGHT, 0,450, true, 0);

		//戻る
		buttonEtc1Open("button/back.png", "button/back.png", 280, 450, 1000);



		//ソート機能
		if(mode==1){
			buttonEtc2Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
		}else{
			buttonEtc2Open("button/sort/sort"+sortUnitList+".png", "button/sort/sort"+sortUnitList+"P.png", 390, 458, 1001);
		}


		//属性
		if(mode==2){
			buttonEtc3Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
		}else{
			buttonEtc3Open("button/sort/attr/attr"+attrRefineUnit+".png", "button/sort/attr/attr"+attrRefineUnit+".png", 516, 458, 1002);
		}


		buttonEtc8Open("button/unit/partySet"+unitRefineList+".png", "button/unit/partySet"+unitRefineList+".png", 600, 450, 1006);

		buttonEtc4Open("button/party/list.png", "button/party/list.png", 700, 450, 1003);

		//リセット
		buttonEtc5Open("button/reset.png", "button/reset.png", 796, 450, 1011);

		if(targetUnitId==0){
			buttonEtc9Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
		}else{
			buttonEtc9Open("button/unit/statusFrame.png", "button/unit/statusFrame.png", 2, 2, 1007);
		}


		if(targetUnitId !=0){
			// The party is full (userEtc4 is the limit). A unit not yet in the party can only
			// replace the unit in the selected cell. If that cell is empty, the disabled setOver
			// image is shown instead.
			if(userEtc4 <=setUnitNum){
				if(partyDuplicateFlg==true){
					buttonEtc6Open("button/party/move.png", "button/party/moveP.png", 691, 1, 1004);
					buttonEtc7Open("button/party/remove.png", "button/party/removeP.png", 825, 1, 1005);
				}else if(cellUnitId==0){
					buttonEtc6Open("button/party/setOver.png", "button/party/setOver.png", 691, 1, NG_TAG);
					buttonEtc7Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
				}else{
					buttonEtc6Open("button/party/set.png", "button/party/setP.png", 691, 1, 1004);
					buttonEtc7Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
				}
			}else{
				if(partyDuplicateFlg==true){
					buttonEtc6Open("button/party/move.png", "button/party/moveP.png", 691, 1, 1004);
					buttonEtc7Open("button/party/remove.png", "button/party/removeP.png", 825, 1, 1005);
				}else{
					buttonEtc6Open("button/party/set.png", "button/party/setP.png", 691, 1, 1004);
					buttonEtc7Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
				}
			}
		}else{
			buttonEtc6Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
			buttonEtc7Open("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
		}

		//ページ数表示
		infoText0 = new Text(880, 426, fontWhite, "（"+listPageUnit+"/"+listPageUnitMax+"）", new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(infoText0);
		infoText0Flg = true;
		
		//カーテン
		cartain = new Rectangle(0,0,960,540,this.getBaseActivity().getVertexBufferObjectManager());
		cartain.setColor(0,0,0);
		if(mode==0){
			cartain.setAlpha(0);
		}else{
			cartain.setAlpha(0.6f);
		}		
		this.attachChild(cartain);

		buttonNum3=0;
		//ソート機能欄
		if(mode==1){
			int sort1= 310;
			int sort2= 410;

			int sortX = sort1;
			int sortY = 80;
			// Eleven sort buttons in two columns. Sorts 1 to 5 sit at x=310, y=80 to 320, and
			// sorts 6 to 11 at x=410, y=80 to 380.
			for(int j = 1 ; j <= 11;j++){
				//ソート機能欄ボタン
				buttonSortList.add(buttonNum3,this.getBaseActivity().getResourceUtil().getButtonSprite("button/sort/sort"+j+".png","button/sort/sort"+j+"P.png"));
				buttonSortList.get(buttonNum3).setPosition(sortX,sortY);
				buttonSortList.get(buttonNum3).setTag(30000000+j);
				buttonSortList.get(buttonNum3).setOnClickListener(this);
				this.attachChild(buttonSortList.get(buttonNum3));
				this.registerTouchArea(buttonSortList.get(buttonNum3));

				sortY=sortY+60;

				// The reset comes after the step, so sort 6 starts its column at y=80.
				if(j==5){
					sortX = sort2;
					sortY = 80;
				}

				buttonNum3++;
			}
		}else if(mode==2){
			int sortX = 500;
			int sortY = 54;
			// Seven attribute buttons (0 to 6) in one column at x=500, 64 px apart from y=54.
			// Attribute 0 matches the unfiltered state.
			for(int j = 0 ; j <= 6;j++){
				//属性選択ボタン
				buttonSortList.add(buttonNum3,this.getBaseActivity().getResourceUtil().getButtonSprite("button/sort/attr/attr"+j+".png","button/sort/attr/attr"+j+".png"));
				buttonSortList.get(buttonNum3).setPosition(sortX,sortY);
				buttonSortList.get(buttonNum3).setTag(30000000+j);
				buttonSortList.get(buttonNum3).setOnClickListener(this);
				this.attachChild(buttonSortList.get(buttonNum3));
				this.registerTouchArea(buttonSortList.get(buttonNum3));

				sortY=sortY+64;

				buttonNum3++;
			}
		}


		if(buttonSortListMax<buttonNum3){
			buttonSortListMax = buttonNum3;
		}
	}


	// 背景管理

	// アイコン管理

	// アイテムアイコン管理

	// ボタン関連

	// テキスト関連

	// 効果音管理

	// フォント関連

	// 外部情報保持

	/**
	 * Tears down the party screen. Each list must hold at least buttonNum, buttonNum2 and
	 * buttonNum3 entries respectively. Touch areas are unregistered together with detaching so
	 * hidden buttons stop receiving clicks.
	 */
	private void menuPartyClose() {
		// 背景の消去
		this.areaMap.detachSelf();
		this.statusBox.detachSelf();
		this.rankSprite.detachSelf();
		this.tmpSprite.detachSelf();
		// ユニットボタンの消去
		for(int i=0; i<buttonNum; i++) {
			this.buttonList.get(i).detachSelf();
			this.unregisterTouchArea(this.buttonList.get(i));
			this.iconList.get(i).detachSelf();
			this.shadowList.get(i).detachSelf();
			this.statusText[i].detachSelf();
		}
		// アイテムボタンの消去
		this.itemImg1.detachSelf();
		this.itemImg2.detachSelf();
		this.itemImg3.detachSelf();
		this.itemImg4.detachSelf();
		// ステータスボックス内の情報の消去
		this.unitDetailIcon.detachSelf();
		this.infoText1.detachSelf();
		this.infoText2.detachSelf();
		this.infoText3.detachSelf();
		this.infoText4.detachSelf();
		this.infoText5.detachSelf();
		this.infoText6.detachSelf();
		this.infoText7.detachSelf();
		this.infoText8.detachSelf();
		this.infoText9.detachSelf();
		// 所持ユニットの消去
		for(int i=0; i<buttonNum2; i++) {
			this.confirmUnitList.get(i).detachSelf();
			this.statusList.get(i).detachSelf();
		}
		// テキストの消去
		this.headlineBoxText.detachSelf();
		// カーソルの消去
		this.targetCursor.detachSelf();
		// 矢印ボタンの消去
		this.buttonArrowL.detachSelf();
		this.unregisterTouchArea(this.buttonArrowL);
		this.buttonArrowR.detachSelf();
		this.unregisterTouchArea(this.buttonArrowR);
		// 汎用ボタンの消去
		this.buttonEtc1.detachSelf();
		this.unregisterTouchArea(this.buttonEtc1);
		this.buttonEtc2.detachSelf();
		this.unregisterTouchArea(this.buttonEtc2);
		this.buttonEtc3.detachSelf();
		this.unregisterTouchArea(this.buttonEtc3);
		this.buttonEtc4.detachSelf();
		this.unregisterTouchArea(this.buttonEtc4);
		this.buttonEtc5.detachSelf();
		this.unregisterTouchArea(this.buttonEtc5);
		this.buttonEtc6.detachSelf();
		this.unregisterTouchArea(this.buttonEtc6);
		this.buttonEtc7.detachSelf();
		this.unregisterTouchArea(this.buttonEtc7);
		this.buttonEtc8.detachSelf();
		this.unregisterTouchArea(this.buttonEtc8);
		this.buttonEtc9.detachSelf();
		this.unregisterTouchArea(this.buttonEtc9);
		this.infoText0.detachSelf();
		// パーティ管理ボタンの消去
		this.cartain.detachSelf();
		for(int i=0; i<buttonNum3; i++) {
			this.buttonSortList.get(i).detachSelf();
			this.unregisterTouchArea(this.buttonSortList.get(i));
		}
		// Runs last, after every entity is detached.
		quickResourceReset();	// 全リソースを一時リセットする

	}

	private void menuPartyUnitSet(boolean del) {

		if(del) {

			pressedSound.play();
			// Removal zeroes the slot instead of deleting the row, so the party keeps a fixed set
			// of sort_no cells.
			String query = "UPDATE user_party_t SET unit_id=0 WHERE party_no="+partyNo+" AND unit_id="+targetUnitId;
			this.logD(query);
			this.db.execSQL(query);

		} else {

			// falseになった場合はセット不可
			boolean end = true;
			boolean registered = false;
			Cursor cursor = null;

			String query = "SELECT u.unit_id FROM user_party_t u WHERE u.party_no="+partyNo+" AND u.unit_id="+targetUnitId;
			this.logD(query);

			try {
				cursor = this.db.rawQuery(query, null);
				if(cursor.moveToNext()) {	// このキャラクターがすでにパーティーに編成済み
					registered = true;
				}
			} finally {
				if(cursor != null) {
					cursor.close();
				}
			}

			if(!registered) {	// このキャラクターはまだ未編成

				// Counts occupied slots by walking the cursor. Empty slots keep their rows with
				// unit_id 0, so they are excluded here.
				String query2 = "SELECT u.unit_id FROM user_party_t u WHERE u.party_no="+partyNo+" AND u.unit_id<>0";
				this.logD(query2);

				int count;
				try {
					cursor = this.db.rawQuery(query2, null);
					count = 0;
					while (cursor.moveToNext()) {
						count = count + 1;
					}
				} finally {
					if(cursor != null) {
						cursor.close();
					}
				}

				// Setting is refused (end=false) only when the target is not yet in the party, the
				// party already holds userEtc4 or more units, and the chosen cell is empty. With a
				// full party, dropping onto an occupied cell is still allowed because it swaps
				// rather than adds. Example: userEtc4=5, count=5, cell holds unit 0, so cancel.
				if (userEtc4 <= count) {	// 編成済みの数が上限以上の場合、空き枠へのセットは不可

					String query3 = "SELECT u.unit_id FROM user_party_t u WHERE u.party_no=" + partyNo + " AND sort_no=" + cellCelectNo;
					this.logD(query3);

					try {
						cursor = this.db.rawQuery(query3, null);
						if (cursor.moveToFirst()) {
							if (cursor.getInt(0) == 0) {
								end = false;
							}
						}
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
			}

			if(!end) {

				cancellSound.play();

			} else {

				// Stays 0 if the chosen cell has no row or is empty, so the first update below
				// clears the target's old slot.
				int tmpNum = 0;

				query = "SELECT u.unit_id FROM user_party_t u WHERE u.party_no="+partyNo+" AND u.sort_no="+cellCelectNo;
				this.logD(query);

				try {
					cursor = this.db.rawQuery(query, null);
					if(cursor.moveToNext()) {
						tmpNum = cursor.getInt(0);
					}
				} finally {
					if(cursor != null) {
						cursor.close();
					}
				}

				pressedSound.play();

				// Order matters. This first moves whatever unit sits in the chosen cell (tmpNum, 0
				// if empty) into the slot the target unit now holds, and matches no row if the
				// target is not yet in the party. If the two updates were swapped, this WHERE
				// unit_id=targetUnitId would match both the old slot and the chosen cell and
				// overwrite both with tmpNum.
				query = "UPDATE user_party_t SET unit_id="+tmpNum+" WHERE party_no="+partyNo+" AND unit_id="+targetUnitId;
				this.logD(query);
				this.db.execSQL(query);

				query = "UPDATE user_party_t SET unit_id="+targetUnitId+" WHERE party_no="+partyNo+" AND sort_no="+cellCelectNo;
				this.logD(query);
				this.db.execSQL(query);
			}

		}

	}

	private void menuPartyResetConfirmOpen() {

		this.attachChild(this.informationBox);
		// These flags record that the box and text are attached, for code that must close the
		// dialog later.
		this.informationBoxFlg = true;

		// テキスト追加
		this.infoText1 = new Text(60, 40, this.fontWhite, "選択中パーティーの全ユニットの編成を解除します。\nよろしいですか？", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(this.infoText1);
		this.infoText1Flg = true;

		// ボタン追加
		this.buttonEtc1Open("button/informationYes.png","button/informationYesP.png",530,440,1012);
		this.buttonEtc2Open("button/informationNg.png","button/informationNgP.png",230,440,1013);

	}

	private void menuPartyResetConfirmClose() {

		// 背景の消去
		this.informationBox.detachSelf();
		// テキスト消去
		this.infoText1.detachSelf();
		// ボタン類を消去
		this.buttonEtc1.detachSelf();
		this.unregisterTouchArea(this.buttonEtc1);
		this.buttonEtc2.detachSelf();
		this.unregisterTouchArea(this.buttonEtc2);

	}

	private void menuPartyResetExe() {

		// Empties every slot of the current party but keeps the rows, in the same way as single
		// removal.
		String query = "UPDATE user_party_t SET unit_id=0 WHERE party_no="+partyNo;
		this.logD(query);
		this.db.execSQL(query);

	}

	private void menuOptionOpen() {

		this.menuMode = MENU_MODE_OPTION;
		this.optionButtonNum = 7;
		int posX = 40;
		int posY = 80;
		int posX2 = 54;
		int posY2 = 92;

		this.titleBoxOpen("オプション",0);

		// ボタン追加
		for(int i=0; i<this.optionButtonNum; i++) {
			// When userEtc6 is 1, slot 4 uses the same image for both states and gets tag 99999997
			// instead of 106, so it shows no pressed look and carries a different tag.
			if(i == 4 && this.userEtc6 == 1) {
				this.buttonList.add(i,this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseMNg.png","button/baseMNg.png"));
			} else {
				this.buttonList.add(i,this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseM.png","button/baseMP.png"));
			}
			if(i == 0) {
				this.buttonList.get(i).setTag(102);
			} else if(i == 1) {
				this.buttonList.get(i).setTag(103);
			} else if(i == 2) {
				this.buttonList.get(i).setTag(101);
			} else if(i == 3) {
				this.buttonList.get(i).setTag(105);
			} else if(i == 4) {
				if(this.userEtc6 == 1) {
					this.buttonList.get(i).setTag(99999997);
				} else {
					this.buttonList.get(i).setTag(106);
				}
			} else if(i == 5) {
				this.buttonList.get(i).setTag(107);
			} else if(i == 6) {
				this.buttonList.get(i).setTag(104);
			}
			// Buttons start 960 px to the left of their final x and slide in over 0.40 s. The left
			// column sits at x=40, y=80,144,208,272, then after i==3 the right column starts at
			// x=490, y=80.
			this.buttonList.get(i).setPosition(posX-960, posY);
			this.buttonList.get(i).setOnClickListener(this);
			this.attachChild(this.buttonList.get(i));
			this.registerTouchArea(this.buttonList.get(i));
			this.buttonList.get(i).registerEntityModifier(new MoveModifier(0.40f,posX-960, posX, posY, posY));
			posY = posY + 64;
			if(i == 3) {
				posX = 490;
				posY = 80;
			}
		}

		// テキスト追加
		this.buttonListText[0] = new Text(-906, 92, this.fontBlack, "更新履歴", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[1] = new Text(-906, 156, this.fontBlack, "ヘルプ", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[2] = new Text(-906, 220, this.fontBlack, "ゲーム設定", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[3] = new Text(-906, 284, this.fontBlack, "端末移行用データ管理", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[4] = new Text(-456, 92, this.fontBlack, "動画広告表示解除", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[5] = new Text(-456, 154, this.fontBlack, "購入エラー確認/修復", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[6] = new Text(-456, 220, this.fontBlack, "GooglePlayStoreへ移動", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());

		for(int i=0; i<this.optionButtonNum; i++) {
			this.attachChild(this.buttonListText[i]);
			// The modifier sets the start point, so the constructor coordinates are overwritten.
			// The label is offset +14 x and +12 y from its button. The right column starts at
			// 504-960=-456.
			this.buttonListText[i].registerEntityModifier(new MoveModifier(0.40f, -960+posX2, posX2, posY2, posY2));
			posY2 = posY2 + 64;
			if(i == 3) {
				posX2 = 504;
				posY2 = 92;
			}
		}

		// buttonListMax keeps the largest number of list buttons any submenu has used.
		if(this.buttonListMax < this.optionButtonNum) {
			this.buttonListMax = this.optionButtonNum;
		}

		// もどるボタン追加
		this.buttonOkOpen("button/back.png","button/back.png",16,460,1000);

	}

	private void menuOptionClose() {

		// 背景消去
		this.titleBox.detachSelf();
		this.titleBoxText.detachSelf();
		// ボタンの消去
		for(int i=0; i<this.optionButtonNum; i++) {
			this.buttonList.get(i).detachSelf();
			this.unregisterTouchArea(this.buttonList.get(i));
			this.buttonListText[i].detachSelf();
		}
		// OKボタンの消去
		this.buttonOk.detachSelf();
		this.unregisterTouchArea(this.buttonOk);

	}

	private void menuHelpOpen() {

		this.menuMode = MENU_MODE_OPTION_HELP;
		int posX = 40;
		int posY = 80;
		int posX2 = 54;
		int posY2 = 92;

		this.titleBoxOpen("ヘルプ",0);

		// ボタン追加
		for(int i=0; i<5; i++) {
			this.buttonList.add(i,this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseL.png","button/baseLP.png"));
			this.buttonList.get(i).setPosition(-920, posY);
			if(i == 0) {
				this.buttonList.get(i).setTag(HELP_BUTTON_1);
			} else if(i == 1) {
				this.buttonList.get(i).setTag(HELP_BUTTON_2);
			} else if(i == 2) {
				this.buttonList.get(i).setTag(HELP_BUTTON_3);
			} else if(i == 3) {
				this.buttonList.get(i).setTag(HELP_BUTTON_4);
			} else if(i == 4) {
				this.buttonList.get(i).setTag(HELP_BUTTON_5);
			}
			this.buttonList.get(i).setOnClickListener(this);
			this.attachChild(this.buttonList.get(i));
			this.registerTouchArea(this.buttonList.get(i));
			this.buttonList.get(i).registerEntityModifier(new MoveModifier(0.40f,-920, posX, posY, posY));
			posY = posY + 64;
		}

		// テキスト追加
		this.buttonListText[0] = new Text(-906, 92, this.fontBlack, "プレイマニュアル", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[1] = new Text(-906, 156, this.fontBlack, "ＢＧＭ一覧", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[2] = new Text(-906, 220, this.fontBlack, "プライバシーポリシー（外部ページ）", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[3] = new Text(-906, 284, this.fontBlack, "特定商取引法に基づく表示（外部ページ）", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		this.buttonListText[4] = new Text(-906, 348, this.fontBlack, "不具合投稿フォーム（外部ページ）", new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());

		for(int i=0; i<5; i++) {
			this.attachChild(this.buttonListText[i]);
			this.buttonListText[i].registerEntityModifier(new MoveModifier(0.40f, -906, posX2, posY2, posY2));
			posY2 = posY2 + 64;
		}

		// Raises buttonListMax to at least the five help buttons.
		if(this.buttonListMax < 5) {
			this.buttonListMax = 5;
		}

		// もどるボタン追加
		this.buttonOkOpen("button/back.png","button/back.png",16,460,1000);

	}

	private void menuHelpClose() {

		// 背景消去
		this.titleBox.detachSelf();
		this.titleBoxText.detachSelf();
		// ボタンの消去
		for(int i=0; i<5; i++) {
			this.buttonList.get(i).detachSelf();
			this.unregisterTouchArea(this.buttonList.get(i));
			this.buttonListText[i].detachSelf();
		}
		// OKボタンの消去
		this.buttonOk.detachSelf();
		this.unregisterTouchArea(this.buttonOk);

	}

	/**
	 * Builds and shows the detail panel for the current listHead and listPage. listHead 1 is the
	 * 12-page manual and listHead 2 is the 4-page music list. Any other value leaves listPageMax
	 * at 1 and the text empty. menuHelpDetailClose must run before this is called again, because
	 * infoText1 is replaced by a new Text and only the newest one gets detached.
	 */
	private void menuHelpDetailOpen(){

		//テキスト文字列初期化
		String tmp = "";

		//情報ボックスを表示
		this.attachChild(informationBox);
		informationBoxFlg = true;

		//最大ページ数を設定
		listPageMax = 1;//初期値
		if(listHead == 1){//ヘルプ項目
			listPageMax = 12;

			//------表示内容設定(全項目共通部分)------
			//タイトルテキスト ＋ 改行
			tmp = "■プレイマニュアル（" + listPage + "／" + listPageMax + "）" + "\n\n";

			//項目毎の文章設定
			switch(listPage){
			// The contents list follows the order of pages 2 to 12, with page 11 holding two
			// items. Keep them in step when pages are added or moved.
			case 1:
				//目次
				tmp += "▽目次" + "\n" +
						"・クエストの流れとターン" + "\n" +
						"・ユニットの能力と装備" + "\n" +
						"・ユニットのレベルアップとランクアップ（最大レベル上昇）" + "\n" +
						"・ユニット召喚時の獲得霊珠数" + "\n" +
						"・ユニットスキルと属性相性" + "\n" +
						"・スキルによる能力上昇と減少について" + "\n" +
						"・能力増減の上限と下限" + "\n" +
						"・周囲〇セルの範囲" + "\n" +
						"・難易度設定" + "\n" +
						"・漸進戦／耐久戦" + "\n" +
						"・アプリ削除時およびデータロード時の注意事項";
				break;

			case 2:
				tmp += "▽クエストの流れとターン" + "\n\n" +
						"クエストでは味方→敵→味方→敵…と交互にターンが進行します。" + "\n" +
						"１ターン内では各陣営に所属する全ユニットが"  + "\n" +
						"それぞれ移動および攻撃を１回ずつ行うことができます。" + "\n" +
						"※一部に複数回行動スキルを持つユニットもいます" + "\n\n" +

						"味方ユニットで敵ユニットを攻撃していき、" + "\n" +
						"敵ユニットを全滅させればクエストクリアです。" + "\n" +
						"逆に全ての味方が倒されるとクエスト失敗となります。" + "\n\n" +

						"クエストをクリアすると" + "\n" +
						"経験値を獲得したりアイテムを入手したりできます。" + "\n" +
						"更に新しいエリアやクエストへ挑戦できるようになることも。";
				break;

			case 3:
				tmp += "▽ユニットの能力と装備" + "\n\n" +
						"・ＨＰ：攻撃されると減少し、０になると戦闘不能になります。" + "\n" +
						"・攻撃：この数値が高いほど、敵へ与えるダメージが増加します。" + "\n" +
						"・防御：この数値が高いほど、敵から受けるダメージが減少します。" + "\n" +
						"・移動：この数値が高いほど、１ターンの内に遠くへ移動できます。" + "\n" +
						"・射程：この数値が高いほど、より遠くの敵へ攻撃できます。" + "\n" +
						"・範囲：この数値が高いほど、一度により多くの敵へ攻撃できます。" + "\n\n" +

						"更に各ユニットは武器/胴衣/防具/装飾の" + "\n" +
						"四種の装備を身に着けることで" + "\n" +
						"各能力を増減させることができます。";
				break;

			case 4:
				tmp += "▽ユニットのレベルアップとランクアップ（最大レベル上昇）" + "\n\n" +
						"クエストをクリアすると、全ユニット共通の貯蔵Expを獲得できます。" + "\n" +
						"ユニット詳細画面にてこの貯蔵Expを消費することで" + "\n" +
						"ユニットをレベルアップさせることができます。" + "\n\n" +

						"レベルアップすると該当ユニットのＨＰ、攻撃、防御が増加します。" + "\n" +
						"更に最大レベルまで達したユニットは" + "\n" +
						"最大レベル80までは「奇跡の霊珠」、" + "\n" +
						"最大レベル80以降は「天元の霊珠」を使用することで" + "\n" +
						"最大レベルを上昇させることができます。" + "\n\n" +

						"奇跡の霊珠はユニット召喚で同種ユニットを獲得した際、" + "\n" +
						"天元の霊珠はゲーム中盤の召喚ポイントにて" + "\n" +
						"それぞれ獲得することができます。";
				break;

			case 5:
				tmp += "▽ユニット召喚時の獲得霊珠数" + "\n\n" +
						"ユニット召喚時に獲得済みユニットが召喚された場合、" + "\n" +
						"召喚済みユニットは霊珠へと変換されます。" + "\n" +
						"霊珠はユニットのランクアップに使用します。" + "\n\n" +

						"エリア８以前 … ★３以下ユニット：1個、★４以上ユニット：3個" + "\n" +
						"エリア９～１０ … ★３以下ユニット：2個、★４以上ユニット：5個" + "\n" +
						"エリア１１ … ★３以下ユニット：2個、★４以上ユニット：天元の霊珠1個";
				break;

			case 6:
				tmp += "▽ユニットスキルと属性相性" + "\n\n" +
						"各ユニットはそれぞれ一つの固有スキルを持ちます。" + "\n" +
						"スキルは常時発動して敵へ与えるダメージを増加させたり" + "\n" +
						"味方への被害を軽減したりしてします。" + "\n\n" +

						"また同様に各ユニットは" + "\n" +
						"「火/水/地/光/闇/理」のうちいずれか１つの属性を持ちます。" + "\n" +
						"属性には相性があり、弱点を突けば与えるダメージが1.5倍になります。" + "\n" +
						"逆に耐性を持つ相手から受ける攻撃はダメージが半減します。" + "\n\n" +

						"・火/水/地は３すくみ。" + "\n" +
						"　火は地に強く、地は水に強く、水は火に強い。" + "\n" +
						"・光/理/闇は３すくみ。" + "\n" +
						"　光は闇に強く、闇は理に強く、理は光に強い。";
				break;

			case 7:
				tmp += "▽スキルによる能力増加と減少について" + "\n\n" +
						"能力減少効果スキルを持つユニットで攻撃すると" + "\n" +
						"相手の能力を減少させることができます。" + "\n" +
						"また一定の条件で能力が増加していくユニットもいます。" + "\n\n" +

						"能力変化の割合について、増加時は初期能力値を参照、" + "\n" +
						"減少時は能力変化後の数値を参照します。" + "\n" +
						"能力増加時の増加量は一定幅ですが、" + "\n" +
						"能力減少は重ねるほど効きにくくなる感じです。" + "\n\n" +

						"なお減少した能力は、" + "\n" +
						"該当ユニット陣営側のターン終了時に" + "\n" +
						"最大値の50％が回復します。" + "\n" +
						"※少数点以下切り上げ";
				break;

			case 8:
				tmp += "▽能力増減の上限と下限" + "\n\n" +
						"・味方の攻撃力と防御力は0まで減少させられます。" + "\n" +
						"・敵の攻撃力は初期値の半分まで減少させられます。" + "\n" +
						"・敵の防御力は0まで減少させられます。" + "\n" +
						"・敵味方を問わず攻撃力/防御力は99999まで増加させられます。" + "\n" +
						"・敵味方を問わず移動/射程は9まで増加させられます。" + "\n" +
						"・敵味方を問わず移動/射程は1まで減少させられます。";
				break;

			case 9:
				tmp += "▽周囲〇セルの範囲" + "\n\n" +
						"移動力や射程と同様になります。" + "\n" +
						"例えば周囲３セルと書かれていた場合は、" + "\n" +
						"移動力３で移動できる範囲までのユニットを" + "\n" +
						"対象としてスキル効果が発動します。";
				break;

			case 10:
				tmp += "▽難易度設定" + "\n\n" +
						"クエスト確認画面右上の該当ボタンで難易度を変更すると" + "\n" +
						"敵の能力のうちＨＰ/攻撃/防御が増減します。" + "\n\n" +

						"難易度はクリスピー/イージー/ノーマル/ハード/ルナティックの５種類で" + "\n" +
						"左にいくほど易しく、右にいくほど難しくなります。" + "\n\n" +

						"ハード以上の高難易度でクエストをクリアすると" + "\n" +
						"初クリア報酬や獲得経験値、アイテムドロップ率が増加します。" + "\n\n" +

						"余裕がある方やゲームに慣れてきた方は" + "\n" +
						"ぜひ高難易度へ挑んでみてください。";
				break;

			case 11:
				tmp += "▽漸進戦" + "\n\n" +
						"一部のエネミーが一定ターン経過するまで" + "\n" +
						"移動も攻撃もしてこないクエストです。" + "\n\n" +

						"大抵は敵のレベルが高かったり" + "\n" +
						"属性や数が多かったりしますので" + "\n" +
						"上手く工夫をしながら頑張ってみてください。" + "\n\n" + "\n" +

						"▽耐久戦" + "\n\n" +

						"漸進戦同様に一部のエネミーが一定ターン経過まで行動せず、" + "\n" +
						"また規定ターン数経過でクリアとなるクエストです。";
				break;

			case 12:
				tmp += "▽アプリ削除時およびデータロード時の注意事項" + "\n\n" +
						"本アプリはプレイデータをご利用端末内に保存しております。" + "\n" +
						"アプリを削除するとセーブデータも消えてしまうので" + "\n" +
						"何卒ご注意ください。" + "\n\n" +

						"また課金アイテムを購入された際、" + "\n" +
						"課金前のバックアップデータをロードすると" + "\n" +
						"ゲーム状態は課金前の状態で上書きされます。";
				break;
			}
		}else if(listHead == 2){//BGM一覧
			listPageMax = 4;
			//楽曲のクレジット一覧
			tmp = "■ＢＧＭ一覧（" + listPage + "／" + listPageMax + "）" + "\n\n";
			// tmpStr is a field kept between calls, so it is cleared here. Without this, each page
			// would also show the credits of the pages shown before it. tmpStr must already be
			// non-null here.
			tmpStr.setLength(0);
			switch(listPage){
			// Page 1 writes into tmp directly, so tmpStr stays empty and the append after the
			// switch adds nothing.
			case 1:
				//注意事項
				tmp += "※注意事項" + "\n" +
						"当アプリにおける各楽曲は容量の都合により" + "\n" +
						"音質をかなり落とした上で利用させて頂いております。" + "\n\n" +

						"気になった曲が御座いましたら" + "\n" +
						"ぜひ制作主様のサイト等で" + "\n" +
						"原曲を聞いてみてください。";
				break;

			case 2:
				//タイトルＢＧＭ
				tmpStr.append("▽タイトルＢＧＭ");
				tmpStr.append("\n・「Bad Apple!! (minato Remix)」　架空音楽室/湊様");
				tmpStr.append("\n");
				//マイページＢＧＭ
				tmpStr.append("\n▽マイページＢＧＭ");
				tmpStr.append("\n・「珍客」　南風音楽堂/風見ユウ様");

				//クエストＢＧＭ
				tmpStr.append("\n");
				// The quest music list runs across pages 2 to 4, so its "（n／3）" numbering must
				// match those pages.
				tmpStr.append("\n▽クエストＢＧＭ（1／3）");
				tmpStr.append("\n・「4面以降のBOSSっぽい曲」　時計草楽団/kotone様");
				tmpStr.append("\n・「U,N.オーエンは彼女なのか？」　SilverFeather/ミルテ様");
				tmpStr.append("\n・「有頂天変 ～ Wonderful Heave」　時計草楽団/kotone様");
				tmpStr.append("\n・「永遠の春夢」　南風音楽堂/風見ユウ様");
				tmpStr.append("\n・「御伽の国の鬼が島」　南風音楽堂/風見ユウ様");
				tmpStr.append("\n・「悔恨の洞窟」　白砂小径/朝霧様");
				tmpStr.append("\n・「彼は誰時の龍宮庭」　時計草楽団/kotone様");
				break;

			case 3:
				//クエストＢＧＭ
				tmpStr.append("▽クエストＢＧＭ（2／3）");
				tmpStr.append("\n・「狂気の瞳～Invisible Full Moon」　ほうじ堂/柊なつ様");
				tmpStr.append("\n・「恋色マスタースパーク」　ほうじ堂/柊なつ様");
				tmpStr.append("\n・「凍り付いた永遠の都」　南風音楽堂/風見ユウ様");
				tmpStr.append("\n・「沙羅田のぐらでうす」　夢幻楽章/tomotomo様");
				tmpStr.append("\n・「死体旅行 ～ Be of good cheer!」　ほうじ堂/柊なつ様");
				tmpStr.append("\n・「少女秘封ブラフ」　白砂小径/朝霧様");
				tmpStr.append("\n・「死霊の夜桜」　夢幻楽章/tomotomo様");
				tmpStr.append("\n・「波数高低 ～ Kayser Kaiser」　白砂小径/朝霧様");
				tmpStr.append("\n・「スターライトテンプル」　夢幻楽章/tomotomo様");
				tmpStr.append("\n・「零の始まり ～ Miracle Side」　夢幻楽章/tomotomo様");
				tmpStr.append("\n・「天真爛漫の嘘心」　夢幻楽章/tomotomo様");
				tmpStr.append("\n・「亡き王女の為のセプテット」　SilverFeather/ミルテ様");
				tmpStr.append("\n・「年中夢中の好奇心」　星屑散策路/楓様");
				break;

			case 4:
				//クエストＢＧＭ
				tmpStr.append("▽クエストＢＧＭ（3／3）");
				tmpStr.append("\n・「バックトゥフォール」　夢幻楽章/tomotomo様");
				tmpStr.append("\n・「ピュアヒューリーズ～心の在処」　南風音楽堂/風見ユウ様");
				tmpStr.append("\n・「フライル」　綿雲工房/式神使い霞様");
				tmpStr.append("\n・「プレインエイジア」　ほうじ堂/柊なつ様");
				tmpStr.append("\n・「ポイズンボディアレンジ」　綿雲工房/式神使い霞様");
				tmpStr.append("\n・「見た事も無い悪夢の世界」　南風音楽堂/風見ユウ様");
				tmpStr.append("\n・「緑の空のお姫様～Sky garden」　白砂小径/朝霧様");
				tmpStr.append("\n・「幽雅に咲かせ、墨染の桜」　SilverFeather/ミルテ様");
				tmpStr.append("\n・「妖星閃奏曲 ～ Magus Night」　Lumen Sounds/こまネズミ様");
				tmpStr.append("\n・「ラストオカルティズム～現し世の秘術師」　南風音楽堂/風見ユウ様");
				tmpStr.append("\n・「霊地の太陽マントル」　綿雲工房/式神使い霞様");
				tmpStr.append("\n・「渡る者の途絶えた橋を渡る夜雀」　綿雲工房/式神使い霞様");
				break;
			}
			//項目別の文章を連結
			tmp += tmpStr.toString();
		}

		//表示テキスト初期化
		infoText1 = new Text(60, 30, fontWhite, tmp, new TextOptions(HorizontalAlign.LEFT), getBaseActivity().getVertexBufferObjectManager());
		//表示
		attachChild(infoText1);
		//フラグON
		infoText1Flg = true;

		//インデックス送り矢印表示
		arrowOpen(BUTTON_LEFT, 0, 460, false, 0);//index左送り
		arrowOpen(BUTTON_RIGHT, 0, 460, true, 0);//index右送り
		//終了ボタン表示
		buttonOkOpen("button/close.png", "button/closeP.png", 0, 460, 1000);

		// Set last, once every detail part is attached. menuHelpDetailClose resets it.
		menuHelpDetailOpenFlg = true;

	}//menuHelpDetailOpen();


	/**
	 * Removes everything menuHelpDetailOpen attached. It must only run after an open, because
	 * infoText1 is assigned only there.
	 */
	private void menuHelpDetailClose(){

		//ヘルプ詳細のオブジェクトを破棄

		//スプライト
		informationBox.detachSelf();
		//text
		infoText1.detachSelf();
		//矢印
		buttonArrowL.detachSelf();
		// Detaching only stops the button being drawn. Its touch area is registered separately, so
		// it is unregistered too; otherwise the hidden button would still react to taps.
		unregisterTouchArea(buttonArrowL);
		buttonArrowR.detachSelf();
		unregisterTouchArea(buttonArrowR);
		//ボタン
		buttonOk.detachSelf();
		unregisterTouchArea(buttonOk);

		menuHelpDetailOpenFlg = false;

	}//menuHelpDetailClose();
	

/*
 * Menu scene whose news panel pages through the current-version notice and the update history.
 * menuNewsOpen() rebuilds the whole panel for the value held in listPage each time it runs.
 */
    //テクスチャ宣言
    /**
     * Stays false until something sets it, so the update notice on page 1 is never shown before
     * that.
     */
    // バージョンチェック
    private boolean verCheckFlg = false;

    /*
     * One-based page index. Prev and next wrap between 1 and listPageMax.
     */
    /**
     * Pages run from 1 to listPageMax. The starting value 0 matches no branch in menuNewsOpen(),
     * so opening at 0 shows only the header line with no body.
     */
    private int listPage = 0;
    /**
     * Zero until menuNewsOpen() first runs, because it is assigned there on every call.
     */
    private int listPageMax;

    /**
     * Read only after verCheckFlg is true (the && short-circuits first), so it may still be null
     * while that flag is false.
     */
    // 最新バージョンを取得
    private String lastVersion;

    //リスト作成系
    private void menuNewsOpen(){

        // Runs before any text is built, so the version check happens before page 1 reads
        // verCheckFlg and lastVersion.
        lastVersionCheck();

        // AndEngine will not attach an entity that already has a parent, so informationBox must be
        // detached before this method runs again.
        attachChild(informationBox);
        informationBoxFlg = true;
        // Must be set before the header and before every branch test below, since all page numbers
        // are computed from it. With 42 the pages are 1 (current version) and 2 through 42
        // (history), because listPageMax - 40 = 2 and listPageMax - 0 = 42.
        listPageMax = 42;

        // tmpStr is reused across calls, so it is emptied first. Otherwise each reopen would
        // append onto the previous page's text.
        tmpStr.setLength(0);
        tmpStr.append("■更新履歴（");
        tmpStr.append(listPage);
        tmpStr.append("／");
        tmpStr.append(listPageMax);
        // Header for history pages, e.g. page 5 gives "■更新履歴（5／42）" followed by a blank line.
        tmpStr.append("）\n\n");

        //1ページ目は現在のバージョンとお知らせ、2ページ目以降は新しい順に更新履歴
        if(listPage==1){

            // The installed version name is read from the package manager every time page 1 is
            // built; it is not cached in a field.
            PackageManager pm = getBaseActivity().getPackageManager();
            PackageInfo packageInfoVar = null;
            try {
                // GET_ACTIVITIES also fills in the activity list. Only versionName is used below.
                packageInfoVar= pm.getPackageInfo(getBaseActivity().getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Page 1 clears the buffer again, which drops the "■更新履歴（1／42）" header. This page
            // opens with the app title and the installed version instead.
            tmpStr.setLength(0);
            tmpStr.append("■東方異想録 Ver");
            tmpStr.append(packageInfoVar.versionName);
            tmpStr.append("\n");
            //バージョンチェック結果
            if(verCheckFlg && !packageInfoVar.versionName.equals(lastVersion) && !lastVersion.equals("0.0.0")){
                tmpStr.append("\n◇アプリ更新のお知らせ");
                tmpStr.append("\n　最新Ver"+ lastVersion +"が公開中です。");
                tmpStr.append("\n　その他メニューからGooglePlayへ移動できます。\n");
            }
            // The contact and planned-update text is fixed in code and shows on page 1 whatever
            // the version check result.
            tmpStr.append("\n▽ご連絡");
            tmpStr.append("\n・随時クエスト追加更新中。");
            tmpStr.append("\n　次回更新は4月26日（火）の予定です。");
            tmpStr.append("\n");
            tmpStr.append("\n▽更新予定");
            tmpStr.append("\n・エリア１５「異星海」前編実装");
            tmpStr.append("\n・エリア７チャレンジクエスト追加実装");
            tmpStr.append("\n・一部ユニット仕様変更");

        } else if(listPage == (listPageMax -40)){
            // Page 2 (42 - 40) holds the newest history entry.
            tmpStr.append("▽Ver1.3.2.1 [2022年4月19日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１４チャレンジクエスト後編実装");
            tmpStr.append("\n・エリア６チャレンジクエスト追加実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整");
            tmpStr.append("\n・饕餮/布都/夢美：攻撃範囲２→３");
            tmpStr.append("\n・エタニティラルバ/女苑/水着女苑/聖/百々世/水着燐/鈴瑚：");
            tmpStr.append("\n　攻撃範囲１→２");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・10体ユニット召喚時にアプリが強制終了する不具合を修正");
            tmpStr.append("\n・エリア１４-深潭へ降る道Extraがプレイできない不具合を修正");
        } else if(listPage == (listPageMax -39)){
            tmpStr.append("▽Ver1.3.1 [2022年4月12日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１４チャレンジクエスト中編実装");
            tmpStr.append("\n・エリア５チャレンジクエスト追加実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整");
            tmpStr.append("\n・桜華にとり/学園魔理沙/水着魔理沙/魔梨沙/");
            tmpStr.append("\n　ミシェル/水着幽々子/幻想レティ/レミリア：Lv100時攻撃300増加");
            tmpStr.append("\n");
            tmpStr.append("\n◇スキル表記ミスを修正");
            tmpStr.append("\n・妹紅/学園妹紅/輝夜/花嫁輝夜/芳香：");
            tmpStr.append("\n　　自軍ターン終了時ＨＰ回復50％→ターン終了時ＨＰ回復50％");
        } else if(listPage == (listPageMax -38)){
            tmpStr.append("▽Ver1.3.0 [2022年4月5日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１４チャレンジクエスト前編実装");
            tmpStr.append("\n・エリア４チャレンジクエスト追加実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整");
            tmpStr.append("\n・新春小鈴/水着クラウンピース/水着神綺/");
            tmpStr.append("\n　たかね/千亦/闘士ぬえ/桜華雛/雷鼓/サンタレミリア：");
            tmpStr.append("\n　　全味方与ダメージ増加5％→8％");
            tmpStr.append("\n・エリス/クラウンピース/里乃/スターサファイア/舞/水着村紗/リコ：");
            tmpStr.append("\n　　周囲4セル味方与ダメージ増加10％→15％");
            tmpStr.append("\n・杏/水着慧音/バレンタインこころ/浴衣小町/早鬼/魅須丸/夢月/藍：");
            tmpStr.append("\n　　周囲2セル味方与ダメージ増加20％→30％");
        } else if(listPage == (listPageMax -37)){
            tmpStr.append("▽Ver1.2.9 [2022年3月29日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１４「精霊界」後編実装");
            tmpStr.append("\n・エリア３チャレンジクエスト追加実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整");
            tmpStr.append("\n・静葉/十月祭静葉/ハロウィン聖/里香/輪妖精/わかさぎ姫：");
            tmpStr.append("\n・　　射程4→5、範囲3→4");
            tmpStr.append("\n・リリーブラック：防御減少攻撃50％→移動減少攻撃1");
        } else if(listPage == (listPageMax -36)){
            // This page continues the same version as the page before it. One version can span
            // several consecutive offsets.
            tmpStr.append("▽Ver1.2.9 [2022年3月29日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正/不具合修正");
            tmpStr.append("\n・エリア２チャレンジ「かんしゃく鬼火玉」の");
            tmpStr.append("\n　敵レベル設定ミスを修正（12→45）");
            tmpStr.append("\n・初攻撃ダメージ増加スキルについて範囲攻撃時に");
            tmpStr.append("\n　全エネミーへのダメージが増加するよう修正（にとり/百々）");
            tmpStr.append("\n・自動ＨＰ回復、自動攻撃増加スキルのテキストを修正");
            tmpStr.append("\n　（自動→自軍ターン終了時）");
            tmpStr.append("\n・一部スキルテキスト誤字を修正（％倍→％）");
            tmpStr.append("\n・オート時に後方攻撃不可を無視してしまう不具合を修正");
        } else if(listPage == (listPageMax -35)){
            tmpStr.append("▽Ver1.2.8 [2022年3月22日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１４「精霊界」中編実装");
            tmpStr.append("\n・エリア２チャレンジクエスト追加実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整");
            tmpStr.append("\n・小傘/魔導早苗/サラカ/ネムノ/美鈴/燐：");
            tmpStr.append("\n　　ＨＰ吸収攻撃200％→最大値を超えて回復する効果を追加");
            tmpStr.append("\n・輝夜/花嫁輝夜/妹紅/学園妹紅/芳香：");
            tmpStr.append("\n　　Lv100時ＨＰ1500増加、Lv100時防御500増加");
        } else if(listPage == (listPageMax -34)){
            tmpStr.append("▽Ver1.2.7.1 [2022年3月16日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・サンタレミリアのユニット性能が異常となっていた不具合を修正");
            tmpStr.append("\n　※コピーミスで範囲３低火力設定になってしまっていました…");
            tmpStr.append("\n");
            tmpStr.append("\n");
            // The 【1/3】-style part labels are literal text. Moving or inserting branches does not
            // renumber them, so they must be kept in step by hand with the pages that follow.
            tmpStr.append("\n【1/3】▽Ver1.2.7 [2022年3月15日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１４「精霊界」前編実装");
            tmpStr.append("\n　（エリア１１-幻想之月クリアで解放）");
            tmpStr.append("\n・エリア１チャレンジクエスト追加実装");
            tmpStr.append("\n・Ver1.2.6以前をご利用されていた方へ");
            tmpStr.append("\n　不備のお詫びとしまして秘封石（3,000個）を追加配布");
        } else if(listPage == (listPageMax -33)){
            // Part 2 of the version started on the previous page. The three parts sit on
            // consecutive offsets 34, 33 and 32.
            tmpStr.append("【2/3】▽Ver1.2.7 [2022年3月15日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・一部エネミーの名称を変更（プシュケー→キューピッド）");
            tmpStr.append("\n　※エリア１４に別途プシュケーという新規エネミーが登場します");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整１");
            tmpStr.append("\n大変申し訳ありませんが再調整させて下さい…");
            tmpStr.append("\n・神綺/則紗/浴衣ヘカーティア/マガン/禍霊夢：");
            tmpStr.append("\n　　対象最大ＨＰ20％/30％→対象現在ＨＰ15％/25％、");
            tmpStr.append("\n　　「固定追加ダメージ」→「追加ダメージ」と修正");
            tmpStr.append("\n　※対象の防御力が自身の攻撃力を上回っている場合にダメージ減少、");
            tmpStr.append("\n　　敵側の被ダメージ減少効果を受ける、");
            tmpStr.append("\n　　味方側の与ダメージ増加効果は追加分に乗らない");
        } else if(listPage == (listPageMax -32)){
            tmpStr.append("【3/3】▽Ver1.2.7 [2022年3月15日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整２");
            tmpStr.append("\n・新春こいし/萃子/ハロウィン萃子/ユキ/霊妃/ルイズ：射程2増加");
            tmpStr.append("\n　※範囲2引き寄せ攻撃ユニット");
            tmpStr.append("\n・華扇/くるみ/てゐ/花嫁ナズーリン/水着紫/バレンタイン鈴仙：");
            tmpStr.append("\n　　　　　　　　　　　引き寄せ攻撃→防御減少攻撃100％効果追加");
            tmpStr.append("\n・花嫁純狐：防御無視攻撃→味方被撃墜時攻撃増加30％");
            tmpStr.append("\n・豊姫：防御無視攻撃→追加ダメージ対象ＨＰ25％");
            tmpStr.append("\n・勇儀：防御無視攻撃→3回行動");
            tmpStr.append("\n・幽々子：防御無視攻撃→追加ダメージ対象ＨＰ15％");
            tmpStr.append("\n・水着空/マミゾウ/依姫：");
            tmpStr.append("\n　　Lv100時攻撃500増加、防御無視攻撃→スキル貫通効果追加");
            tmpStr.append("\n・水着パチュリー/サンタ咲夜/紫/レイセン：");
            tmpStr.append("\n　　Lv100時攻撃600増加、防御無視攻撃→スキル貫通効果追加");
        } else if(listPage == (listPageMax -31)){
            // A version split over two pages: offsets 31 and 30.
            tmpStr.append("【1/2】▽Ver1.2.6 [2022年3月8日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１１チャレンジクエスト後編実装");
            tmpStr.append("\n・Ver1.2.5.1以前をご利用されていた方へ");
            tmpStr.append("\n　不具合のお詫びとしまして秘封石（3,000個）を追加配布");
            tmpStr.append("\n・一括装備解除機能実装（ユニットごと/全ユニットそれぞれ）");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正/その他機能修正");
            tmpStr.append("\n・水着大妖精のスキル効果設定ミスを修正");
            tmpStr.append("\n・最上位装備（ロードクロース/ドラゴンクロー等）のドロップ率差を緩和");
            tmpStr.append("\n・オート時に味方側の貫通攻撃ユニットも必ず攻撃を行うよう変更");
            tmpStr.append("\n・動作軽量化のためエフェクトサイズと解像度をわずかに縮小");
        } else if(listPage == (listPageMax -30)){
            tmpStr.append("【2/2】▽Ver1.2.6 [2022年3月8日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット性能調整");
            tmpStr.append("\n・禍霊夢：固定追加ダメージ対象最大ＨＰ20％→30％");
            tmpStr.append("\n・神綺/則紗/浴衣ヘカーティア/マガン：");
            tmpStr.append("\n　　防御減少攻撃50％→固定追加ダメージ対象最大ＨＰ20％");
            tmpStr.append("\n・サグメ/水着サグメ：Lv100時攻撃300増加、Lv100時防御300増加");
            tmpStr.append("\n・正邪/闘士正邪：Lv100時ＨＰ3000増加、Lv100時防御200増加");
            tmpStr.append("\n・ルポライター文/こいし/青娥/魔導青娥/水着大妖精：");
            tmpStr.append("\n　　射程2増加、敵の標的になりにくい→移動2減少効果追加、");
            tmpStr.append("\n　　敵の正面にいない限り隣接していても発動するよう修正");
            tmpStr.append("\n・芳香：ＨＰ吸収攻撃200％→自動ＨＰ回復50％");
            tmpStr.append("\n・桜華文：Lv100時攻撃1915→1615、防御無視攻撃→3回行動");
            tmpStr.append("\n・ありす：防御減少攻撃50％→範囲減少攻撃1");
            tmpStr.append("\n・ぬえ：全味方与ダメージ増加5％→範囲減少攻撃1");
        } else if(listPage == (listPageMax -29)){
            tmpStr.append("▽Ver1.2.5.1 [2022年3月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正/機能修正");
            tmpStr.append("\n・吹き飛ばしスキル使用時、稀に吹き飛ばした敵が消失してしまい");
            tmpStr.append("\n　更にクエストがクリアできなくなる不具合を修正");
            tmpStr.append("\n・吹き飛ばしスキルで対象を吹き飛ばした際、");
            tmpStr.append("\n　使用者の真横ではなく上下にもばらけるよう修正");
            tmpStr.append("\n");
            tmpStr.append("\n");
            // This page ends with part 1 of the next-older version, whose parts 2 to 5 fill
            // offsets 28 down to 25.
            tmpStr.append("\n【1/5】▽Ver1.2.5 [2022年3月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１１チャレンジクエスト中編実装");
            tmpStr.append("\n・Ver1.2.4以前をご利用されていた方へ");
            tmpStr.append("\n　大幅アップデートに伴うお詫び秘封石（3,000個）を配布");
        } else if(listPage == (listPageMax -28)){
            tmpStr.append("【2/5】▽Ver1.2.5 [2022年3月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・永琳/学園永琳/サンタ小悪魔/おかみすちーのスキル設定ミスを修正");
            tmpStr.append("\n　（前方1セル100％回復→周囲1セル50％回復）");
            tmpStr.append("\n・新春さとりのレアリティ設定ミスを修正（4→5）");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・編成ユニット上限を１２体→１６体に緩和");
            tmpStr.append("\n・広告視聴回数デイリー上限を３回→５回に緩和");
            tmpStr.append("\n・ユニットの同時召喚数を５体→１０体に変更");
            tmpStr.append("\n・エリア9～10のレアユニット排出率を微増（3％→5％）");
            tmpStr.append("\n・アイテム「時渡りの羽根」に攻撃力5％増加効果追加");
            tmpStr.append("\n・ＨＰ減少時特攻、対象ＨＰ減少時特攻の効果量表記を〇倍→〇％に変更");
        } else if(listPage == (listPageMax -27)){
            tmpStr.append("【3/5】▽Ver1.2.5 [2022年3月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇味方ユニットスキル一律性能調整");
            tmpStr.append("\n・与ダメージ増加50％反動自傷ＨＰ10％減少→与ダメージ増加100％");
            tmpStr.append("\n・与ダメージ増加30％→80％");
            tmpStr.append("\n・属性有利攻撃時与ダメージ増加50％→100％");
            tmpStr.append("\n・味方数×4％与ダメージ増加→8％");
            tmpStr.append("\n・ＨＰ減少時特攻：最大200％→300％");
            tmpStr.append("\n・対象ＨＰ減少時特攻：最大100％→200％");
            tmpStr.append("\n・初攻撃ダメージ増加200％→400％");
            tmpStr.append("\n・2回行動→3回行動");
        } else if(listPage == (listPageMax -26)){
            tmpStr.append("【4/5】▽Ver1.2.5 [2022年3月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット個別修正１");
            tmpStr.append("\n・吹き飛ばしスキルによる移動距離を3～5セルに下方修正");
            tmpStr.append("\n　バレンタイン赤蛮奇の攻撃力を約20％増加");
            tmpStr.append("\n・風靡勇儀：攻撃範囲1→2、与ダメージ増加→3～5セル吹き飛ばし攻撃");
            tmpStr.append("\n・映姫：防御無視攻撃→属性有利時与ダメージ増加100％");
            tmpStr.append("\n・禍霊夢：防御無視攻撃→固定追加ダメージ対象最大ＨＰ20％");
            tmpStr.append("\n・ハロウィン天子：防御無視攻撃→ＨＰ減少時特攻（最大300％）");
        } else if(listPage == (listPageMax -25)){
            tmpStr.append("【5/5】▽Ver1.2.5 [2022年3月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇一部ユニット個別修正２");
            tmpStr.append("\n・神奈子：全味方与ダメージ増加→前方1セル味方与ダメージ増加100％");
            tmpStr.append("\n・水着慧音：全味方与ダメージ増加→周囲2セル味方与ダメージ増加20％");
            tmpStr.append("\n・エリス/リコ：全味方与ダメージ増加→周囲4セル味方与ダメージ増加10％");
            tmpStr.append("\n・小悪魔：周囲3セルＨＰ回復20％→周囲1セルＨＰ回復50％");
            tmpStr.append("\n・瀬笈葉：周囲3セルＨＰ回復20％→周囲1セルＨＰ回復50％");
            tmpStr.append("\n　（スキル名称変更-リーフストーム→ライフリサイクラー）");
            tmpStr.append("\n・レイラ：全味方ＨＰ回復→周囲3セルＨＰ回復20％");
            tmpStr.append("\n・水着大妖精：全味方被ダメージ減少10％→標的率減少");
        } else if(listPage == (listPageMax -24)){
            // Three parts on offsets 24, 23 and 22.
            tmpStr.append("【1/3】▽Ver1.2.4 [2022年2月22日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１１チャレンジクエスト前編実装");
            tmpStr.append("\n　（エリア１１-幻想之月クリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・パーティー編成画面にて、左側をタップした時");
            tmpStr.append("\n　「セル選択」→「ユニット選択」と二段階にするよう変更");
            tmpStr.append("\n・パーティー編成画面およびクエスト確認画面にて、");
            tmpStr.append("\n　左上のユニットをタップすると");
            tmpStr.append("\n　ユニットメニューへ移動する機能を実装");
            tmpStr.append("\n・ユニットメニューからパーティー編成へ移動するボタンを実装");
            tmpStr.append("\n・その他一部のレイアウトを調整");
        } else if(listPage == (listPageMax -23)){
            tmpStr.append("【2/3】▽Ver1.2.4 [2022年2月22日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇味方ユニットスキル一律性能調整１");
            tmpStr.append("\n・範囲２ユニット攻撃減少攻撃：30％→50％");
            tmpStr.append("\n・範囲３ユニット攻撃減少攻撃：20％→30％");
            tmpStr.append("\n・範囲１ユニット防御減少攻撃：永続化");
            tmpStr.append("\n・範囲２ユニット防御減少攻撃：50％→100％");
            tmpStr.append("\n・範囲３ユニット防御減少攻撃：30％→50％");
            tmpStr.append("\n・全味方被ダメージ軽減：5％→10％");
            tmpStr.append("\n・前方1セル味方与ダメージ増加50％→100％");
            tmpStr.append("\n・周囲1セル味方与ダメージ増加20％→周囲2セル");
            tmpStr.append("\n・周囲2セル味方与ダメージ増加10％→周囲4セル");
        } else if(listPage == (listPageMax -22)){
            tmpStr.append("【3/3】▽Ver1.2.4 [2022年2月22日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇味方ユニットスキル一律性能調整２");
            tmpStr.append("\n・ＨＰ減少時特攻：最大2倍→最大3倍");
            tmpStr.append("\n・範囲１ユニット敵撃破時攻撃増加20％→30％");
            tmpStr.append("\n・ダメージ反射100％→200％");
            tmpStr.append("\n・貫通5セル攻撃→貫通8セル攻撃");
            tmpStr.append("\n・ＨＰ吸収攻撃100％→200％");
            tmpStr.append("\n・全味方ＨＰ回復5％→10％");
            tmpStr.append("\n・前方1セルＨＰ回復50％→周囲1セル回復50％");
            tmpStr.append("\n・周囲1セルＨＰ回復20％/周囲2セルＨＰ回復10％→周囲3セル回復20％");
        }else if (listPage == (listPageMax -21) ){
            tmpStr.append("▽Ver1.2.3 [2022年2月15日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１３チャレンジクエスト実装");
            tmpStr.append("\n　（エリア１３-海没した古城Extraクリアで解放）");
        }else if (listPage == (listPageMax -20) ){
            tmpStr.append("▽Ver1.2.2 [2022年2月8日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１３「異想の海溝」実装");
            tmpStr.append("\n　（エリア７-海神の森 深層クリアで解放）");
            tmpStr.append("\n");
            // Two versions share this page. The older one follows after a blank line.
            tmpStr.append("\n▽Ver1.2.1 [2022年2月1日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１２チャレンジクエスト実装");
            tmpStr.append("\n　（エリア１２-灼熱の山Extraクリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・敵撃破時に敵側のＨＰがぴったりゼロだった場合、");
            tmpStr.append("\n　敵撃破時攻撃増加スキルの効果が発動しない不具合を修正");

        } else if (listPage == (listPageMax -19) ){
            tmpStr.append("▽Ver1.2.0 [2022年1月25日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１２「彼岸」実装");
            tmpStr.append("\n　（エリア７-紫魂の桜 深層クリアで解放）");
            tmpStr.append("\n");
            // Again two versions on one page, newer first.
            tmpStr.append("\n▽Ver1.1.9 [2022年1月21日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・広告解除時のボーナス秘封石の個数が");
            tmpStr.append("\n　増加していなかった不具合を修正、");
            tmpStr.append("\n　ログイン時に広告解除されている方へ");
            tmpStr.append("\n　未配布分の秘封石を補填");
        } else if (listPage == (listPageMax -18) ){
            tmpStr.append("▽Ver1.1.8 [2022年1月18日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１１「異封穴」後編実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・ヘルプ「ユニット召喚時の獲得霊珠数」に");
            tmpStr.append("\n　天元の霊珠についての記載を追加");
            tmpStr.append("\n・広告視聴回数デイリー上限を２回→３回に変更");
            tmpStr.append("\n・2022年1月19日より広告視聴時の秘封石20個→50個");
        } else if (listPage == (listPageMax -17) ){
            tmpStr.append("▽Ver1.1.7 [2022年1月11日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１１「異封穴」前編実装");
            tmpStr.append("\n　（エリア１０-不死者の城 深層クリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・反動付き攻撃スキルについて、");
            tmpStr.append("\n　複数の敵へ攻撃した際に");
            tmpStr.append("\n　１回分しか反動ダメージを受けないよう修正");
            tmpStr.append("\n・戦闘時の攻撃エフェクトサイズを巨大化");
        } else if(listPage == (listPageMax -16)){
            tmpStr.append("▽Ver1.1.6 [2022年1月4日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１０チャレンジクエスト実装");
            tmpStr.append("\n　（エリア１０-不死者の城Extraクリアで解放）");
            // Ver1.1.5 shares this page: a second branch for -16 could never be reached.
            tmpStr.append("\n\n");
            tmpStr.append("▽Ver1.1.5 [2021年12月28日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１０「夢幻世界」後編実装");
            tmpStr.append("\n・ショートカット用ミニマップ実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・グリフォン/ヒポグリフのスキルが発動しない不具合修正");
            tmpStr.append("\n　※併せて攻撃力約20％上昇/攻撃範囲１減少");
        } else if(listPage == (listPageMax -15)){
            tmpStr.append("▽Ver1.1.4 [2021年12月21日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１０「夢幻世界」前編実装");
            tmpStr.append("\n　（エリア９-地獄の門 深層クリアで解放）");
            tmpStr.append("\n・エリア９チャレンジクエスト実装");
            tmpStr.append("\n　（エリア９-闇夜の城Extraクリアで解放）");
            tmpStr.append("\n・ユニットのお気に入りNo設定機能および絞り込み機能実装");
            tmpStr.append("\n　※ユニット詳細画面、ユニット編成画面のレイアウトを微調整");
        } else if(listPage == (listPageMax -14)){
            tmpStr.append("▽Ver1.1.3 [2021年12月14日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア９「幻想郷東端/魔界」後編実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・「敵の標的になりにくい」スキルについて");
            tmpStr.append("\n　移動前から隣接している敵には発動しないよう変更");
            tmpStr.append("\n・ルポライター文の射程を１上昇/Lv100時の攻撃力を100減少");
            tmpStr.append("\n・編成画面について、上限ユニット数まで編成中の状態でも");
            tmpStr.append("\n　編成中ユニットとなら入れ替えできるように変更");
            tmpStr.append("\n・編成中ユニット同士を移動する場合に上書きでなく入れ替えるよう変更");
            tmpStr.append("\n・「スキル封印攻撃」にターン制限を追加");
            tmpStr.append("\n・チャレンジクエストの出現条件に");
            tmpStr.append("\n　同フィールドのExtraクエストクリアを追加");
        } else if(listPage == (listPageMax -13)){
            tmpStr.append("▽Ver1.1.2 [2021年12月7日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア９「幻想郷東端/魔界」前編実装");
            tmpStr.append("\n　（エリア８-境内の裏山 魔神急襲クリアで解放）");
            tmpStr.append("\n・エリア８チャレンジクエスト実装");
            tmpStr.append("\n　（エリア８-境内の裏山 魔神急襲クリアで解放）");
            tmpStr.append("\n・ヘルプに「ユニット召喚時の獲得霊珠数」について追記");
        } else if(listPage == (listPageMax -12)){
            tmpStr.append("▽Ver1.1.1 [2021年11月30日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア８「人里付近」後編実装");
            tmpStr.append("\n・エリア７チャレンジクエスト実装");
            tmpStr.append("\n　（エリア７-五重の塔五階クリアで解放）");
            tmpStr.append("\n・新ユニット実装（饕餮尤魔）");
            tmpStr.append("\n");
            tmpStr.append("\n");
            // Second version on this page, placed after two blank lines.
            tmpStr.append("\n▽Ver1.1.0 [2021年11月26日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア６チャレンジクエスト実装");
            tmpStr.append("\n　（エリア６-翡翠の迷宮Extraクリアで解放）");
        } else if(listPage == (listPageMax -11)){
            tmpStr.append("▽Ver1.0.9 [2021年11月23日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア８「人里付近」中編実装");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・武器装備のうち刀/槍の攻撃力を一律で５％上昇");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・パーティー編成画面について、");
            tmpStr.append("\n　「編成する」ボタンをタップして入れ替えするようにしたり");
            tmpStr.append("\n　「移動」「解除」をボタン操作にするなど全体的に改修");
            tmpStr.append("\n・ヘルプに「周囲〇セルの範囲」について追記");
        } else if(listPage == (listPageMax -10)){
            tmpStr.append("▽Ver1.0.8 [2021年11月19日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア５：チャレンジクエスト実装");
            tmpStr.append("\n　（エリア５-魔王城跡Extraクリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・イヅナの画像設定ミスを修正");
            tmpStr.append("\n・味方側の攻撃減少量下限の設定ミスを修正（50％→0％）");
        } else if(listPage == (listPageMax -9)){
            // Three parts on offsets 9, 8 and 7.
            tmpStr.append("【1/3】▽Ver1.0.7 [2021年11月16日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア７「中有の道」後編実装");
            tmpStr.append("\n・エリア８「人里付近」前編実装");
            tmpStr.append("\n　（エリア６-東端の要塞跡 深層クリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・中有の道の召喚ポイントに幽香（通常衣装）を追加");
            tmpStr.append("\n・周囲〇セルＨＰ回復スキルで");
            tmpStr.append("\n　同時に複数ユニットを回復できない不具合を修正");
            tmpStr.append("\n・ヘルプに「能力増減の上限と下限」項目を追記");
        } else if(listPage == (listPageMax -8)){
            tmpStr.append("【2/3】▽Ver1.0.7 [2021年11月16日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・クエスト確認画面で「Party」ボタンをタップした際、");
            tmpStr.append("\n　編成済みパーティー一覧ではなく");
            tmpStr.append("\n　パーティー編成画面を表示するよう変更");
            tmpStr.append("\n");
            tmpStr.append("\n◇味方ユニットスキル一律性能調整１");
            tmpStr.append("\n・敵撃破時攻撃増加：10％→20％");
            tmpStr.append("\n　（エタニティラルバ/布都/水着燐/鈴瑚/百々世）");
            tmpStr.append("\n・全味方与ダメージ増加：3％→5％");
            tmpStr.append("\n　（神奈子/水着クラウンピース/たかね/千亦/桜花雛/サンタレミリア）");
        } else if(listPage == (listPageMax -7)){
            tmpStr.append("【3/3】▽Ver1.0.7 [2021年11月16日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇味方ユニットスキル一律性能調整２");
            tmpStr.append("\n・周囲与ダメージ増加：10％→20％");
            tmpStr.append("\n　（バレンタインこころ/浴衣小町/早鬼/藍）");
            tmpStr.append("\n・周囲与ダメージ増加：１セル→２セル");
            tmpStr.append("\n　（クラウンピース/里乃/舞/水着村紗）");
            tmpStr.append("\n・前方1セル味方与ダメージ増加：30％→50％");
            tmpStr.append("\n　（隠岐奈/水着紫苑/針妙丸/ハロウィンフラン）");
            tmpStr.append("\n・貫通攻撃：3セル→5セル");
            tmpStr.append("\n　（桜花にとり/学園魔理沙/水着魔理沙/水着幽々子/幻想レティ/レミリア）");
            tmpStr.append("\n・貫通攻撃：3セル→∞セル、攻撃力＆射程微減");
            tmpStr.append("\n　（魔理沙/ハロウィン魔理沙）");
        }else if(listPage == (listPageMax -6)){
            tmpStr.append("▽Ver1.0.6 [2021年11月12日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア４：チャレンジクエスト実装");
            tmpStr.append("\n　（エリア４-月宮殿Extraクリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇味方ユニットスキル一律性能調整");
            tmpStr.append("\n・全体ＨＰ回復：3％→5％");
            tmpStr.append("\n　（稔子/リリーホワイト/レイラ）");
            tmpStr.append("\n・周囲ＨＰ回復：10％→20％または１セル→２セル");
            tmpStr.append("\n　（瀬笈葉/ドレミー/ドレス椛/小悪魔/大妖精）");
            tmpStr.append("\n・前方ＨＰ回復：30％→50％");
            tmpStr.append("\n　（サンタ小悪魔/おかみすちー）");
            tmpStr.append("\n・周囲被ダメージ減少：30％→50％または１セル→２セル");
            tmpStr.append("\n　（バレンタインアリス/水着衣玖/早苗/霖之助/ルーミア）");
        }else if(listPage == (listPageMax -5)){
            tmpStr.append("▽Ver1.0.5 [2021年11月9日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア７「中有の道」前編実装");
            tmpStr.append("\n　（エリア６-人形使いの家 深層クリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・ハード以下であるクエストをクリアした際、");
            tmpStr.append("\n　同エリア別クエストのカーソルが黄色くなる不具合を修正");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・∞貫通スキルエネミーが長距離砲撃を狙ってくるよう修正");
            tmpStr.append("\n・周囲〇セル味方ＨＰ回復スキルについて");
            tmpStr.append("\n　スキル所持者のＨＰは回復しないように修正");
        }else if(listPage == (listPageMax -4)){
            tmpStr.append("▽Ver1.0.4 [2021年11月5日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア２：チャレンジクエスト実装");
            tmpStr.append("\n　（エリア２-蒼の霊峰Extraクリアで解放）");
            tmpStr.append("\n・エリア３：チャレンジクエスト実装");
            tmpStr.append("\n　（エリア３-緋色の天穴Extraクリアで解放）");
            tmpStr.append("\n・クエストクリア時の獲得経験値量を全体的に増加");
            tmpStr.append("\n");
            // Two versions on one page, newer first.
            tmpStr.append("\n▽Ver1.0.3 [2021年11月2日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア１：チャレンジクエスト実装");
            tmpStr.append("\n　（エリア１-大蛇の洞穴Extraクリアで解放）");
            tmpStr.append("\n・ユニットソートに「スキル」の項目を追加");
        }else if(listPage == (listPageMax -3)){
            tmpStr.append("▽Ver1.0.2 [2021年10月30日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア６「魔法の森」実装");
            tmpStr.append("\n　（エリア２-夢魔の砦 深層クリアで解放）");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・衣装チェンジで不具合を起こしたユニットの");
            tmpStr.append("\n　詳細画面が閲覧できなくなる事象を修正");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・周囲〇セル味方被ダメージ減少スキルについて");
            tmpStr.append("\n　スキル所持者の被ダメージは減少しないように修正");
        }else if(listPage == (listPageMax -2)){
            tmpStr.append("▽Ver1.0.1.1 [2021年10月26日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・水着クラウンピースの攻撃力およびスキル設定ミスを修正");
            tmpStr.append("\n・衣装チェンジのない水着空/レイセン/学園ルーミアで");
            tmpStr.append("\n　衣装チェンジボタンが押せてしまう");
            tmpStr.append("\n　（タップすると強制終了してしまう）不具合を修正");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・オプション-ヘルプに投稿フォームへのリンクを追加");
        }else if(listPage == (listPageMax -1)){
            // Part 1 of the two-part entry that finishes on the last page.
            tmpStr.append("【1/2】▽Ver1.0.1 [2021年10月25日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇新規更新");
            tmpStr.append("\n・エリア４「月面」実装");
            tmpStr.append("\n　（エリア３-湖上の前線基地 深層クリアで解放");
            tmpStr.append("\n・エリア５「地底」実装");
            tmpStr.append("\n　（エリア２-鬼火の森 深層クリアで解放");
            tmpStr.append("\n・百々世の新規立ち絵を追加");
            tmpStr.append("\n・2021/10/28（木）よりデイリーボーナスを秘封石10個→50個に増量");
            tmpStr.append("\n");
            tmpStr.append("\n◇不具合修正");
            tmpStr.append("\n・戦闘時に敵の移動/射程の能力減少が自動回復しない不具合を修正");
            tmpStr.append("\n・光-闇-理の３属性で相性補正が機能していない不具合を修正");
            tmpStr.append("\n・装備「ブリガンダイン」の画像設定ミスを修正");
        } else if(listPage == (listPageMax -0)){
            tmpStr.append("【2/2】▽Ver1.0.1 [2021年10月27日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇その他機能修正");
            tmpStr.append("\n・オプションのレイアウトを修正");
            tmpStr.append("\n・オプションにGooglePlayStoreへのリンクを追加");
            tmpStr.append("\n・敵ステータス表示時の画像の向きを修正");
            tmpStr.append("\n");
            tmpStr.append("\n");
            tmpStr.append("\n▽Ver1.0.0 [2021年10月22日]");
            tmpStr.append("\n");
            tmpStr.append("\n◇正式版リリース");
        }
        // AndEngine sizes a Text created from a string to that string's length. That is why a new
        // Text is built for every page rather than reusing one, since a longer page would not fit
        // in the old one. The text is left-aligned at x 60, y 30.
        infoText1 = new Text(60f, 30f, fontWhite, tmpStr.toString(), new TextOptions(HorizontalAlign.LEFT) ,getBaseActivity().getVertexBufferObjectManager());
        // Attached after informationBox, so the text draws on top of the box.
        attachChild(infoText1);
        // Set on every call, because each call attaches a new infoText1.
        infoText1Flg = true;

        // Both arrows share the y of 460 with the close button below. The two calls differ only in
        // their first and fourth arguments.
        arrowOpen(BUTTON_LEFT, 0, 460, false, 0);
        arrowOpen(BUTTON_RIGHT, 0, 460, true, 0);
        // The close button uses the normal and pressed images given here and sits on the same row
        // as the arrows.
        buttonOkOpen("button/close.png","button/closeP.png", 0,460, 1000);
        // Set last, after every panel element has been attached.
        menuNewsOpenFlg = true;
    }


/*
 * Menu scene that builds its own panels from sprites and texts. Every button it creates sends
 * clicks back to this scene, so each button's tag is what tells the clicks apart.
 */

	////////////////////////////////////////
	// メニュー関連 ///////
	////////////////////////////////////////

	// ニュース////////////////////////////////////////////////////////////////////////////////////
	private void menuNewsClose() {
		// Closing must undo every attach and touch registration the news panel made. Detaching
		// alone leaves the touch area registered.
		this.informationBox.detachSelf();
		this.infoText1.detachSelf();
		this.buttonArrowL.detachSelf();
		this.unregisterTouchArea(this.buttonArrowL);
		this.buttonArrowR.detachSelf();
		this.unregisterTouchArea(this.buttonArrowR);
		this.buttonOk.detachSelf();
		this.unregisterTouchArea(this.buttonOk);
		this.menuNewsOpenFlg = false;
	}

	// データ操作////////////////////////////////////////////////////////////////////////////////////
	private void menuDataOpen() {
		// Records which menu is open. This method uses 54; the config menu uses 53.
		this.menuMode = MENU_MODE_OPTION_DATA;

		int tempInt = 0;
		titleBoxOpen("端末移行時用データ管理", 0);
		tempInt = 80;
		// Two rows, backup then load. Each slides in from x -920 to 40 over 0.4 s. Rows sit 64 px
		// apart, so y is 80 and then 144.
		for (int i = 0; i < 2; i++) {
			// リストボタン
			if (i == 0 && this.userEtc5 < 30) {
			// add(i, ...) inserts at index i and shifts any existing entry right, so the get(i)
			// calls below return the sprite just added.
			this.buttonList.add(i, this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseLNg.png","button/baseLNg.png"));
			} else {
				this.buttonList.add(i, this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseL.png","button/baseLP.png"));
			}
			this.buttonList.get(i).setPosition(-920, tempInt);
			if (i == 0) {
				if (this.userEtc5 < 30) {
					// The locked row gets tag 99999997 instead of 101. This is the same tag the
					// config menu gives its short volume rows.
					this.buttonList.get(i).setTag(NG_TAG);
				} else {
					this.buttonList.get(i).setTag(DATA_BUTTON_1);
				}
			} else if (i == 1) {
				this.buttonList.get(i).setTag(DATA_BUTTON_2);
			}
			this.buttonList.get(i).setOnClickListener(this);
			this.attachChild(this.buttonList.get(i));
			this.registerTouchArea(this.buttonList.get(i));

			this.buttonList.get(i).registerEntityModifier(
					new MoveModifier(0.4f, -920, 40, tempInt, tempInt));
			tempInt += 64;
		}

		// リストテキスト 開く
		if (this.userEtc5 < 30) {
			// Labels keep a fixed offset from their buttons: 14 px right (-906 vs -920, 54 vs 40)
			// and 12 px down. For example, row 1 has button y 144 and text y 92 + 64 = 156.
			this.buttonListText[0] = new Text(-906, 78 + 14, fontBlack,
					"データバックアップ（チュートリアル中は使用不可）", new TextOptions(
							HorizontalAlign.LEFT), getBaseActivity()
							.getVertexBufferObjectManager());
		}else{
			this.buttonListText[0] = new Text(-906, 78 + 14, fontBlack,
					"データバックアップ", new TextOptions(
							HorizontalAlign.LEFT), getBaseActivity()
							.getVertexBufferObjectManager());
		}
		this.buttonListText[1] = new Text(-906, 78 + 64 + 14, fontBlack,
				"データロード", new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());

		for (int i = 0; i < 2; i++) {
			this.attachChild(this.buttonListText[i]);
			this.buttonListText[i].registerEntityModifier(new MoveModifier(
					0.4f, -906, 54, 92 + i * 64, 92 + i * 64));
		}
		// buttonListMax is only ever raised here, never lowered, so it holds the largest row count
		// any menu has opened.
		if (this.buttonListMax < 2) {
			this.buttonListMax = 2;
		}
		// The back button at (16, 460) carries tag 1000.
		this.buttonOkOpen("button/back.png", "button/back.png", 16, 460, 1000);
	}

	/**
	 * Must mirror menuDataOpen: the same two rows, the title box and the back button, each
	 * detached and, if touchable, unregistered.
	 */
	private void menuDataClose() {
		this.titleBox.detachSelf();
		this.titleBoxText.detachSelf();
		for (int i = 0; i < 2; i++) {
			this.buttonList.get(i).detachSelf();
			this.unregisterTouchArea(this.buttonList.get(i));
			this.buttonListText[i].detachSelf();
		}
		this.buttonOk.detachSelf();
		this.unregisterTouchArea(this.buttonOk);
	}

	// 設定操作////////////////////////////////////////////////////////////////////////////////////
	private void menuConfigOpen(boolean translate) {
		this.menuMode = MENU_MODE_OPTION_CONFIG;

		// menuConfigClose loops over this count, so it must still be 5 when the menu closes.
		this.configButtonNum = 5;

		int tempInt = 0;
		titleBoxOpen("ゲーム設定", 0);
		tempInt = 80;
		int fromInt = -920;
		if (!translate) {
			fromInt = 40;
		}
		int toInt = 40;
		for (int i = 0; i < this.configButtonNum; i++) {
			// リストボタン

			if (i == 1 || i == 3) {
				this.buttonList.add(i, this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseShort.png","button/baseShortP.png"));
			} else {
				this.buttonList.add(i, this.getBaseActivity().getResourceUtil().getButtonSprite("button/baseL.png","button/baseLP.png"));
			}
			if (i == 0) {
				this.buttonList.get(i).setTag(CONFIG_BUTTON_BGM);
			} else if (i == 1) {
				this.buttonList.get(i).setTag(NG_TAG);
			} else if (i == 2) {
				this.buttonList.get(i).setTag(CONFIG_BUTTON_SND);
			} else if (i == 3) {
				this.buttonList.get(i).setTag(NG_TAG);
			} else if (i == 4) {
				this.buttonList.get(i).setTag(CONFIG_BUTTON_TURN);
			}

			this.buttonList.get(i).setPosition(fromInt, tempInt);
			this.buttonList.get(i).setOnClickListener(this);
			this.attachChild(this.buttonList.get(i));
			this.registerTouchArea(this.buttonList.get(i));
			if (translate) {
				this.buttonList.get(i).registerEntityModifier(
						new MoveModifier(0.4f, fromInt, toInt, tempInt,
								tempInt));
			}
			tempInt += 64;
		}

		// リストテキスト 開く
		int vertex = 0;
		if (!translate) {
			vertex = 54;
		} else {
			vertex = -906;
		}

		String bgmFlgText = "ＯＦＦ";
		// Any nonzero bgmFlg shows ON.
		if (this.bgmFlg != 0) {
			bgmFlgText = "ＯＮ";
		}
		this.buttonListText[0] = new Text(vertex, 78 + 14, fontBlack,
				"ＢＧＭ切り替え（現在：" + bgmFlgText + "）", new TextOptions(
						HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());

		// The volume is printed as stored, with no clamping or scaling here.
		String bgmVolumeText = this.bgmVolume + "％";
		this.buttonListText[1] = new Text(vertex, 78 + 64 + 14, fontBlack,
				"ＢＧＭ-音量：" + bgmVolumeText, new TextOptions(
						HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());

		String soundFlgText = "ＯＦＦ";
		if (this.soundFlg != 0) {
			soundFlgText = "ＯＮ";
		}
		this.buttonListText[2] = new Text(vertex, 78 + 64 * 2 + 14, fontBlack,
				"効果音切り替え（現在：" + soundFlgText + "）", new TextOptions(
						HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());

		String soundVolumeText = this.soundVolume + "％";
		this.buttonListText[3] = new Text(vertex, 78 + 64 * 3 + 14,
				fontBlack, "効果音-音量：" + soundVolumeText, new TextOptions(
						HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());

		String turnEndText = "ＯＦＦ";
		// Unlike the BGM and sound flags, only the value 1 shows ON. Any other value, including 2,
		// shows OFF.
		if (turnEndCheckFlg == 1) {
			turnEndText = "ＯＮ";
		}
		this.buttonListText[4] = new Text(vertex, 78 + 64 * 4 + 14,
				fontBlack, "未行動ユニットがいる時のターン終了確認：" + turnEndText,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());

		for (int i = 0; i < this.configButtonNum; i++) {
			this.attachChild(this.buttonListText[i]);
			if (translate) {
				this.buttonListText[i].registerEntityModifier(new MoveModifier(
						0.4f, vertex, 54, 92 + i * 64, 92 + i * 64));
			}
		}
		if (this.buttonListMax < this.configButtonNum) {
			this.buttonListMax = this.configButtonNum;
		}
		// The arrows line up with the short rows. Row 1's button is at y 80 + 64 = 144, and its
		// arrows sit at y 138. Row 3's button is at y 272, and its arrows sit at 138 + 128 = 266.
		// Tags 112/111 are left/right for row 1; 114/113 are left/right for row 3.
		this.buttonEtc1Open("button/arrow/arrowL.png","button/arrow/arrowLP.png", 360, 138, CONFIG_BUTTON_BGM_DOWN);
		this.buttonEtc2Open("button/arrow/arrowR.png","button/arrow/arrowRP.png", 360 + 80, 138, CONFIG_BUTTON_BGM_UP);

		this.buttonEtc3Open("button/arrow/arrowL.png","button/arrow/arrowLP.png", 360, 138 + 128, CONFIG_BUTTON_SE_DOWN);
		this.buttonEtc4Open("button/arrow/arrowR.png","button/arrow/arrowRP.png", 360 + 80, 138 + 128, CONFIG_BUTTON_SE_UP);

		this.buttonOkOpen("button/back.png","button/back.png", 16, 460, 1000);
	}

	/**
	 * Must mirror menuConfigOpen: every row, all four arrow buttons and the back button. Each
	 * touchable one is unregistered as well as detached.
	 */
	private void menuConfigClose() {
		this.titleBox.detachSelf();
		this.titleBoxText.detachSelf();
		for (int i = 0; i < this.configButtonNum; i++) {
			this.buttonList.get(i).detachSelf();
			this.unregisterTouchArea(this.buttonList.get(i));
			this.buttonListText[i].detachSelf();
		}
		this.buttonEtc1.detachSelf();
		this.unregisterTouchArea(this.buttonEtc1);
		this.buttonEtc2.detachSelf();
		this.unregisterTouchArea(this.buttonEtc2);
		this.buttonEtc3.detachSelf();
		this.unregisterTouchArea(this.buttonEtc3);
		this.buttonEtc4.detachSelf();
		this.unregisterTouchArea(this.buttonEtc4);
		this.buttonOk.detachSelf();
		this.unregisterTouchArea(this.buttonOk);
	}

	////////////////////////////////////////
	// ポップアップ関数 ///////
	////////////////////////////////////////

	/**
	 * Shows alertName after a ■ on the first line and useText below it, in white over the
	 * information background.
	 */
	public void popAlert(String alertName, String useText) {
		this.logD("MenuScene_popAlert:" + alertName);
		// The background sprite is held only in this local variable, not in a field.
		Sprite sprite = this.getBaseActivity().getResourceUtil()
				.getSprite("bg/information.png");
		sprite.setPosition(20, 0);
		this.attachChild(sprite);
		this.infoText1 = new Text(60, 40, fontWhite, "■" + alertName + "\n"
				+ useText, new TextOptions(HorizontalAlign.LEFT),
				getBaseActivity().getVertexBufferObjectManager());
		this.attachChild(infoText1);
		this.infoText1Flg = true;
	}

	/**
	 * An x of 0 means "centre horizontally at y", so a button can never be placed at a literal x
	 * of 0 through this method.
	 */
	private void buttonOkOpen(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonOk = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonOk, y);
		} else {
			this.buttonOk.setPosition(x, y);
		}
		this.buttonOk.setTag(tag);
		this.buttonOk.setOnClickListener(this);
		this.attachChild(this.buttonOk);
		this.registerTouchArea(this.buttonOk);
		this.buttonOkFlg = true;
	}

	/**
	 * Same rules as buttonOkOpen: x 0 centres the button, the tag identifies the click, and the
	 * button is registered for touch.
	 */
	private void buttonNgOpen(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonNg = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonNg, y);
		} else {
			this.buttonNg.setPosition(x, y);
		}
		this.buttonNg.setTag(tag);
		this.buttonNg.setOnClickListener(this);
		this.attachChild(this.buttonNg);
		this.registerTouchArea(this.buttonNg);
		this.buttonNgFlg = true;
	}

	/**
	 * The box is pinned to the top-left corner, with its text inset by (18, 8).
	 */
	private void headlineBoxOpen(String setText) {
		this.headlineBox = this.getBaseActivity().getResourceUtil().getSprite(
				"common/headlineBoxS.png");
		this.headlineBox.setPosition(0, 0);
		this.attachChild(this.headlineBox);
		this.headlineBoxText = new Text(18, 8, fontBlack, setText,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		this.attachChild(this.headlineBoxText);
		this.headlineBoxFlg = true;
	}

	/**
	 * buttonEtc1Open through buttonEtc13Open share the same rules as buttonOkOpen. Each one
	 * overwrites its field, so opening one twice without closing it leaves the earlier sprite
	 * attached with no field pointing to it.
	 */
	private void buttonEtc1Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc1 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc1, y);
		} else {
			this.buttonEtc1.setPosition(x, y);
		}
		this.buttonEtc1.setTag(tag);
		this.buttonEtc1.setOnClickListener(this);
		this.attachChild(this.buttonEtc1);
		this.registerTouchArea(this.buttonEtc1);
		this.buttonEtc1Flg = true;
	}

	private void buttonEtc2Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc2 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc2, y);
		} else {
			this.buttonEtc2.setPosition(x, y);
		}
		this.buttonEtc2.setTag(tag);
		this.buttonEtc2.setOnClickListener(this);
		this.attachChild(this.buttonEtc2);
		this.registerTouchArea(this.buttonEtc2);
		this.buttonEtc2Flg = true;
	}

	private void buttonEtc3Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc3 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc3, y);
		} else {
			this.buttonEtc3.setPosition(x, y);
		}
		this.buttonEtc3.setTag(tag);
		this.buttonEtc3.setOnClickListener(this);
		this.attachChild(this.buttonEtc3);
		this.registerTouchArea(this.buttonEtc3);
		this.buttonEtc3Flg = true;
	}

	private void buttonEtc4Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc4 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc4, y);
		} else {
			this.buttonEtc4.setPosition(x, y);
		}
		this.buttonEtc4.setTag(tag);
		this.buttonEtc4.setOnClickListener(this);
		this.attachChild(this.buttonEtc4);
		this.registerTouchArea(this.buttonEtc4);
		this.buttonEtc4Flg = true;
	}

	private void buttonEtc5Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc5 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc5, y);
		} else {
			this.buttonEtc5.setPosition(x, y);
		}
		this.buttonEtc5.setTag(tag);
		this.buttonEtc5.setOnClickListener(this);
		this.attachChild(this.buttonEtc5);
		this.registerTouchArea(this.buttonEtc5);
		this.buttonEtc5Flg = true;
	}

	private void buttonEtc6Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc6 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc6, y);
		} else {
			this.buttonEtc6.setPosition(x, y);
		}
		this.buttonEtc6.setTag(tag);
		this.buttonEtc6.setOnClickListener(this);
		this.attachChild(this.buttonEtc6);
		this.registerTouchArea(this.buttonEtc6);
		this.buttonEtc6Flg = true;
	}

	private void buttonEtc7Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc7 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc7, y);
		} else {
			this.buttonEtc7.setPosition(x, y);
		}
		this.buttonEtc7.setTag(tag);
		this.buttonEtc7.setOnClickListener(this);
		this.attachChild(this.buttonEtc7);
		this.registerTouchArea(this.buttonEtc7);
		this.buttonEtc7Flg = true;
	}

	private void buttonEtc8Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc8 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc8, y);
		} else {
			this.buttonEtc8.setPosition(x, y);
		}
		this.buttonEtc8.setTag(tag);
		this.buttonEtc8.setOnClickListener(this);
		this.attachChild(this.buttonEtc8);
		this.registerTouchArea(this.buttonEtc8);
		this.buttonEtc8Flg = true;
	}

	private void buttonEtc9Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc9 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc9, y);
		} else {
			this.buttonEtc9.setPosition(x, y);
		}
		this.buttonEtc9.setTag(tag);
		this.buttonEtc9.setOnClickListener(this);
		this.attachChild(this.buttonEtc9);
		this.registerTouchArea(this.buttonEtc9);
		this.buttonEtc9Flg = true;
	}

	private void buttonEtc10Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc10 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc10, y);
		} else {
			this.buttonEtc10.setPosition(x, y);
		}
		this.buttonEtc10.setTag(tag);
		this.buttonEtc10.setOnClickListener(this);
		this.attachChild(this.buttonEtc10);
		this.registerTouchArea(this.buttonEtc10);
		this.buttonEtc10Flg = true;
	}

	private void buttonEtc11Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc11 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc11, y);
		} else {
			this.buttonEtc11.setPosition(x, y);
		}
		this.buttonEtc11.setTag(tag);
		this.buttonEtc11.setOnClickListener(this);
		this.attachChild(this.buttonEtc11);
		this.registerTouchArea(this.buttonEtc11);
		this.buttonEtc11Flg = true;
	}

	private void buttonEtc12Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc12 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc12, y);
		} else {
			this.buttonEtc12.setPosition(x, y);
		}
		this.buttonEtc12.setTag(tag);
		this.buttonEtc12.setOnClickListener(this);
		this.attachChild(this.buttonEtc12);
		this.registerTouchArea(this.buttonEtc12);
		this.buttonEtc12Flg = true;
	}

	private void buttonEtc13Open(String filePath, String pressFilePath, int x,
			int y, int tag) {
		this.buttonEtc13 = this.getBaseActivity().getResourceUtil().getButtonSprite(filePath, pressFilePath);
		if (x == 0) {
			placeToCenterX(this.buttonEtc13, y);
		} else {
			this.buttonEtc13.setPosition(x, y);
		}
		this.buttonEtc13.setTag(tag);
		this.buttonEtc13.setOnClickListener(this);
		this.attachChild(this.buttonEtc13);
		this.registerTouchArea(this.buttonEtc13);
		this.buttonEtc13Flg = true;
	}

	/**
	 * The box is attached before its text, so the text is drawn above it. The text sits 38 px
	 * right of the box's x, at y 22 against the box's 16.
	 */
	private void titleBoxOpen(String titleText, int x) {
		titleBox = this.getBaseActivity().getResourceUtil().getSprite(
				"common/TitleBox.png");
		titleBox.setPosition(x, 16);
		titleBoxText = new Text(x + 38, 22, fontBlack, titleText,
				new TextOptions(HorizontalAlign.LEFT), getBaseActivity()
						.getVertexBufferObjectManager());
		this.attachChild(titleBox);
		this.attachChild(titleBoxText);
		this.titleBoxFlg = true;
	}

	///////////////////////////
	//「一行分」のオブジェクト関連////////////////////////////////////////
	///////////////////////////

	// 画面左右のカーソルタップフラグ
	
	// ランダム
	
	// 編成画面の種類絞込み用
	
	/**
	 * aFlg true places the right arrow and false the left one. x 0 selects the default edge
	 * position, 888 or 8. sts 1 selects the unit-formation sprites. The tag aNum is what the click
	 * handler receives.
	 */
	private void arrowOpen(int aNum, int x, int y, boolean aFlg, int sts) {
		if(aFlg) {	// 右側
			switch(sts) {
			case 1:	// 編成の種類の選択
				buttonArrowR = getBaseActivity().getResourceUtil().getButtonSprite( "button/arrow/arrowUnitR.png", "button/arrow/arrowUnitRP.png");
				break;
			default:
				buttonArrowR = getBaseActivity().getResourceUtil().getButtonSprite( "button/arrow/arrowR.png", "button/arrow/arrowRP.png");
				break;
			}
			if(x == 0) {
				buttonArrowR.setPosition(888, y);
			} else {
				buttonArrowR.setPosition(x, y);
			}
			buttonArrowR.setTag(aNum);
			buttonArrowR.setOnClickListener(this);
			attachChild(buttonArrowR);				
			registerTouchArea(buttonArrowR);
			
			buttonArrowRFlg = true;
		} else {	// 左側
			switch(sts) {
			case 1:	// 編成の種類の選択
				buttonArrowL = getBaseActivity().getResourceUtil().getButtonSprite( "button/arrow/arrowUnitL.png", "button/arrow/arrowUnitLP.png"); 
				break;
			default:
				buttonArrowL = getBaseActivity().getResourceUtil().getButtonSprite( "button/arrow/arrowL.png", "button/arrow/arrowLP.png");
				break;
			}
			if(x == 0) {
				buttonArrowL.setPosition(8, y);
			} else {
				buttonArrowL.setPosition(x, y);
			}
			buttonArrowL.setTag(aNum);
			buttonArrowL.setOnClickListener(this);
			attachChild(buttonArrowL);				
			registerTouchArea(buttonArrowL);
			
			buttonArrowLFlg = true;
		}
	}
	
	/* --------- ステータス算出 --------- */
	private void statusCalculate(final int unum) {
		int pLv = 0;
		int pStatus[] = new int[5];		// HP攻撃防御移動射程
		float pUniStatus[] = new float[5];
		float pEquipStatus[] = new float[5];
		int pScope = 1;
		for(int i = 0 ; i < 5 ; i++) {
			pUniStatus[i] = 0;
			pStatus[i] = 0;
		}
		for(int i = 0 ; i < 5 ; i++) {
			pEquipStatus[i] = 0;
		}
		boolean bUinit = false;
		
		Cursor cs = null;
		String str = "SELECT u.unit_id FROM user_unit_t u WHERE u.unit_id=" + unum;
		logD(str);
		// A unit the user does not own returns silently here, before the query that would raise
		// the alert.
		try {
			cs = db.rawQuery(str, null);
			bUinit = cs.moveToFirst();
		} finally {
			if(cs != null) cs.close();
		}
		// 該当ユニット無し
		if(!bUinit) return;
		
		// ユニットの固有ステータス決定処理
		String uni = "SELECT u.lv, m.hp, m.atk, m.def, m.move, m.range, m.scope FROM user_unit_t u LEFT OUTER JOIN unit_m m ON u.unit_id=m.unit_id WHERE u.unit_id=" + unum;
		logD(uni);
		try {
			cs = db.rawQuery(uni, null);
			if(cs.moveToFirst()) {
				pLv = cs.getInt(0);
				for(int i = 0 ; i < 3 ; i++) {
					// Integer arithmetic runs before the float store, so the level scaling
					// truncates: base 1234 at lv 5 gives 6170 / 100 = 61, not 61.7.
					pUniStatus[i] = cs.getInt(i+1) * pLv / 100;
				}
				pUniStatus[3] = cs.getInt(4);
				pUniStatus[4] = cs.getInt(5);
				pScope = cs.getInt(6);
				
				bUinit = true;
			} else {
				popAlert("\u30c7\u30fc\u30bf\u53d6\u5f97\u30a8\u30e9\u30fc", "statusCalculate_1\n\u30c7\u30fc\u30bf\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\n\u5927\u5909\u7533\u3057\u8a33\u3042\u308a\u307e\u305b\u3093\u304c\u3001\n\u30a2\u30d7\u30ea\u3092\u518d\u8d77\u52d5\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
				bUinit = false;
			}
		} finally {
			if(cs != null) cs.close();
		}
		
		/* 装備補正値決定 */
		for(int i = 1 ; i <= 4 ; i++) {
			// The LEFT OUTER JOIN keeps the user row even when this equip slot matches no equip_m
			// row, so moveToFirst succeeds whenever the unit exists.
			String equip = "SELECT m.hp, m.atk, m.def, m.move, m.range FROM user_unit_t u LEFT OUTER JOIN equip_m m ON u.equip_" + i + "=m.equip_id WHERE u.unit_id=" + unum;
			logD(equip);
			try {
				cs = db.rawQuery(equip, null);
				if(cs.moveToFirst()) {
					
					for(int j = 0 ; j < 5 ; j++) {
						pEquipStatus[j] += cs.getInt(j);
					}
				} 
			} finally {
				if(cs != null) cs.close();
			}			
		}
		
		for(int i = 0 ; i < 3 ; i++) {
			// Equipment adds a percentage to hp, atk and def: base 61 with equipment total 20
			// gives 61 * 120 / 100 = 73.2, rounded to 73 below.
			pUniStatus[i] = (pUniStatus[i] * (pEquipStatus[i] + 100f)) / 100f; // 装備補正をかけ、ステータスにする
		}
		
		// Move and range take equipment values as flat additions, not percentages.
		pUniStatus[3] += pEquipStatus[3];
		pUniStatus[4] += pEquipStatus[4];
		
		// ここまで計算されたデータはfloat型として保存されているので整数に変換
		for(int i = 0 ; i < 5 ; i++) {
			pStatus[i] = Math.round(pUniStatus[i]);
		}
		
		// Lower bounds after rounding: hp, move and range are at least 1, while atk and def are at
		// least 0.
		if(pStatus[0] <= 0) pStatus[0] = 1;
		if(pStatus[1] <= 0) pStatus[1] = 0;
		if(pStatus[2] <= 0) pStatus[2] = 0;
		if(pStatus[3] <= 0) pStatus[3] = 1;
		if(pStatus[4] <= 0) pStatus[4] = 1;
		
		// ステータスをデータベースに入れる
		if(bUinit) {
			tmpStr.setLength(0);
			tmpStr.append("UPDATE user_unit_t SET");
			tmpStr.append("  hp=" + pStatus[0]);
			tmpStr.append(", atk=" + pStatus[1]);
			tmpStr.append(", def=" + pStatus[2]);
			tmpStr.append(", move=" + pStatus[3]);
			tmpStr.append(", range=" + pStatus[4]);
			tmpStr.append(", scope=" + pScope);
			tmpStr.append(" WHERE unit_id=" + unum);
			String sql = tmpStr.toString();
			logD(sql);
			db.execSQL(sql);
		}
	}
	
	/* ------------------------------------ */
	/* -------- ソート設定変更用    -------- */
	/* ------------------------------------ */
	private void sortChange(int x) {
		// 表示順番用の番号を格納
		sortUnitList = x;
		// The accepted range 1 to 11 matches the branches of sortGetString; anything else falls
		// back to 1.
		if(sortUnitList < 1 || 11 < sortUnitList) {
			sortUnitList = 1;
		}
		
		// 番号をプリファレンスへ格納
		editor.putInt("sortUnitList", sortUnitList);
		editor.commit();
	}
	
	/* ユニットリストのソート条件取得 */
	private String sortGetString() {
		// Used only when sortUnitList is outside 1 to 11.
		String str = "u.etc_1 DESC";
		if(sortUnitList == 1) {
			str = "u.lv DESC, m.attr ASC, u.etc_2 DESC, m.rank DESC, m.kana ASC" ;
		} else if(sortUnitList == 2) {
			str = "u.etc_2 DESC, m.rank DESC, m.attr ASC, m.kana ASC";
		} else if(sortUnitList == 3) {
			str = "m.attr ASC, u.lv DESC, u.etc_2 DESC, m.rank DESC, m.kana ASC";
		} else if(sortUnitList == 4) {
			str = "m.kana ASC";
		} else if(sortUnitList == 5) {
			str = "u.hp DESC, m.attr ASC, u.etc_2 DESC, m.rank DESC, m.kana ASC" ;
		} else if(sortUnitList == 6) {
			str = "u.atk DESC, m.attr ASC, u.etc_2 DESC, m.rank DESC, m.kana ASC" ;
		} else if(sortUnitList == 7) {
			str = "u.def DESC, m.attr ASC, u.etc_2 DESC, m.rank DESC, m.kana ASC" ;
		} else if(sortUnitList == 8) {
			str = "u.move DESC, m.attr ASC, u.etc_2 DESC, m.rank DESC, m.kana ASC" ;
		} else if(sortUnitList == 9) {
			str = "u.range DESC, m.attr ASC, u.etc_2 DESC, m.rank DESC, m.kana ASC" ;
		} else if(sortUnitList == 10) {
			str = "u.scope DESC, u.etc_2 DESC, m.rank DESC, m.attr ASC, m.kana ASC" ;
		} else if(sortUnitList == 11) {
			str = "s.code ASC, u.etc_2 DESC, m.rank DESC, u.lv DESC, m.attr ASC, m.kana ASC" ;
		}
		return str;
	}
	
	/* ------------------------------------ */
	/* --------    属性絞込み変更    -------- */
	/* ------------------------------------ */
	private void attrChange(int x) {
		attrRefineUnit = x;
		// Accepts 0 to 6; anything else is stored as 0.
		if(attrRefineUnit < 0 || 6 < attrRefineUnit) {
			attrRefineUnit = 0;	// 不正値リセット
		}
		// 選択した絞込み設定を記録
		editor.putInt("attrRefineUnit", attrRefineUnit);
		editor.commit();
	}
	
	/* ------------------------------------ */
	/* --------     ユニット獲得     -------- */
	/* ------------------------------------ */
	private void newUnitGet(int unitNo) {
		int urank = 3;
		logD("MenuScene_newUnitGet:" + unitNo);
		Cursor cs = null;
		String str = "SELECT u.unit_id FROM user_unit_t u WHERE u.unit_id=" + unitNo;
		logD(str);
		boolean bUnit = false;
		
		try {
			cs = db.rawQuery(str, null);
			bUnit = cs.moveToFirst();
		} finally {
			if(cs != null) cs.close();
		}
		// 既に所持している場合
		if(bUnit) return;
		
		// ユニットのランク取得
		str = "SELECT m.name, m.rank FROM unit_m m WHERE m.unit_id=" + unitNo;
		logD(str);
		try {
			cs = db.rawQuery(str, null);
			if(cs.moveToFirst()) {
				urank = cs.getInt(1);
			} else {	// データベースからユニット情報を取得できなかった場合
				popAlert("\u30c7\u30fc\u30bf\u53d6\u5f97\u30a8\u30e9\u30fc", "newUnitGet\n\u30c7\u30fc\u30bf\u8aad\u307f\u8fbc\u307f\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002\n\u5927\u5909\u7533\u3057\u8a33\u3042\u308a\u307e\u305b\u3093\u304c\u3001\n\u30a2\u30d7\u30ea\u3092\u518d\u8d77\u52d5\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
				return;		// ユニットの追加処理を飛ばす
			}
			// The cursor stays open until the outer finally because the insert still reads the
			// name from it.
			db.beginTransaction();
			String sql = "";
			try {
				// No column list is given, so the value order must match the column order of
				// user_unit_t. For rank 3 the third value is 30.
				sql = "INSERT INTO user_unit_t VALUES (" + 
						unitNo + ", \"" + 
						cs.getString(0) + 
						"\", " +
						urank * 10 +
						", 5" +
						", " + Math.round(1500)	+ ", 0, 0, 0, 0, 0, 0, 0" +
						", 1" +
						", 0, 0, 0, 0, 0, 0" +
						", 0, " +	
						urank + 
						", 0);";
				logD(sql);
				db.execSQL(sql);
				db.setTransactionSuccessful();
			} catch(SQLException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			// The SQLException is caught above, so this runs after either outcome; statusCalculate
			// then does nothing if no row exists.
			unitNum++;
			/* ステータス算出 */
			statusCalculate(unitNo);
		} finally {	// finallyを付けておけばcatchは省略できる
			if(cs != null) cs.close();
		}
	}
	
	/* ------------------------------------ */
	/* -------    改行挿入     ------------ */
	/* ------------------------------------ */
	private String brInsert(String str, int pnum) {
		StringBuffer strb =new StringBuffer(str);
		int len = 0;
		String result;
	
		for (int i = 0; i < strb.length(); i++){
			 if(strb.charAt(i) == '\n'){
				 len = 0;
				 continue;
			 }
			 len++;
			 if(len < pnum){
				 continue;
			 }
			 // 現在の文字の前に改行を入れる
			 len = 0;
			 strb = strb.insert(i,"\n");
		}
		result = strb.substring(0);
		return result;
	}
	
	/* ------------------------------------ */
	/* ----     ユニット解放番号追加     ---- */
	/* ------------------------------------ */
	private void unitDischargeAdd(int dcnt) {
		// 実際の追加処理
		int num = 0;
		db.beginTransaction();
		String sql = "";
		try {
			// The bound is inclusive, so this adds 301 - dcnt rows: from 290 rows it adds 11 and
			// leaves 301. Values lie in 0 to 9999.
			for(int i = dcnt ; i <= 300 ; i++) {
				num = rnd.nextInt(10000);
				sql = "INSERT INTO unit_discharge_t (unit_discharge_no) VALUES (" + num + ");";
				logD(sql);
				db.execSQL(sql); 
			}
			// Without this call, endTransaction rolls the whole batch back, so an SQLException
			// adds no rows at all.
			db.setTransactionSuccessful();
		} catch(SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/* ------------------------------------ */
	/* -----        新規獲得判定       ------ */
	/* ------------------------------------ */
	private int newUnitIdCheck() {
		int[] nUnitList = new int[50];
		int unit = 0;
		int unitIndex = 0;
		int dcnt = 0;
		// 初期化
		for(int i = 0 ; i < 50 ; i++) {
			nUnitList[i] = 0;
		}
		
		Cursor cs = null;
		String sql = "SELECT COUNT(u.unit_discharge_id) FROM unit_discharge_t u";
		
		try {
			cs = db.rawQuery(sql, null);
			if(cs.moveToFirst()) {
				// 取得成功
				dcnt = cs.getInt(0);	// 件数取得
			}
		} finally {
			if(cs != null) cs.close();
		}
		// 解放番号の残りが300未満の場合には補充する
		if(dcnt < 300) {
			unitDischargeAdd(dcnt);
		}
		
		// Each call deletes the oldest stored number, so every number is used once. Both draws
		// happen after the refill above.
		int ran1 = getDischargeNo();	// ランクの上下を決定する乱数
		int ran2 = getDischargeNo();	// ユニットの抽選用乱数
		// getDischargeNo returns -1 only when unit_discharge_t is empty.
		if(ran1 < 0 || ran2 < 0) {
			// 番号が取得出来なかった
			return 8;
		}
		// ランダムな絞込み条件
		String joken = " AND m.rank<=3";
		// && binds tighter than ||. With numbers from unitDischargeAdd (0 to 9999), areas up to 8
		// pick rank 4 or higher for 2000 of the 10000 values, and areas from 9 up for 500.
		if(areaSelect <= 8 && ran1 < 2000 || 
			9 <= areaSelect && ran1 < 500) {
			joken = " AND 4<=m.rank";
		}
		// エリア毎の出現ユニット情報からユニットを決定
		sql = "SELECT g.unit_id FROM gacha_m g LEFT OUTER JOIN unit_m m ON g.unit_id=m.unit_id WHERE g.field_id=" + fieldSelect + joken;
		try {
			cs = db.rawQuery(sql, null);
			int i = 0;
			while(cs.moveToNext()) {
				// At most 50 candidates are kept; later rows are ignored.
				nUnitList[i] = cs.getInt(0);
				i++;
				if(50 <= i) {
					break;
				}
			}
		} finally {
			if(cs != null) cs.close();
		}
		
		// Zero marks an empty slot, so a stored unit_id of 0 would not be counted.
		int unitCount = 0;
		for(int i = 0 ; i < 50 ; i++) {
			if(nUnitList[i] != 0) {
				unitCount++;	// 件数カウント
			}
		}
		// 乱数からユニットIDを決定する
		unitIndex = (0 < unitCount) ? ran2 % unitCount : -1;
		if(0 <= unitIndex && unitIndex < 50) {
			unit = nUnitList[unitIndex];
		} else {
			// 値が入っていないorぶっこわれ
			unit = 8;
		}
		
		return unit;
	}
	
	/**
	 * Pops the row with the lowest unit_discharge_id: returns its number after deleting it, or -1
	 * when the table is empty.
	 */
	private int getDischargeNo() {
		String sql = "";
		int ret = -1;	// 戻り値
		int dischargeId = 0;
		int dischargeNo = -1;
		Cursor cs = null;
		sql = "SELECT u.unit_discharge_id, u.unit_discharge_no FROM unit_discharge_t u ORDER BY u.unit_discharge_id ASC";
		try {
			cs = db.rawQuery(sql, null);
			if(cs.moveToFirst()) {
				// 取得成功
				dischargeId = cs.getInt(0);
				dischargeNo = cs.getInt(1);
				sql = "DELETE FROM unit_discharge_t WHERE unit_discharge_id=" + dischargeId;
				logD(sql);
				db.execSQL(sql);
				ret = dischargeNo;
			}
		} finally {
			if(cs != null) cs.close();
		}
		return ret;
	}
	
	/* =========================================================== */
	/* ---------------- ユニットのコウセイ系の処理 ---------------- */
	/* =========================================================== */
	
	/* ------------------------------------ */
	/* -------    編成ランク 獲得  -------- */
	/* ------------------------------------ */
	private int getUnitRank(int unum) {
		// Returns 10 when the user does not own the unit.
		int ret = 10;
		String str = "SELECT u.etc_2 FROM user_unit_t u WHERE u.unit_id=" + unum;
		Cursor cs = null;
		try{
			cs = db.rawQuery(str, null);
			if(cs.moveToFirst()) {
				ret = cs.getInt(0);
			}
		} finally {
			if(cs != null) cs.close();
		}
		return ret;
	}
	
	/* ------------------------------------ */
	/* ---------    レアリティ 獲得  ------- */
	/* ------------------------------------ */
	private int getUnitRare(int unum) {
		// Rank comes from unit_m, not from the user's copy; 1 when there is no row.
		int ret = 1;
		String str = "SELECT u.rank FROM unit_m u WHERE u.unit_id=" + unum;
		Cursor cs = null;
		try{
			cs = db.rawQuery(str, null);
			if(cs.moveToFirst()) {
				ret = cs.getInt(0);
			}
		} finally {
			if(cs != null) cs.close();
		}
		return ret;
	}
	
	/* ------------------------------------ */
	/* --------    属性アイコン 獲得  ------- */
	/* ------------------------------------ */
	private int getUnitAttr(int unum) {
		int ret = 1;
		String str = "SELECT u.attr FROM unit_m u WHERE u.unit_id=" + unum;
		Cursor cs = null;
		try{
			cs = db.rawQuery(str, null);
			if(cs.moveToFirst()) {
				ret = cs.getInt(0);
			}
		} finally {
			if(cs != null) cs.close();
		}
		return ret;
	}
	
	/* ------------------------------------ */
	/* ---------    ユニット名 獲得  ------- */
	/* ------------------------------------ */
	private String getUserUnitName(int unum) {
		String ret = "";
		String str = "SELECT u.name FROM user_unit_t u WHERE u.unit_id=" + unum;
		Cursor cs = null;
		try{
			cs = db.rawQuery(str, null);
			if(cs.moveToFirst()) {
				ret = cs.getString(0);
			}
		} finally {
			if(cs != null) cs.close();
		}
		return ret;
	}
	
	/* ------------------------------------ */
	/* ----    マスタのユニット名 獲得  ---- */
	/* ------------------------------------ */
	private String getUnitName(int unum) {
		String ret = "";
		String str = "SELECT m.name FROM unit_m m WHERE m.unit_id=" + unum;
		Cursor cs = null;
		try{
			cs = db.rawQuery(str, null);
			if(cs.moveToFirst()) {
				ret = cs.getString(0);
			}
		} finally {
			if(cs != null) cs.close();
		}
		return ret;
	}
	
	/* =========================================================== */
	/* -------------- アイテムの有無系/拾う系の処理 -------------- */
	/* =========================================================== */
	
	/* ------------------------------------ */
	/* -------    アイテム付与     -------- */
	/* ------------------------------------ */
	private void itemSend(int itemNum, int numAdd) {
		// numAddがマイナスの場合、アイテムの消費になる
		String str = "SELECT u.num FROM user_item_t u WHERE u.item_id=" + itemNum;
		Cursor cs = null;
		int num = 0;
		
		try {
			cs = db.rawQuery(str, null);
			
			if(cs.moveToFirst()) {
				num = cs.getInt(0);
				num += numAdd;
				// Only an existing count is clamped at 0; a new row takes numAdd as given, even
				// when it is negative.
				if(num < 0) num = 0;
				// 存在->UPDATE
				str = "UPDATE user_item_t SET num=" + num + " WHERE item_id=" + itemNum + ";";
				db.execSQL(str);
			} else {
				// 存在しない->新規
				str = "INSERT INTO user_item_t VALUES (" + itemNum + ", " + numAdd + ");";
				db.execSQL(str); 
			}
		} finally {
			if(cs != null) cs.close();
		}
	}	
	
	/* ------------------------------------ */
	/* ----    アイテム付与SQL生成    ------- */
	/* ------------------------------------ */
	private String itemSendSql(int itemNum, int numAdd) {
		String str = "SELECT u.num FROM user_item_t u WHERE u.item_id=" + itemNum;
		Cursor cs = null;
		int num = 0;
		
		try {
			cs = db.rawQuery(str, null);
			
			if(cs.moveToFirst()) {
				num = cs.getInt(0);
				// 存在->UPDATE
				str = "UPDATE user_item_t SET num=" + (num + numAdd) + " WHERE item_id=" + itemNum + ";";
			} else {
				// 存在しない->新規
				str = "INSERT INTO user_item_t VALUES (" + itemNum + ", " + numAdd + ");";
			}
		} finally {
			if(cs != null) cs.close();
		}
		return str;
	}
	
	/* ------------------------------------ */
	/* ---------    アイテム名取得   ------- */
	/* ------------------------------------ */
	private String getItemName(int itemNum) {
		String ret = "";
		String item = "";
		// Ids below 100 are looked up in item_m; ids of 100 or more are looked up in equip_m.
		if(itemNum < 100) {
			item = "SELECT m.name FROM item_m m WHERE m.item_id=" + itemNum;
		} else {
			item = "SELECT m.name FROM equip_m m WHERE m.equip_id=" + itemNum;
		}
		Cursor cs = null;
		try{
			cs = db.rawQuery(item, null);
			if(cs.moveToFirst()) {
				ret = cs.getString(0);
			}
		} finally {
			if(cs != null) cs.close();
		}
		return ret;
	}
	
	/* ------------------------------------ */
	/* -------    アイテム数取得   --------- */
	/* ------------------------------------ */
	private int getItemNum(int itemNum) {
		String item = "SELECT u.num FROM user_item_t u WHERE u.item_id=" + itemNum;
		Cursor cs = null;
		int num = 0;
		try {
			cs = db.rawQuery(item, null);
			
			if(cs.moveToFirst()) {
				num = cs.getInt(0);
			}
		} finally {
			if(cs != null) cs.close();
		}
		return num;
	}
	
	/* ------------------------------------ */
	/* ----------    スキル名取得   ------- */
	/* ------------------------------------ */
	private String getSkillName(int sklid) {
		String ret = "";
		String skill = "SELECT m.name FROM skill_m m WHERE m.skill_id=" + sklid;
		Cursor cs = null;
		try{
			cs = db.rawQuery(skill, null);
			if(cs.moveToFirst()) {
				ret = cs.getString(0);
			}
		} finally {
			if(cs != null) cs.close();
		}
		return ret;
	}
	
	/* ------------------------------------ */
	/* ----------    クエスト名取得 ------- */
	/* ------------------------------------ */
	private String getQusetName(int qsid) {
		String ret = "";
		String qst = "SELECT m.quest_name FROM quest_m m WHERE m.quest_id=" + qsid;
		Cursor cs = null;
		try{
			cs = db.rawQuery(qst, null);
			if(cs.moveToFirst()) {
				ret = cs.getString(0);
			}
		} finally {
			if(cs != null) cs.close();
		}
		return ret;
	}
	
	/* ------------------------------------ */
	/* -----      最新バージョン取得    ------ */
	/* ------------------------------------ */
	private void lastVersionCheck() {
		// The flag is set only after a 200 response of at most 8 characters, so until then every
		// call sends a new request.
		if(!verCheckFlg) {
			logD("InitialScene_lastVersion");
			try {
				Runnable r = new Runnable(){
					public void run(){
						URI url = null;
						try {
							url = new URI("http://www.game.example/app/lastVersion.php");
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
				    	List<NameValuePair> param = new ArrayList<NameValuePair>();    
				    	param.add(new BasicNameValuePair("action", "lastVersion"));
				    	
				    	logD("InitialScene_lastVersion_HttpPost");
				    	HttpPost req = new HttpPost(url);
				    	try {
							req.setEntity(new UrlEncodedFormEntity(param, "UTF-8"));
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
				    	
				    	logD("InitialScene_lastVersion_httpClient");
				    	
				    	DefaultHttpClient httpClient = new DefaultHttpClient();
				    	HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
				    	HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
				    	try {
				    		httpClient.execute(req, new ResponseHandler<String>(){
							public String handleResponse(HttpResponse response) throws IOException {
									int status = response.getStatusLine().getStatusCode();
									switch (status) {
									case HttpStatus.SC_OK:
										logD("InitialScene_lastVersion_HttpStatus.SC_OK");
										String result = EntityUtils.toString(response.getEntity(), "UTF-8");
										if(result.length() <= 8) {
											lastVersion = result;
											verCheckFlg = true;
										}
										break;
									case HttpStatus.SC_NOT_FOUND:
										logD("SC_NOT_FOUND");
										break;
									}
									// The result is stored in the fields above, so the return
									// value of execute is not used.
									return null;
								}
				    		});
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							// Releases the client's connections after every attempt, whether it
							// succeeded or not.
							httpClient.getConnectionManager().shutdown();
						}
					}
				};
				// The runnable runs on AndEngine's update thread, and the request inside it is
				// synchronous, so connecting and each read give up after 10 s.
				getBaseActivity().runOnUpdateThread(r);	// Runnableの登録
			} catch(Exception e) {
				logD("Error:" + e.toString());
			}
		}
	}

	private boolean confirmBoxOpenFlg = false;

	private int buttonSortListMax = 0;
	//ボタンリストに格納されているボタンの格納数
	private int buttonListMax = 0;
	private int backButtonListMax = 0;
	private int equipButtonListMax = 0;
	private int mapButtonListMax = 0;
	private int confirmUnitListMax = 0;
	//シャドウリストに格納されているスプライトの格納数
	private int shadowListMax = 0;
	//アイコンリストに格納されているボタンの格納数
	private int iconListMax = 0;
	private int statusListMax = 0;

	private void minuteStampCheck() {
		logD("MenuScene_minuteStampCheck");

		try {
			// The request is posted to the update thread, and the server timestamp is then used in
			// place of the device clock.
			getBaseActivity().runOnUpdateThread(new Runnable() {
				public void run() {
					URI uri = null;
					try {
						uri = new URI("https://www.game-server.example/com/minuteStamp.html");
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}
	    			List<BasicNameValuePair> paramList = new ArrayList<BasicNameValuePair>();
	        		paramList.add(new BasicNameValuePair("action", "timeStampCheck"));

	    			logD("MenuScene_minuteStampCheck_HttpPost");

	    			HttpPost httpPost = new HttpPost(uri);
	    			try {
	    				httpPost.setEntity(new UrlEncodedFormEntity(paramList, "UTF-8"));
	    			} catch (UnsupportedEncodingException e) {
	    				e.printStackTrace();
	    			}

	    			logD("MenuScene_minuteStampCheck_httpClient");
	    			DefaultHttpClient httpClient = new DefaultHttpClient();
	    			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
	    			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
	    			try {
						httpClient.execute(httpPost, new ResponseHandler<String>() {
						    public String handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
								// Runs on the HTTP call's thread. Each failure branch sets
								// confirmBoxOpenFlg before opening the dialog, so the flag is
								// already true while the box is being built.
								switch(response.getStatusLine().getStatusCode()){
								case HttpStatus.SC_OK:
									logD("MenuScene_minuteStampCheck_HttpStatus.SC_OK");
									HttpEntity httpEntity = response.getEntity();
									String responseDataStr = EntityUtils.toString(httpEntity, "UTF-8");
									// A response of 16 to 32 characters is a time stamp: the first
									// 10 characters become nowDay and the first 16 become
									// nowMinute, both cut from the same raw string. Any other
									// length falls through to the 404 case's error box.
									if(16<=responseDataStr.length() && responseDataStr.length()<=32){
										nowMinute = responseDataStr;
										nowDay = nowMinute.substring(0, 10);
										nowMinute = nowMinute.substring(0, 16);
										// The daily bonus runs only after both timestamps are set
										// from this response, so it never sees values from an
										// earlier check.
										menuDailyBonus();
										break;
									}
								// A 404, or a 200 that is no time stamp, shows the retry-later
								// message. Any other status shows the check-your-connection
								// message.
								case HttpStatus.SC_NOT_FOUND:
									logD("SC_NOT_FOUND");
									confirmBoxOpenFlg = true;
									confirmBoxOpen("\nエラーが発生したため\n現在日時を確認できませんでした。\n\nお手数ですが、\n少し時間を空けてから\n再度操作をお願いします。", 1000, 0, false);
									buttonNgOpen("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
								  break;
								default:
									confirmBoxOpenFlg = true;
									confirmBoxOpen("\n通信に失敗したため\n現在日時を確認できませんでした。\n\nお手数ですが、\n通信が良好な状態で\n再度操作をお願いします。", 1000, 0, false);
									buttonNgOpen("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
								  break;
								}
								// The handler's return value is unused; all results go through the
								// fields and dialogs above.
								return null;
						    }
						});
					} catch (IOException e) {
						confirmBoxOpenFlg = true;
						confirmBoxOpen("\nエラーが発生したため\n現在日時を確認できませんでした。\n\nお手数ですが、\n少し時間を空けてから\n再度操作をお願いします。", 1000, 0, false);
						buttonNgOpen("button/clear.png", "button/clear.png", 0, 0, NG_TAG);
						e.printStackTrace();
					} finally {
					    // 接続を閉じる
					    httpClient.getConnectionManager().shutdown();
					}
				}
			});
		}catch(Exception e){
			logD("Error:" + e.toString());
		}
	}

	/**
	 * Builds the objects shared by all menu views. bgImg is attached here; informationBox is only
	 * created, and its flag stays false.
	 */
	private void commonObjectCreate(){
		bgImg = getBaseActivity().getResourceUtil().getSprite("bg/initial.png");
		bgImg.setPosition(0f, 0f);
		attachChild(bgImg);
		informationBox = getBaseActivity().getResourceUtil().getSprite("bg/information.png");
		informationBox.setPosition(20f, 0f);

		buttonSortList = new ArrayList<ButtonSprite>();
		backButtonList = new ArrayList<Sprite>();
		buttonList = new ArrayList<ButtonSprite>();
		equipButtonList = new ArrayList<ButtonSprite>();
		mapButtonList = new ArrayList<ButtonSprite>();
		confirmUnitList = new ArrayList<AnimatedSprite>();
		shadowList = new ArrayList<Sprite>();
		iconList = new ArrayList<Sprite>();
		statusList = new ArrayList<Sprite>();
		dispBallImg = new ArrayList<Sprite>();
	    // Fixed capacity: at most 20 button labels and 100 status texts.
	    buttonListText = new Text[20];
	    statusText = new Text[100];
	}

	private int quickResourceResetCount = 0;
	private void quickResourceReset(){
		quickResourceResetCount++;
		// The reset fires on the 11th call: calls 1 to 10 only count up, call 11 passes 10<11,
		// resets the counter to 0 and starts the next cycle.
		if(10<quickResourceResetCount){
			logD("MenuScene_quickResourceReset");
			quickResourceResetCount = 0;
			// Order matters: sprites are disposed before their textures are reset, and
			// commonObjectCreate runs last because destroyObject nulls bgImg and every list that
			// later code uses.
			destroyObject();

			//容量対策リソース色々リセット
			ResourceUtil.getInstance(getBaseActivity()).resetAllTexture();
			System.gc();
			commonObjectCreate();
			logD("MenuScene_quickResourceReset:nativeHeap_" + Debug.getNativeHeapAllocatedSize() / 1024 + "KB");
		}
	}

	/**
	 * Runs once on leaving the scene: it dereferences db, menuUpdateHandler and the ad object,
	 * then nulls the handler, so a second call would throw NullPointerException.
	 */
	private void free() {
		logD("MenuScene_free_start");
		pre = null;
		editor = null;
		db.close();
		this.setOnSceneTouchListener(null);
		// The handler is reset and unregistered before its reference is dropped, so it stops
		// firing on later updates.
		menuUpdateHandler.reset();
		this.unregisterUpdateHandler(menuUpdateHandler);
		menuUpdateHandler = null;
		commonHandler1 = null;
		commonHandler2 = null;
		commonHandler3 = null;
		commonHandler4 = null;
		scoutHandler = null;
		handlerUnitDisp1 = null;
		handlerUnitDisp2 = null;
		this.clearEntityModifiers();
		mNendAdRewardedVideo.releaseAd(); // 広告を解放
		logD("MenuScene_free_end");
	}

	private void destroyObject(){
		// オブジェクト系フラグを見て破棄 //
		logD("MenuScene_destroy_object");
		// bgImg is disposed without a flag check, so commonObjectCreate must have run since the
		// last destroyObject.
		bgImg.detachSelf();
		bgImg.dispose();
		bgImg = null;

		// Each flag means its object was created and is owned by this scene. Only flagged objects
		// are disposed, but every reference is nulled and its flag cleared, so a second call
		// disposes nothing twice.
		if(targetCursorDisposeFlg){
			targetCursor.dispose();
		}
		targetCursor = null;
		targetCursorDisposeFlg = false;

		if(tmpSpriteFlg){
			tmpSprite.dispose();
		}
		tmpSprite = null;
		tmpSpriteFlg = false;

		if(rankSpriteFlg){
			rankSprite.dispose();
		}
		rankSprite = null;
		rankSpriteFlg = false;

		if(buttonOkFlg){
			buttonOk.dispose();
		}
		buttonOk = null;
		buttonOkFlg = false;

		if(buttonNgFlg){
			buttonNg.dispose();
		}
		buttonNg = null;
		buttonNgFlg = false;

		if(buttonEtc1Flg){
			buttonEtc1.dispose();
		}
		buttonEtc1 = null;
		buttonEtc1Flg = false;

		if(buttonEtc2Flg){
			buttonEtc2.dispose();
		}
		buttonEtc2 = null;
		buttonEtc2Flg = false;

		if(buttonEtc3Flg){
			buttonEtc3.dispose();
		}
		buttonEtc3 = null;
		buttonEtc3Flg = false;

		if(buttonEtc4Flg){
			buttonEtc4.dispose();
		}
		buttonEtc4 = null;
		buttonEtc4Flg = false;

		if(buttonEtc5Flg){
			buttonEtc5.dispose();
		}
		buttonEtc5 = null;
		buttonEtc5Flg = false;

		if(buttonEtc6Flg){
			buttonEtc6.dispose();
		}
		buttonEtc6 = null;
		buttonEtc6Flg = false;

		if(buttonEtc7Flg){
			buttonEtc7.dispose();
		}
		buttonEtc7 = null;
		buttonEtc7Flg = false;

		if(buttonEtc8Flg){
			buttonEtc8.dispose();
		}
		buttonEtc8 = null;
		buttonEtc8Flg = false;

		if(buttonEtc9Flg){
			buttonEtc9.dispose();
		}
		buttonEtc9 = null;
		buttonEtc9Flg = false;

		if(buttonEtc10Flg){
			buttonEtc10.dispose();
		}
		buttonEtc10 = null;
		buttonEtc10Flg = false;

		if(buttonEtc11Flg){
			buttonEtc11.dispose();
		}
		buttonEtc11 = null;
		buttonEtc11Flg = false;

		if(buttonEtc12Flg){
			buttonEtc12.dispose();
		}
		buttonEtc12 = null;
		buttonEtc12Flg = false;

		if(buttonEtc13Flg){
			buttonEtc13.dispose();
		}
		buttonEtc13 = null;
		buttonEtc13Flg = false;

		if(unitDetailIconFlg){
			unitDetailIcon.dispose();
		}
		unitDetailIcon = null;
		unitDetailIconFlg = false;

		if(unitIllustFlg){
			unitIllust.dispose();
		}
		unitIllust = null;
		unitIllustFlg = false;

		if(attrImgFlg){
			attrImg.dispose();
		}
		attrImg = null;
		attrImgFlg = false;

		if(buttonArrowLFlg){
			buttonArrowL.dispose();
		}
		buttonArrowL = null;
		buttonArrowLFlg = false;

		if(buttonArrowRFlg){
			buttonArrowR.dispose();
		}
		buttonArrowR = null;
		buttonArrowRFlg = false;

		if(areaMapFlg){
			areaMap.dispose();
		}
		areaMap = null;
		areaMapFlg = false;

		if(questMeassgeBoxFlg){
			questMeassgeBox.dispose();
		}
		questMeassgeBox = null;
		questMeassgeBoxFlg = false;

		// One flag covers all four item images; they are created and disposed together.
		if(itemImgFlg){
			itemImg1.dispose();
			itemImg2.dispose();
			itemImg3.dispose();
			itemImg4.dispose();
		}
		itemImgFlg = false;
		itemImg1 = null;
		itemImg2 = null;
		itemImg3 = null;
		itemImg4 = null;

		if(newUnitIconFlg){
			newUnitIcon.dispose();
		}
		newUnitIcon = null;
		newUnitIconFlg = false;

		if(informationBoxFlg){
			informationBox.dispose();
		}
		informationBox = null;
		informationBoxFlg = false;

		if(infoText0Flg){
			infoText0.dispose();
		}
		infoText0 = null;
		infoText0Flg = false;

		if(infoText1Flg){
			infoText1.dispose();
		}
		infoText1 = null;
		infoText1Flg = false;

		if(infoText2Flg){
			infoText2.dispose();
		}
		infoText2 = null;
		infoText2Flg = false;

		if(infoText3Flg){
			infoText3.dispose();
		}
		infoText3 = null;
		infoText3Flg = false;

		if(infoText4Flg){
			infoText4.dispose();
		}
		infoText4 = null;
		infoText4Flg = false;

		if(infoText5Flg){
			infoText5.dispose();
		}
		infoText5 = null;
		infoText5Flg = false;

		if(infoText6Flg){
			infoText6.dispose();
		}
		infoText6 = null;
		infoText6Flg = false;

		if(infoText7Flg){
			infoText7.dispose();
		}
		infoText7 = null;
		infoText7Flg = false;

		if(infoText8Flg){
			infoText8.dispose();
		}
		infoText8 = null;
		infoText8Flg = false;

		if(infoText9Flg){
			infoText9.dispose();
		}
		infoText9 = null;
		infoText9Flg = false;

		if(infoTextBtFlg){
			infoTextBt.dispose();
		}
		infoTextBt = null;
		infoTextBtFlg = false;

		if(itemDetailTextFlg){
			itemDetailText.dispose();
		}
		itemDetailText = null;
		itemDetailTextFlg = false;

		if(statusBoxFlg){
			statusBox.dispose();
		}
		statusBox = null;
		statusBoxFlg = false;

		// headlineBoxFlg, titleBoxFlg and titleBox2Flg are cleared together after all three boxes
		// are handled, not right after each one.
		if(headlineBoxFlg){
			headlineBox.dispose();
			headlineBoxText.dispose();
		}
		headlineBox = null;
		headlineBoxText = null;

		if(titleBoxFlg){
			titleBox.dispose();
			titleBoxText.dispose();
		}
		if(titleBox2Flg){
			titleBox2.dispose();
			titleBoxText2.dispose();
		}
		titleBox = null;
		titleBoxText = null;
		titleBox2 = null;
		titleBoxText2 = null;
		headlineBoxFlg = false;
		titleBoxFlg = false;
		titleBox2Flg = false;

		// テキスト配列破棄 //
		logD("MenuScene_destroy_Text");
		buttonListText = null;
		statusText = null;

		// 配列破棄 //
		logD("MenuScene_destroy_arrayObject");
		// Each loop disposes by its *Max counter, not by list size, so every add to a list must
		// bump its counter in step; a counter above the size throws IndexOutOfBoundsException, and
		// one below leaves items undisposed.
		for(int i=0; i<buttonListMax; i++){
			buttonList.get(i).dispose();
		}
		buttonList.clear();
		buttonList = null;

		for(int i=0; i<backButtonListMax; i++){
			backButtonList.get(i).dispose();
		}
		backButtonList.clear();
		backButtonList = null;

		for(int i=0; i<equipButtonListMax; i++){
			equipButtonList.get(i).dispose();
		}
		equipButtonList.clear();
		equipButtonList = null;

		for(int i=0; i<mapButtonListMax; i++){
			mapButtonList.get(i).dispose();
		}
		mapButtonList.clear();
		mapButtonList = null;

		for(int i=0; i<shadowListMax; i++){
			shadowList.get(i).dispose();
		}
		shadowList.clear();
		shadowList = null;

		for(int i=0; i<iconListMax; i++){
			iconList.get(i).dispose();
		}
		iconList.clear();
		iconList = null;

		for(int i=0; i<statusListMax; i++){
			statusList.get(i).dispose();
		}
		statusList.clear();
		statusList = null;

		for(int i=0; i<confirmUnitListMax; i++){
			confirmUnitList.get(i).dispose();
		}
		confirmUnitList.clear();
		confirmUnitList = null;

		for(int i=0; i<buttonSortListMax; i++){
			buttonSortList.get(i).dispose();
		}
		buttonSortList.clear();
		buttonSortList = null;

		// Counters return to 0 with their lists, matching the new empty lists made by
		// commonObjectCreate.
		buttonListMax = 0;
		backButtonListMax = 0;
		equipButtonListMax = 0;
		mapButtonListMax = 0;
		shadowListMax = 0;
		iconListMax = 0;
		statusListMax = 0;
		confirmUnitListMax = 0;
		buttonSortListMax = 0;

		// When the flag is set, exactly 10 entries are disposed, so dispBallImg must hold at least
		// 10 sprites whenever dispBallImgFlg is true.
		if(dispBallImgFlg){
			for(int i = 0; i<10; i++){
				dispBallImg.get(i).dispose();
			}
		}
		dispBallImg.clear();
		dispBallImg = null;
		dispBallImgFlg = false;
	}



    // 固定
    private static final int BoxTitleY = 40;		// 表示テキストのY位置


    private StringBuilder tmpStr;			// テキスト編集用バッファ

    // DB用

    // サウンド

    // Font設定用のフォント・テクスチャ
    private Font fontBlack; 		// 基準
    private Font fontWhite;			// 白大
    private Font fontWhiteMiddle;	// 白中
    private Font fontYellow;		// 黄大

    ITexture droidFontTexture1;		// 基準

    private boolean endDisplayFlg;							// 情報表示済み判定

    private Text endText;									// テキスト
    private Sprite endBox;									// 外装

    private ButtonSprite endOk;								// OKボタン
    private ButtonSprite endNg;								// NGボタン

    // 情報ボックス

    private NendAdRewardedVideo mNendAdRewardedVideo;		// 動画広告

    private void destroy() {
        destroyObject();

        try {
            // Teardown and the scene switch run in one runnable on the engine's update thread, so
            // the next scene is created only after this scene's sounds and fonts are released.
            this.getBaseActivity().runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    logD("MenuScene_destroy_bgm");

                    // メモリ解放
                    if(bgmPlay != null) {
                        bgmPlay.release();
                        bgmPlay = null;
                    }
                    // テキスト
                    tmpStr = null;
                    setStr = null;
                    duplicateFlg = null;

                    logD("MenuScene_destroy_sound");
                    // サウンド
                    pressedSound.release();
                    pressedSound = null;
                    cancellSound.release();
                    cancellSound = null;
                    StartSound.release();
                    StartSound = null;
                    pageMoveSound.release();
                    pageMoveSound = null;
                    fieldMoveSound.release();
                    fieldMoveSound = null;
                    itemUseSound.release();
                    itemUseSound = null;
                    itemGetSound.release();
                    itemGetSound = null;
                    unitGrowSound.release();
                    unitGrowSound = null;
                    shopSound.release();
                    shopSound = null;

                    logD("MenuScene_destroy_font");
                    // フォント
                    droidFontTexture1.unload();
                    droidFontTexture1 = null;	// 基準
                    droidFontTexture2.unload();
                    droidFontTexture2 = null;
                    droidFontTexture3.unload();
                    droidFontTexture3 = null;
                    droidFontTexture4.unload();
                    droidFontTexture4 = null;

                    bitmapFontS.unload();
                    bitmapFontS.unloadTextures();
                    bitmapFontS = null;

                    fontBlack.unload();
                    fontBlack = null;			// 基準
                    fontWhite.unload();
                    fontWhite = null;			// 白大
                    fontWhiteMiddle.unload();
                    fontWhiteMiddle = null;		// 白中
                    fontYellow.unload();
                    fontYellow = null;			// 黄大

                    // 終了確認ボックス
                    logD("MenuScene_destroy_endDisplayFlg");
                    // endBox and endText exist only after endConfirmOpen has run, which is what
                    // endDisplayFlg records.
                    if(endDisplayFlg) {
                        endBox.dispose();
                        endText.dispose();
                    }
                    endBox = null;
                    endText = null;

                    // The OK and NG buttons are disposed unconditionally, so they must have been
                    // created before destroy runs.
                    endNg.dispose();
                    endOk.dispose();
                    endNg = null;
                    endOk = null;

                    // メモリ解放
                    getBaseActivity().getSoundManager().releasePool();


                    logD("MenuScene_destroy_db");
                    db = null;


                    // 次のシーンの呼び出し
                    KeyListenScene setScene;
                    // 1 opens DataBackup, 2 DataRestore, 11 MenuBuyCheck, 12 MenuBuyAds; any other
                    // value, including 0, falls back to MainScene.
                    if(toScene == 1) {
                        // データバックアップ
                        setScene = new DataBackup(getBaseActivity());
                    } else if(toScene == 2) {
                        // データリストア
                        setScene = new DataRestore(getBaseActivity());
                    } else if(toScene == 11) {
                        setScene = new MenuBuyCheck(getBaseActivity());
                    } else if(toScene == 12) {
                        setScene = new MenuBuyAds(getBaseActivity());
                    } else {
                        setScene = new MainScene(getBaseActivity());
                    }
                    getBaseActivity().getEngine().setScene(setScene);
                    getBaseActivity().appendScene(setScene);
                }
            });
        } catch (Exception ef) {
            // This catch covers only posting the runnable; anything thrown inside run() happens
            // later on the update thread and is not caught here.
            logD("Error:" + ef.toString());
        }
    }

    /**
     *
     *  終了確認ボックス系
     *
     */
    /* 終了確認ボックスの表示 */
    public void endConfirmOpen() {
        // This guard keeps a second box and text from being attached while one is already showing.
        if(!endConfirmFlg) {
            endConfirmFlg = true;								// 表示判定
            // This flag stays true after endConfirmClose, so destroy still knows the box and text
            // were created.
            endDisplayFlg = true;								// 表示済み

            // ＢＧ
            endBox = this.getBaseActivity().getResourceUtil().getSprite("bg/information.png");
            endBox.setPosition(20,0);
            this.attachChild(endBox);

            // テキスト
            endText = new Text(60,40,fontWhite,"アプリを終了します。\nよろしいですか？", new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
            this.attachChild(endText);

            endOk.setPosition(530, 440);
            // NG gets a higher z-index than OK, and both sit above the box; the values take effect
            // only after sortChildren.
            endOk.setZIndex(99999998);
            endNg.setPosition(230, 440);
            endNg.setZIndex(99999999);

            this.sortChildren();
        }
    }
    /* 終了確認ボックスを閉じる */
    private void endConfirmClose() {
        endBox.detachSelf();		// ボックス
        endText.detachSelf();		// テキスト

        placeToCenterX(endNg, 540);	// ボタン
        placeToCenterX(endOk, 540);	// ボタン
        // Clearing the flag lets endConfirmOpen run again. The old box and text are only detached
        // here, and a reopen replaces them with new objects.
        endConfirmFlg = false;		// 判定
    }


    /* Logcatに出力 */
    private void logD(final String setLog) {
        Log.d("Debug", setLog);
    }




    /**
     *
     * 		動画広告処理
     *
     *
     */
    // 動画広告の初期化
    private void rewardAdInit() {
        // 動画広告の取得
        mNendAdRewardedVideo = new NendAdRewardedVideo(this.getBaseActivity(), 0, "YOUR_NEND_API_KEY");

        // リスナーを登録
        mNendAdRewardedVideo.setActionListener(new NendAdRewardedActionListener() {
            @Override
            public void onRewarded(NendAdVideo nendAdVideo, NendAdRewardItem rewardItem) {
                // リワードがクライアントに付与された
            }

            @Override
            public void onLoaded(NendAdVideo nendAdVideo) {
                // 広告枠のロードが終了直後に呼ばれる
                if (mNendAdRewardedVideo.isLoaded()) {
                    mNendAdRewardedVideo.showAd(getBaseActivity());
                }
            }

            @Override
            public void onFailedToLoad(NendAdVideo nendAdVideo, int i) {
                // 広告枠のロードでエラーが発生した際に呼ばれる
                confirmBoxClose(false);												// 現在表示しているボックスを閉じる
                confirmBoxOpen("\n\n動画広告の読み込みに失敗しました。\nお手数ですが少し時間を空けてから\n再度操作をお願い致します。", 1000, 0, false);	// 新たにボックスを表示
                buttonEtc1Open("common/clear.png", "common/clear.png", 0, 0, NG_TAG);
            }

            @Override
            public void onFailedToPlay(NendAdVideo nendAdVideo) {
                // 広告の再生に失敗した際に呼ばれる
                confirmBoxClose(false);												// 現在表示しているボックスを閉じる
                confirmBoxOpen("\n\n動画広告の再生に失敗しました。\nお手数ですが少し時間を空けてから\n再度操作をお願い致します。", 1000, 0, false);	// 新たにボックスを表示
                buttonEtc1Open("common/clear.png", "common/clear.png", 0, 0, NG_TAG);
            }

            @Override
            public void onShown(NendAdVideo nendAdVideo) {
                // 広告表示時に呼ばれる
                confirmBoxClose(false);	// 現在表示しているボックスを閉じる
                // The reward is granted when the ad is shown. onRewarded does nothing, so closing
                // the ad early does not cancel the grant.
                rewardAdPrivilege();	// 特典内容を表示
            }

            @Override
            public void onAdClicked(NendAdVideo nendAdVideo) {
                // 広告がクリックされた際に呼ばれる
            }

            @Override
            public void onInformationClicked(NendAdVideo nendAdVideo) {
                // Informationアイコンがタップされた際に呼ばれる
            }

            @Override
            public void onClosed(NendAdVideo nendAdVideo) {
            }

        });
    }
    // 動画広告を開く
    private void rewardAdOpen() {
        // This marks that an ad request is in progress while the loading box is up.
        rewardLoadFlg = true;	// 広告イベント接続中判定

        // 動画広告のロード開始
        mNendAdRewardedVideo.loadAd();

        // ボックスを開く
        attachChild(informationBox);
        informationBoxFlg = true;

        // テキスト表示
        infoTextBt = new Text(60, BoxTitleY, fontWhite,
                "\n\n動画広告をロードしています。\nロードには数秒～十数秒ほどの時間がかかります、\n今しばらくお待ちください。",
                new TextOptions(HorizontalAlign.LEFT), this.getBaseActivity().getVertexBufferObjectManager());
        attachChild(infoTextBt);
        infoTextBtFlg = true;

        buttonOkOpen("button/rewardAdStop.png", "button/rewardAdStopP.png", 380, 440, 3000);
    }
    // 動画広告アイテム付与
    private void rewardAdPrivilege() {
        int getItemAmount = 0;		// 条件変数
        int beforeItemAmount = userStone;

        // カウントチェック
        if (userCmCount < 5) {
            // switch(0) always reaches default, so each grant is 50.
            switch (0) {
                // 秘封石
                default:
                    getItemAmount = 50;
                    break;
            }

            // データ更新
            userStone += getItemAmount;
            // For example, with 120 stones and 2 views this gives 170 stones, 3 views, and the
            // text says 2 views remain.
            userCmCount += + 1;

            // 上限到達
            if(99999999 < userStone) {
                userStone = 99999999;
            }

            // DBの更新
            String sql = "UPDATE user_t SET user_stone="+userStone+", user_bonus_count="+userCmCount;
            logD(sql);
            db.execSQL(sql);


            // ボックスを新たに出す
            attachChild(informationBox);
            informationBoxFlg = true;

            infoTextBt = new Text(60,
                    40,
                    fontWhite,
                    "秘封石を" +
                            getItemAmount +
                            "個獲得しました。\n" +
                            beforeItemAmount +
                            "個→" +
                            userStone +
                            "個\n\n※本日はあと" +
                            (5-userCmCount) +
                            "回視聴できます\n\n※残り視聴可能回数は\n　デイリーログインボーナスを\n　受領するとリセットされます。",
                    new TextOptions(HorizontalAlign.LEFT),
                    this.getBaseActivity().getVertexBufferObjectManager());

            attachChild(infoTextBt);
            infoTextBtFlg = true;

            buttonOkOpen("button/informationOk.png", "button/informationOkP.png", 380, 340, 1000);
            // The day string only chooses between two button image sets. Both show the active
            // button while fewer than 5 views are counted, and otherwise an NG image under id
            // 99999997.
            if(nowDay.equals("2022/01/18")) {
                if (userCmCount < 5) {
                    buttonEtc1Open("button/rewardAd.png", "button/rewardAdP.png", 255, 440, 2000);
                } else {
                    buttonEtc1Open("button/rewardAdNg.png", "button/rewardAdNg.png", 255, 440, NG_TAG);
                }
            } else {
                if (userCmCount < 5) {
                    buttonEtc1Open("button/rewardAd50.png", "button/rewardAd50P.png", 255, 440, 2000);
                } else {
                    buttonEtc1Open("button/rewardAd50Ng.png", "button/rewardAd50Ng.png", 255, 440, NG_TAG);
                }
            }
        }
    }


    // 種別ごとに必要なオーブ数を返す
    private int getNeedOrb(int rank) {
        // Any value from 0 through 9 not listed, and any out-of-range value, returns 0. For
        // example, 4 gives 5, 7 gives 100, and 8 and 9 repeat the costs of 1 and 3.
        int needOrb = 0;
        switch(rank) {
            case 0:
                break;
            case 1:
                needOrb = 1;
                break;
            case 2:
                needOrb = 2;
                break;
            case 3:
                needOrb = 3;
                break;
            case 4:
                needOrb = 5;
                break;
            case 5:
                needOrb = 10;
                break;
            case 6:
                needOrb = 30;
                break;
            case 7:
                needOrb = 100;
                break;
            case 8:
                needOrb = 1;
                break;
            case 9:
                needOrb = 3;
                break;
        }
        return needOrb;
    }



}
