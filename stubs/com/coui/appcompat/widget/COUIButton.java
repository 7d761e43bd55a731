// Stand-in for the maker's older-package COUI button: the same AppCompatButton as
// com.coui.appcompat.button.COUIButton.
package com.coui.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class COUIButton extends com.coui.appcompat.button.COUIButton {
    public COUIButton(Context context) {
        super(context);
    }

    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
