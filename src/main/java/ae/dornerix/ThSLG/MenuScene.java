package ae.dornerix.ThSLG;

import android.content.SharedPreferences;
import java.util.ArrayList;
import java.util.Random;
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
	private final int MENU_MODE_QUEST;
	private final int MENU_MODE_QUEST_AREA;
	private final int MENU_MODE_QUEST_CONFIRM;
	private final int MENU_MODE_QUEST_BONUS;
	private final int MENU_MODE_QUEST_MAP;
	private final int MENU_MODE_UNIT_DETAIL;
	private final int MENU_MODE_UNIT_SELECT;
	private final int MENU_MODE_UNIT_EQUIP;
	private final int MENU_MODE_UNIT_LVUP;
	private final int MENU_MODE_UNIT_PROFILE;
	private final int MENU_MODE_UNIT_FULLIMG;
	private final int MENU_MODE_UNIT_DETAIL_SORT;
	private final int MENU_MODE_UNIT_DETAIL_ATTR;
	private final int MENU_MODE_GACHA_TOP;
	private final int MENU_MODE_GACHA_LIST;
	private final int MENU_MODE_PARTY;
	private final int MENU_MODE_PARTY_LIST;
	private final int MENU_MODE_PARTY_SORT;
	private final int MENU_MODE_PARTY_ATTR;
	private final int MENU_MODE_OPTION;
	private final int MENU_MODE_OPTION_HELP;
	private final int MENU_MODE_OPTION_CONFIG;
	private final int MENU_MODE_OPTION_DATA;
	private final int MENU_MODE_MAX;
	
	private final int BUTTON_TUTORIAL_11;
	private final int BUTTON_TUTORIAL_12;
	private final int BUTTON_TUTORIAL_13;
	private final int BUTTON_TUTORIAL_14;
	private final int BUTTON_TUTORIAL_15;
	private final int BUTTON_TUTORIAL_16;
	
	private final int BUTTON_TUTORIAL_1;
	private final int BUTTON_TUTORIAL_2;
	private final int BUTTON_TUTORIAL_3;
	private final int BUTTON_TUTORIAL_4;
	private final int BUTTON_TUTORIAL_5;
	private final int BUTTON_TUTORIAL_6;
	private final int BUTTON_TUTORIAL_7;
	private final int BUTTON_TUTORIAL_8;
	private final int BUTTON_TUTORIAL_9;
	
	private final int BUTTON_LEFT;
	private final int BUTTON_RIGHT;
	
	private final int BUTTON_CHANGE;
	
	private final int OPTION_BUTTON_CONFIG;
	private final int OPTION_BUTTON_NEWS;
	private final int OPTION_BUTTON_HELP;
	private final int OPTION_BUTTON_STORE;
	private final int OPTION_BUTTON_DATA;
	private final int OPTION_BUTTON_BUY_ADS;
	private final int OPTION_BUTTON_BUY_CEHCK;
	
	private final int HELP_BUTTON_NUM;
	private final int HELP_BUTTON_1;
	private final int HELP_BUTTON_2;
	private final int HELP_BUTTON_3;
	private final int HELP_BUTTON_4;
	private final int HELP_BUTTON_5;
	
	private final int DATA_BUTTON_NUM;
	private final int DATA_BUTTON_1;
	private final int DATA_BUTTON_2;
	
	private final int DATA_BACKUP;
	private final int DATA_RESTORE;
	private final int DATA_BACK;
	
	private final int DATA_RESULT_UP;
	
	private final int CONFIG_BUTTON_BGM;
	private final int CONFIG_BUTTON_SND;
	private final int CONFIG_BUTTON_TURN;
	
	private final int CONFIG_BUTTON_BGM_UP;
	private final int CONFIG_BUTTON_BGM_DOWN;
	private final int CONFIG_BUTTON_SE_UP;
	private final int CONFIG_BUTTON_SE_DOWN;
	
	
	private final float FONT_SIZE_SMALL;
	private final float FONT_SIZE;
	private final float FONT_SIZE_MIDDLE;
	
	private final int THRESHOLD1;
	private final int THRESHOLD2;
	private final int THRESHOLD3;
	private final int THRESHOLD4;
	private final int SORT_TAG1;
	private final int SORT_TAG2;
	private final int ACT_TAG1;
	private final int ACT_TAG2;
	private final int ACT_TAG3;
	private final int ACT_TAG4;
	private final int GAME_END_OK;
	private final int GAME_END_NG;
	private final int NG_TAG;
	private final boolean OK_FLG;
	private final boolean NG_FLG;
	
	/** Textureに張り付けるSpriteを扱う構文 */
	private ArrayList<Sprite> backButtonList;
	/**
	 * List, sprite, text and sound references all start null. A list must be created before add,
	 * get or size is called on it.
	 */
	private ArrayList<ButtonSprite> mapButtonList;
	private ArrayList<ButtonSprite> equipButtonList;
	private ArrayList<AnimatedSprite> confirmUnitList;
	private ArrayList<Sprite> shadowList;
	private ArrayList<Sprite> iconList;
	private ArrayList<Sprite> statusList;
	private AnimatedSprite newUnitIcon;
	private Sprite questMeassgeBox;
	private Sprite itemImg1;
	private Sprite itemImg2;
	private Sprite itemImg3;
	private Sprite itemImg4;
	private Sprite headlineBox;
	private Sprite titleBox;
	private Sprite titleBox2;
	private Sprite tmpSprite;
	private Sprite informationBox;
	private Sprite statusBox;
	private ButtonSprite buttonOk;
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
	private Sprite endBox;
	private ButtonSprite endOk;
	private ButtonSprite endNg;
	private ButtonSprite buttonArrowL;
	private ButtonSprite buttonArrowR;
	private Rectangle cartain;
	private Rectangle cartain2;
	private Sprite areaMap;
	private Sprite rankSprite;
	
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
	private Text endText;
	private Text userNameText;
	
	private Sprite targetCursor;
	private ArrayList<Sprite> dispBallImg;
	
	private ArrayList<ButtonSprite> buttonList;
	private ArrayList<ButtonSprite> buttonSortList;
	private Sound StartSound;
	/**
	 * By Java default, every int field here starts at 0, so counters, pages and ids read as zero
	 * until code sets them.
	 */
	private int toScene;
	private int bgmVolume;
	private int soundVolume;
	
	private Music bgmPlay;
	private int bgmPlayNo;
	private Sound pressedSound;
	
	private Sound unitGrowSound;
	private Sound cancellSound;
	private Sound shopSound;
	private Sound fieldMoveSound;
	private Sound pageMoveSound;
	private Sound itemGetSound;
	private Sound itemUseSound;
	
	private int bgmFlg;
	private int soundFlg;
	private int turnEndCheckFlg;
	
	private int menuUnitBackPage;
	private int menuEquipBackPage;
	
	private int attrRefineUnit;
	
	private int partyNo;
	private String newName;
	private String battleData;
	
	private int menuMode;
	/**
	 * By Java default, every boolean field here starts false, so each flag reads as off until code
	 * sets it.
	 */
	private boolean newUnitGetFlg;
	private boolean newUnitGetMultiFlg;
	private boolean menuQuestStopConfirmFlg;
	private boolean menuQuestAreaCutFlg;
	private boolean menuBattleStartPreFlg;
	private boolean userNameChangeConfirmFlg;
	private boolean unitNameChangeConfirmFlg;
	private boolean menuSkillLvupConfirmFlg;
	private boolean menuSkillLvupMaxConfirmFlg;
	private boolean menuSkillLearnConfirmFlg;
	private boolean menuSkillGrowConfirmFlg;
	private boolean menuHelpDetailOpenFlg;
	private boolean menuNewsOpenFlg;
	private boolean menuQuestStopOpenFlg;
	private boolean menuTutorialOpenFlg;
	private boolean confirmBoxOpenFlg;
	private boolean billingConfirmAdsFlg;
	private boolean menuEquipSaleConfirmFlg;
	private boolean menuAllEquipRemoveConfirmOpenFlg;
	private boolean rewardLoadFlg;
	
	
	/**
	 * This is the SQLCipher SQLiteDatabase, not android.database.sqlite, so code that opens it or
	 * passes it on must use the net.sqlcipher API.
	 */
	private SQLiteDatabase db;
	private SharedPreferences pre;
	/**
	 * Edits made through this editor reach the preferences only when commit() or apply() is called
	 * on it. Until then, readers of pre do not see them.
	 */
	private SharedPreferences.Editor editor;
	private boolean tmpSpriteFlg;
	private boolean rankSpriteFlg;
	private int buttonSortListMax;
	private int buttonListMax;
	private int backButtonListMax;
	private int equipButtonListMax;
	private int mapButtonListMax;
	private int buttonNum;
	private int buttonNum2;
	private int buttonNum3;
	private int buttonNumField;
	
	
	private String userName;
	private String userCode;
	private String userPass;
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
	private int userEtc5;
	private int userEtc6;
	private String clearResultDataView;
	private boolean moneyDispFlg;
	
	private int areaSelect;
	private int fieldSelect;
	private int questSelect;
	private int confirmUnitListMax;
	private int shadowListMax;
	private int iconListMax;
	private int statusListMax;
	
	private boolean unitDetailIconFlg;
	
	private int sortUnitList;
	private int unitRefineList;
	private boolean itemImgFlg;
	private boolean dispBallImgFlg;
	
	private int listHead;
	
	private int listPage;
	private int listPageMax;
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
	private boolean statusBoxFlg;
	private boolean infoText0Flg;
	private boolean infoText1Flg;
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
	private boolean unitIllustFlg;
	private boolean attrImgFlg;
	private boolean buttonArrowLFlg;
	private boolean buttonArrowRFlg;
	private boolean endConfirmFlg;
	private boolean endDisplayFlg;
	private boolean areaMapFlg;
	private boolean questMeassgeBoxFlg;
	private boolean newUnitIconFlg;
	private int targetId;
	private int targetImg;
	
	private final int PARTY_LIMIT;
	private final int EXP_LIMIT;
	private final int STONE_LIMIT;
	private final int CM_LIMIT;
	private final int ATTR_MAX_NO;
	private final int SORT_MAX_NO;
	private final int FAVORITE_MAX_NO;
	
	private final int DISCHARGE_NO_MAX;
	
	
	private final int CELL_SIZE;
	private final int HEADER_SPACE;//RECTANGLEのY座標
	private final int CELL_VERTICAL_NUM;
	private final int CELL_X_LIMIT;
	private final int CELL_Y_LIMIT;
	private final int UNIT_WAIT_NO;
	private final int HEADLINE_Y;//帯Y座標
	private final int HEADLINE_TEXT_Y;//帯Y座標
	private final int TITLE_Y;//名前帯Y座標
	private final int TITLE_TEXT_Y;//名前帯Y座標
	private final int POS_M_Y;//下段ボタン
	private final int HEADER_HEIGHT;
	/**
	 * Unlike most fields around it, this array is package-private and not final, so other classes
	 * in ae.dornerix.ThSLG can read or replace it. It is null until assigned.
	 */
	int[] duplicateFlg;
	private final int EXP_RATE;
	private final int RANK_LIMIT;
	
	private BitmapFont bitmapFontS;
	
	private Font fontYellow;
	private Font fontWhite;
	private Font fontWhiteMiddle;
	private Font fontBlack;
	
	
	private int backPage;
	private int dispBallImgRotation;
	private boolean dispBallFlg;
	
	private int targetUnitId;
	private int targetEnemyId;
	private int targetEquip;
	private int targetEquipId;
	private int targetEquipType;
	private int targetSkillId;
	private int cellCelectNo;
	private int quickResourceResetCount;
	
	private boolean unitDetailTouchFlg;
	private float unitDetailTouchX;
	private float unitDetailTouchY;
	private float unitDetailOrgX;
	private float unitDetailOrgY;
	private int targetX;
	private int targetY;
	/**
	 * rnd is null until constructed, so calling nextInt on it before then throws
	 * NullPointerException.
	 */
	private Random rnd;
	private boolean effectExeFlg;
	private boolean verCheckFlg;
	private String lastVersion;
	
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
	private StringBuilder tmpStr;
	
	ITexture droidFontTexture1;
	ITexture droidFontTexture2;
	ITexture droidFontTexture3;
	ITexture droidFontTexture4;
	
	private NendAdRewardedVideo mNendAdRewardedVideo;
	private int adsNo;
	private int adcCount;
	
	private final int NEED_STONE;
	private final int MULTI_GACHA;
	private final int REWARD_ITEM_NUM;
	
}
