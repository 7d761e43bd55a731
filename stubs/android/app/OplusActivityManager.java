// Stand-in for the maker's activity manager extension (a framework class; on the maker's devices
// theirs is loaded instead): hands on to ActivityManager.
package android.app;

import android.os.RemoteException;

public class OplusActivityManager {
    public int getCurrentUser() throws RemoteException {
        return ActivityManager.getCurrentUser();
    }
}
