/*
 * Stand-in for the start-up of the maker's device SDKs, which are not on this machine. The
 * stand-ins in stubs/ need no start-up, so start only logs.
 */
package app.sdk;

import android.app.Application;
import android.util.Log;

public final class SdkBootstrap {
    private SdkBootstrap() {
    }

    public static void start(Application application) {
        Log.i("SdkBootstrap", "start " + application.getPackageName());
    }
}
