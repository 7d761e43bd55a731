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

/** Job 23: the settings search provider. */
@RunWith(RobolectricTestRunner.class)
public class SearchIndexablesTest {
    @Test
    public void settingsSearchFindsTheProviderAndGetsItsNonIndexableKey() {
        // As the settings search does: the providers with the action, then their key list.
        List<ResolveInfo> providers = TestEnv.app().getPackageManager().queryIntentContentProviders(
                new Intent(SearchIndexablesContract.PROVIDER_INTERFACE), 0);
        assertEquals(1, providers.size());
        ProviderInfo info = providers.get(0).providerInfo;
        ContentResolver resolver = TestEnv.app().getContentResolver();
        Uri keys = Uri.parse("content://" + info.authority + "/" + SearchIndexablesContract.NON_INDEXABLES_KEYS_PATH);
        try (Cursor cursor = resolver.query(keys, SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("allowed_app", cursor.getString(0));
        }
    }
}
