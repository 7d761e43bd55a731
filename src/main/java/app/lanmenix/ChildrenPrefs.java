/*
 * Wraps three SharedPreferences files: the default preferences, a "children_mode" file and a
 * "version" file. Each is kept in a static field that is created on first use and kept for the
 * life of the process, so the context passed on the first call decides where the file lives.
 * getDeviceContext switches to device-protected storage on file-based encryption, so the values
 * can be read before the user unlocks. Getters fall back to the caller's default when no file is
 * available, and setters write with apply.
 */
package app.lanmenix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.oplus.wrapper.os.SystemProperties;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ChildrenPrefs {

    /**
     * These three fields stay null until initDefaultPrefs, initChildrenPrefs and initVersionPrefs
     * run, and they are never reset afterwards.
     */
    public static SharedPreferences defaultPrefs;
    public static SharedPreferences ralraRenPrefs;
    public static SharedPreferences versionPrefs;

    public static final ChildrenPrefs INSTANCE = new ChildrenPrefs();

    public static final boolean hasKey(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        // Only the default file is checked, not the version or children_mode files.
        INSTANCE.initDefaultPrefs(context);
        return defaultPrefs != null && defaultPrefs.contains(key);
    }

    public static final SharedPreferences getDefaultPrefs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        INSTANCE.initDefaultPrefs(context);
        return defaultPrefs;
    }

    public static final int getFirstRunOs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        initVersionPrefs(context);
        // 0 is returned both when the key is absent and when no file is available, so 0 stands for
        // "no first-run value recorded".
        return versionPrefs != null ? versionPrefs.getInt("first_run_os", 0) : 0;
    }

    public static final void setFirstRunOs(Context context, int firstRunOs) {
        Intrinsics.checkNotNullParameter(context, "context");

        initVersionPrefs(context);
        if (versionPrefs == null) {
            return;
        }

        SharedPreferences.Editor editor = versionPrefs.edit();
        if (editor == null) {
            return;
        }

        editor.putInt("first_run_os", firstRunOs);
        editor.apply();
    }

    public static final boolean containsVersionKey(Context context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        initVersionPrefs(context);
        return versionPrefs != null && versionPrefs.contains(key);
    }

    /**
     * The version getters and setters all go through initVersionPrefs first, so callers need no
     * separate setup call.
     */
    public static final int getVersionInt(Context context, String key, int defValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        initVersionPrefs(context);
        return versionPrefs != null ? versionPrefs.getInt(key, defValue) : defValue;
    }

    public static final String getVersionString(Context context, String key, String defValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defValue, "defaultValue");

        initVersionPrefs(context);
        String value = versionPrefs != null ? versionPrefs.getString(key, defValue) : null;
        // The null branch covers a missing file; because defValue is checked as non-null, callers
        // always get a non-null string.
        return value != null ? value : defValue;
    }

    public static final Set<String> getVersionStringSet(Context context, String key, Set<String> defValues) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        initVersionPrefs(context);
        // A null defValues is accepted and comes back unchanged when the key is absent or no file
        // exists.
        if (versionPrefs != null) {
            Set<String> stringSet = versionPrefs.getStringSet(key, defValues);
            if (stringSet != null) {
                defValues = stringSet;
            }
        }
        return defValues;
    }

    public static final void putVersionInt(Context context, String key, int value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        initVersionPrefs(context);
        if (versionPrefs == null) {
            return;
        }

        SharedPreferences.Editor editor = versionPrefs.edit();
        if (editor == null) {
            return;
        }

        editor.putInt(key, value);
        editor.apply();
    }

    public static final void putVersionString(Context context, String key, String value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");

        initVersionPrefs(context);
        if (versionPrefs == null) {
            return;
        }

        SharedPreferences.Editor editor = versionPrefs.edit();
        if (editor == null) {
            return;
        }

        editor.putString(key, value);
        editor.apply();
    }

    public static final void putVersionStringSet(Context context, String key, Set<String> value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");

        initVersionPrefs(context);
        if (versionPrefs == null) {
            return;
        }

        SharedPreferences.Editor editor = versionPrefs.edit();
        if (editor == null) {
            return;
        }

        editor.putStringSet(key, value);
        editor.apply();
    }

    public static final void initDefaultPrefs(Context context) {
        // Only the first call creates the instance; later calls with a different context reuse the
        // cached one.
        if (defaultPrefs == null) {
            Context deviceContext = INSTANCE.getDeviceContext(context);
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(deviceContext);
        }
    }

    public final void initChildrenPrefs(Context context) {
        if (ralraRenPrefs == null) {
            Context deviceContext = getDeviceContext(context);
            // Mode 0 is Context.MODE_PRIVATE, so only this app can open the file.
            ralraRenPrefs = deviceContext.getSharedPreferences("children_mode", 0);
        }
    }

    public static final void initVersionPrefs(Context context) {
        if (versionPrefs == null) {
            Context deviceContext = INSTANCE.getDeviceContext(context);
            versionPrefs = deviceContext.getSharedPreferences("version", 0);
        }
    }

    public final Context getDeviceContext(Context context) {
        try {
            // With file-based encryption, credential-protected storage stays locked until the
            // first unlock, but device-protected storage does not, so preferences placed there
            // remain readable at boot. A context that is already device-protected is kept as it
            // is.
            if (TextUtils.equals("file", SystemProperties.get("ro.crypto.type")) && !context.isDeviceProtectedStorage()) {
                Context deviceContext = context.createDeviceProtectedStorageContext();
                Intrinsics.checkNotNullExpressionValue(deviceContext, "createDeviceProtectedStorageContext(...)");
                context = deviceContext;
            }
        } catch (Throwable error) {
            // keep the given context when the device protected storage is unavailable
        }

        return context;
    }

    /**
     * Reads from the children_mode file, unlike the static getters, which use the default file.
     */
    public final int getChildInt(Context context, String key, int defValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        initChildrenPrefs(context);
        return ralraRenPrefs != null ? ralraRenPrefs.getInt(key, defValue) : defValue;
    }

    public final void putChildInt(Context context, String key, int value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        initChildrenPrefs(context);
        if (ralraRenPrefs != null) {
            ralraRenPrefs.edit().putInt(key, value).apply();
        }
    }

    /**
     * The boolean, int and string getters and setters from here on all use the default preferences
     * file.
     */
    public static final boolean getBoolean(Context context, String key, boolean defValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        initDefaultPrefs(context);
        return defaultPrefs != null ? defaultPrefs.getBoolean(key, defValue) : defValue;
    }

    public static final int getInt(Context context, String key, int defValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        initDefaultPrefs(context);
        return defaultPrefs != null ? defaultPrefs.getInt(key, defValue) : defValue;
    }

    public static final String getString(Context context, String key, String defValue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defValue, "defaultValue");

        initDefaultPrefs(context);
        String value = defaultPrefs != null ? defaultPrefs.getString(key, defValue) : null;
        return value != null ? value : defValue;
    }

    public static final void putBoolean(Context context, String key, boolean value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        initDefaultPrefs(context);
        if (defaultPrefs != null) {
            // apply updates the in-memory values at once and writes to disk asynchronously, so a
            // read right after sees the new value.
            defaultPrefs.edit().putBoolean(key, value).apply();
        }
    }

    public static final void putInt(Context context, String key, int value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");

        initDefaultPrefs(context);
        if (defaultPrefs != null) {
            defaultPrefs.edit().putInt(key, value).apply();
        }
    }

    public static final void putString(Context context, String key, String value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");

        initDefaultPrefs(context);
        if (defaultPrefs != null) {
            defaultPrefs.edit().putString(key, value).apply();
        }
    }
}
