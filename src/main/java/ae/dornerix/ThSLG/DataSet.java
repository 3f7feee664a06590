/*
 * Builds and seeds the game's master tables in an SQLCipher database through an SQLiteOpenHelper
 * subclass. onCreate runs four steps in a fixed order, and onUpgrade runs onCreate again.
 * masterInitialize drops and recreates the schema, and masterInitializeUnit adds the skill and
 * item rows. masterInitializeQuest inserts the literal area, field, gacha and quest rows, and
 * masterInitializeQuestEnemy derives enemy, unit, equipment and prize rows from what the quest
 * step stored. Each step commits inside its own transaction and prints and swallows any
 * SQLException, so a failed step rolls back only its own statements while later steps still run.
 * Rows refer to one another only by matching integer ids, with no foreign keys, so the order of
 * INSERT lines inside a step is free but the order of the steps is not.
 */
package ae.dornerix.ThSLG;

import android.content.Context;
import android.database.SQLException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Holds no state besides constants, and every method takes the database handle as a parameter, so
 * the helper itself never keeps, reuses or closes a connection. The public initializer methods can
 * be called on their own, but each assumes the tables that masterInitialize creates.
 * masterInitializeQuestEnemy also assumes the rows of masterInitializeQuest, because it copies its
 * ids out of gacha_m and quest_m instead of listing them.
 */
public class DataSet extends SQLiteOpenHelper {
	private final boolean DEBUG_LOG_FLG = false;

	/**
	 * File name handed to SQLiteOpenHelper, which opens or creates a file of this name in the
	 * app's database directory. Renaming it leaves the old file behind, and the next open creates
	 * a fresh file on which onCreate runs the whole build and seed sequence again.
	 */
	private static final String DB_NAME = "ThSLG.db";
	/**
	 * Schema version that SQLiteOpenHelper stores in the database file and compares on open. A
	 * file stored with a lower number is passed to onUpgrade, which here throws away and reseeds
	 * every master table. Raising this constant is therefore what makes an existing file pick up
	 * changed seed rows.
	 */
	private static final int DB_VERSION = 1;

	// コンストラクタ
	public DataSet(Context context) {
		// Passes null as the cursor factory, so queries use the library's default cursor type.
		// Nothing is opened here: the file is opened on the first request for a readable or
		// writable handle, and that is when onCreate or onUpgrade run.
		super(context, DB_NAME, null, DB_VERSION);
	}

