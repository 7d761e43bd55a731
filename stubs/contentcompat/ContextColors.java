// Stand-in for the maker's context colour helper.
package contentcompat;

import android.content.Context;

public final class ContextColors {
    private ContextColors() {
    }

    public static int getColor(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
