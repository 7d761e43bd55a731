package com.coloros.lanmenix.view;

import android.view.View;

import k0.o0_2;

import logging.Logger;

/**
 * 用于处理系统栏边距回调；
 * 给View设置Padding，限制应用的内容布局范围
 */
public abstract class SystemBarInsetsCallback extends DeDuplicateInsetsCallback {

    /**
     * Replaces all four paddings of the view each time the insets change. Only
     * stableStatusBarInsets sets them; the other values are read only for the log line.
     */
    @Override
    public void onInsetsApplied(View v, o0_2 insets) {
        b0.b_2 systemBarInsets = insets.f(o0_2.l_2.h());
        b0.b_2 stableStatusBarInsets = insets.g(o0_2.l_2.h());
        boolean statusBarVisibility = insets.r(o0_2.l_2.g());
        boolean navigationBarVisibilty = insets.r(o0_2.l_2.f());
        b0.b_2 cutoutInsets = insets.g(o0_2.l_2.b());
        Logger.log(
            DeDuplicateInsetsCallback.Companion.getTag(),
                "onApplyInsets : systemBarInsets " + systemBarInsets + ", "
                        + "stableStatusBarInsets " + stableStatusBarInsets + ", "
                        + "cutoutInsets " + cutoutInsets + ", "
                        + "statusBarVisibility: " + statusBarVisibility + ", "
                        + "navigationBarVisibilty " + navigationBarVisibilty
        );
        // 使用忽略可见性的系统栏Insets设置边距
        v.setPadding(stableStatusBarInsets.a, stableStatusBarInsets.b, stableStatusBarInsets.c, stableStatusBarInsets.d);
    }
}
