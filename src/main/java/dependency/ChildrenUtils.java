/*
 * Both calls take a context each time, so implementations need hold none.
 */
package dependency;

import android.content.Context;

/**
 * Makes a package the preferred HOME and undoes it again.
 */
public interface ChildrenUtils {
    void replace(Context context, String packageName);

    void restore(Context context);
}
