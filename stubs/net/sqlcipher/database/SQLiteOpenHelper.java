// Stand-in for SQLCipher's net.sqlcipher.database.SQLiteOpenHelper (see SQLiteDatabase here). The code
// opens its databases with SQLiteDatabase.openOrCreateDatabase, never through a helper, so the helper
// holds no database of its own and close() has nothing to close.
package net.sqlcipher.database;

import android.content.Context;

public abstract class SQLiteOpenHelper {

	public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public void close() {
	}
}
