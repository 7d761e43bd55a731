// Stand-in for the maker's face-distance and posture (AON) SDK: the connection callback the SDK calls
// when its service connects or disconnects.
package com.aiunit.aon.common;

import android.content.ComponentName;
import android.os.IBinder;

public interface ConnectionCallbackNew {
    void onServiceConnect(ComponentName name, IBinder service);

    void onServiceDisconnect(ComponentName name);
}
