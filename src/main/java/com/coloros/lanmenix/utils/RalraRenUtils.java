/*
 * Static facade over children-mode settings, device and version checks, and permission screens.
 * Each static method of the outer class forwards to the single Helper held in Companion, which
 * does the work. Settings live in three places: Settings.Global (or SystemSettings when the SDK
 * check reports a level below 30), the ChildrenPrefs store, and the in-process mode updated
 * through ChildrenApplication. The mode, exit and network flags go to the global setting, and the
 * mode and network flags also go to ChildrenPrefs. Sensor counters, switches and time limits live
 * only in ChildrenPrefs. The permission-detail check caches its answer in two static fields, so
 * its package lookup runs once unless jumpChecked is reset.
 */
package com.coloros.lanmenix.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.OplusBaseConfiguration;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.core.util.Consumer;
import androidx.window.embedding.SplitController;
import androidx.window.embedding.SplitInfo;

import com.coloros.lanmenix.ChildrenApplication;
import com.coloros.lanmenix.R;
import com.heytap.addon.content.OplusFeatureConfigManager;
import com.oplus.os.OplusBuild;
import com.oplus.wrapper.os.SystemProperties;

import app.lanmenix.ChildrenPrefs;

import compat.ConfigUtils;

import feature.RhythmHealthState;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import log.Logger;

import settings.SystemSettings;

import toast.QuickToast;

import userid.UserIdUtils;

/**
 * Holds no instance state of its own. Every public static method delegates to Companion, so
 * behaviour changes belong in Helper.
 */
public abstract class RalraRenUtils {
    // Set once the security permission package has been inspected.
    public static boolean jumpChecked;

    // Cached result of that inspection.
    public static boolean jumpDetailSupported;

    /**
     * Created once when the class loads. The marker constructor just chains to the no-argument
     * one.
     */
    public static final Helper Companion = new Helper(null);

    /**
     * Evaluated on the first getValue call using RhythmHealthSupplier, then reused. Kotlin's
     * default lazy mode runs the initializer at most once even across threads.
     */
    public static final Lazy<Boolean> rhythmHealthSupport = LazyKt.lazy(RhythmHealthSupplier.INSTANCE);

    public static final boolean getJumpChecked() {
        return jumpChecked;
    }

    public static final Lazy<Boolean> getRhythmHealthSupport() {
        return rhythmHealthSupport;
    }

    public static final boolean getJumpDetailSupported() {
        return jumpDetailSupported;
    }

    /**
     * Setting this back to false makes the next isSupportJumpDetailPermission call inspect the
     * package again.
     */
    public static final void setJumpChecked(boolean value) {
        jumpChecked = value;
    }

    public static final void setJumpDetailSupported(boolean value) {
        jumpDetailSupported = value;
    }

    public static final boolean isAndroid11OrLater() {
        return Companion.isAndroid11OrLater();
    }

    /**
     * defaultValue is used when the global key is absent or the read throws. Only a stored value
     * of exactly 1 counts as on.
     */
    public static final boolean isRalraRenOn(Context context, int defaultValue) {
        return Companion.isRalraRenOn(context, defaultValue);
    }

    public static final boolean isInMagicWindow(Activity activity, Configuration configuration) {
        return Companion.isInMagicWindow(activity, configuration);
    }

    public static final boolean isOplusOs22OrLater() {
        return Companion.isOplusOs22OrLater();
    }

    public static final boolean isSatelliteFeatureAvailable(Context context) {
        return Companion.isSatelliteFeatureAvailable(context);
    }

    public static final int getBootWizardLanmeNix(Context context) {
        return Companion.getBootWizardLanmeNix(context);
    }

    public static final void showNotification(Context context, String msg) {
        Companion.showNotification(context, msg);
    }

    public static final void showToast(Context context, String msg) {
        Companion.showToast(context, msg);
    }

    public static final void setBootWizardLanmeNix(Context context, int value) {
        Companion.setBootWizardLanmeNix(context, value);
    }

