package ae.dornerix.ThSLG;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import net.sqlcipher.database.SQLiteDatabase;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.sprite.ButtonSprite;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MenuScene extends KeyListenScene implements IOnSceneTouchListener, ButtonSprite.OnClickListener{
	
	private ButtonSprite buttonArrowL;
	private ButtonSprite buttonArrowR;
	private SharedPreferences.Editor editor;
	private StringBuilder tmpStr;
	private SQLiteDatabase db;
	private int unitNum;
	private int areaSelect;
	private int fieldSelect;
	// 画面左右のカーソルタップフラグ
	private boolean buttonArrowLFlg; 
	private boolean buttonArrowRFlg;
	
	// ランダム
	private Random rnd;
	
	// 編成画面の種類絞込み用
	private int attrRefineUnit;
	private int sortUnitList;
	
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
		int ichg = 0;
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
		int tCnt = 0;
		for(int i = 0 ; i < 50 ; i++) {
			if(nUnitList[i] != 0) {
				tCnt++;	// 件数カウント
			}
		}
		// 乱数からユニットIDを決定する
		ichg = ran2 % tCnt;
		if(0 <= ichg && ichg < 50) {
			unit = nUnitList[ichg];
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
		int dh = -1;	// 戻り値
		int did = 0;
		int dno = -1;
		Cursor cs = null;
		sql = "SELECT u.unit_discharge_id, u.unit_discharge_no FROM unit_discharge_t u ORDER BY u.unit_discharge_id ASC";
		try {
			cs = db.rawQuery(sql, null);
			if(cs.moveToFirst()) {
				// 取得成功
				did = cs.getInt(0);
				dno = cs.getInt(1);
				sql = "DELETE FROM unit_discharge_t WHERE unit_discharge_id=" + did;
				logD(sql);
				db.execSQL(sql);
				dh = dno;
			}
		} finally {
			if(cs != null) cs.close();
		}
		return dh;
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
	
	private String lastVersion;		// 最新バージョンを取得
	private boolean verCheckFlg;	// バージョンチェック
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
				// synchronous.
				getBaseActivity().runOnUpdateThread(r);	// Runnableの登録
			} catch(Exception e) {
				logD("Error:" + e.toString());
			}
		}
	}
}
