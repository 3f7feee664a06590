package ae.dornerix.ThSLG;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Debug;
import net.sqlcipher.database.SQLiteDatabase;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
	//変数定義
	private int areaSelect,bgmFlg,bgmVolume,soundFlg,soundVolume,turnEndCheckFlg,sortUnitList,unitRefineList,attrRefineUnit;
	private int partyNo;
	private int menuMode;
	private boolean menuTutorialOpenFlg,areaMapFlg;
	private SharedPreferences pre;
	private SharedPreferences.Editor editor;

	//btn系
	private ButtonSprite endOk,endNg;

	//オブジェクト系
	private SQLiteDatabase db;//DB
	private String userCode,userPass,userName;//ユーザ情報
	private int userExp,userMoney,userDifficult,userStone,unitNum;
	private int userCmCount,userLoginNum,userEtc1,userEtc2,userEtc3,userEtc4,userEtc5,userEtc6;
	private String userLastLogin;
	private Music bgmPlay;//bgm
	private Sound pageMoveSound;
	ITexture droidFontTexture1,droidFontTexture2,droidFontTexture3,droidFontTexture4;
	private Font fontWhite,fontBlack,fontWhiteMiddle,fontYellow;
	private BitmapFont bitmapFontS;
	private Sprite areaMap;
	private Rectangle cartain;//カーテン
	TimerHandler commonHandler1,commonHandler2;
	private TimerHandler menuUpdateHandler;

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
		// Values above 3 reset to 0; negative values are not changed.
		attrRefineUnit = pre.getInt("attrRefineUnit", 0);if (3 < attrRefineUnit) attrRefineUnit=0;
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

		menuMode=12;

		logD("MenuScene_init_menuStart");


		// db must be usable before the queries below run.
		commonObjectCreate();//共通オブジェクト


		endNg = getBaseActivity().getResourceUtil().getButtonSprite("button/informationNg.png", "button/informationNgP.png");//-ボタン
		placeToCenterX(endNg, 540.0f);//中央x座標
		// Tags identify these buttons in onClick. 99999997 is passed to confirmBoxOpen below, so
		// all three must stay distinct.
		endNg.setTag(99999998);
		endNg.setOnClickListener(this);
		attachChild(endNg);
		registerTouchArea(endNg);

		endOk = getBaseActivity().getResourceUtil().getButtonSprite("button/informationYes.png", "button/informationYesP.png");//-ボタン
		placeToCenterX(endOk, 540.0f);//中央x座標
		endOk.setTag(99999999);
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
				userEtc4=16;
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
					81,99999997,false);

		}else if(this.userEtc5==10){
			pageMoveSound.play();
			menuTutorialOpenFlg=true;
			areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/1.png");
			areaMap.setPosition(0, 0);
			attachChild(areaMap);
			areaMapFlg=true;
			confirmBoxOpen("\n　　初めてのクエスト、お疲れ様でした！\n\n　　クエストをクリアすると、\n　　経験値やアイテムが獲得できたり\n　　新しいクエストが開放されたりします。\n\n　　先ほどと同じフィールドに\n　　「深層」クエストが開放されたようです。\n　　続けて攻略してみましょう。",
					83,99999997,false);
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
					84,99999997,false);
		}else if(this.userEtc5==21){
			pageMoveSound.play();
			menuTutorialOpenFlg=true;
			areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/1.png");
			areaMap.setPosition(0, 0);
			attachChild(areaMap);
			areaMapFlg=true;
			confirmBoxOpen("\n　　「妖怪の山」と「玄武の沢」にある\n　　ユニット召喚ポイントが開放されたようです！\n\n　　早速ユニット召喚を試してみましょう。",
					86,99999997,false);
		}else if(this.userEtc5==23){
			pageMoveSound.play();
			menuTutorialOpenFlg=true;
			areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/1.png");
			areaMap.setPosition(0, 0);
			attachChild(areaMap);
			areaMapFlg=true;
			confirmBoxOpen("\n　　獲得したユニットを\n　　戦闘パーティーへ編成しましょう。\n\n　　右上の「Party」ボタンをタップしてください。",
					87,99999997,false);
		}else if(this.userEtc5==31){
			pageMoveSound.play();
			menuTutorialOpenFlg=true;
			areaMap = getBaseActivity().getResourceUtil().getSprite("bg/area/1.png");
			areaMap.setPosition(0, 0);
			attachChild(areaMap);
			areaMapFlg=true;
			confirmBoxOpen("\n　　クエスト確認画面の右上にある\n　　Normalなどのボタンをタップすると、\n　　クエスト難易度を変更することができます。\n\n　　Crispy/Easyは敵の能力が大きく下がりますが\n　　報酬量はNormalと変わりありません。\n\n　　Hard/Lunaticは敵の能力が上がる代わりに\n　　獲得経験値やアイテムドロップ率も\n　　大幅に増加します。\n\n　　ゲームに慣れてきたら\n　　ぜひ活用してみてください。",
					89,99999997,false);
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

		}else if(userEtc1<=12) {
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
}
