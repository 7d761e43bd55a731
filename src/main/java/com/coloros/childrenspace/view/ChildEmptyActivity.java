/*
 * Shows an empty child-mode screen that explains, with a dialog, why the mode cannot be entered.
 * Each dialog gets this activity as its dismiss listener, so closing the dialog finishes the
 * activity.
 */
package com.coloros.childrenspace.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.RalraRenManager;
import app.lanmenix.ChildrenDialogs;
import app.lanmenix.PasswordUtils;
import com.coloros.lanmenix.view.widget.BaseActivity;
import com.coui.appcompat.a.v;

public class ChildEmptyActivity extends BaseActivity implements DialogInterface.OnDismissListener {
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.child_mode_empty);
      v.a().a(this);
      // Draw system bar backgrounds and use a transparent, non-translucent status bar
      this.getWindow().addFlags(-2147483648);
      this.getWindow().clearFlags(67108864);
      this.getWindow().setStatusBarColor(0);
      // Posting to the view's queue runs the check after onCreate returns and the layout is
      // attached.
      this.findViewById(R.id.child_empty).post(() -> {
         this.checkState();
      });
   }

   private void checkState() {
      // The posted check may run after the activity has begun finishing, so no dialog is shown
      // then. Only the first matching case shows a dialog, in this order: multi-window, no device
      // password, lock-to-app, then an empty allowed-app list. If none holds, no dialog appears
      // and the activity stays open.
      if (!this.isFinishing() && !this.isDestroyed()) {
         if (this.isInMultiWindowMode()) {
            ChildrenDialogs.showMultiWindowDialog(this, this);
         } else if (!PasswordUtils.isDeviceSecure(this)) {
            ChildrenDialogs.showSetPasswordDialog(this, this);
         } else if (RalraRenManager.getInstance().isLockToAppEnabled(this)) {
            ChildrenDialogs.showCannotEnterDialog((Context) this, (DialogInterface.OnDismissListener) this);
         } else if (RalraRenManager.getInstance().getAllowedPackages(this).size() == 0) {
            ChildrenDialogs.showNoAppTipDialog(this, (DialogInterface.OnDismissListener) this);
         }

      }
   }

   public void onDismiss(DialogInterface dialog) {
      this.finish();
   }
}