    public static final boolean isBootWizardRunning(Context context) {
        return Companion.isBootWizardRunning(context);
    }

    public static final String formatChildrenTime(Context context, int limitHour, int limitMinute) {
        return Companion.formatChildrenTime(context, limitHour, limitMinute);
    }

    public static final boolean getAmbientLightState(Context context) {
        return Companion.getAmbientLightState(context);
    }

    public static final int getAmbientLightSum(Context context) {
        return Companion.getAmbientLightSum(context);
    }

    public static final boolean getDistanceFirstState(Context context) {
        return Companion.getDistanceFirstState(context);
    }

    public static final boolean getDistanceState(Context context) {
        return Companion.getDistanceState(context);
    }

    public static final int getDistanceSum(Context context) {
        return Companion.getDistanceSum(context);
    }

    public static final int getDiyLimitTime(Context context) {
        return Companion.getDiyLimitTime(context);
    }

    public static final int getEyeLocalState(Context context) {
        return Companion.getEyeLocalState(context);
    }

    /**
     * The result is the bitwise OR of the global setting and the prefs copy, not either one alone.
     */
    public static final int getForbidNetworkFlag(Context context, int defaultValue) {
        return Companion.getForbidNetworkFlag(context, defaultValue);
    }

    public static final int getLanmeNixLimitTime(Context context) {
        return Companion.getLanmeNixLimitTime(context);
    }

    public static final boolean getSittingFirstState(Context context) {
        return Companion.getSittingFirstState(context);
    }

    public static final boolean getSittingState(Context context) {
        return Companion.getSittingState(context);
    }

    public static final int getSittingSum(Context context) {
        return Companion.getSittingSum(context);
    }

    public static final int getThemeChanged(Context context) {
        return Companion.getThemeChanged(context);
    }

    public static final boolean getWlanLocalState(Context context) {
        return Companion.getWlanLocalState(context);
    }

    public static final boolean getWlanUserChanged(Context context) {
        return Companion.getWlanUserChanged(context);
    }

    public static final boolean hasNotificationPermission(Context context) {
        return Companion.hasNotificationPermission(context);
    }

    public static final boolean isAlwaysSupported() {
        return Companion.isAlwaysSupported();
    }

    public static final boolean isAndroid14OrLater() {
        return Companion.isAndroid14OrLater();
    }

    public static final boolean isDefaultSupported() {
        return Companion.isDefaultSupported();
    }

    public static final boolean isProtectEyeOn(Context context) {
        return Companion.isProtectEyeOn(context);
    }

    public static final boolean isRegionCheckPassed() {
        return Companion.isRegionCheckPassed();
    }

    public static final void jumpToSettingPermission(Activity activity) {
        Companion.jumpToSettingPermission(activity);
    }

    public static final void requestPermissions(Activity activity, String[] permissions) {
        Companion.requestPermissions(activity, permissions);
    }

    public static final void saveRalraRenOn(Context context, int value) {
        Companion.saveRalraRenOn(context, value);
    }

    public static final void setAmbientLightState(Context context, boolean value) {
        Companion.setAmbientLightState(context, value);
    }

    public static final void setAmbientLightSum(Context context, int value) {
        Companion.setAmbientLightSum(context, value);
    }

    public static final void setDistanceFirstState(Context context, boolean value) {
        Companion.setDistanceFirstState(context, value);
    }

    public static final void setDistanceState(Context context, boolean value) {
        Companion.setDistanceState(context, value);
    }

    public static final void setDistanceSum(Context context, int value) {
        Companion.setDistanceSum(context, value);
    }

    public static final void setDiyLimitTime(Context context, int value) {
        Companion.setDiyLimitTime(context, value);
    }

    public static final void setLanmeNixLimitTime(Context context, int value) {
        Companion.setLanmeNixLimitTime(context, value);
    }

    public static final void setProtectEyeOn(Context context, boolean value) {
        Companion.setProtectEyeOn(context, value);
    }

