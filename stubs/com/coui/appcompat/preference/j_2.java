// Stand-in for the maker's COUI preference page with an app bar: an androidx
// PreferenceFragmentCompat whose list sits under an AppBarLayout (id appbar_layout) holding a
// COUIToolbar (id toolbar) titled by l2(), and a divider (id divider_line).
package com.coui.appcompat.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.jetbrains.annotations.Nullable;
import androidx.preference.PreferenceFragmentCompat;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;

public abstract class j_2 extends PreferenceFragmentCompat {
    /** The page title shown in the toolbar. */
    public abstract String l2();

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        AppBarLayout appBar = new AppBarLayout(requireContext());
        appBar.setId(com.support.appcompat.R.id.appbar_layout);
        COUIToolbar toolbar = new COUIToolbar(requireContext());
        toolbar.setId(com.support.appcompat.R.id.toolbar);
        toolbar.setTitle(l2());
        appBar.addView(toolbar, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(requireContext());
        divider.setId(com.support.appcompat.R.id.divider_line);
        divider.setBackgroundColor(requireContext().getColor(com.support.appcompat.R.color.coui_list_divider_color));
        root.addView(appBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }
}
