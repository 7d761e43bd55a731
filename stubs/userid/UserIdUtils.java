// Stand-in for the maker's compat reader of the system-wide configuration: the system resources'.
package userid;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class UserIdUtils {
    private UserIdUtils() {
    }

    public static Configuration getConfiguration() {
        return Resources.getSystem().getConfiguration();
    }
}
