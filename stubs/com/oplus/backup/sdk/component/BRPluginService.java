// Stand-in for the service through which the maker's backup app reaches an app's backup and restore
// plugins. The backup app isn't here and nothing binds to it.
package com.oplus.backup.sdk.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BRPluginService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
