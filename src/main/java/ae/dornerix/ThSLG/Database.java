/*
 * Keeps the game's local data in a SQLCipher database file named ThSLG.db. The helper's create and
 * upgrade callbacks only log, so no tables exist until a caller runs unitDataSet with an open
 * database. That method calls userDataDrop, then userDataCreate, then fills the new tables with
 * starting rows inside a transaction, so earlier rows in these ten tables are lost on every run.
 * Its inserts use positional VALUES lists and so depend on the column order set in userDataCreate.
 */
package ae.dornerix.ThSLG;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {

	// バージョン情報

	private final static String DB_NAME = "ThSLG.db";
	/**
	 * Schema version handed to the helper; onUpgrade runs when a stored database reports a lower
	 * one.
	 */
	private final static int DB_VERSION = 1;
	private final boolean DEBUG_LOG_FLG;

	public Database(Context context) {
		// The null argument is the cursor factory, so the library's default cursors are used.
		super(context, DB_NAME, null, DB_VERSION);
		this.DEBUG_LOG_FLG = true;
	}

	/**
	 * Creates no tables; a new database stays empty until unitDataSet is called.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("Debug","Database_onCreate");
	}

	/**
	 * Because onCreate only logs, a version change leaves every existing table and row untouched.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
	
	//テーブルを作り直して初期データを登録
	public boolean unitDataSet(SQLiteDatabase db) {
		
		Log.d("Debug","Database_unitDataSet_start");
		// Dropping and recreating happen before beginTransaction, so a later failed insert does
		// not undo them; the tables are then present but empty.
		userDataDrop(db);
		userDataCreate(db);
		
		db.beginTransaction();
		
		try{
			// Looks for user_id 1, but user_t was just recreated and holds no rows, so moveToFirst
			// returns false and the insert below always runs here.
			Cursor c = db.query("user_t", new String[]{"user_id"}, "user_id = ?", new String[]{"1"}, 
					null, null, null);
			
			// The 22 values follow user_t's 22 columns in order: user_id 0, user_difficult 2,
			// user_stone 100, user_login_last なし, user_etc_1 13, user_etc_4 16; the three 'null'
			// entries are four-letter text, not SQL NULL.
			if(!c.moveToFirst()){
			// レコードがなければ新規作成
				db.execSQL("INSERT INTO user_t VALUES (" +
						0 +", 'null', 'null', 'null', 0, 0, 2, "+100+", 0, 0, 0" +
						", 'なし', 0, 13, 0, 0, "+16+", 0, 0, 0, 0, 0)");
			}
			c.close();
			
			
			// Writes 30 × 21 = 630 rows, party_no 0–29 by sort_no 0–20, each with unit_id 0;
			// user_party_t has no key, so duplicates are avoided only because the table was just
			// dropped.
			for(int i = 0;i < 30;i++){
				for(int j = 0;j < 21;j++){
					db.execSQL("INSERT INTO user_party_t VALUES (" +
							i +", "+j+", 0);");
				}
			}

			// Each log table gets one starting row with id 1 and zeros; in stone_buy_log the token
			// is the text NULL.
			db.execSQL("INSERT INTO stone_get_log VALUES (1, 0, 0, 0);");
			db.execSQL("INSERT INTO stone_use_log VALUES (1, 0, 0, 0);");
			db.execSQL("INSERT INTO stone_buy_log VALUES (1, 'NULL', 0, 0, 0);");
			// Skipped when an insert throws, so endTransaction then rolls back every insert made
			// in this call.
			db.setTransactionSuccessful();
		}catch(SQLException e){
			// Only printed; after a caught SQLException the method still returns true, so the
			// caller cannot tell it from success.
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return true;
	}
	
	//すべてのテーブルを削除
	public void userDataDrop(SQLiteDatabase db){
		// IF EXISTS lets this run even when some or all tables were never created.
		db.execSQL("DROP TABLE IF EXISTS user_t");
		db.execSQL("DROP TABLE IF EXISTS user_unit_t");
		db.execSQL("DROP TABLE IF EXISTS user_party_t");
		db.execSQL("DROP TABLE IF EXISTS user_item_t");
		db.execSQL("DROP TABLE IF EXISTS user_quest_t");
		db.execSQL("DROP TABLE IF EXISTS user_battle_t");
		db.execSQL("DROP TABLE IF EXISTS unit_discharge_t");
		db.execSQL("DROP TABLE IF EXISTS stone_get_log");
		db.execSQL("DROP TABLE IF EXISTS stone_use_log");
		db.execSQL("DROP TABLE IF EXISTS stone_buy_log");
	}
	//すべてのテーブルを作成
	public void userDataCreate(SQLiteDatabase db){
		// 1.ユーザー情報入力
		StringBuilder userData = new StringBuilder();
		// IF NOT EXISTS turns each CREATE into a no-op for a table already present, so an older
		// layout survives unless userDataDrop ran first.
		userData.append("CREATE TABLE IF NOT EXISTS user_t (");
		userData.append("  user_id INTEGER PRIMARY KEY");
		userData.append(", user_code TEXT");
		userData.append(", user_password TEXT");
		userData.append(", user_name TEXT");
		userData.append(", user_exp INTEGER");
		userData.append(", user_money INTEGER");
		userData.append(", user_difficult INTEGER");
		userData.append(", user_stone INTEGER");
		userData.append(", user_quest_id INTEGER");
		userData.append(", user_quest_status INTEGER");
		userData.append(", user_bonus_count INTEGER");
		userData.append(", user_login_last TEXT");
		userData.append(", user_login_num INTEGER");
		userData.append(", user_etc_1 INTEGER");
		userData.append(", user_etc_2 INTEGER");
		userData.append(", user_etc_3 INTEGER");
		userData.append(", user_etc_4 INTEGER");
		userData.append(", user_etc_5 INTEGER");
		userData.append(", user_etc_6 INTEGER");
		userData.append(", user_etc_7 INTEGER");
		userData.append(", user_etc_8 INTEGER");
		userData.append(", user_etc_9 INTEGER");
		userData.append(")");
		
		db.execSQL(userData.toString());
				
		// 2.ユニット情報（パーティ保存なし）
		StringBuilder unitData = new StringBuilder();
		unitData.append("CREATE TABLE IF NOT EXISTS user_unit_t (");
		unitData.append("  unit_id INTEGER PRIMARY KEY");
		unitData.append(", name TEXT");
		unitData.append(", max_lv INTEGER");
		unitData.append(", lv INTEGER");
		unitData.append(", exp INTEGER");
		unitData.append(", hp INTEGER");
		unitData.append(", hp_now INTEGER");
		unitData.append(", atk INTEGER");
		unitData.append(", def INTEGER");
		unitData.append(", move INTEGER");
		unitData.append(", range INTEGER");
		unitData.append(", scope INTEGER");
		unitData.append(", img INTEGER");
		unitData.append(", top_disp INTEGER");
		unitData.append(", equip_1 INTEGER");
		unitData.append(", equip_2 INTEGER");
		unitData.append(", equip_3 INTEGER");
		unitData.append(", equip_4 INTEGER");
		unitData.append(", equip_5 INTEGER");
		unitData.append(", etc_1 INTEGER");
		unitData.append(", etc_2 INTEGER");
		unitData.append(", etc_3 INTEGER");
		unitData.append(")");

		db.execSQL(unitData.toString());
		
		// 3.パーティ別ユニット情報
		StringBuilder userPartyData = new StringBuilder();
		userPartyData.append("CREATE TABLE IF NOT EXISTS user_party_t (");
		userPartyData.append("  party_no INTEGER");
		userPartyData.append(", sort_no INTEGER");
		userPartyData.append(", unit_id INTEGER");
		userPartyData.append(")");

		db.execSQL(userPartyData.toString());
				
		// 4.アイテムデータ
		StringBuilder itemData = new StringBuilder();
		itemData.append("CREATE TABLE IF NOT EXISTS user_item_t (");
		itemData.append("  item_id INTEGER PRIMARY KEY");
		itemData.append(", num INTEGER");
		itemData.append(")");

		db.execSQL(itemData.toString());
		
		// 5.クエストデータ
		StringBuilder questData = new StringBuilder();
		questData.append("CREATE TABLE IF NOT EXISTS user_quest_t (");
		questData.append("  quest_id INTEGER PRIMARY KEY");
		questData.append(", diff INTEGER");
		questData.append(")");
				
		db.execSQL(questData.toString());
		
		// 6.バトルデータ
		StringBuilder battleData = new StringBuilder();
		battleData.append("CREATE TABLE IF NOT EXISTS user_battle_t (");
		battleData.append("  user_battle_id INTEGER PRIMARY KEY");
		battleData.append(", data TEXT");
		battleData.append(")");

		db.execSQL(battleData.toString());
		
		// 7.解雇データ
		StringBuilder unitDischargeData = new StringBuilder();
		unitDischargeData.append("CREATE TABLE IF NOT EXISTS unit_discharge_t (");
		unitDischargeData.append("  unit_discharge_id INTEGER PRIMARY KEY AUTOINCREMENT");
		unitDischargeData.append(", unit_discharge_no INTEGER");
		unitDischargeData.append(")");

		db.execSQL(unitDischargeData.toString());
		
		// 8.ストーン取得ログ
		StringBuilder stoneGetLog = new StringBuilder();
		stoneGetLog.append("CREATE TABLE IF NOT EXISTS stone_get_log (");
		// AUTOINCREMENT ids are never reused after deletion; unitDataSet's starting rows set id 1
		// explicitly.
		stoneGetLog.append("  stone_get_id INTEGER PRIMARY KEY AUTOINCREMENT");
		stoneGetLog.append(", pre_num INTEGER");
		stoneGetLog.append(", new_num INTEGER");
		stoneGetLog.append(", day INTEGER");
		stoneGetLog.append(")");

		db.execSQL(stoneGetLog.toString());
		
		// 9.ストーン使用ログ
		StringBuilder stoneUseLog = new StringBuilder();
		stoneUseLog.append("CREATE TABLE IF NOT EXISTS stone_use_log (");
		stoneUseLog.append("  stone_use_id INTEGER PRIMARY KEY AUTOINCREMENT");
		stoneUseLog.append(", unit_id INTEGER");
		stoneUseLog.append(", new_num INTEGER");
		stoneUseLog.append(", day INTEGER");
		stoneUseLog.append(")");

		db.execSQL(stoneUseLog.toString());
		
		// 10.ストーン購入ログ
		StringBuilder stoneBuyLog = new StringBuilder();
		stoneBuyLog.append("CREATE TABLE IF NOT EXISTS stone_buy_log (");
		stoneBuyLog.append("  stone_buy_id INTEGER PRIMARY KEY AUTOINCREMENT");
		stoneBuyLog.append(", buy_token TEXT");
		stoneBuyLog.append(", pre_num INTEGER");
		stoneBuyLog.append(", new_num INTEGER");
		stoneBuyLog.append(", day INTEGER");
		stoneBuyLog.append(")");

		db.execSQL(stoneBuyLog.toString());
		
	}
	
	
}
