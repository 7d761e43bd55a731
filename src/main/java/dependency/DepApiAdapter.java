/*
 * Each control pairs a setter with readers: Wi-Fi with isWifiEnabled2, mobile data with
 * isMobileNetworkOn and getGprsState, HOME with getDefaultHomeComponent.
 */
package dependency;

import android.content.ComponentName;
import android.content.Context;

import java.util.function.Consumer;

/**
 * System controls the app switches while children mode runs: app notifications, Wi-Fi, mobile
 * data and the default HOME. The component binds it as the application-wide DepApiAdapterImpl.
 */
public interface DepApiAdapter {
    /**
     * One flag applies to every package in apps.
     */
    void setAppsNotificationState(boolean isForbid, Context context, String[] apps);

    void setWlanState(boolean enabled);

    boolean isWifiEnabled2(Context context);

    /**
     * The outcome comes back through consumer instead of a return value.
     */
    void setDefaultHomeByPackageName(Context context, String packageName, Consumer<Boolean> consumer);

    boolean isMobileNetworkOn(Context context);

    void setGprsState(boolean enabled);

    ComponentName getDefaultHomeComponent(Context context);

    boolean getGprsState(Context context);
}
