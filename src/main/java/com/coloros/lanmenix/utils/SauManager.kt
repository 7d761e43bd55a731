/*
 * Uses the SAU update agent to check for a newer version of this app, pause and resume its
 * download, and cap how often a non-forced update may be dismissed. checkUpdate reports failure at
 * once if the cancel cap is reached or no Wi-Fi or mobile network is active. Otherwise it starts a
 * dialog-driven self check with a 1.5 second timeout. The inner SauCheckCallback receives the
 * result, cancels the timeout, sets the hasNewVersion and isDownloading flags that pauseDownload
 * reads, and forwards to the one registered listener. Cancel counts per version live in
 * ChildrenPrefs; the negative-button handler writes them and isCancelExceeded reads them.
 */
package com.coloros.lanmenix.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import com.coloros.lanmenix.ChildrenApplication
import com.support.dialog.R
import app.lanmenix.ChildrenPrefs
import log.Logger
import sau.SauCallback
import sau.SauDialog
import sau.SauUpdateAgent

class SauManager {
    /**
     * SauCheckCallback sets these flags. pauseDownload acts only when hasNewVersion and
     * isDownloading are both true, and resumeDownload only after a pause has set isPauseDownload.
     */
    private var hasNewVersion = false
    private var isDownloading = false
    private var isPauseDownload = false
    private var listener: SauCheckListener? = null

    /**
     * Uses the main looper so the timeout callback runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * checkUpdate posts this; if no check result arrives within 1500 ms, the listener gets the
     * failure triple (0, false, false). A real result arriving after that still calls the listener
     * again.
     */
    private val timeoutRunnable = Runnable {
        Logger.e(TAG, "SAU --->sau check timeout")
        listener?.onUpdateResult(0, false, false)
    }

    companion object {
        private const val TAG = "SAUManagerTag"

        @JvmStatic
        val instance: SauManager by lazy {
            SauManager()
        }
    }

    /**
     * 每个新版本最多取消三次
     */
    fun isCancelExceeded(context: Context): Boolean {
        var isExceededTimes: Boolean
        val sauManager = SauUpdateAgent.getInstance(context)
        val downloadUpdateVersionCode = sauManager.getUpdateVersionCode(context.packageName)
        Logger.d(TAG, "SAU --->checkedVersionCancelTime: newVersionCode:" +
                "$downloadUpdateVersionCode")
        // When the agent reports no pending version (-1), this falls back to the version saved by
        // onCheckResultBack, but only if that value exceeds 16002001. Otherwise it stays -1 and
        // the method returns false.
        val lastVersionCode = if (downloadUpdateVersionCode == -1) {
            val value = ChildrenPrefs.getInt(context, "sau_checked_last_version_code", -1)
            Logger.d(TAG, "SAU --->checkedVersionCancelTime: lastCheckVersionCode:$value")
            if (value > 16002001) {
                value
            } else {
                downloadUpdateVersionCode
            }
        } else {
            downloadUpdateVersionCode
        }
        // Counts apply only to the version recorded by the negative-button handler. With version
        // 200 recorded, 3 cancels, and lastVersionCode 200, the result is true. A newer version
        // 201 gives false until its own cancels are counted.
        if (lastVersionCode > 0) {
            if (ChildrenPrefs.getInt(context, "sau_checked_version_code", 0) == lastVersionCode) {
                val sauCheckedTime =
                    ChildrenPrefs.getInt(context, "sau_checked_cancel_update_time", 0)
                Logger.d(TAG, "SAU --->check update cancel times:" +
                        "sauCheckedTime:$sauCheckedTime")
                isExceededTimes = sauCheckedTime >= 3
            } else {
                isExceededTimes = false
            }
        } else {
            isExceededTimes = false
        }
        Logger.d(TAG, "SAU --->checkedVersionCancelTime: isExceededTimes:$isExceededTimes")
        return isExceededTimes
    }

    /**
     * 版本号
     */
    fun getVersionCode(context: Context): Int {
        var versionCode = 0
        try {
            versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.i(TAG, "SAU ---> getVersionCode error:$e")
        }
        return versionCode
    }

