package com.coloros.childrenspace.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.coloros.childrenspace.R;
import com.coloros.childrenspace.utils.ChildSpaceManager;
import com.coloros.childrenspace.utils.DialogHelper;
import com.coloros.childrenspace.utils.PermissionUtils;
import com.coloros.childrenspace.view.widget.BaseActivity;
import com.coui.appcompat.a.v;

public class ChildEmptyActivity extends BaseActivity implements DialogInterface.OnDismissListener {
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.child_mode_empty);
      v.a().a(this);
      // Draw system bar backgrounds and use a transparent, non-translucent status bar
      this.getWindow().addFlags(-2147483648);
      this.getWindow().clearFlags(67108864);
      this.getWindow().setStatusBarColor(0);
      // Posted to the view so the checks run once the layout is attached, not during onCreate.
      this.findViewById(R.id.child_empty).post(() -> {
         this.checkState();
      });
   }

   private void checkState() {
      // The posted check can run after the activity is closing; skip it then.
      if (!this.isFinishing() && !this.isDestroyed()) {
         // Checks run in priority order and show at most one dialog; if all pass, none is shown.
         if (this.isInMultiWindowMode()) {
            DialogHelper.showMultiWindowDialog(this, this);
         } else if (!PermissionUtils.hasRequiredPermissions(this)) {
            DialogHelper.showPermissionDialog(this, this);
         } else if (ChildSpaceManager.getInstance().isSetupRequired(this)) {
            DialogHelper.showSetupDialog((Context) this, (DialogInterface.OnDismissListener) this);
         } else if (ChildSpaceManager.getInstance().getSelectedApps(this).size() == 0) {
            DialogHelper.showNoAppsDialog((Context) this, (DialogInterface.OnDismissListener) this);
         }

      }
   }

   public void onDismiss(DialogInterface dialog) {
      // Dismissing any of these dialogs closes this activity.
      this.finish();
   }
}
