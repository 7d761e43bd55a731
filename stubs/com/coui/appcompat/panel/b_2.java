// Stand-in for the maker's COUI bottom sheet dialog fragment: an androidx DialogFragment whose
// dialog is a COUIBottomSheetDialog showing one panel content fragment (c_2) as a child fragment.
package com.coui.appcompat.panel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class b_2 extends DialogFragment {
    private static final String PANEL_TAG = "coui_panel_content";

    private c_2 mainPanel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new COUIBottomSheetDialog(requireContext(), getTheme() != 0 ? getTheme() : com.support.panel.R.style.DefaultBottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout panelContainer = new FrameLayout(requireContext());
        panelContainer.setId(com.support.panel.R.id.panel_container);
        return panelContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mainPanel != null && getChildFragmentManager().findFragmentByTag(PANEL_TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(com.support.panel.R.id.panel_container, mainPanel, PANEL_TAG)
                    .commitNow();
        }
    }

    /** Sets the fragment shown as the panel's content. */
    public void C2(c_2 panel) {
        mainPanel = panel;
    }

    /** Whether back and a touch outside close the panel. */
    public void B2(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** Shows the panel. */
    public void e2(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** Closes the panel. */
    public void T1() {
        dismiss();
    }

    /** The panel's dialog, or null before it is created. */
    public Dialog W1() {
        return getDialog();
    }

    /** The panel's dialog. */
    public COUIBottomSheetDialog u2() {
        return (COUIBottomSheetDialog) requireDialog();
    }
}