    fun isNetworkConnected(context: Context): Boolean {
        return isWifiNetwork(context) || isMobileNetwork(context)
    }

    private fun isMobileNetwork(context: Context): Boolean {
        return isNetworkType(context, ConnectivityManager.TYPE_MOBILE)
    }

    private fun isWifiNetwork(context: Context): Boolean {
        return isNetworkType(context, ConnectivityManager.TYPE_WIFI)
    }

    private fun isNetworkType(context: Context, networkType: Int): Boolean {
        val manager = context.applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // Only the active network's type is compared. For example, an active ethernet network
        // makes isNetworkConnected return false.
        return info != null && info.isAvailable && info.type == networkType
    }

    fun pauseDownload(context: Context) {
        Logger.d(TAG, "SAU --->pauseDownload;isHaveNewVersion = $hasNewVersion; " +
                "isDownLoading = $isDownloading")
        if (hasNewVersion && isDownloading) {
            SauUpdateAgent.getInstance(context).pauseDownload(context.packageName)
            isPauseDownload = true
        }
    }

    fun resumeDownload(context: Context) {
        Logger.d(TAG, "SAU --->resumeDownload," +
                "cancel time:${isCancelExceeded(context)};isPauseDownload = $isPauseDownload")
        // A download is not resumed once the cancel cap is reached, even after a pause. The four
        // true flags are passed straight to the agent.
        if (isPauseDownload && !isCancelExceeded(context)) {
            SauUpdateAgent.getInstance(context).resumeDownload(context.packageName, true, true, true, true)
            isPauseDownload = false
        }
    }

    /**
     * 检查更新
     */
    fun checkUpdate(activity: Activity, listener: SauCheckListener) {
        Logger.d(TAG, "SAU --->sauCheckUpdate activity:${activity.localClassName}")
        this.listener = listener
        // The failure path pauses any agent download through the application context and reports
        // (0, false, false) synchronously, without posting the timeout.
        if (isCancelExceeded(activity) || !isNetworkConnected(activity)) {
            val context = ChildrenApplication.getAppContext()
            val sauManager = SauUpdateAgent.getInstance(context)
            sauManager.pauseDownload(activity.packageName)
            this.listener?.onUpdateResult(0, false, false)
        } else {
            // The timeout is posted before the dialog check starts, so a check that never calls
            // back still completes the listener. SauCheckCallback removes it when a result
            // arrives.
            handler.postDelayed(timeoutRunnable, 1500L)
            val builder = SauDialog.Builder(
                activity, R.style.COUIAlertDialog_Center)
                    .setUpdateCallback(SauCheckCallback(activity)).setType(1)
                    .setContentTextColor(R.color.coui_alert_dialog_content_text_color)
            val sauDialog = builder.build()
            Logger.d(TAG, "SAU --->sauCheckUpdate sauCheckSelfUpdate")
            sauDialog.checkSelfUpdate()
        }
    }

    /**
     * Call this when the listener's owner goes away; removeCallbacksAndMessages(null) drops a
     * pending timeout so it cannot fire later. The download flags are kept.
     */
    fun reset() {
        listener = null
        handler.removeCallbacksAndMessages(null)
    }

    interface SauCheckListener {
        /**
         * 检查结果更新
         * @param result 1 有更新 0 失败
         * @param isDownloading 是否在更新下载中
         * @param popResult 是否弹出提示框
         */
        fun onUpdateResult(result: Int, isDownloading: Boolean, popResult: Boolean)

        /*
         * 立即更新
         */
        fun onInstallPositive(isNotForceUpdate: Boolean)

        /**
         * 取消更新
         * @param isNotForceUpdate 非强制更新
         */
        fun onInstallNegative(isNotForceUpdate: Boolean)
    }

