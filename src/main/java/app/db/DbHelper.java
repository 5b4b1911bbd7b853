/*
 * The app's SQLite database databases/semi_mfg.sqlite, which starts as a copy of res/raw/semi_mfg.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class DbHelper {
    public static final String DB_NAME = "semi_mfg.sqlite";

    public static SQLiteDatabase open(Context context) {
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Rows of the table, only those matching the where clause when useWhere is set.
     */
    public static int getRecordCount(Context context, String table, String where, boolean useWhere) {
        SQLiteDatabase db = open(context);
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table + (useWhere ? " WHERE " + where : ""), null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }
}
