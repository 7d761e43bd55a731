package com.coloros.lanmenix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A device with three apps a parent may pick, and the steps of the screens that list them (setup and app-list tests). */
final class SetupRun {
    private SetupRun() {
    }

    /** Alpha, Beta and Gamma installed (com.example.alpha, ...), none allowed; the distance reminder supported. */
    static void device() {
        TestEnv.freshProcess();
        TestEnv.registerProviders();
        TestEnv.installApp("com.example.alpha", "Alpha");
        TestEnv.installApp("com.example.beta", "Beta");
        TestEnv.installApp("com.example.gamma", "Gamma");
        TestEnv.setFeatures("oplus.software.aon_distance_detection_enable");
    }

    /** Waits until the screen's app list holds {@code count} rows, and returns them laid out. */
    static List<View> appRows(Activity activity, int count) {
        assertTrue(TestEnv.waitUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        }));
        return TestEnv.rows(activity.findViewById(R.id.recyclerView));
    }

    /** Taps the step's "next" button. */
    static void next(Activity activity) {
        activity.findViewById(R.id.btn_next).performClick();
        TestEnv.idle();
    }

    /** The setup step shown under this tag. */
    static PreferenceFragmentCompat step(FragmentActivity activity, String tag) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
