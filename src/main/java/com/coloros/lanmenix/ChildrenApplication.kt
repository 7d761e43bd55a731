/*
 * Sets up process-wide state at app start: it publishes a static instance, starts package caches
 * in background coroutines, registers a package add/remove/replace receiver and an activity
 * lifecycle observer, and tries to connect a satellite service. The lifecycle callbacks keep a
 * weak reference to the latest activity and add a listener entry to eyeProtector for each started
 * ActivityCallback activity, removing it again on stop. The install receiver updates package
 * caches, notification blocking and recommendations; for packages not on the domestic list it
 * sends a recommend request with this object as the okhttp Callback, so replies come back through
 * onResponse and onFailure.
 */
package com.coloros.lanmenix

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import statistics.Analytics
import app.quatafen.AppLimitManager
import app.lanmenix.FeatureOption
import app.talvadex.core.ActivityCallback
import eyecare.EyeProtectListener as DepSettings
import log.Logger
import app.sdk.SdkBootstrap

import com.coloros.lanmenix.controller.ChildrenBOOTReceiver
import com.coloros.lanmenix.talvadex.TalvaDexController
import com.coloros.lanmenix.net.RequestInfo
import com.coloros.lanmenix.utils.AppListUtil
import com.coloros.lanmenix.utils.RalraRenManager
import com.coloros.lanmenix.utils.RalraRenUtils
import com.coloros.lanmenix.utils.PackageUtils
import com.coloros.lanmenix.utils.RusManager
import com.coloros.lanmenix.utils.VersionUpgradeUtils
import com.coloros.lanmenix.utils.WorkerUtil
import com.oplus.evolution.EvolutionConnector
import com.oplus.evolution.SatelliteProxy

import dagger.hilt.android.HiltAndroidApp

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Hilt generates the Hilt_ChildrenApplication base class, which injects eyeProtector inside
 * super.onCreate(), so eyeProtector can only be used after that call.
 */
@HiltAndroidApp
class ChildrenApplication : Hilt_ChildrenApplication(), Callback {

    /**
     * Written only by the connect callback in initSatellite; it stays null when the feature is
     * unavailable, the connection has not reported back, or setup threw.
     */
    var satelliteProxy: SatelliteProxy? = null
        private set
    /**
     * Holds the connector made in initSatellite; null when the satellite feature check fails.
     */
    private var evolutionConnector: EvolutionConnector? = null

    @Inject
    lateinit var eyeProtector: TalvaDexController

    private var installReceiver: ChildrenAppInstallReceiver? = null

    /**
     * Assigned to this in onCreate before the install receiver is registered; a null value would
     * skip the recommend request.
     */
    private var responseListener: Callback? = null

    /**
     * Maps each started ActivityCallback activity to the exact listener object added for it, so
     * onActivityStopped can remove that same object from eyeProtector.
     */
    private val activityEntries = HashMap<Activity, DepSettings>()

