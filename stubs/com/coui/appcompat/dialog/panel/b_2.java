// Stand-in for the maker's older-package COUI bottom sheet dialog: the same dialog as
// com.coui.appcompat.panel.COUIBottomSheetDialog, with the older names for its behaviour and
// its panel.
package com.coui.appcompat.dialog.panel;

import android.content.Context;
import android.widget.FrameLayout;

import com.coui.appcompat.panel.COUIBottomSheetDialog;
import com.coui.appcompat.widget.COUIPanelConstraintLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class b_2 extends COUIBottomSheetDialog {
    public b_2(Context context, int theme) {
        super(context, theme);
    }

    /** The sheet's behaviour. */
    public BottomSheetBehavior<FrameLayout> e() {
        return getBehavior();
    }

    /** The panel holding the drag handle and the content. */
    public COUIPanelConstraintLayout a() {
        return r1();
    }
}
