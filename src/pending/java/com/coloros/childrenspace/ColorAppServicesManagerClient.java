package com.coloros.childrenspace;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;

import com.coloros.childrenspace.log.AppLog;
import com.coloros.childrenspace.utils.ChildSpaceManager;
import com.coloros.childrenspace.utils.ChildModeUtils;

public class ColorAppServicesManagerClient extends Service {
   private final String tag = "ColorAppServicesManagerClient";
   private IBinder binder = new Binder();

   public IBinder onBind(Intent intent) {
      return this.binder;
   }

   public void onCreate() {
      super.onCreate();
      AppLog.log("ColorAppServicesManagerClient", "onCreate()");
      if (ChildModeUtils.isChildModeActive(this, 0)) {
         boolean isInitFromProxy = ChildSpaceManager.getInstance().isInitFromProxy();
         // Init only when the proxy has not already done it, so the manager is never set up twice.
         if (!isInitFromProxy) {
            ChildSpaceManager.getInstance().init(this);
         }

         long childrenTime = ChildSpaceManager.getInstance().getChildrenTime(this);
         AppLog.log("ColorAppServicesManagerClient", "BOOT_COMPLETED children time = " + childrenTime + " current time = " + System.currentTimeMillis() + " isInitFromProxy " + isInitFromProxy);
         if (System.currentTimeMillis() < childrenTime) {
            // The stored time is still ahead: schedule it again
            ChildSpaceManager.getInstance().scheduleChildrenTime(this, childrenTime);
         } else if (ChildSpaceManager.getInstance().getElapsedSince(this, ChildSpaceManager.getInstance().getLastRecordTime(this)) > 0L && childrenTime != 0L) {
            // Expire only if time has passed since the last record; a zero children time never
            // triggers expiry.
            ChildSpaceManager.getInstance().handleTimeExpired(this.getApplicationContext());
         }
      }

   }

   public void onDestroy() {
      AppLog.log("ColorAppServicesManagerClient", "onDestroy()");
      // Ends the whole process along with the service, so no in-memory state outlives it.
      Process.killProcess(Process.myPid());
      super.onDestroy();
   }
}