    inner class SauCheckCallback(private val activity: Activity) : SauCallback() {
        override fun onCheckResultBack(result: Int, newUpdateVersion: Int, popResult: Boolean) {
            super.onCheckResultBack(result, newUpdateVersion, popResult)
            Logger.d(TAG, "onCheckResultBack->result:$result," +
                    "newUpdateVersion:$newUpdateVersion," +
                    "popResult:$popResult")
            handler.removeCallbacks(timeoutRunnable)
            val sauManager = SauUpdateAgent.getInstance(activity)
            val hasFinishDownload = sauManager.hasFinishedDownload(activity.packageName)
            // Downloading is inferred, not reported by the agent. It is true only when result is
            // 1, there is no popup, the version is above the installed one, and the download has
            // not finished. Example: result 1, popResult false, newUpdateVersion 21 with installed
            // 20, not finished, gives true.
            isDownloading = result == 1 && !popResult && newUpdateVersion > getVersionCode(activity) && !hasFinishDownload
            Logger.d(TAG, "SAU ---> SAU detected result,newUpdateVersion:$newUpdateVersion," +
                    "result:$result; popResult:$popResult; isDownLoading:$isDownloading; " +
                    "hasFinishDownload:$hasFinishDownload")
            hasNewVersion = result == 1
            // The version is saved so isCancelExceeded can fall back to it when the agent later
            // reports -1.
            if (newUpdateVersion > 0) {
                ChildrenPrefs.putInt(activity, "sau_checked_last_version_code", newUpdateVersion)
            }
            listener?.onUpdateResult(result, isDownloading, popResult)
        }

        override fun onClickDownloadAndInstallNegativeButton() {
            super.onClickDownloadAndInstallNegativeButton()
            val sauManager = SauUpdateAgent.getInstance(activity)
            val isNotForceUpdate = sauManager.isNotForceUpdate(activity.packageName)
            val versionCode = sauManager.getUpdateVersionCode(activity.packageName)
            Logger.d(TAG, "SAU ---> onClickDownloadAndInstallNegativeButton," +
                    "isNotForceUpdate:$isNotForceUpdate; versionCode:$versionCode")
            // Only non-forced updates are counted. Repeated cancels of the same version raise the
            // count up to 3 and then hold it. A different version restarts at 1 and records that
            // version. For example, cancels of version 200 go 1, 2, 3, 3.
            if (isNotForceUpdate) {
                val lastCheckVersionCode = ChildrenPrefs.getInt(activity, "sau_checked_version_code", 0)
                if (lastCheckVersionCode == versionCode) {
                    var checkedTimes = ChildrenPrefs.getInt(activity, "sau_checked_cancel_update_time", 0)
                    if (checkedTimes < 3) {
                        ChildrenPrefs.putInt(activity, "sau_checked_cancel_update_time", ++checkedTimes)
                    }
                    Logger.d(TAG, "SAU --->cancel update," +
                            "record version code:$lastCheckVersionCode; checked times:$checkedTimes")
                } else {
                    ChildrenPrefs.putInt(activity, "sau_checked_cancel_update_time", 1)
                    ChildrenPrefs.putInt(activity, "sau_checked_version_code", versionCode)
                }
            }
            listener?.onInstallNegative(isNotForceUpdate)
        }

        override fun onClickDownloadAndInstallPositiveButton() {
            super.onClickDownloadAndInstallPositiveButton()
            val sauManager = SauUpdateAgent.getInstance(activity)
            val isNotForceUpdate = sauManager.isNotForceUpdate(activity.packageName)
            Logger.d(TAG, "SAU ---> onClickDownloadAndInstallPositiveButton," +
                    "isNotForceUpdate:$isNotForceUpdate")
            listener?.onInstallPositive(isNotForceUpdate)
        }

        /**
         * The two only-install buttons are just logged, and the listener is not notified.
         */
        override fun onClickOnlyInstallNegativeButton() {
            super.onClickOnlyInstallNegativeButton()
            Logger.d(TAG, "SAU ---> onClickOnlyInstallNegativeButton")
        }

        override fun onClickOnlyInstallPositiveButton() {
            super.onClickOnlyInstallPositiveButton()
            Logger.d(TAG, "SAU ---> onClickOnlyInstallPositiveButton")
        }

    }
}
