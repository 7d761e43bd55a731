/*
 * Finds the apps of the current user that show floating windows and asks a system clearing service
 * to stop them. getFloatWindowApps reads every visible window from the window manager, keeps those
 * in windowing mode 2 or 100 or of overlay type, and formats one entry per matching window.
 * killFloatWindowApps sends that list in an intent, and sends nothing when it is empty.
 */
package com.coloros.lanmenix.utils;

import android.app.OplusActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.OplusWindowManager;
import android.view.WindowManager;

import com.oplus.app.OplusWindowInfo;

import java.util.ArrayList;
import java.util.List;

import compat.UnSupportedApiVersionException;
import log.Logger;
import multiuser.UserIdUtils;
import userhandle.UserHandleUtils;

public final class WindowUtils {
    public static final WindowUtils INSTANCE = new WindowUtils();

    private static final String TAG = "WindowUtils";

    /**
     * Collects the apps that currently show a floating window.
     * @return ArrayList<String> entries in the format "pid|userId|packageName|type",
     *         the pid is always -1, eg. "-1|0|com.android.settings|null"
     */
    public static final ArrayList<String> getFloatWindowApps() {
        ArrayList<String> listApp = new ArrayList<>();
        List<OplusWindowInfo> list;
        // Windows of these two packages are never reported, even when floating.
        ArrayList<String> whiteList = new ArrayList<>();
        whiteList.add("com.android.systemui");
        whiteList.add("android");
        try {
            OplusWindowManager manager = new OplusWindowManager();
            list = manager.getAllVisibleWindowInfo();
            // The current user is read through a different API per Android release band, and every
            // entry carries that same id.
            int userId;
            if (RalraRenUtils.Companion.isAndroid14OrLater()) {
                userId = new OplusActivityManager().getCurrentUser();
            } else if (RalraRenUtils.Companion.isAndroid11OrLater()) {
                userId = UserHandleUtils.getCurrentUserId();
            } else {
                userId = UserIdUtils.getCurrentUserId();
            }
            if (list != null) {
                for (OplusWindowInfo info : list) {
                    if (info != null) {
                        Logger.debug(TAG, "getAllVisibleWindowInfo packageName=" + info.packageName
                                + " ,type ="+ info.type + " , " +
                                "windowMode = " + info.windowingMode);
                        // floating windows are recognized by windowing mode 2 or 100, or the overlay type
                        if (info.windowingMode == 2
                                || info.windowingMode == 100
                                || info.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                            if (!TextUtils.isEmpty(info.packageName)
                                    && !whiteList.contains(info.packageName)) {
                                // Adds one entry per matching window, so a package with several
                                // floating windows appears several times.
                                listApp.add("-1|" + userId + "|" + info.packageName + "|null");
                            } else {
                                Logger.debug(TAG, "getAllVisibleWindowInfo packageName is null");
                            }
                        }
                    }
                }
            }
            Logger.debug(TAG, "getAllVisibleWindowInfo listApp=" + listApp);
        } catch (RemoteException e) {
            Logger.error(TAG, "getAllVisibleWindowInfo e=" + e, e);
        } catch (UnSupportedApiVersionException e) {
            Logger.error(TAG, "getAllVisibleWindowInfo e=" + e, e);
        } catch (NoSuchMethodError e) {
            Logger.error(TAG, "getAllVisibleWindowInfo e=" + e, e);
        }
        return listApp;
    }

    /**
     * kill the app which float windows is shown
     * call {@link #getFloatWindowApps()} and kill the package
     * @param context context used to start the clearing service
     */
    public static final void killFloatWindowApps(Context context){
        Logger.debug(TAG, "killFloatWindowApp");
        try {
            ArrayList<String> listApp = getFloatWindowApps();
            // An empty list, including one returned after a failed lookup, sends no request.
            if(listApp.size()>0){
                // kill the package
                Intent intent = new Intent("oplus.intent.action.REQUEST_CLEAR_SPEC_APP");
                intent.setPackage("com.oplus.athena");
                intent.putExtra("caller_package", "ralraren.float_window_app_kill");
                intent.putExtra("type", 11);
                // The list goes out exactly as getFloatWindowApps built it, in
                // pid|userId|packageName|type form.
                intent.putStringArrayListExtra("list", listApp);
                intent.putExtra("reason", "ralraren.float_window_app_kill");
                // startService may throw SecurityException or IllegalStateException, e.g. when a
                // background start isn't allowed; both are logged and the request is not retried.
                context.startService(intent);
            }
        } catch (SecurityException e) {
            Logger.error(TAG, "killProcess e=" + e, e);
        } catch (IllegalStateException e) {
            Logger.error(TAG, "killProcess e=" + e, e);
        }
    }
}
