/*
 * Builds the children app list with its icons, asks a configured URL for a recommended app, and
 * opens an app market page. Icons load on IO coroutines into an in-memory LRU cache keyed by
 * package name. checkCacheIcon empties that cache when the theme value or dark mode changes, so it
 * should run before icons are shown again. getChildrenAppInfo sorts the children apps from
 * PackageUtils, marks the first and last card of the recommended and non-recommended groups, and
 * inserts a header entry before each group. Recommended package names handled in onResponse are
 * appended to a JSON list in ChildrenPrefs. getSaveList reads that list back, and
 * getDomesticAppList merges it with a resource array.
 */
package com.coloros.lanmenix.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.text.TextUtils
import android.util.LruCache
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.coloros.lanmenix.R
import com.coloros.lanmenix.data.ChildrenAppInfo
import com.coloros.lanmenix.net.RequestInfo
import com.coloros.lanmenix.net.ResponseInfo
import com.google.gson.Gson
import app.lanmenix.AppOrderComparator
import app.lanmenix.BackgroundExecutor
import app.lanmenix.ChildrenPrefs
import app.lanmenix.FeatureOption
import app.lanmenix.IconUtils
import app.darkmode.DarkModeHelper
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import statistics.Analytics

object AppListUtil {
    private const val TAG = "AppListUtil"

    /**
     * Capacity is counted in entries, not bytes, because LruCache.sizeOf is not overridden, so at
     * most 200 drawables are held at once.
     */
    private const val ICON_CACHE_SIZE = 200

    /**
     * These hold the theme value and dark-mode flag seen by the last checkCacheIcon call. They
     * start at 0 and false, so the first call evicts only if the current state differs from these
     * defaults.
     */
    private var themeId = 0

    private var nightMode = false

    private val iconCache = LruCache<String, Drawable>(ICON_CACHE_SIZE)

    @JvmStatic
    fun checkCacheIcon(context: Context) {
        val currThemeId = RalraRenUtils.getThemeChanged(context)
        val currNightModel = DarkModeHelper.isDarkMode(context)
        Logger.i(
            TAG,
            "checkCacheIcon themeId=($currThemeId, $themeId) nightMode=($currNightModel, $nightMode)"
        )
        // Cached drawables were rendered for the old theme or night mode, so any change drops all
        // of them. The new state is stored afterwards in both cases.
        if ((currThemeId != themeId) || (currNightModel != nightMode)) {
            iconCache.evictAll()
        }
        themeId = currThemeId
        nightMode = currNightModel
    }

