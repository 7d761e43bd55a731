// Stand-in for the maker's compat reader of the current user: hands on to ActivityManager.
package multiuser;

import android.app.ActivityManager;

public final class UserIdUtils {
    private UserIdUtils() {
    }

    public static int getCurrentUserId() {
        return ActivityManager.getCurrentUser();
    }
}
