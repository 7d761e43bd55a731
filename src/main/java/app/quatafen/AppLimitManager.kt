package app.quatafen

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.database.ContentObserver
import android.net.Uri
import android.util.Log
import com.coloros.lanmenix.utils.RalraRenManager
import com.coloros.lanmenix.utils.RalraRenUtils
import home.util.LauncherUtils
import app.launcher.AppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import log.Logger
import java.util.Collections

/**
 * Singleton cache of the app entries shown for the limited-use list; the lateinit fields are set
 * only by the first init() call, so init() must run before any method that reads config, themeId,
 * appIconCache or appMsgNumClient.
 */
class AppLimitManager private constructor(private val context: Context) {
    private val tag = "DataModelTag"
    private lateinit var config: Configuration
    private var themeId = 0
    /**
     * Constant true, so loads and rebuilds always take the rebuildInBatches path and never the
     * buildAppInfos path.
     */
    private val enabled = true
    /**
     * Number of entries rebuildInBatches collects before appending them to appInfos and publishing
     * the new size.
     */
    private val maxBatchSize: Int = 12
    private lateinit var appIconCache: AppIconCache
    private lateinit var appMsgNumClient: AppBadgeClient
    /**
     * Package names returned by getAllowedPackages; buildAppInfos and rebuildInBatches build one
     * entry per name, in this order.
     */
    private val appsInDb: MutableList<String> =
        Collections.synchronizedList(ArrayList<String>())
    /**
     * Entries backing getAppCount and getAppInfo; when no package is present it holds a single
     * AppShortcutInfo placeholder.
     */
    private val appInfos: MutableList<AppInfo> =
        Collections.synchronizedList(ArrayList<AppInfo>())
    /**
     * Packages reported by getLimitedAppList; each built entry's limited flag is taken from
     * membership here.
     */
    private val limitAppSet: MutableSet<String> =
        Collections.synchronizedSet(LinkedHashSet())

