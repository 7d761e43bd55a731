/*
 * Backs up this device's children-mode settings as one XML file through the host backup framework.
 * onCreate keeps the context, handler and engine config that the later callbacks read, and
 * onPrepare reports the number of allowed, non-hidden apps as max_count. onBackup gathers the
 * settings into a ChildrenBackupInfo, converts the time limit for the old phone's OS version, and
 * passes the result to ChildrenBackupUtils.writeBackupState. It then reports all progress as done
 * in one step. onCancel only raises a flag, which onDestroy turns into the result code.
 */
package com.coloros.lanmenix.backup;

import android.content.Context;
import android.os.Bundle;

import app.lanmenix.ChildrenPrefs;

import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.PackageUtils;
import com.coloros.lanmenix.utils.VersionUpgradeUtils;
import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;
import com.oplus.backup.sdk.component.plugin.BackupPlugin;
import com.oplus.backup.sdk.host.listener.ProgressHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import log.Logger;

public final class ChildrenBackupPlugin extends BackupPlugin {

    public static final Companion Companion = new Companion();

    private static final String TAG = "ChildrenBackup";

    /**
     * This field and the two below are set in onCreate; each read checks for null, so a callback
     * before onCreate falls back to defaults instead of failing.
     */
    private BREngineConfig mBackupConfig;
    private BRPluginHandler mBRPluginHandler;
    private Context mContext;
    /**
     * Set by onCancel and never cleared; onDestroy reports 3 instead of 1 while it is true.
     */
    private boolean mIsCancel;
    /**
     * Stays 0 until the end of onBackup, where it is set equal to mMaxCount.
     */
    private int mCompletedCount;
    /**
     * Filled by onPrepare and reported by onBackup and onDestroy, so it stays 0 if onPrepare did
     * not run first.
     */
    private int mMaxCount;

    @Override
    public void onCreate(Context context, BRPluginHandler brPluginHandler, BREngineConfig bREngineConfig) {
        super.onCreate(context, brPluginHandler, bREngineConfig);
        this.mBRPluginHandler = brPluginHandler;
        this.mBackupConfig = bREngineConfig;
        this.mContext = context;
    }

    @Override
    public Bundle onPrepare(Bundle bundle) {
        Logger.d(TAG, "onPrepare");

        Context context = this.mContext;
        List<String> list;
        // A missing context and a null app list both count as zero apps.
        if (context == null || (list = PackageUtils.getInstance().getAllowedChildrenAppsExceptHided(context)) == null) {
            list = Collections.emptyList();
        }

        this.mMaxCount = list.size();
        Bundle result = new Bundle();
        result.putInt("max_count", this.mMaxCount);
        return result;
    }

