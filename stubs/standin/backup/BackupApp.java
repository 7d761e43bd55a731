// Stand-in for the phone's backup app (see the README): it finds an app's backup and restore plugins
// through the manifest entries of the app's plugin service and runs their steps in turn, in the app's
// process, with the phone's own OS version as the "old phone" one.
package standin.backup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.plugin.BackupPlugin;
import com.oplus.backup.sdk.component.plugin.RestorePlugin;
import com.oplus.os.OplusBuild;

public final class BackupApp {
    public static final String ACTION_PLUGIN = "com.oplus.backup.sdk.action.PLUGIN";

    private BackupApp() {
    }

    /** Backs the app up into the folder rootPath; returns what the plugin reports at its end. */
    public static Bundle backup(Context context, String rootPath) throws ReflectiveOperationException {
        BackupPlugin plugin = (BackupPlugin) plugin(context, "backup_plugin");
        plugin.onCreate(context, progress -> { }, new BREngineConfig(Build.VERSION.RELEASE,
                OplusBuild.getOplusOSVERSION(), rootPath, null));
        plugin.onPrepare(new Bundle());
        plugin.onBackup(new Bundle());
        return plugin.onDestroy(new Bundle());
    }

    /** Restores the app from the folder rootPath; returns what the plugin reports at its end. */
    public static Bundle restore(Context context, String rootPath) throws ReflectiveOperationException {
        RestorePlugin plugin = (RestorePlugin) plugin(context, "restore_plugin");
        plugin.onCreate(context, progress -> { }, new BREngineConfig(Build.VERSION.RELEASE,
                OplusBuild.getOplusOSVERSION(), null, rootPath));
        plugin.onPrepare(new Bundle());
        plugin.onRestore(new Bundle());
        return plugin.onDestroy(new Bundle());
    }

    private static Object plugin(Context context, String key) throws ReflectiveOperationException {
        Intent intent = new Intent(ACTION_PLUGIN).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA)) {
            Bundle meta = info.serviceInfo.metaData;
            if (meta != null && meta.getString(key) != null) {
                return Class.forName(meta.getString(key)).getDeclaredConstructor().newInstance();
            }
        }
        throw new ClassNotFoundException("no " + key + " in the plugin services of " + context.getPackageName());
    }
}
