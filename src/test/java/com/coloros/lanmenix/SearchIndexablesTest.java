/*
 * Reads the settings search provider as the system settings search would. It finds the one
 * provider with the search action, then reads its non-indexable keys, its XML resources and its
 * raw entries. It checks that the intent action these give resolves to RalraRenProxy in this
 * package.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchIndexablesContract;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings search provider. */
@RunWith(RobolectricTestRunner.class)
public class SearchIndexablesTest {
    @Test
    public void settingsSearchListsTheModeAndLeadsToTheSettingsEntry() {
        // As the settings search does: the providers with the action, then their three lists.
        List<ResolveInfo> providers = TestEnv.app().getPackageManager().queryIntentContentProviders(
                new Intent(SearchIndexablesContract.PROVIDER_INTERFACE), 0);
        assertEquals(1, providers.size());
        ProviderInfo info = providers.get(0).providerInfo;
        ContentResolver resolver = TestEnv.app().getContentResolver();
        // Exactly one key is hidden from search: allowed_app.
        try (Cursor cursor = query(resolver, info, SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("allowed_app", cursor.getString(0));
        }
        String action;
        try (Cursor cursor = query(resolver, info, SearchIndexablesContract.INDEXABLES_XML_RES_PATH)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(R.xml.preference_children_settings, cursor.getInt(cursor.getColumnIndexOrThrow("xmlResId")));
            // The action is kept to check that the raw row names the same one and that it
            // resolves.
            action = cursor.getString(cursor.getColumnIndexOrThrow("intentAction"));
        }
        try (Cursor cursor = query(resolver, info, SearchIndexablesContract.INDEXABLES_RAW_PATH)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(TestEnv.app().getString(R.string.child_special_feature_os14),
                    cursor.getString(cursor.getColumnIndexOrThrow("title")));
            assertEquals(action, cursor.getString(cursor.getColumnIndexOrThrow("intentAction")));
        }
        // setPackage limits the lookup to this app, so the action must resolve to the proxy here.
        Intent result = new Intent(action).setPackage(TestEnv.app().getPackageName());
        assertEquals(RalraRenProxy.class.getName(),
                TestEnv.app().getPackageManager().resolveActivity(result, 0).activityInfo.name);
    }

    private static Cursor query(ContentResolver resolver, ProviderInfo info, String path) {
        return resolver.query(Uri.parse("content://" + info.authority + "/" + path), null, null, null, null);
    }
}
