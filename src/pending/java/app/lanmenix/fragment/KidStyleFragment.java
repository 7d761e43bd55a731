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

/**
 * Kid-style page: hides the appbar, toolbar and divider, and fills preference summaries in T0 from
 * device features and tablet state.
 */
public final class KidStyleFragment extends ToolbarPreferenceFragment {


    /**
     * Each delegate takes a provider whose c() finds a preference by key; the getters cast
     * getValue() to the preference type.
     */
    public final fb.f_2 footerPreference$delegate = fb.g_2.a(new FooterPreferenceProvider());

    public final fb.f_2 modePreference1$delegate = fb.g_2.a(new ModePreferenceOneProvider());

    public final fb.f_2 modePreference2$delegate = fb.g_2.a(new ModePreferenceTwoProvider());

    public final fb.f_2 modePreference3$delegate = fb.g_2.a(new ModePreferenceThreeProvider());

    public COUIPreferenceCategory modeListCategory;

    @Override
    public String l2() {
        // The title is empty; A0 hides the toolbar anyway.
        return "";
    }

    @Override
    public View A0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  mView = super.A0(inflater, container, savedInstanceState);
        View appbar = mView.findViewById(R.id.appbar_layout);
        View toolbar = mView.findViewById(R.id.toolbar);
        View divider = mView.findViewById(R.id.divider_line);

        // Each view may be absent from the layout, so every hide step is null-checked on its own.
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
    public void T0() {
        // super.T0 runs first, then summaries are rewritten on every call, so they follow current
        // feature and tablet state.
        super.T0();
        String description;

        boolean eyeSupported = RalraRenManager.Companion.getManager().isDeviceFeatureQ();
        boolean addictedSupported = RalraRenManager.Companion.getManager().isDeviceFeatureP();
        // Full texts need both isDeviceFeatureQ and isDeviceFeatureP; if either is false the light
        // variants are used.
        if (eyeSupported && addictedSupported) {
            Preference footerPreference = getFooterPreference();
            if (footerPreference != null) {
                footerPreference.D0(U().getString(R.string.child_page_statement_t_1_os14));
            }
            description = U().getString(R.string.children_des_eyev2);

        } else {
            Preference footerPreference = getFooterPreference();
            if (footerPreference != null) {
                // Only the light footer has a tablet variant; the full-feature footer text is the
                // same on all devices.
                footerPreference.D0(DeviceUtil.isTablet() ? U().getString(R.string.child_page_statement_t_4_light_os14_table) : U().getString(R.string.child_page_statement_t_4_light_os14));
            }
            description = U().getString(R.string.children_des_eye_light_os);
        }
        Preference modePreference3 = getModePreference3();
        // A missing preference is skipped rather than failing; modePreference3 gets the
        // feature-based text, not a tablet variant.
        if (modePreference3 != null) {
            modePreference3.D0(description);
        }
        Preference modePreference1 = getModePreference1();
        if (modePreference1 != null) {
            // Tablets get the _table strings for the launcher and addicted summaries.
            modePreference1.D0(DeviceUtil.isTablet() ? U().getString(R.string.children_des_launcher_v3_table) : U().getString(R.string.children_des_launcher_v3));
        }
        Preference modePreference2 = getModePreference2();
        if (modePreference2 != null) {
            modePreference2.D0(DeviceUtil.isTablet() ? U().getString(R.string.children_des_addicted_v3_table) : U().getString(R.string.children_des_addicted_v3));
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
        modeListCategory = (COUIPreferenceCategory) f("mode_list");
    }

    @Override
    public void Y1(Bundle savedInstanceState, String rootKey) {
        super.Y1(savedInstanceState, rootKey);
        // Q1 with the XML runs before mode_list is looked up, so the key lookup comes after
        // loading.
        Q1(R.xml.fragment_style_kid);
        loadModeListCategory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void D0() {
        super.D0();
    }

    public boolean i(Preference preference) {
        return super.i(preference);
    }


    /**
     * Looks up by a fixed key; the cast throws if that key holds another preference type.
     */
    private final class ModePreferenceOneProvider extends tb.m_2 implements sb.a_2 {
        private ModePreferenceOneProvider() {
            super(0);
        }

        public final COUIPreference c() {
            return (COUIPreference) U1().P0("coui_mode_preference1");
        }
    }

    private final class ModePreferenceTwoProvider extends tb.m_2 implements sb.a_2 {
        private ModePreferenceTwoProvider() {
            super(0);
        }

        public final COUIPreference c() {
            return (COUIPreference) U1().P0("coui_mode_preference2");
        }
    }

    private final class ModePreferenceThreeProvider extends tb.m_2 implements sb.a_2 {
        private ModePreferenceThreeProvider() {
            super(0);
        }

        public final COUIPreference c() {
            return (COUIPreference) U1().P0("coui_mode_preference3");
        }
    }

    private final class FooterPreferenceProvider extends tb.m_2 implements sb.a_2 {
        private FooterPreferenceProvider() {
            super(0);
        }

        /**
         * The footer is stored under key coui_mode_preference4, not a footer-named key.
         */
        public final COUIPagerFooterPreference c() {
            return (COUIPagerFooterPreference) U1().P0("coui_mode_preference4");
        }
    }
}