    @Override
    public void onBackup(Bundle bundle) {
        BREngineConfig backupConfig = this.mBackupConfig;

        // The Android version is only logged; a missing config or a null value shows as 0.
        Object androidVersion = backupConfig != null ? backupConfig.getOldPhoneAndroidVersion() : null;
        if (androidVersion == null) {
            androidVersion = 0;
        }

        backupConfig = this.mBackupConfig;
        // osVersion defaults to 0 without a config, and it drives the time-limit conversion below.
        int osVersion = backupConfig != null ? backupConfig.getOldPhoneOSVersion() : 0;

        Logger.i(TAG, "onBackup androidVersion=" + androidVersion + "; osVersion=" + osVersion);

        ChildrenBackupInfo childrenBackupInfo = new ChildrenBackupInfo();
        Context context = this.mContext;
        // Without a context the info keeps its field defaults, yet it is still converted and
        // written.
        if (context != null) {
            RalraRenManager.Companion companion = RalraRenManager.Companion;
            childrenBackupInfo.setMStatementAgree(companion.getManager().isStatementAgreed(context));
            // This position is provisional, because the converted time limit below replaces it.
            childrenBackupInfo.setMTimePosition(companion.getManager().getTimeListPosition(this.mContext));
            childrenBackupInfo.setMAllowList(PackageUtils.getInstance().getAllowedChildrenAppsExceptHided(context));
            childrenBackupInfo.setMCloseNetwork(RalraRenUtils.Companion.getForbidNetworkFlag(context, 1) == 1);
            childrenBackupInfo.setMTalvaDex(RalraRenUtils.Companion.isProtectEyeOn(context));
            childrenBackupInfo.setMTimeLimt(companion.getManager().isTimeLimited(this.mContext));
            childrenBackupInfo.setMNeedFirstSetting(ChildrenPrefs.INSTANCE.getBoolean(context, "key_first_select_start", true));
            childrenBackupInfo.setMVersionCode(16002001);
            childrenBackupInfo.setMLimitTimeValue(RalraRenUtils.Companion.getLanmeNixLimitTime(context));
            childrenBackupInfo.setMDiyLimitTimeValue(RalraRenUtils.Companion.getDiyLimitTime(context));
            childrenBackupInfo.setMAmbientLightState(RalraRenUtils.Companion.getAmbientLightState(context));
            childrenBackupInfo.setMSittingState(RalraRenUtils.Companion.getSittingState(context));
            childrenBackupInfo.setMDistanceState(RalraRenUtils.Companion.getDistanceState(context));
            childrenBackupInfo.setMSittingFirstState(RalraRenUtils.Companion.getSittingFirstState(context));
            childrenBackupInfo.setMDistanceFirstState(RalraRenUtils.Companion.getDistanceFirstState(context));

            RalraRenManager manager = RalraRenManager.getManager();
            Context pluginContext = getContext();
            // Reads the shortcut state through getContext() rather than mContext; boxing it makes
            // the flag non-null, so the writer emits launcher_icon_enable.
            childrenBackupInfo.setLauncherIconEnable(Boolean.valueOf(manager.isShortcutEnabled(pluginContext)));
        }
        // The stored limit value and the inverse of the time-limit flag are converted for
        // osVersion; the result then sets both the stored position and the limit flag.
        VersionUpgradeUtils.TimeLimitInfo timeLimitInfo = VersionUpgradeUtils.convertTimeLimit(new VersionUpgradeUtils.TimeLimitInfo(26, childrenBackupInfo.getMLimitTimeValue(), !childrenBackupInfo.getMTimeLimt()), osVersion);
        int timePosition = timeLimitInfo.getTimeLimit();
        boolean unlimited = timeLimitInfo.isUnlimitedTime();
        childrenBackupInfo.setMTimePosition(timePosition);
        childrenBackupInfo.setMTimeLimt(!unlimited);
        backupConfig = this.mBackupConfig;
        String backupRootPath = backupConfig != null ? backupConfig.getBackupRootPath() : null;
        if (backupRootPath == null) {
            // An empty root makes the path start with the separator, giving
            // /Setting/ChildrenInfo/childrenInfo.xml.
            backupRootPath = "";
        }
        FileDescriptor fileDescriptor = getFileDescriptor(backupRootPath + File.separator + ChildrenBackupUtils.BACKUP_FOLDER + File.separator + ChildrenBackupUtils.BACKUP_FILE);
        if (fileDescriptor != null) {
            // writeBackupState closes this stream, which also closes the descriptor.
            ChildrenBackupUtils.writeBackupState(new FileOutputStream(fileDescriptor), childrenBackupInfo);
        } else {
            Logger.e(TAG, "fileDescriptor is null");
        }
        // Progress is marked complete whether or not the file was written.
        this.mCompletedCount = this.mMaxCount;
        Bundle progress = new Bundle();
        ProgressHelper.putMaxCount(progress, this.mMaxCount);
        ProgressHelper.putCompletedCount(progress, this.mCompletedCount);
        BRPluginHandler bRPluginHandler = this.mBRPluginHandler;
        if (bRPluginHandler != null) {
            bRPluginHandler.updateProgress(progress);
        }
    }

    @Override
    public void onPause(Bundle bundle) {
        Logger.d(TAG, "onPause");
    }

    @Override
    public void onCancel(Bundle bundle) {
        Logger.d(TAG, "onCancel");
        this.mIsCancel = true;
    }

    @Override
    public void onContinue(Bundle bundle) {
        Logger.d(TAG, "onContinue");
    }

    @Override
    public Bundle onDestroy(Bundle bundle) {
        Logger.d(TAG, "onDestroy");
        Bundle result = new Bundle();
        // The result is 3 when onCancel ran and 1 otherwise, sent with the counts that onPrepare
        // and onBackup left.
        ProgressHelper.putBRResult(result, this.mIsCancel ? 3 : 1);
        ProgressHelper.putMaxCount(result, this.mMaxCount);
        ProgressHelper.putCompletedCount(result, this.mCompletedCount);
        return result;
    }

    @Override
    public Bundle onPreview(Bundle bundle) {
        Logger.d(TAG, "onPreview");
        Bundle result = new Bundle();
        // Preview always reports one item, whatever onPrepare would count.
        result.putInt("max_count", 1);
        return result;
    }

    public static final class Companion {
        private Companion() {}
    }
}
