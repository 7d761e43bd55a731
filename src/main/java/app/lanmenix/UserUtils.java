/*
 * Reports whether the context's user is the system user.
 */
package app.lanmenix;

import android.content.Context;
import android.os.UserManager;

public final class UserUtils {

    public static final UserUtils INSTANCE = new UserUtils();

    public static final boolean isSystemUser(Context context) {
        // A null context counts as the system user, while a missing UserManager counts as not.
        if (context == null) {
            return true;
        }

        Object localObject = context.getSystemService("user");
        if (!(localObject instanceof UserManager)) {
            localObject = null;
        }

        UserManager userManager = (UserManager) localObject;
        return userManager != null && userManager.isSystemUser();
    }

}
