// Stand-in for the maker's COUI bottom sheet dialog: a material BottomSheetDialog whose content
// sits in a COUIPanelConstraintLayout under a drag handle.
package com.coui.appcompat.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.coui.appcompat.widget.COUIPanelConstraintLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class COUIBottomSheetDialog extends BottomSheetDialog {
    private COUIPanelConstraintLayout panel;
    private View contentView;

    public COUIBottomSheetDialog(Context context) {
        super(context, com.support.panel.R.style.DefaultBottomSheetDialog);
    }

    public COUIBottomSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        panel = new COUIPanelConstraintLayout(getContext());
        panel.setContent(view);
        super.setContentView(panel);
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(view);
    }

    /** The sheet's behaviour. */
    public BottomSheetBehavior<FrameLayout> o() {
        return getBehavior();
    }

    /** The content view set on the dialog. */
    public View o1() {
        return contentView;
    }

    /** The panel holding the drag handle and the content. */
    public COUIPanelConstraintLayout r1() {
        return panel;
    }

    /** With true the sheet opens fully expanded and never rests half open. */
    public void P2(boolean fullyExpanded) {
        getBehavior().setSkipCollapsed(fullyExpanded);
        if (fullyExpanded) {
            getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /** Colours the navigation bar under the panel. */
    public void Q2(int color) {
        Window window = getWindow();
        if (window != null) {
            window.setNavigationBarColor(color);
        }
    }
}
