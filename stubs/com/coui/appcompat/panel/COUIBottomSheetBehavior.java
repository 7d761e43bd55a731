// Stand-in for the maker's COUI bottom sheet behaviour: the material BottomSheetBehavior.
package com.coui.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class COUIBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public COUIBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A panel option of the maker's behaviour that the material one has no counterpart for. */
    public void w1(boolean enabled) {
    }
}