    public static final void setRalraRenExit(Context context, int exitFlag) {
        Companion.setRalraRenExit(context, exitFlag);
    }

    public static final void setRalraRenOn(Context context, int value) {
        Companion.setRalraRenOn(context, value);
    }

    public static final void setSittingFirstState(Context context, boolean value) {
        Companion.setSittingFirstState(context, value);
    }

    public static final void setSittingState(Context context, boolean value) {
        Companion.setSittingState(context, value);
    }

    public static final void setSittingSum(Context context, int value) {
        Companion.setSittingSum(context, value);
    }

    public static final void setWlanLocalState(Context context, boolean value) {
        Companion.setWlanLocalState(context, value);
    }

    public static final void setWlanUserChanged(Context context, boolean value) {
        Companion.setWlanUserChanged(context, value);
    }

    public static final boolean checkPreferenceFromEnd(PreferenceScreen preferenceScreen, int offset) {
        return Companion.checkPreferenceFromEnd(preferenceScreen, offset);
    }

    public static final void saveForbidNetworkFlag(Context context, int value) {
        Companion.saveForbidNetworkFlag(context, value);
    }

    /**
     * Carries all the logic. Its only shared state is the two static jump fields and the lazy
     * rhythm-health flag of the outer class.
     */
    public static final class Helper {
        public Helper(DefaultConstructorMarker marker) {
            this();
        }

        public Helper() {
        }

        public final void requestPermissions(Activity activity, String[] permissions) {
            if (activity != null) {
                // Request code 1101 is what the activity's permission-result callback will
                // receive. A null activity is ignored without any request or log.
                activity.requestPermissions(permissions, 1101);
            }
        }

        /**
         * Constant answer, so callers that branch on it always take the true path.
         */
        public final boolean isAlwaysSupported() {
            return true;
        }

        public final boolean isDefaultSupported() {
            return true;
        }

        /**
         * Because this is constant true, isInMagicWindow always uses the split listener and
         * hasNotificationPermission always checks the permission.
         */
        public final boolean isSupportedDevice() {
            return true;
        }

        public final boolean isGameCenterAvailable() {
            // No game-centre mode here, so the game-centre packages always stay in ALLOWED_APPS.
            return false;
        }

        public final String formatChildrenTime(Context context, int limitHour, int limitMinute) {
            // Values of zero or below count as unset. For example, (2, 0) returns only the hour
            // plural, (0, 15) returns only the minute plural, and (0, 0) falls to the not-set
            // string.
            if (limitHour > 0 || limitMinute > 0) {
                String hourString = "";
                if (limitHour > 0) {
                    hourString = context.getResources().getQuantityString(R.plurals.children_diy_set_time_hour, limitHour, Integer.valueOf(limitHour));
                }
                if (limitMinute > 0) {
                    // The hour and minute strings are joined with no separator. For 1 and 30, the
                    // result is the hour text immediately followed by the minute text.
                    return hourString + context.getResources().getQuantityString(R.plurals.children_diy_set_time_minute, limitMinute, Integer.valueOf(limitMinute));
                }
                return hourString;
            }
            // A trailing space is appended to the not-set text.
            return context.getResources().getString(R.string.children_not_set) + " ";
        }

        public final boolean isSdkVersionAtLeast(int version, int subVersion) {
            int androidSDKVersion = OplusBuild.VERSION.SDK_VERSION;
            int androidSDKSubVersion = OplusBuild.VERSION.SDK_SUB_VERSION;
            // A higher SDK always passes, and an equal SDK then compares sub-versions. With SDK 33
            // sub 31: asking (33, 0) gives true, asking (33, 40) gives false, and asking (34, 0)
            // gives false.
            return androidSDKVersion > version || (androidSDKVersion == version && androidSDKSubVersion >= subVersion);
        }

