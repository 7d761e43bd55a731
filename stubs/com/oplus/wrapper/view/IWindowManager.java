// Stand-in for the maker's wrapper of the window manager service. The density the service started
// the default display with is read from the system resources' display metrics: that is the initial
// density unless the user changed the display size, which a machine without the service can't do.
package com.oplus.wrapper.view;

import android.content.res.Resources;
import android.os.IBinder;
import android.os.RemoteException;

public interface IWindowManager {
    int getInitialDisplayDensity(int displayId) throws RemoteException;

    final class Stub {
        private Stub() {
        }

        public static IWindowManager asInterface(IBinder binder) {
            // Ignores displayId and gives every display the same density, where the window manager
            // service answers for each display.
            return displayId -> Resources.getSystem().getDisplayMetrics().densityDpi;
        }
    }
}
