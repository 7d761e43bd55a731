/*
 * Turns a restricted device mode on and off and keeps it consistent with the children_mode_on and
 * children_mode_exit global settings. openRalraRen launches the home screen and runs three
 * concurrent jobs: one restricts notifications for non-allowed packages, one enables the allow
 * list and registers the settings observers, and one saves the current gesture, WLAN and
 * mobile-data state to device-protected preferences before changing it. Delayed callbacks then
 * write the mode flags. closeRalraRen first unregisters the observers and clears the flags, then
 * restores the saved state from the "children_mode" preference file, reports usage and lifts the
 * notification restriction. The companion flags and the instance fields initFromProxy,
 * openingInProgress, closeListener and appContext coordinate these steps across threads and across
 * the two observers.
 */
package com.coloros.lanmenix.utils

import android.app.BackgroundServiceStartNotAllowedException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.coloros.lanmenix.ChildrenApplication
import com.coloros.lanmenix.view.ChildrenShortCutActivity
import com.coloros.lanmenix.view.TalvaDexHintActivity
import com.oplus.wrapper.os.SystemProperties
import app.lanmenix.EventTracer
import app.lanmenix.FeatureOption
import app.lanmenix.FeatureUtils
import app.lanmenix.FoldingScreenUtil
import app.lanmenix.LockKeyInterceptor
import app.lanmenix.PictorialUtils
import app.lanmenix.ServiceQueryUtils
import compat.UnSupportedApiVersionException
import app.lanmenix.page.PageHook
import home.util.HomeUtils
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import log.Logger
import properties.SystemPropertyReader
import provider.SecureSettings
import statistics.Analytics

/**
 * Process-wide singleton reached through instance. The flags in the companion
 * (exitFromLanmeNix, observerRegistered, forbidNotificationApps) are shared by every caller
 * in the process.
 */
class RalraRenManager {

    /**
     * 获取白名单中的应用
     */
    fun getAllowedPackages(context: Context): List<String> {
        // Passes true, while initLanmeNixConfig asks the same PackageUtils method with false, so
        // the two lists may differ; getForbidNotificationApps uses this one as its exclusion set.
        return PackageUtils.instance.getAllowedAppsPackageName(context, true)
    }

    /**
     * Resolved once from the Hilt entry point on the application context, the first time it is
     * used. Here it supplies notification restriction, Wi-Fi state and mobile-data state reads and
     * writes.
     */
    private val pmManager by lazy {
        EntryPointAccessors
            .fromApplication(ChildrenApplication.getAppContext(), PageHook::class.java)
            .childrenState
    }

    /**
     * Lazily resolved like pmManager; used for the gesture mode, the eye state and the protect-eye
     * state during open and close.
     */
    private val eyeModeManager by lazy {
        EntryPointAccessors
            .fromApplication(ChildrenApplication.getAppContext(), PageHook::class.java)
            .childrenAux
    }

    private val configManager by lazy {
        EntryPointAccessors
            .fromApplication(ChildrenApplication.getAppContext(), PageHook::class.java)
            .childrenUtils
    }

    /**
     * Set only by registerObservers, to the application context; both observers do nothing while
     * it is still null.
     */
    var appContext: Context? = null
        private set

    val isDeviceFeatureP: Boolean
        get() {
            return FeatureOption.isSupportDistance()
        }

    /**
     * Returns the raw enabled setting, so a component never changed at runtime reads as
     * COMPONENT_ENABLED_STATE_DEFAULT rather than ENABLED.
     */
    private fun getComponentState(context: Context, componentName: ComponentName): Int {
        return context.packageManager.getComponentEnabledSetting(componentName)
    }

    val isDeviceFeatureQ: Boolean
        get() {
            return FeatureOption.isSupportPose()
        }

    /**
     * Uses whatever forbidNotificationApps last held; if neither forbidNotifications nor
     * refreshForbidNotificationApps ran in this process, the array is empty and no package is
     * changed.
     */
    fun unblockNotifications(context: Context) {
        pmManager.setAppsNotificationState(false, context, forbidNotificationApps)
    }

    private fun unregisterObservers(context: Context?) {
        // ralraRenObserver is unregistered only when this process registered it.
        // exitModeObserver is unregistered unconditionally.
        if (observerRegistered && context != null) {
            context.contentResolver.unregisterContentObserver(ralraRenObserver)
            observerRegistered = false
        }
        context?.contentResolver?.unregisterContentObserver(exitModeObserver)
    }

    /**
     * Reads the mobile-data state saved by saveGprsState when the mode was opened; returns false
     * when the key is absent or no storage context exists. resetChildrenState applies it back
     * through pmManager.
     */
    fun getGprsState(context: Context?): Boolean {
        var gprsState = false
        val protectedContext = getStorageContext(context) // 使用非受保护的存储区
        if (protectedContext != null) {
            val preferences =
                protectedContext.getSharedPreferences("children_mode", Context.MODE_PRIVATE)
            gprsState = preferences
                .getBoolean("child_gprs_state", false)
        }
        return gprsState
    }

    /**
     * Uses the default preferences of the given context, not the "children_mode" file reached
     * through getStorageContext.
     */
    fun setStatementAgreed(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean("is_statement_agree", true)
            .apply()
    }

    fun isStatementAgreed(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("is_statement_agree", false)
    }

    /**
     * Reads Settings.System; an absent value counts as 0 and gives false.
     */
    fun isLockToAppEnabled(context: Context): Boolean {
        return Settings.System.getInt(context.contentResolver, "lock_to_app_enabled", 0) != 0
    }

