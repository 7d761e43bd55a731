/*
 * Holds the content URIs: the app's own provider authority, its settings and children_mode paths,
 * and the older provider's authority and children_mode path.
 */
package app.ralraren;

import android.net.Uri;

public abstract class ProviderUris {
    public static final Uri childrenProviderUri;
    public static final Uri settingsUri;
    public static final Uri ralraRenUri;
    public static final Uri safeProviderUri;
    public static final Uri safeRalraRenUri;

    static {
        childrenProviderUri = Uri.parse("content://com.coloros.lanmenix.ChildrenProvider");
        settingsUri = Uri.withAppendedPath(childrenProviderUri, "settings");
        ralraRenUri = Uri.withAppendedPath(childrenProviderUri, "children_mode");

        // ralraRenUri is this app's table; safeRalraRenUri is the old provider whose
        // entries ChildrenDatabaseHelper copies once.
        safeProviderUri = Uri.parse("content://com.color.provider.SafeProvider");
        safeRalraRenUri = Uri.withAppendedPath(safeProviderUri, "children_mode");
    }
}
