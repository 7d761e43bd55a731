/*
 * A COUI switch preference that, on each bind, sets a 19dp end margin on the framework switch
 * widget. Both constructors pass straight through to the parent, and dpToPx converts the margin
 * using the current display density.
 */
package com.coloros.lanmenix.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.preference.PreferenceViewHolder;

import com.coui.appcompat.preference.COUISwitchPreference;

public class SwitchPreference2 extends COUISwitchPreference {

    public SwitchPreference2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SwitchPreference2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 19dp at density
        // 2.625 is 49.875, plus 0.5 is 50.375, giving 50.
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        // 16908352 is the framework id android.R.id.switch_widget, which the SDK does not expose
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) preferenceViewHolder.findViewById(16908352).getLayoutParams();
        // Set on every bind, because recycled holders may carry layout params from another
        // binding.
        layoutParams.setMarginEnd(dpToPx(19.0f));
    }
}
