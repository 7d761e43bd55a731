/*
 * Turns an implicit service intent into an explicit one when exactly one service matches it.
 */
package app.lanmenix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import log.Logger;

public abstract class ServiceQueryUtils {

    private static final String TAG = "ServiceQueryUtils";

    public static Intent resolveServiceIntent(Context context, Intent intent) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        // Zero matches and several matches both give null, so a caller cannot tell them apart.
        if (services != null && services.size() == 1) {
            ResolveInfo serviceInfo = services.get(0);
            String packageName = serviceInfo.serviceInfo.packageName;
            String className = serviceInfo.serviceInfo.name;
            Logger.log(TAG, "packageName: " + packageName + ",className+" + className);

            ComponentName componentName = new ComponentName(packageName, className);
            // The copy carries the component, so the caller's intent is left without one.
            Intent result = new Intent(intent);
            result.setComponent(componentName);
            return result;
        }

        return null;
    }
}