	// アップグレード
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Rebuilds instead of migrating. onCreate starts with masterInitialize, whose DROP
		// statements clear the old master tables first, so the reseeding INSERTs do not meet rows
		// whose INTEGER PRIMARY KEY already exists. oldVersion and newVersion are never read, so
		// every version step does the same full rebuild. Any table not named in masterInitialize's
		// drop list is left as it is.
		onCreate(db);
	}

	// マスタ系テーブル作成
	public void masterInitialize(SQLiteDatabase db) {
		// 既存のマスタテーブルを削除
		db.beginTransaction();
		// The twelve drops share one transaction. If one of them throws, the drops before it in
		// this block roll back as well. The create block below then meets the old tables, which
		// CREATE TABLE IF NOT EXISTS leaves unchanged along with their old rows.
		try {
			// IF EXISTS lets the same sequence run on a brand new file from onCreate and on an
			// existing file from onUpgrade. Without it, a missing table would abort the block.
			db.execSQL("DROP TABLE IF EXISTS unit_m");
			db.execSQL("DROP TABLE IF EXISTS skill_m");
			db.execSQL("DROP TABLE IF EXISTS item_m");
			db.execSQL("DROP TABLE IF EXISTS area_m");
			db.execSQL("DROP TABLE IF EXISTS field_m");
			db.execSQL("DROP TABLE IF EXISTS gacha_m");
			db.execSQL("DROP TABLE IF EXISTS quest_m");
			// quest_enemy_fixed_m here and enemy_group_m three lines below have no CREATE
			// statement in the second block. After this method has run, neither table exists in
			// the file, whatever it held before.
			db.execSQL("DROP TABLE IF EXISTS quest_enemy_m");
			db.execSQL("DROP TABLE IF EXISTS quest_enemy_fixed_m");
			db.execSQL("DROP TABLE IF EXISTS quest_prize_m");
			db.execSQL("DROP TABLE IF EXISTS enemy_group_m");
			db.execSQL("DROP TABLE IF EXISTS equip_m");
			// Success is marked as the last statement of the try, so it is reached only when all
			// twelve drops returned. If any drop throws, this line is skipped, and endTransaction
			// in the finally block then rolls the block back instead of committing it.
			db.setTransactionSuccessful();
		}
		catch(SQLException e) {
			// The exception is printed and not rethrown, so masterInitialize goes on to the create
			// block and then returns normally. onCreate continues with the inserting steps even
			// when the schema step failed. Those steps may then fail in their own transactions,
			// and they swallow their errors the same way.
			e.printStackTrace();
		}
		finally {
			// endTransaction runs on every path, including exceptions other than SQLException that
			// pass through this finally. Otherwise the handle would stay inside an open
			// transaction, and the beginTransaction calls that follow would nest inside it.
			db.endTransaction();
		}

		// One builder serves all ten CREATE statements: each statement is appended, executed and
		// then cleared with setLength(0). That keeps the buffer's capacity but drops its text.
		// Without the reset, the next definition would be glued onto the previous one, and execSQL
		// would reject the combined text as a syntax error.
		StringBuilder sb = new StringBuilder();

		// Creation runs in a second transaction, separate from the drops, so the drops stay
		// committed even if a CREATE below fails. In that case all ten creations roll back
		// together, and the inserting steps that follow find no master tables to write into.
		db.beginTransaction();
		try {
			// unit_m is never filled by position: masterInitializeQuestEnemy inserts into it with
			// an explicit column list. That list leaves kana and def out, so both stay NULL in
			// every seeded unit row, and reordering columns here does not disturb that insert.
			sb.append("CREATE TABLE IF NOT EXISTS unit_m (");
			// INTEGER PRIMARY KEY makes unit_id an alias of the rowid, so inserting the same id
			// twice raises a constraint error. The seeding query avoids this by collecting unit
			// ids through UNION, which removes repeats such as unit 34 that several gacha fields
			// list.
			sb.append("  unit_id INTEGER PRIMARY KEY");
			sb.append(", name TEXT");
			sb.append(", kana TEXT");
			sb.append(", attr INTEGER");
			// Seeded units only ever get 3 or 4 here: 4 for a unit that is the largest unit_id of
			// at least one gacha_m field, and 3 for every other unit.
			sb.append(", rank INTEGER");
			// race is text, and the seeding query fills it, like name, by concatenation: unit 14
			// gets race "race14" and name "unit14".
			sb.append(", race TEXT");
			sb.append(", hp INTEGER");
			sb.append(", atk INTEGER");
			sb.append(", def INTEGER");
			sb.append(", move INTEGER");
			sb.append(", range INTEGER");
			sb.append(", scope INTEGER");
			sb.append(", effect INTEGER");
			// Every seeded unit stores 1 here, which matches the single skill_id that
			// masterInitializeUnit writes to skill_m. A unit pointing at a skill id beyond 1 would
			// find no row in the seeded skill table.
			sb.append(", skill INTEGER");
			sb.append(", img_max INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			// skill_m receives exactly one seed row, skill_id 1, from masterInitializeUnit. Its
			// code and text columns are the only seed data describing that skill.
			sb.append("CREATE TABLE IF NOT EXISTS skill_m (");
			sb.append("  skill_id INTEGER PRIMARY KEY");
			sb.append(", name TEXT");
			sb.append(", code INTEGER");
			sb.append(", text TEXT");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			// masterInitializeUnit writes only item_id and name, for ids 1, 11 and 12. kana, type,
			// sort, code and text stay NULL in all three seeded rows.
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

			// area_m, field_m, gacha_m and quest_m are filled by INSERT ... values with no column
			// list. Each of their seed rows must therefore list its values in exactly the column
			// order declared here. Adding, removing or moving a column shifts every value in
			// masterInitializeQuest into the wrong column, or makes the value count mismatch so
			// that whole transaction fails.
			sb.append("CREATE TABLE IF NOT EXISTS area_m (");
			sb.append("  area_id INTEGER PRIMARY KEY");
			sb.append(", area_name TEXT");
			sb.append(", area_x INTEGER");
			sb.append(", area_y INTEGER");
			// Holds a quest_m quest_id, or 0: area 1 is the only area with 0. Area 2, for example,
			// stores 10502, the 深層 quest of field 105.
			sb.append(", pre_quest_id INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			// Ties each field to an area through area_id and to a prerequisite quest through
			// pre_quest_id. No foreign key checks either value, so a mistyped id in a seed row is
			// stored without complaint.
			sb.append("CREATE TABLE IF NOT EXISTS field_m (");
			sb.append("  field_id INTEGER PRIMARY KEY");
			sb.append(", field_name TEXT");
			sb.append(", area_id INTEGER");
			// The seed rows use only the values 1 and 8 in this column. The fields of type 8 are
			// exactly the field ids that gacha_m lists, and no type 1 field appears there.
			sb.append(", field_type INTEGER");
			sb.append(", pre_quest_id INTEGER");
			sb.append(", field_x INTEGER");
			sb.append(", field_y INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			// No primary key and no uniqueness constraint, so gacha_m is a plain list of
			// (field_id, unit_id) pairs. One unit may appear under many fields, and inserting the
			// same pair twice would store it twice.
			sb.append("CREATE TABLE IF NOT EXISTS gacha_m (");
			sb.append("  field_id INTEGER");
			sb.append(", unit_id INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			// Thirteen columns, matched by position in every quest_m seed row. Quest ids are
			// field_id times 100 plus a running number, with one exception, 111599, whose field_id
			// is 0.
			sb.append("CREATE TABLE IF NOT EXISTS quest_m (");
			sb.append("  quest_id INTEGER PRIMARY KEY");
			sb.append(", field_id INTEGER");
			sb.append(", quest_type INTEGER");
			// The seed rows put 0 here and in pre_quest_id2 when there is no prerequisite.
			// Otherwise the value is another quest_id, even one inserted later in the list, since
			// nothing checks the reference.
			sb.append(", pre_quest_id1 INTEGER");
			// Where the seed rows set this column, it names a quest of the same area, such as
			// 11203 for the last quests of most area 1 fields or 70805 for area 7.
			sb.append(", pre_quest_id2 INTEGER");
			sb.append(", img INTEGER");
			sb.append(", quest_name TEXT");
			// Seed values climb from 1 in field 101 to 100 for the hardest rows such as 81001 and
			// the fifth quests of fields 1108 to 1114. Row 111599 stores 0.
			sb.append(", map_lv INTEGER");
			sb.append(", bgm INTEGER");
			// Every seeded quest sets 1 here, except the row 111599, which stores 0 like all its
			// other numeric columns.
			sb.append(", wave INTEGER");
			// masterInitializeQuestEnemy builds quest_prize_m from the distinct values stored in
			// this column. A new group id used by a quest therefore gets its own prize row without
			// any separate insert.
			sb.append(", prize_group_id INTEGER");
			// Values of 100 or more are turned into equip_m rows by masterInitializeQuestEnemy.
			// The value 1, which most quests use, is below that cut and creates no equipment row.
			sb.append(", first_prize_id INTEGER");
			sb.append(", first_prize_num INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			// Has no key, so a quest could hold several enemy rows. The seeding query gives each
			// quest_m row exactly one, at x 9 and y 3.
			sb.append("CREATE TABLE IF NOT EXISTS quest_enemy_m (");
			sb.append("  quest_id INTEGER");
			sb.append(", unit_id INTEGER");
			sb.append(", x INTEGER");
			sb.append(", y INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			// Has no key either, so nothing in the schema stops a prize group from appearing
			// twice. The DISTINCT select that fills it is what keeps it at one row per group.
			sb.append("CREATE TABLE IF NOT EXISTS quest_prize_m (");
			sb.append("  prize_group_id INTEGER");
			sb.append(", prize INTEGER");
			// Every seeded row gets lot 10000 and prize 11, bound as constants rather than read
			// from any other table.
			sb.append(", lot INTEGER");
			sb.append(")");

			db.execSQL(sb.toString());
			sb.setLength(0);

			// Filled by column name in masterInitializeQuestEnemy, which sets only equip_id, name,
			// rank and atk. kana, hp, def, move, range and text remain NULL in the seeded rows.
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

			// No setLength(0) follows this statement because the builder is not used again in this
			// method.
			db.execSQL(sb.toString());

			// Reached only if all ten CREATE statements ran, so the schema is committed in one
			// piece or not at all.
			db.setTransactionSuccessful();
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
		finally {
			db.endTransaction();
		}
	}


    /**
     * Inserts the literal seed rows for area_m, field_m, gacha_m and quest_m. Every statement is
     * positional, so each depends on the column order set by masterInitialize. Rows link only by
     * value: field_m.area_id names an area, gacha_m.field_id and quest_m.field_id name fields, and
     * the pre_quest columns name quest ids. The inserts never check these links, so a wrong id is
     * stored as given.
     */
    public void masterInitializeQuest(SQLiteDatabase sdb) {

        // All of these inserts form one transaction. A single failing statement, such as a
        // duplicate primary key, skips every statement after it and rolls back those before it. No
        // row of this method then remains, rather than a partial set.
        sdb.beginTransaction();

        try {
            //エリアマスタ
            sdb.execSQL("INSERT INTO area_m values (1, \"エリア1-妖冥の領域\", 100, 103, 0)");
            // Area 2 names quest 10502, the 深層 quest of field 105, as its prerequisite. Field 201,
            // the first field of area 2, stores the same 10502, and so does quest 20101 as its
            // pre_quest_id1.
            sdb.execSQL("INSERT INTO area_m values (2, \"エリア2-霧の湖付近\", 100, 102, 10502)");
            sdb.execSQL("INSERT INTO area_m values (3, \"エリア3-天界\", 99, 103, 10602)");
            sdb.execSQL("INSERT INTO area_m values (4, \"エリア4-月の都\", 99, 104, 30702)");
            sdb.execSQL("INSERT INTO area_m values (5, \"エリア5-地底\", 99, 102, 20402)");
            sdb.execSQL("INSERT INTO area_m values (6, \"エリア6-魔法の森\", 100, 101, 20802)");
            sdb.execSQL("INSERT INTO area_m values (7, \"エリア7-中有の道\", 99, 101, 61102)");
            sdb.execSQL("INSERT INTO area_m values (8, \"エリア8-人里付近\", 100, 100, 60702)");
            // Area 9's prerequisite is 81001, the single quest of field 810. Most other areas name
            // a 深層 quest instead.
            sdb.execSQL("INSERT INTO area_m values (9, \"エリア9-幻想郷東端/魔界\", 101, 100, 81001)");
            sdb.execSQL("INSERT INTO area_m values (10, \"エリア10-夢幻世界\", 101, 99, 90602)");
            sdb.execSQL("INSERT INTO area_m values (11, \"エリア11-異封穴\", 100, 99, 101502)");
            sdb.execSQL("INSERT INTO area_m values (12, \"エリア12-彼岸\", 98, 101, 71102)");
            sdb.execSQL("INSERT INTO area_m values (13, \"エリア13-異想の海溝\", 99, 100, 70902)");
            sdb.execSQL("INSERT INTO area_m values (14, \"エリア14-精霊界\", 100, 98, 111502)");

            // Values run field_id, field_name, area_id, field_type, pre_quest_id, field_x,
            // field_y, so field 101 is type 1 in area 1 with pre_quest_id 0 at 368, 124. Field ids
            // are area_id times 100 plus a number, so 101 to 112 belong to area 1 and 1001 to 1015
            // to area 10. The padding spaces between values are ignored by SQLite.
            sdb.execSQL("INSERT INTO field_m values (101, \"守矢の森\",     1, 1, 0, 368,  124)");
            // Field 102's pre_quest_id 10102 is the 深層 quest of field 101. Quest 10201, the first
            // quest of field 102, lists the same id as its pre_quest_id1.
            sdb.execSQL("INSERT INTO field_m values (102, \"暗闇の洞窟\",   1, 1, 10102, 398,  216)");
            sdb.execSQL("INSERT INTO field_m values (103, \"未踏の渓谷\",   1, 1, 10202, 302,  310)");
            sdb.execSQL("INSERT INTO field_m values (104, \"妖怪の山道\",   1, 1, 10302, 176,  424)");
            sdb.execSQL("INSERT INTO field_m values (105, \"妖怪の山麓\",   1, 1, 10402, 256,  496)");
            // Field 106 names 10302, the same prerequisite as field 104. Two fields may share one
            // pre_quest_id, since the column carries no uniqueness constraint.
            sdb.execSQL("INSERT INTO field_m values (106, \"噴毒の魔坑\",   1, 1, 10302, 110,  286)");
            sdb.execSQL("INSERT INTO field_m values (107, \"魔術師の塔\",   1, 1, 10602,  78,  410)");
            sdb.execSQL("INSERT INTO field_m values (108, \"幽明の森\",     1, 1, 21102, 848,  390)");
            sdb.execSQL("INSERT INTO field_m values (109, \"紫魂の迷宮\",   1, 1, 10802, 688,  470)");
            sdb.execSQL("INSERT INTO field_m values (110, \"浮月の霊山\",   1, 1, 10802, 896,  184)");
            sdb.execSQL("INSERT INTO field_m values (111, \"大蜈蚣の沼\",   1, 1, 11002, 706,  340)");
            sdb.execSQL("INSERT INTO field_m values (112, \"大蛇の洞穴\",   1, 1, 11102, 640,  384)");

            // field_type 8 rows such as 151 to 153 are the ids that group the gacha_m rows further
            // down. Each of them has its own list of unit ids there, from which
            // masterInitializeQuestEnemy builds unit_m.
            sdb.execSQL("INSERT INTO field_m values (151, \"ユニット召喚-妖怪の山\", 1, 8, 10302,  238,  250)");
            sdb.execSQL("INSERT INTO field_m values (152, \"ユニット召喚-玄武の沢\", 1, 8, 10302, 382,  388)");
            sdb.execSQL("INSERT INTO field_m values (153, \"ユニット召喚-白玉楼\",   1, 8, 11002,  654,  176)");

            // First field of area 2, with pre_quest_id 10502, the same id that area 2's own area_m
            // row stores.
            sdb.execSQL("INSERT INTO field_m values (201, \"人魚の入り江\",   2, 1, 10502,  318,  216)");
            sdb.execSQL("INSERT INTO field_m values (202, \"森の洋館\",       2, 1, 20102,  206,  120)");
            sdb.execSQL("INSERT INTO field_m values (203, \"大蝙蝠の洞窟\",   2, 1, 20202, 110,  246)");
            sdb.execSQL("INSERT INTO field_m values (204, \"鬼火の森\",       2, 1, 20302,  64,  144)");
            sdb.execSQL("INSERT INTO field_m values (205, \"死霊の墓地\",     2, 1, 20302,  78,  438)");
            sdb.execSQL("INSERT INTO field_m values (206, \"魔法図書館\",     2, 1, 20502, 286,  400)");
            sdb.execSQL("INSERT INTO field_m values (207, \"魔蟹の洞窟\",     2, 1, 20602, 496,  280)");
            sdb.execSQL("INSERT INTO field_m values (208, \"夢魔の砦\",       2, 1, 20602, 352,  466)");
            sdb.execSQL("INSERT INTO field_m values (209, \"破鏡風穴\",       2, 1, 20102, 508,  128)");
            sdb.execSQL("INSERT INTO field_m values (210, \"マヨヒガ\",       2, 1, 20902, 592,  180)");
            sdb.execSQL("INSERT INTO field_m values (211, \"氷雪の森\",       2, 1, 21002, 802,  190)");
            sdb.execSQL("INSERT INTO field_m values (212, \"金鉱脈跡\",       2, 1, 21102, 622,  374)");
            sdb.execSQL("INSERT INTO field_m values (213, \"蒼の霊峰\",       2, 1, 21102, 862,  280)");

            sdb.execSQL("INSERT INTO field_m values (251, \"ユニット召喚-紅魔館\", 2, 8, 20102,  288,  302)");
            sdb.execSQL("INSERT INTO field_m values (252, \"ユニット召喚-霧の湖畔\", 2, 8, 20602,  430,  350)");
            sdb.execSQL("INSERT INTO field_m values (253, \"ユニット召喚-八雲家\", 2, 8, 21102,  880,  176)");
            sdb.execSQL("INSERT INTO field_m values (254, \"ユニット召喚-吸血鬼の別荘\",  2, 8, 21102,  718,  310)");

            sdb.execSQL("INSERT INTO field_m values (301, \"天上への山道\",   3, 1, 10602,  806,  426)");
            sdb.execSQL("INSERT INTO field_m values (302, \"水魔の河岸\",     3, 1, 30102, 560,  420)");
            sdb.execSQL("INSERT INTO field_m values (303, \"炎鳥の渓谷\",     3, 1, 30502,  318,  406)");
            sdb.execSQL("INSERT INTO field_m values (304, \"忘れられた遺跡\", 3, 1, 30302,  238,  456)");
            sdb.execSQL("INSERT INTO field_m values (305, \"玄雲海\",         3, 1, 30202, 404,  348)");
            sdb.execSQL("INSERT INTO field_m values (306, \"異想の天海\",     3, 1, 30502, 686, 270)");
            sdb.execSQL("INSERT INTO field_m values (307, \"湖上の前線基地\", 3, 1, 30602,  750, 200)");
            sdb.execSQL("INSERT INTO field_m values (308, \"霊石の祠\",       3, 1, 30502,  432, 110)");
            sdb.execSQL("INSERT INTO field_m values (309, \"有頂天辺\",       3, 1, 30802,  44,  170)");
            sdb.execSQL("INSERT INTO field_m values (310, \"緋色の天穴\",     3, 1, 30902,  110,  234)");
            // Field 351 is area 3's only type 8 field, so its gacha_m group, 18 units from 15 to
            // 2062, is the whole unit list tied to area 3.
            sdb.execSQL("INSERT INTO field_m values (351, \"ユニット召喚-天界\", 3, 8, 30802,  286, 136)");

            sdb.execSQL("INSERT INTO field_m values (401, \"アポロ経路\",                 4, 1, 30702,  656,  490)");
            sdb.execSQL("INSERT INTO field_m values (402, \"寂びの凍土\",                 4, 1, 40102,  368,  376)");
            sdb.execSQL("INSERT INTO field_m values (403, \"月暈の穴蔵\",                 4, 1, 40102,  670,  250)");
            sdb.execSQL("INSERT INTO field_m values (404, \"万年氷石\",                   4, 1, 40302,  878,  250)");
            sdb.execSQL("INSERT INTO field_m values (405, \"天蓋の門\",                   4, 1, 40402,  830,  320)");
            sdb.execSQL("INSERT INTO field_m values (406, \"月涙の塔\",                   4, 1, 40502, 782, 390)");
            sdb.execSQL("INSERT INTO field_m values (407, \"表裏を別つ結界\",             4, 1, 40102,  622,  160)");
            sdb.execSQL("INSERT INTO field_m values (408, \"穢れの森\",                   4, 1, 40702,  430,  124)");
            sdb.execSQL("INSERT INTO field_m values (409, \"静かの海（裏）\",             4, 1, 40802,  270,  202)");
            sdb.execSQL("INSERT INTO field_m values (410, \"月宮殿\",                     4, 1, 40902,  126,  244)");
            sdb.execSQL("INSERT INTO field_m values (451, \"ユニット召喚-月の都\",         4, 8, 40102,  544,  280)");

            sdb.execSQL("INSERT INTO field_m values (501, \"幻想風穴\",    5, 1, 20402,  804,  190)");
            sdb.execSQL("INSERT INTO field_m values (502, \"旧地獄墓地\",  5, 1, 50102,  528,  260)");
            sdb.execSQL("INSERT INTO field_m values (503, \"荒くれ鬼の集う城\",  5, 1, 50202,  448,  136)");
            sdb.execSQL("INSERT INTO field_m values (504, \"地霊殿\",      5, 1, 50102,  750,  350)");
            sdb.execSQL("INSERT INTO field_m values (505, \"灼熱地獄跡\",  5, 1, 50402,  798,  430)");
            sdb.execSQL("INSERT INTO field_m values (506, \"地底の森\",    5, 1, 50102,  588,  420)");
            sdb.execSQL("INSERT INTO field_m values (507, \"ミスリル鉱山跡\",     5, 1, 50602,  526,  470)");
            sdb.execSQL("INSERT INTO field_m values (508, \"物好きも通らない崖路\",     5, 1, 50602,  304,  358)");
            sdb.execSQL("INSERT INTO field_m values (509, \"地獄谷\",      5, 1, 50802,  158,  240)");
            sdb.execSQL("INSERT INTO field_m values (510, \"魔王城跡\",    5, 1, 50902,  142,  112)");

            sdb.execSQL("INSERT INTO field_m values (551, \"ユニット召喚-旧地獄街道\",         5, 8, 50102,  640,  220)");

            sdb.execSQL("INSERT INTO field_m values (601, \"何かが潜む洞窟\", 6, 1, 20802,  526,  152)");
            sdb.execSQL("INSERT INTO field_m values (602, \"霧雨魔法店\",     6, 1, 60102,  366,  380)");
            sdb.execSQL("INSERT INTO field_m values (603, \"翼竜の住処\",     6, 1, 60202,  254,  332)");
            sdb.execSQL("INSERT INTO field_m values (604, \"嘆きの森\",       6, 1, 60102,  718,  202)");
            sdb.execSQL("INSERT INTO field_m values (605, \"鎧蜈蚣の巣\",     6, 1, 60402,  782,  314)");
            sdb.execSQL("INSERT INTO field_m values (606, \"異想の石橋\",     6, 1, 60502,  718,  434)");
            sdb.execSQL("INSERT INTO field_m values (607, \"東端の要塞跡\",   6, 1, 60602,  606,  438)");
            sdb.execSQL("INSERT INTO field_m values (608, \"陰湿な沼地\",     6, 1, 20802,  324,  196)");
            sdb.execSQL("INSERT INTO field_m values (609, \"怪しい茸の群生地\",   6, 1, 60802,  430,  192)");
            sdb.execSQL("INSERT INTO field_m values (610, \"森の備蓄庫\",     6, 1, 60802,   174, 120)");
            sdb.execSQL("INSERT INTO field_m values (611, \"人形使いの屋敷\", 6, 1, 60802,   110, 216)");
            sdb.execSQL("INSERT INTO field_m values (612, \"翡翠の迷宮\",     6, 1, 61102,    78, 408)");
            // Field 651 is type 8 even though its name lacks the ユニット召喚 prefix of the others. Its
            // gacha_m group of 16 units is treated like any other by the rank query.
            sdb.execSQL("INSERT INTO field_m values (651, \"香霖堂\",         6, 8, 60102,   558, 256)");

            sdb.execSQL("INSERT INTO field_m values (701, \"森西端の洞窟\",   7, 1, 61102,   812, 216)");
            sdb.execSQL("INSERT INTO field_m values (702, \"無名の丘\",       7, 1, 61102,   766, 410)");
            sdb.execSQL("INSERT INTO field_m values (703, \"秘宝の洞窟\",     7, 1, 70202,  718, 282)");
            sdb.execSQL("INSERT INTO field_m values (704, \"丘を蝕む湿地帯\", 7, 1, 70202,   650, 352)");
            sdb.execSQL("INSERT INTO field_m values (705, \"太陽の畑\",       7, 1, 70402,   558, 440)");
            sdb.execSQL("INSERT INTO field_m values (706, \"再思の道\",       7, 1, 70102,   544, 164)");
            sdb.execSQL("INSERT INTO field_m values (707, \"無縁塚\",         7, 1, 70602,   238, 236)");
            sdb.execSQL("INSERT INTO field_m values (708, \"五重の塔\",       7, 1, 70702,   143, 102)");
            sdb.execSQL("INSERT INTO field_m values (709, \"海神の森\",       7, 1, 70602,   400, 312)");
            sdb.execSQL("INSERT INTO field_m values (710, \"マガツキの窟谷\", 7, 1, 70902,   238, 438)");
            sdb.execSQL("INSERT INTO field_m values (711, \"紫魂の桜\",       7, 1, 71002,   110, 340)");
            sdb.execSQL("INSERT INTO field_m values (751, \"中有の出店通り\", 7, 8, 70602,   350, 176)");

            sdb.execSQL("INSERT INTO field_m values (801, \"氷精の洞窟\",       8, 1, 60702,   608, 180)");
            sdb.execSQL("INSERT INTO field_m values (802, \"炎の警備所\",       8, 1, 80102,   398, 240)");
            sdb.execSQL("INSERT INTO field_m values (803, \"爆砕の目\",         8, 1, 80202,   76, 172)");
            sdb.execSQL("INSERT INTO field_m values (804, \"悪魔の樹海\",       8, 1, 80202,   176, 308)");
            sdb.execSQL("INSERT INTO field_m values (805, \"スライム湿原\",       8, 1, 80402,   158, 432)");
            sdb.execSQL("INSERT INTO field_m values (806, \"不死の山\",         8, 1, 80502,   286, 382)");
            sdb.execSQL("INSERT INTO field_m values (807, \"危険な卵の群生地\", 8, 1, 80602,   368, 476)");
            sdb.execSQL("INSERT INTO field_m values (808, \"妖怪獣道\",         8, 1, 80102,   750, 354)");
            sdb.execSQL("INSERT INTO field_m values (809, \"悪鬼の巣\",         8, 1, 80802,   814, 440)");
            sdb.execSQL("INSERT INTO field_m values (810, \"境内の裏山\",       8, 1, 80802,   912, 154)");

            // Area 8 has four type 8 fields, 851 to 854, the most of any area. Each has its own
            // gacha_m group, and their maxima 1048, 2052, 1115 and 1127 all become rank 4 units.
            sdb.execSQL("INSERT INTO field_m values (851, \"永遠亭\",       8, 8, 80202,  238, 216)");
            sdb.execSQL("INSERT INTO field_m values (852, \"人里\",         8, 8, 80102,  624, 282)");
            sdb.execSQL("INSERT INTO field_m values (853, \"命蓮寺\",       8, 8, 80102,  640, 372)");
            // Field 854 names 81001 as prerequisite, like area 9 and field 901, rather than a 深層
            // quest of area 8.
            sdb.execSQL("INSERT INTO field_m values (854, \"博麗神社\",     8, 8, 81001,  846, 180)");

            sdb.execSQL("INSERT INTO field_m values (901, \"東端へ広がる森\",          9, 1, 81001,  60, 146)");
            sdb.execSQL("INSERT INTO field_m values (902, \"夢幻遺跡\",                9, 1, 90102,  157, 180)");
            sdb.execSQL("INSERT INTO field_m values (903, \"水竜が潜む湖\",            9, 1, 90202,  126, 314)");
            sdb.execSQL("INSERT INTO field_m values (904, \"魍魎が跋扈する森\",        9, 1, 90302, 240, 364)");
            sdb.execSQL("INSERT INTO field_m values (905, \"魔を封じる結界\",          9, 1, 90402,  190, 440)");
            sdb.execSQL("INSERT INTO field_m values (906, \"地獄の門\",                9, 1, 90502,  126, 476)");
            sdb.execSQL("INSERT INTO field_m values (907, \"魔界の門\",                9, 1, 90402,  446, 378)");
            sdb.execSQL("INSERT INTO field_m values (908, \"氷雪世界\",                9, 1, 90702,  738, 200)");
            sdb.execSQL("INSERT INTO field_m values (909, \"パンデモニウム\",          9, 1, 90802,  846, 160)");
            sdb.execSQL("INSERT INTO field_m values (910, \"ヴィナの廃墟\",            9, 1, 90702,   575, 310)");
            sdb.execSQL("INSERT INTO field_m values (911, \"墜ちたる神殿\",            9, 1, 91002,   638, 412)");
            sdb.execSQL("INSERT INTO field_m values (912, \"柊の森\",                  9, 1, 91102,   768, 440)");
            sdb.execSQL("INSERT INTO field_m values (913, \"闇夜の城\",                9, 1, 91202,  878, 410)");

            sdb.execSQL("INSERT INTO field_m values (951, \"魔界の街\",    9, 8, 90702,  526, 118)");

            sdb.execSQL("INSERT INTO field_m values (1001, \"遠野の森\",   10, 1, 90602,  832, 176)");
            sdb.execSQL("INSERT INTO field_m values (1002,  \"靈魔殿\",    10, 1, 100102,  878, 320)");
            sdb.execSQL("INSERT INTO field_m values (1003, \"帰らずの森\", 10, 1, 90602,  508, 208)");
            sdb.execSQL("INSERT INTO field_m values (1004, \"奈落の闘技場\", 10, 1, 100302,  720, 180)");
            sdb.execSQL("INSERT INTO field_m values (1005, \"炎の腐界\",   10, 1, 100302,  686, 350)");
            sdb.execSQL("INSERT INTO field_m values (1006, \"静かなる神殿\", 10, 1, 100502,   607, 406)");
            sdb.execSQL("INSERT INTO field_m values (1007, \"奈落の湖上\", 10, 1, 100302,  350, 122)");
            sdb.execSQL("INSERT INTO field_m values (1008, \"幻魔境\",     10, 1, 100702,   256, 168)");
            sdb.execSQL("INSERT INTO field_m values (1009, \"夢幻館\",     10, 1, 100802,   175, 102)");
            sdb.execSQL("INSERT INTO field_m values (1010, \"名もなき祠\", 10, 1, 100302,   480, 280)");
            sdb.execSQL("INSERT INTO field_m values (1011, \"血濡れの棘山\",     10, 1, 101002,   320, 400)");
            sdb.execSQL("INSERT INTO field_m values (1012, \"狂気の洞窟\",       10, 1, 101102,   287, 480)");
            sdb.execSQL("INSERT INTO field_m values (1013, \"明りの途絶えた橋\", 10, 1, 101102,   222, 376)");
            sdb.execSQL("INSERT INTO field_m values (1014, \"苦難の茨道\",       10, 1, 101302,  136, 362)");
            sdb.execSQL("INSERT INTO field_m values (1015, \"不死者の城\",       10, 1, 101402,  110, 250)");

            // Field 1051's gacha_m group is the second largest, 29 unit ids. Its largest, 1133, is
            // the one that makes unit 1133 rank 4.
            sdb.execSQL("INSERT INTO field_m values (1051, \"地底都市\", 10, 8,  101002,  336, 316)");

            sdb.execSQL("INSERT INTO field_m values (1101, \"古代の森\",          11, 1, 101502,  834, 202)");
            sdb.execSQL("INSERT INTO field_m values (1102, \"結鎖の氷石\",        11, 1, 110102,  846, 340)");
            sdb.execSQL("INSERT INTO field_m values (1103, \"弑逆の洞窟\",        11, 1, 110202,  720, 402)");
            sdb.execSQL("INSERT INTO field_m values (1104, \"魔鷹の霊峰\",        11, 1, 110302,  576, 430)");
            sdb.execSQL("INSERT INTO field_m values (1105, \"業火の焔窟\",        11, 1, 110402,  626, 278)");
            sdb.execSQL("INSERT INTO field_m values (1106, \"天の階段\",          11, 1, 110502,  574, 150)");
            sdb.execSQL("INSERT INTO field_m values (1107, \"幽明橋\",            11, 1, 110602,  398, 180)");
            sdb.execSQL("INSERT INTO field_m values (1108, \"嫉妬の原罪\",        11, 1, 110702,  112, 190)");
            sdb.execSQL("INSERT INTO field_m values (1109, \"傲慢の原罪\",        11, 1, 110702,  176, 190)");
            sdb.execSQL("INSERT INTO field_m values (1110, \"強欲の原罪\",        11, 1, 110702,  240, 190)");
            sdb.execSQL("INSERT INTO field_m values (1111, \"憤怒の原罪\",        11, 1, 110702,  304, 222)");
            sdb.execSQL("INSERT INTO field_m values (1112, \"暴食の原罪\",        11, 1, 110702,  336, 286)");
            sdb.execSQL("INSERT INTO field_m values (1113, \"色欲の原罪\",        11, 1, 110702,  336, 350)");
            sdb.execSQL("INSERT INTO field_m values (1114, \"怠惰の原罪\",        11, 1, 110702,  336, 414)");
            // Field 1115's pre_quest_id is 111599. That is not a quest of any field but the
            // quest_m row with field_id 0 inserted at the end of the quest block, which quest
            // 111501 names as its prerequisite too.
            sdb.execSQL("INSERT INTO field_m values (1115, \"幻想の凶夢\",         11, 1, 111599,  192, 340)");

            sdb.execSQL("INSERT INTO field_m values (1151, \"幻想封石\",   11, 8, 111502,  432, 466)");

            sdb.execSQL("INSERT INTO field_m values (1201, \"死者が行きつく波止場\", 12, 1, 71102,  828, 302)");
            sdb.execSQL("INSERT INTO field_m values (1202, \"太陽の塔\",             12, 1, 120102,  700, 356)");
            sdb.execSQL("INSERT INTO field_m values (1203, \"是非曲直庁\",           12, 1, 120202,  622, 176)");
            sdb.execSQL("INSERT INTO field_m values (1204, \"光溢れる花畑\",         12, 1, 120302,  520, 156)");
            sdb.execSQL("INSERT INTO field_m values (1205, \"新地獄の門\",           12, 1, 120402, 413, 138)");
            sdb.execSQL("INSERT INTO field_m values (1206, \"新地獄街道\",           12, 1, 120502,   77, 194)");
            sdb.execSQL("INSERT INTO field_m values (1207, \"血針草原\",             12, 1, 120602,   92, 320)");
            sdb.execSQL("INSERT INTO field_m values (1208, \"紅く染まる河岸\",       12, 1, 120702,  219, 422)");
            sdb.execSQL("INSERT INTO field_m values (1209, \"灼熱の山\",             12, 1, 120802,  332, 326)");

            // Field 1301 names 70902, the same prerequisite as area 13's area_m row and quest
            // 130101.
            sdb.execSQL("INSERT INTO field_m values (1301, \"砂地獄\",             13, 1, 70902,  334, 112)");
            sdb.execSQL("INSERT INTO field_m values (1302, \"ピラミッド\",         13, 1, 130102,   303, 210)");
            sdb.execSQL("INSERT INTO field_m values (1303, \"ストーンヘンジ\",     13, 1, 130202,  141, 268)");
            sdb.execSQL("INSERT INTO field_m values (1304, \"古代要塞跡\",         13, 1, 130302,     223, 368)");
            sdb.execSQL("INSERT INTO field_m values (1305, \"黄昏の神殿\",         13, 1, 130102,   494, 304)");
            sdb.execSQL("INSERT INTO field_m values (1306, \"蜃気楼の街\",         13, 1, 130102,    527, 144)");
            sdb.execSQL("INSERT INTO field_m values (1307, \"紺碧の大渦\",         13, 1, 130602,  783, 254)");
            sdb.execSQL("INSERT INTO field_m values (1308, \"海没した古城\",       13, 1, 130702,  768, 428)");

            // Field 1401 names 111502, a quest of field 1115 in area 11. Area 14's own row and
            // quest 140101 store the same id.
            sdb.execSQL("INSERT INTO field_m values (1401, \"不穏な崖路\",     14, 1, 111502,   63, 170)");
            sdb.execSQL("INSERT INTO field_m values (1402, \"清廉なる泉\",     14, 1, 140102,   79, 314)");
            sdb.execSQL("INSERT INTO field_m values (1403, \"妖精の花畑\",     14, 1, 140202,  157, 414)");
            sdb.execSQL("INSERT INTO field_m values (1404, \"秘石の神殿\",     14, 1, 140302,  334, 470)");
            sdb.execSQL("INSERT INTO field_m values (1405, \"バベルの塔\",     14, 1, 140302,  239, 224)");
            sdb.execSQL("INSERT INTO field_m values (1406, \"天空神殿\",       14, 1, 140502,  287, 116)");
            sdb.execSQL("INSERT INTO field_m values (1407, \"深潭へ降る道\",   14, 1, 140602,  447, 212)");
            sdb.execSQL("INSERT INTO field_m values (1408, \"白き封印の森\",   14, 1, 140702,  566, 286)");
            sdb.execSQL("INSERT INTO field_m values (1409, \"不思議な古井戸\", 14, 1, 140802,  463, 378)");
            sdb.execSQL("INSERT INTO field_m values (1410, \"狭霧の迷宮\",     14, 1, 140802,  623, 190)");
            sdb.execSQL("INSERT INTO field_m values (1411, \"幻想の大樹\",     14, 1, 141002,   683, 264)");
            // Last field row. Field 1412 names 141102, the 深層 quest of field 1411, and quest
            // 141201 lists the same id as its pre_quest_id1.
            sdb.execSQL("INSERT INTO field_m values (1412, \"混沌の淵源\",     14, 1, 141102, 863, 216)");


            //ガチャマスタ
            sdb.execSQL("INSERT INTO gacha_m values (151,  14 )");
            sdb.execSQL("INSERT INTO gacha_m values (151,  42 )");
            sdb.execSQL("INSERT INTO gacha_m values (151,  57 )");
            sdb.execSQL("INSERT INTO gacha_m values (151,  61 )");
            sdb.execSQL("INSERT INTO gacha_m values (151,  73 )");
            sdb.execSQL("INSERT INTO gacha_m values (151,  78 )");
            sdb.execSQL("INSERT INTO gacha_m values (151, 113 )");
            sdb.execSQL("INSERT INTO gacha_m values (151, 141 )");
            sdb.execSQL("INSERT INTO gacha_m values (151, 144 )");
            sdb.execSQL("INSERT INTO gacha_m values (151, 515 )");
            sdb.execSQL("INSERT INTO gacha_m values (151, 1014 )");
            sdb.execSQL("INSERT INTO gacha_m values (151, 1042 )");
            sdb.execSQL("INSERT INTO gacha_m values (151, 1061 )");
            sdb.execSQL("INSERT INTO gacha_m values (151, 1073 )");
            sdb.execSQL("INSERT INTO gacha_m values (151, 1078 )");
            sdb.execSQL("INSERT INTO gacha_m values (151, 1113 )");
            sdb.execSQL("INSERT INTO gacha_m values (151, 2042 )");

            // Field 152's group has eighteen units, and its largest id, 3011, is the one this
            // group raises to rank 4. Unit 11 in the same group stays rank 3.
            sdb.execSQL("INSERT INTO gacha_m values (152,   7 )");
            sdb.execSQL("INSERT INTO gacha_m values (152,  11 )");
            sdb.execSQL("INSERT INTO gacha_m values (152,  68 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 107 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 126 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 142 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 143 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 145 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 146 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 147 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 148 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 511 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 1007 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 1011 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 1068 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 1107 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 2011 )");
            sdb.execSQL("INSERT INTO gacha_m values (152, 3011 )");

            sdb.execSQL("INSERT INTO gacha_m values (153,   5 )");
            sdb.execSQL("INSERT INTO gacha_m values (153,  10 )");
            sdb.execSQL("INSERT INTO gacha_m values (153,  34 )");
            sdb.execSQL("INSERT INTO gacha_m values (153,  92 )");
            sdb.execSQL("INSERT INTO gacha_m values (153,  93 )");
            sdb.execSQL("INSERT INTO gacha_m values (153,  94 )");
            sdb.execSQL("INSERT INTO gacha_m values (153,  95 )");
            sdb.execSQL("INSERT INTO gacha_m values (153, 1005 )");
            sdb.execSQL("INSERT INTO gacha_m values (153, 2005 )");
            sdb.execSQL("INSERT INTO gacha_m values (153, 2010 )");

            // Field 251's group ends with 3080, its largest id and so a rank 4 unit. The ordering
            // of lines inside a group has no effect, because the rank query uses MAX.
            sdb.execSQL("INSERT INTO gacha_m values (251,   3 )");
            sdb.execSQL("INSERT INTO gacha_m values (251,   9 )");
            sdb.execSQL("INSERT INTO gacha_m values (251,  19 )");
            sdb.execSQL("INSERT INTO gacha_m values (251,  20 )");
            sdb.execSQL("INSERT INTO gacha_m values (251,  28 )");
            sdb.execSQL("INSERT INTO gacha_m values (251,  56 )");
            sdb.execSQL("INSERT INTO gacha_m values (251,  58 )");
            sdb.execSQL("INSERT INTO gacha_m values (251,  64 )");
            sdb.execSQL("INSERT INTO gacha_m values (251,  80 )");
            // The space after the closing parenthesis, here and in many later statements, lies
            // outside any token and does not change the insert.
            sdb.execSQL("INSERT INTO gacha_m values (251,  517) ");
            sdb.execSQL("INSERT INTO gacha_m values (251,  2003) ");
            sdb.execSQL("INSERT INTO gacha_m values (251,  2020) ");
            sdb.execSQL("INSERT INTO gacha_m values (251,  3080) ");

            sdb.execSQL("INSERT INTO gacha_m values (252,  19 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  34 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  40 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  56 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  58 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  92 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  93 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  94 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  95 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  510 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  1010 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  1019 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  1056 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  1058 )");
            sdb.execSQL("INSERT INTO gacha_m values (252,  2105 )");

            sdb.execSQL("INSERT INTO gacha_m values (253,  31 )");
            sdb.execSQL("INSERT INTO gacha_m values (253,  34 )");
            sdb.execSQL("INSERT INTO gacha_m values (253,  85 )");
            sdb.execSQL("INSERT INTO gacha_m values (253,  93 )");
            sdb.execSQL("INSERT INTO gacha_m values (253,  94 )");
            sdb.execSQL("INSERT INTO gacha_m values (253,  95 )");
            sdb.execSQL("INSERT INTO gacha_m values (253,  105 )");
            sdb.execSQL("INSERT INTO gacha_m values (253,  1031 )");
            sdb.execSQL("INSERT INTO gacha_m values (253,  1085 )");
            sdb.execSQL("INSERT INTO gacha_m values (253,  1092 )");
            sdb.execSQL("INSERT INTO gacha_m values (253,  1105 )");

            // Field 254 shares units 19, 28, 56, 58, 64, 92, 93 and 94 with other groups. gacha_m
            // keeps each pair separately, and its own maximum, 3020, is rank 4.
            sdb.execSQL("INSERT INTO gacha_m values (254,  19 )");
            sdb.execSQL("INSERT INTO gacha_m values (254,  28 )");
            sdb.execSQL("INSERT INTO gacha_m values (254,  56 )");
            sdb.execSQL("INSERT INTO gacha_m values (254,  58 )");
            sdb.execSQL("INSERT INTO gacha_m values (254,  64 )");
            sdb.execSQL("INSERT INTO gacha_m values (254,  92 )");
            sdb.execSQL("INSERT INTO gacha_m values (254,  93 )");
            sdb.execSQL("INSERT INTO gacha_m values (254,  94 )");
            sdb.execSQL("INSERT INTO gacha_m values (254, 1003) ");
            sdb.execSQL("INSERT INTO gacha_m values (254, 1009) ");
            sdb.execSQL("INSERT INTO gacha_m values (254, 1020) ");
            sdb.execSQL("INSERT INTO gacha_m values (254, 1028) ");
            sdb.execSQL("INSERT INTO gacha_m values (254, 1064) ");
            sdb.execSQL("INSERT INTO gacha_m values (254, 1080) ");
            sdb.execSQL("INSERT INTO gacha_m values (254, 2009) ");
            sdb.execSQL("INSERT INTO gacha_m values (254, 2080) ");
            sdb.execSQL("INSERT INTO gacha_m values (254, 3020) ");

            // Field 351's group ends with 2062, the largest id and therefore rank 4. Unit 141 here
            // is also listed under field 151.
            sdb.execSQL("INSERT INTO gacha_m values (351,  15 )");
            sdb.execSQL("INSERT INTO gacha_m values (351,  16 )");
            sdb.execSQL("INSERT INTO gacha_m values (351,  34 )");
            sdb.execSQL("INSERT INTO gacha_m values (351,  50 )");
            sdb.execSQL("INSERT INTO gacha_m values (351,  62 )");
            sdb.execSQL("INSERT INTO gacha_m values (351,  89 )");
            sdb.execSQL("INSERT INTO gacha_m values (351,  92 )");
            sdb.execSQL("INSERT INTO gacha_m values (351,  93 )");
            sdb.execSQL("INSERT INTO gacha_m values (351,  94 )");
            sdb.execSQL("INSERT INTO gacha_m values (351, 109 )");
            sdb.execSQL("INSERT INTO gacha_m values (351, 125 )");
            sdb.execSQL("INSERT INTO gacha_m values (351, 129 )");
            sdb.execSQL("INSERT INTO gacha_m values (351, 130 )");
            sdb.execSQL("INSERT INTO gacha_m values (351, 131 )");
            sdb.execSQL("INSERT INTO gacha_m values (351, 141 )");
            sdb.execSQL("INSERT INTO gacha_m values (351, 1062 )");
            sdb.execSQL("INSERT INTO gacha_m values (351, 1109 )");
            sdb.execSQL("INSERT INTO gacha_m values (351, 2062 )");

            sdb.execSQL("INSERT INTO gacha_m values (451,  22 )");
            sdb.execSQL("INSERT INTO gacha_m values (451,  30 )");
            sdb.execSQL("INSERT INTO gacha_m values (451,  45 )");
            sdb.execSQL("INSERT INTO gacha_m values (451,  75 )");
            sdb.execSQL("INSERT INTO gacha_m values (451,  87 )");
            sdb.execSQL("INSERT INTO gacha_m values (451, 106 )");
            sdb.execSQL("INSERT INTO gacha_m values (451, 112 )");
            sdb.execSQL("INSERT INTO gacha_m values (451, 116 )");
            sdb.execSQL("INSERT INTO gacha_m values (451, 512 )");
            sdb.execSQL("INSERT INTO gacha_m values (451, 513 )");
            sdb.execSQL("INSERT INTO gacha_m values (451, 1045 )");
            sdb.execSQL("INSERT INTO gacha_m values (451, 1075 )");
            sdb.execSQL("INSERT INTO gacha_m values (451, 1087 )");
            sdb.execSQL("INSERT INTO gacha_m values (451, 1106 )");
            // Unit 1112 is the largest id under field 451 and so becomes rank 4. Field 1051 also
            // lists it below its own maximum 1133, but the IN test compares against every field's
            // maximum, so a unit needs to top only one group.
            sdb.execSQL("INSERT INTO gacha_m values (451, 1112 )");

            sdb.execSQL("INSERT INTO gacha_m values (551,  12 )");
            sdb.execSQL("INSERT INTO gacha_m values (551,  21 )");
            sdb.execSQL("INSERT INTO gacha_m values (551,  32 )");
            sdb.execSQL("INSERT INTO gacha_m values (551,  41 )");
            sdb.execSQL("INSERT INTO gacha_m values (551,  53 )");
            sdb.execSQL("INSERT INTO gacha_m values (551,  65 )");
            sdb.execSQL("INSERT INTO gacha_m values (551,  97 )");
            sdb.execSQL("INSERT INTO gacha_m values (551,  98 )");
            sdb.execSQL("INSERT INTO gacha_m values (551, 111 )");
            sdb.execSQL("INSERT INTO gacha_m values (551, 149 )");
            sdb.execSQL("INSERT INTO gacha_m values (551, 514 )");
            sdb.execSQL("INSERT INTO gacha_m values (551, 1012 )");
            sdb.execSQL("INSERT INTO gacha_m values (551, 1021 )");
            sdb.execSQL("INSERT INTO gacha_m values (551, 1032 )");
            sdb.execSQL("INSERT INTO gacha_m values (551, 1053 )");
            sdb.execSQL("INSERT INTO gacha_m values (551, 1065 )");
            sdb.execSQL("INSERT INTO gacha_m values (551, 1098 )");
            sdb.execSQL("INSERT INTO gacha_m values (551, 1111 )");

            sdb.execSQL("INSERT INTO gacha_m values (651,   2 )");
            sdb.execSQL("INSERT INTO gacha_m values (651,   4 )");
            sdb.execSQL("INSERT INTO gacha_m values (651,  55 )");
            sdb.execSQL("INSERT INTO gacha_m values (651,  60 )");
            sdb.execSQL("INSERT INTO gacha_m values (651,  99 )");
            sdb.execSQL("INSERT INTO gacha_m values (651, 124 )");
            sdb.execSQL("INSERT INTO gacha_m values (651, 125 )");
            sdb.execSQL("INSERT INTO gacha_m values (651, 128 )");
            sdb.execSQL("INSERT INTO gacha_m values (651, 516 )");
            sdb.execSQL("INSERT INTO gacha_m values (651, 1002 )");
            sdb.execSQL("INSERT INTO gacha_m values (651, 1004 )");
            sdb.execSQL("INSERT INTO gacha_m values (651, 1060 )");
            sdb.execSQL("INSERT INTO gacha_m values (651, 1099 )");
            sdb.execSQL("INSERT INTO gacha_m values (651, 2002 )");
            sdb.execSQL("INSERT INTO gacha_m values (651, 2004 )");
            sdb.execSQL("INSERT INTO gacha_m values (651, 3002 )");

            // Field 751's group includes 501 and 502, which fields 854 and 1151 also list. Its own
            // maximum, 1081, is the rank 4 unit here.
            sdb.execSQL("INSERT INTO gacha_m values (751,  49 )");
            sdb.execSQL("INSERT INTO gacha_m values (751,  67 )");
            sdb.execSQL("INSERT INTO gacha_m values (751,  69 )");
            sdb.execSQL("INSERT INTO gacha_m values (751,  81 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 134 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 135 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 136 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 137 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 138 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 139 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 140 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 149 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 501 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 502 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 1034 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 1049 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 1069 )");
            sdb.execSQL("INSERT INTO gacha_m values (751, 1081 )");

            sdb.execSQL("INSERT INTO gacha_m values (851,   6 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,   8 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  13 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  24 )");
            // Unit 34 also appears under fields 153, 252, 253, 351, 854 and 1151. gacha_m keeps
            // every one of these pairs, while unit_m gets a single row for 34 because its source
            // query uses UNION.
            sdb.execSQL("INSERT INTO gacha_m values (851,  34 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  36 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  37 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  46 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  47 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  48 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  51 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  52 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  56 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  58 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  63 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  1006 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  1013 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  1024 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  1046 )");
            sdb.execSQL("INSERT INTO gacha_m values (851,  1048 )");

            sdb.execSQL("INSERT INTO gacha_m values (852,  25 )");
            sdb.execSQL("INSERT INTO gacha_m values (852,  30 )");
            sdb.execSQL("INSERT INTO gacha_m values (852,  51 )");
            sdb.execSQL("INSERT INTO gacha_m values (852,  52 )");
            sdb.execSQL("INSERT INTO gacha_m values (852,  102 )");
            sdb.execSQL("INSERT INTO gacha_m values (852,  114 )");
            sdb.execSQL("INSERT INTO gacha_m values (852,  116 )");
            sdb.execSQL("INSERT INTO gacha_m values (852,  123 )");
            sdb.execSQL("INSERT INTO gacha_m values (852,  132 )");
            sdb.execSQL("INSERT INTO gacha_m values (852,  133 )");
            sdb.execSQL("INSERT INTO gacha_m values (852,  529 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (852,  1025 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (852,  1051 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (852,  1052 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (852,  1102 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (852,  1132 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (852,  1133 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (852,  2052 ) ");

            sdb.execSQL("INSERT INTO gacha_m values (853,  37 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  38 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  44 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  54 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  74 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  79 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  83 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  90 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  91 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  100 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  101 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  108 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  115 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  518 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  519 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  520 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  1037 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  1038 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  1044 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  1054 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  1074 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  1091 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  1100 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  1108 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (853,  1115 ) ");


            sdb.execSQL("INSERT INTO gacha_m values (854,  8 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  25 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  34 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  36 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  37 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  45 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  63 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  66 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  86 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  89 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  103 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  113 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  125 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  127 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  501 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  502 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  504 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  505 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  507 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  1025 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  1045 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  1066 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  1086 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  1113 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (854,  1127 ) ");

            sdb.execSQL("INSERT INTO gacha_m values (951,   4 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951,   23 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951,  27 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951,  33 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951,  35 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951,  39 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951,  59 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951,  71 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951,  72 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951,  82 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951,  84 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951,  88 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951, 103 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951, 118 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951, 119 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951, 122 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951, 503 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951, 505 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951, 506 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951, 1004 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951, 1503 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (951, 2004 ) ");

            // Field 1051's list runs through 761, twenty-nine rows in all. Unit 112 appears here
            // and under field 451.
            sdb.execSQL("INSERT INTO gacha_m values (1051, 17 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 18 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 26 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 29 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 43 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 69 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 70 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 76 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 77 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 96 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 103 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 104 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 110 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 112 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 117 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 120 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 121 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 132 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 133 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 136 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 148 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 149 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 506 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 508 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 509 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 1069 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 1112 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1051, 1132 ) ");
            // 1133 is the largest id under field 1051 and therefore rank 4. Fields 852 and 1151
            // also list it, under larger maxima, 2052 and 3001.
            sdb.execSQL("INSERT INTO gacha_m values (1051, 1133 ) ");

            // Field 1151's group is the largest, thirty-five rows counting the three after the
            // blank line below.
            sdb.execSQL("INSERT INTO gacha_m values (1151,  1 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  8 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  17 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  18 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  34 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  36 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  58 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  63 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  86 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  118 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  120 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  125 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  132 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  133 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  136 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  149 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  501) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  502 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  517) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  521 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  522 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  523 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  524 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  525 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  526 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  527 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  528) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  1001 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  1034 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  1086 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  1132 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  1133 ) ");

            // These rows continue field 1151's group after the blank line. 3001 is that group's
            // largest id, so the rank 4 unit for 1151 is 3001.
            sdb.execSQL("INSERT INTO gacha_m values (1151,  2001 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  2019 ) ");
            sdb.execSQL("INSERT INTO gacha_m values (1151,  3001 ) ");


            //クエストマスタ
            sdb.execSQL("INSERT INTO quest_m values (10101, 101, 1, 0, 0, 101, \"浅層\", 1, 101, 1, 101, 1, 1)");
            // Each 深層 row points its pre_quest_id1 at the 浅層 row of the same field, here 10101,
            // forming a chain inside the field.
            sdb.execSQL("INSERT INTO quest_m values (10102, 101, 1, 10101, 0, 101, \"深層\", 2, 201, 1, 101, 1, 3)");
            // The Extra row of field 101 names 10302, a quest of field 103, rather than 10102 from
            // its own field. A pre_quest id may point at any quest_id.
            sdb.execSQL("INSERT INTO quest_m values (10103, 101, 2, 10302, 0, 102, \"Extra\", 10, 201, 1, 101, 1, 5)");
            // A field's fourth quest uses both prerequisite columns: 10103 from its own field, and
            // 11203, the Extra quest of field 112, which most fourth quests of area 1 share as
            // pre_quest_id2. It stores first_prize_id 1 with first_prize_num 50.
            sdb.execSQL("INSERT INTO quest_m values (10104, 101, 2, 10103, 11203, 102, \"神さびた古戦場\", 40, 203, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (10201, 102, 1, 10102, 0, 103, \"浅層\", 1, 104, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (10202, 102, 1, 10201, 0, 103, \"深層\", 2, 204, 1, 101, 1, 3)");
            // Field 102's Extra also names 10302, so quests of fields 101 and 102 wait on the same
            // quest of field 103.
            sdb.execSQL("INSERT INTO quest_m values (10203, 102, 2, 10302, 0, 104, \"Extra\", 3, 204, 1, 101, 1, 5)");

            sdb.execSQL("INSERT INTO quest_m values (10301, 103, 1, 10202, 0, 105, \"浅層\", 2, 110, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (10302, 103, 1, 10301, 0, 105, \"深層\", 3, 202, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (10303, 103, 2, 10302, 0, 106, \"Extra\", 10, 202, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (10304, 103, 2, 10303, 11203, 106, \"秋めく滝\", 40, 202, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (10401, 104, 1, 10302, 0, 107, \"浅層\", 4, 102, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (10402, 104, 1, 10401, 0, 107, \"深層\", 5, 216, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (10403, 104, 2, 10402, 0, 108, \"Extra\", 6, 216, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (10404, 104, 2, 10403, 11203, 108, \"厄神様の通り道\", 40, 216, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (10501, 105, 1, 10402, 0, 111, \"浅層\", 5, 102, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (10502, 105, 1, 10501, 0, 111, \"深層\", 5, 201, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (10503, 105, 2, 10502, 0, 112, \"Extra\", 5, 201, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (10504, 105, 2, 10503, 11203, 162, \"大蝦蟇の池\", 40, 202, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (10601, 106, 1, 10302, 0, 113, \"浅層\", 8, 104, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (10602, 106, 1, 10601, 0, 113, \"深層\", 8, 209, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (10603, 106, 2, 10602, 0, 114, \"Extra\", 8, 209, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (10604, 106, 2, 10603, 11203, 114, \"神代鉱石\", 40, 217, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (10701, 107, 1, 10602, 0, 117, \"浅層\", 15, 106, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (10702, 107, 1, 10701, 0, 117, \"深層\", 20, 217, 1, 101, 1, 3)");
            // Some Extra rows switch to prize group 201 with first_prize_num 10, while the Extra
            // rows of earlier fields used group 101 and 5. The group value is carried into
            // quest_prize_m as is.
            sdb.execSQL("INSERT INTO quest_m values (10703, 107, 2, 10702, 0, 118, \"Extra\", 25, 217, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (10704, 107, 2, 10703, 11203, 118, \"マジカルカノン\", 40, 217, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (10801, 108, 1, 21102, 0, 143, \"浅層\", 12, 101, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (10802, 108, 1, 10801, 0, 143, \"深層\", 12, 206, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (10803, 108, 2, 10802, 0, 144, \"Extra\", 12, 206, 1, 101, 1, 5)");

            sdb.execSQL("INSERT INTO quest_m values (10901, 109, 1, 10802, 0, 155, \"浅層\", 15, 112, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (10902, 109, 1, 10901, 0, 155, \"深層\", 20, 215, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (10903, 109, 2, 10902, 0, 156, \"Extra\", 25, 215, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (10904, 109, 2, 10903, 11203, 156, \"妖々跋扈\", 40, 210, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (11001, 110, 1, 10802, 0, 103, \"浅層\", 15, 104, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (11002, 110, 1, 11001, 0, 103, \"深層\", 15, 209, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (11003, 110, 2, 11002, 0, 104, \"Extra\", 15, 209, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (11004, 110, 2, 11003, 11203, 104, \"天空の花の都\", 40, 212, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (11101, 111, 1, 11002, 0, 123, \"浅層\", 18, 103, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (11102, 111, 1, 11101, 0, 123, \"深層\", 18, 201, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (11103, 111, 2, 11102, 0, 124, \"Extra\", 18, 201, 1, 101, 1, 5)");

            sdb.execSQL("INSERT INTO quest_m values (11201, 112, 1, 11102, 0, 125, \"浅層\", 20, 107, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (11202, 112, 1, 11201, 0, 125, \"深層\", 25, 203, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (11203, 112, 2, 11202, 0, 126, \"Extra\", 30, 211, 1, 201, 1, 10)");
            // 11204 leaves pre_quest_id2 at 0. Its own pre_quest_id1, 11203, is the quest that the
            // other fourth quests of area 1 name as their second prerequisite.
            sdb.execSQL("INSERT INTO quest_m values (11204, 112, 2, 11203, 0, 126, \"ドラゴンイーター\", 40, 211, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (20101, 201, 1, 10502, 0, 127, \"浅層\", 6, 108, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (20102, 201, 1, 20101, 0, 127, \"深層\", 6, 206, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (20103, 201, 2, 20102, 0, 128, \"Extra\", 6, 206, 1, 101, 1, 5)");
            // Area 2's fourth quests name 21303, the Extra quest of field 213, as pre_quest_id2.
            sdb.execSQL("INSERT INTO quest_m values (20104, 201, 2, 20103, 21303, 128, \"ミストレイク\", 45, 218, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (20201, 202, 1, 20102, 0, 129, \"浅層\", 8, 111, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (20202, 202, 1, 20201, 0, 129, \"深層\", 8, 215, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (20203, 202, 2, 20202, 0, 130, \"Extra\", 8, 215, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (20204, 202, 2, 20203, 21303, 130, \"幽霊楽団\", 45, 216, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (20301, 203, 1, 20202, 0, 103, \"浅層\", 10, 104, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (20302, 203, 1, 20301, 0, 103, \"深層\", 10, 203, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (20303, 203, 2, 20302, 0, 104, \"Extra\", 10, 203, 1, 101, 1, 5)");

            sdb.execSQL("INSERT INTO quest_m values (20401, 204, 1, 20302, 0, 115, \"浅層\", 12, 101, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (20402, 204, 1, 20401, 0, 115, \"深層\", 12, 206, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (20403, 204, 2, 20402, 0, 116, \"Extra\", 12, 206, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (20404, 204, 2, 20403, 21303, 116, \"かんしゃく鬼火玉\", 45, 206, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (20501, 205, 1, 20302, 0, 131, \"浅層\", 12, 112, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (20502, 205, 1, 20501, 0, 131, \"深層\", 12, 213, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (20503, 205, 2, 20502, 0, 132, \"Extra\", 12, 213, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (20504, 205, 2, 20503, 21303, 132, \"ゴーストリード\", 45, 213, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (20601, 206, 1, 20502, 0, 133, \"浅層\", 14, 108, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (20602, 206, 1, 20601, 0, 133, \"深層\", 14, 205, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (20603, 206, 2, 20602, 0, 134, \"Extra\", 15, 205, 1, 101, 1, 5)");
            // first_prize_id 115 with first_prize_num 1 replaces the usual 1 with a count. Since
            // 115 is at least 100, masterInitializeQuestEnemy creates equip_m row 115, named
            // equip115, from this quest.
            sdb.execSQL("INSERT INTO quest_m values (20604, 206, 2, 20603, 21303, 134, \"ラクトガール\", 45, 201, 1, 201, 115, 1)");

            sdb.execSQL("INSERT INTO quest_m values (20701, 207, 1, 20602, 0, 135, \"浅層\", 20, 103, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (20702, 207, 1, 20701, 0, 135, \"深層\", 20, 201, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (20703, 207, 2, 20702, 0, 136, \"Extra\", 20, 201, 1, 101, 1, 5)");

            sdb.execSQL("INSERT INTO quest_m values (20801, 208, 1, 20602, 0, 153, \"浅層\", 19, 105, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (20802, 208, 1, 20801, 0, 153, \"深層\", 19, 203, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (20803, 208, 2, 20802, 0, 154, \"Extra\", 19, 203, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (20804, 208, 2, 20803, 21303, 154, \"ドリームワールド\", 45, 203, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (20901, 209, 1, 20102, 0, 157, \"浅層\", 8, 104, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (20902, 209, 1, 20901, 0, 157, \"深層\", 8, 204, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (20903, 209, 2, 20902, 0, 158, \"Extra\", 8, 204, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (20904, 209, 2, 20903, 21303, 158, \"魔境\", 45, 204, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (21001, 210, 1, 20902, 0, 151, \"浅層\", 9, 101, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (21002, 210, 1, 21001, 0, 151, \"深層\", 9, 204, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (21003, 210, 2, 21002, 0, 152, \"Extra\", 9, 204, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (21004, 210, 2, 21003, 21303, 152, \"遠野幻想物語\", 45, 209, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (21101, 211, 1, 21002, 0, 137, \"浅層\", 10, 103, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (21102, 211, 1, 21101, 0, 137, \"深層\", 10, 209, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (21103, 211, 2, 21102, 0, 138, \"Extra\", 10, 209, 1, 101, 1, 5)");
            // first_prize_id 305 is the only seed value of 305, so equip_m row 305 comes from this
            // quest alone.
            sdb.execSQL("INSERT INTO quest_m values (21104, 211, 2, 21103, 21303, 138, \"クリスタライズシルバー\", 45, 213, 1, 201, 305, 1)");

            sdb.execSQL("INSERT INTO quest_m values (21201, 212, 1, 21102, 0, 163, \"浅層\", 20, 104, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (21202, 212, 1, 21201, 0, 163, \"深層\", 25, 215, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (21203, 212, 2, 21202, 0, 164, \"Extra\", 30, 215, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (21204, 212, 2, 21203, 21303, 164, \"ゴールドラッシュ\", 45, 215, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (21301, 213, 1, 21102, 0, 119, \"浅層\", 20, 112, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (21302, 213, 1, 21301, 0, 119, \"深層\", 25, 217, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (21303, 213, 2, 21302, 0, 120, \"Extra\", 30, 211, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (21304, 213, 2, 21303, 0, 120, \"冷吟閑酔\", 45, 211, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (30101, 301, 1, 10602, 0, 107, \"浅層\", 10, 103, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (30102, 301, 1, 30101, 0, 107, \"深層\", 10, 201, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (30103, 301, 2, 30102, 0, 108, \"Extra\", 10, 201, 1, 101, 1, 5)");
            // Area 3's fourth quests use prize group 301 and map_lv 50, and name 31003 as their
            // second prerequisite.
            sdb.execSQL("INSERT INTO quest_m values (30104, 301, 2, 30103, 31003, 108, \"雨にも風にも\", 50, 201, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (30201, 302, 1, 30102, 0, 105, \"浅層\", 12, 111, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (30202, 302, 1, 30201, 0, 105, \"深層\", 12, 213, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (30203, 302, 2, 30202, 0, 106, \"Extra\", 15, 213, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (30204, 302, 2, 30203, 31003, 106, \"踊る水飛沫\", 50, 213, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (30301, 303, 1, 30502, 0, 139, \"浅層\", 15, 110, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (30302, 303, 1, 30301, 0, 139, \"深層\", 15, 216, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (30303, 303, 2, 30302, 0, 140, \"Extra\", 15, 216, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (30304, 303, 2, 30303, 31003, 140, \"燻る緋色\", 50, 216, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (30401, 304, 1, 30302, 0, 159, \"浅層\", 20, 108, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (30402, 304, 1, 30401, 0, 159, \"深層\", 25, 203, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (30403, 304, 2, 30402, 0, 160, \"Extra\", 30, 203, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (30404, 304, 2, 30403, 31003, 160, \"地の色は黄色\", 50, 203, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (30501, 305, 1, 30202, 0, 161, \"浅層\", 14, 105, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (30502, 305, 1, 30501, 0, 161, \"深層\", 14, 201, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (30503, 305, 2, 30502, 0, 162, \"Extra\", 16, 201, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (30504, 305, 2, 30503, 31003, 162, \"マジカルストーム\", 50, 218, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (30601, 306, 1, 30502, 0, 127, \"浅層\", 15, 109, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (30602, 306, 1, 30601, 0, 127, \"深層\", 15, 213, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (30603, 306, 2, 30602, 0, 128, \"Extra\", 15, 213, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (30604, 306, 2, 30603, 31003, 128, \"湖は浄めの月光を映して\", 50, 205, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (30701, 307, 1, 30602, 0, 147, \"浅層\", 16, 103, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (30702, 307, 1, 30701, 0, 147, \"深層\", 16, 203, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (30703, 307, 2, 30702, 0, 148, \"Extra\", 16, 203, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (30704, 307, 2, 30703, 31003, 148, \"九月のパンプキン\", 50, 203, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (30801, 308, 1, 30502, 0, 163, \"浅層\", 15, 104, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (30802, 308, 1, 30801, 0, 163, \"深層\", 15, 209, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (30803, 308, 2, 30802, 0, 164, \"Extra\", 15, 209, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (30804, 308, 2, 30803, 31003, 164, \"坐忘の烏鷺\", 50, 209, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (30901, 309, 1, 30802, 0, 141, \"浅層\", 20, 107, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (30902, 309, 1, 30901, 0, 141, \"深層\", 25, 201, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (30903, 309, 2, 30902, 0, 142, \"Extra\", 30, 202, 1, 201, 1, 10)");
            // first_prize_id 105 here becomes equip_m row 105 and has no other source quest.
            sdb.execSQL("INSERT INTO quest_m values (30904, 309, 2, 30903, 31003, 142, \"有頂天変\", 50, 208, 1, 301, 105, 1)");

            sdb.execSQL("INSERT INTO quest_m values (31001, 310, 1, 30902, 0, 139, \"浅層\", 20, 106, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (31002, 310, 1, 31001, 0, 139, \"深層\", 30, 215, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (31003, 310, 2, 31002, 0, 140, \"Extra\", 40, 217, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (31004, 310, 2, 31003, 0, 140, \"巨大ギニョルの火\", 50, 211, 1, 301, 145, 1)");

            //エリア4
            sdb.execSQL("INSERT INTO quest_m values (40101, 401, 1, 30702, 0, 165, \"浅層\", 18, 108, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (40102, 401, 1, 40101, 0, 165, \"深層\", 18, 206, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (40103, 401, 2, 40102, 0, 166, \"Extra\", 18, 206, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (40104, 401, 2, 40103, 41003, 166, \"秘密の連絡通路\", 50, 201, 1, 301, 235, 1)");

            sdb.execSQL("INSERT INTO quest_m values (40201, 402, 1, 40102, 0, 119, \"浅層\", 22, 112, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (40202, 402, 1, 40201, 0, 119, \"深層\", 22, 209, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (40203, 402, 2, 40202, 0, 120, \"Extra\", 22, 209, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (40204, 402, 2, 40203, 41003, 120, \"凍り付いた永遠の都\", 50, 213, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (40301, 403, 1, 40102, 0, 163, \"浅層\", 26, 104, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (40302, 403, 1, 40301, 0, 163, \"深層\", 26, 204, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (40303, 403, 2, 40302, 0, 164, \"Extra\", 26, 204, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (40304, 403, 2, 40303, 41003, 164, \"ミステリウム\", 50, 204, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (40401, 404, 1, 40302, 0, 167, \"浅層\", 30, 103, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (40402, 404, 1, 40401, 0, 167, \"深層\", 30, 213, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (40403, 404, 2, 40402, 0, 168, \"Extra\", 30, 213, 1, 101, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (40404, 404, 2, 40403, 41003, 168, \"無限刻\", 50, 213, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (40501, 405, 1, 40402, 0, 143, \"浅層\", 32, 105, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (40502, 405, 1, 40501, 0, 143, \"深層\", 32, 207, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (40503, 405, 2, 40502, 0, 144, \"Extra\", 32, 207, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (40504, 405, 2, 40503, 41003, 144, \"天に昇る魂\", 50, 207, 1, 301, 1, 50)");

            // Field 406's 浅層 and 深層 rows use prize group 201 with first_prize_num 3 and 5, where
            // most earlier type 1 rows use 101 with 1 and 3.
            sdb.execSQL("INSERT INTO quest_m values (40601, 406, 1, 40502, 0, 169, \"浅層\", 35, 109, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (40602, 406, 1, 40601, 0, 169, \"深層\", 40, 201, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (40603, 406, 2, 40602, 0, 170, \"Extra\", 45, 211, 1, 301, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (40604, 406, 2, 40603, 41003, 170, \"青の宴\", 50, 207, 1, 301, 415, 1)");

            sdb.execSQL("INSERT INTO quest_m values (40701, 407, 1, 40102, 0, 165, \"浅層\", 24, 106, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (40702, 407, 1, 40701, 0, 165, \"深層\", 24, 206, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (40703, 407, 2, 40702, 0, 166, \"Extra\", 24, 206, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (40704, 407, 2, 40703, 41003, 166, \"永夜の報い\", 50, 206, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (40801, 408, 1, 40702, 0, 115, \"浅層\", 29, 108, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (40802, 408, 1, 40801, 0, 115, \"深層\", 29, 201, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (40803, 408, 2, 40802, 0, 116, \"Extra\", 29, 201, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (40804, 408, 2, 40803, 41003, 116, \"忘れがたきよすがの緑\", 50, 215, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (40901, 409, 1, 40802, 0, 139, \"浅層\", 33, 107, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (40902, 409, 1, 40901, 0, 139, \"深層\", 33, 215, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (40903, 409, 2, 40902, 0, 140, \"Extra\", 33, 215, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (40904, 409, 2, 40903, 41003, 140, \"二つの望郷\", 50, 213, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (41001, 410, 1, 40902, 0, 173, \"浅層\", 35, 109, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (41002, 410, 1, 41001, 0, 173, \"深層\", 40, 203, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (41003, 410, 2, 41002, 0, 174, \"Extra\", 45, 208, 1, 301, 1, 30)");
            // 315 is also the first_prize_id of 50304 and 60704. masterInitializeQuestEnemy
            // selects DISTINCT values, so equip_m gets one row for 315 instead of a primary key
            // clash.
            sdb.execSQL("INSERT INTO quest_m values (41004, 410, 2, 41003, 0, 174, \"倶に天を戴かずとも\", 50, 218, 1, 301, 315, 1)");

            //エリア5
            sdb.execSQL("INSERT INTO quest_m values (50101, 501, 1, 20402, 0, 113, \"浅層\", 15, 105, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (50102, 501, 1, 50101, 0, 113, \"深層\", 15, 215, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (50103, 501, 2, 50102, 0, 114, \"Extra\", 15, 215, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (50104, 501, 2, 50103, 51003, 114, \"暗闇の風穴\", 55, 215, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (50201, 502, 1, 50102, 0, 131, \"浅層\", 18, 104, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (50202, 502, 1, 50201, 0, 131, \"深層\", 18, 201, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (50203, 502, 2, 50202, 0, 132, \"Extra\", 18, 201, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (50204, 502, 2, 50203, 51003, 132, \"廃獄ララバイ\", 55, 201, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (50301, 503, 1, 50202, 0, 173, \"浅層\", 25, 111, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (50302, 503, 1, 50301, 0, 173, \"深層\", 25, 203, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (50303, 503, 2, 50302, 0, 174, \"Extra\", 30, 203, 1, 101, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (50304, 503, 2, 50303, 51003, 174, \"昔時の業火\", 55, 207, 1, 301, 315, 1)");

            sdb.execSQL("INSERT INTO quest_m values (50401, 504, 1, 50102, 0, 175, \"浅層\", 24, 108, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (50402, 504, 1, 50401, 0, 175, \"深層\", 24, 213, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (50403, 504, 2, 50402, 0, 176, \"Extra\", 30, 213, 1, 101, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (50404, 504, 2, 50403, 51003, 176, \"ハートフェルトファンシー\", 55, 218, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (50501, 505, 1, 50402, 0, 177, \"浅層\", 30, 105, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (50502, 505, 1, 50501, 0, 177, \"深層\", 35, 207, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (50503, 505, 2, 50502, 0, 178, \"Extra\", 40, 217, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (50504, 505, 2, 50503, 51003, 178, \"業火マントル\", 55, 217, 1, 301, 435, 1)");

            sdb.execSQL("INSERT INTO quest_m values (50601, 506, 1, 50102, 0, 171, \"浅層\", 16, 111, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (50602, 506, 1, 50601, 0, 171, \"深層\", 16, 201, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (50603, 506, 2, 50602, 0, 172, \"Extra\", 16, 201, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (50604, 506, 2, 50603, 51003, 172, \"香る樹葉華\", 55, 207, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (50701, 507, 1, 50602, 0, 155, \"浅層\", 30, 104, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (50702, 507, 1, 50701, 0, 155, \"深層\", 35, 204, 1, 101, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (50703, 507, 2, 50702, 0, 156, \"Extra\", 40, 204, 1, 201, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (50704, 507, 2, 50703, 51003, 156, \"エネルギー黎明\", 55, 204, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (50801, 508, 1, 50602, 0, 139, \"浅層\", 27, 110, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (50802, 508, 1, 50801, 0, 139, \"深層\", 27, 202, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (50803, 508, 2, 50802, 0, 140, \"Extra\", 27, 202, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (50804, 508, 2, 50803, 51003, 140, \"地獄の深道\", 55, 202, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (50901, 509, 1, 50802, 0, 179, \"浅層\", 35, 107, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (50902, 509, 1, 50901, 0, 179, \"深層\", 35, 216, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (50903, 509, 2, 50902, 0, 180, \"Extra\", 35, 216, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (50904, 509, 2, 50903, 51003, 180, \"渡るものの途絶えた橋\", 55, 204, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (51001, 510, 1, 50902, 0, 181, \"浅層\", 40, 109, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (51002, 510, 1, 51001, 0, 181, \"深層\", 45, 218, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (51003, 510, 2, 51002, 0, 182, \"Extra\", 50, 210, 1, 301, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (51004, 510, 2, 51003, 0, 182, \"地獄のラブリービジター\", 55, 208, 1, 301, 225, 1)");

            //エリア6
            sdb.execSQL("INSERT INTO quest_m values (60101, 601, 1, 20802, 0, 113, \"浅層\", 20, 104, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (60102, 601, 1, 60101, 0, 113, \"深層\", 20, 201, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (60103, 601, 2, 60102, 0, 114, \"Extra\", 20, 201, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (60104, 601, 2, 60103, 61203, 114, \"視界ゼロの邂逅\", 55, 213, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (60201, 602, 1, 60102, 0, 191, \"浅層\", 22, 108, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (60202, 602, 1, 60201, 0, 191, \"深層\", 22, 205, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (60203, 602, 2, 60202, 0, 192, \"Extra\", 22, 205, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (60204, 602, 2, 60203, 61203, 192, \"メイガスナイト\", 55, 216, 1, 301, 415, 1)");

            sdb.execSQL("INSERT INTO quest_m values (60301, 603, 1, 60202, 0, 139, \"浅層\", 25, 106, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (60302, 603, 1, 60301, 0, 139, \"深層\", 30, 216, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (60303, 603, 2, 60302, 0, 140, \"Extra\", 35, 216, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (60304, 603, 2, 60303, 61203, 140, \"終末への採掘\", 55, 217, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (60401, 604, 1, 60102, 0, 171, \"浅層\", 24, 101, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (60402, 604, 1, 60401, 0, 171, \"深層\", 24, 209, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (60403, 604, 2, 60402, 0, 172, \"Extra\", 24, 209, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (60404, 604, 2, 60403, 61203, 172, \"妖異達の通り雨\", 55, 204, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (60501, 605, 1, 60402, 0, 145, \"浅層\", 26, 111, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (60502, 605, 1, 60501, 0, 145, \"深層\", 26, 201, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (60503, 605, 2, 60502, 0, 146, \"Extra\", 26, 201, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (60504, 605, 2, 60503, 61203, 146, \"瑕疵無き要塞\", 55, 218, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (60601, 606, 1, 60502, 0, 183, \"浅層\", 28, 103, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (60602, 606, 1, 60601, 0, 183, \"深層\", 28, 207, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (60603, 606, 2, 60602, 0, 184, \"Extra\", 28, 207, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (60604, 606, 2, 60603, 61203, 184, \"いたずらに命をかけて\", 55, 204, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (60701, 607, 1, 60602, 0, 185, \"浅層\", 30, 105, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (60702, 607, 1, 60701, 0, 185, \"深層\", 35, 203, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (60703, 607, 2, 60702, 0, 186, \"Extra\", 40, 218, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (60704, 607, 2, 60703, 61203, 186, \"ラストリモート\", 55, 211, 1, 301, 315, 1)");

            sdb.execSQL("INSERT INTO quest_m values (60801, 608, 1, 20802, 0, 123, \"浅層\", 21, 102, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (60802, 608, 1, 60801, 0, 123, \"深層\", 21, 204, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (60803, 608, 2, 60802, 0, 124, \"Extra\", 21, 204, 1, 101, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (60804, 608, 2, 60803, 61203, 124, \"深緑に隠された断崖\", 55, 206, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (60901, 609, 1, 60802, 0, 187, \"浅層\", 30, 102, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (60902, 609, 1, 60901, 0, 187, \"深層\", 40, 204, 1, 101, 1, 5)");
            // Field 609 has only three quests and no fourth, so no quest of it names 61203 as its
            // second prerequisite.
            sdb.execSQL("INSERT INTO quest_m values (60903, 609, 2, 60902, 0, 188, \"Extra\", 50, 204, 1, 101, 1, 10)");

            // Field 610's type 1 rows already give first_prize_num 10 and 30, higher than the 1
            // and 3 of neighbouring fields.
            sdb.execSQL("INSERT INTO quest_m values (61001, 610, 1, 60802, 0, 147, \"浅層\", 25, 103, 1, 101, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (61002, 610, 1, 61001, 0, 147, \"深層\", 25, 205, 1, 101, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (61003, 610, 2, 61002, 0, 148, \"Extra\", 25, 205, 1, 101, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (61004, 610, 2, 61003, 61203, 148, \"強欲な箱\", 55, 206, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (61101, 611, 1, 60802, 0, 193, \"浅層\", 28, 108, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (61102, 611, 1, 61101, 0, 193, \"深層\", 28, 206, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (61103, 611, 2, 61102, 0, 194, \"Extra\", 30, 217, 1, 101, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (61104, 611, 2, 61103, 61203, 194, \"人形裁判\", 55, 210, 1, 301, 235, 1)");

            sdb.execSQL("INSERT INTO quest_m values (61201, 612, 1, 61102, 0, 189, \"浅層\", 30, 107, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (61202, 612, 1, 61201, 0, 189, \"深層\", 35, 204, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (61203, 612, 2, 61202, 0, 190, \"Extra\", 40, 203, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (61204, 612, 2, 61203, 0, 190, \"瘴雨の森\", 55, 212, 1, 301, 1, 50)");

            //エリア7
            sdb.execSQL("INSERT INTO quest_m values (70101, 701, 1, 61102, 0, 121, \"浅層\", 30, 102, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (70102, 701, 1, 70101, 0, 121, \"深層\", 30, 204, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (70103, 701, 2, 70102, 0, 122, \"Extra\", 30, 204, 1, 201, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (70201, 702, 1, 61102, 0, 195, \"浅層\", 31, 101, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (70202, 702, 1, 70201, 0, 195, \"深層\", 31, 215, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (70203, 702, 2, 70202, 0, 196, \"Extra\", 31, 215, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (70204, 702, 2, 70203, 70805, 196, \"魂の花\", 60, 215, 1, 301, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (70301, 703, 1, 70202, 0, 145, \"浅層\", 35, 103, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (70302, 703, 1, 70301, 0, 145, \"深層\", 40, 206, 1, 201, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (70303, 703, 2, 70302, 0, 146, \"Extra\", 45, 206, 1, 201, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (70401, 704, 1, 70202, 0, 123, \"浅層\", 34, 106, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (70402, 704, 1, 70401, 0, 123, \"深層\", 34, 201, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (70403, 704, 2, 70402, 0, 124, \"Extra\", 34, 201, 1, 201, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (70501, 705, 1, 70402, 0, 199, \"浅層\", 40, 102, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (70502, 705, 1, 70501, 0, 199, \"深層\", 45, 207, 1, 201, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (70503, 705, 2, 70502, 0, 200, \"Extra\", 50, 207, 1, 201, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (70504, 705, 2, 70503, 70805, 200, \"花は幻想のままに\", 60, 218, 1, 301, 245, 1)");

            sdb.execSQL("INSERT INTO quest_m values (70601, 706, 1, 70102, 0, 197, \"浅層\", 32, 112, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (70602, 706, 1, 70601, 0, 197, \"深層\", 32, 216, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (70603, 706, 2, 70602, 0, 198, \"Extra\", 32, 216, 1, 201, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (70701, 707, 1, 70602, 0, 201, \"浅層\", 36, 101, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (70702, 707, 1, 70701, 0, 201, \"深層\", 36, 204, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (70703, 707, 2, 70702, 0, 202, \"Extra\", 36, 204, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (70704, 707, 2, 70703, 70805, 202, \"トータスドラゴン\", 60, 213, 1, 301, 1, 50)");

            // Field 708 has six quests, named by floor, instead of the usual three or four. 70801
            // to 70804 are type 1, and 70805 and 70806 are type 2, each pointing pre_quest_id1 at
            // the one before.
            sdb.execSQL("INSERT INTO quest_m values (70801, 708, 1, 70702, 0, 173, \"一階\", 30, 109, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (70802, 708, 1, 70801, 0, 173, \"二階\", 35, 109, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (70803, 708, 1, 70802, 0, 173, \"三階\", 40, 109, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (70804, 708, 1, 70803, 0, 174, \"四階\", 45, 217, 1, 201, 1, 30)");
            // 70805 is the quest that the fourth quests 70204, 70504, 70704, 71004 and 71104 of
            // area 7 name as pre_quest_id2.
            sdb.execSQL("INSERT INTO quest_m values (70805, 708, 2, 70804, 0, 174, \"五階\", 50, 211, 1, 301, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (70806, 708, 2, 70805, 0, 174, \"異階\", 60, 211, 1, 301, 225, 1)");

            sdb.execSQL("INSERT INTO quest_m values (70901, 709, 1, 70602, 0, 115, \"浅層\", 35, 108, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (70902, 709, 1, 70901, 0, 115, \"深層\", 35, 213, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (70903, 709, 2, 70902, 0, 116, \"Extra\", 35, 213, 1, 201, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (71001, 710, 1, 70902, 0, 127, \"浅層\", 40, 106, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (71002, 710, 1, 71001, 0, 127, \"深層\", 40, 203, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (71003, 710, 2, 71002, 0, 128, \"Extra\", 40, 203, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (71004, 710, 2, 71003, 70805, 128, \"イドラデウス\", 60, 210, 1, 301, 405, 1)");

            sdb.execSQL("INSERT INTO quest_m values (71101, 711, 1, 71002, 0, 203, \"浅層\", 42, 107, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (71102, 711, 1, 71101, 0, 203, \"深層\", 46, 218, 1, 201, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (71103, 711, 2, 71102, 0, 204, \"Extra\", 50, 212, 1, 301, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (71104, 711, 2, 71103, 70805, 204, \"花の映る塚\", 60, 212, 1, 301, 1, 50)");

            //エリア8
            sdb.execSQL("INSERT INTO quest_m values (80101, 801, 1, 60702, 0, 157, \"浅層\", 30, 112, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (80102, 801, 1, 80101, 0, 157, \"深層\", 30, 201, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (80103, 801, 2, 80102, 0, 158, \"Extra\", 30, 201, 1, 101, 1, 5)");
            // Area 8's fourth quests move to prize group 401 and name 81001 as their second
            // prerequisite.
            sdb.execSQL("INSERT INTO quest_m values (80104, 801, 2, 80103, 81001, 158, \"氷上の魔精\", 65, 213, 1, 401, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (80201, 802, 1, 80102, 0, 151, \"浅層\", 33, 101, 1, 101, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (80202, 802, 1, 80201, 0, 151, \"深層\", 33, 206, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (80203, 802, 2, 80202, 0, 152, \"Extra\", 33, 206, 1, 101, 1, 5)");

            sdb.execSQL("INSERT INTO quest_m values (80301, 803, 1, 80202, 0, 205, \"浅層\", 45, 105, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (80302, 803, 1, 80301, 0, 205, \"深層\", 50, 203, 1, 201, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (80303, 803, 2, 80302, 0, 206, \"Extra\", 55, 203, 1, 201, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (80304, 803, 2, 80303, 81001, 206, \"紅色の境\", 65, 211, 1, 401, 146, 1)");

            sdb.execSQL("INSERT INTO quest_m values (80401, 804, 1, 80202, 0, 123, \"浅層\", 35, 104, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (80402, 804, 1, 80401, 0, 123, \"深層\", 35, 215, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (80403, 804, 2, 80402, 0, 124, \"Extra\", 35, 215, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (80404, 804, 2, 80403, 81001, 124, \"幽玄の槐樹\", 65, 208, 1, 401, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (80501, 805, 1, 80402, 0, 115, \"浅層\", 38, 102, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (80502, 805, 1, 80501, 0, 115, \"深層\", 38, 207, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (80503, 805, 2, 80502, 0, 116, \"Extra\", 38, 207, 1, 201, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (80601, 806, 1, 80502, 0, 177, \"浅層\", 45, 109, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (80602, 806, 1, 80601, 0, 177, \"深層\", 50, 217, 1, 301, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (80603, 806, 2, 80602, 0, 178, \"Extra\", 55, 217, 1, 301, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (80604, 806, 2, 80603, 81001, 178, \"月まで届け、不死の煙\", 65, 210, 1, 401, 416, 1)");

            sdb.execSQL("INSERT INTO quest_m values (80701, 807, 1, 80502, 0, 187, \"浅層\", 40, 106, 1, 101, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (80702, 807, 1, 80701, 0, 187, \"深層\", 60, 204, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (80703, 807, 2, 80702, 0, 188, \"Extra\", 80, 205, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (80801, 808, 1, 80102, 0, 111, \"浅層\", 37, 112, 1, 201, 1, 1)");
            sdb.execSQL("INSERT INTO quest_m values (80802, 808, 1, 80801, 0, 111, \"深層\", 37, 215, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (80803, 808, 2, 80802, 0, 112, \"Extra\", 37, 215, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (80804, 808, 2, 80803, 81001, 112, \"夢幻夜行絵巻\", 65, 218, 1, 401, 1, 50)");

            sdb.execSQL("INSERT INTO quest_m values (80901, 809, 1, 80802, 0, 103, \"浅層\", 44, 106, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (80902, 809, 1, 80901, 0, 103, \"深層\", 44, 204, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (80903, 809, 2, 80902, 0, 104, \"Extra\", 44, 204, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (80904, 809, 2, 80903, 81001, 104, \"ゴブリンパレード\", 65, 203, 1, 401, 1, 50)");

            // Field 810 has only this quest. Area 9, fields 854 and 901, quest 90101 and the
            // fourth quests of area 8 all name 81001 as a prerequisite. masterInitializeQuestEnemy
            // gives it enemy unit 20028 instead of the default 10053.
            sdb.execSQL("INSERT INTO quest_m values (81001, 810, 2, 80802, 0, 138, \"[耐久戦/5T]魔神急襲\", 100, 214, 1, 301, 1, 100)");

            //エリア9
            sdb.execSQL("INSERT INTO quest_m values (90101, 901, 1, 81001, 0, 137, \"浅層\", 45, 111, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (90102, 901, 1, 90101, 0, 137, \"深層\", 45, 201, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (90103, 901, 2, 90102, 0, 138, \"Extra\", 45, 201, 1, 201, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (90201, 902, 1, 90102, 0, 207, \"浅層\", 48, 105, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (90202, 902, 1, 90201, 0, 207, \"深層\", 48, 207, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (90203, 902, 2, 90202, 0, 208, \"Extra\", 48, 207, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (90204, 902, 2, 90203, 91303, 208, \"久遠の夢\", 70, 208, 1, 401, 436, 1)");

            sdb.execSQL("INSERT INTO quest_m values (90301, 903, 1, 90202, 0, 163, \"浅層\", 50, 109, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (90302, 903, 1, 90301, 0, 163, \"深層\", 50, 203, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (90303, 903, 2, 90302, 0, 164, \"Extra\", 50, 203, 1, 201, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (90304, 903, 2, 90303, 91303, 164, \"水没した沈愁地獄\", 70, 218, 1, 401, 206, 1)");

            sdb.execSQL("INSERT INTO quest_m values (90401, 904, 1, 90302, 0, 171, \"浅層\", 52, 106, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (90402, 904, 1, 90401, 0, 171, \"深層\", 52, 204, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (90403, 904, 2, 90402, 0, 172, \"Extra\", 52, 204, 1, 201, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (90501, 905, 1, 90402, 0, 209, \"浅層\", 54, 111, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (90502, 905, 1, 90501, 0, 209, \"深層\", 54, 201, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (90503, 905, 2, 90502, 0, 210, \"Extra\", 54, 201, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (90601, 906, 1, 90502, 0, 205, \"浅層\", 56, 110, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (90602, 906, 1, 90601, 0, 205, \"深層\", 56, 203, 1, 301, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (90603, 906, 2, 90602, 0, 206, \"Extra\", 56, 217, 1, 301, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (90604, 906, 2, 90603, 91303, 206, \"地獄のお迎え\", 70, 213, 1, 401, 416, 1)");

            sdb.execSQL("INSERT INTO quest_m values (90701, 907, 1, 90402, 0, 167, \"浅層\", 55, 112, 1, 201, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (90702, 907, 1, 90701, 0, 167, \"深層\", 55, 213, 1, 201, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (90703, 907, 2, 90702, 0, 168, \"Extra\", 55, 213, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (90801, 908, 1, 90702, 0, 143, \"浅層\", 57, 112, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (90802, 908, 1, 90801, 0, 143, \"深層\", 57, 204, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (90803, 908, 2, 90802, 0, 144, \"Extra\", 57, 204, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (90804, 908, 2, 90803, 91303, 144, \"凍てつく世界で\", 70, 212, 1, 401, 1, 100)");

            sdb.execSQL("INSERT INTO quest_m values (90901, 909, 1, 90802, 0, 211, \"浅層\", 60, 107, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (90902, 909, 1, 90901, 0, 211, \"深層\", 60, 218, 1, 301, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (90903, 909, 2, 90902, 0, 212, \"Extra\", 60, 208, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (90904, 909, 2, 90903, 91303, 212, \"最後の審判\", 70, 210, 1, 401, 317, 1)");

            sdb.execSQL("INSERT INTO quest_m values (91001, 910, 1, 90702, 0, 159, \"浅層\", 57, 108, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (91002, 910, 1, 91001, 0, 159, \"深層\", 57, 205, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (91003, 910, 2, 91002, 0, 160, \"Extra\", 57, 205, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (91004, 910, 2, 91003, 91303, 160, \"東方怪奇談\", 70, 203, 1, 401, 1, 100)");

            sdb.execSQL("INSERT INTO quest_m values (91101, 911, 1, 91002, 0, 117, \"浅層\", 59, 109, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (91102, 911, 1, 91101, 0, 117, \"深層\", 59, 206, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (91103, 911, 2, 91102, 0, 118, \"Extra\", 59, 206, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (91201, 912, 1, 91102, 0, 137, \"浅層\", 62, 105, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (91202, 912, 1, 91201, 0, 137, \"深層\", 62, 201, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (91203, 912, 2, 91202, 0, 138, \"Extra\", 62, 201, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (91301, 913, 1, 91202, 0, 181, \"浅層\", 65, 106, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (91302, 913, 1, 91301, 0, 181, \"深層\", 65, 215, 1, 301, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (91303, 913, 2, 91302, 0, 182, \"Extra\", 65, 210, 1, 401, 1, 50)");
            // 91304 stores 91303 in both prerequisite columns. 101504 and 120904 do the same with
            // their own Extra ids, while 11204, 31004 and 141204 leave the second column at 0.
            sdb.execSQL("INSERT INTO quest_m values (91304, 913, 2, 91303, 91303, 182, \"絵本の扉をひらいて\", 70, 211, 1, 401, 247, 1)");


            //エリア10
            sdb.execSQL("INSERT INTO quest_m values (100101, 1001, 1, 90602, 0, 115, \"浅層\", 57, 101, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (100102, 1001, 1, 100101, 0, 115, \"深層\", 57, 201, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (100103, 1001, 2, 100102, 0, 116, \"Extra\", 57, 201, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (100201, 1002, 1, 100102, 0, 181, \"浅層\", 60, 106, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (100202, 1002, 1, 100201, 0, 181, \"深層\", 60, 205, 1, 301, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (100203, 1002, 2, 100202, 0, 182, \"Extra\", 60, 205, 1, 301, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (100204, 1002, 2, 100203, 101503, 182, \"幽幻乱舞\", 70, 207, 1, 401, 136, 1)");

            sdb.execSQL("INSERT INTO quest_m values (100301, 1003, 1, 90602, 0, 187, \"浅層\", 56, 104, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (100302, 1003, 1, 100301, 0, 187, \"深層\", 56, 204, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (100303, 1003, 2, 100302, 0, 188, \"Extra\", 56, 204, 1, 301, 1, 10)");

            // Field 1004's four quests carry their own names instead of 浅層, 深層 and Extra but keep
            // the same type 1, 1, 2, 2 pattern and chain.
            sdb.execSQL("INSERT INTO quest_m values (100401, 1004, 1, 100302, 0, 215, \"前哨戦\", 60, 105, 1, 401, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (100402, 1004, 1, 100401, 0, 215, \"中堅戦\", 60, 216, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (100403, 1004, 2, 100402, 0, 216, \"大将戦\", 60, 216, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (100404, 1004, 2, 100403, 101503, 216, \"延長戦\", 70, 208, 1, 401, 1, 100)");

            sdb.execSQL("INSERT INTO quest_m values (100501, 1005, 1, 100302, 0, 177, \"浅層\", 58, 103, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (100502, 1005, 1, 100501, 0, 177, \"深層\", 58, 213, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (100503, 1005, 2, 100502, 0, 178, \"Extra\", 58, 213, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (100504, 1005, 2, 100503, 101503, 178, \"地獄の月\", 70, 217, 1, 401, 416, 1)");

            sdb.execSQL("INSERT INTO quest_m values (100601, 1006, 1, 100502, 0, 217, \"浅層\", 60, 107, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (100602, 1006, 1, 100601, 0, 217, \"深層\", 60, 201, 1, 301, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (100603, 1006, 2, 100602, 0, 218, \"Extra\", 60, 218, 1, 301, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (100604, 1006, 2, 100603, 101503, 218, \"天使伝説\", 70, 218, 1, 401, 406, 1)");

            sdb.execSQL("INSERT INTO quest_m values (100701, 1007, 1, 100302, 0, 163, \"浅層\", 59, 102, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (100702, 1007, 1, 100701, 0, 163, \"深層\", 59, 204, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (100703, 1007, 2, 100702, 0, 164, \"Extra\", 59, 204, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (100801, 1008, 1, 100702, 0, 139, \"浅層\", 62, 103, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (100802, 1008, 1, 100801, 0, 139, \"深層\", 62, 205, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (100803, 1008, 2, 100802, 0, 140, \"Extra\", 62, 205, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (100901, 1009, 1, 100802, 0, 175, \"浅層\", 65, 112, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (100902, 1009, 1, 100901, 0, 175, \"深層\", 65, 207, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (100903, 1009, 2, 100902, 0, 176, \"Extra\", 65, 207, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (100904, 1009, 2, 100903, 101503, 176, \"フォビドゥンマジック\", 70, 211, 1, 401, 436, 1)");

            sdb.execSQL("INSERT INTO quest_m values (101001, 1010, 1, 100302, 0, 159, \"浅層\", 58, 108, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (101002, 1010, 1, 101001, 0, 159, \"深層\", 58, 206, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (101003, 1010, 2, 101002, 0, 160, \"Extra\", 58, 206, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (101101, 1011, 1, 101002, 0, 123, \"浅層\", 57, 106, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (101102, 1011, 1, 101101, 0, 123, \"深層\", 57, 206, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (101103, 1011, 2, 101102, 0, 124, \"Extra\", 57, 206, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (101201, 1012, 1, 101102, 0, 167, \"浅層\", 60, 104, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (101202, 1012, 1, 101201, 0, 167, \"深層\", 60, 202, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (101203, 1012, 2, 101202, 0, 168, \"Extra\", 60, 202, 1, 301, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (101204, 1012, 2, 101203, 101503, 168, \"ラズベリートラップ\", 70, 213, 1, 401, 1, 100)");

            sdb.execSQL("INSERT INTO quest_m values (101301, 1013, 1, 101102, 0, 183, \"浅層\", 59, 101, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (101302, 1013, 1, 101301, 0, 183, \"深層\", 59, 209, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (101303, 1013, 2, 101302, 0, 184, \"Extra\", 59, 209, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (101401, 1014, 1, 101302, 0, 195, \"浅層\", 63, 111, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (101402, 1014, 1, 101401, 0, 195, \"深層\", 63, 201, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (101403, 1014, 2, 101402, 0, 196, \"Extra\", 63, 201, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (101501, 1015, 1, 101402, 0, 213, \"浅層\", 66, 109, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (101502, 1015, 1, 101501, 0, 213, \"深層\", 66, 215, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (101503, 1015, 2, 101502, 0, 214, \"Extra\", 66, 215, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (101504, 1015, 2, 101503, 101503, 214, \"エリュシオンに血の雨\", 70, 210, 1, 401, 166, 1)");

            //エリア11
            sdb.execSQL("INSERT INTO quest_m values (110101, 1101, 1, 101502, 0, 137, \"浅層\", 65, 108, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (110102, 1101, 1, 110101, 0, 137, \"深層\", 65, 204, 1, 401, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (110103, 1101, 2, 110102, 0, 138, \"Extra\", 65, 204, 1, 401, 1, 10)");
            // Area 11's fourth quests use prize group 501 and name 111502, a quest of field 1115,
            // as their second prerequisite.
            sdb.execSQL("INSERT INTO quest_m values (110104, 1101, 2, 110103, 111502, 138, \"ルーズレイン\", 75, 216, 1, 501, 237, 1)");

            sdb.execSQL("INSERT INTO quest_m values (110201, 1102, 1, 110102, 0, 167, \"浅層\", 66, 112, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (110202, 1102, 1, 110201, 0, 167, \"深層\", 66, 206, 1, 401, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (110203, 1102, 2, 110202, 0, 168, \"Extra\", 66, 206, 1, 401, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (110204, 1102, 2, 110203, 111502, 168, \"フリーズアクトレス\", 75, 203, 1, 501, 227, 1)");

            sdb.execSQL("INSERT INTO quest_m values (110301, 1103, 1, 110202, 0, 163, \"浅層\", 67, 106, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (110302, 1103, 1, 110301, 0, 163, \"深層\", 67, 215, 1, 401, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (110303, 1103, 2, 110302, 0, 164, \"Extra\", 67, 215, 1, 401, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (110304, 1103, 2, 110303, 111502, 164, \"やみのちから\", 75, 211, 1, 501, 247, 1)");

            sdb.execSQL("INSERT INTO quest_m values (110401, 1104, 1, 110302, 0, 143, \"浅層\", 68, 111, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (110402, 1104, 1, 110401, 0, 143, \"深層\", 68, 203, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (110403, 1104, 2, 110402, 0, 144, \"Extra\", 68, 203, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (110404, 1104, 2, 110403, 111502, 144, \"パープルダウン\", 75, 213, 1, 501, 427, 1)");

            sdb.execSQL("INSERT INTO quest_m values (110501, 1105, 1, 110402, 0, 205, \"浅層\", 69, 105, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (110502, 1105, 1, 110501, 0, 205, \"深層\", 69, 217, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (110503, 1105, 2, 110502, 0, 206, \"Extra\", 69, 217, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (110504, 1105, 2, 110503, 111502, 206, \"ウドゥンの焔\", 75, 218, 1, 501, 107, 1)");

            sdb.execSQL("INSERT INTO quest_m values (110601, 1106, 1, 110502, 0, 119, \"浅層\", 70, 107, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (110602, 1106, 1, 110601, 0, 119, \"深層\", 70, 218, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (110603, 1106, 2, 110602, 0, 120, \"Extra\", 70, 218, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (110604, 1106, 2, 110603, 111502, 120, \"ヘブンリーステア\", 75, 208, 1, 501, 127, 1)");

            sdb.execSQL("INSERT INTO quest_m values (110701, 1107, 1, 110602, 0, 165, \"浅層\", 70, 112, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (110702, 1107, 1, 110701, 0, 165, \"深層\", 70, 213, 1, 401, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (110703, 1107, 2, 110702, 0, 166, \"Extra\", 70, 213, 1, 401, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (110704, 1107, 2, 110703, 111502, 166, \"ひもろぎむらさきにもえ\", 75, 210, 1, 501, 317, 1)");

            sdb.execSQL("INSERT INTO quest_m values (110801, 1108, 1, 110702, 0, 167, \"浅層\", 70, 107, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (110802, 1108, 1, 110801, 0, 167, \"深層\", 75, 219, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (110803, 1108, 2, 110802, 0, 168, \"Extra\", 80, 219, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (110804, 1108, 2, 110803, 111502, 168, \"嫉妬の毒念\", 85, 203, 1, 601, 167, 1)");
            // Fields 1108 to 1114 each add a fifth quest with map_lv 100 after the fourth. Its
            // pre_quest_id1 is that fourth quest and its pre_quest_id2 is 0.
            sdb.execSQL("INSERT INTO quest_m values (110805, 1108, 2, 110804, 0, 168, \"嫉妬の枢悪\", 100, 214, 1, 601, 147, 1)");

            sdb.execSQL("INSERT INTO quest_m values (110901, 1109, 1, 110702, 0, 167, \"浅層\", 70, 107, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (110902, 1109, 1, 110901, 0, 167, \"深層\", 75, 219, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (110903, 1109, 2, 110902, 0, 168, \"Extra\", 80, 219, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (110904, 1109, 2, 110903, 111502, 168, \"傲慢の妄念\", 85, 203, 1, 601, 207, 1)");
            sdb.execSQL("INSERT INTO quest_m values (110905, 1109, 2, 110904, 0, 168, \"傲慢の枢悪\", 100, 214, 1, 601, 447, 1)");

            sdb.execSQL("INSERT INTO quest_m values (111001, 1110, 1, 110702, 0, 167, \"浅層\", 70, 107, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (111002, 1110, 1, 111001, 0, 167, \"深層\", 75, 219, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (111003, 1110, 2, 111002, 0, 168, \"Extra\", 80, 219, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (111004, 1110, 2, 111003, 111502, 168, \"強欲の塵念\", 85, 203, 1, 601, 307, 1)");
            sdb.execSQL("INSERT INTO quest_m values (111005, 1110, 2, 111004, 0, 168, \"強欲の枢悪\", 100, 214, 1, 601, 317, 1)");

            sdb.execSQL("INSERT INTO quest_m values (111101, 1111, 1, 110702, 0, 167, \"浅層\", 70, 107, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (111102, 1111, 1, 111101, 0, 167, \"深層\", 75, 219, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (111103, 1111, 2, 111102, 0, 168, \"Extra\", 80, 219, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (111104, 1111, 2, 111103, 111502, 168, \"憤怒の怨念\", 85, 203, 1, 601, 107, 1)");
            sdb.execSQL("INSERT INTO quest_m values (111105, 1111, 2, 111104, 0, 168, \"憤怒の枢悪\", 100, 214, 1, 601, 417, 1)");

            sdb.execSQL("INSERT INTO quest_m values (111201, 1112, 1, 110702, 0, 167, \"浅層\", 70, 107, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (111202, 1112, 1, 111201, 0, 167, \"深層\", 75, 219, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (111203, 1112, 2, 111202, 0, 168, \"Extra\", 80, 219, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (111204, 1112, 2, 111203, 111502, 168, \"暴食の俗念\", 85, 203, 1, 601, 427, 1)");
            sdb.execSQL("INSERT INTO quest_m values (111205, 1112, 2, 111204, 0, 168, \"暴食の枢悪\", 100, 214, 1, 601, 437, 1)");

            sdb.execSQL("INSERT INTO quest_m values (111301, 1113, 1, 110702, 0, 167, \"浅層\", 70, 107, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (111302, 1113, 1, 111301, 0, 167, \"深層\", 75, 219, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (111303, 1113, 2, 111302, 0, 168, \"Extra\", 80, 219, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (111304, 1113, 2, 111303, 111502, 168, \"色欲の邪念\", 85, 203, 1, 601, 237, 1)");
            sdb.execSQL("INSERT INTO quest_m values (111305, 1113, 2, 111304, 0, 168, \"色欲の枢悪\", 100, 214, 1, 601, 227, 1)");



            sdb.execSQL("INSERT INTO quest_m values (111401, 1114, 1, 110702, 0, 167, \"浅層\", 70, 107, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (111402, 1114, 1, 111401, 0, 167, \"深層\", 75, 219, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (111403, 1114, 2, 111402, 0, 168, \"Extra\", 80, 219, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (111404, 1114, 2, 111403, 111502, 168, \"怠惰の放念\", 85, 203, 1, 601, 217, 1)");
            sdb.execSQL("INSERT INTO quest_m values (111405, 1114, 2, 111404, 0, 168, \"怠惰の枢悪\", 100, 214, 1, 601, 247, 1)");


            // 111501 has 111599 as pre_quest_id1. That row is inserted further down, which works
            // because quest_m declares no foreign keys.
            sdb.execSQL("INSERT INTO quest_m values (111501, 1115, 2, 111599, 0, 219, \"博麗幻影\", 80, 214, 1, 501, 1, 100)");
            // first_prize_num 300 is the largest count in the seed rows. first_prize_id stays 1,
            // so no equip_m row comes from this quest.
            sdb.execSQL("INSERT INTO quest_m values (111502, 1115, 2, 111501, 0, 221, \"幻想之月\", 100, 220, 1, 501, 1, 300)");
            // masterInitializeQuestEnemy gives 111503 enemy unit 20029 instead of 10053, and its
            // first_prize_id 448 creates equip_m row 448.
            sdb.execSQL("INSERT INTO quest_m values (111503, 1115, 2, 111502, 0, 222, \"[漸進戦]七欲の巫女\", 100, 220, 1, 601, 448, 1)");


            // 111599 is the one quest_m row with field_id 0 and every other numeric column 0, so
            // it belongs to no field_m row. It still passes through masterInitializeQuestEnemy's
            // selects over quest_m: it gets an enemy row with unit 10053 and adds prize group 0 to
            // quest_prize_m. Its first_prize_id, 0, is below 100 and adds no equipment.
            sdb.execSQL("INSERT INTO quest_m values (111599, 0, 0, 0, 0, 0, \"原罪クリアフラグ\", 0, 0, 0, 0, 0, 0)");

            //エリア12
            sdb.execSQL("INSERT INTO quest_m values (120101, 1201, 1, 71102, 0, 109, \"浅層\", 50, 101, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (120102, 1201, 1, 120101, 0, 109, \"深層\", 50, 201, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (120103, 1201, 2, 120102, 0, 110, \"Extra\", 50, 201, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (120104, 1201, 2, 120103, 120903, 110, \"此岸の塚\", 70, 213, 1, 401, 227, 1)");

            sdb.execSQL("INSERT INTO quest_m values (120201, 1202, 1, 120102, 0, 153, \"浅層\", 52, 105, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (120202, 1202, 1, 120201, 0, 153, \"深層\", 52, 205, 1, 301, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (120203, 1202, 2, 120202, 0, 154, \"Extra\", 52, 205, 1, 301, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (120204, 1202, 2, 120203, 120903, 154, \"太陽の蛇\", 70, 210, 1, 401, 447, 1)");

            sdb.execSQL("INSERT INTO quest_m values (120301, 1203, 1, 120202, 0, 173, \"浅層\", 54, 106, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (120302, 1203, 1, 120301, 0, 173, \"深層\", 54, 202, 1, 301, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (120303, 1203, 2, 120302, 0, 174, \"Extra\", 54, 202, 1, 301, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (120304, 1203, 2, 120303, 120903, 174, \"六十年目の東方裁判\", 70, 212, 1, 401, 317, 1)");

            sdb.execSQL("INSERT INTO quest_m values (120401, 1204, 1, 120302, 0, 149, \"浅層\", 56, 102, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (120402, 1204, 1, 120401, 0, 149, \"深層\", 56, 204, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (120403, 1204, 2, 120402, 0, 150, \"Extra\", 56, 204, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (120404, 1204, 2, 120403, 120903, 150, \"不自然な自然\", 70, 208, 1, 401, 407, 1)");

            sdb.execSQL("INSERT INTO quest_m values (120501, 1205, 1, 120402, 0, 139, \"浅層\", 58, 104, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (120502, 1205, 1, 120501, 0, 139, \"深層\", 58, 203, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (120503, 1205, 2, 120502, 0, 140, \"Extra\", 58, 203, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (120601, 1206, 1, 120502, 0, 223, \"浅層\", 60, 103, 1, 301, 1, 3)");
            // This row of field 1205 is inserted after 120601 of field 1206, and 120604 follows
            // the same way a few lines below. Insertion order does not matter because each row is
            // keyed by quest_id.
            sdb.execSQL("INSERT INTO quest_m values (120504, 1205, 2, 120503, 120903, 140, \"新地獄の深道\", 70, 203, 1, 401, 147, 1)");
            sdb.execSQL("INSERT INTO quest_m values (120602, 1206, 1, 120601, 0, 223, \"深層\", 60, 207, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (120603, 1206, 2, 120602, 0, 224, \"Extra\", 60, 207, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (120701, 1207, 1, 120602, 0, 195, \"浅層\", 62, 111, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (120604, 1206, 2, 120603, 120903, 224, \"新地獄街道を行く\", 70, 218, 1, 401, 117, 1)");
            sdb.execSQL("INSERT INTO quest_m values (120702, 1207, 1, 120701, 0, 195, \"深層\", 62, 206, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (120703, 1207, 2, 120702, 0, 196, \"Extra\", 62, 206, 1, 301, 1, 10)");

            sdb.execSQL("INSERT INTO quest_m values (120801, 1208, 1, 120702, 0, 177, \"浅層\", 64, 109, 1, 401, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (120802, 1208, 1, 120801, 0, 177, \"深層\", 64, 216, 1, 401, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (120803, 1208, 2, 120802, 0, 178, \"Extra\", 64, 216, 1, 401, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (120804, 1208, 2, 120803, 120903, 178, \"大地の底、剛欲の海\", 70, 211, 1, 401, 217, 1)");

            sdb.execSQL("INSERT INTO quest_m values (120901, 1209, 1, 120802, 0, 205, \"浅層\", 65, 107, 1, 401, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (120902, 1209, 1, 120901, 0, 205, \"深層\", 65, 217, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (120903, 1209, 2, 120902, 0, 206, \"Extra\", 65, 218, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (120904, 1209, 2, 120903, 120903, 206, \"御伽の国の鬼ヶ島\", 70, 219, 1, 401, 167, 1)");

            //エリア13
            sdb.execSQL("INSERT INTO quest_m values (130101, 1301, 1, 70902, 0, 225, \"浅層\", 55, 103, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (130102, 1301, 1, 130101, 0, 225, \"深層\", 55, 201, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (130103, 1301, 2, 130102, 0, 226, \"Extra\", 55, 201, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (130104, 1301, 2, 130103, 130803, 226, \"ラーの瞳\", 75, 215, 1, 501, 187, 1)");
            // 130104 and 130105 both name 130103 as pre_quest_id1 and 130803 as pre_quest_id2, so
            // field 1301 ends in two quests with identical prerequisites.
            sdb.execSQL("INSERT INTO quest_m values (130105, 1301, 2, 130103, 130803, 226, \"スコーピオンテイル\", 75, 215, 1, 501, 137, 1)");

            sdb.execSQL("INSERT INTO quest_m values (130201, 1302, 1, 130102, 0, 217, \"浅層\", 60, 106, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (130202, 1302, 1, 130201, 0, 217, \"深層\", 60, 215, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (130203, 1302, 2, 130202, 0, 218, \"Extra\", 60, 215, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (130204, 1302, 2, 130203, 130803, 218, \"熱砂の王権\", 75, 217, 1, 501, 207, 1)");

            sdb.execSQL("INSERT INTO quest_m values (130301, 1303, 1, 130202, 0, 227, \"浅層\", 63, 105, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (130302, 1303, 1, 130301, 0, 227, \"深層\", 63, 202, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (130303, 1303, 2, 130302, 0, 228, \"Extra\", 63, 202, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (130304, 1303, 2, 130303, 130803, 228, \"大いなる母\", 75, 212, 1, 501, 417, 1)");

            sdb.execSQL("INSERT INTO quest_m values (130401, 1304, 1, 130302, 0, 185, \"浅層\", 65, 109, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (130402, 1304, 1, 130401, 0, 185, \"深層\", 65, 203, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (130403, 1304, 2, 130402, 0, 186, \"Extra\", 65, 203, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (130404, 1304, 2, 130403, 130803, 186, \"雲外翠天\", 75, 216, 1, 501, 237, 1)");

            sdb.execSQL("INSERT INTO quest_m values (130501, 1305, 1, 130102, 0, 159, \"浅層\", 64, 112, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (130502, 1305, 1, 130501, 0, 159, \"深層\", 64, 206, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (130503, 1305, 2, 130502, 0, 160, \"Extra\", 64, 213, 1, 401, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (130504, 1305, 2, 130503, 130803, 160, \"弾幕キメラ\", 75, 213, 1, 501, 307, 1)");

            sdb.execSQL("INSERT INTO quest_m values (130601, 1306, 1, 130102, 0, 191, \"浅層\", 58, 108, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (130602, 1306, 1, 130601, 0, 191, \"深層\", 58, 209, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (130603, 1306, 2, 130602, 0, 192, \"Extra\", 58, 209, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (130604, 1306, 2, 130603, 130803, 192, \"デザイアドライブ\", 75, 211, 1, 501, 177, 1)");

            sdb.execSQL("INSERT INTO quest_m values (130701, 1307, 1, 130602, 0, 127, \"浅層\", 61, 103, 1, 301, 1, 3)");
            sdb.execSQL("INSERT INTO quest_m values (130702, 1307, 1, 130701, 0, 127, \"深層\", 61, 207, 1, 301, 1, 5)");
            sdb.execSQL("INSERT INTO quest_m values (130703, 1307, 2, 130702, 0, 128, \"Extra\", 61, 207, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (130704, 1307, 2, 130703, 130803, 128, \"水難事故の権化\", 75, 218, 1, 501, 157, 1)");

            sdb.execSQL("INSERT INTO quest_m values (130801, 1308, 1, 130702, 0, 207, \"浅層\", 66, 110, 1, 301, 1, 10)");
            sdb.execSQL("INSERT INTO quest_m values (130802, 1308, 1, 130801, 0, 207, \"深層\", 66, 218, 1, 401, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (130803, 1308, 2, 130802, 0, 208, \"Extra\", 66, 218, 1, 401, 1, 50)");
            // Uses the same quest_name as 90304. Names are plain text with no uniqueness
            // constraint, so only quest_id tells the two apart.
            sdb.execSQL("INSERT INTO quest_m values (130804, 1308, 2, 130803, 0, 208, \"水没した沈愁地獄\", 75, 220, 1, 501, 437, 1)");

            //エリア14
            sdb.execSQL("INSERT INTO quest_m values (140101, 1401, 1, 111502, 0, 143, \"浅層\", 70, 101, 1, 501, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (140102, 1401, 1, 140101, 0, 143, \"深層\", 70, 201, 1, 501, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (140103, 1401, 2, 140102, 0, 144, \"Extra\", 70, 216, 1, 501, 1, 100)");
            // Area 14's fourth quests each carry their own prize group, between 611 and 630, and a
            // first_prize_num of 3. first_prize_id 207 here, like every value of 100 or more, is
            // turned into an equip_m row.
            sdb.execSQL("INSERT INTO quest_m values (140104, 1401, 2, 140103, 141203, 144, \"竜鱗の鎧\", 85, 215, 1, 620, 207, 3)");
            sdb.execSQL("INSERT INTO quest_m values (140105, 1401, 2, 140103, 141203, 144, \"古竜の盾\", 85, 215, 1, 623, 307, 3)");

            sdb.execSQL("INSERT INTO quest_m values (140201, 1402, 1, 140102, 0, 219, \"浅層\", 72, 108, 1, 501, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (140202, 1402, 1, 140201, 0, 219, \"深層\", 72, 201, 1, 501, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (140203, 1402, 2, 140202, 0, 220, \"Extra\", 72, 209, 1, 501, 1, 100)");
            // 140204 and 140205 share pre_quest_id1 140203 but differ in prize group (628, 612)
            // and first prize (437, 117), so each yields its own equip_m and quest_prize_m rows.
            sdb.execSQL("INSERT INTO quest_m values (140204, 1402, 2, 140203, 141203, 220, \"硝子の靴\", 85, 213, 1, 628, 437, 3)");
            sdb.execSQL("INSERT INTO quest_m values (140205, 1402, 2, 140203, 141203, 220, \"神秘の杖\", 85, 213, 1, 612, 117, 3)");

            sdb.execSQL("INSERT INTO quest_m values (140301, 1403, 1, 140202, 0, 221, \"浅層\", 73, 102, 1, 501, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (140302, 1403, 1, 140301, 0, 221, \"深層\", 73, 204, 1, 501, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (140303, 1403, 2, 140302, 0, 222, \"Extra\", 73, 207, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (140304, 1403, 2, 140303, 141203, 222, \"雷獣の宝刀\", 85, 212, 1, 614, 137, 3)");
            sdb.execSQL("INSERT INTO quest_m values (140305, 1403, 2, 140303, 141203, 222, \"飛竜の爪\", 85, 212, 1, 624, 317, 3)");

            sdb.execSQL("INSERT INTO quest_m values (140401, 1404, 1, 140302, 0, 217, \"浅層\", 75, 112, 1, 501, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (140402, 1404, 1, 140401, 0, 217, \"深層\", 75, 201, 1, 501, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (140403, 1404, 2, 140402, 0, 218, \"Extra\", 75, 203, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (140404, 1404, 2, 140403, 141203, 218, \"智将の剣\", 85, 210, 1, 613, 127, 3)");
            sdb.execSQL("INSERT INTO quest_m values (140405, 1404, 2, 140403, 141203, 218, \"炎の秘石\", 85, 210, 1, 626, 417, 3)");

            sdb.execSQL("INSERT INTO quest_m values (140501, 1405, 1, 140302, 0, 153, \"浅層\", 74, 105, 1, 501, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (140502, 1405, 1, 140501, 0, 153, \"深層\", 74, 205, 1, 501, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (140503, 1405, 2, 140502, 0, 154, \"Extra\", 74, 205, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (140504, 1405, 2, 140503, 141203, 154, \"光輝の剣\", 85, 205, 1, 611, 107, 3)");
            sdb.execSQL("INSERT INTO quest_m values (140505, 1405, 2, 140503, 141203, 154, \"流星の矢\", 85, 205, 1, 630, 447, 3)");

            sdb.execSQL("INSERT INTO quest_m values (140601, 1406, 1, 140502, 0, 229, \"浅層\", 80, 107, 1, 501, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (140602, 1406, 1, 140601, 0, 229, \"深層\", 80, 218, 1, 601, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (140603, 1406, 2, 140602, 0, 230, \"Extra\", 80, 218, 1, 601, 1, 100)");
            // 140604 and 140605 both follow 140603. 140604 uses img 229, like the field's type 1
            // rows, while 140605 uses 230.
            sdb.execSQL("INSERT INTO quest_m values (140604, 1406, 2, 140603, 141203, 229, \"熾天の宝珠\", 85, 208, 1, 625, 407, 3)");
            sdb.execSQL("INSERT INTO quest_m values (140605, 1406, 2, 140603, 141203, 230, \"天使の円環\", 85, 208, 1, 629, 237, 3)");

            sdb.execSQL("INSERT INTO quest_m values (140701, 1407, 1, 140602, 0, 119, \"浅層\", 75, 108, 1, 501, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (140702, 1407, 1, 140701, 0, 119, \"深層\", 75, 215, 1, 501, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (140703, 1407, 2, 140702, 0, 120, \"Extra\", 75, 215, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (140704, 1407, 2, 140703, 141203, 120, \"炎竜の衣\", 85, 215, 1, 622, 227, 3)");

            sdb.execSQL("INSERT INTO quest_m values (140801, 1408, 1, 140702, 0, 137, \"浅層\", 76, 103, 1, 501, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (140802, 1408, 1, 140801, 0, 137, \"深層\", 76, 206, 1, 501, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (140803, 1408, 2, 140802, 0, 138, \"Extra\", 76, 206, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (140804, 1408, 2, 140803, 141203, 138, \"忌の妖刀\", 85, 212, 1, 617, 167, 3)");

            sdb.execSQL("INSERT INTO quest_m values (140901, 1409, 1, 140802, 0, 157, \"浅層\", 78, 104, 1, 501, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (140902, 1409, 1, 140901, 0, 157, \"深層\", 78, 213, 1, 501, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (140903, 1409, 2, 140902, 0, 158, \"Extra\", 78, 213, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (140904, 1409, 2, 140903, 141203, 158, \"大帝の鎧\", 85, 218, 1, 621, 217, 3)");

            sdb.execSQL("INSERT INTO quest_m values (141001, 1410, 1, 140802, 0, 167, \"浅層\", 77, 106, 1, 501, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (141002, 1410, 1, 141001, 0, 167, \"深層\", 77, 201, 1, 501, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (141003, 1410, 2, 141002, 0, 168, \"Extra\", 77, 201, 1, 501, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (141004, 1410, 2, 141003, 141203, 168, \"海神の銛\", 85, 203, 1, 618, 177, 3)");

            sdb.execSQL("INSERT INTO quest_m values (141101, 1411, 1, 141002, 0, 233, \"浅層\", 80, 109, 1, 501, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (141102, 1411, 1, 141101, 0, 233, \"深層\", 80, 203, 1, 601, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (141103, 1411, 2, 141102, 0, 234, \"Extra\", 80, 208, 1, 601, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (141104, 1411, 2, 141103, 141203, 234, \"巨竜の兜\", 85, 212, 1, 627, 427, 3)");
            sdb.execSQL("INSERT INTO quest_m values (141105, 1411, 2, 141103, 141203, 234, \"空神の槌\", 85, 212, 1, 619, 187, 3)");
            // 141106 is the third quest following 141103. Unlike its two siblings it uses prize
            // group 601 and map_lv 90.
            sdb.execSQL("INSERT INTO quest_m values (141106, 1411, 2, 141103, 141203, 234, \"真夏の夜の夢\", 90, 210, 1, 601, 247, 3)");


            // Field 1412's first quest names 141102, the 深層 quest of field 1411, matching the
            // pre_quest_id of the field_m row.
            sdb.execSQL("INSERT INTO quest_m values (141201, 1412, 1, 141102, 0, 231, \"浅層\", 80, 109, 1, 501, 1, 30)");
            sdb.execSQL("INSERT INTO quest_m values (141202, 1412, 1, 141201, 0, 231, \"深層\", 80, 203, 1, 601, 1, 50)");
            sdb.execSQL("INSERT INTO quest_m values (141203, 1412, 2, 141202, 0, 232, \"Extra\", 80, 208, 1, 601, 1, 100)");
            sdb.execSQL("INSERT INTO quest_m values (141204, 1412, 2, 141203, 0, 232, \"混沌の魔剣\", 85, 208, 1, 616, 157, 3)");
            // Last seed row. Like 141204 it leaves pre_quest_id2 at 0, since 141203 is the quest
            // that the other fourth quests of area 14 name there.
            sdb.execSQL("INSERT INTO quest_m values (141205, 1412, 2, 141203, 0, 232, \"新星の刃\", 85, 208, 1, 615, 147, 3)");


            //トランザクションの宣言完了
            sdb.setTransactionSuccessful();
        } catch (SQLException e) {
            // A failure anywhere in the seed list lands here, after the rest of the list was
            // skipped. Because success was never marked, endTransaction undoes every insert of
            // this method. onCreate still proceeds to masterInitializeQuestEnemy, which then
            // derives its rows from whatever gacha_m and quest_m hold; right after
            // masterInitialize, they are empty.
            e.printStackTrace();
        } finally {
            //トランザクションを解除
            sdb.endTransaction();
        }
    }

	// 新規作成
	@Override
	public void onCreate(SQLiteDatabase db) {
		// masterInitialize must come first, because every later step inserts into tables it
		// creates. masterInitializeQuestEnemy must come last, because it selects from gacha_m and
		// quest_m, which masterInitializeQuest fills. masterInitializeUnit touches only skill_m
		// and item_m.
		masterInitialize(db);
		masterInitializeUnit(db);
		masterInitializeQuest(db);
		// When reached through onUpgrade, the sequence reseeds every master table right after the
		// drops, so rows other than these seeds that were stored in those tables are gone
		// afterwards.
		masterInitializeQuestEnemy(db);
	}

	// ユニット系マスタ（スキル・アイテム）
	public void masterInitializeUnit(SQLiteDatabase db) {
		// skill_m and item_m get their rows in one transaction. If either insert fails, for
		// example because the tables were not created, both roll back and the error is only
		// printed.
		db.beginTransaction();
		try {
			// The bound values fill the ? marks in order: skill_id 1, name skill1, code 1, text
			// text1. This is the only skill row, and its id is the skill value stored for every
			// seeded unit.
			db.execSQL("INSERT INTO skill_m (skill_id, name, code, text) VALUES (?, ?, ?, ?)", new Object[]{1, "skill1", 1, "text1"});
			// One statement inserts three rows through a multi-row VALUES list, pairing the six
			// bound values two by two: (1, item1), (11, item11), (12, item12). No item ids between
			// 2 and 10 are created.
			db.execSQL("INSERT INTO item_m (item_id, name) VALUES (?, ?), (?, ?), (?, ?)", new Object[]{1, "item1", 11, "item11", 12, "item12"});
			db.setTransactionSuccessful();
		}
		catch(SQLException e) {
			e.printStackTrace();
		}
		finally {
			db.endTransaction();
		}
	}

	// クエスト敵マスタ
	public void masterInitializeQuestEnemy(SQLiteDatabase db) {
		// unit_m, equip_m and quest_prize_m are derived from gacha_m and quest_m, which
		// masterInitializeQuest fills after masterInitializeUnit, so they are made here.
		db.beginTransaction();
		// Order matters here: quest_enemy_m is filled first because the unit_m select reads its
		// unit ids, and all four inserts read quest rows that masterInitializeQuest stored. unit_m
		// takes the UNION of gacha_m and quest_enemy_m ids. Each unit gets a concatenated name and
		// race and the bound constants attr 1, hp 1000, atk 1000, move 5, range 2, scope 1, effect
		// 201, skill 1 and img_max 2.
		try {
			// The seven values bind in order into the CASE and the coordinates. Quest 81001 gets
			// unit 20028, quest 111503 gets unit 20029, and every other quest_m row, including
			// 111599, gets 10053, all placed at x 9, y 3. None of these three ids is in gacha_m,
			// so each reaches unit_m only through this table and gets rank 3.
			db.execSQL("INSERT INTO quest_enemy_m (quest_id, unit_id, x, y)"
					+ " SELECT quest_id, CASE quest_id WHEN ? THEN ? WHEN ? THEN ? ELSE ? END, ?, ? FROM quest_m",
					new Object[]{81001, 20028, 111503, 20029, 10053, 9, 3});
			// The highest id of each gacha field gets rank 4, every other unit rank 3.
			db.execSQL("INSERT INTO unit_m (unit_id, name, race, attr, rank, hp, atk, move, range, scope, effect, skill, img_max)"
					+ " SELECT unit_id, ? || unit_id, ? || unit_id, ?"
					+ ", CASE WHEN unit_id IN (SELECT MAX(unit_id) FROM gacha_m GROUP BY field_id) THEN ? ELSE ? END"
					+ ", ?, ?, ?, ?, ?, ?, ?, ?"
					+ " FROM (SELECT unit_id FROM gacha_m UNION SELECT unit_id FROM quest_enemy_m)",
					new Object[]{"unit", "race", 1, 4, 3, 1000, 1000, 5, 2, 1, 201, 1, 2});
			// DISTINCT matters because equip_id is the primary key and several quests share a
			// prize id, such as 315 for 41004, 50304 and 60704. Without it, the second copy would
			// raise a constraint error and roll back all four inserts of this method. Each row
			// gets the name equip followed by the id, rank 1 and atk 10.
			db.execSQL("INSERT INTO equip_m (equip_id, name, rank, atk)"
					+ " SELECT DISTINCT first_prize_id, ? || first_prize_id, ?, ? FROM quest_m WHERE first_prize_id >= ?",
					new Object[]{"equip", 1, 10, 100});
			// One row for each distinct prize_group_id of quest_m, each with prize 11 and lot
			// 10000: groups 0, 101, 201, 301, 401, 501, 601 and 611 through 630.
			db.execSQL("INSERT INTO quest_prize_m (prize_group_id, prize, lot)"
					+ " SELECT DISTINCT prize_group_id, ?, ? FROM quest_m",
					new Object[]{11, 10000});
			// Commits the derived rows only when all four inserts succeeded, so quest_enemy_m is
			// never committed without the unit_m rows that describe its enemy units.
			db.setTransactionSuccessful();
		}
		catch(SQLException e) {
			// As in the other steps, the error is printed and swallowed, so onCreate returns
			// normally even if none of the derived tables received rows.
			e.printStackTrace();
		}
		finally {
			db.endTransaction();
		}
	}

}