        // Default-argument bridge: subVersion falls back to 0 when bit 2 of mask is set.
        public static boolean isSdkVersionAtLeastDefault(Helper helper, int version, int subVersion, int mask, Object marker) {
            return helper.isSdkVersionAtLeast(version, (mask & 2) != 0 ? 0 : subVersion);
        }

        public final boolean isRhythmHealthEnabled() {
            // The first call triggers the feature lookup in RhythmHealthSupplier; later calls read
            // the cached Boolean.
            return RalraRenUtils.getRhythmHealthSupport().getValue();
        }

        public final boolean isRhythmHealthOn() {
            // Both conditions must hold: the device flag and the runtime state.
            // Boolean.TRUE.equals makes a null state read as off instead of throwing.
            return isRhythmHealthEnabled() && Boolean.TRUE.equals(RhythmHealthState.INSTANCE.getEnabled());
        }

        public final boolean isSatelliteFeatureAvailable(Context context) {
            // The version gate comes first, so the feature manager is never queried on builds that
            // fail it.
            if (!isSdkVersionAtLeast33_31()) {
                return false;
            }
            return hasSatelliteFeature(context);
        }

        public final boolean hasSatelliteFeature(Context context) {
            // Either feature flag is enough. The second lookup runs only when the first returns
            // false.
            return OplusFeatureConfigManager.getInstance(context).hasFeature("oplus.software.radio.tt_satellite_support") || OplusFeatureConfigManager.getInstance(context).hasFeature("oplus.software.radio.bdsatellite_support");
        }

        public final boolean isSdkVersionAtLeast33_31() {
            int androidSDKVersion = OplusBuild.VERSION.SDK_VERSION;
            int androidSDKSubVersion = OplusBuild.VERSION.SDK_SUB_VERSION;
            // Three ways to pass: SDK above 33, SDK 33 with sub-version 31 or more, or SDK exactly
            // 31 with sub-version 23 or more. For example, SDK 32 fails at any sub-version, while
            // SDK 31 sub 23 passes.
            return androidSDKVersion > 33 || (androidSDKVersion == 33 && androidSDKSubVersion >= 31) || (androidSDKVersion == 31 && androidSDKSubVersion >= 23);
        }

        public final boolean isAndroid11OrLater() {
            // Mask 2 forces subVersion to 0, so this reduces to SDK_VERSION >= 30. The null marker
            // is never read.
            return isSdkVersionAtLeastDefault(this, 30, 0, 2, (Object) null);
        }

        public final boolean isAndroid12OrLater() {
            return isSdkVersionAtLeastDefault(this, 31, 0, 2, (Object) null);
        }

        public final boolean isAndroid14OrLater() {
            return isSdkVersionAtLeastDefault(this, 34, 0, 2, (Object) null);
        }

        public final boolean isOplusOs23OrLater() {
            try {
                // Any Throwable from the version lookup is turned into false.
                return OplusBuild.getOplusOSVERSION() >= 23;
            } catch (Throwable th) {
                th.getStackTrace();
                return false;
            }
        }

        public final boolean isOplusOs22OrLater() {
            // Nothing is caught here, so errors from the version lookup reach the caller.
            return OplusBuild.getOplusOSVERSION() >= 22;
        }

        // Looks at the preference "offset" places from the end of the screen; true when there is none.
        public final boolean checkPreferenceFromEnd(PreferenceScreen preferenceScreen, int offset) {
            int count = preferenceScreen.getPreferenceCount();
            // An empty screen returns true without touching any preference.
            if (count > 0) {
                // For example, with 5 preferences and offset 2, index 3 is checked, which is the
                // second to last. With offset 7 the index is -2 and the method returns true.
                int index = count - offset;
                if (index < 0) {
                    return true;
                }
                Preference preference = preferenceScreen.getPreference(index);
                if (preference == null) {
                    return true;
                }
                // The answer is the enabled state of that one preference. A null entry counts as
                // true.
                return preference.isEnabled();
            }
            return true;
        }

