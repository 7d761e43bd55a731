/*
 * Builds the list of package names stored in the local provider's children_mode table, mapping
 * each one through replacePackageName first. Disabled apps are skipped. Any exception is logged
 * and the names collected so far are returned. The cursor is closed on both the normal and the
 * failing path.
 */
package app.ralraren;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.coloros.lanmenix.provider.ChildrenProvider;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.PackageUtils;

import java.util.ArrayList;

import log.Logger;

public abstract class ProviderCallManager {
    public static ArrayList getChildrenApps(Context context, ChildrenProvider childrenProvider) {

        ArrayList<String> arrayList = new ArrayList<String>();
        try {
            String columnName = "pkg_name";
            Uri uri = ProviderUris.ralraRenUri;
            // The query goes straight to the given provider object rather than through a
            // ContentResolver, and asks only for the pkg_name column.
            Cursor cursor = childrenProvider.query(uri, new String[]{columnName}, null, null, null);
            if (cursor == null) {
                if (cursor != null) {
                    cursor.close();
                }
                return arrayList;
            } else {
                try {
                    while (cursor.moveToNext()) {
                        String pkgName = cursor.getString(cursor.getColumnIndexOrThrow("pkg_name"));
                        // Null or empty names are ignored before any package lookup.
                        if (pkgName != null && !pkgName.isEmpty()) {
                            // The disabled and usable checks, and the returned list, all use the
                            // replaced name rather than the stored one.
                            String validPkgName = PackageUtils.getInstance().replacePackageName(context, pkgName);
                            if (PackageUtils.getInstance().isDisabledApp(context, validPkgName)) {
                                Logger.debug("ProviderCallManager", "getChildrenApp isDisabledApp " + validPkgName);
                                continue;
                            }
                            // An app still not usable after a refresh gets
                            // setNotificationForbidden(false) and is left out of the list.
                            if (!PackageUtils.getInstance().isAppUsable(context, validPkgName)) {
                                Logger.debug("ProviderCallManager", "getChildrenApp isAppInstalled not " + validPkgName);
                                if (!PackageUtils.getInstance().refreshAppUsable(context, validPkgName)) {
                                    Logger.debug("ProviderCallManager", "getChildrenApp isAppInstalledNotCached not " + validPkgName);
                                    RalraRenManager.getInstance().setNotificationForbidden(context, validPkgName, false);
                                    continue;
                                }
                            }
                            arrayList.add(validPkgName);
                        }
                    }
                } catch (Throwable throwable) {
                    // The cursor is closed before rethrowing, with any close failure attached as
                    // suppressed; an Exception then reaches the outer catch, which returns the
                    // partial list.
                    try {
                        cursor.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                cursor.close();
            }
        } catch (Exception exception) {
            Logger.error("ProviderCallManager", "getChildrenApp Exception: " + exception);
            return arrayList;
        }

        return arrayList;
    }
}