    @Volatile
    private var initialized = false
    /**
     * Guards registerObserver and unregisterObserver so the observer is registered at most once
     * and unregistered only if registered.
     */
    private var observerRegistered = false
    private val appObserver: ContentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val isChildMode: Boolean =
                RalraRenUtils.isRalraRenOn(context, 0)
            Logger.log(tag, "mAppLimitObserver --, onChange = $selfChange; isRalraRen=$isChildMode")
            // While the mode check passes, a change triggers syncLimitApps; otherwise the observer
            // unregisters itself and stops receiving changes.
            if (isChildMode) {
                syncLimitApps()
            } else {
                unregisterObserver()
            }
        }
    }

    fun getAppCount()= appInfos.size
    fun getAppInfo(index:Int)=appInfos[index]

    fun indexOfPackage(packageName: String): Int? {
        // indexOfFirst yields -1 when no entry matches, which is mapped to null so callers can use
        // ?: or a null check.
        val index = appInfos.indexOfFirst { it.packageName == packageName }
        return if (index == -1) null else index
    }

    fun queryDbAppNames(): List<String> {
        return RalraRenManager.instance.getAllowedPackages(context)
    }

    fun createPlaceholder(): AppShortcutInfo {
        return LauncherUtils.createAddAppItem(context, appIconCache)
    }

    /**
     * Returns true when the list changed; e.g. [placeholder, app] drops the leading placeholder to
     * leave [app], [] gains a placeholder, and a single entry, or several without a leading
     * placeholder, stays as is and returns false.
     */
    fun updatePlaceholder(): Boolean {
        val size = appInfos.size
        if (size >= 1) {
            if (size > 1 && appInfos[0] is AppShortcutInfo) {
                appInfos.removeAt(0)
            } else {
                return false
            }
        } else {
            val item: AppShortcutInfo = createPlaceholder()
            appInfos.add(item)
        }
        return true
    }

    @Synchronized
    private fun buildAppInfos(): List<AppInfo> {
        val startTime = System.currentTimeMillis()
        val list: MutableList<AppInfo> = ArrayList()
        // startQuery and endQuery bracket every queryBadgeCount call of the loop.
        appMsgNumClient.startQuery()
        for (packageName in appsInDb) {
            val appInfo: AppInfo =
                LauncherUtils.fillAppInfo(context, AppInfo(packageName), appIconCache)
            appInfo.newMsgNum = appMsgNumClient.queryBadgeCount(appInfo.packageName)
            appInfo.setLimited(limitAppSet.contains(packageName))
            list.add(appInfo)
        }
        appMsgNumClient.endQuery()
        val costTime = System.currentTimeMillis() - startTime
        Logger.log(tag,"initAppInfos oldSize=${getAppCount()}; newSize=${list.size}; costTime=$costTime")
        return list
    }

    @Synchronized
    private fun rebuildInBatches() {
        val startTime = System.currentTimeMillis()
        val list: MutableList<AppInfo> = ArrayList()
        appMsgNumClient.startQuery()
        for (packageName in appsInDb) {
            val appInfo: AppInfo =
                LauncherUtils.fillAppInfo(context, AppInfo(packageName), appIconCache)
            appInfo.setLimited(limitAppSet.contains(packageName))
            appInfo.newMsgNum = appMsgNumClient.queryBadgeCount(appInfo.packageName)
            list.add(appInfo)
            if (list.size >= maxBatchSize) {
                appInfos.addAll(list)
                AppViewModel.FACTORY.getInstance(context)
                    .setAppSize(getAppCount())
                // Clearing the reused buffer keeps the same entries from being appended twice at
                // the next flush.
                list.clear()
            }
        }
        // Flushes the remainder, which may be empty, and publishes the final size even when it did
        // not change.
        appInfos.addAll(list)
        AppViewModel.FACTORY.getInstance(context)
            .setAppSize(getAppCount())
        appMsgNumClient.endQuery()
        val costTime = System.currentTimeMillis() - startTime
        Logger.log(tag, "initAppInfos newSize=${getAppCount()}; costTime=$costTime")
    }

    @Synchronized
    fun init(): AppLimitManager {
        if (!initialized) {
            initialized = true
            // A copy is kept because checkConfig diffs the live configuration against it and then
            // overwrites it with setTo.
            config = Configuration(context.resources.configuration)
            themeId = RalraRenUtils.getThemeChanged(context)
            appIconCache = AppIconCache.getInstance(context)
            appMsgNumClient = AppBadgeClient(context)
            GlobalScope.launch(Dispatchers.IO) {
                // Holding the appInfos lock makes addPackageName, removePackageName, checkConfig
                // and updatePackageName wait until the first load is done.
                synchronized(appInfos) {
                    appsInDb.clear()
                    val dbAppNames: List<String> =
                        queryDbAppNames()
                    appsInDb.addAll(dbAppNames)
                    limitAppSet.clear()
                    limitAppSet.addAll(LauncherUtils.getLimitedAppList(context))
                    // No allowed packages means only the placeholder item is shown.
                    if (appsInDb.size == 0) {
                        appInfos.add(createPlaceholder())
                        AppViewModel.FACTORY.getInstance(context)
                            .setAppSize(getAppCount())
                    } else {
                        if (enabled) {
                            rebuildInBatches() // 第一张页面数据批量返回
                        } else {
                            appInfos.addAll(buildAppInfos())
                            AppViewModel.FACTORY.getInstance(context)
                                .setAppSize(getAppCount())
                        }
                    }
                }
            }
            // Registered right after the background load is launched, not after it finishes, so a
            // change can be handled while entries are still being added.
            registerObserver()
        } else {
            checkConfig()
            syncLimitApps()
            registerObserver()
        }

        return this
    }


    fun registerObserver() {
        if (!observerRegistered) {
            val appLimitUri: Uri = LauncherUtils.limitUseAppUri
            context.contentResolver.registerContentObserver(appLimitUri, true, appObserver)
            observerRegistered = true
        }
    }

    fun unregisterObserver() {
        if (observerRegistered) {
            context.contentResolver.unregisterContentObserver(appObserver)
            observerRegistered = false
        }
    }

    fun syncLimitApps() {
        // On an IO coroutine the current limited list is compared with limitAppSet; e.g. {a, b}
        // against [b, c] calls setAppLimit(c, true) and setAppLimit(a, false), then stores {b, c}.
        GlobalScope.launch(Dispatchers.IO) {
            val limitedAppList: List<String> =
                LauncherUtils.getLimitedAppList(context)
            val toLimit = limitedAppList.toSet()

            synchronized(limitAppSet) {
                toLimit.filter { !limitAppSet.contains(it) }.forEach {
                    setAppLimit(it, true)
                }
                limitAppSet.filter { !toLimit.contains(it) }.forEach {
                    setAppLimit(it, false)
                }
                // The stored set is replaced only after both passes, so the second filter still
                // compares against the old contents.
                limitAppSet.clear()
                limitAppSet.addAll(toLimit)
            }
        }
    }

    fun refreshMsgNum(packageName: String) {
        val index = indexOfPackage(packageName)
        if (index != null) {
            getAppInfo(index).newMsgNum =
                AppBadgeClient.queryBadgeCount(context, packageName)
            AppViewModel.FACTORY.getInstance(context).setPosition(index)
        }
    }

    fun setAppLimit(packageName: String, isLimit: Boolean) {
        val index = indexOfPackage(packageName)
        if (index != null) {
            // The row is redrawn only when setLimited returns true.
            if (getAppInfo(index).setLimited(isLimit)) {
                AppViewModel.FACTORY.getInstance(context).setPosition(index)
            }
        }
    }

    /**
     * Returns true at once; the entry is built later on an IO coroutine and is added only if
     * fillAppInfo gives a complete item.
     */
    fun addPackageName(packageName: String): Boolean {
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(appInfos) {
                val item = LauncherUtils.fillAppInfo(context, AppInfo(packageName), appIconCache)
                if (item.isComplete()) {
                    if (!appsInDb.contains(packageName)) {appsInDb.add(packageName)}
                    // Duplicates are skipped in both appsInDb and appInfos, but the placeholder
                    // update and size publish still run.
                    if (!appInfos.any { it.packageName == packageName }) {
                        item.newMsgNum = AppBadgeClient.queryBadgeCount(context, item.packageName)
                        item.setLimited(limitAppSet.contains(packageName))
                        appInfos.add(item)
                    }
                    // Adding to [placeholder] gives [placeholder, app], and this call then drops
                    // the placeholder.
                    updatePlaceholder()
                    Logger.log(tag, "setAppSize->addPackageName:$packageName")
                    AppViewModel.FACTORY.getInstance(context)
                        .setAppSize(getAppCount())
                }
            }
        }
        return true
    }

    /**
     * Runs synchronously under the appInfos lock; returns false when the package has no entry.
     */
    fun removePackageName(packageName: String): Boolean {
        synchronized(appInfos) {
            val index = indexOfPackage(packageName)?: return false
            appsInDb.remove(packageName)
            appInfos.removeAt(index)
            // Removing the last entry leaves the list empty, so a placeholder is added back.
            updatePlaceholder()
            Logger.log(tag, "setAppSize->removePackageName:$packageName")
            AppViewModel.FACTORY.getInstance(context).setAppSize(getAppCount())
        }
        return true
    }

    fun checkConfig() {
        val diff: Int
        val cfg2 = context.resources.configuration
        diff = cfg2.diff(config)

        var check = false

        val newTid = RalraRenUtils.getThemeChanged(context)
        // A UI-mode change or a different theme value invalidates cached icons; themeId is
        // refreshed only here.
        if ((diff and ActivityInfo.CONFIG_UI_MODE) == ActivityInfo.CONFIG_UI_MODE
            || newTid != themeId) {
            check = true
            themeId = newTid

            appIconCache.reset()
        }

        if ((diff and ActivityInfo.CONFIG_LOCALE) == ActivityInfo.CONFIG_LOCALE) {
            check = true
        }

        // This bit also resets the icon cache and forces a rebuild.
        if ((diff and 0x800000) == 0x800000) {
            appIconCache.reset()
            check = true
        }

        if (check) {
            GlobalScope.launch(Dispatchers.IO) {
                synchronized(appInfos) {
                    // Emptied before rebuilding because rebuildInBatches only appends.
                    appInfos.clear()
                    if (appsInDb.size == 0) {
                        appInfos.add(createPlaceholder())
                        AppViewModel.FACTORY.getInstance(context)
                            .setAppSize(getAppCount())
                    } else {
                        if (enabled) {
                            rebuildInBatches() // 第一张页面数据批量返回
                        } else {
                            appInfos.addAll(buildAppInfos())
                            AppViewModel.FACTORY.getInstance(context)
                                .setAppSize(getAppCount())
                        }
                    }
                }
            }
        }
        Logger.log(tag, "checkConfig diff=$diff check=$check themeId=$newTid")
        // Snapshot is updated whether or not a rebuild was launched, so the next call sees only
        // later changes.
        config.setTo(cfg2)
    }

    fun updatePackageName(packageName: String): Boolean {
        // The index is taken before the coroutine starts, so it is used to read the old entry's
        // component key when the coroutine runs.
        val index = indexOfPackage(packageName) ?: return false
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(appInfos) {
                // Any failure, such as the stored index no longer being in range when the
                // coroutine runs, is caught and logged instead of propagating.
                runCatching {
                    val componentKey = getAppInfo(index).getComponentKey()
                    appIconCache.removeIcon(componentKey)
                    val item = LauncherUtils.fillAppInfo(context, AppInfo(packageName), appIconCache)
                    if (item.isComplete()) {
                        item.newMsgNum = AppBadgeClient.queryBadgeCount(context, item.packageName)
                        item.setLimited(limitAppSet.contains(item.packageName))
                        // Looked up again under the lock since the list may have shifted; if the
                        // package is gone nothing is replaced.
                        val i = indexOfPackage(packageName)
                        if (i != null) {
                            appInfos[i] = item
                        }
                        Logger.log(tag,"[updatePackageName] index, $index, i, $i, name:$packageName")
                        AppViewModel.FACTORY.getInstance(context).setPosition(index)
                    }
                }.onFailure { e ->
                    Log.e(tag, "updatePackageName $packageName error, ${e.message}")
                }
            }
        }
        return true
    }


    companion object {
        @Volatile
        private var INSTANCE: AppLimitManager? = null

        fun getInstanceOrNull(): AppLimitManager? {
            return INSTANCE
        }

        /**
         * Double-checked creation: the volatile read avoids locking once an instance exists, and
         * the application context is stored so no shorter-lived context is held.
         */
        fun getOrCreate(context: Context): AppLimitManager {
            var instance = getInstanceOrNull()
            if (instance == null) {
                synchronized(this) {
                    instance = getInstanceOrNull()
                    if (instance == null) {
                        instance = AppLimitManager(context.applicationContext)
                        setInstance(instance!!)
                    }
                }
            }
            return instance!!
        }

        fun getInstance(context: Context): AppLimitManager = getOrCreate(context)

        fun refreshPackage(packageName: String) = updatePackageName(packageName)

        /**
         * A true value adds the package's entry and false removes it; nothing happens before an
         * instance exists.
         */
        fun setAppLimit(packageName: String, allow: Boolean) = setPackageLimited(packageName, allow)

        fun setInstance(dataModel: AppLimitManager) {
            INSTANCE = dataModel
        }

        /**
         * Like the other companion forwarders, this does nothing when no instance has been created
         * yet.
         */
        fun refreshMsgNum(packageName: String){
            getInstanceOrNull()?.refreshMsgNum(packageName)
        }

        fun setPackageLimited(packageName: String, limited:Boolean){
            getInstanceOrNull()?.let {
                if (limited) {
                    it.addPackageName(packageName)
                } else {
                    it.removePackageName(packageName)
                }
            }
        }

        fun updatePackageName(packageName: String){
            getInstanceOrNull()?.updatePackageName(packageName)
        }
    }
}
