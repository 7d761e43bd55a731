/*
 * Routes broadcast actions to user feedback or mode handling, but only while isRalraRenOn reports
 * the state for argument 0 as on. Install denials get a toast. Uninstall denials and
 * children-space launches get a notification. An auto-close action starts delayed mode, and a
 * periodic action reports the OS version. The context is stored in a field before dispatch because
 * the auto-close branch reads it from there.
 */
package com.coloros.lanmenix.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.ChildrenGuardUtil;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;

import log.Logger;

public class ChildrenReceiver extends BroadcastReceiver {
    /**
     * Overwritten on every onReceive, so it only refers to the broadcast currently being handled.
     */
    public Context context;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        Logger.log("ChildrenReceiver", "receive action = " + action);
        // A switch on a String needs a non-null action; an intent with no action raises
        // NullPointerException here.
        switch (action) {
            // Both action prefixes share one handler. Every case acts only while
            // isRalraRenOn(context, 0) holds, and is otherwise ignored.
            case "com.coloros.lanmenix.action.FORBID_INSTALL_PACKAGES":
            case "com.oplusos.lanmenix.action.FORBID_INSTALL_PACKAGES":
                if (RalraRenUtils.isRalraRenOn(context, 0)) {
                    // Install denial is a short toast, whereas the delete and launch cases below
                    // post notifications instead.
                    RalraRenUtils.showToast(context, context.getString(R.string.child_toast_forbid_install_os14));
                }
                break;
            case "oppo.intent.action.CHILDREN_MODE_AUTO_CLOSE":
                if (RalraRenUtils.isRalraRenOn(context, 0)) {
                    // Passes the stored field, which holds the same context that was assigned at
                    // the start of this call.
                    RalraRenManager.getInstance().startDelayMode(this.context);
                }
                break;
            case "oppo.intent.action.ACTION_RUN_FIVE_MINUTES":
                if (RalraRenUtils.isRalraRenOn(context, 0)) {
                    ChildrenGuardUtil.reportOsVersion(context);
                }
                break;
            case "com.oplusos.lanmenix.action.FORBID_DELETE_PACKAGES":
            case "com.coloros.lanmenix.action.FORBID_DELETE_PACKAGES":
                if (RalraRenUtils.isRalraRenOn(context, 0)) {
                    RalraRenUtils.showNotification(context, context.getString(R.string.child_toast_forbid_uninstall_os14));
                }
                break;
            case "oplus.intent.action.CHILDREN_SPACE_LAUNCH":
                if (RalraRenUtils.isRalraRenOn(context, 0)) {
                    RalraRenUtils.showNotification(context, context.getString(R.string.child_toast_function_forbid_os14));
                }
                break;
            default:
                break;
        }
    }
}
