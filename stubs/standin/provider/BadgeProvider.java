// Stand-in for the launcher's badge provider, authority com.android.badge. call("getAppBadgeCount")
// with extra app_badge_packageName answers app_badge_count. An app's count is set by inserting
// {packageName, app_badge_count} into content://com.android.badge/badge, which notifies
// content://com.android.badge/badge?packageName=<the package>.
package standin.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BadgeProvider extends ContentProvider {
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"getAppBadgeCount".equals(method) || extras == null) {
            return null;
        }
        Integer count = counts.get(extras.getString("app_badge_packageName"));
        Bundle result = new Bundle();
        result.putInt("app_badge_count", count != null ? count : 0);
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String packageName = values.getAsString("packageName");
        counts.put(packageName, values.getAsInteger("app_badge_count"));
        Uri changed = uri.buildUpon().appendQueryParameter("packageName", packageName).build();
        getContext().getContentResolver().notifyChange(changed, null);
        return changed;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
