// Stand-in for the maker's compat reader of the current user: hands on to ActivityManager.
package userhandle;

import android.app.ActivityManager;

public final class UserHandleUtils {
    private UserHandleUtils() {
    }

    public static int getCurrentUserId() {
        return ActivityManager.getCurrentUser();
    }
}
