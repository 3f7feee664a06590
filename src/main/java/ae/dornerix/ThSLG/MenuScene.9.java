package ae.dornerix.ThSLG;

import android.database.Cursor;
import java.util.ArrayList;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

/**
 * メニュー画面用Sceneクラス
 *
 */
public class MenuScene extends KeyListenScene  implements IOnSceneTouchListener, ButtonSprite.OnClickListener {

	//フィールド
	private SQLiteDatabase db;					// DBインスタンス
	private int menuMode;
	private int partyNo;

	private boolean tmpSpriteFlg;
	private Sprite tmpSprite;	//Spriteの一時格納先
	private boolean rankSpriteFlg;
	private Sprite rankSprite;	//表示するスプライトのランク(☆☆☆etc)
	private int buttonListMax;	//ボタンリストに格納されているボタンの格納数
	private int buttonNum;	//ボタンリストに格納されているボタンの数
	private ArrayList<ButtonSprite> buttonList;
	private Text[] buttonListText;
	private int areaSelect;
	private int fieldSelect;
	private Sprite areaMap;
	private Rectangle cartain;
	private Sprite titleBox;
	private Text titleBoxText;
	private Sprite unitIllust;
	private ButtonSprite buttonEtc1;
	private ButtonSprite buttonEtc4;
	private ButtonSprite buttonEtc6;
	private ButtonSprite buttonEtc7;
	private StringBuilder tmpStr;

	private boolean itemImgFlg;
	private boolean infoText0Flg;
	private boolean infoText2Flg;
	private boolean infoText3Flg;
	private boolean infoText4Flg;
	private boolean infoText5Flg;
	private boolean infoText6Flg;
	private boolean infoText7Flg;
	private boolean infoText8Flg;
	private boolean infoText9Flg;
	private boolean unitIllustFlg;
	private boolean statusBoxFlg;
	private int listPageUnit;
	private int listPageUnitMax;
	private int targetId;
	private int targetImg;
	private Sprite statusBox;
	private Sprite itemImg1;
	private Sprite itemImg2;
	private Sprite itemImg3;
	private Sprite itemImg4;
	private Text infoText0;
	private Text infoText2;
	private Text infoText3;
	private Text infoText4;
	private Text infoText5;
	private Text infoText6;
	private Text infoText7;
	private Text infoText8;
	private Text infoText9;
	private ArrayList<Sprite> iconList;
	private int iconListMax;	//アイコンリストに格納されているボタンの格納数
	private boolean areaMapFlg;
	private ArrayList<Sprite> shadowList;
	private int shadowListMax;	//シャドウリストに格納されているスプライトの格納数
	private Font fontBlack;
	private Font fontYellow;
	private Font fontWhite;

	private int targetUnitId;	//ユニット一覧で表示するユニットのunitId


	private void menuGachaUnitListOpen(){

		menuMode = 32;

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
				buttonEtc4Open("button/imgChangeNg.png", "button/imgChangeNg.png", 658, 468, 99999997);
			}
		}else{
			buttonEtc4Open("button/imgChangeNg.png", "button/imgChangeNg.png", 658, 468, 99999997);
		}
		//前ページへ
		buttonEtc6Open("button/arrow/arrowUnitL.png", "button/arrow/arrowUnitLP.png", 430, 468, 91);
		//次ページへ
		buttonEtc7Open("button/arrow/arrowUnitR.png", "button/arrow/arrowUnitRP.png", 886, 468, 92);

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

		menuMode = 11;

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
}
