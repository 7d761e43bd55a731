/*
 * Restores a saved children-mode setup from a backup archive, as a restore plugin of the backup
 * engine. onCreate keeps the context, handler and engine config. onPrepare parses childrenInfo.xml
 * from the restore root into mInfo and sets mMaxCount to the allow-list size. onRestore applies
 * that state to notification bans, preferences, limits and the launcher shortcut, then reports
 * progress. onCancel only sets a flag, which onDestroy turns into the reported result along with
 * the counts; each step relies on fields set by the one before it.
 */
package com.coloros.lanmenix.backup;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.DefaultAppLists;
import com.coloros.lanmenix.utils.PackageUtils;
import com.coloros.lanmenix.utils.VersionUpgradeUtils;
import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;
import com.oplus.backup.sdk.component.plugin.RestorePlugin;
import com.oplus.backup.sdk.host.listener.ProgressHelper;

import app.lanmenix.ChildrenPrefs;
import app.lanmenix.SingletonHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import log.Logger;

public final class ChildrenRestorePlugin extends RestorePlugin {
    private static final String TAG = "ChildrenRestore";

    /**
     * Empty holder whose private constructor leaves the static field below as its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Set in onCreate and may be null; every reader falls back to a default instead of
     * dereferencing it directly.
     */
    private BREngineConfig mRestoreConfig;
    /**
     * Stays null when the backup file cannot be opened, and onRestore then skips all restore work.
     */
    private ChildrenBackupInfo mInfo;
    private Context mContext;
    private BRPluginHandler mBRPluginHandler;
    /**
     * Allow-list size found in onPrepare; mCompletedCount is set equal to it in one step once
     * onRestore ends, so progress goes straight from 0 to full.
     */
    private int mMaxCount;
    private int mCompletedCount;
    /**
     * onRestore never reads this flag; it only changes the result code onDestroy reports.
     */
    private boolean mIsCancel;
    public static final Companion Companion = new Companion();

    @Override
    public void onPause(Bundle bundle) {
        Logger.info(TAG, "onPreview");
    }

    @Override
    public void onContinue(Bundle bundle) {
        Logger.info(TAG, "onContinue");
    }

    @Override
    public void onCancel(Bundle bundle) {
        Logger.info(TAG, "onCancel");
        mIsCancel = true;
    }

    @Override
    public Bundle onPrepare(Bundle bundle) {
        Logger.info(TAG, "onPrepare");
        Bundle bundle2 = new Bundle();
        BREngineConfig bREngineConfig = mRestoreConfig;
        // A missing config gives an empty root, so the path then starts at the separator; a root
        // of "/r" gives "/r/" + BACKUP_FOLDER + "/childrenInfo.xml".
        String restoreRootPath = bREngineConfig != null ? bREngineConfig.getRestoreRootPath() : null;
        if (restoreRootPath == null) {
            restoreRootPath = "";
        }
        FileDescriptor fileDescriptor = getFileDescriptor(restoreRootPath + File.separator + ChildrenBackupUtils.BACKUP_FOLDER + File.separator + "childrenInfo.xml", 268435456);
        // With no descriptor mInfo keeps its earlier value, which is null unless a previous
        // onPrepare filled it.
        if (fileDescriptor != null) {
            FileInputStream userInputStream = new FileInputStream(fileDescriptor);
            mInfo = ChildrenBackupUtils.readBackupState(mContext, userInputStream);
        }
        // Stays 0 without parsed info or an allow list; a list of 3 packages makes mMaxCount 3.
        int i = 0;
        ChildrenBackupInfo childrenBackupInfo = mInfo;
        List<String> mAllowList;
        if (childrenBackupInfo != null && (mAllowList = childrenBackupInfo.getMAllowList()) != null) {
            i = mAllowList.size();
        }
        mMaxCount = i;
        // Sends a fixed max_count of 1, the same value onPreview returns; mMaxCount reaches the
        // engine only through ProgressHelper in onRestore and onDestroy.
        bundle2.putInt("max_count", 1);
        return bundle2;
    }

