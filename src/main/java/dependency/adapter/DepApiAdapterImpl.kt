/*
 * Adapts a set of device controls to whichever system API the running release supports:
 * notification blocking, Wi‑Fi and mobile data switches, mobile data state, and the default home
 * app. Each method checks RalraRenUtils.isAndroid14OrLater() or isAndroid11OrLater() to choose a
 * branch, newest first, and uses the legacy or fallback API otherwise. Most failures are logged
 * and turned into a default result, such as false, null or no change, rather than thrown. The
 * class keeps no state between calls apart from the constructor context, and each method uses the
 * context passed to it instead.
 */
package dependency.adapter

import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.OplusPackageManager
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.wifi.WifiManager
import android.os.Process
import android.telephony.TelephonyManager
import com.coloros.lanmenix.utils.RalraRenUtils
import compat.UnSupportedApiVersionException
import dependency.DepApiAdapter
import java.util.concurrent.Executor
import java.util.function.Consumer
import log.Logger
import mobiledata.MobileDataApi
import mobiledataoplus.MobileDataOplusApi
import compat.PackageManagerNative
import restriction.DistractingRestrictionsFallbackApi
import role.DefaultHomeRoleApi
import rolecompat.DefaultHomeRoleCompatApi
import wlan.WlanApi
import wlanoplus.WlanOplusApi

class DepApiAdapterImpl(private val context: Context) : DepApiAdapter {
    override fun setAppsNotificationState(
        isForbid: Boolean,
        context: Context,
        apps: Array<String?>
    ) {
        Logger.info(
            TAG, "setAppsNotificationState: isForbid: "
                    + isForbid + ";apps.size = " + apps.size
        )
        // Starts as an empty array, so if the call throws UnSupportedApiVersionException the final
        // log still reports size = 0.
        var result: Array<String?>? = arrayOf()
        // 2: 屏蔽应用通知
        val restrictionFlag = when (isForbid) {
            // Flag 0 passes no restriction, so calling with isForbid false lifts the block for the
            // listed apps.
            true -> 2
            else -> 0
        }
        // Only UnSupportedApiVersionException is caught here; any other exception from these calls
        // reaches the caller.
        try {
            result = if (RalraRenUtils.isAndroid14OrLater()) {
                OplusPackageManager(context).setDistractingPackageRestrictions(
                    apps,
                    restrictionFlag
                )
            } else if (RalraRenUtils.isAndroid11OrLater()) {
                PackageManagerNative.setDistractingPackageRestrictions(apps, restrictionFlag)
            } else {
                DistractingRestrictionsFallbackApi.setDistractingPackageRestrictions(
                    context, apps, restrictionFlag)
            }
        } catch (e: UnSupportedApiVersionException) {
            Logger.error(
                TAG,
                "setAppsNotificationState setDistractingPackageRestrictions error:$e"
            )
        }
        // The restriction calls may return null, and then the result log is skipped.
        if (result != null) {
            Logger.info(
                TAG,
                "setAppsNotificationState result:size = " + result.size + " "
            )
        }
    }

    override fun setWlanState(enabled: Boolean) {
        // Unlike the mobile data setters, this catches every Exception and logs it at info level,
        // so callers never see a failure.
        try {
            Logger.info(TAG, "setWlanState switch: $enabled")
            if (RalraRenUtils.isAndroid11OrLater()) {
                val result = WlanOplusApi.setWlanEnabled(enabled)
                Logger.info(TAG, "setWlanState result: $result")
            } else {
                val result = WlanApi.setWlanEnabled(enabled)
                Logger.info(TAG, "setWlanState result: $result")
            }
        } catch (e: Exception) {
            Logger.info(TAG, "setWlanState $e")
        }
    }

    override fun isWifiEnabled2(context: Context): Boolean {
        // Reads the Wi‑Fi state directly with no version branching and no exception handling.
        val wm = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wm.isWifiEnabled
    }

