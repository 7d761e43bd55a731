/*
 * Abstract base for preference pages that styles the toolbar from the base layout and keeps the
 * host activity. onAttach stores the context as hostActivity. onCreateView sets the toolbar's back
 * icon, background, title from l2(), and a back action that finishes hostActivity.
 * onConfigurationChanged re-applies the percent indentation of percentRecyclerView.
 */
package app.lanmenix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.coloros.lanmenix.R;
import com.coui.appcompat.grid.COUIPercentWidthRecyclerView;

import app.lanmenix.ImmersiveUtils;

import com.coloros.lanmenix.utils.RalraRenUtils;

import color.ColorUtils;

public abstract class ToolbarPreferenceFragment extends com.coui.appcompat.preference.j_2 {

    public Activity hostActivity;

    public COUIPercentWidthRecyclerView percentRecyclerView;

    @Override
    public abstract String l2();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The color is resolved before super.onCreateView from requireContext(), which throws if
        // the fragment is not attached.
        int defaultToolbarBgColor = ColorUtils.getAttrColor(requireContext(), com.support.appcompat.R.attr.couiColorBackgroundWithCard);
        
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // Layouts without a toolbar skip all the styling below, including the nested-scroll and
        // indentation steps.
        if (toolbar == null) {
            return rootView;
        }
        View divider = rootView.findViewById(R.id.divider_line);
        if (ImmersiveUtils.isImmersiveTheme(getActivity()) && divider != null) {
            divider.setVisibility(View.GONE);
        }
        toolbar.setNavigationIcon(com.support.appcompat.R.drawable.coui_back_arrow);
        toolbar.setBackgroundColor(defaultToolbarBgColor);
        toolbar.setNavigationContentDescription(androidx.appcompat.R.string.abc_action_bar_up_description);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        androidx.core.view.ViewCompat.setNestedScrollingEnabled(getListView(), true);
        toolbar.setTitle(l2());
        if (percentRecyclerView != null) {
            // Indentation is on only outside a magic window; percentRecyclerView is not assigned
            // in this class, so this runs only if a subclass sets it.
            percentRecyclerView.setPercentIndentEnabled(!RalraRenUtils.isInMagicWindow(hostActivity, getResources().getConfiguration()));
        }
        return rootView;
    }

    public final void onNavigationClick(View v) {
        hostActivity.finish();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached with a context that is
        // not an Activity.
        hostActivity = (Activity) context;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (percentRecyclerView != null && hostActivity != null) {
            percentRecyclerView.setPercentIndentEnabled(!RalraRenUtils.isInMagicWindow(hostActivity, getResources().getConfiguration()));
        }
    }
}