    @Override
    public Bundle onPreview(Bundle bundle) {
        Logger.info(TAG, "onPreview");
        Bundle bundle2 = new Bundle();
        bundle2.putInt("max_count", 1);
        return bundle2;
    }

    @Override
    public void onRestore(Bundle bundle) {
        PackageInfo packageInfo;
        Logger.info(TAG, "onRestore");
        Context context = mContext;
        ChildrenBackupInfo childrenBackupInfo = mInfo;
        // Without parsed info or a context nothing is restored, but progress and the completed
        // count are still set below.
        if (childrenBackupInfo != null && context != null) {
            BREngineConfig bREngineConfig = mRestoreConfig;
            // Falls back to 0 when absent and is used only in the debug log.
            Object oldPhoneAndroidVersion = bREngineConfig != null ? bREngineConfig.getOldPhoneAndroidVersion() : null;
            if (oldPhoneAndroidVersion == null) {
                oldPhoneAndroidVersion = 0;
            }
            BREngineConfig bREngineConfig2 = mRestoreConfig;
            // Defaults to 0 without a config, which later takes the below-26 branch for
            // protect-eye.
            int oldPhoneOSVersion = bREngineConfig2 != null ? bREngineConfig2.getOldPhoneOSVersion() : 0;
            Context context2 = mContext;
            boolean isAgree = context2 != null ? RalraRenManager.getManager().isStatementAgreed(context2) : false;
            Logger.debug(TAG, "onRestore androidVersion=" + oldPhoneAndroidVersion + "; osVersion=" + oldPhoneOSVersion + "; isAgree=" + isAgree);
            // Copies the saved agreement only when this device has not agreed and the old OS
            // version is exactly 26, so an agreement already given here is kept.
            if (!isAgree && oldPhoneOSVersion == 26) {
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_statement_agree", childrenBackupInfo.getMStatementAgree()).apply();
            }
            VersionUpgradeUtils.setLimitTimeValueOnRestore(context, childrenBackupInfo, oldPhoneOSVersion);
            Context context3 = mContext;
            List<String> allowedChildrenAppsExceptHided = context3 != null ? PackageUtils.getInstance().getAllowedChildrenAppsExceptHided(context3) : null;
            if (allowedChildrenAppsExceptHided == null) {
                allowedChildrenAppsExceptHided = Collections.emptyList();
            }
            // Lifts the notification ban on every currently allowed, non-hidden app before the
            // backed-up list is applied; an empty list clears nothing.
            if (!allowedChildrenAppsExceptHided.isEmpty()) {
                for (String allowedPackage : allowedChildrenAppsExceptHided) {
                    RalraRenManager.getManager().setNotificationForbidden(context, allowedPackage, false);
                }
            }
            List<String> mAllowList = childrenBackupInfo.getMAllowList();
            if (mAllowList != null && !mAllowList.isEmpty()) {
                SingletonHelper.getInstance().traverse(mAllowList);
                for (String packageName : mAllowList) {
                    try {
                        Context context4 = mContext;
                        PackageManager packageManager = context4 != null ? context4.getPackageManager() : null;
                        // A lookup failure is logged and treated like a missing package, so
                        // packages not installed on this device are skipped.
                        packageInfo = packageManager != null ? packageManager.getPackageInfo(packageName, 4096) : null;
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.error(TAG, "getting PackageInfo occurs exception.", e);
                        packageInfo = null;
                    }
                    if (packageInfo == null) {
                        Logger.info(TAG, "onRestore : " + packageName + " not exists");
                    } else {
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        Boolean bool = applicationInfo != null ? applicationInfo.enabled : null;
                        Objects.requireNonNull(bool);
                        // Only enabled apps, or those isAppUsable accepts, go on to the
                        // launch-intent check.
                        if (bool.booleanValue() || PackageUtils.getInstance().isAppUsable(context, packageInfo.applicationInfo)) {
                            // Bans notifications only for launchable packages outside
                            // DefaultAppLists.ALLOWED_APPS, so packages in that list keep the
                            // unbanned state set above.
                            if (context.getPackageManager().getLaunchIntentForPackage(packageName) != null && !DefaultAppLists.ALLOWED_APPS.contains(packageName)) {
                                RalraRenManager.getManager().setNotificationForbidden(context, packageName, true);
                            }
                        }
                    }
                }
            }
            RalraRenUtils.Helper companion = RalraRenUtils.Companion;
            companion.setDiyLimitTime(context, childrenBackupInfo.getMDiyLimitTimeValue());
            companion.setAmbientLightState(context, childrenBackupInfo.getMAmbientLightState());
            companion.setSittingState(context, childrenBackupInfo.getMSittingState());
            companion.setDistanceState(context, childrenBackupInfo.getMDistanceState());
            companion.setSittingFirstState(context, childrenBackupInfo.getMSittingFirstState());
            companion.setDistanceFirstState(context, childrenBackupInfo.getMDistanceFirstState());
            // The stored boolean becomes the 1/0 value saveForbidNetworkFlag takes.
            if (childrenBackupInfo.getMCloseNetwork()) {
                companion.saveForbidNetworkFlag(context, 1);
            } else {
                companion.saveForbidNetworkFlag(context, 0);
            }
            // Backups from OS versions below 26, including the 0 fallback, always switch
            // protect-eye on; newer ones restore the saved getMTalvaDex value.
            if (oldPhoneOSVersion < 26) {
                companion.setProtectEyeOn(context, true);
            } else {
                companion.setProtectEyeOn(context, childrenBackupInfo.getMTalvaDex());
            }
            ChildrenPrefs.putBoolean(context, "key_first_select_start", childrenBackupInfo.getMNeedFirstSetting());
            // A null value leaves the shortcut untouched; otherwise it is enabled or disabled only
            // when its current state differs from the saved flag.
            Boolean launcherIconEnable = childrenBackupInfo.getLauncherIconEnable();
            if (launcherIconEnable != null) {
                boolean booleanValue = launcherIconEnable.booleanValue();
                Logger.info(TAG, "restore icon " + childrenBackupInfo.getLauncherIconEnable());
                if (booleanValue) {
                    if (!RalraRenManager.getManager().isShortcutEnabled(context)) {
                        RalraRenManager.getManager().enableShortcut(context);
                    }
                } else if (RalraRenManager.getManager().isShortcutEnabled(context)) {
                    RalraRenManager.getManager().disableShortcut(context);
                }
            }
        }
        // Marks all work done, for example 3 of 3, or 0 of 0 when nothing was restored; without a
        // handler no update is sent.
        mCompletedCount = mMaxCount;
        Bundle bundle2 = new Bundle();
        ProgressHelper.putMaxCount(bundle2, mMaxCount);
        int i = mCompletedCount;
        ProgressHelper.putCompletedCount(bundle2, i);
        BRPluginHandler bRPluginHandler = mBRPluginHandler;
        if (bRPluginHandler != null) {
            bRPluginHandler.updateProgress(bundle2);
        }
    }

    @Override
    public void onCreate(Context context, BRPluginHandler bRPluginHandler, BREngineConfig bREngineConfig) {
        super.onCreate(context, bRPluginHandler, bREngineConfig);
        mBRPluginHandler = bRPluginHandler;
        mRestoreConfig = bREngineConfig;
        mContext = context;
    }

    @Override
    public Bundle onDestroy(Bundle bundle) {
        Logger.info(TAG, "onDestroy");
        Bundle bundle2 = new Bundle();
        // The result code depends only on whether onCancel ran, not on what onRestore applied; the
        // counts repeat those last sent from onRestore.
        ProgressHelper.putBRResult(bundle2, mIsCancel ? 3 : 1);
        ProgressHelper.putMaxCount(bundle2, mMaxCount);
        int i = mCompletedCount;
        ProgressHelper.putCompletedCount(bundle2, i);
        return bundle2;
    }
}
