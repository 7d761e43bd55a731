/*
 * Turns changed window insets into view padding. The deduplicating base forwards only insets that
 * differ from the last ones. onInsetsApplied reads system-bar, cutout and visibility values, logs
 * them, then pads the view with system-bar insets measured regardless of visibility.
 */
package com.coloros.lanmenix.view;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import log.Logger;

/**
 * 用于处理系统栏边距回调；
 * 给View设置Padding，限制应用的内容布局范围
 */
public abstract class SystemBarInsetsCallback extends DeDuplicateInsetsCallback {

    @Override
    public void onInsetsApplied(View v, WindowInsetsCompat insets) {
        // This value, the cutout insets and both visibility flags only feed the log; the padding
        // uses the visibility-ignoring insets alone.
        Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Visibility is ignored, so the padding holds when bars hide: a 24px top bar still gives
        // top padding 24 while hidden.
        Insets stableStatusBarInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars());
        boolean statusBarVisibility = insets.isVisible(WindowInsetsCompat.Type.statusBars());
        boolean navigationBarVisibilty = insets.isVisible(WindowInsetsCompat.Type.navigationBars());
        Insets cutoutInsets = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.displayCutout());
        Logger.log(
            DeDuplicateInsetsCallback.Companion.getTag(),
                "onApplyInsets : systemBarInsets " + systemBarInsets + ", "
                        + "stableStatusBarInsets " + stableStatusBarInsets + ", "
                        + "cutoutInsets " + cutoutInsets + ", "
                        + "statusBarVisibility: " + statusBarVisibility + ", "
                        + "navigationBarVisibilty " + navigationBarVisibilty
        );
        // 使用忽略可见性的系统栏Insets设置边距
        v.setPadding(stableStatusBarInsets.left, stableStatusBarInsets.top, stableStatusBarInsets.right, stableStatusBarInsets.bottom);
    }
}
