// Stand-in for the maker's settings-search contract: the columns of Android's
// SearchIndexablesContract.
package search;

import android.provider.SearchIndexablesContract;

public final class IndexablesContract {
    public static final String[] NON_INDEXABLES_KEYS_COLUMNS = SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS;
    public static final String[] INDEXABLES_XML_RES_COLUMNS = SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS;
    public static final String[] INDEXABLES_RAW_COLUMNS = SearchIndexablesContract.INDEXABLES_RAW_COLUMNS;

    private IndexablesContract() {
    }
}
