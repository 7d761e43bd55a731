// Stand-in for the maker's view compatibility helper.
package viewcompat;

import android.view.View;

public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
