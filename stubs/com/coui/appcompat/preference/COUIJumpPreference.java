// Stand-in for the maker's COUI jump preference (a row that opens another page): an androidx
// Preference.
package com.coui.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class COUIJumpPreference extends Preference {
    public COUIJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
