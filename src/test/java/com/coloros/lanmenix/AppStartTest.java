package com.coloros.lanmenix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.work.WorkManager;

import app.lanmenix.ChildrenPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeStorage.class)
public class AppStartTest {
    /** Job 1: the application the manifest names starts its parts. */
    @Test
    public void manifestApplicationStartsItsParts() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ChildrenApplication.Companion.getAppContext());
        assertNotNull(((ChildrenApplication) app).eyeProtector);
        // The manifest keeps WorkManager's own initializer out: the app initialises it itself.
        assertNotNull(WorkManager.getInstance(app));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver instanceof ChildrenApplication.ChildrenAppInstallReceiver));
        assertTrue(ChildrenPrefs.containsVersionKey(app, "app_version_code"));
    }
}
