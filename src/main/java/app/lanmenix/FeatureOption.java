/*
 * Holds process-wide feature flags in static fields that keep their defaults until initFeatures
 * runs. After that, the static getters return the loaded values. On Android R and later, the flags
 * come from the inherited getBoolean and getString with the content resolver and from the addon
 * feature config manager. On earlier releases, only two flags are loaded, from PackageManager
 * system features. hasFeature2 queries a different feature manager on each call instead of
 * caching.
 */
package app.lanmenix;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.feature.FeatureReader;
import log.Logger;

import com.heytap.addon.utils.VersionUtils;
import com.oplus.content.OplusFeatureConfigManager;
import com.oplus.wrapper.os.SystemProperties;

/**
 * 特性开关配置
 */
public final class FeatureOption extends FeatureReader {
    /**
     * 是否显示全部字母
     */
    public static boolean showAllLetter = false;
    /**
     * 是否支持 App 冻结
     */
    public static boolean supportAppFrozen = false;

    /**
     * 印尼区域
     */
    public static boolean regionIndonesia = false;
    /**
     * 是否支持姿态检测
     */
    public static boolean supportPose = false;
    /**
     * 是否支持距离检测
     */
    public static boolean supportDistance = false;

    public static final FeatureOption INSTANCE = new FeatureOption();

    public static String checkAppBaseUrl = "";
    public static boolean pictorialSupport = false;
    public static String pictorialText = "";

    /**
     * 是否支持 App 冻结
     */
    public static final boolean isSupportAppFrozen() {
        return supportAppFrozen;
    }

    /**
     * 检测是否为印尼 region
     *
     * @return 是否为印尼 region
     */
    public static final boolean isRegionIndonesia() {
        return regionIndonesia;
    }

    /**
     * 是否支持姿态检测
     *
     * @return 是否支持姿态检测
     */
    public static final boolean isSupportPose() {
        return supportPose;
    }

    /**
     * 是否支持距离检测
     *
     * @return 是否支持距离检测
     */
    public static final boolean isSupportDistance() {
        return supportDistance;
    }

    /**
     * 检查应用的基础 URL
     *
     * @return 基础 URL
     */
    public static final String getCheckAppBaseUrl() {
        return checkAppBaseUrl;
    }

    /**
     * 是否支持画报
     *
     * @return 是否支持
     */
    public static final boolean isPictorialSupported() {
        return pictorialSupport;
    }

    /**
     * 画报相关的配置值
     *
     * @return 配置值
     */
    public static final String getPictorialText() {
        return pictorialText;
    }

    public static final boolean isRealmeBrand() {
        String subBrand = SystemProperties.get("ro.product.brand.sub", "");
        String realme = "Realme".toLowerCase();
        // Both sides are lowercased, so the match ignores case.
        return TextUtils.equals(realme, subBrand.toLowerCase());
    }

    /**
     * 初始化各特性开关
     */
    public static final void initFeatures(Context context) {
        if (VersionUtils.greaterOrEqualsToR()) {
            final ContentResolver resolver = context.getContentResolver();
            showAllLetter = getBoolean(resolver, "com.coloros.lanmenix.show_all_letter");
            regionIndonesia = getBoolean(resolver, "com.oplus.lanmenix.indonesia");
            // Frozen-app, pose and distance support are queried once here and cached in the static
            // fields.
            com.heytap.addon.content.OplusFeatureConfigManager manager =
                    com.heytap.addon.content.OplusFeatureConfigManager.getInstance(context);
            supportAppFrozen = manager.hasFeature("oplus.software.pms_app_frozen");
            supportPose = manager.hasFeature("oplus.software.aon_pose_detection_enable");
            supportDistance = manager.hasFeature("oplus.software.aon_distance_detection_enable");

            checkAppBaseUrl = getString(context.getContentResolver(), "com.oplus.lanmenix.check_app_base_url", "");
            // Pictorial support and its text are read from the same key, and only on the Realme
            // sub-brand. Elsewhere they keep false and empty.
            if (FeatureOption.isRealmeBrand()) {
                pictorialSupport = getBoolean(context.getContentResolver(), "com.android.systemui.other_pictorial_support");
                pictorialText = getString(context.getContentResolver(), "com.android.systemui.other_pictorial_support", "");
            }
        } else {
            PackageManager packageManager = context.getPackageManager();
            // Before R, showAllLetter is true unless oppo.version.exp is present. The region,
            // pose, distance, base URL and pictorial values keep their defaults.
            showAllLetter = !packageManager.hasSystemFeature("oppo.version.exp");
            supportAppFrozen = packageManager.hasSystemFeature("oppo.appdisable.support");
        }
        String tag = "FeatureOption";
        // The values are logged after either branch, so the log shows those actually in effect.
        Logger.info(tag, "initFeature"
                + " isShowAllLetter=" + showAllLetter
                + " isSupportAppFrozen=" + supportAppFrozen
                + " isRegionIndonesia=" + regionIndonesia
        );
        Logger.info(tag, "initFeature"
                + " isSupportPose=" + supportPose
                + " isSupportDistance=" + supportDistance
        );
    }

    public static final boolean hasFeature2(String featureName) {
        // The platform feature manager is asked on every call, and this class stores no result.
        return OplusFeatureConfigManager.getInstance().hasFeature(featureName);
    }
}
