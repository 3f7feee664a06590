package ae.dornerix.ThSLG;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import java.util.ArrayList;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener{
	private ButtonSprite buttonEtc1;
	private ButtonSprite buttonEtc2;
	private ButtonSprite buttonEtc3;
	private ButtonSprite buttonEtc4;
	private ButtonSprite buttonEtc5;
	private ButtonSprite buttonEtc6;
	private ArrayList<ButtonSprite> buttonList;
	private SharedPreferences.Editor editor;
	private Font fontBlack;
	private Font fontWhite;
	private Sprite headlineBox;
	private Text headlineBoxText;
	private ArrayList<Sprite> iconList;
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
	private Sprite informationBox;
	private Text itemDetailText;
	private Sprite itemImg1;
	private Sprite itemImg2;
	private Sprite itemImg3;
	private Sprite itemImg4;
	private Sprite rankSprite;
	private Sprite statusBox;
	private Text[] statusText;
	private Sprite targetCursor;
	private Sprite tmpSprite;
	private Text userNameText;
	private StringBuilder tmpStr;
	private String newName;
	private SQLiteDatabase db;
	private int buttonNum;
	private String userName;
	private int userExp;
	private int targetUnitId;
	private int targetEquip;
	private int targetEquipId;
	private int unitRefineList;
	private boolean informationBoxFlg;
	private boolean infoText1Flg;
	private boolean infoTextBtFlg;
	private boolean targetCursorRotaFlg;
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
			buttonEtc2Open("button/sale/sale1Ng.png", "button/sale/sale1Ng.png", 380, 440, 99999997);
			buttonEtc3Open("button/sale/sale10Ng.png", "button/sale/sale10Ng.png", 620, 440, 99999997);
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
}
