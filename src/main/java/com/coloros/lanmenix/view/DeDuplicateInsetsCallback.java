/*
 * Passes window insets to subclasses only when they change: onApplyWindowInsets compares each
 * incoming value with lastWindowInsets, and on a difference stores it and calls onInsetsApplied.
 * Every call returns the insets it received.
 */
package com.coloros.lanmenix.view;

import android.view.View;

import java.util.Objects;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import log.Logger;

/**
 * 处理防止重复处理窗口Insets的回调；WindowInsets与上次相同时不再重复处理
 *
 * @noinspection ALL
 */
public abstract class DeDuplicateInsetsCallback implements OnApplyWindowInsetsListener {

    public static final Companion Companion = new Companion();
    /**
     * Shared by every instance and read through Companion.getTag, so subclasses log under this one
     * tag.
     */
    public static String TAG = "DeDuplicateInsetsCallback";
    /**
     * Null until the first change; kept per instance, so one callback set on several views
     * compares against the last insets from any of them.
     */
    public WindowInsetsCompat lastWindowInsets = null;

    /**
     * 在每次WindowManager回调时候，更新存储的WindowInsets，
     * 旧有保存的WindowInsets如果并不变化，则不进行Insets更新
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Objects.equals accepts null, so the first call with non-null insets always counts as a
        // change.
        if (!Objects.equals(lastWindowInsets, insets)) {
            Logger.log(TAG, "lastWindowInsets " + lastWindowInsets + ", insets " + insets);
            lastWindowInsets = insets;
            onInsetsApplied(v, insets);
        }
        return insets;
    }

    /**
     * 每次WindowInsets变化之后，该接口回调一次
     */
    public abstract void onInsetsApplied(View v, WindowInsetsCompat insets);

    public static final class Companion {
        public final String getTag() {
            return DeDuplicateInsetsCallback.TAG;
        }
    }
}
