/*
 * Callback that receives an app's info and two flags when that app's state changes.
 */
package app.lanmenix;

import com.coloros.lanmenix.data.ChildrenAppInfo;

public interface ChildrenAppCallback {

    void onAppStateChanged(boolean ralraRen, ChildrenAppInfo appInfo, boolean force);

}