    private val lifecycleCallbacks = object : ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            setCurrentActivity(activity)
            Logger.debug(TAG, "onActivityCreated:${activity.localClassName}")
        }

        override fun onActivityStarted(activity: Activity) {
            // A new entry is made on every start and removed on the matching stop, so the listener
            // is registered only while the activity is visible.
            if (activity is ActivityCallback) {
                val entry = DepSettings(activity.toString())
                eyeProtector.addListener(entry)
                activityEntries[activity] = entry
            }
            setCurrentActivity(activity)
            Logger.debug(TAG, "onActivityStarted:${activity.localClassName}")
        }

        override fun onActivityResumed(activity: Activity) {
            setCurrentActivity(activity)
            Logger.debug(TAG, "onActivityResumed:${activity.localClassName}")
        }

        override fun onActivityPaused(activity: Activity) {
            Logger.debug(TAG, "onActivityPaused:${activity.localClassName}")
        }

        override fun onActivityStopped(activity: Activity) {
            if (activity is ActivityCallback) {
                // remove returns null for activities that never got an entry, so removeListener
                // runs only after a matching start.
                activityEntries.remove(activity)?.let {
                    eyeProtector.removeListener(it)
                }
            }
            Logger.debug(TAG, "onActivityStopped:${activity.localClassName}")
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            Logger.debug(TAG, "onActivitySaveInstanceState:${activity.localClassName}")
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Drops the activity from the static list filled by addActivity, so
            // finishAllActivities never calls finish on an already destroyed activity.
            activities.remove(activity)
            Logger.debug(TAG, "onActivityDestroyed:${activity.localClassName}")
        }
    }

    /**
     * Updated on create, start and resume but not cleared on destroy; the weak reference lets the
     * activity be collected, so get() may return null.
     */
    var currentActivity: WeakReference<Activity> = WeakReference(null)
        private set

    companion object {
        private const val TAG = "ChildrenApplication"

        /**
         * Filled only by explicit addActivity calls, not by the lifecycle callbacks; entries leave
         * the list in onActivityDestroyed.
         */
        private val activities = ArrayList<Activity>()

        /**
         * Assigned at the start of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: Application

        fun getApplication(): Application = instance

        fun getAppContext(): Context = instance

        @JvmStatic
        fun addActivity(activity: Activity) {
            activities.add(activity)
        }

        /**
         * Entries are not removed here; each one leaves the list later through
         * onActivityDestroyed.
         */
        fun finishAllActivities() {
            for (activity in activities) {
                activity.finish()
            }
        }

        fun setBootReceiverEnabled(context: Context, enable: Boolean) {
            setComponentEnabled(context, enable, ChildrenBOOTReceiver::class.java)
        }

        /**
         * The current state is read only for the log; the write always sets an explicit enabled or
         * disabled state, never the default, and DONT_KILL_APP keeps the process running.
         */
        fun setComponentEnabled(context: Context, enable: Boolean, cls: Class<*>) {
            val pm = context.packageManager
            val componentName = ComponentName(context, cls)
            val state = pm.getComponentEnabledSetting(componentName)
            Logger.debug(TAG, "setComponentEnabled cls = $cls, enable = $enable, state = $state")
            pm.setComponentEnabledSetting(
                componentName,
                if (enable) {
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                } else {
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                }, PackageManager.DONT_KILL_APP
            )
        }

        /**
         * When false, attachBaseContext skips feature setup and onCreate skips the package-cache
         * coroutines and SdkBootstrap; it is read at those points, so it must be set before the
         * Application is created.
         */
        var enableInit = true

        /**
         * The boot receiver is needed only while the mode is on, to restore it after a reboot.
         */
        fun updateRalraRen(context: Context, on: Boolean) = setBootReceiverEnabled(context, on)

        /**
         * Finishes every activity registered through addActivity.
         */
        fun onSetupFinished() = finishAllActivities()
    }

    override fun attachBaseContext(base: Context) {
        Logger.info(TAG, "attachBaseContext base=${base}")
        super.attachBaseContext(base)
        // Runs in attachBaseContext, which precedes onCreate, so feature flags are loaded before
        // any onCreate step.
        if (enableInit) {
            FeatureOption.initFeatures(base)
        }
    }

    override fun onCreate() {
        Logger.info(TAG, "onCreate")
        // Set first so getApplication and getAppContext work for everything onCreate calls.
        instance = (this)
        if (enableInit) {
            // Both loads run as separate GlobalScope coroutines alongside the rest of onCreate, so
            // nothing may assume these caches are filled when onCreate returns.
            GlobalScope.launch {
                PackageUtils.instance.initHasLauncherCache(applicationContext)
            }
            GlobalScope.launch {
                PackageUtils.instance.loadAllowedPackages(applicationContext)
            }
        }
        // Hilt injection happens in this call; eyeProtector.init below depends on it having run.
        super.onCreate()
        WorkerUtil.instance.tryInitWorkManager(this)
        responseListener = this
        if (enableInit) {
            SdkBootstrap.start(this)
        }
        Analytics.init(this)
        registerInstallReceiver()
        VersionUpgradeUtils.checkAppOnCreate(this)
        RusManager.init(this)
        // eyeProtector is initialized only if the mode is already on at process start.
        if (RalraRenUtils.isRalraRenOn(this, 0)) {
            eyeProtector.init(this)
        }
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        RalraRenManager.instance.refreshForbidNotificationApps(this)
        initSatellite()
    }

    /**
     * Receives the reply to the recommend request sent by the install receiver and hands it to
     * AppListUtil.
     */
    override fun onResponse(call: Call, response: Response) {
        Logger.debug(TAG, "onResponse")
        AppListUtil.onResponse(this, call, response)
    }

    /**
     * Failures are only logged; the request is not retried.
     */
    override fun onFailure(call: Call, e: IOException) {
        Logger.debug(TAG, "onFailure e$e")
    }

    /**
     * Identity comparison avoids making a new WeakReference when the same activity fires several
     * callbacks in a row.
     */
    private fun setCurrentActivity(activity: Activity) {
        if (currentActivity.get() !== activity) {
            currentActivity = WeakReference<Activity>(activity)
        }
    }

    /**
     * Package broadcasts carry a package: URI, so the filter needs the package data scheme or no
     * intent would match it.
     */
    private fun registerInstallReceiver() {
        installReceiver = ChildrenAppInstallReceiver()
        val filter = IntentFilter()
        filter.addDataScheme("package")
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        registerReceiver(installReceiver, filter)
    }

    /**
     * Declared inner so it can use the application's packageManager and responseListener.
     */
    inner class ChildrenAppInstallReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger.debug(TAG, "receive action = $action")
            val isStatementAgreed: Boolean = RalraRenManager.instance.isStatementAgreed(context)
            // Until the statement is agreed, every package event is ignored.
            if (!isStatementAgreed) {
                Logger.debug(TAG, "isStatementAgree ? return")
                return
            }
            if (null != intent.data) {
                val packageName = intent.data?.schemeSpecificPart
                //表示是卸载应用还是更新应用
                val isUpdate = intent.extras?.containsKey(Intent.EXTRA_REPLACING) ?: false
                Logger.info(TAG, "receive packageName = $packageName; isUpdate=$isUpdate")
                if (packageName?.isNotEmpty() == true) {
                    // EXTRA_REPLACING is checked for presence, not value. An upgrade of a package
                    // sends REMOVED and ADDED with that extra, then REPLACED; each of the three
                    // clears the launcher cache entry and re-caches the app info, and only
                    // REPLACED also refreshes limits and drops the cached icon.
                    if (isUpdate) {
                        PackageUtils.instance
                            .clearLauncherCacheEntry(context, packageName)
                        if (Intent.ACTION_PACKAGE_REPLACED == action) {
                            AppLimitManager.refreshPackage(packageName)
                            AppListUtil.removeCachedIcon(packageName)
                        }
                        try {
                            // If the package is gone, NameNotFoundException is only logged and the
                            // info cache is not refreshed.
                            val ai: ApplicationInfo =
                                packageManager.getApplicationInfo(
                                    packageName,
                                    PackageManager.GET_META_DATA
                                )
                            PackageUtils.instance.cacheAppInfo(packageName, ai)
                        } catch (e: PackageManager.NameNotFoundException) {
                            Logger.exception(TAG, e)
                        }
                    } else {
                        if (Intent.ACTION_PACKAGE_ADDED == action) {
                            //没有应用市场，不处理
                            if (!AppListUtil.hasMarketApp(context)) {
                                Logger.info(TAG, "receive ; No MarketApp, no processing")
                                return
                            }
                            // A one-element list feeds both updateWhiteList and the RequestInfo
                            // sent to the server.
                            val list: MutableList<String?> = ArrayList()
                            list.add(packageName)
                            // Apps on the domestic list are handled locally: with the mode on they
                            // get notifications blocked and are whitelisted, and in every case the
                            // add_recommend_app broadcast is sent.
                            if (AppListUtil.getDomesticAppList(context).contains(packageName)) {
                                if (RalraRenUtils.isRalraRenOn(context, 0)) {
                                    RalraRenManager.instance.setNotificationForbidden(
                                        context, packageName, true
                                    )
                                    PackageUtils.instance.updateWhiteList(list)
                                }

                                // LocalBroadcastManager delivers only to receivers registered in
                                // this process.
                                val intent1 = Intent("add_recommend_app")
                                intent1.putExtra("key_add_recommend_app", packageName)
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1)
                            } else {
                                // Other apps go to the server; the result arrives through
                                // onResponse() or onFailure() above.
                                val listener = responseListener
                                // onCreate sets responseListener before registerInstallReceiver
                                // runs, so this check passes for broadcasts received after setup.
                                if (listener != null) {
                                    AppListUtil.requestRecommend(context, RequestInfo(list), listener)
                                }
                            }
                            // 向儿童空间缓存该应用信息
                            try {
                                // Runs for both the domestic and server branches, so every new
                                // install is cached.
                                val ai: ApplicationInfo =
                                    packageManager.getApplicationInfo(
                                        packageName,
                                        PackageManager.GET_META_DATA
                                    )

                                PackageUtils.instance.cacheAppInfo(packageName, ai)
                            } catch (e: PackageManager.NameNotFoundException) {
                                Logger.exception(TAG, e)
                            }
                        } else if (Intent.ACTION_PACKAGE_REMOVED == action) {
                            //卸载应用
                            RalraRenManager.instance.setNotificationForbidden(
                                context, packageName, false
                            )
                            // Reached only for a full uninstall, because removals during an
                            // upgrade take the update branch; the package's notification block,
                            // icon, info and launcher cache entry are cleared.
                            AppListUtil.removeCachedIcon(packageName)
                            PackageUtils.instance.removeAppInfoCache(packageName)
                            PackageUtils.instance.clearLauncherCacheEntry(context, packageName)
                        }
                    }
                }
            }
        }
    }

    fun initSatellite() {
        // Throwable is caught so that missing classes or connection errors cannot crash onCreate;
        // the satellite proxy then stays null.
        try {
            if (!RalraRenUtils.isSatelliteFeatureAvailable(this)) {
                return
            }
            evolutionConnector = EvolutionConnector(this)
            // satelliteProxy is set only when connect invokes this callback, which may be after
            // initSatellite returns.
            evolutionConnector?.connect { binder ->
                satelliteProxy = binder
            }
        } catch (e: Throwable) {
            Logger.error(TAG, "initSatellite:$e")
        }
    }
}
