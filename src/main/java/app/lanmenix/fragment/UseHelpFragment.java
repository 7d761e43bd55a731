/*
 * Help page that loads preference_children_help into the preference screen and titles the toolbar
 * with the child_use string through l2().
 */
package app.lanmenix.fragment;

import android.os.Bundle;

import com.coloros.lanmenix.R;

import log.Logger;

public final class UseHelpFragment extends ToolbarPreferenceFragment {

    /**
     * Companion has no members; both constructors produce the same empty object, the marker
     * argument being ignored.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }

    @Override
    public String l2() {
        String title = getString(R.string.child_use);
        return title;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(R.xml.preference_children_help);
        Logger.d("UseHelpFragmentTag", "onCreatePreferences");
    }
}
