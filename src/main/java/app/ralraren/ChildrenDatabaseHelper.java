/*
 * Opens the local database at version 19. It creates a settings table of text key/value pairs and
 * a children_mode table of package names. On first creation it imports the rows of the old
 * provider's children_mode table once. A flag in the default shared preferences of the manager's
 * storage context guards that import. getOldValues reads those rows into ContentValues, and
 * syncOldDatabase inserts each one that holds any column.
 */
package app.ralraren;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.preference.PreferenceManager;

import com.coloros.lanmenix.utils.RalraRenManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import log.Logger;

public final class ChildrenDatabaseHelper extends SQLiteOpenHelper {
    public Context context;

    public static final Companion Companion = new Companion();

    public ChildrenDatabaseHelper(Context context) {
        super(context, "child.db", null, 19);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists settings (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "key TEXT NOT NULL," +
                "value TEXT NOT NULL" + ");");
        db.execSQL("create table if not exists children_mode (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "pkg_name TEXT" + ");");
        syncOldDatabase(context, db);
    }

    // Copies the children mode entries of the old provider once into the new database.
    public final void syncOldDatabase(Context appContext, SQLiteDatabase db) {
        // Without a context or a storage context nothing is copied and the flag stays unset, so a
        // later creation can still import.
        if (appContext == null) {
            return;
        }
        Context storage = RalraRenManager.getInstance().getStorageContext(appContext);
        if (storage == null) {
            return;
        }

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(storage);
        boolean synced = preference.getBoolean("database_synced", false);
        if (synced) {
            return;
        }

        // The flag is set before the copy starts, so an import that fails or finds nothing is not
        // retried.
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("database_synced", true);
        editor.apply();

        Logger.debug("ChildrenProvider", "syncOldDatabase");
        List<ContentValues> entries = getOldValues(appContext);
        if (!entries.isEmpty()) {
            Iterator<ContentValues> iterator = entries.iterator();
            while (iterator.hasNext()) {
                ContentValues values = iterator.next();
                // Rows that produced no copied columns are skipped rather than inserted.
                if (values.size() > 0) {
                    db.insert("children_mode", null, values);
                }
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.info("ChildrenProvider", "onDowngrade() oldVersion = " + oldVersion +
                ", newVersion = " + newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final List<ContentValues> getOldValues(Context appContext) {
        List<ContentValues> contentValues = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = appContext.getContentResolver().query(ProviderUris.safeRalraRenUri,
                    null, null, null, null);
            if (cursor != null) {
                int count = cursor.getColumnCount();
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    // Column 0 is the _id column and is skipped.
                    for (int i = 1; i < count; i++) {
                        String key = cursor.getColumnName(i);
                        int type = cursor.getType(i);
                        // NULL and integer columns are both copied as longs; float and blob
                        // columns are not copied at all.
                        if (type == Cursor.FIELD_TYPE_NULL || type == Cursor.FIELD_TYPE_INTEGER) {
                            values.put(key, cursor.getLong(i));
                        } else if (type == Cursor.FIELD_TYPE_STRING) {
                            values.put(key, cursor.getString(i));
                        }
                    }

                    String pkgNameColumName = "pkg_name";
                    String packageName = cursor.getString(cursor.getColumnIndexOrThrow(pkgNameColumName));
                    Logger.debug("ChildrenProvider", "get old value " + packageName);
                    // Rows with a null pkg_name are dropped. A missing pkg_name column throws
                    // inside the loop, and the catch then returns only the rows gathered before
                    // it.
                    if (packageName != null) {
                        contentValues.add(values);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("ChildrenProvider", "getOldValues Exception " + e);
        } finally {
            // The cursor is closed on both the normal and the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return contentValues;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
