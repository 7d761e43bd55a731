/*
 * Preference page built from fragment_style_kid, with the toolbar area hidden, whose mode and
 * footer summaries are refreshed on each resume. Four preferences are looked up lazily by key
 * through kotlin.Lazy providers. Each provider queries getPreferenceScreen() on first access and
 * the result is cached, so the getters must not be called before onCreatePreferences has added the
 * resource. onResume chooses strings from two RalraRenManager device flags and
 * DeviceUtil.isTablet().
 */
package app.lanmenix.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.DeviceUtil;
import com.coui.appcompat.preference.COUIPagerFooterPreference;
import com.coui.appcompat.preference.COUIPreference;
import com.coui.appcompat.preference.COUIPreferenceCategory;

public final class KidStyleFragment extends ToolbarPreferenceFragment {


    /**
     * Lazy caches whatever the first lookup returns, including null if the key is absent at that
     * moment; later reads return the cached value.
     */
    public final kotlin.Lazy footerPreference$delegate = kotlin.LazyKt.lazy(new FooterPreferenceProvider());

    public final kotlin.Lazy modePreference1$delegate = kotlin.LazyKt.lazy(new ModePreferenceOneProvider());

    public final kotlin.Lazy modePreference2$delegate = kotlin.LazyKt.lazy(new ModePreferenceTwoProvider());

    public final kotlin.Lazy modePreference3$delegate = kotlin.LazyKt.lazy(new ModePreferenceThreeProvider());

    /**
     * Holds the mode_list category, looked up once in onCreatePreferences; it is null if no
     * preference has that key.
     */
    public COUIPreferenceCategory modeListCategory;

    @Override
    public String l2() {
        // Empty title, since onCreateView hides the toolbar that would show it.
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView styles the toolbar first; the lookups below then hide the app bar,
        // toolbar and divider wherever they exist.
        View  mView = super.onCreateView(inflater, container, savedInstanceState);
        View appbar = mView.findViewById(R.id.appbar_layout);
        View toolbar = mView.findViewById(R.id.toolbar);
        View divider = mView.findViewById(R.id.divider_line);

        if (appbar != null) {
            appbar.setVisibility(View.GONE);
        }
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        String description;

        boolean eyeSupported = RalraRenManager.Companion.getManager().isDeviceFeatureQ();
        boolean addictedSupported = RalraRenManager.Companion.getManager().isDeviceFeatureP();
        // Only both flags true gives the os14 footer and the eyev2 description. For example, with
        // Q true and P false on a tablet, the footer becomes
        // child_page_statement_t_4_light_os14_table and the third mode gets
        // children_des_eye_light_os.
        if (eyeSupported && addictedSupported) {
            Preference footerPreference = getFooterPreference();
            if (footerPreference != null) {
                footerPreference.setSummary(getResources().getString(R.string.child_page_statement_t_1_os14));
            }
            description = getResources().getString(R.string.children_des_eyev2);

        } else {
            Preference footerPreference = getFooterPreference();
            if (footerPreference != null) {
                // In this branch the footer text depends on isTablet, whereas the description
                // chosen below does not.
                footerPreference.setSummary(DeviceUtil.isTablet() ? getResources().getString(R.string.child_page_statement_t_4_light_os14_table) : getResources().getString(R.string.child_page_statement_t_4_light_os14));
            }
            description = getResources().getString(R.string.children_des_eye_light_os);
        }
        // Summaries are set on every resume, so a change in the flags or device type between
        // resumes is picked up.
        Preference modePreference3 = getModePreference3();
        if (modePreference3 != null) {
            modePreference3.setSummary(description);
        }
        Preference modePreference1 = getModePreference1();
        if (modePreference1 != null) {
            modePreference1.setSummary(DeviceUtil.isTablet() ? getResources().getString(R.string.children_des_launcher_v3_table) : getResources().getString(R.string.children_des_launcher_v3));
        }
        Preference modePreference2 = getModePreference2();
        if (modePreference2 != null) {
            modePreference2.setSummary(DeviceUtil.isTablet() ? getResources().getString(R.string.children_des_addicted_v3_table) : getResources().getString(R.string.children_des_addicted_v3));
        }
    }

    public final COUIPagerFooterPreference getFooterPreference() {
        return (COUIPagerFooterPreference) footerPreference$delegate.getValue();
    }

    public final COUIPreference getModePreference1() {
        return (COUIPreference) modePreference1$delegate.getValue();
    }

    public final COUIPreference getModePreference2() {
        return (COUIPreference) modePreference2$delegate.getValue();
    }

    public final COUIPreference getModePreference3() {
        return (COUIPreference) modePreference3$delegate.getValue();
    }

    private final void loadModeListCategory() {
        modeListCategory = (COUIPreferenceCategory) findPreference("mode_list");
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        addPreferencesFromResource(R.xml.fragment_style_kid);
        loadModeListCategory();
    }

    /**
     * Passes straight to super with no extra handling, as do onDestroyView and
     * onPreferenceTreeClick below.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public boolean onPreferenceTreeClick(Preference preference) {
        return super.onPreferenceTreeClick(preference);
    }


    /**
     * Zero-argument function handed to lazy; invoke runs on the first getValue and casts the found
     * preference, throwing ClassCastException if the key holds another type.
     */
    private final class ModePreferenceOneProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private ModePreferenceOneProvider() {
            super(0);
        }

        public final COUIPreference invoke() {
            return (COUIPreference) getPreferenceScreen().findPreference("coui_mode_preference1");
        }
    }

    private final class ModePreferenceTwoProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private ModePreferenceTwoProvider() {
            super(0);
        }

        public final COUIPreference invoke() {
            return (COUIPreference) getPreferenceScreen().findPreference("coui_mode_preference2");
        }
    }

    private final class ModePreferenceThreeProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private ModePreferenceThreeProvider() {
            super(0);
        }

        public final COUIPreference invoke() {
            return (COUIPreference) getPreferenceScreen().findPreference("coui_mode_preference3");
        }
    }

    private final class FooterPreferenceProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private FooterPreferenceProvider() {
            super(0);
        }

        public final COUIPagerFooterPreference invoke() {
            // The footer is found under key coui_mode_preference4, in the same key series as the
            // mode preferences.
            return (COUIPagerFooterPreference) getPreferenceScreen().findPreference("coui_mode_preference4");
        }
    }
}
