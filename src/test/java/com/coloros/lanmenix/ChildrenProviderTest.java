/*
 * Tests the app's content provider over child.db through a real ContentResolver, after TestEnv
 * registers the providers. Small helpers write app rows to the ralraRen path, call getChildrenApps
 * and read back one column in cursor order. These cover what getChildrenApps filters out, the
 * one-time copy of rows from the old provider on onCreate, the separate tables behind each path,
 * and the way applyBatch runs all its operations as one transaction.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserManager;

import androidx.preference.PreferenceManager;

import app.ralraren.ProviderUris;

import com.coloros.lanmenix.provider.OplusChildrenProvider;
import com.coloros.lanmenix.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's provider over child.db, and the one-time copy from the old provider. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenProviderTest {
    /**
     * Resolved again in setUp, after the providers are registered, so each test talks to the
     * providers just registered.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Must come before the resolver is used, or the resolver finds no provider for these
        // authorities.
        TestEnv.registerProviders();
        resolver = TestEnv.app().getContentResolver();
    }

    /**
     * Each call adds one row to the app table; inserting the same package twice is not tested
     * here.
     */
    private void insertApp(String pkg) {
        ContentValues values = new ContentValues();
        values.put("pkg_name", pkg);
        resolver.insert(ProviderUris.ralraRenUri, values);
    }

    /**
     * getChildrenApps is a provider call, not a query; its answer comes back under the "result"
     * key of the Bundle.
     */
    private Bundle getChildrenApps() {
        return resolver.call(ProviderUris.childrenProviderUri, "getChildrenApps", null, null);
    }

    /**
     * Asks for just one column and collects every row as a string in cursor order.
     * Try-with-resources closes the cursor even when an assertion fails partway through.
     */
    private List<String> column(Uri uri, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, new String[] {column}, null, null, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /** Inserted apps come back from getChildrenApps in order, only the usable ones, and only to the system user. */
    @Test
    public void insertedAppsComeBackFromGetChildrenApps() {
        // Only paint and abc are installed, so the inserted row for com.example.removed names an
        // app that does not exist.
        TestEnv.installApp("com.example.paint", "Paint");
        TestEnv.installApp("com.example.abc", "ABC");
        insertApp("com.example.paint");
        insertApp("com.example.removed");
        insertApp("com.example.abc");

        // The client resolves to the app's own OplusChildrenProvider in this process, not to some
        // other provider.
        assertTrue(resolver.acquireContentProviderClient(ProviderUris.childrenProviderUri)
                .getLocalContentProvider() instanceof OplusChildrenProvider);
        // Of the three inserted rows, the uninstalled package is dropped and insertion order is
        // kept: paint, then abc.
        assertEquals(Arrays.asList("com.example.paint", "com.example.abc"),
                getChildrenApps().getStringArrayList("result"));

        // For a user that is not the system user, the call gives no result list at all, not an
        // empty one.
        shadowOf((UserManager) TestEnv.app().getSystemService(Context.USER_SERVICE)).setIsSystemUser(false);
        assertNull(getChildrenApps().getStringArrayList("result"));
    }

    @Test
    public void oldProviderRowsAreCopiedOnceOnFirstCreation() throws Exception {
        Context context = TestEnv.app();
        // Waits for the app start's read of the table, so the database below is the first one.
        PackageUtils.getInstance().loadAllowedPackages(context);
        ContentValues old = new ContentValues();
        old.put("pkg_name", "com.example.old");
        // Writes one row through the old provider's path, so there is something to copy.
        resolver.insert(ProviderUris.safeRalraRenUri, old);
        ContentProvider provider = resolver.acquireContentProviderClient(ProviderUris.childrenProviderUri)
                .getLocalContentProvider();

        // Removing both the database and the "database_synced" flag makes onCreate act like a
        // first creation, so it copies the old provider's row into the new table.
        context.deleteDatabase("child.db");
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("database_synced").commit();
        provider.onCreate();
        assertEquals(Arrays.asList("com.example.old"), column(ProviderUris.ralraRenUri, "pkg_name"));

        // This time the flag written by the first copy is still set, so the fresh database stays
        // empty even though the old row still exists.
        context.deleteDatabase("child.db");
        provider.onCreate();
        assertEquals(Arrays.asList(), column(ProviderUris.ralraRenUri, "pkg_name"));
    }

    @Test
    public void eachPathIsItsOwnTableAndOtherPathsAreRefused() {
        ContentValues setting = new ContentValues();
        setting.put("key", "k");
        setting.put("value", "1");
        resolver.insert(ProviderUris.settingsUri, setting);
        insertApp("com.example.paint");
        setting.put("value", "2");
        // The selection "key=?" matches the one settings row, so exactly one row is updated.
        assertEquals(1, resolver.update(ProviderUris.settingsUri, setting, "key=?", new String[] {"k"}));

        assertEquals(Arrays.asList("2"), column(ProviderUris.settingsUri, "value"));
        assertEquals(Arrays.asList("com.example.paint"), column(ProviderUris.ralraRenUri, "pkg_name"));
        // A delete with no selection clears the whole settings table, which here holds one row;
        // the app table still holds paint afterwards.
        assertEquals(1, resolver.delete(ProviderUris.settingsUri, null, null));
        assertEquals(Arrays.asList("com.example.paint"), column(ProviderUris.ralraRenUri, "pkg_name"));
        // limit_use_app is not one of the provider's paths, so a query on it throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> column(
                Uri.withAppendedPath(ProviderUris.childrenProviderUri, "limit_use_app"), "pkg_name"));
    }

    @Test
    public void batchIsOneTransaction() throws Exception {
        ArrayList<ContentProviderOperation> batch = new ArrayList<>();
        batch.add(ContentProviderOperation.newInsert(ProviderUris.ralraRenUri)
                .withValue("pkg_name", "com.example.paint").build());
        // A settings row without its value breaks the NOT NULL rule, so the whole batch fails.
        batch.add(ContentProviderOperation.newInsert(ProviderUris.settingsUri).withValue("key", "k").build());
        // The failing settings insert makes the whole batch throw.
        assertThrows(Exception.class, () -> resolver.applyBatch(ProviderUris.childrenProviderUri.getAuthority(), batch));
        // The app insert that ran first in the batch is rolled back with it, so the app table is
        // empty.
        assertEquals(Arrays.asList(), column(ProviderUris.ralraRenUri, "pkg_name"));

        // Once the bad operation is removed, the same batch holding only the app insert succeeds.
        batch.remove(1);
        resolver.applyBatch(ProviderUris.childrenProviderUri.getAuthority(), batch);
        assertEquals(Arrays.asList("com.example.paint"), column(ProviderUris.ralraRenUri, "pkg_name"));
    }
}
