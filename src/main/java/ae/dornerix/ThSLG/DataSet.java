package ae.dornerix.ThSLG;

import android.content.Context;
import android.database.SQLException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Open helper over the SQLCipher database file ThSLG.db. Raising DB_VERSION sends existing
 * installs through onUpgrade.
 */
public class DataSet extends SQLiteOpenHelper {
	private final boolean DEBUG_LOG_FLG = false;

	private static final String DB_NAME = "ThSLG.db";
	private static final int DB_VERSION = 1;

	// コンストラクタ
	public DataSet(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	// アップグレード
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades rebuild through onCreate instead of migrating, so no version-specific steps run
		// here.
		onCreate(db);
	}

	// マスタ系テーブル作成
	public void masterInitialize(SQLiteDatabase db) {
		// 既存のマスタテーブルを削除
		db.beginTransaction();
		// The drops commit as one transaction before anything is created. If one throws, all drops
		// roll back, the error is only printed, and the create step below still runs.
		try {
			db.execSQL("DROP TABLE IF EXISTS unit_m");
			db.execSQL("DROP TABLE IF EXISTS skill_m");
			db.execSQL("DROP TABLE IF EXISTS item_m");
			db.execSQL("DROP TABLE IF EXISTS area_m");
			db.execSQL("DROP TABLE IF EXISTS field_m");
			db.execSQL("DROP TABLE IF EXISTS gacha_m");
			db.execSQL("DROP TABLE IF EXISTS quest_m");
			db.execSQL("DROP TABLE IF EXISTS quest_enemy_m");
			db.execSQL("DROP TABLE IF EXISTS quest_enemy_fixed_m");
			db.execSQL("DROP TABLE IF EXISTS quest_prize_m");
			db.execSQL("DROP TABLE IF EXISTS enemy_group_m");
			db.execSQL("DROP TABLE IF EXISTS equip_m");
			db.setTransactionSuccessful();
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
		finally {
			db.endTransaction();
		}

		// One builder is reused for every statement. Each execSQL is followed by setLength(0), so
		// the next CREATE does not get appended to the previous SQL text.
		StringBuilder sb = new StringBuilder();

		db.beginTransaction();
		// All CREATE statements commit together. Any SQLException rolls every one back and is only
		// printed, so the caller gets no exception.
		try {
			// IF NOT EXISTS leaves a table in place if its drop above failed, with its old columns
			// and rows.
			sb.append("CREATE TABLE IF NOT EXISTS unit_m (");
			sb.append("  unit_id INTEGER PRIMARY KEY");
			sb.append(", name TEXT");
			sb.append(", kana TEXT");
			sb.append(", attr INTEGER");
			sb.append(", rank INTEGER");
			sb.append(", race TEXT");
			sb.append(", hp INTEGER");
			sb.append(", atk INTEGER");
			sb.append(", def INTEGER");
			sb.append(", move INTEGER");
			sb.append(", range INTEGER");
			sb.append(", scope INTEGER");
			sb.append(", effect INTEGER");
			sb.append(", skill INTEGER");
			sb.append(", img_max INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			sb.append("CREATE TABLE IF NOT EXISTS skill_m (");
			sb.append("  skill_id INTEGER PRIMARY KEY");
			sb.append(", name TEXT");
			sb.append(", code INTEGER");
			sb.append(", text TEXT");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			sb.append("CREATE TABLE IF NOT EXISTS item_m (");
			sb.append("  item_id INTEGER PRIMARY KEY");
			sb.append(", name TEXT");
			sb.append(", kana TEXT");
			sb.append(", type INTEGER");
			sb.append(", sort INTEGER");
			sb.append(", code INTEGER");
			sb.append(", text TEXT");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			sb.append("CREATE TABLE IF NOT EXISTS area_m (");
			sb.append("  area_id INTEGER PRIMARY KEY");
			sb.append(", area_name TEXT");
			sb.append(", area_x INTEGER");
			sb.append(", area_y INTEGER");
			sb.append(", pre_quest_id INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			sb.append("CREATE TABLE IF NOT EXISTS field_m (");
			sb.append("  field_id INTEGER PRIMARY KEY");
			sb.append(", field_name TEXT");
			sb.append(", area_id INTEGER");
			sb.append(", field_type INTEGER");
			sb.append(", pre_quest_id INTEGER");
			sb.append(", field_x INTEGER");
			sb.append(", field_y INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			// No primary key here, so the same field_id and unit_id pair can be stored more than
			// once.
			sb.append("CREATE TABLE IF NOT EXISTS gacha_m (");
			sb.append("  field_id INTEGER");
			sb.append(", unit_id INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			sb.append("CREATE TABLE IF NOT EXISTS quest_m (");
			sb.append("  quest_id INTEGER PRIMARY KEY");
			sb.append(", field_id INTEGER");
			sb.append(", quest_type INTEGER");
			sb.append(", pre_quest_id1 INTEGER");
			sb.append(", pre_quest_id2 INTEGER");
			sb.append(", img INTEGER");
			sb.append(", quest_name TEXT");
			sb.append(", map_lv INTEGER");
			sb.append(", bgm INTEGER");
			sb.append(", wave INTEGER");
			sb.append(", prize_group_id INTEGER");
			sb.append(", first_prize_id INTEGER");
			sb.append(", first_prize_num INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			// Keyed by quest_id without a primary key, so one quest can hold many enemy
			// placements.
			sb.append("CREATE TABLE IF NOT EXISTS quest_enemy_m (");
			sb.append("  quest_id INTEGER");
			sb.append(", unit_id INTEGER");
			sb.append(", x INTEGER");
			sb.append(", y INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			sb.append("CREATE TABLE IF NOT EXISTS quest_prize_m (");
			sb.append("  prize_group_id INTEGER");
			sb.append(", prize INTEGER");
			sb.append(", lot INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			sb.append("CREATE TABLE IF NOT EXISTS equip_m (");
			sb.append("  equip_id INTEGER PRIMARY KEY");
			sb.append(", name TEXT");
			sb.append(", kana TEXT");
			sb.append(", rank INTEGER");
			sb.append(", hp INTEGER");
			sb.append(", atk INTEGER");
			sb.append(", def INTEGER");
			sb.append(", move INTEGER");
			sb.append(", range INTEGER");
			sb.append(", text TEXT");
			sb.append(")");

			db.execSQL(sb.toString());

			db.setTransactionSuccessful();
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
		finally {
			db.endTransaction();
		}
	}

}
