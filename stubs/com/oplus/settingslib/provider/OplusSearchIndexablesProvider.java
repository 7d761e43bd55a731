// Stand-in for the maker's settings-search provider base: Android's SearchIndexablesProvider (it
// routes the queries and checks the manifest entry), with the three queries under the scrambled
// names the code implements.
package com.oplus.settingslib.provider;

import android.database.Cursor;
import android.provider.SearchIndexablesProvider;

public abstract class OplusSearchIndexablesProvider extends SearchIndexablesProvider {
    /** The keys kept out of the search index. */
    public abstract Cursor a(String[] projection);

    /** The raw index entries. */
    public abstract Cursor b(String[] projection);

    /** The XML resources to index. */
    public abstract Cursor d(String[] projection);

    @Override
    public Cursor queryNonIndexableKeys(String[] projection) {
        return a(projection);
    }

    @Override
    public Cursor queryRawData(String[] projection) {
        return b(projection);
    }

    @Override
    public Cursor queryXmlResources(String[] projection) {
        return d(projection);
    }
}
