/*
 * Each CRUD call maps its URI to a table through the static matcher, where an unknown URI throws
 * IllegalArgumentException, then runs against the helper's writable database. Completed writes
 * notify observers through the storage context's resolver, and query registers the request URI on
 * the returned cursor so those notifications reach it. call answers only getChildrenApps for the
 * system user, and applyBatch wraps a whole batch in one transaction.
 */
package com.coloros.lanmenix.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

import com.coloros.lanmenix.utils.RalraRenManager;

import app.lanmenix.UserUtils;

import java.util.ArrayList;

import log.Logger;

import app.ralraren.ChildrenDatabaseHelper;
import app.ralraren.ProviderCallManager;

/**
 * Serves two tables, settings and children_mode, from the storage context chosen by
 * RalraRenManager.
 */
public class ChildrenProvider extends ContentProvider {
    public ChildrenDatabaseHelper dbHelper = null;
    public ContentResolver resolver = null;
    /**
     * -1 is the code for the root URI; only codes 100 and 501 are registered, and getTableName
     * maps them.
     */
    public static UriMatcher uriMatcher = new UriMatcher(-1);

    static {
        uriMatcher.addURI("com.coloros.lanmenix.ChildrenProvider", "settings", 100);
        uriMatcher.addURI("com.coloros.lanmenix.ChildrenProvider", "children_mode", 501);
    }

    @Override
    public boolean onCreate() {
        Context storageContext = RalraRenManager.getInstance().getStorageContext(getContext());
        dbHelper = new ChildrenDatabaseHelper(storageContext);
        resolver = storageContext.getContentResolver();
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Example: a URI with this provider's authority and path settings gives code 100 and so table
     * settings; settings/5 matches no pattern and throws.
     */
    public final String getTableName(Uri uri) {
        String table = null;
        switch (uriMatcher.match(uri)) {
            case 100:
                table = "settings";
                break;
            case 501:
                table = "children_mode";
                break;
            default:
                throw new IllegalArgumentException("Error Uri: " + uri );
        }
        return table;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        SQLiteDatabase sQLiteDatabase = dbHelper.getWritableDatabase();
        String tableName = getTableName(uri);
        long insert = sQLiteDatabase.insert(tableName, null, contentValues);
        // insert returns -1 on failure, so any id of zero or more counts as success; for id 7 the
        // request URI gets /7 appended, and that URI is notified.
        if (insert >= 0) {
            Uri withAppendedId = ContentUris.withAppendedId(uri, insert);
            if (withAppendedId != null) {
                resolver.notifyChange(withAppendedId, null);
            }
            return withAppendedId;
        }
        throw new SQLiteException("Unable to insert " + contentValues + " for " + uri);
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        SQLiteDatabase sQLiteDatabase = dbHelper.getWritableDatabase();
        String tableName = getTableName(uri);
        int delete;
        try {
            delete = sQLiteDatabase.delete(tableName, str, strArr);
        } catch (SQLException unused) {
            logInfo("delete entry error!");
            return 0;
        }
        if (resolver != null) {
            resolver.notifyChange(uri, null);
        }
        return delete;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        if (dbHelper == null) {
            logInfo("create DatabaseHelper is null pointer!");
            // -1 separates a missing helper or database from an update that matched zero rows.
            return -1;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            logInfo("create SQLiteDatabase is null pointer!");
            return -1;
        }
        String tableName = getTableName(uri);
        // Unlike delete, SQL errors here are not caught and reach the caller.
        int update = writableDatabase.update(tableName, contentValues, str, strArr);
        if (resolver != null) {
            resolver.notifyChange(uri, null);
        }
        return update;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        // Group-by and having are always null; projection, selection, its arguments and sort order
        // pass through.
        Cursor query = dbHelper.getWritableDatabase().query(getTableName(uri), strArr, str, strArr2, null, null, str2);
        // Ties the cursor to the request URI so notifyChange calls from the write methods,
        // including insert's id-suffixed URI, can prompt clients to re-query.
        query.setNotificationUri(resolver, uri);
        return query;
    }

    @Override
    public Bundle call(String str, String str2, Bundle bundle) {
        // Work for the caller runs under this process's identity until it is restored before
        // returning.
        long clearCallingIdentity = Binder.clearCallingIdentity();
        Bundle bundle2 = new Bundle();
        // Stays -1 in the log when the method is not getChildrenApps or the user is not the system
        // user; the returned bundle is then empty.
        int i = -1;
        if ("getChildrenApps".equals(str)) {
            if (UserUtils.isSystemUser(getContext())) {
                ArrayList kidApps = ProviderCallManager.getChildrenApps(getContext(), this);
                i = kidApps.size();
                bundle2.putStringArrayList("result", kidApps);
                RalraRenManager.getInstance().checkModeFromProvider(getContext());
            } else {
                Logger.info("ChildrenProvider", "call: is not system User!");
            }
        }
        logInfo("call " + str + "; size = " + i);
        Binder.restoreCallingIdentity(clearCallingIdentity);
        return bundle2;
    }

    public final void logInfo(String str) {
        Logger.info("ChildrenProvider", "info:" + str);
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> arrayList) throws OperationApplicationException {
        if (dbHelper == null) {
            return null;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        // super.applyBatch dispatches each operation to insert, update or delete, which reuse this
        // same writable database, so all commit together; an exception skips
        // setTransactionSuccessful and endTransaction rolls the batch back.
        writableDatabase.beginTransaction();
        try {
            ContentProviderResult[] applyBatch = super.applyBatch(arrayList);
            writableDatabase.setTransactionSuccessful();
            return applyBatch;
        } finally {
            writableDatabase.endTransaction();
        }
    }
}
