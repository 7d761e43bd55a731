/*
 * Restores a pending children-time alarm when the service is created and the feature switch is on.
 * It first initialises configuration, unless the manager reports it was already initialised from
 * the proxy. It then either schedules the alarm again for a time still ahead or starts delay mode
 * for a time already passed. Binding returns a plain Binder with no methods of its own.
 */
package com.coloros.childrenspace;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;

import log.Logger;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.WorkerUtil;

public class ColorAppServicesManagerClient extends Service {
   private final String tag = "ColorAppServicesManagerClient";
   /**
    * A plain Binder with no interface, so a client that binds gets nothing to call.
    */
   private IBinder binder = new Binder();

   public IBinder onBind(Intent intent) {
      return this.binder;
   }

   public void onCreate() {
      super.onCreate();
      Logger.log("ColorAppServicesManagerClient", "onCreate()");
      if (RalraRenUtils.isRalraRenOn(this, 0)) {
         boolean isInitFromProxy = RalraRenManager.getInstance().isInitFromProxy();
         // Skips initialising the configuration a second time when the proxy has already done it.
         if (!isInitFromProxy) {
            RalraRenManager.getInstance().initLanmeNixConfig(this, true);
         }

         // Checked against the current time below: a stored 5000 at current 4000 is scheduled
         // again, but at 6000 it counts as passed.
         long childrenTime = RalraRenManager.getInstance().getAlarmTime(this);
         Logger.log("ColorAppServicesManagerClient", "BOOT_COMPLETED children time = " + childrenTime + " current time = " + System.currentTimeMillis() + " isInitFromProxy " + isInitFromProxy);
         if (System.currentTimeMillis() < childrenTime) {
            // The stored time is still ahead: schedule it again
            WorkerUtil.getInstance().scheduleAlarmAt(this, childrenTime);
         } else if (WorkerUtil.getInstance().getListPositionMinutes(this) > 0L && childrenTime != 0L) {
            // Expire only while a time limit is set; a zero children time never
            // triggers expiry.
            RalraRenManager.getInstance().startDelayMode(this.getApplicationContext());
         }
      }

   }

   public void onDestroy() {
      Logger.log("ColorAppServicesManagerClient", "onDestroy()");
      // Ends the whole app process, not just this service, when the service is destroyed.
      Process.killProcess(Process.myPid());
      super.onDestroy();
   }
}
