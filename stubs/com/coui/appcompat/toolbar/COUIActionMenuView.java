// Stand-in for the maker's COUI action menu view: the androidx ActionMenuView that a COUIToolbar
// shows its menu items in.
package com.coui.appcompat.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.ActionMenuView;

public class COUIActionMenuView extends ActionMenuView {
    public COUIActionMenuView(Context context) {
        super(context);
    }

    public COUIActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