    override fun setDefaultHomeByPackageName(
        context: Context,
        packageName: String?,
        consumer: Consumer<Boolean>
    ) {
        // A null package returns early without invoking consumer, so callers waiting on the
        // callback get no answer.
        if (packageName == null) {
            Logger.info(TAG, "setDefaultHomeByPackageName packageName is null, return ")
            return
        }
        // The executor is only passed on the compat branch; the newer branch does not take one.
        val executor: Executor = context.mainExecutor
        try {
            if (RalraRenUtils.isAndroid14OrLater()) {
                // Requests the home role for the current user with flags 0; the outcome reaches
                // the caller through consumer, not a return value.
                DefaultHomeRoleApi.setDefaultHome(
                    RoleManager.ROLE_HOME,
                    packageName,
                    0,
                    Process.myUserHandle(),
                    consumer
                )
            } else {
                // 其他系统，使用DefaultHomeRoleCompatApi
                DefaultHomeRoleCompatApi.setDefaultHome(
                    context,
                    RoleManager.ROLE_HOME,
                    packageName,
                    0,
                    Process.myUserHandle(),
                    executor,
                    consumer
                )
            }
        } catch (e: UnSupportedApiVersionException) {
            // Every caught case is only logged, and consumer is not called from these handlers.
            Logger.error(TAG, "setDefaultHomeByPackageName UnSupportedApiVersionException: ", e)
        } catch (se: SecurityException) {
            Logger.error(TAG, "setDefaultHomeByPackageName SecurityException: ", se)
        } catch (e: Exception) {
            Logger.error(TAG, "setDefaultHomeByPackageName Exception: ", e)
        }
    }

    override fun isMobileNetworkOn(context: Context): Boolean {
        var isOpen = false
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simState = manager.simState
        Logger.info(TAG, "simState:  $simState")
        // With no SIM, or an unknown SIM state, the method returns false without reading the
        // mobile data setting.
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            return false
        }
        try {
            val isMobileDataEnabled = if (RalraRenUtils.isAndroid11OrLater()) {
                MobileDataOplusApi.isMobileDataEnabled()
            } else {
                MobileDataApi.isMobileDataEnabled(context)
            }
            isOpen = isMobileDataEnabled
            Logger.info(TAG, "isMobileNetworkOn:state = $isOpen")
        } catch (e: UnSupportedApiVersionException) {
            Logger.error(TAG, "isMobileNetworkOn UnSupportedApiVersionException")
        }
        // Stays false when the version check throws, so an unsupported API reads as data off.
        return isOpen
    }

    override fun setGprsState(enabled: Boolean) {
        Logger.info(TAG, "setGprsState state : $enabled")
        try {
            if (RalraRenUtils.isAndroid11OrLater()) {
                // Switches mobile data without checking SIM state, unlike isMobileNetworkOn.
                MobileDataOplusApi.setMobileDataEnabled(enabled)
            } else {
                MobileDataApi.setMobileDataEnabled(enabled)
            }
        } catch (e: UnSupportedApiVersionException) {
            Logger.error(TAG, "setGprsState UnSupportedApiVersionException:$e")
        }
    }

    override fun getDefaultHomeComponent(context: Context): ComponentName? {
        val mainPackageManager: PackageManager = context.packageManager
        // getHomeActivities receives this list empty; the log just before the call therefore
        // always prints an empty list.
        val homeList = arrayListOf<ResolveInfo>()
        Logger.info(
            TAG,
            "getDefaultHomeComponent context=" + context + " packageManager: "
                    + mainPackageManager + " homeList=" + homeList
        )
        try {
            val pm =
                com.oplus.wrapper.content.pm.PackageManager(mainPackageManager)
            // Returns the component reported by the wrapper, which may itself be null.
            return pm.getHomeActivities(homeList)
        } catch (e: ExceptionInInitializerError) {
            Logger.info(TAG, "getDefaultHomeComponent e=$e")
        }
        return null
    }

    /**
     * Same lookup as isMobileNetworkOn but with no SIM check, so it reflects the data setting even
     * without a SIM; context may be null and is only used on the legacy branch.
     */
    override fun getGprsState(context: Context?): Boolean {
        var state = false
        try {
            state = if (RalraRenUtils.isAndroid11OrLater()) {
                MobileDataOplusApi.isMobileDataEnabled()
            } else {
                MobileDataApi.isMobileDataEnabled(context)
            }
        } catch (e: UnSupportedApiVersionException) {
            Logger.error(TAG, "getGprsState UnSupportedApiVersionException")
        }
        Logger.info(TAG, "getGprsState state : $state")
        return state
    }

    companion object {
        private const val TAG = "DepApiAdapterImp"
    }
}
