/*
 * Keeps the per-process state behind the children's-mode app allowlist: which packages are
 * allowed, which launchable apps to offer, and whether each package is installed, enabled, frozen
 * or hidden. The allowed set is read once from a content provider into an in-memory list guarded
 * by allowedLock. After that, setChildAppState changes the list at once and writes the provider in
 * an IO coroutine. Launcher presence, ApplicationInfo lookups and freeze states are cached in maps
 * and sets that stay until one of the clear or remove methods runs. Hidden state comes from a flag
 * map held by the repository reached through a Hilt entry point.
 */
package com.coloros.lanmenix.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.OplusPackageManager
import android.content.pm.PackageManager
import app.quatafen.AppLimitManager
import com.coloros.lanmenix.ChildrenApplication
import com.coloros.lanmenix.R
import com.coloros.lanmenix.data.ChildrenAppInfo
import com.oplus.wrapper.os.UserHandle
import app.lanmenix.EventTracer
import app.lanmenix.FeatureOption
import app.lanmenix.FeatureUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import dagger.hilt.android.EntryPointAccessors
import log.Logger
import app.lanmenix.page.PageHook
import app.ralraren.ProviderUris
import app.settings.QuestionnaireLog
import restriction.DistractingRestrictionsFallbackApi

class PackageUtils private constructor() {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every caller in the process shares the one
         * PackageUtils made here.
         */
        private val instanceHolder = lazy { PackageUtils() }

        /**
         * Only one instance of PackageUtils in one process.
         * */
        @JvmStatic
        val instance: PackageUtils by instanceHolder


