package app.lanmenix.fragment;

import android.os.Bundle;

import com.coloros.lanmenix.R;

import app.log.Logger;

/**
 * Help page titled child_use, with preferences from preference_children_help.
 */
public final class UseHelpFragment extends ToolbarPreferenceFragment {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(tb.g_2 defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }

    @Override
    public String l2() {
        String title = a0(R.string.child_use);
        return title;
    }

    @Override
    public void Y1(Bundle savedInstanceState, String rootKey) {
        super.Y1(savedInstanceState, rootKey);
        // super.Y1 runs before Q1 loads this page's preferences.
        Q1(R.xml.preference_children_help);
        Logger.d("UseHelpFragmentTag", "onCreatePreferences");
    }
}
