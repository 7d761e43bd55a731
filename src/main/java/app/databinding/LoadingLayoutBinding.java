/*
 * Wraps a loading layout whose root LinearLayout is itself the loading view. bind therefore stores
 * the same object in both root and loadingLayout. It throws NullPointerException with the message
 * "rootView" when given null.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class LoadingLayoutBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout loadingLayout;

    public LoadingLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayout loadingLayout) {
        this.root = root;
        this.loadingLayout = loadingLayout;
    }

    @NonNull
    public static LoadingLayoutBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            LinearLayout layout = (LinearLayout) rootView;
            return new LoadingLayoutBinding(layout, layout);
        }
        throw new NullPointerException("rootView");
    }
}
