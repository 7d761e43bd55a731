/*
 * Holds an app's package name, version name, display name, SDK version and uid as a plain mutable
 * bean, made either directly or through the nested builder. The builder's chained setters collect
 * the three strings, and build() passes the builder to the constructor, which copies each field
 * across. EMPTY is a shared instance with empty strings and zero numbers; AppInfoCache uses it as
 * the marker for info that could not be loaded.
 */
package app.info;

/**
 * 应用基础信息
 */
public class AppInfo {
    public static final AppInfo EMPTY = new AppInfo();
    /**
     * app 包名
     */
    public String packageName = "";
    /**
     * Android 系统版本
     */
    public int sdkVersion;
    /**
     *  app 版本
     */
    public String versionName = "";
    /**
     * app名称
     */
    public String appName = "";
    /**
     * app 唯一uid
     */
    public int uid;

    /**
     * Copies the builder's fields as they stand, so a string not set on the builder arrives here
     * as null rather than the empty default. sdkVersion and uid have no builder setters, so they
     * stay 0 unless the builder's public fields are assigned directly.
     */
    public AppInfo(AppInfoBuilder builder) {
        sdkVersion = builder.sdkVersion;
        packageName = builder.packageName;
        versionName = builder.versionName;
        appName = builder.appName;
        uid = builder.uid;
    }

    public AppInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public int getUid() {
        return uid;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public static class AppInfoBuilder {
        //系统版本
        public int sdkVersion = 0;
        //app 包名
        public String packageName;
        //app版本
        public String versionName;
        //app名称
        public String appName;
        //app 唯一 uid
        public int uid;

        /**
         * 构造AppInfo bean
         */
        public AppInfo build() {
            return new AppInfo(this);
        }

        /**
         * 构造app名称
         */
        public AppInfoBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * 构造app包名
         */
        public AppInfoBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * app 版本
         */
        public AppInfoBuilder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }
    }
}
