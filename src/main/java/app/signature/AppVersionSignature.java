/*
 * Produces a Glide cache key per package from the app's version code. The key is built once per
 * package and kept in a concurrent map, so it changes only when the version code differs.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public abstract class AppVersionSignature {

    public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap();

    public static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        return null;
    }

    public static String getVersionCode(PackageInfo packageInfo) {
        // Without package info a random UUID string is used instead, so that key equals no key
        // made earlier.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    public static Key getSignature(Context context) {
        String packageName = context.getPackageName();
        Key signature = signatureCache.get(packageName);
        if (signature == null) {
            signature = createSignature(context);
            // putIfAbsent settles races: if another thread stored a key first, that stored key is
            // returned, so every later call for the package gets the same key.
            Key alternate = signatureCache.putIfAbsent(packageName, signature);
            if (alternate != null) {
                signature = alternate;
            }
        }
        return signature;
    }

    public static Key createSignature(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        String versionCode = getVersionCode(packageInfo);
        return new ObjectKey(versionCode);
    }
}