        public final boolean isInMagicWindow(Activity activity, Configuration configuration) {
            // The configuration argument is only used in the fallback branch below.
            if (isSupportedDevice()) {
                // window 1.0.0 reports the current splits to a listener run on this thread.
                boolean[] embedded = {false};
                // The listener ORs every reported split, so one split containing the activity is
                // enough to report true.
                Consumer<List<SplitInfo>> listener = splits -> {
                    for (SplitInfo split : splits) {
                        embedded[0] |= split.contains(activity);
                    }
                };
                SplitController.getInstance().addSplitListener(activity, Runnable::run, listener);
                // The listener is removed at once so it does not stay registered and keep the
                // activity. Only splits delivered during registration count; if none arrive, the
                // result stays false.
                SplitController.getInstance().removeSplitListener(listener);
                return embedded[0];
            }
            String configString = configuration.toString();
            // This is a case-sensitive substring test on the configuration's text form, because
            // ignoreCase is false.
            return StringsKt.contains(configString, "oplus-magic-windows", false);
        }

        public final boolean getWlanUserChanged(Context context) {
            // Defaults to false until a user change has been recorded.
            return ChildrenPrefs.INSTANCE.getBoolean(context, "wlan_user_changed", false);
        }

        public final void setWlanUserChanged(Context context, boolean value) {
            ChildrenPrefs.putBoolean(context, "wlan_user_changed", value);
        }

        public final boolean getWlanLocalState(Context context) {
            // Defaults to true when nothing has been stored.
            return ChildrenPrefs.INSTANCE.getBoolean(context, "wlan_local_state", true);
        }

        public final void setWlanLocalState(Context context, boolean value) {
            ChildrenPrefs.putBoolean(context, "wlan_local_state", value);
        }

        public final boolean hasNotificationPermission(Context context) {
            // A value other than 0 (PERMISSION_GRANTED) means the permission is missing. That is
            // the only case that returns false.
            if (isSupportedDevice() && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
                return false;
            }
            return true;
        }

        public final void setRalraRenExit(Context context, int exitFlag) {
            if (isAndroid11OrLater()) {
                // The choice between Settings.Global and SystemSettings follows the same version
                // check as the other global writes.
                Settings.Global.putInt(context.getContentResolver(), "children_mode_exit", exitFlag);
            } else {
                SystemSettings.putInt("children_mode_exit", exitFlag);
            }
            // The in-process mode is updated after the store write. It is told true only for an
            // exit flag of exactly 1.
            ChildrenApplication.Companion.updateRalraRen(context, exitFlag == 1);
        }

        public final void showToast(Context context, String msg) {
            if (hasNotificationPermission(context)) {
                // 0 is the short toast duration.
                Toast.makeText(context, msg, 0).show();
            } else {
                // Without the permission, nothing is shown; the message is only logged.
                Logger.e("Utils", "No notification permission, so you can't show Toast notifications!");
            }
        }

        public final void showNotification(Context context, String msg) {
            // Unlike showToast, this path does not check notification permission first.
            new QuickToast(context).show(msg);
        }

        /**
         * Writes three places in order: the global setting, the in-process mode (1 means on), then
         * the local prefs copy. isRalraRenOn reads only the global setting.
         */
        public final void setRalraRenOn(Context context, int value) {
            if (isAndroid11OrLater()) {
                Settings.Global.putInt(context.getContentResolver(), "children_mode_on", value);
            } else {
                SystemSettings.putInt("children_mode_on", value);
            }
            // Any value other than 1 tells the in-process mode it is off.
            ChildrenApplication.Companion.updateRalraRen(context, value == 1);
            // This prefs write is the same one saveRalraRenOn performs on its own.
            ChildrenPrefs.putInt(context, "children_mode_on", value);
        }

        public final boolean isRalraRenOn(Context context, int defaultValue) {
            int value;
            try {
                // The read always goes to Settings.Global, whichever store the version check
                // picked when writing.
                value = Settings.Global.getInt(context.getContentResolver(), "children_mode_on", defaultValue);
            } catch (Exception e) {
                value = defaultValue;
            }
            if (value == 1) {
                return true;
            }
            return false;
        }

