/*
 * Checks that the application class the manifest names, once Robolectric has started it, publishes
 * itself as the app context, builds its eye protector, initialises WorkManager, registers its
 * install receiver and stores a version key. A second test checks that the dependency graph gives
 * the same application-level objects to entry points, activities, view models and fragments. Most
 * checks use assertSame, so they fail if the graph makes a second instance rather than sharing the
 * application's one. The FreeStorage shadow applies to every test in the class.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkManager;

import app.lanmenix.ChildrenPrefs;
import app.lanmenix.fragment.EyeProtectionFragment;
import app.lanmenix.fragment.ParentSettingsFragment;
import app.lanmenix.menu.MenuHook;
import app.lanmenix.page.PageHook;

import com.coloros.childrenspace.view.viewmodel.TalvaDexHintViewModel;
import com.coloros.lanmenix.view.ChildParentManagerActivity;
import com.coloros.lanmenix.view.ChildrenDelayActivity;
import com.coloros.lanmenix.view.ChildrenSettingsActivity;
import com.coloros.lanmenix.view.EyeProtectionActivity;
import com.coloros.lanmenix.view.viewmodel.ChildrenBootWizardViewModel;
import com.coloros.lanmenix.view.viewmodel.ChildrenSettingsViewModel;

import dagger.hilt.android.EntryPointAccessors;

import dependency.DepApiAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The application the manifest names starts its parts and injects its dependency graph. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeStorage.class)
public class AppStartTest {
    @Test
    public void manifestApplicationStartsItsParts() {
        // The casts in both tests depend on TestEnv.app() returning the ChildrenApplication
        // instance that Robolectric started.
        Application app = TestEnv.app();
        assertSame(app, ChildrenApplication.Companion.getAppContext());
        assertNotNull(((ChildrenApplication) app).eyeProtector);
        // The manifest keeps WorkManager's own initializer out: the app initialises it itself.
        assertNotNull(WorkManager.getInstance(app));
        // The shadow lists only receivers registered at run time through the context, so this
        // shows start-up registered the nested install receiver itself.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.broadcastReceiver instanceof ChildrenApplication.ChildrenAppInstallReceiver));
        // The app_version_code key shows that start-up wrote the app version into ChildrenPrefs.
        assertTrue(ChildrenPrefs.containsVersionKey(app, "app_version_code"));
    }

    @Test
    public void graphInjectsApplicationScreensFragmentsAndViewModels() {
        ChildrenApplication app = (ChildrenApplication) TestEnv.app();
        // An identity check rather than equals, because the MenuHook entry point must hand out the
        // very controller the application holds.
        assertSame(app.eyeProtector, EntryPointAccessors.fromApplication(app, MenuHook.class).getTalvaDexController());
        // Kept as the reference object that later activity and fragment checks compare against
        // with assertSame.
        DepApiAdapter depApiAdapter = EntryPointAccessors.fromApplication(app, PageHook.class).getChildrenState();

        // create() runs onCreate, where an injected activity gets its fields, so the fields can be
        // read straight after.
        ChildrenDelayActivity delay = Robolectric.buildActivity(ChildrenDelayActivity.class).create().get();
        assertSame(app.eyeProtector, delay.eyeProtector);
        RalraRenProxy proxy = Robolectric.buildActivity(RalraRenProxy.class).create().get();
        assertSame(app.eyeProtector, proxy.eyeProtector);
        ChildrenSettingsActivity settings = Robolectric.buildActivity(ChildrenSettingsActivity.class).create().get();
        assertSame(depApiAdapter, settings.depApiAdapter);

        // The provider uses the delay activity's default factory, so any view model arguments come
        // from the same graph as the activity.
        ViewModelProvider provider = new ViewModelProvider(delay);
        assertSame(app.eyeProtector, provider.get(TalvaDexHintViewModel.class).getEyeProtector());
        assertNotNull(provider.get(ChildrenBootWizardViewModel.class));
        assertNotNull(provider.get(ChildrenSettingsViewModel.class));

        EyeProtectionActivity eye = Robolectric.buildActivity(EyeProtectionActivity.class).create().get();
        EyeProtectionFragment eyeFragment = new EyeProtectionFragment();
        // commitNow attaches the fragment synchronously, so its fields are injected before the
        // assertion below; a plain commit would leave the transaction pending.
        eye.getSupportFragmentManager().beginTransaction().add(eyeFragment, "eye").commitNow();
        // Only a null check here; the parent fragment below is checked for identity with the
        // shared adapter.
        assertNotNull(eyeFragment.depSettings);
        ChildParentManagerActivity parent = Robolectric.buildActivity(ChildParentManagerActivity.class).create().get();
        ParentSettingsFragment parentFragment = new ParentSettingsFragment();
        parent.getSupportFragmentManager().beginTransaction().add(parentFragment, "parent").commitNow();
        assertSame(depApiAdapter, parentFragment.depApiAdapter);
    }
}
