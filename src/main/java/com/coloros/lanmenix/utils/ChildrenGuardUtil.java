/*
 * Reports to a content provider whether the OplusOS version differs from the one recorded at the
 * last successful report, and passes starting and cancelling of the five-minute worker on to
 * WorkerUtil. reportOsVersion wraps a 0/1 flag in a ChildrenGuardInfo event, serializes it with
 * Gson and inserts it as "data_json". The current version is recorded only after the insert
 * returns without throwing, so a failed insert keeps the old version and the next call reports the
 * change again.
 */
package com.coloros.lanmenix.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.lanmenix.ChildrenPrefs;

import com.coloros.lanmenix.data.ChildrenGuardInfo;
import com.coloros.lanmenix.data.OuterEvent;
import com.coloros.lanmenix.data.Params;
import com.google.gson.Gson;
import com.oplus.os.OplusBuild;

import log.Logger;

public final class ChildrenGuardUtil {
    private static final String TAG = "ChildrenGuardUtil";

    public static final ChildrenGuardUtil INSTANCE = new ChildrenGuardUtil();

    /**
     * 上报系统版本相对上次记录是否变化
     */
    public static final void reportOsVersion(Context context) {
        Logger.debug("ChildrenGuardUtil", "callMeits:" + OplusBuild.getOplusOSVERSION());
        // 0 when the stored version equals the current one, otherwise 1; e.g. stored 22 and
        // current 23 gives 1, and after a successful insert both are 23, so the next call gives 0.
        int insert_successRecord = ChildrenPrefs.getFirstRunOs(context) == OplusBuild.getOplusOSVERSION() ? 0 : 1;
        ContentValues values = new ContentValues();
        ChildrenGuardInfo info = new ChildrenGuardInfo(System.currentTimeMillis(), new OuterEvent(12101, "CHILDREN_SPACE_DATA", new Params(insert_successRecord)));
        String infoReport = new Gson().toJson(info);
        values.put("data_json", infoReport);
        Logger.debug("ChildrenGuardUtil", "callMeits: info: " + infoReport);
        // The catch covers only the insert and the version update, so the event is always built
        // and logged before anything can fail.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.insert(Uri.parse("content://intelligent_data_expositor/data"), values);
            Logger.debug("ChildrenGuardUtil", "callMeits: insert success: " + insert_successRecord);
            // Runs only when insert did not throw, which is what ties the stored version to a
            // delivered report.
            ChildrenPrefs.setFirstRunOs(context, OplusBuild.getOplusOSVERSION());
        } catch (Throwable th) {
            Logger.error("ChildrenGuardUtil", "callMeits: insert error: " + th.getMessage());
        }
    }

    public static final void cancelFiveMinuteWorker(Context context) {
        Logger.debug(TAG, "cancelFiveMinuteWorker:");
        // Delegates to the WorkerUtil singleton, so this and startFiveMinuteRun act on the same
        // worker state.
        WorkerUtil.Companion.getInstance().cancelFiveMinuteWorker(context);
    }

    public static final void startFiveMinuteRun(Context context) {
        Logger.debug(TAG, "startRunFiveMinute:");
        WorkerUtil.Companion.getInstance().startFiveMinuteWorker(context);
    }
}
