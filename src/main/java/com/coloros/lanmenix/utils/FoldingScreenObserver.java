/*
 * A ContentObserver that acts on fold-state changes. On a folding device that reports folded, it
 * opens SmallActivity on the display FoldingScreenUtil returns. When unfolded, it starts
 * RalraRenManager's delay mode only if the stored alarm time is non-zero and already passed and
 * WorkerUtil reports a positive list position. Callbacks are delivered through the Handler given
 * to the constructor, and the context kept there is used for every lookup and launch.
 */
package com.coloros.lanmenix.utils;

import android.app.ActivityOptions;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.view.Display;

import app.lanmenix.FoldingScreenUtil;

import com.coloros.lanmenix.home.SmallActivity;

import log.Logger;

/**
 * @Description 小折拉起页
 *
 */
public final class FoldingScreenObserver extends ContentObserver {
    public static final Companion Companion = new Companion();

    private static final String TAG = "FoldingScreenSettingObserver";
    public final Context context;

    public FoldingScreenObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // The context captured at construction is used, not anything passed with the change
        // notification.
        ContentResolver resolver = FoldingScreenObserver.this.context.getContentResolver();
        if (resolver == null) {
            Logger.debug(TAG, "onChange: contentResolver is null");
            return;
        }
        if (FoldingScreenUtil.isFoldingDevice()) {
            if (FoldingScreenUtil.isFolded(resolver)) {
                // When no folding display is found, the change is ignored without a log line.
                Display foldingDisplay = FoldingScreenUtil.findFoldingDisplay(FoldingScreenObserver.this.context);
                if (foldingDisplay != null) {
                    Intent intent = new Intent(FoldingScreenObserver.this.context, SmallActivity.class);
                    ActivityOptions options = ActivityOptions.makeBasic();
                    // Pins the launch to the found display's id, so the activity opens there
                    // rather than on the display the context belongs to.
                    options.setLaunchDisplayId(foldingDisplay.getDisplayId());
                    FoldingScreenObserver.this.context.startActivity(intent, options.toBundle());
                    Logger.debug(TAG, "onChange:start SmallActivity");
                    return;
                }
                return;
            }
            Logger.debug(TAG, "onChange: is not isFold");
            RalraRenManager manager = RalraRenManager.getManager();
            long alarmTime = manager.getAlarmTime(FoldingScreenObserver.this.context);
            // All three conditions must hold; e.g. alarmTime 1000 with now 2000 and a position of
            // 1 reaches delay mode, while an alarmTime later than now or a position of 0 returns
            // here.
            if (System.currentTimeMillis() >= alarmTime && WorkerUtil.Companion.getInstance().getListPositionMinutes(FoldingScreenObserver.this.context) > 0) {
                // A zero alarm time passes the time check for any current time, so it is excluded
                // separately here.
                if (alarmTime != 0) {
                    RalraRenManager.getManager().startDelayMode(FoldingScreenObserver.this.context);
                    return;
                }
                return;
            }
            return;
        }
        // Reached only when the device is not a folding device; the folded and unfolded branches
        // all return earlier.
        Logger.debug(TAG, "onChange:is not dragonfly");
    }

    /**
     * Has no members; its private constructor leaves the static Companion field as the only
     * instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
