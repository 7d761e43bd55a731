// Stand-in for the maker's settings-search resource: Android's SearchIndexableResource.
package search;

import android.provider.SearchIndexableResource;

public class IndexableResource extends SearchIndexableResource {
    public IndexableResource(int rank, int xmlResId, String className, int iconResId) {
        super(rank, xmlResId, className, iconResId);
    }
}
