/*
 * Keeps the children-space settings screen's state in a ViewModel and drives an update check
 * through the shared SauManager instance. The state is an enabled flag (default true), a step
 * starting at 1, and flags for downloading and for whether a check result has arrived.
 * checkDownloadState registers a listener whose callbacks may finish the Activity passed in.
 * onCleared resets that same shared instance when the ViewModel is discarded.
 */
package com.coloros.lanmenix.view.viewmodel;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.SauManager;

import log.Logger;

public final class ChildrenSettingsViewModel extends ViewModel {
    public static final Companion companion = new Companion();
    public boolean enabled = true;

    public int step = 1;
    public boolean downloading;
    public boolean resultChecked;

    public static final class Companion {
        public Companion() {
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // SauManager is reached through getInstance, so resetting here affects every user of that
        // instance, not only this screen.
        SauManager.Companion.getInstance().reset();
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final int getStep() {
        return this.step;
    }

    public final boolean getDownloading() {
        return this.downloading;
    }

    public final boolean getResultChecked() {
        return this.resultChecked;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setStep(int step) {
        this.step = step;
    }

    public final void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public final void setResultChecked(boolean resultChecked) {
        this.resultChecked = resultChecked;
    }

    public final void showDownloadToast(Activity activity) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, R.string.toast_children_space_downloading_os14, 0).show();
    }

    /**
     * The listener keeps a reference to the given Activity until SauManager drops it, and each
     * callback may close that Activity.
     */
    public final void checkDownloadState(final Activity activity) {
        SauManager.Companion.getInstance().checkUpdate(activity, new SauManager.SauCheckListener() {
            @Override
            public void onInstallNegative(boolean result) {
                Logger.i("ChildrenSettingsViewModel", "SAU --->onExitClickListener:" + result);
            }

            @Override
            public void onInstallPositive(boolean result) {
                Logger.i("ChildrenSettingsViewModel", "SAU --->onDownloadClickListener:" + result);
                // Only a positive result closes the screen; a false result is just logged.
                if (result) {
                    activity.finish();
                }
            }

            @Override
            public void onUpdateResult(int result, boolean isDownloading, boolean popResult) {
                // Marks the check as answered before branching, so resultChecked becomes true for
                // every result code, not just the one that closes the screen.
                ChildrenSettingsViewModel.this.setResultChecked(true);
                Logger.i("ChildrenSettingsViewModel", "SAU --->onCheckResult->result:" + result + ",isDownloading:" + isDownloading + ",popResult:" + popResult);
                // Only result code 1 combined with an ongoing download shows the toast and closes
                // the screen; for example, result 1 with isDownloading false leaves the activity
                // open.
                if (result == 1 && isDownloading) {
                    ChildrenSettingsViewModel.this.showDownloadToast(activity);
                    activity.finish();
                }
            }
        });
    }
}
