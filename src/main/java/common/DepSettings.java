/*
 * Three lookups on the given context; only getVersionName goes through AppVersionSignature, and
 * only it maps a missing package info or version name to an empty string.
 */
package common;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.signature.AppVersionSignature;

/**
 * Package facts of the app that a context belongs to; "" when the package can't be read.
 */
public final class DepSettings {
    private DepSettings() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = AppVersionSignature.getPackageInfo2(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppName(Context context) {
        // loadLabel falls back to the package name when the app has no label.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
