// Stand-in for the maker's COUI switch preference: the androidx SwitchPreference, whose switch
// carries the framework id android:id/switch_widget inside the row's widget frame.
package com.coui.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreference;

public class COUISwitchPreference extends SwitchPreference {
    public COUISwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUISwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
