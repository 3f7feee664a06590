package ae.dornerix.ThSLG;
import android.database.Cursor;
import java.util.ArrayList;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener ,ButtonSprite.OnClickListener{
	private Sprite tmpSprite;
	private boolean tmpSpriteFlg;
	private Rectangle cartain;
	private Sprite unitIllust;
	private int buttonListMax;
	private ArrayList<ButtonSprite> buttonList;
	private int buttonSortListMax;
	private ArrayList<ButtonSprite> buttonSortList;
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
	private int shadowListMax;
	private ArrayList<Sprite> shadowList;
	private int iconListMax;
	private ArrayList<Sprite> iconList;
	private int statusListMax;
	private ArrayList<Sprite> statusList;
	private Text[] statusText;
	private Text infoText1;
	private boolean infoText1Flg;

	private int menuMode;
	private boolean unitDetailTouchFlg;

	private SQLiteDatabase db;
    private Font fontWhite;

	private BitmapFont bitmapFontS;
    private int buttonNum;
    private int buttonNum2;
    private int listPageUnit;
	private int listPageUnitMax;
    private int sortUnitList;
    private int unitRefineList;
    private int attrRefineUnit;
	private int targetUnitId;
	/**
	 * Builds the unit list screen. screenMode 0 sets menuMode 21, 1 sets 28, 2 sets 29; modes 1
	 * and 2 lay the sort or attribute picker over a dimmed list.
	 */
	private void menuUnitDetailOpen (int screenMode) {
		//screenMode：0=通常Mode	1=ソート選択Mode	2=属性選択Mode
		menuMode = 21;
        if(screenMode == 1) {
            menuMode = 28;
        } else if(screenMode == 2) {
            menuMode = 29;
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
				buttonEtc4Open("button/imgChangeNg.png", "button/imgChangeNg.png", 706, 468, 99999997);
			}
			buttonEtc5Open("button/unit/profile.png", "button/unit/profile.png", 798, 468, 1014);

			buttonEtc10Open("button/unit/partySet"+partyNum+".png", "button/unit/partySet"+partyNum+".png", 344, 12, 1015);
		} else {
			buttonEtc2Open("button/lvupNg.png", "button/lvupNg.png", 522, 468, 99999997);
			buttonEtc3Open("button/equipNg.png", "button/equipNg.png", 614, 468, 99999997);
			buttonEtc4Open("button/imgChangeNg.png", "button/imgChangeNg.png", 706, 468, 99999997);
			buttonEtc5Open("button/unit/profileNg.png", "button/unit/profileNg.png", 798, 468, 99999997);

			// Every buttonEtc is created on every path, with clear.png placeholders at (0,0),
			// because menuUnitDetailClose detaches all of them without checks.
			buttonEtc10Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
		}
        buttonEtc6Open("button/arrow/arrowUnitL.png", "button/arrow/arrowUnitLP.png", 430, 468, 91);

        if(screenMode == 0) {
            buttonEtc7Open("button/arrow/arrowUnitR.png", "button/arrow/arrowUnitRP.png", 886, 468, 92);
            buttonEtc8Open("button/sort/sort"+sortUnitList+".png", "button/sort/sort"+sortUnitList+"P.png", 866, 138, 1002);
            buttonEtc9Open("button/sort/attr/attr"+attrRefineUnit+".png", "button/sort/attr/attr"+attrRefineUnit+".png", 882, 212, 1003);
            buttonEtc11Open("button/unit/partySet"+unitRefineList+".png", "button/unit/partySet"+unitRefineList+".png", 873, 274, 1004);
            buttonEtc12Open("button/equip/allRemove.png", "button/equip/allRemove.png", 856, 352, 1006);
        } else {
            buttonEtc7Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
            buttonEtc8Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
            buttonEtc9Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
            buttonEtc11Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
            buttonEtc12Open("button/clear.png", "button/clear.png", 0, 0, 99999997);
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
		menuMode = 26;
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

}