        /**
         * Caches cleared together by [clearCaches].
         * */
        private val freezeStateCache = HashMap<String, Boolean>()
        private val flagCache = HashMap<String, Int>()
        private val packageListCache = HashMap<String, Any>()
    }


    /**
     * Read by getHideApps, which falls back to the repository whenever this is null;
     * clearHideAppsCache sets it back to null.
     */
    private var hideAppsCache: Map<String, Int>? = null


    /**
     * The repository is resolved on first use through the Hilt entry point of the application, so
     * building the instance does not need Hilt to be ready.
     */
    private val dataStore by lazy {
        EntryPointAccessors.fromApplication(ChildrenApplication.getApplication(), PageHook::class.java).childrenRepository
    }


    /**
     * A null ApplicationInfo, or a device without freeze support, gives false before any query is
     * made. Failed queries also give false and are not cached.
     */
    private fun isPackageFrozen(context: Context, applicationInfo: ApplicationInfo?, useCache: Boolean = false): Boolean {
        if (applicationInfo == null) return false
        if (!FeatureOption.isSupportAppFrozen()) return false

        // A cached state is used only when the caller asks for it and a state is present.
        // Otherwise the vendor package manager is queried and the cache is overwritten.
        val freezeCache = freezeStateCache[applicationInfo.packageName]
        if (freezeCache != null && useCache) return freezeCache

        // Any exception thrown by the vendor query is swallowed by runCatching and turned into
        // false.
        return runCatching {
            val oplusPackageManager = OplusPackageManager.getOplusPackageManager(context)
            val state = oplusPackageManager.getOplusFreezePackageState(applicationInfo.packageName, UserHandle.myUserId())
            Logger.warn("PackageUtils", "isFreezed packageName=${applicationInfo.packageName}; state=$state")
            var result = false
            // Which frozen value applies depends on RalraRenUtils.isAndroid14OrLater(): the
            // literal 2 on one side of the check, the fallback API's FROZEN_STATE constant on the
            // other.
            if (RalraRenUtils.isAndroid14OrLater()) {
                result = state == 2
            } else {
                result = state == DistractingRestrictionsFallbackApi.FROZEN_STATE
            }
            // Both branches store the result, so a false answer is cached as well as a true one.
            if (result) {
                freezeStateCache[applicationInfo.packageName] = result
                result
            } else {
                freezeStateCache[applicationInfo.packageName] = result
                result
            }
        }.getOrDefault(false)
    }

    /**
     * Packages known to have a launcher activity. It stays null until initHasLauncherCache fills
     * it.
     */
    private var hasLauncherCache: HashSet<String>? = null
    /**
     * A key mapped to null records a package that was not found. containsKey, not the value,
     * decides whether a cached answer exists.
     */
    private val appInfoCache = HashMap<String, ApplicationInfo?>()
    /**
     * Packages already queried and found to have no launcher activity, so hasLauncher does not
     * query them again.
     */
    private val noLauncherCache = HashSet<String>()
    private val hasLauncherLock = Any()
    private val allowedLock = Any()
    /**
     * Null means the provider has not been read yet. Once set, it is never set back to null here,
     * so loadAllowedPackages reads the provider at most once per instance.
     */
    private var allowedPackages: MutableList<String>? = null

    /**
     * The load runs first so the list is not null. The lookup then runs under the same lock that
     * guards every change to the list.
     */
    fun isAllowedPackage(context: Context, packageName: String?): Boolean {
        loadAllowedPackages(context)
        synchronized(allowedLock) {
            return allowedPackages!!.contains(packageName)
        }
    }

    /**
     * The coroutine runs on GlobalScope, so it is tied to no lifecycle, and the caller does not
     * wait for it.
     */
    private fun launchInBackground(block: () -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            block()
        }
    }

    /**
     * Only the in-memory list is emptied. Because the list stays non-null, a later
     * loadAllowedPackages does not read the provider again; clearAllowedRecords empties the
     * provider side.
     */
    fun clearAllowedPackages(context: Context) {
        loadAllowedPackages(context)
        synchronized(allowedLock) {
            allowedPackages!!.clear()
        }
    }

    /**
     * A null selection deletes every row at the provider URI.
     */
    fun clearAllowedRecords(context: Context) {
        context.contentResolver.delete(ProviderUris.ralraRenUri, null, null)
    }

    /**
     * Removing a name that is not in the list does nothing.
     */
    private fun removeAllowedPackage(context: Context, packageName: String) {
        loadAllowedPackages(context)
        synchronized(allowedLock) {
            allowedPackages!!.remove(packageName)
        }
    }

    /**
     * Deletes only the rows whose pkg_name equals the given package, passed as a bound selection
     * argument.
     */
    private fun deleteRecord(context: Context, packageName: String) {
        val packageName = arrayOf(packageName)
        context.contentResolver.delete(
            ProviderUris.ralraRenUri, "pkg_name=?",
            packageName
        )
    }

    /**
     * The launcher cache is built first so it is non-null. The package is then dropped from both
     * the positive and the negative cache, and the next hasLauncher call queries it again.
     */
    fun clearLauncherCacheEntry(context: Context, packageName: String) {
        initHasLauncherCache(context)
        hasLauncherCache!!.remove(packageName)
        noLauncherCache.remove(packageName)
    }

    /**
     * The next getCachedAppInfo call for this package goes back to the package manager.
     */
    fun removeAppInfoCache(packageName: String) {
        appInfoCache.remove(packageName)
    }

    /**
     * Maps between two music package names, in a direction chosen by the RalraRenUtils support
     * checks. Any other package name comes back unchanged.
     */
    fun replacePackageName(context: Context, packageName: String): String {
        var newPkg: String? = null
        // isDefaultSupported is checked first, so when both checks are true only the first mapping
        // is applied.
        if (RalraRenUtils.isDefaultSupported()) {
            if ("com.oppo.music" == packageName) {
                newPkg = "com.heytap.music"
            }
        } else if (RalraRenUtils.isAlwaysSupported()) {
            if ("com.heytap.music" == packageName) {
                newPkg = "com.oppo.music"
            }
        }
        // The state swap happens only if the mapped package is installed: the old name is
        // disallowed, then the new one is allowed. If it is not installed, only an error is
        // logged.
        if (null != newPkg) {
            try {
                context.packageManager.getApplicationInfo(newPkg, PackageManager.GET_META_DATA)
                setChildAppState(context, packageName, false)
                setChildAppState(context, newPkg, true)
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.error("PackageUtils", "replacePackageName Exception ")
            }
        }
        // newPkg is not reset in the catch block, so the mapped name is returned even when that
        // package was not found.
        return newPkg ?: packageName
    }

    /**
     * With allow true, the list is extended, stored and the core activity list saved. With allow
     * false, the only effect is turning the data store off.
     */
    fun setWhiteList(
        allow: Boolean,
        whiteList: MutableList<String?>?,
        hasAppsPackage: Boolean = true
    ) {
        val startTime = System.currentTimeMillis()
        var list = whiteList
        // A null list becomes an empty one, so the built-in entries can still be appended to it.
        if (list == null) {
            list = ArrayList<String?>()
        }

        // Order matters: built-in packages go in first, then RusManager adds its own entries to
        // the same list, and only then is the list stored.
        if (allow) {
            addWhiteList(list, hasAppsPackage)
            RusManager.getWhiteAppList(list)
        }
        // The enabled flag is written on both paths, before any list update.
        this.dataStore.setEnabled(allow)
        if (allow) {
            this.dataStore.updateAllowedList(false, list)
        }
        // The core list holds activity class names from addSettingsActivities, not package names,
        // and is saved apart from the package list.
        if (allow) {
            val coreList = ArrayList<String?>()
            addSettingsActivities(coreList)
            this.dataStore.saveAllowedList(coreList)
        }
        Logger.debug("PackageUtils", "setAllowPackage cost " + (System.currentTimeMillis() - startTime))
    }

    /**
     * Updates the app limit, the in-memory allowed list and the provider row for a single package.
     * Only the provider write is deferred to a background coroutine.
     */
    fun setChildAppState(context: Context, packageName: String, allow: Boolean) {
        Logger.debug("PackageUtils", "setChildAppState packageName $packageName allow $allow")
        // The limit is set before the allowed list is checked, so it is applied even when the
        // package is already in the list.
        AppLimitManager.setAppLimit(packageName, allow)
        // If the package is already allowed, nothing else happens, so no duplicate list entry or
        // provider row is made.
        if (allow) {
            if (isAllowedPackage(context, packageName)) {
                Logger.debug("PackageUtils", "added")
            } else {
                addAllowedPackage(context, packageName)
                launchInBackground() {
                    insertAllowedRecord(context, packageName)
                }
            }
        } else {
            // Disallowing always removes the entry and deletes any rows, whether or not the
            // package was in the list.
            removeAllowedPackage(context, packageName)
            launchInBackground() {
                deleteRecord(context, packageName)
            }
        }
    }

    /**
     * Appends a fixed set of activity class names, including nested classes written with an
     * escaped $. A null list is left alone.
     */
    fun addSettingsActivities(coreList: MutableList<String?>?) {
        coreList?.apply {
            add("com.android.settings.password.ConfirmDeviceCredentialActivity")
            add("com.android.settings.password.ConfirmLockPassword")
            add("com.android.settings.password.ConfirmLockPassword\$InternalActivity")
            add("com.android.settings.password.ConfirmLockPattern")
            add("com.android.settings.password.ConfirmLockPattern\$InternalActivity")
            add("com.oplus.settings.feature.othersettings.timepower.PowerOffPromptActivity")
            add("com.oplus.notificationmanager.AppNotificationSettingsActivity")
            add("com.android.settings.Settings\$AppNotificationSettingsActivity")
            add("com.heytap.cdo.client.cards.page.external.recapp.ExternalRecommendAppActivity")
            add("com.heytap.cdo.client.ui.external.recapp.ExternalRecAppActivity")
            add("com.heytap.cdo.client.detail.ui.ProductDetailActivity")
            add("com.heytap.cdo.client.detail.app.AppDetailActivity")
            add("com.cdo.oaps.host.old.WebBridgeActivity")
            add("com.heytap.cdo.client.cta.CtaDialogActivity")
            add("com.oplus.assistantscreen.guide.TransparentStatementActivity")
            add("com.android.settings.Settings\$AlarmsAndRemindersAppActivity")
        }
    }

    /**
     * Appends built-in packages to whiteList and never adds a name twice. Several entries are
     * added only when a related package is already in the list.
     */
    private fun addWhiteList(whiteList: MutableList<String?>, addLauncher: Boolean) {
        // The set is seeded with the caller's entries, so names the caller gave are not
        // duplicated. The conditional checks below also see names added earlier in this call.
        val addedPackages = HashSet<String?>()
        addedPackages.addAll(whiteList)

        // Exactly one launcher package is added, chosen by FeatureUtils.isFeatureEnabled(), and
        // only when addLauncher is true.
        if (addLauncher) {
            if (FeatureUtils.isFeatureEnabled()) {
                addIfAbsent(whiteList, addedPackages, "com.android.launcher")
            } else {
                addIfAbsent(whiteList, addedPackages, "com.oppo.launcher")
            }
        }

        addIfAbsent(whiteList, addedPackages, "com.coloros.lanmenix")
        addIfAbsent(whiteList, addedPackages, "com.android.packageinstaller")
        addIfAbsent(whiteList, addedPackages, "com.google.android.packageinstaller")
        addIfAbsent(whiteList, addedPackages, "com.android.permissioncontroller")
        addIfAbsent(whiteList, addedPackages, "com.google.android.permissioncontroller")
        addIfAbsent(whiteList, addedPackages, "com.heytap.pictorial")
        addIfAbsent(whiteList, addedPackages, "com.coloros.pictorial")
        addIfAbsent(whiteList, addedPackages, "com.android.incallui")
        addIfAbsent(whiteList, addedPackages, "com.oplus.beaconlink")
        addIfAbsent(whiteList, addedPackages, "com.android.server.telecom")
        addIfAbsent(whiteList, addedPackages, "com.oplus.safecenter")
        addIfAbsent(whiteList, addedPackages, "com.coloros.safecenter")
        addIfAbsent(whiteList, addedPackages, "com.coloros.alarmclock")
        addIfAbsent(whiteList, addedPackages, "com.teslacoilsw.launcher")
        addIfAbsent(whiteList, addedPackages, "android")
        addIfAbsent(whiteList, addedPackages, "com.coloros.video")
        addIfAbsent(whiteList, addedPackages, "com.coloros.encryption")
        addIfAbsent(whiteList, addedPackages, "com.oplus.enryption")
        addIfAbsent(whiteList, addedPackages, "com.android.stk")
        addIfAbsent(whiteList, addedPackages, "com.android.documentsui")
        addIfAbsent(whiteList, addedPackages, "com.google.android.documentsui")
        addIfAbsent(whiteList, addedPackages, "com.android.systemui")
        addIfAbsent(whiteList, addedPackages, "com.google.android.dialer")
        addIfAbsent(whiteList, addedPackages, "com.coloros.oshare")
        addIfAbsent(whiteList, addedPackages, "com.coloros.bootreg")
        addIfAbsent(whiteList, addedPackages, "com.google.android.gms")
        addIfAbsent(whiteList, addedPackages, "com.android.contacts")
        addIfAbsent(whiteList, addedPackages, "com.android.phone")
        addIfAbsent(whiteList, addedPackages, "com.iflytek.speechsuite")
        addIfAbsent(whiteList, addedPackages, "com.google.android.cellbroadcastreceiver")
        addIfAbsent(whiteList, addedPackages, "com.android.cellbroadcastreceiver")
        addIfAbsent(whiteList, addedPackages, "jp.co.daj.consumer.ifilter.mb")
        addIfAbsent(whiteList, addedPackages, "jp.co.daj.consumer.ifilter")
        addIfAbsent(whiteList, addedPackages, "jp.co.daj.consumer.ifilter.shop")
        addIfAbsent(whiteList, addedPackages, "jp.softbank.mb.parentalcontrols")
        addIfAbsent(whiteList, addedPackages, "com.kddi.familysmile.mvno")
        addIfAbsent(whiteList, addedPackages, "jp.netstar.familysmile")
        addIfAbsent(whiteList, addedPackages, "com.oppo.sos")
        addIfAbsent(whiteList, addedPackages, "com.oplus.sos")
        addIfAbsent(whiteList, addedPackages, "com.google.android.apps.safetyhub")
        if (FeatureOption.isPictorialSupported()) {
            addIfAbsent(whiteList, addedPackages, FeatureOption.getPictorialText())
        }

        // Companion packages are added only when their related app is present. For example, an
        // input list holding "com.coloros.weather2" also gets "com.coloros.weather.service".
        if (addedPackages.contains("com.facebook.katana")) {
            addIfAbsent(whiteList, addedPackages, "com.facebook.appmanager")
        }

        if (addedPackages.contains("com.google.android.apps.podcasts")) {
            addIfAbsent(whiteList, addedPackages, "com.google.android.googlequicksearchbox")
        }

        if (addedPackages.contains("com.nearme.play") || addedPackages.contains("com.oplus.play")) {
            addIfAbsent(whiteList, addedPackages, "com.nearme.instant.platform")
            addIfAbsent(whiteList, addedPackages, "com.heytap.xgame")
            addIfAbsent(whiteList, addedPackages, "com.oppo.usercenter")
            addIfAbsent(whiteList, addedPackages, "com.oplus.vip")
            addIfAbsent(whiteList, addedPackages, "com.heytap.vip")
            addIfAbsent(whiteList, addedPackages, "com.heytap.usercenter")
        }

        if (addedPackages.contains("com.coloros.weather2")) {
            addIfAbsent(whiteList, addedPackages, "com.coloros.weather.service")
        }

        addIfAbsent(whiteList, addedPackages, "com.oplus.secondaryhome")
        addIfAbsent(whiteList, addedPackages, "com.oplus.securitypermission")

        // The messaging package is added only when the satellite feature is reported available for
        // the application context.
        if (RalraRenUtils.isSatelliteFeatureAvailable(ChildrenApplication.getApplication().applicationContext)) {
            addIfAbsent(whiteList, addedPackages, "com.android.mms")
            QuestionnaireLog.debug("PackageUtils", "addNotRepeatAllowedAppsPackage STATELLITESMS")
        }

        addIfAbsent(whiteList, addedPackages, "com.heytap.htms")
        addIfAbsent(whiteList, addedPackages, "com.nearme.gamecenter")
        addIfAbsent(whiteList, addedPackages, "com.oppo.usercenter")
        addIfAbsent(whiteList, addedPackages, "com.oplus.member")
        addIfAbsent(whiteList, addedPackages, "com.heytap.member")
        addIfAbsent(whiteList, addedPackages, "com.oneplus.member")
        addIfAbsent(whiteList, addedPackages, "com.oplus.vip")
        addIfAbsent(whiteList, addedPackages, "com.heytap.usercenter")
        addIfAbsent(whiteList, addedPackages, "com.heytap.vip")
        addIfAbsent(whiteList, addedPackages, "com.oplus.account")
        addIfAbsent(whiteList, addedPackages, "com.oneplus.account")

        // When this package is in the list, two more packages are added, including the camera
        // package.
        if (addedPackages.contains("com.yixinjiang.goodbaba.app.presentation.pad")) {
            addIfAbsent(whiteList, addedPackages, "com.noahedu.knowledge")
            addIfAbsent(whiteList, addedPackages, "com.oplus.camera")
            QuestionnaireLog.debug("PackageUtils", "setWhiteList, add study center")
        }
    }

    /**
     * Seeds the info cache directly. Passing null makes later getCachedAppInfo calls treat the
     * package as not installed.
     */
    fun cacheAppInfo(packageName: String, info: ApplicationInfo?) {
        appInfoCache[packageName] = info
    }

    /**
     * Hands the list to the repository with true as the first argument, where setWhiteList passes
     * false. Nothing is added to the list here.
     */
    fun updateWhiteList(whiteList: MutableList<String?>?) {
        this.dataStore.updateAllowedList(true, whiteList)
    }

    /**
     * Adds without a duplicate check. setChildAppState calls this only after isAllowedPackage is
     * false.
     */
    private fun addAllowedPackage(context: Context, packageName: String) {
        loadAllowedPackages(context)
        synchronized(allowedLock) {
            allowedPackages!!.add(packageName)
        }
    }

    /**
     * Inserts one row holding only pkg_name. Whether duplicate rows are refused is up to the
     * provider.
     */
    private fun insertAllowedRecord(context: Context, packageName: String) {
        val values = ContentValues()
        values.put("pkg_name", packageName)
        context.contentResolver.insert(ProviderUris.ralraRenUri, values)
    }

    /**
     * The set and the list are updated together, so the set always holds what the list holds. A
     * null pkg is stored once like any other value.
     */
    private fun addIfAbsent(whiteList: MutableList<String?>, addedPackages: HashSet<String?>, pkg: String?) {
        if (!addedPackages.contains(pkg)) {
            whiteList.add(pkg)
            addedPackages.add(pkg)
        }
    }

    /**
     * These maps sit in the companion object, so clearing them affects the whole process, not just
     * this instance.
     */
    fun clearCaches() {
        freezeStateCache.clear()
        flagCache.clear()
        packageListCache.clear()
    }

    /**
     * After this, getHideApps reads the hide flags from the repository again.
     */
    fun clearHideAppsCache() {
        hideAppsCache = null
    }


    /**
     * Get All Children Apps and remove  it from white list.
     * */
    fun getAllChildrenAppInfos(context: Context, mayRecommend: Boolean): MutableList<ChildrenAppInfo> {
        // Apps are returned in the order queryIntentActivities gives them, and each app is marked
        // as allowed and as recommended or not.
        val recommendList = ArrayList<ChildrenAppInfo>()


        // The thread id is part of the trace key, so calls on different threads keep separate
        // traces.
        val traceKey = "getAllChildrenAppInfos-" + Thread.currentThread().id
        EventTracer.startTrace(traceKey)

        /**
         * allowedApps : the allowed packages read from the provider.
         * */
        val allowedApps = getAllowedChildrenAppsExceptHided(context)
        val recommendPackages = if (mayRecommend) AppListUtil.getDomesticAppList(context) else ArrayList()
        EventTracer.addEvent(traceKey, "recommendList")

        /**
         * hideApps : To check app whether should be hided or not.
         * */
        val hideApps = getHideApps()
        EventTracer.addEvent(traceKey, "hideApps")

        val packageManager = context.packageManager
        // Holds only packages that were added to the result, so a second launcher activity of the
        // same app is skipped.
        val packages = HashSet<String?>()

        /**
         * Query all launchable app
         * */
        val queryFlag = 0
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // Flag 0 asks for no extra matching options, so every launcher activity is listed, one
        // entry per activity.
        val resolveInfos = packageManager.queryIntentActivities(intent, queryFlag)

        Logger.debug("PackageUtils", "getAllChildrenAppInfos: size:" + resolveInfos.size)
        EventTracer.addEvent(traceKey, "query intent")
        // The skip test groups as (disabled and not frozen) or in DefaultAppLists.ALLOWED_APPS or
        // hidden, because && binds tighter than ||. A skipped package is not put in packages, so
        // its other activities are tested again.
        for (resolveInfo in resolveInfos) {
            val start = System.currentTimeMillis()
            // The package name is trimmed of leading and trailing characters at or below a space
            // before any lookup.
            val packageName = resolveInfo.activityInfo.applicationInfo.packageName.trim { it <= ' ' }
            if (packages.contains(packageName)) {
                Logger.warn("PackageUtils", "getAllChildrenAppInfos:contains $packageName")
            } else if (!resolveInfo.activityInfo.applicationInfo.enabled && !isPackageFrozen(context, resolveInfo.activityInfo.applicationInfo, true) ||
                DefaultAppLists.ALLOWED_APPS.contains(packageName) ||
                isHideApp(hideApps,packageName)
            ) {
                // A skipped app that is still allowed loses its allowed state, with the provider
                // row deleted in the background.
                if (allowedApps.contains(packageName)) {
                    Logger.debug("PackageUtils", "getAllChildrenAppInfos->allowedApps:$packageName")
                    setChildAppState(context, packageName, false)
                }
            } else {
                // The contacts package gets a fixed string resource as its label. Other apps use
                // their loaded label trimmed, or "" when there is none.
                val appLabel = if (packageName == "com.android.contacts") {
                    context.getString(R.string.child_contacts_and_dial)
                } else {
                    resolveInfo.loadLabel(packageManager)?.trim()?.toString() ?: ""
                }

                val icon = AppListUtil.getAppIcon(context, packageName)
                recommendList.add(
                    ChildrenAppInfo(
                        packageName, appLabel,
                        allowedApps.contains(packageName),
                        recommendPackages.contains(packageName), icon
                    )
                )
                // Recorded only after the app has been added, which is what turns later activities
                // of the same package into duplicates.
                packages.add(packageName)
            }
            val end = System.currentTimeMillis()
            Logger.debug("PackageUtils", "resolve launcher " + resolveInfo.activityInfo.packageName + " cost " + (end - start) + " ")
        }
        EventTracer.addEvent(traceKey, "resolveInfo in apps")
        EventTracer.endTrace(traceKey)
        return recommendList
    }

    /**
     * Get the packages of all launchable apps.
     */
    fun getAllChildrenPackages(context: Context): MutableList<String> {
        // Unlike getAllChildrenAppInfos, nothing is filtered here: disabled, hidden and
        // default-allowed packages are all returned.
        val traceKey = "getAllChildrenPackage-" + Thread.currentThread().id
        EventTracer.startTrace(traceKey)
        EventTracer.addEvent(traceKey, "recommendList")
        val packageManager = context.packageManager

        /**
         * Query all launchable app
         */
        val queryFlag = 0
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val resolveInfos = packageManager.queryIntentActivities(intent, queryFlag)
        Logger.debug("PackageUtils", "getAllChildrenAppInfos: size" + resolveInfos.size)

        EventTracer.addEvent(traceKey, "query intent")
        // A list, not a set, so a package with two launcher activities appears twice.
        val packages = ArrayList<String>()
        for (resolveInfo in resolveInfos) {
            packages.add(resolveInfo.activityInfo.applicationInfo.packageName.trim { it <= ' ' })
        }
        EventTracer.addEvent(traceKey, "query intent")
        return packages
    }

    /**
     * Get All Allowed Packages
     */
    fun getAllowedAppsPackageName(context: Context, needLauncher: Boolean): MutableList<String> {
        // Takes the allowed list minus default entries, drops hidden apps and, if asked, apps
        // without a launcher activity.
        val traceKey = "getAllowedAppsPackageName-" + Thread.currentThread().id
        EventTracer.startTrace(traceKey)

        val startTime = System.currentTimeMillis()

        /**
         * allowedApps : the allowed packages read from the provider.
         */
        val allowedApps = getAllowedChildrenAppsExceptHided(context)
        // An empty allowed list is returned at once, before the hide flags are read.
        if (allowedApps.isEmpty()) {
            return allowedApps
        }
        EventTracer.addEvent(traceKey, "getAllowedChildrenAppsExceptHided")

        /**
         * hideApps : To check app whether should be hided or not.
         */
        val hideApps = getHideApps()
        EventTracer.addEvent(traceKey, "hideApps end")
        val allAllowedApps = ArrayList<String>()

        for (packageName in allowedApps) {
            Logger.debug("PackageUtils", "packageName:$packageName")

            // A hidden app is removed from the allowed state as a side effect, so the next call no
            // longer sees it.
            if (isHideApp(hideApps, packageName)) {
                setChildAppState(context, packageName, false)
                continue
            }
            // With needLauncher false, every allowed app that is not hidden is returned.
            if (needLauncher) {
                if (hasLauncher(context, packageName)) {
                    allAllowedApps.add(packageName)
                } else {
                    Logger.info("getAllowedAppsPackageName not hasLauncher packageName$packageName")
                }
            } else {
                allAllowedApps.add(packageName)
            }
        }
        EventTracer.addEvent(traceKey, "has launcher")
        EventTracer.endTrace(traceKey)
        val endTime = System.currentTimeMillis()
        Logger.debug("PackageUtils", "allApps : " + allAllowedApps.size + " cost " + (endTime - startTime))
        return allAllowedApps
    }

    /**
     * @description Gets all allowed packages which except hided.
     */
    fun getAllowedChildrenAppsExceptHided(context: Context): MutableList<String> {
        // Removes only DefaultAppLists.ALLOWED_APPS entries; callers check hidden state themselves
        // with getHideApps and isHideApp.
        val traceKey = "getAllowedChildrenAppsExceptHided-" + Thread.currentThread().id
        EventTracer.startTrace(traceKey)
        EventTracer.addEvent(traceKey, "getAllowedChildrenAppsExceptHided start")
        loadAllowedPackages(context)

        // The filtered copy is made under the lock, so callers can iterate over it while other
        // threads change the shared list.
        val result = synchronized(allowedLock) {
            allowedPackages!!
                .filterNot { DefaultAppLists.ALLOWED_APPS.contains(it) }
                .toMutableList()
        }
        EventTracer.addEvent(traceKey, "getAllowedChildrenAppsExceptHided end")
        EventTracer.endTrace(traceKey)
        return result
    }

    /**
     * hideAppsCache is not filled here, so while it is null each call reads the flags from the
     * repository.
     */
    fun getHideApps(): Map<String, Int> {
        return  hideAppsCache?: dataStore.getHideAppFlags()

    }

    /**
     * Missing packages are cached as null, so an app installed later stays unknown until
     * removeAppInfoCache, cacheAppInfo or refreshAppUsable replaces the entry.
     */
    fun getCachedAppInfo(context: Context, packageName: String): ApplicationInfo? {
        if (appInfoCache.containsKey(packageName)) {
            return appInfoCache[packageName]
        } else {
            var info: ApplicationInfo? = null
            try {
                info = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                appInfoCache[packageName] = info
            } catch (e: PackageManager.NameNotFoundException) {
                // A null entry stops repeated lookups that would fail again for the same missing
                // package.
                appInfoCache[packageName] = null
            }
            return info
        }
    }

    /**
     * Answers in three steps: the bulk launcher cache, then the negative cache, then a launcher
     * query limited to this package, whose result is cached either way.
     */
    fun hasLauncher(context: Context, packageName: String): Boolean {
        initHasLauncherCache(context)

        // initHasLauncherCache rebuilds the set when it is empty, so the set is non-null here.
        if (hasLauncherCache!!.contains(packageName)) {
            return true
        }

        if (noLauncherCache.contains(packageName)) {
            return false
        }
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(packageName)
        val queryFlag = 0

        // Restricting the intent to the package means any match comes from this app.
        val list = context.packageManager.queryIntentActivities(intent, queryFlag)
        if (list.size > 0) {
            hasLauncherCache!!.add(packageName)
            return true
        }

        noLauncherCache.add(packageName)
        return false
    }

    /**
     * Reads the provider only while allowedPackages is null. Each row is mapped, checked in its
     * own coroutine, and the usable names are added once all the coroutines have finished.
     */
    fun loadAllowedPackages(context: Context) {
        synchronized(allowedLock) {
            if (allowedPackages == null) {
                // The list is assigned before the query. So when replacePackageName calls
                // setChildAppState and it comes back in here on the same thread, the reentrant
                // lock lets it in, the list is seen as non-null, and the provider is not read
                // again.
                allowedPackages = ArrayList<String>()
                val contentResolver = context.contentResolver
                val cursor = contentResolver.query(
                    ProviderUris.ralraRenUri,
                    arrayOf<String>("pkg_name"),
                    null,
                    null,
                    null
                )
                if (cursor != null) {
                    cursor.use { cursor ->
                        val jobs: MutableList<Deferred<String?>> = ArrayList<Deferred<String?>>()
                        Logger.warn("PackageUtils", "getChildrenApp cursor count: " + cursor.count)
                        while (cursor.moveToNext()) {
                            var pkg: String? = cursor.getString(cursor.getColumnIndexOrThrow("pkg_name"))
                            // A null or empty name is logged and still gets a coroutine, which
                            // returns null and so adds nothing.
                            if (pkg == null || pkg.length <= 0) {
                                Logger.error("PackageUtils", "getChildrenApp package is null or empty,count=" + cursor.position)
                            } else {
                                // Mapped on this thread, which already holds allowedLock.
                                pkg = replacePackageName(context, pkg!!)
                            }
                            /**
                             * Each stored package is checked in its own coroutine; the results are collected below.
                             * */
                            jobs.add(
                                GlobalScope.async {
                                    // A disabled package that is not frozen is dropped and its row
                                    // kept. A package that is missing, or disabled but not frozen,
                                    // is dropped and its row deleted in the background. Any other
                                    // package is kept.
                                    var pkgList: String? = null
                                    if (pkg != null && pkg!!.length > 0) {
                                        // isDisabledApp returns false for a package that is not
                                        // installed. That case then fails isAppUsable, because
                                        // getCachedAppInfo returns null.
                                        if (isDisabledApp(context, pkg)) {
                                            Logger.debug("PackageUtils", "getChildrenApp isDisabledApp $pkg")
                                        } else if (!isAppUsable(context, pkg!!)) {
                                            Logger.debug("PackageUtils", "getChildrenApp isAppInstalled not $pkg")
                                            launchInBackground() {
                                                deleteRecord(context, pkg!!)
                                            }
                                        } else {
                                            pkgList = pkg
                                        }
                                    } else {
                                        Logger.error("PackageUtils", "empty pkg name")
                                    }
                                    pkgList
                                }
                            )
                        }
                        runBlocking {
                            // Results are filtered against what the list held before addAll, such
                            // as a name added earlier through replacePackageName. Two rows with
                            // the same name are both added.
                            allowedPackages!!.addAll(jobs.awaitAll().filterNotNull().filterNot { allowedPackages!!.contains(it) })
                        }
                    }
                }
            }
        }
    }

    /**
     * The set is filled from a single query of all launcher activities. An empty set is treated
     * like null and queried again.
     */
    fun initHasLauncherCache(context: Context) {
        synchronized(hasLauncherLock) {
            // The lock guards only this build step. hasLauncher and clearLauncherCacheEntry change
            // the set outside it.
            if (hasLauncherCache == null || hasLauncherCache!!.isEmpty()) {
                EventTracer.startTrace("initHasLauncherCache")
                hasLauncherCache = HashSet<String>()
                val intent = Intent(Intent.ACTION_MAIN, null)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                val queryFlag = 0
                val resolveInfoList = context.packageManager.queryIntentActivities(intent, queryFlag)
                for (resolveInfo in resolveInfoList) {
                    hasLauncherCache!!.add(resolveInfo.activityInfo.packageName)
                }
                EventTracer.endTrace("initHasLauncherCache")
            }
        }
    }

    /**
     * Uses the cached ApplicationInfo and the cached freeze state, so it can return a stale answer
     * until the caches are cleared.
     */
    fun isAppUsable(context: Context, packageName: String): Boolean {
        val appInfo = getCachedAppInfo(context, packageName)
        if (appInfo != null && (appInfo.enabled || isPackageFrozen(context, appInfo, true))) {
            return true
        }
        return false
    }

    /** Reads the given ApplicationInfo, and the freeze state fresh unless useCache is set. */
    @JvmOverloads
    fun isAppUsable(context: Context, applicationInfo: ApplicationInfo?, useCache: Boolean = false): Boolean {
        // An enabled app is usable without a freeze query. A disabled one is usable only if it is
        // frozen.
        return applicationInfo != null && (applicationInfo.enabled || isPackageFrozen(context, applicationInfo, useCache))
    }

    /**
     * Replaces the cached ApplicationInfo with a fresh lookup, storing null when the package is
     * missing. The freeze state can still come from the cache.
     */
    fun refreshAppUsable(context: Context, packageName: String): Boolean {
        var info: ApplicationInfo? = null
        try {
            info = context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            appInfoCache[packageName] = info
        } catch (e: PackageManager.NameNotFoundException) {
            appInfoCache[packageName] = null
        }
        if (info != null && (info.enabled || isPackageFrozen(context, info, true))) {
            return true
        }
        return false
    }

     /**
      * True only for an installed package that is disabled and not frozen. Null arguments or a
      * missing package give false.
      */
     fun isDisabledApp(context: Context?, pkg: String ?): Boolean {
        var result = false
        if (context != null && pkg != null) {
            try {
                val applicationInfo = context.packageManager.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
                if (!applicationInfo.enabled) {
                    Logger.debug("PackageUtils", "isDisabledApp: packageName=$pkg is disabled!")
                    result = true
                    // A frozen package also reports itself as disabled, so it is reported as not
                    // disabled here.
                    if (isPackageFrozen(context, applicationInfo, true)) {
                        result = false
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Logger.error("PackageUtils", "isDisabledApp Exception")
            }
        }
        return result
    }

    /**
     * A missing map, or a package with no flag, gives null, and null == 1 is false. For example,
     * flag 3 gives 3 and 1 = 1, so the app is hidden, while flag 2 gives 0, so it is not.
     */
    private fun isHideApp(flagMap: Map<String, Int>? , packageName: String): Boolean {
        val flag = flagMap?.get(packageName)
        /**
         * The app is hidden when bit 1 of its flag is set.
         */
        val result = flag?.and(1) == 1


        // Logs every check, including packages with no flag.
        Logger.debug("PackageUtils", "isHideApp packageName=$packageName; isHide=$result; flag=${flag}")
        return result
    }

}
