// Stand-in for the maker's compat default-home API: hands on to RoleManager, through this app; the
// callback gets whether the role was given, on the main thread.
package role;

import android.app.ActivityThread;
import android.app.Application;
import android.app.role.RoleManager;
import android.os.UserHandle;

import java.util.function.Consumer;

public final class DefaultHomeRoleApi {
    private DefaultHomeRoleApi() {
    }

    public static void setDefaultHome(String roleName, String packageName, int flags, UserHandle user,
            Consumer<? super Boolean> callback) {
        Application app = ActivityThread.currentApplication();
        app.getSystemService(RoleManager.class).setDefaultApplication(roleName, packageName, flags,
                app.getMainExecutor(), callback::accept);
    }
}
