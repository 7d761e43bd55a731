/*
 * Receives broadcasts, logs each action, and on boot completion asks the RalraRenManager singleton
 * to re-check its mode using the receiver's context.
 */
package com.coloros.lanmenix.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.coloros.lanmenix.utils.RalraRenManager;

import kotlin.jvm.internal.Intrinsics;

import log.Logger;

public final class ChildrenBOOTReceiver extends BroadcastReceiver {
    public final String tag = "ChildrenBOOTReceiver";

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String logTag = this.tag;
        String action = intent.getAction();
        Logger.log(logTag, "receive action = " + action);
        // Intrinsics.areEqual accepts a null action, so an intent without an action is logged and
        // then ignored instead of throwing.
        if (Intrinsics.areEqual("android.intent.action.BOOT_COMPLETED", action)) {
            RalraRenManager.Companion.getManager().checkModeFromReceiver(context);
        }
    }
}
