/*
 * Installs the activity's COUIToolbar as its support action bar with an up arrow. Once layout has
 * run, it reports the app bar's measured height plus a padding chosen by paddingType to the
 * callback. The activity's layout must contain views with the ids toolbar and appBarLayout.
 */
package app.lanmenix;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.view.widget.BaseActivity;
import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

/**
 * 通用工具栏配置工具类
 */
public final class ToolbarHelper {
    public static final ToolbarHelper INSTANCE = new ToolbarHelper();

    /**
     * 高度计算完成回调
     */
    public interface HeightCallback {
        /**
         * 高度计算完成回调方法
         *
         * @param height 计算后的总高度（像素）
         */
        void onHeightMeasured(int height);
    }

    public static final void setupToolbar(AppCompatActivity activity, final int paddingType,
                                          final HeightCallback callback) {
        COUIToolbar toolbar = (COUIToolbar) activity.findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) activity.findViewById(R.id.appBarLayout);

        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // 延迟到 AppBarLayout 测量完成后，使用其实际测量高度
        appBarLayout.post(() -> {
            // 使用 AppBarLayout 的实际测量高度，而不是 toolbar 的固定高度
            int totalHeight = appBarLayout.getMeasuredHeight();

            // paddingType 1 to 3 adds list_to_ex_top_padding and 4 adds category_top_padding. Any
            // other value reports the bare app bar height.
            switch (paddingType) {
                case 1:
                case 2:
                case 3: {
                    int listToExTopPadding = activity.getResources().getDimensionPixelSize(R.dimen.list_to_ex_top_padding);
                    totalHeight += listToExTopPadding;
                    break;
                }
                case 4: {
                    int categoryTopPadding = activity.getResources().getDimensionPixelSize(R.dimen.category_top_padding);
                    totalHeight += categoryTopPadding;
                    break;
                }
            }

            // With a null callback the toolbar is still set up, but the height is not reported.
            if (callback != null) {
                callback.onHeightMeasured(totalHeight);
            }
        });

        // 添加导航栏占位视图
        if (activity instanceof BaseActivity) {
            // The navigation-bar placeholder is inserted synchronously as the app bar's first
            // child, with its own layout params, before the posted height task runs.
            BaseActivity baseActivity = (BaseActivity) activity;
            View placeholder = baseActivity.createNavBarPlaceholder();

                appBarLayout.addView(placeholder, 0, placeholder.getLayoutParams());
        }
    }
}
