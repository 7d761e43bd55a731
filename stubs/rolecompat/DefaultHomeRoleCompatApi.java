// Stand-in for the maker's compat default-home API of older versions: hands on to RoleManager.
package rolecompat;

import android.app.role.RoleManager;
import android.content.Context;
import android.os.UserHandle;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class DefaultHomeRoleCompatApi {
    private DefaultHomeRoleCompatApi() {
    }

    public static void setDefaultHome(Context context, String roleName, String packageName, int flags,
            UserHandle user, Executor executor, Consumer<? super Boolean> callback) {
        context.getSystemService(RoleManager.class).addRoleHolderAsUser(roleName, packageName, flags, user,
                executor, callback::accept);
    }
}
