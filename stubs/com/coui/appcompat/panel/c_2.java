// Stand-in for the maker's COUI panel content fragment: an androidx Fragment, shown inside a b_2
// panel, laid out as a toolbar over a content container, which a subclass fills in c2(View) once
// the view exists.
package com.coui.appcompat.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.coui.appcompat.toolbar.COUIToolbar;
import com.coui.appcompat.widget.COUIPanelConstraintLayout;

public class c_2 extends Fragment {
    private COUIToolbar toolbar;
    private FrameLayout content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new COUIToolbar(requireContext());
        content = new FrameLayout(requireContext());
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        c2(view);
    }

    /** Fills the panel; called once its view has been created. */
    public void c2(View view) {
    }

    /** The panel's toolbar. */
    public View b2() {
        return toolbar;
    }

    /** The container that receives the panel's content. */
    public View T1() {
        return content;
    }

    /** The drag handle of the panel this fragment is shown in. */
    public View W1() {
        return X1().getDragView();
    }

    /** The drag bar of the panel (b_2) this fragment is shown in. */
    public COUIPanelConstraintLayout X1() {
        return ((b_2) requireParentFragment()).u2().r1();
    }
}
