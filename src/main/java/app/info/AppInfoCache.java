/*
 * Keeps one AppInfo per caller key in a static map, so each dependent of the SDK resolves its app
 * details once and then reuses them. getOrCreate looks the key up and, on a miss, builds a cache
 * entry. If the caller supplies an AppInfo, that object's blank strings are filled from
 * DepSettings. If none is supplied, the info is read from the PackageManager for the context's own
 * package. A failed lookup stores AppInfo.EMPTY, and getInfo retries the lookup on each call until
 * it succeeds.
 */
package app.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import common.DepSettings;
import log.Logger;

/**
 * 每个SDK依赖者的 信息缓存
 */
public class AppInfoCache {
    public final String key;
    public final Context context;
    public static Map<String, AppInfoCache> instances = new HashMap<>();
    public AppInfo info;

    public AppInfoCache(String key, Context context, AppInfo info) {
        this.key = key;
        this.context = context;
        if (info != null) {
            this.info = fillMissingInfo(context, info);
        }else{
            this.info = buildDefaultInfo(context);
        }
    }

    /**
     * Synchronized together with get on the class lock, so two callers racing on one key end up
     * with a single instance. A later call with the same key ignores its context and info and
     * returns the first instance.
     */
    public synchronized static AppInfoCache getOrCreate(String key, Context context, AppInfo info) {
        AppInfoCache instance = get(key);
        if (instance == null) {
            instance = new AppInfoCache(key, context, info);
            instances.put(key, instance);
        }
        return instance;
    }

    public synchronized static AppInfoCache get(String key) {
        return instances.get(key);
    }

    /**
     * 初始化 基础信息
     */
    public final AppInfo buildDefaultInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("OTrackContext",AppInfoCache::defaultConfigErrorMessage);
        }

        if (null == packageInfo) {
            return AppInfo.EMPTY;
        }

        return new AppInfo.AppInfoBuilder().
                setPackageName(packageInfo.packageName).
                setVersionName(packageInfo.versionName).
                setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString()).build();
    }

    /**
     * 智能填充信息
     */
    public final AppInfo fillMissingInfo(Context context, AppInfo info) {
        if (TextUtils.isEmpty(info.getPackageName())) {
            info.setPackageName(DepSettings.getPackageName(context));
        }
        if (TextUtils.isEmpty(info.getVersionName())) {
            info.setVersionName(DepSettings.getVersionName(context));
        }

        if (TextUtils.isEmpty(info.getAppName())) {
            info.setAppName(DepSettings.getAppName(context));
        }

        return info;
    }

    public AppInfo getInfo() {
        // AppInfo does not override equals, so this matches only the shared EMPTY object, not
        // another instance whose fields happen to be blank.
        if (AppInfo.EMPTY.equals(info)) {
            info = buildDefaultInfo(context);
        }
        return info;
    }

    public static String defaultConfigErrorMessage() {
        return "createDefaultConfig PackageManager.NameNotFoundException.";
    }

}
