package ae.dornerix.ThSLG;

import android.database.Cursor;
import android.database.SQLException;
import java.util.ArrayList;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
	//ゲーム用画像変数
	private Sprite areaMap;
	private Sprite headlineBox;
	private ArrayList<Sprite> iconList;
	private ArrayList<ButtonSprite> buttonList;
	private ButtonSprite buttonEtc1;
	private ButtonSprite buttonEtc2;
	private ButtonSprite buttonEtc3;
	private Sprite titleBox;
	private Sprite titleBox2;
	private Sprite tmpSprite;
	private Sprite informationBox;
	private Rectangle cartain;

	//フォント・テキスト変数
	private StringBuilder tmpStr;
	private Font fontBlack;
	private Font fontWhite;
	private BitmapFont bitmapFontS;
	private Text headlineBoxText;
	private Text titleBoxText;
	private Text titleBoxText2;
	private Text[] statusText;
	private Text infoTextBt;

	//フラグ変数
	private boolean menuQuestStopOpenFlg;
	private boolean titleBoxFlg;
	private boolean titleBox2Flg;
	private boolean tmpSpriteFlg;
	private boolean informationBoxFlg;
	private boolean infoTextBtFlg;
	private boolean areaMapFlg;

	//その他変数
	private SQLiteDatabase db;
	private int buttonListMax;
	private int buttonNum;
	private int iconListMax;
	private int menuMode;
	private int userCmCount;
	private int userStone;
	private String userLastLogin;
	private int userLoginNum;
	private String nowDay;

	private int fieldSelect;
	private int areaSelect;
	private int userEtc1;
	private int userEtc5;
	private int userEtc6;

	//ログイン処理を行う
	private void menuDailyBonus(){
		//メニューモードをデイリーボーナスに変更
		menuMode = 14;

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
		confirmBoxOpen("\n　　こちらのクエストは\n　　次回以降の更新にて開放予定です。\n　　今しばらくお待ちください。",1000,99999997	,false);
		menuQuestStopOpenFlg = true;
	}

	//ガチャ画面メニューOP
	private void menuGachaMainOpen(){
		//メニューモードをガチャメインに変更
		menuMode = 31;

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
			buttonEtc1Open("button/gacha/gacha1Ng.png","button/gacha/gacha1Ng.png",40,120,99999997);//タッチ無視
		}else{
			buttonEtc1Open("button/gacha/gacha1.png","button/gacha/gacha1P.png",40,120,1001);
		}

		//10回ガチャボタン（秘封石が足りない場合は無効ボタン）
		if(userStone < 100){
			buttonEtc2Open("button/gacha/gacha10Ng.png","button/gacha/gacha10Ng.png",40,280,99999997);//タッチ無視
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
}
