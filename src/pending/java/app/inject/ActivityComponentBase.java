package app.inject;

import app.lanmenix.activity.ChildParentManagerActivityInjector;
import app.lanmenix.activity.ChildrenDelayActivityInjector;
import app.lanmenix.activity.ChildrenSettingsActivityInjector;
import app.lanmenix.activity.TalvaDexHintActivityInjector;
import app.lanmenix.activity.EyeProtectionActivityInjector;
import app.lanmenix.dialog.DialogHook;
import app.lanmenix.mode.ModeListener;

import wa.a_2;

/**
 * Groups every activity-level injector and hook interface into one type. It declares no members of
 * its own, and ModeProxyInjector is the type injectOnce casts to.
 */
public abstract class ActivityComponentBase implements ModeProxyInjector, ModeListener, DialogHook,
        ChildParentManagerActivityInjector, ChildrenDelayActivityInjector,
        ChildrenSettingsActivityInjector, TalvaDexHintActivityInjector,
        EyeProtectionActivityInjector, a_2, ab.a_2.a_3,
        dagger.hilt.android.internal.managers.f_2.a_2, cb.a_2 {
}