    @JvmStatic
    fun displayAppIcon(
        context: Context,
        packageName: String,
        imageView: ImageView,
        drawable: Drawable?
    ) {
        // The tag records which package this view currently shows. The coroutine below compares
        // against it before applying a late-loaded icon.
        imageView.tag = packageName
        // A drawable supplied by the caller takes priority and is not put into the cache.
        if (drawable != null) {
            imageView.setImageDrawable(drawable)
            return
        }
        val icon = iconCache.get(packageName)
        if (icon != null) {
            imageView.setImageDrawable(icon)
            return
        }
        // Only an AppCompatActivity has a lifecycleScope, so on a cache miss any other context
        // leaves the view unchanged. The load is cancelled when the activity's lifecycle is
        // destroyed.
        if (context is AppCompatActivity) {
            Logger.i(TAG, "displayAppIcon packageName=$packageName")
            context.lifecycleScope.launch(Dispatchers.IO) {
                val icon2 = getAppIcon(context, packageName)
                // The icon is cached even if the view has since been rebound, so the next bind of
                // this package is a cache hit.
                iconCache.put(packageName, icon2)
                withContext(Dispatchers.Main) {
                    // The view may have been recycled for another package meanwhile
                    if (packageName == imageView.tag) {
                        imageView.setImageDrawable(icon2)
                    }
                }
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun getAppIcon(context: Context, packageName: String): Drawable {
        var drawable: Drawable? = null
        try {
            val packageManager = context.packageManager
            drawable = packageManager.getApplicationIcon(packageName)
            drawable = IconUtils.zoomIcon(context, drawable)
        } catch (e: Exception) {
            Logger.e(TAG, "getApplicationIcon Exception $packageName $e")
        }
        if (drawable == null) {
            drawable = Resources.getSystem().getDrawable(
                android.R.drawable.sym_def_app_icon,
                null
            )
            drawable = IconUtils.zoomIcon(context, drawable)
        }
        return drawable
    }

    /**
     * Only the ends of each group are marked. With recommended apps A, B, C, A gets type 1 and C
     * gets type 3, while B keeps whatever type it had. A group of one gets type 4. Recommended and
     * non-recommended apps are grouped separately, each in list order.
     */
    fun markCardTypes(list: MutableList<ChildrenAppInfo>) {
        val recommendList = list.filter { it.isRecommend }
        val count1 = recommendList.size
        if (count1 > 0) {
            if (count1 == 1) {
                recommendList[0].setCardType(4)
            } else {
                recommendList.first().setCardType(1)
                recommendList.last().setCardType(3)
            }
        }
        val othersList = list.filter { !it.isRecommend }
        val count2 = othersList.size
        if (count2 > 0) {
            if (count2 == 1) {
                othersList[0].setCardType(4)
            } else {
                othersList.first().setCardType(1)
                othersList.last().setCardType(3)
            }
        }
    }

    @JvmStatic
    fun clearIconCache() {
        iconCache.evictAll()
    }

    fun removeCachedIcon(key: String) {
        iconCache.remove(key)
    }

    /**
     * Wraps buildChildrenList so that any exception while reading or sorting apps yields an empty
     * list instead of propagating to the caller.
     */
    @Suppress("TooGenericExceptionCaught")
    @JvmStatic
    fun getChildrenAppInfo(context: Context, needSplitRecommend: Boolean): ArrayList<ChildrenAppInfo> {
        var list = ArrayList<ChildrenAppInfo>()
        try {
            list = buildChildrenList(context)
        } catch (e: Exception) {
            Logger.e(TAG, "getChildrenAppInfo Exception$e")
        }
        return list
    }

    /**
     * Domestic children apps plus the saved recommended ones; empty when no market app is usable.
     */
    fun getDomesticAppList(context: Context): ArrayList<String> {
        if (!hasMarketApp(context)) {
            return ArrayList()
        }
        val stringArray = context.resources.getStringArray(R.array.children_app_domestic)
        val list = stringArray.toMutableList() as ArrayList<String>
        // The saved recommended names are appended after the resource entries, and duplicates are
        // kept.
        list.addAll(getSaveList(context))
        return list
    }

    /**
     * Inserts header entries into the sorted app list. Example with a market app present: R1, R2,
     * N1 (R recommended) becomes header 101 children_app, R1, R2, header 100 common_all_app, N1.
     * With no recommended apps, N1, N2 becomes header common_all_app, N1, N2. Headers are added
     * only before the first item and before the first non-recommended item, so a recommended item
     * sorted after a non-recommended one would land under the all-apps header.
     */
    private fun buildChildrenList(context: Context): ArrayList<ChildrenAppInfo> {
        val list = ArrayList<ChildrenAppInfo>()
        val applications = PackageUtils.instance.getAllChildrenAppInfos(context, true)
        applications.sortWith(AppOrderComparator(true))
        // Card types are assigned before headers are inserted, so header entries never receive one
        // from markCardTypes.
        markCardTypes(applications)

        // Only the first header's type depends on a usable market app. A later all-apps header is
        // always type 100.
        val hasMarket = hasMarketApp(context)
        var allAppShown = false
        applications.forEachIndexed { index, info ->
            if (index == 0) {
                if (info.isRecommend) {
                    // 添加儿童适用
                    val cardType = if (hasMarket) 101 else 100
                    list.add(
                        ChildrenAppInfo(
                            cardType,
                            context.resources.getString(R.string.children_app)
                        )
                    )
                } else {
                    val cardType = if (hasMarket) 101 else 100
                    // 添加全部应用
                    list.add(
                        ChildrenAppInfo(
                            cardType,
                            context.resources.getString(R.string.common_all_app)
                        )
                    )
                    allAppShown = true
                }
                list.add(info)
            } else {
                if (!allAppShown && (!info.isRecommend)) {
                    // 添加全部应用
                    list.add(
                        ChildrenAppInfo(
                            100,
                            context.resources.getString(R.string.common_all_app)
                        )
                    )
                    allAppShown = true
                }
                list.add(info)
            }
        }
        return list
    }

    /**
     * Does nothing when the active network lacks internet capability or the configured URL is
     * empty. Otherwise it posts requestInfo as JSON from the background executor, and the outcome
     * reaches only the given callback.
     */
    fun requestRecommend(context: Context, requestInfo: RequestInfo, callback: Callback) {
        if (isNetworkAvailable(context)) {
            val url = FeatureOption.getCheckAppBaseUrl()
            if (url.isNotEmpty()) {
                BackgroundExecutor.submit {
                    val okHttp = ApiClient.Companion.getInstance()
                    okHttp.postJson(url, requestInfo, callback)
                }
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun onResponse(context: Context, call: Call, response: Response) {
        try {
            val body = response.body
            if (body != null) {
                // The body can be read only once, so the string is kept for both logging and
                // parsing.
                val strValue = body.string()
                Logger.i(TAG, "onResponse $strValue")
                val info = Gson().fromJson(strValue, ResponseInfo::class.java)
                Logger.i(TAG, "onResponse info $info")
                if (info.code == 0) {
                    val recommendList = info.data
                    if (recommendList != null && recommendList.isNotEmpty()) {
                        if (RalraRenUtils.isRalraRenOn(context, 0)) {
                            RalraRenManager.instance
                                .setNotificationForbidden(context, recommendList[0], true)
                            PackageUtils.instance.updateWhiteList(recommendList)
                        }
                        val intent = Intent("add_recommend_app")
                        intent.putExtra("key_add_recommend_app", recommendList[0])
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        // The package is appended without checking for an existing entry, so the
                        // same package can be stored twice.
                        val recommendApps = getSaveList(context)
                        recommendApps.add(recommendList[0])
                        saveList(context, recommendApps)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.i(TAG, "onResponse e$e")
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun getSaveList(context: Context): ArrayList<String> {
        // The list is stored as a JSON string array under key_recommend_list. A missing value
        // returns a new empty list. If parsing throws, the empty list created below is returned.
        val strJson = ChildrenPrefs.getString(context, "key_recommend_list", "")
        Logger.d(TAG, "getSaveList strJson$strJson")
        if (TextUtils.isEmpty(strJson)) {
            return ArrayList()
        }

        var list = ArrayList<String>()
        try {
            val gson = Gson()
            list = gson.fromJson(strJson, object : TypeToken<ArrayList<String>>() {}.type)
            return list
        } catch (e: Exception) {
            Logger.d(TAG, "getSaveList e$e")
        }
        return list
    }

    private fun saveList(context: Context, list: ArrayList<String>) {
        val gson = Gson()
        val strJson = gson.toJson(list)
        Logger.d(TAG, "saveList strJson$strJson")
        ChildrenPrefs.putString(context, "key_recommend_list", strJson)
    }

    /**
     * Checks three market packages in a fixed order and returns true as soon as one is usable. A
     * null context gives false.
     */
    fun hasMarketApp(context: Context?): Boolean {
        val hasMarketApp = context?.let {
            if (PackageUtils.instance.isAppUsable(it, "com.heytap.market")) {
                true
            } else if (PackageUtils.instance.isAppUsable(it, "com.oppo.market")) {
                true
            } else {
                PackageUtils.instance.isAppUsable(it, "com.oneplus.market")
            }
        } ?: false

        return hasMarketApp
    }

    /**
     * Looks only at the active network and returns true when it advertises internet capability.
     * That capability does not mean connectivity has been validated.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        //获取手机所有连接管理对象
        val manager = context.applicationContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        //获取NetworkCapabilities对象
        val networkCapabilities = manager.getNetworkCapabilities(
            manager.activeNetwork) ?: return false

        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @Suppress("TooGenericExceptionCaught")
    @JvmStatic
    fun startMarketApp(activity: Activity?) {
        Logger.d(TAG, "startMarketApp")
        try {
            if (activity != null) {
                Analytics.logEvent(activity, "event_click_download_kid_app")
                val available = isNetworkAvailable(activity)
                if (!available) {
                    val toast = Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.common_no_network),
                        Toast.LENGTH_LONG
                    )
                    toast.show()
                    return
                }
                val intent = Intent()
                var englishName =
                    activity.resources.getString(R.string.children_download_app)
                // URL-encoding keeps spaces and reserved characters in the label from breaking the
                // query string.
                englishName = URLEncoder.encode(englishName, "utf-8")
                intent.action = "android.intent.action.VIEW"
                // NEW_TASK is set only when the isRalraRenOn check is false. Otherwise the market
                // starts in the caller's task.
                if (!RalraRenUtils.isRalraRenOn(
                        activity,
                        0
                    )
                ) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                intent.addCategory("android.intent.category.DEFAULT")
                val url = "oaps://mk/recapp?rtp=child&goback=1&t=$englishName"
                intent.data = Uri.parse(url)
                if (PackageUtils.instance.isAppUsable(activity, "com.heytap.market")) {
                    intent.setPackage("com.heytap.market")
                } else if (PackageUtils.instance.isAppUsable(activity, "com.oppo.market")) {
                    intent.setPackage("com.oppo.market")
                } else {
                    if (PackageUtils.instance.isAppUsable(activity, "com.oneplus.market")) {
                        intent.setPackage("com.oneplus.market")
                    }
                }
                // Request code 1000 identifies this launch in the activity's onActivityResult.
                activity.startActivityForResult(intent, 1000)
            }
        } catch (e: Exception) {
            Logger.e(TAG, "startMarketApp Exception$e")
        }
    }

}
