package ae.dornerix.ThSLG;

import android.database.Cursor;
import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.Font;
import org.andengine.util.HorizontalAlign;

/**
 * Scene for the unit menu popups. Every entity lives in a field so the matching close method can
 * detach it later.
 */
public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener {
	private ButtonSprite    buttonOk, buttonNg, buttonEtc1;
	private Sprite          unitIllust, statusBox, rankSprite, tmpSprite, itemImg1, itemImg2, itemImg3, itemImg4;
	private Font            fontYellow, fontWhite, fontBlack;
	private Text            infoText1;
	private Text            infoText0, infoText2, infoText3, infoText4, infoText5, infoText6, infoText7, infoText8, infoText9;
	private StringBuilder   tmpStr;
	private SQLiteDatabase  db;
	private int             menuMode, userExp, targetUnitId;
    private boolean         tmpSpriteFlg, unitIllustFlg, statusBoxFlg, rankSpriteFlg, itemImgFlg;
    private boolean         infoText0Flg, infoText1Flg, infoText2Flg, infoText3Flg, infoText4Flg, infoText5Flg, infoText6Flg, infoText7Flg, infoText8Flg, infoText9Flg; 
	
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
		menuMode = 24;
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
		    buttonOkOpen("button/clear.png"   , "button/clear.png"   , 0  , 0  , 99999997);
		    buttonEtc1Open("button/clear.png"   , "button/clear.png"   , 0  , 0  , 99999997);
		    buttonNgOpen("button/informationOk.png"   , "button/informationOkP.png"   ,  590, 360, 3000);
		}else if(needExp == 0){
            // With too few orbs the Ng variant of Yes is shown, carrying 99999997 as its last
            // argument like every other button shown as unavailable here.
            if(needCostItemNum < needCostVal){
                buttonOkOpen("button/informationYesNg.png"   , "button/informationYesNg.png"   , 710, 400, 99999997);
            }else{
                buttonOkOpen("button/informationYes.png"   , "button/informationYes.png"   ,  710, 400, 4000);
            }
            buttonEtc1Open("common/clear.png"   , "common/clear.png"   , 0  , 0  , 99999997);
            buttonNgOpen("button/informationNg.png"   , "button/informationNgP.png"   , 470, 400,  3000);
		}else{
	        if(this.userExp < needExp){
	            buttonOkOpen("button/informationYesNg.png"   , "button/informationYesNg.png"   , 710, 360, 99999997);
	            buttonEtc1Open("button/unit/lv10upNg.png"   , "button/unit/lv10upNg.png"   , 590, 450, 99999997);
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
                // An img index beyond the unit's img_max falls back to 1. The reset is written for
                // targetUnitId.
                if( uMaxImg < uImg){
                    db.execSQL("UPDATE user_unit_t SET img=1 WHERE unit_id=" + this.targetUnitId);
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

}
