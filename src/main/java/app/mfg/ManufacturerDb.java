/*
 * The manufacturer records, table mfg (ID, NAME, DESC = products, WEBSITE) of the app's database.
 */
package app.mfg;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norritec.opamp_tools.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import app.db.DbHelper;

public abstract class ManufacturerDb {
    /**
     * Puts the shipped list in place when the app has no database yet.
     */
    public static void refresh(Context context) {
        // The path under the app's databases directory that DbHelper.open also uses.
        File file = context.getDatabasePath(DbHelper.DB_NAME);
        // Returns early once the file exists, so a later call never overwrites edits the user has
        // made.
        if (file.exists()) return;
        // The databases directory may not exist before the first database is opened.
        file.getParentFile().mkdirs();
        try {
            // A copy failure is only logged, so the app continues with no database file.
            Files.copy(context.getResources().openRawResource(R.raw.semi_mfg), file.toPath());
        } catch (IOException e) {
            Log.e("EECAL", "semi_mfg: " + e);
        }
    }

    public static void loadAll(Context context, ArrayList list) {
        loadWhere(context, list, null);
    }

    /**
     * Fills list in place with the records that match the where clause (all when null), by name.
     */
    public static void loadWhere(Context context, ArrayList list, String sqlWhere) {
        // Clears the list first, so the list refers to only this query's rows.
        list.clear();
        SQLiteDatabase db = DbHelper.open(context);
        // The where clause is inserted as written. Sorting with NOCASE puts "apple" before
        // "Banana".
        Cursor cursor = db.rawQuery("SELECT ID, NAME, DESC, WEBSITE FROM mfg"
                + (sqlWhere == null ? "" : " WHERE " + sqlWhere) + " ORDER BY NAME COLLATE NOCASE", null);
        while (cursor.moveToNext()) {
            // Column order follows the SELECT: 0 ID, 1 NAME, 2 DESC, 3 WEBSITE.
            list.add(new Manufacturer(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        db.close();
    }

    public static void update(Context context, Manufacturer mfg) {
        SQLiteDatabase db = DbHelper.open(context);
        // Matches the row by the object's id. An id with no row updates nothing.
        db.update("mfg", values(mfg), "ID=?", new String[]{String.valueOf(mfg.id)});
        db.close();
    }

    public static void insert(Context context, Manufacturer mfg) {
        SQLiteDatabase db = DbHelper.open(context);
        // The object's id is not written, so the new row's ID comes from the table itself.
        db.insert("mfg", null, values(mfg));
        db.close();
    }

    /**
     * Holds only the three texts, with product stored in DESC. The ID is never included.
     */
    static ContentValues values(Manufacturer mfg) {
        ContentValues values = new ContentValues();
        values.put("NAME", mfg.name);
        values.put("DESC", mfg.product);
        values.put("WEBSITE", mfg.website);
        return values;
    }
}
