/*
 * Builds the content of a bottom panel that offers to add a shortcut icon. c2 hides the view from
 * b2(), inflates the DialogAddShortcutBinding layout into the view returned by T1(), and wires the
 * toolbar's cancel item and the add button. Both controls end in dismissPanel, which calls T1 on a
 * b_2 parent fragment when there is one and then finishes the host activity. c2 also picks the
 * color passed to Q2 on the parent's u2() from the dark-mode state.
 */
package app.lanmenix.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coui.appcompat.panel.b_2;

import app.databinding.DialogAddShortcutBinding;
import app.darkmode.DarkModeHelper;

import color.ColorUtils;

public final class AddIconPanelFragment extends com.coui.appcompat.panel.c_2 {

    @Override
    public void c2(View view) {
        b2().setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View root = T1();
            // The layout is attached only when T1() returns a ViewGroup; otherwise nothing is
            // inflated and neither control exists.
            ViewGroup parent = root instanceof ViewGroup ? (ViewGroup) root : null;
            if (parent != null) {
                DialogAddShortcutBinding binding = DialogAddShortcutBinding.inflate(activity.getLayoutInflater());
                binding.toolbar.setTitle(R.string.common_add_icon);
                binding.toolbar.setIsTitleCenterStyle(true);
                binding.toolbar.inflateMenu(R.menu.menu_panel_cancel);
                binding.toolbar.getMenu().findItem(R.id.cancel).setOnMenuItemClickListener(menuItem -> {
                    dismissPanel();
                    return true;
                });
                binding.btnAdd.setOnClickListener(view1 -> {
                    // enableShortcut receives the activity captured when c2 ran, not a fresh
                    // getActivity() lookup made at click time.
                    RalraRenManager.Companion.getManager().enableShortcut(activity);
                    Toast.makeText(getContext(), R.string.common_added_icon, Toast.LENGTH_SHORT)
                            .show();
                    dismissPanel();
                });
                parent.addView(binding.getRoot());
            }
        }
        // Runs whether or not an activity was present; with no b_2 parent the color step is
        // skipped entirely.
        Object parentFragment = getParentFragment();
        if (parentFragment instanceof b_2) {
            if (DarkModeHelper.isDarkMode(getContext())) {
                ((b_2)parentFragment).u2().Q2(ColorUtils.getAttrColor(getContext(), (int) com.support.appcompat.R.attr.couiColorSurface));
            } else {
                ((b_2)parentFragment).u2().Q2(getResources().getColor((int) com.support.panel.R.color.coui_panel_navigation_bar_color));
            }
        }
        // INVISIBLE keeps W1()'s layout space, unlike the GONE used for b2() at the start.
        W1().setVisibility(View.INVISIBLE);
    }

    public final void dismissPanel() {
        Object parent = getParentFragment();
        b_2 panel = null;
        if (parent instanceof b_2) {
            panel = (b_2) parent;
        }
        if (panel != null) {
            panel.T1();
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