        /**
         * Only the local prefs copy changes. The global setting and the in-process mode are left
         * as they are.
         */
        public final void saveRalraRenOn(Context context, int value) {
            ChildrenPrefs.putInt(context, "children_mode_on", value);
        }

        public final boolean isRegionCheckPassed() {
            SystemProperties.get("persist.sys.oplus.region");
            return false;
        }

        public final void jumpToSettingPermission(Activity activity) {
            // The check is cached after the first call, so repeat jumps do not query the package
            // manager again.
            if (!isSupportJumpDetailPermission(activity)) {
                openNotificationSettings(activity);
            } else {
                try {
                    RalraRenUtils.Companion.openPermissionAppDetail(activity);
                } catch (Throwable th) {
                    Logger.e("Utils", "jumpToSettingPermission " + th.getMessage() + " and oplus.intent.action.PERMISSION_APP_DETAIL permission error");
                    RalraRenUtils.Companion.openNotificationSettings(activity);
                }
            }
        }

        public final void openNotificationSettings(Activity activity) {
            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            // The package extra scopes the system screen to this app's own notification settings.
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            activity.startActivity(intent);
        }

        public final void openPermissionAppDetail(Activity activity) {
            Intent intent = new Intent("oplus.intent.action.PERMISSION_APP_DETAIL");
            Bundle bundle = new Bundle();
            // The detail screen receives a one-item permission list with POST_NOTIFICATIONS, plus
            // this app's package name, as extras.
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add("android.permission.POST_NOTIFICATIONS");
            bundle.putStringArrayList("permissionList", permissionList);
            bundle.putString("packageName", activity.getPackageName());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

        public final boolean isSupportJumpDetailPermission(Context context) {
            if (RalraRenUtils.getJumpChecked()) {
                // Cache hit: returns the stored answer, which may be false from an earlier failed
                // lookup.
                return RalraRenUtils.getJumpDetailSupported();
            }
            boolean supported = false;
            try {
                PackageManager packageManager = context.getPackageManager();
                // Flag 128 is GET_META_DATA. Without it, metaData would not be populated.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.oplus.securitypermission", 128);
                // If the package is missing or has no metaData, the exception is caught and
                // supported stays false.
                supported = applicationInfo.metaData.getBoolean("navigateToAppPermissions", false);
            } catch (Throwable th) {
                Logger.e("Utils", "isSupportJumpDetailPermission " + th.getMessage());
            }
            Logger.d("Utils", "isSupportJumpDetailPermission  " + supported);
            // The result is stored before the checked flag is set. Failures are cached too, so a
            // missing package is not looked up again.
            RalraRenUtils.setJumpDetailSupported(supported);
            RalraRenUtils.setJumpChecked(true);
            return supported;
        }

        public final Object castOrNull(Class<?> type, Object obj) {
            // Returns obj unchanged only when it is a non-null instance of type; otherwise it
            // returns null.
            if (obj == null || !type.isInstance(obj)) {
                return null;
            }
            return obj;
        }

        public final int getThemeChanged(Context context) {
            if (isAndroid11OrLater()) {
                Configuration configuration = UserIdUtils.getConfiguration();
                OplusBaseConfiguration oplusBaseConfiguration = (OplusBaseConfiguration) castOrNull(OplusBaseConfiguration.class, configuration);
                // Returns -1 when the current configuration is not an OplusBaseConfiguration, so
                // callers can tell "unknown" apart from a real theme value.
                return oplusBaseConfiguration != null ? oplusBaseConfiguration.getOplusExtraConfiguration().mThemeChanged : -1;
            }
            // On older builds, the value comes from this context's resource configuration instead
            // of UserIdUtils.
            return ConfigUtils.getThemeChanged(context.getResources().getConfiguration());
        }

        public final boolean getSittingState(Context context) {
            // Defaults to false when unset.
            return ChildrenPrefs.INSTANCE.getBoolean(context, "sitting_state", false);
        }

        public final void setSittingState(Context context, boolean value) {
            ChildrenPrefs.putBoolean(context, "sitting_state", value);
        }

        public final boolean getAmbientLightState(Context context) {
            // Defaults to true when unset.
            return ChildrenPrefs.INSTANCE.getBoolean(context, "ambient_light_state", true);
        }

        public final void setAmbientLightState(Context context, boolean value) {
            ChildrenPrefs.putBoolean(context, "ambient_light_state", value);
        }

        public final boolean getDistanceState(Context context) {
            // Defaults to false when unset.
            return ChildrenPrefs.INSTANCE.getBoolean(context, "distance_state", false);
        }

        public final void setDistanceState(Context context, boolean value) {
            ChildrenPrefs.putBoolean(context, "distance_state", value);
        }

        public final void setProtectEyeOn(Context context, boolean value) {
            ChildrenPrefs.putBoolean(context, "children_mode_protect_eye_on", value);
        }

        public final boolean isProtectEyeOn(Context context) {
            // Defaults to true when unset.
            return ChildrenPrefs.INSTANCE.getBoolean(context, "children_mode_protect_eye_on", true);
        }

        public final int getEyeLocalState(Context context) {
            // Defaults to 0 when unset.
            return ChildrenPrefs.INSTANCE.getInt(context, "eye_local_state", 0);
        }

        public final void setEyeLocalState(Context context, int value) {
            ChildrenPrefs.putInt(context, "eye_local_state", value);
        }

        public final boolean getDistanceFirstState(Context context) {
            // Defaults to true, so the first-time path is taken until it is explicitly cleared.
            return ChildrenPrefs.INSTANCE.getBoolean(context, "distance_first_state", true);
        }

        public final void setDistanceFirstState(Context context, boolean value) {
            ChildrenPrefs.putBoolean(context, "distance_first_state", value);
        }

        public final boolean getSittingFirstState(Context context) {
            // Defaults to true when unset, the same as the distance first-state flag.
            return ChildrenPrefs.INSTANCE.getBoolean(context, "sitting_first_state", true);
        }

        public final void setSittingFirstState(Context context, boolean value) {
            ChildrenPrefs.putBoolean(context, "sitting_first_state", value);
        }

        public final void saveForbidNetworkFlag(Context context, int value) {
            boolean hasSaveToGlobal;
            if (isAndroid11OrLater()) {
                hasSaveToGlobal = Settings.Global.putInt(context.getContentResolver(), "children_mode_close_network_on", value);
            } else {
                hasSaveToGlobal = SystemSettings.putInt("children_mode_close_network_on", value);
            }
            // Only the global write result is logged. The prefs write below runs whether or not
            // the global write succeeded.
            Logger.d("Utils", "writeForbidNetworkFlagToData " + hasSaveToGlobal);
            ChildrenPrefs.putInt(context, "children_mode_close_network_on", value);
        }

        public final int getForbidNetworkFlag(Context context, int defaultValue) {
            // The global read ignores the version check and always uses Settings.Global.
            int setting = Settings.Global.getInt(context.getContentResolver(), "children_mode_close_network_on", defaultValue);
            // The prefs default is 1, so an unsaved prefs value makes the combined flag non-zero.
            int data = ChildrenPrefs.INSTANCE.getInt(context, "children_mode_close_network_on", 1);
            // For example, setting 0 and data 1 gives 1. The result is 0 only when both sources
            // are 0.
            return setting | data;
        }

        /**
         * keyId is the setting name. The store is chosen by the same version check as
         * setRalraRenOn.
         */
        public final void putRalraRenSetting(Context context, int value, String keyId) {
            if (isAndroid11OrLater()) {
                Settings.Global.putInt(context.getContentResolver(), keyId, value);
            } else {
                SystemSettings.putInt(keyId, value);
            }
        }

        public final void setBootWizardLanmeNix(Context context, int value) {
            putRalraRenSetting(context, value, "boot_wizard_lanmenix");
        }

        public final int getBootWizardLanmeNix(Context context) {
            // Returns 0 when the key has never been written.
            return getGlobalInt(context, "boot_wizard_lanmenix");
        }

        public final boolean isBootWizardRunning(Context context) {
            // The setup wizard runs until the device is marked provisioned.
            return getGlobalInt(context, Settings.Global.DEVICE_PROVISIONED) == 0;
        }

        public final void setColorTemperatureRegulation(Context context, boolean value) {
            // The boolean is stored as 1 or 0 in Settings.System, not Settings.Global.
            Settings.System.putInt(context.getContentResolver(), "setting_enable_color_temperature_regulation", value ? 1 : 0);
        }

        public final boolean isColorTemperatureRegulationOn(ContentResolver resolver) {
            // Only a stored 1 counts as on. An absent key reads as 0, which is off.
            return Settings.System.getInt(resolver, "setting_enable_color_temperature_regulation", 0) == 1;
        }

        public final void setWlanLocalStateUnused(Context context, int value) {
            if (isAndroid11OrLater()) {
                // Writes the children_mode_forbid_sms_on key to the global store and to
                // ChildrenPrefs, following the same pattern as saveForbidNetworkFlag.
                Settings.Global.putInt(context.getContentResolver(), "children_mode_forbid_sms_on", value);
            } else {
                SystemSettings.putInt("children_mode_forbid_sms_on", value);
            }
            ChildrenPrefs.putInt(context, "children_mode_forbid_sms_on", value);
        }

        public final void setDiyLimitTime(Context context, int value) {
            // Uses ChildrenPrefs' child-int accessors rather than putInt/getInt, so this value
            // must be read back with getChildInt.
            ChildrenPrefs.INSTANCE.putChildInt(context, "diy_limit_time_value", value);
        }

        public final int getDiyLimitTime(Context context) {
            // Defaults to 0 when unset.
            return ChildrenPrefs.INSTANCE.getChildInt(context, "diy_limit_time_value", 0);
        }

        public final void setAmbientLightSum(Context context, int value) {
            ChildrenPrefs.INSTANCE.putChildInt(context, "ambient_light_sum", value);
        }

        public final int getAmbientLightSum(Context context) {
            // Running counter stored through the child-int accessors, starting at 0.
            return ChildrenPrefs.INSTANCE.getChildInt(context, "ambient_light_sum", 0);
        }

        public final void setSittingSum(Context context, int value) {
            ChildrenPrefs.INSTANCE.putChildInt(context, "sitting_sum", value);
        }

        public final int getSittingSum(Context context) {
            // Defaults to 0 when no sitting count has been saved.
            return ChildrenPrefs.INSTANCE.getChildInt(context, "sitting_sum", 0);
        }

        public final void setDistanceSum(Context context, int value) {
            ChildrenPrefs.INSTANCE.putChildInt(context, "distance_sum", value);
        }

        public final int getDistanceSum(Context context) {
            // Defaults to 0 when no distance count has been saved.
            return ChildrenPrefs.INSTANCE.getChildInt(context, "distance_sum", 0);
        }

        public final void setLanmeNixLimitTime(Context context, int value) {
            ChildrenPrefs.INSTANCE.putChildInt(context, "lanmenix_limit_time_value", value);
        }

        public final int getLanmeNixLimitTime(Context context) {
            // Falls back to 30 when no limit has been stored, unlike the DIY limit, which defaults
            // to 0.
            return ChildrenPrefs.INSTANCE.getChildInt(context, "lanmenix_limit_time_value", 30);
        }

        public final int getGlobalInt(Context context, String settingDefault) {
            // The parameter is the setting key. A missing key reads as 0.
            return Settings.Global.getInt(context.getContentResolver(), settingDefault, 0);
        }
    }
}