    /**
     * Closes the mode when children_mode_on reads anything but 1 (absent counts as 0). The
     * exception is when prepareCloseRalraRen has already set exitFromLanmeNix, which
     * stops a close that is already running from starting a second one.
     */
    private val ralraRenObserver = object : ContentObserver(mainHandler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val context = appContext
            if (context != null) {
                val notChildMode = Settings.Global.getInt(context.contentResolver,
                    SETTING_CHILDREN_MODE_ON, 0) != 1
                Logger.info(TAG,
                    "SETTING_CHILDREN_MODE change notChildMode=$notChildMode ,sExitFromLanmeNix = $exitFromLanmeNix")
                if (notChildMode && !exitFromLanmeNix) {
                    closeRalraRen(context)
                }
            }
        }
    }

    /**
     * Closes the mode when children_mode_exit reads 0 or is absent. Unlike ralraRenObserver it
     * does not check exitFromLanmeNix, so a close relies on prepareCloseRalraRen unregistering it
     * before the flag is written to 0.
     */
    private val exitModeObserver = object : ContentObserver(mainHandler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            Logger.info(TAG, "children_mode_exit change exitChildMode=$selfChange")
            val context = appContext
            if (context != null) {
                val exitChildMode = Settings.Global.getInt(context.contentResolver,
                    SETTING_CHILDREN_MODE_EXIT_FROM_Settings, 0)
                Logger.info(TAG, "children_mode_exit change exitChildMode=$exitChildMode")
                if (exitChildMode == 0) {
                    closeRalraRen(context)
                }
            }
        }
    }

    /**
     * onClose runs 400 ms into openRalraRen and from startHomeActivity when cpStart is true; only
     * one listener is held at a time.
     */
    interface CloseListener {
        fun onClose()
    }

    companion object {

        private const val TAG = "ChildrenLogicUtils"

        private const val SETTING_CHILDREN_MODE_ON = "children_mode_on"

        private const val SETTING_CHILDREN_MODE_EXIT_FROM_Settings = "children_mode_exit"

        private const val EVENT_USE_TIME = "event_use_time"

        private const val EVENT_EYE_PROTECTION_MODE_CLICKED = "event_click_eye_protection_mode"

        private const val EVENT_EYE_PROTECTION_MODE_DATA = "event_eye_data"

        /**
         * isChildrenSettingsAction accepts this action and the next one; when either is passed to
         * openRalraRen, the home screen is launched without delay.
         */
        private const val CHILDREN_MODE_SETTINGS_OPPO = "oppo.intent.action.CHILDREN_MODE_SETTINGS"

        private const val CHILDREN_MODE_SETTINGS_OPLUS = "oplus.intent.action.CHILDREN_MODE_SETTINGS"

        /**
         * cleanRunningApps picks this action or the next one, depending on
         * FeatureUtils.isFeatureEnabled.
         */
        private const val ACTION_MEMORY_CLEAN_SERVICE = "oppo.intent.action.REQUEST_APP_CLEAN_RUNNING"

        private const val ACTION_MEMORY_CLEAN_SERVICE_OPLUS = "oplus.intent.action.REQUEST_APP_CLEAN_RUNNING"

        /**
         * prepareCloseRalraRen sets it and resetChildrenState clears it. Inside closeRalraRen it
         * is therefore true only between those two calls, but it stays true if
         * prepareCloseRalraRen is called on its own.
         */
        private var exitFromLanmeNix: Boolean = false

        /**
         * Both observers deliver onChange on the main thread, whichever thread first initializes
         * the companion (the provider may do it from a background load).
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Written by forbidNotifications and refreshForbidNotificationApps, and read by
         * unblockNotifications, so the packages restricted at open are the ones released at close.
         */
        private var forbidNotificationApps = arrayOf<String>()

        /**
         * The default lazy is synchronized, so concurrent first reads of instance or manager get
         * the same object.
         */
        private val instanceLazy: Lazy<RalraRenManager> = lazy { RalraRenManager() }

        @JvmStatic
        val instance: RalraRenManager
            get() = instanceLazy.value

        /**
         * Returns the same object as instance.
         */
        @JvmStatic
        val manager: RalraRenManager
            get() = instanceLazy.value

        /**
         * Set true before registration in registerObservers and cleared in unregisterObservers; it
         * guards only the ralraRenObserver removal.
         */
        private    var observerRegistered = false

        /**
         * Never restricted by getForbidNotificationApps, kept alive by cleanRunningApps, and the
         * target package of the delay-mode intent.
         */
        private const val CHILD_SPACE_PKG = "com.coloros.lanmenix"

        private const val CHILDREN_MODE_DELAY = "oppo.intent.action.CHILDREN_MODE_DELAY"

    }

    /**
     * getUseTime returns whole minutes since the saved open time, and that value is reported under
     * use_time.
     */
    private fun reportUseTime(context: Context) {
        Analytics.reportLong(context,
            EVENT_USE_TIME, "use_time",
            getUseTime(context))
    }

    /**
     * 主动上报护眼数据
     */
    private fun reportEyeProtectionData(context: Context) {
        // Collects the three switch states and three hint counts as strings for one map event; the
        // overall eye state is sent as a separate boolean event first.
        val eyeProtectionDataList = HashMap<String, String>()
        val isLightOn = RalraRenUtils.getAmbientLightState(context)
        val isSittingOn = RalraRenUtils.getSittingState(context)
        val isDistanceOn = RalraRenUtils.getDistanceState(context)
        val isEyeOn = RalraRenUtils.isProtectEyeOn(context)
        val lightSum = RalraRenUtils.getAmbientLightSum(context)
        val sittingSum = RalraRenUtils.getSittingSum(context)
        val distanceSum = RalraRenUtils.getDistanceSum(context)
        Analytics.reportBoolean(context,
            EVENT_EYE_PROTECTION_MODE_CLICKED, "open_eye_protection_mode", isEyeOn)
        eyeProtectionDataList["light_switch_on"] = isLightOn.toString()
        eyeProtectionDataList["sitting_switch_on"] = isSittingOn.toString()
        eyeProtectionDataList["distance_switch_on"] = isDistanceOn.toString()
        eyeProtectionDataList["hint_light_sum"] = lightSum.toString()
        eyeProtectionDataList["hint_sitting_sum"] = sittingSum.toString()
        eyeProtectionDataList["hint_distance_sum"] = distanceSum.toString()
        Analytics.reportMap(context,
            EVENT_EYE_PROTECTION_MODE_DATA, eyeProtectionDataList)
    }

    /**
     * Returns a device-protected storage context when ro.crypto.type equals "file", otherwise the
     * context it was given. The property is read through SystemProperties on Android 11 or later
     * and through SystemPropertyReader before that. If the read throws
     * UnSupportedApiVersionException, the given context is used; a null input is logged and gives
     * null. Every "children_mode" read and write in this class goes through it, so on a device
     * reporting "file" those values stay readable before the user first unlocks.
     */
    fun getStorageContext(context: Context?): Context? {
        return context?.run {
            try {
                if (RalraRenUtils.isAndroid11OrLater()) {
                    val cryptoType = SystemProperties.get("ro.crypto.type")
                    if (TextUtils.equals("file", cryptoType)) {
                        createDeviceProtectedStorageContext()
                    } else {
                        context
                    }
                } else {
                    val cryptoType = SystemPropertyReader.get("ro.crypto.type")
                    if (TextUtils.equals("file", cryptoType)) {
                        createDeviceProtectedStorageContext()
                    } else {
                        context
                    }
                }

            } catch (e: UnSupportedApiVersionException) {
                Logger.error(TAG, e)
                context
            }
        } ?: run {
            Logger.error("checkout DE context null error")
            null
        }
    }

    /**
     * Keeps every child package that is neither allowed nor this app, in its original order. For
     * example, children [A, B, own] with allowed {B} give [A]. The thread id in the trace tag
     * keeps concurrent calls in separate traces.
     */
    private fun getForbidNotificationApps(context: Context): Array<String> {
        val strTag = "getNeedForBidNotificationApps-${Thread.currentThread().id}"
        EventTracer.startTrace(strTag)
        val arrayList = ArrayList<String>()
        // Converted to a hash set so each contains check in the loop does not scan a list.
        val white = getAllowedPackages(context).toHashSet()
        EventTracer.addEvent(strTag, "getAllowedAppsPackageName")
        val allChildrenAppInfos = PackageUtils.instance.getAllChildrenPackages(context)
        EventTracer.addEvent(strTag, "getAllChildrenPackage")
        allChildrenAppInfos.forEach {
            if (!white.contains(it) && it != CHILD_SPACE_PKG) {
                arrayList.add(it)
            }
        }
        // One specific package, when present, is moved to index 0 so it comes first in the array
        // passed to setAppsNotificationState; the others keep their order.
        if (arrayList.contains("org.telegram.messenger")) {
            arrayList.remove("org.telegram.messenger")
            arrayList.add(0, "org.telegram.messenger")
        }
        EventTracer.addEvent(strTag, "allChildrenAppInfos foreach")
        EventTracer.endTrace(strTag)
        return arrayList.toTypedArray()
    }

    /**
     * Returns the stored child_oppo_gesture, which saveOppoGesture only ever sets to 0 or 1, and 0
     * when the key is absent or no storage context exists. resetChildrenState writes it back to
     * the secure setting and the gesture mode.
     */
    fun getOppoGesture(context: Context?): Int {
        var oppoGesture = 0
        val protectedContext = getStorageContext(context)// 使用非受保护的存储区
        if (protectedContext != null) {
            val preferences =
                protectedContext.getSharedPreferences("children_mode", Context.MODE_PRIVATE)
            oppoGesture = preferences.getInt("child_oppo_gesture", 0)
        }
        return oppoGesture
    }

    /**
     * Falls back to 1 when preferences exist but the key is missing, and to 0 when there is no
     * storage context.
     */
    fun getTimeListPosition(context: Context?): Int {
        var position = 0
        val protectedContext = getStorageContext(context)
        if (protectedContext != null) {
            val preferences =
                protectedContext.getSharedPreferences("children_mode", Context.MODE_PRIVATE)
            position = preferences.getInt("time_list_position", 1)
        }
        return position
    }

    /**
     * Counts minutes since use_time, which saveOpenTime writes. Opened at T and read at T+150000
     * ms gives 150000 / 60000 = 2, since integer division drops the rest. A missing key defaults
     * to now, so the duration is 0 and the warning branch returns 0. Every call with a storage
     * context also sends the use_time event.
     */
    fun getUseTime(context: Context): Long {
        val nowTimeMillis = System.currentTimeMillis()
        var duration = 0L
        val protectedContext = getStorageContext(context)
        if (protectedContext != null) {
            val preferences =
                protectedContext.getSharedPreferences("children_mode", Context.MODE_PRIVATE)
            val openTimeMillis = preferences.getLong("use_time", nowTimeMillis)

            duration = nowTimeMillis - openTimeMillis
            if (duration > 0) {
                duration /= (60 * 1000)
            } else {
                Logger.warn(TAG, "getUseTime $duration; < 0 ???")
                duration = 0
            }

            Analytics.reportLong(context,
                EVENT_USE_TIME, "use_time", duration)
        }
        return duration
    }

    /**
     * Enables the allow list with the allowed packages, passing needNotify through, and then
     * registers both observers on the application context. openRalraRen calls it twice, first with
     * false in a background job and later with the default true. checkModeFromProvider and
     * checkModeFromReceiver also call it when initFromProxy is false.
     */
    fun initLanmeNixConfig(context: Context, needNotify: Boolean = true) {
        val packageUtils = PackageUtils.instance
        packageUtils.setWhiteList(true,
            packageUtils.getAllowedAppsPackageName(context, false).toMutableList<String?>(),
            needNotify)
        val applicationContext = context.applicationContext
        registerObservers(applicationContext)
    }

    /**
     * Recomputes the list without applying it, so only the next unblockNotifications sees the
     * change.
     */
    fun refreshForbidNotificationApps(context: Context) {
        forbidNotificationApps = getForbidNotificationApps(context)
    }

    fun isChildrenSettingsAction(action: String?): Boolean {
        return action == CHILDREN_MODE_SETTINGS_OPPO || action == CHILDREN_MODE_SETTINGS_OPLUS
    }

    /**
     * time_limit defaults to 1, so an unset value means limited; no storage context means false.
     * setTimeLimited writes 1 or 0.
     */
    fun isTimeLimited(context: Context?): Boolean {
        val protectedContext = getStorageContext(context)
        return protectedContext != null &&
                protectedContext.getSharedPreferences("children_mode",
                    Context.MODE_PRIVATE)
                    .getInt("time_limit", 1) == 1
    }

    /**
     * Passes the settings action, so the home screen starts immediately rather than after 100 ms.
     */
    fun openRalraRen(tmpContext: Context) {
        openRalraRen(tmpContext, CHILDREN_MODE_SETTINGS_OPLUS)
    }

    fun openRalraRen(tmpContext: Context, action: String?) {

        // Cleared only in the last callback posted below, after the second initLanmeNixConfig has
        // finished.
        openingInProgress = true
        Logger.info(TAG, "open cdm start")
        EventTracer.startTrace(
            "open_cdm")
        // All later steps use the storage context; if there is none, the trace is closed and
        // nothing else happens.
        val context = getStorageContext(tmpContext)
        if (context == null) {
            EventTracer.endTrace(
                "open_cdm")
            return
        }

        setDelayActivityShow(context, false)

        if (RalraRenUtils.isRalraRenOn(context, 0)) {
            Logger.info(TAG, "open children mode ,children_mode_on is 1, return")
            return
        }

        // While true, checkModeFromProvider and checkModeFromReceiver skip their own
        // initLanmeNixConfig; closeRalraRen sets it back to false.
        initFromProxy = true
        HomeUtils.enterRalraRen(context)
        EventTracer.addEvent(
            "open_cdm", "openRalraRenBefore")
        // A settings action launches home at once; any other action, including null, posts the
        // launch 100 ms later on the main looper.
        if (isChildrenSettingsAction(action)) {
            launchHomeScreen(context)
        } else {
            Handler(context.mainLooper).postDelayed({
                launchHomeScreen(context)
            }, 100)
        }

        EventTracer.addEvent(
            "open_cdm", "startKidHome")
        // The three GlobalScope jobs run concurrently on the default dispatcher. They are joined
        // below before exitRalraRenNow and saveOpenTime, but their completion is not ordered
        // relative to the callbacks posted after them.
        val forbidJob = GlobalScope.launch {
            EventTracer.startTrace(
                "forbid_setting")
            forbidNotifications(context)
            EventTracer.addEvent(
                "forbid_setting", "forbidNotification")
            EventTracer.endTrace(
                "forbid_setting")
        }

        // Runs without notification here; the version with notification is run again in the final
        // delayed callback.
        val initConfigJob = GlobalScope.launch {
            EventTracer.startTrace(
                "init_config")
            initLanmeNixConfig(context, false)
            EventTracer.addEvent(
                "init_config", "initLanmeNixConfigure")
            EventTracer.endTrace(
                "init_config")
        }
        // Each saved value is captured before this job changes it. saveOppoGesture reads the
        // gesture mode before setGestureMode(0), setWlanLocalState and saveGprsState record Wi-Fi
        // and data before setGprsState, and resetChildrenState restores from these copies.
        val configSettingJob = GlobalScope.launch {
            EventTracer.startTrace(
                "config_setting")

            RalraRenUtils.Companion.setWlanLocalStateUnused(context, 1)
            EventTracer.addEvent(
                "config_setting", "writeForbidSendSmsFlagToData")
            saveOppoGesture(context, eyeModeManager.getGestureMode(context))
            EventTracer.addEvent(
                "config_setting", "setOppoGestureState")
            if (RalraRenUtils.isAndroid11OrLater()) {
                context.let {
                    Settings.Secure.putInt(
                        it.contentResolver,
                        "oplus_customize_gesture_open_type",
                        0
                    )
                }
            } else {
                SecureSettings.putInt("oplus_customize_gesture_open_type", 0)
            }

            EventTracer.addEvent(
                "config_setting", "SettingsNative.Secure.putInt")
            eyeModeManager.setGestureMode(context, 0)
            EventTracer.addEvent(
                "config_setting", "setGestureState")
            RalraRenUtils.setWlanLocalState(context, pmManager.isWifiEnabled2(context))
            EventTracer.addEvent(
                "config_setting", "writeWlanModeForLocal")
            saveGprsState(context)
            EventTracer.addEvent(
                "config_setting", "saveGprsStateLocal")
            // The flag defaults to 1, so when it is unset the network counts as forbidden and
            // mobile data is switched off.
            val forbidNetwork = RalraRenUtils
                .getForbidNetworkFlag(context, 1) == 1
            pmManager.setGprsState(!forbidNetwork)
            EventTracer.addEvent(
                "config_setting", "getForbidNetworkFlag")
            RalraRenUtils.Companion.setEyeLocalState(context, eyeModeManager.getEyeState(context))
            EventTracer.addEvent(
                "config_setting", "writeEyeModeForLocal")
            EventTracer.addEvent(
                "config_setting", "changeEyeMode")
            // Schedules the time-limit alarm from the stored list position and starts the
            // five-minute guard; resetChildrenState cancels both.
            WorkerUtil.instance.scheduleFromListPosition(context)
            ChildrenGuardUtil.startFiveMinuteRun(context)
            EventTracer.addEvent(
                "config_setting", "initAlarmTask")
            EventTracer.endTrace(
                "config_setting")
        }

        // Fires the registered close listener, if any, 400 ms after posting.
        Handler(context.mainLooper).postDelayed({
            closeListener?.onClose()
        }, 400)

        // Posted before the flag-writing callback with the same 800 ms delay, so on this looper
        // the cleanup is queued ahead of it.
        Handler(context.mainLooper).postDelayed({
            cleanRunningApps(context)
        }, 800)

        // The flags are written on the main looper; if the init job has registered the observers
        // by then, they read 1 and do not close the mode. The protect-eye state is then applied
        // from the stored value, and the open is announced to receivers holding the named
        // permission.
        Handler(context.mainLooper).postDelayed({
            Logger.info(TAG, "writeLanmeNixFlagToData")
            RalraRenUtils.setRalraRenOn(context, 1)
            RalraRenUtils.setRalraRenExit(context, 1)
            PictorialUtils.enterRalraRen(context)
            EventTracer.addEvent(
                "config_setting", "enterRalraRen")
            EventTracer.addEvent(
                "open_cdm", "writeLanmeNixFlagToData")
            // Applies 1 or 0 according to the stored protect-eye switch, passing true as the last
            // argument.
            eyeModeManager.setProtectEyeState(context,
                if (RalraRenUtils.isProtectEyeOn(context)) 1 else 0,
                true)
            // Only receivers that hold the named permission get this broadcast.
            context.sendBroadcast(
                Intent("action_open_children_mode"),
                "oppo.permission.OPPO_COMPONENT_SAFE"
            )
        EventTracer.addEvent("open_cdm", "sendBroadcast")
            // Runs the full initLanmeNixConfig with notification, and blocks the main looper
            // until it completes before clearing openingInProgress.
            Handler(context.mainLooper).postDelayed({
                val configJob = GlobalScope.launch {
                    initLanmeNixConfig(context)
                }
                runBlocking {
                    configJob.join()
                }
                openingInProgress = false
            }, 100)
        }, 800)

        // If openRalraRen runs on the main thread, the delayed callbacks posted above cannot
        // run until these joins return.
        runBlocking {
            initConfigJob.join()
            configSettingJob.join()
            forbidJob.join()
        }

        // Reached only after all three jobs have joined.
        HomeUtils.exitRalraRenNow(context)
        EventTracer.addEvent(
            "open_cdm", "openRalraRenAfter")

        // Records the start time that getUseTime later measures against.
        saveOpenTime(context)

        EventTracer.addEvent(
            "open_cdm", "saveOpenTime")

        EventTracer.endTrace(
            "open_cdm")
    }

    /**
     * The close listener fires only when cpStart is true. prepareCloseRalraRen calls this with
     * false.
     */
    private fun startHomeActivity(context: Context, cpStart: Boolean) {
        // Uses NEW_TASK only, unlike launchHomeScreen, which also clears the task.
        val i = Intent("android.intent.action.MAIN")
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        i.addCategory("android.intent.category.HOME")
        context.startActivity(i)
        if (cpStart) {
            closeListener?.onClose()
        }
    }

    /**
     * Both registrations watch descendant URIs too and deliver on mainHandler. Calling this again
     * re-registers the same observer objects.
     */
    private fun registerObservers(context: Context) {
        appContext = context.applicationContext
        observerRegistered = true
        context.contentResolver.registerContentObserver(
            Settings.Global.getUriFor(SETTING_CHILDREN_MODE_ON),
            true, ralraRenObserver
        )
        context.contentResolver.registerContentObserver(
            Settings.Global.getUriFor(SETTING_CHILDREN_MODE_EXIT_FROM_Settings),
            true, exitModeObserver
        )
    }

    fun clearCloseListener() {
        closeListener = null
    }

    /**
     * Captures the current mobile-data state through pmManager before openRalraRen changes it;
     * nothing is written without a storage context.
     */
    private fun saveGprsState(context: Context) {
        val dataConnectionState = pmManager.getGprsState(context)
        val protectedContext = getStorageContext(context) // 使用非受保护的存储区
        if (protectedContext != null) {
            val preferences =
                protectedContext.getSharedPreferences("children_mode", Context.MODE_PRIVATE)
            preferences.edit()
                .putBoolean("child_gprs_state", dataConnectionState)
                .apply()
        }
    }


    /**
     * Overwrites use_time with the current time; apply writes it to disk asynchronously.
     */
    private fun saveOpenTime(context: Context) {
        val nowTime = System.currentTimeMillis()
        val protectedContext = getStorageContext(context)
        if (protectedContext != null) {
            val preferences =
                protectedContext.getSharedPreferences("children_mode", Context.MODE_PRIVATE)
            preferences.edit().putLong("use_time", nowTime).apply()
        }
    }

    /**
     * Changes one package's state directly, without updating forbidNotificationApps.
     */
    fun setNotificationForbidden(context: Context, packageName: String, forbidden: Boolean) {
        PackageUtils.instance.setChildAppState(context, packageName, forbidden)
    }

    /**
     * Writes lock_mode asynchronously; without a storage context nothing is written.
     */
    fun setLockMode(context: Context?, locked: Boolean) {
        val protectedContext = getStorageContext(context)
        if (protectedContext != null) {
            val preferences =
                protectedContext.getSharedPreferences("children_mode", Context.MODE_PRIVATE)
            preferences.edit().putBoolean("lock_mode", locked).apply()
        }
    }

    /**
     * openRalraRen clears it on entry, and isDelayActivityShow reads it back with false as the
     * default.
     */
    fun setDelayActivityShow(context: Context?, show: Boolean) {
        val protectedContext = getStorageContext(context)
        if (protectedContext != null) {
            val preferences =
                protectedContext.getSharedPreferences("children_mode", Context.MODE_PRIVATE)
            preferences.edit().putBoolean("delay_activity_show", show).apply()
        }
    }

    /**
     * resetChildrenState passes 0 here when the mode closes.
     */
    fun setChildrenGesture(context: Context, open: Int) {
        LockKeyInterceptor.onLockStateChanged(context, open)
    }

    /**
     * Any exception thrown while building or starting the intent, for example when no activity
     * handles it, is caught by runCatching and only logged. gprsEnabled goes out as the resultCode
     * extra.
     */
    fun startBootRegWizard(gprsEnabled: Int, context: Context) {
        kotlin
            .runCatching {
                val intent = Intent()
                intent.action = "com.coloros.bootreg.wizard.NEXT"
                intent.setPackage("com.coloros.bootreg")
                intent.putExtra("extraFrom", "children_mode")
                intent.putExtra("resultCode", gprsEnabled)
                context.startActivity(intent)
            }
            .exceptionOrNull()
            ?.let {
                Logger.warn(TAG, "exeption:$it")
            }
    }

    /**
     * Only 0 and 1 are stored. A mode of 2, for example, leaves the previous stored value in
     * place, and getOppoGesture returns that value or 0.
     */
    private fun saveOppoGesture(context: Context?, oppoGesture: Int) {
        if (oppoGesture != 0 && oppoGesture != 1) {
            return
        }
        val protectedContext = getStorageContext(context)
        if (protectedContext != null) {
            val preferences =
                protectedContext.getSharedPreferences("children_mode", Context.MODE_PRIVATE)
            preferences?.edit()?.putInt("child_oppo_gesture", oppoGesture)
                ?.apply()
        }
    }


    /**
     * If the mode reads on but this process did not open it, so initFromProxy is still false as
     * after a process restart, the allow list and observers are set up again.
     */
    fun checkModeFromProvider(context: Context) {
        if (RalraRenUtils.isRalraRenOn(context, 0)) {
            val result = instance.initFromProxy
            Logger.info(TAG, "checkRalraRenFromProvider isInitFromProxy $result")
            if (!result) {
                val initFromProxy = instance
                initFromProxy.initLanmeNixConfig(context)
            }
        }
    }

    /**
     * After the same re-initialization, the alarm is handled. A future alarm_time is rescheduled;
     * a past, non-zero time with a positive list-position duration starts delay mode. With
     * alarm_time 0, the current time is never below it and the second test fails, so nothing
     * happens.
     */
    fun checkModeFromReceiver(context: Context) {
        if (RalraRenUtils.isRalraRenOn(context, 0)) {
            val result = instance.initFromProxy
            if (!result) {
                val initFromProxy = instance
                initFromProxy.initLanmeNixConfig(context)
            }
            val alarmTime = instance.getAlarmTime(context)
            Logger.info(TAG,
                "checkRalraRenFromReceiver children time ="
                        + " "
                        + alarmTime
                        + " current time ="
                        + " "
                        + System.currentTimeMillis()
                        + " isInitFromProxy "
                        + result)
            if (System.currentTimeMillis() < alarmTime) {
                WorkerUtil.instance.scheduleAlarmAt(context, alarmTime)
            } else if (WorkerUtil.instance.getListPositionMinutes(context) > 0 && alarmTime != 0L) {
                val initFromProxy = instance
                initFromProxy.startDelayMode(context.applicationContext)
            }
        }
    }

    /**
     * Writes synchronously with commit and returns its result, or false when there is no storage
     * context.
     */
    fun setTimeLimited(context: Context?, limited: Boolean): Boolean {
        val protectedContext = getStorageContext(context)
        return protectedContext?.getSharedPreferences("children_mode",
            Context.MODE_PRIVATE)?.edit()
            ?.putInt("time_limit", if (limited) 1 else 0)?.commit() ?: false
    }


    /**
     * In async mode apply queues the write and the method still returns false; only a synchronous
     * commit can return true.
     */
    fun setTimeListPosition(context: Context?, position: Int, async: Boolean): Boolean {
        var value = false
        val protectedContext = getStorageContext(context)
        if (protectedContext != null) {
            val putIntEdit =
                protectedContext.getSharedPreferences("children_mode", Context.MODE_PRIVATE)
                    .edit().putInt("time_list_position", position)
            if (!async) {
                value = putIntEdit.commit()
            } else {
                putIntEdit.apply()
            }
        }
        return value
    }

    /**
     * Reverses what openRalraRen changed: gesture type and mode, SMS flag, WLAN, mobile data,
     * allowed packages, alarms, workers and gestures. It also clears exitFromLanmeNix so a
     * later close can run again.
     */
    fun resetChildrenState(tmpContext: Context) {
        // The restored values are read from the storage context, but the secure setting is written
        // through the original context's resolver.
        val context = getStorageContext(tmpContext)
        if (context != null) {
            // Cleared here, after prepareCloseRalraRen has already removed the observers, so a
            // later close is not blocked.
            exitFromLanmeNix = false
            if (RalraRenUtils.isAndroid11OrLater()) {
                // getOppoGesture gives 0 when nothing was saved at open, so the gesture type is
                // then set to 0.
                Settings.Secure.putInt(tmpContext.contentResolver,
                    "oplus_customize_gesture_open_type", getOppoGesture(context))
            } else {
                SecureSettings.putInt("oplus_customize_gesture_open_type", getOppoGesture(context))
            }
            RalraRenUtils.Companion.setWlanLocalStateUnused(context, 0)
            RalraRenUtils.saveRalraRenOn(context, 0)
            // Restores the gesture mode captured by saveOppoGesture before openRalraRen set it to
            // 0.
            eyeModeManager.setGestureMode(context, getOppoGesture(context))

            //wlan
            if (RalraRenUtils.getWlanUserChanged(context)) { //判断用户是否修改过wlan
                RalraRenUtils.setWlanUserChanged(context, false)
                // The WLAN state recorded at open is reapplied only when the user-changed flag was
                // set, and that flag is cleared first.
                val localWlanMode = RalraRenUtils.getWlanLocalState(context)
                pmManager.setWlanState(localWlanMode)
            }

            //gprs
            pmManager.setGprsState(getGprsState(context))

            // Called after the gesture, WLAN and mode values above have been restored and before
            // the allow list is turned off.
            PictorialUtils.exitRalraRen(context)

            // Turns the allow list off with no package list.
            PackageUtils.instance.setWhiteList(false, null)

            //关闭闹钟
            WorkerUtil.instance.cancelAlarmTask(context, true)

            // Stops the guard worker started by ChildrenGuardUtil.startFiveMinuteRun during open.
            ChildrenGuardUtil.cancelFiveMinuteWorker(context)

            //关闭单双手势
            setChildrenGesture(context, 0)

            //清理后台
            cleanRunningApps(context)
        }
        // Logged whether or not a storage context was found; without one, none of the restore
        // steps run.
        Logger.info(TAG, "close cdm context is not empty = ${context != null}")
    }

    /**
     * True only for the explicit ENABLED state, so a component left at its manifest default reads
     * as not enabled.
     */
    fun isShortcutEnabled(context: Context): Boolean {
        return getComponentState(
            context, ComponentName(
                context,
                ChildrenShortCutActivity::class.java
            )
        ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    }

    /**
     * Needs both the given context and its storage context, or it returns at once.
     * prepareCloseRalraRen runs before resetChildrenState, so the observers are gone before any
     * restore. The HomeUtils calls and unblockNotifications get the storage context, while the
     * broadcast and reports use the original.
     */
    fun closeRalraRen(srcContext: Context?, cpStart: Boolean = false) {
        val context = getStorageContext(srcContext)
        if (context == null || srcContext == null) {
            return
        }
        HomeUtils.leaveRalraRen(context)
        prepareCloseRalraRen(srcContext, cpStart)
        // Lets checkModeFromProvider and checkModeFromReceiver re-initialize if the mode later
        // reads on again.
        initFromProxy = false
        resetChildrenState(srcContext)
        srcContext.sendBroadcast(
            Intent("action_close_children_mode"),
            "oppo.permission.OPPO_COMPONENT_SAFE"
        )
        reportUseTime(srcContext)
        reportEyeProtectionData(srcContext)
        HomeUtils.closeRalraRenAfterDelay(context)
        // Releases the packages stored at open or at the last refresh, not a freshly computed
        // list.
        unblockNotifications(context)
        SauManager.instance.resumeDownload(context)
    }

    fun prepareCloseRalraRen(temContext: Context, cpStart: Boolean = false) {
        // Returns without any change when there is no storage context.
        val context = getStorageContext(temContext)?:return
        exitFromLanmeNix = true
        // Unregisters through the application context, the same kind registerObservers registered
        // with.
        unregisterObservers(temContext.applicationContext)
        // The mode flags are cleared 200 ms later, after the observers are unregistered, so the
        // writes do not trigger closeRalraRen.
        Handler(context.mainLooper).postDelayed({
            RalraRenUtils.setRalraRenOn(context, 0)
            RalraRenUtils.setRalraRenExit(context, 0)
            // With cpStart false the home activity starts after the flags are cleared, and the
            // close listener is not called.
            if (!cpStart) {
                startHomeActivity(context, false)
            }
        }, 200)
    }

    /**
     * Returns false when there is no storage context or the key is unset.
     */
    fun isDelayActivityShow(context: Context?): Boolean {
        val protectedContext = getStorageContext(context)
        return protectedContext != null &&
                protectedContext.getSharedPreferences("children_mode",
                    Context.MODE_PRIVATE)
                    .getBoolean("delay_activity_show", false)
    }

    /**
     * State 2 is PackageManager.COMPONENT_ENABLED_STATE_DISABLED; setComponentState adds the
     * DONT_KILL_APP flag.
     */
    fun disableShortcut(context: Context) {
        setComponentState(
            context,
            ComponentName(context, ChildrenShortCutActivity::class.java),
            2
        )
    }

    /**
     * Asks a memory-clean service to stop running apps, except those in filterApps, with the
     * finish toast and trash cleaning off. The action and caller_package extra depend on
     * FeatureUtils.isFeatureEnabled. If no service resolves, nothing is sent. Background-start,
     * state and permission failures from startService are caught and only logged.
     */
    fun cleanRunningApps(context: Context?) {
        if (context == null) {
            return
        }
        val filterApps = ArrayList<String>()
        filterApps.add(CHILD_SPACE_PKG)
        filterApps.add("com.cleanmaster.sdk")
        filterApps.add("com.android.laucnher3")
        filterApps.add("com.oplus.talvadex")
        filterApps.add("com.android.systemui")
        filterApps.add("com.coloros.soundrecorder")
        filterApps.add("com.oneplus.soundrecorder")
        val targetIntent = ServiceQueryUtils.resolveServiceIntent(
            context,
            if (FeatureUtils.isFeatureEnabled()) {
                Intent(
                    ACTION_MEMORY_CLEAN_SERVICE_OPLUS,
                )
            } else {
                Intent(
                    ACTION_MEMORY_CLEAN_SERVICE,
                )
            }
        )
        Logger.info("clear", "targetIntent == ${targetIntent == null}")
        if (targetIntent != null) {
            targetIntent.putExtra("IsShowCleanFinishToast", false)
            targetIntent.putExtra("clean_trash", false)
            if (FeatureUtils.isFeatureEnabled()) {
                targetIntent.putExtra("caller_package", "com.oplus.lanmenix")
            } else {
                targetIntent.putExtra("caller_package", context.packageName)
            }
            targetIntent.putStringArrayListExtra("filterapplist", filterApps)
            try {
                context.startService(targetIntent)
            } catch (_: BackgroundServiceStartNotAllowedException) {
                Logger.warn(TAG, "startCleanUpMemory BackgroundServiceStartNotAllowedException")
            } catch (_: IllegalStateException) {
                Logger.warn(TAG, "startCleanUpMemory IllegalStateException")
            } catch (_: SecurityException) {
                Logger.warn(TAG, "startCleanUpMemory SecurityException")
            }
        }
    }

    /**
     * The flags value 1 is PackageManager.DONT_KILL_APP, so changing the component does not stop
     * this app.
     */
    private fun setComponentState(context: Context, componentName: ComponentName, state: Int) {
        context.packageManager
            .setComponentEnabledSetting(componentName, state, 1)
    }

    /**
     * Does nothing when the mode reads off or the device reports folded. Otherwise it enables the
     * delay activity first, so the HOME intent started 500 ms later can resolve to it inside this
     * package.
     */
    fun startDelayMode(context: Context) {
        if (RalraRenUtils.isRalraRenOn(context, 0)) {
            if (FoldingScreenUtil.isFolded(context.contentResolver)) {
                return
            }
            HomeUtils.enableDelayActivity(context)
            Logger.info(TAG, "startDelayMode")
            Handler(Looper.getMainLooper())
                .postDelayed({
                val intent = Intent()
                intent.setPackage(CHILD_SPACE_PKG)
                intent.addCategory("android.intent.category.HOME")
                intent.action = CHILDREN_MODE_DELAY
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }, 500)
        }
    }

    /**
     * State 1 is COMPONENT_ENABLED_STATE_ENABLED, the value isShortcutEnabled checks for.
     */
    fun enableShortcut(context: Context) {
        setComponentState(
            context,
            ComponentName(context, ChildrenShortCutActivity::class.java),
            1
        )
    }

    /**
     * Stores the list in the shared companion field before applying it, so a later
     * unblockNotifications releases the same packages. During openRalraRen it runs on a
     * GlobalScope worker thread.
     */
    fun forbidNotifications(context: Context) {
        val strTag = "forbidNotification-${Thread.currentThread().id}"
        EventTracer.startTrace(strTag)
        forbidNotificationApps = getForbidNotificationApps(context)
        EventTracer.addEvent(strTag, "getNeedForBidNotificationApps")
        pmManager.setAppsNotificationState(true, context, forbidNotificationApps)
        EventTracer.addEvent(strTag, "pmAction")
        EventTracer.endTrace(strTag)
    }

    /**
     * Returns true only when the hint activity was started; when the mode reads off, nothing
     * starts.
     */
    fun startTalvaDexHint(context: Context, type: Int): Boolean {
        if (RalraRenUtils.isRalraRenOn(context, 0)) {
            Logger.info(TAG, "startTalvaDexHint type:$type")
            val intent = Intent(context, TalvaDexHintActivity::class.java)
            intent.putExtra("EXTRA_TYPE", type)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            return true
        }
        return false

    }

    /**
     * Gives 0 when the key is absent or there is no storage context; checkModeFromReceiver treats
     * 0 as no alarm set.
     */
    fun getAlarmTime(context: Context): Long {
        val protectedContext = getStorageContext(context)
        return protectedContext?.getSharedPreferences("children_mode",
            Context.MODE_PRIVATE)
            ?.getLong("alarm_time", 0)
            ?: 0
    }

    /**
     * CLEAR_TASK together with NEW_TASK finishes any activities already in the home task before
     * starting it again.
     */
    private fun launchHomeScreen(context: Context) {
        val i = Intent("android.intent.action.MAIN")
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        i.addCategory("android.intent.category.HOME")
        context.startActivity(i)
    }

    /**
     * Public and writable; openRalraRen sets it, closeRalraRen clears it, and isInitFromProxy
     * returns the same value.
     */
    var initFromProxy: Boolean = false

    fun isInitFromProxy(): Boolean {
        return initFromProxy
    }

    /**
     * Set at the start of openRalraRen and cleared only in its final delayed callback.
     */
    var openingInProgress = false
        private set

    /**
     * Holds one listener; setCloseListener replaces the previous one and clearCloseListener drops
     * it.
     */
    private var closeListener: CloseListener? = null

    fun setCloseListener(listener: CloseListener) {
        closeListener = listener
    }

    private var gestureState = -1

    fun setGestureState(state: Int) {
        gestureState = state
    }
}
