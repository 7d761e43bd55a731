/*
 * Schedules a delayed broadcast that ends the time-limited mode, using either an exact
 * AlarmManager alarm or a WorkManager one-time job whose AlarmOnWorker sends the broadcast. The
 * limit in minutes comes from getListPositionMinutes. scheduleAlarmAfterMinutes turns it into an
 * absolute time and saves it. scheduleAlarmInternal then publishes that time to alarmTimeLiveData
 * and picks the path depending on whether exact alarms are allowed. Every WorkManager path first
 * calls tryInitWorkManager, which initializes WorkManager lazily and records success in the shared
 * workManagerReady flag.
 */
package com.coloros.lanmenix.utils

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.StatFs
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.coloros.lanmenix.ChildrenApplication
import com.coloros.lanmenix.R
import app.dialog.AlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Singleton: the constructor is private and the one instance is created lazily through
 * instanceLazy.
 */
class WorkerUtil private constructor() {

    companion object {
        private const val TAG = "WorkerUtil"
        private val instanceLazy = lazy { WorkerUtil() }
        /**
         * Holds the scheduled alarm time in epoch milliseconds; cancelAlarmTask posts
         * Long.MAX_VALUE to mean no alarm is pending.
         */
        private val workManagerLiveData = MutableLiveData<Long>()

        @JvmStatic
        val instance: WorkerUtil
            get() = instanceLazy.value

        val alarmTimeLiveData: LiveData<Long>
            get() = workManagerLiveData
    }

    /**
     * Becomes true after WorkManager.initialize succeeds, so later calls skip initialization; the
     * initialization exception handler sets it back to false so a later call tries again.
     */
    private var workManagerReady = false

    /**
     * 5 * 60 * 1000 = 300,000 ms, so the work fires five minutes from now without cancelling
     * earlier work.
     */
    fun startFiveMinuteWorker(context: Context) {
        startWorker(context, "oppo.intent.action.ACTION_RUN_FIVE_MINUTES",
             System.currentTimeMillis() + 5 * 60 * 1000, false)
    }

    /**
     * Returns at once; the cancel wait and the enqueue run later on an IO coroutine, so the caller
     * is never blocked by the wait.
     */
    fun startWorker(
        context: Context,
        action: String,
        alarmTime: Long,
        cancelLast: Boolean
    ) {
        if (tryInitWorkManager(context)) {
            GlobalScope.launch(Dispatchers.IO) {
                Logger.i(TAG, "startWorker action= $action, alarmTime= $alarmTime, cancelLast= $cancelLast")
                // Polls every 10 ms until the tag cancellation reports SUCCESS, so the cancel of
                // this tag cannot also remove the request enqueued just below.
                if (cancelLast) {
                    var operation = WorkManager.getInstance(context).cancelAllWorkByTag(action)
                    var isDone = false
                    // wait until the cancellation of the previous work has finished
                    while (!isDone) {
                        Logger.d(TAG, " isDone $isDone")
                        try {
                            delay(10L)
                            isDone = (operation.state.value == Operation.SUCCESS)
                        } catch (e: InterruptedException) {
                            Logger.exception(TAG, "startWorker", e)
                        }
                    }
                }

                // The initial delay is relative, alarmTime minus now: an alarm 90,000 ms ahead
                // gives a 90-second delay. The action goes into input data for AlarmOnWorker.
                val alarmOnBuilder = OneTimeWorkRequest.Builder(AlarmOnWorker::class.java)
                    .setInitialDelay(alarmTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                    .setInputData(
                        Data.Builder()
                            .putString(AlarmOnWorker.ACTION_ALARM_KEY, action)
                            .build()
                    )
                // Tagging with the action lets cancelWorker and the cancelLast branch find this
                // request by the same string.
                val request = alarmOnBuilder
                    .addTag(action)
                    .build()
                WorkManager.getInstance(context).enqueue(request)
            }
        } else {
            Logger.e(TAG, "startWorker fail for WorkManager Init error")
        }
    }

    /**
     * Synchronized so that two threads cannot both see workManagerReady as false and both call
     * WorkManager.initialize.
     */
    @Synchronized
    fun tryInitWorkManager(context: Context): Boolean {
        if (workManagerReady) {
            return true
        }
        val dir = context.filesDir
        // runCatching is inline, so the returns inside the block leave this method directly; only
        // an exception from StatFs or initialize reaches onFailure and then the final return
        // false.
        runCatching {
            val freeSize = StatFs(dir.absolutePath)
            val available = freeSize.availableBytes
            Logger.d(
                TAG,
                "tryInitWorkManager " +
                        "available space:" + available / 1024f / 1024f + "MB"
            )
            //200M
            if (available > 200 * 1024L * 1024L) {
                val configuration = Configuration.Builder()
                    .setInitializationExceptionHandler(object: androidx.core.util.Consumer<Throwable> {
                        override fun accept(t: Throwable) {
                            workManagerReady = false
                            Logger.exception(TAG, "WorkManager InitializationException", t)
                        }})
                    .setSchedulingExceptionHandler {
                        Logger.exception(TAG, "WorkManager SchedulingException", it)
                    }
                    .build()
                WorkManager.initialize(context, configuration)
                workManagerReady = true
                return true
            } else {
                Logger.e(TAG, "WorkManager init fail for no space")
                return false
            }
        }.onFailure {
            Logger.e(TAG, "WorkManager init fail for ${it.message}")
        }.onSuccess {
            return it
        }
        return false
    }

    /**
     * A result of zero or less, including the -1 returned when no time limit is set, cancels
     * pending work and clears the saved time. Otherwise the alarm is rescheduled and earlier work
     * with the same tag is replaced.
     */
    fun rescheduleFromListPosition(context: Context) {
        var minute = getListPositionMinutes(context)
        Logger.d(TAG, "listPosition2Minute minute=$minute")
        if (minute <= 0) {
            cancelAlarmTask(context, true)
        } else {
            scheduleAlarmAfterMinutes(context, minute, true)
        }
    }

    /**
     * Same as rescheduleFromListPosition but it never cancels earlier work and does nothing when
     * no positive limit exists.
     */
    fun scheduleFromListPosition(context: Context) {
        var minute = getListPositionMinutes(context)
        if (minute <= 0) return
        scheduleAlarmAfterMinutes(context, minute, false)
    }

    /**
     * Takes an absolute time, does not save it to preferences, and leaves earlier work in place.
     */
    fun scheduleAlarmAt(context: Context, alarmTime: Long) {
        scheduleAlarmInternal(context, alarmTime, false)
    }

    /**
     * Cancels both paths, because which one was used depends on the exact-alarm permission at
     * scheduling time. The saved time is reset to 0 only when cancelLast is true.
     */
    fun cancelAlarmTask(context: Context, cancelLast: Boolean) {
        workManagerLiveData.postValue(Long.MAX_VALUE)
        if (cancelLast) {
            saveAlarmTime(context, 0)
        }
        runCatching {
            cancelWorker(context, "oppo.intent.action.CHILDREN_MODE_AUTO_CLOSE")

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The action, package, request code 0 and flags match the PendingIntent built in
            // scheduleAlarmInternal, which AlarmManager.cancel needs to find the alarm.
            val alarmIntent = Intent("oppo.intent.action.CHILDREN_MODE_AUTO_CLOSE").apply {
                `package` = context.packageName
            }
            alarmManager.cancel(PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE))
            Logger.d(TAG, "cancelAlarmTask")
        }.onFailure {
            Logger.e(TAG, "cancelAlarmTask error")
        }
    }

    fun cancelFiveMinuteWorker(context: Context) {
        cancelWorker(context, "oppo.intent.action.ACTION_RUN_FIVE_MINUTES")
    }

    /**
     * Requests cancellation of every work item with this tag; it logs the operation's result
     * future and does not wait for it.
     */
    fun cancelWorker(context: Context, action: String) {
        if (tryInitWorkManager(context)) {
            Logger.d(TAG,
                "cancelWorker action= $action operation=" +
                        "" + WorkManager.getInstance(context).cancelAllWorkByTag(action).result
            )
        } else {
            Logger.e(TAG, "cancelWorker fail for WorkManager Init error")
        }
    }

    fun getPermissionAlarm(): Int {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ChildrenApplication.getAppContext())
        // Stored as an int under this key, read as 0 when never set.
        return prefs.getInt("children_permisssion_alarm", 0)
    }

    fun setPermissionAlarm(value: Int) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ChildrenApplication.getAppContext())
        prefs.edit().putInt("children_permisssion_alarm", value).apply()
    }

    fun canScheduleExactAlarm(context: Context): Boolean {
        var canSchedule = false
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        canSchedule = alarmManager.canScheduleExactAlarms()
        return canSchedule
    }

    /**
     * The result comes back to the activity with request code 10010, and the package URI opens the
     * settings page for this app.
     */
    fun requestExactAlarmPermission(context: Activity) {
        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
        intent.component = ComponentName(
            "com.android.settings",
            "com.android.settings.Settings\$AlarmsAndRemindersAppActivity"
        )
        intent.data = Uri.parse("package:${context.packageName}")
        context.startActivityForResult(intent, 10010)
    }

    /**
     * The dialog is not cancelable, so it only closes through a button; each button runs its
     * callback before dismissing.
     */
    fun showAlarmDialog(activity: Activity,
                        onNeutralClick: () -> Unit,
                        onNegativeClick: () -> Unit): AlertDialog {
        val alertDialog = AlertDialogBuilder(activity)
        alertDialog.setNegativeButton(activity.resources.getString(R.string.child_cancel)) { dialog, _ ->
            onNegativeClick.invoke()
            dialog?.dismiss()
        }
        alertDialog.setNeutralButton(activity.resources.getString(R.string.dialog_alarm_confirm)) { dialog, _ ->
            onNeutralClick.invoke()
            dialog?.dismiss()
        }
        alertDialog.setTitle(activity.resources.getString(R.string.dialog_alarm_title))
        alertDialog.setMessage(R.string.dialog_alarm_msg)
        alertDialog.setCancelable(false)

        val dialog = alertDialog.create()
        dialog.show()
        return dialog
    }

    /**
     * Returns -1 when context is null or RalraRenManager reports no time limit, otherwise the
     * value from RalraRenUtils.getLanmeNixLimitTime.
     */
    fun getListPositionMinutes(context: Context?): Int {
        var minute = -1
        context?.let {
            // 判断是否使用时长限制
            val isTimeLimited = RalraRenManager.instance.isTimeLimited(it)
            if (isTimeLimited) {
                //获取使用时间设置列表值
                minute = RalraRenUtils.getLanmeNixLimitTime(it)
                return minute
            }
        }
        return minute
    }

    /**
     * The position i is only logged; the result is always the same as getListPositionMinutes.
     */
    fun getListPositionMinutesAt(context: Context, i: Int) : Int {
        Logger.d(TAG, "position = " + i)
        return getListPositionMinutes(context)
    }

    private fun scheduleAlarmInternal(context: Context, alarmTime: Long, cancelLast: Boolean) {
        // Observers see the new time before the work or alarm is set.
        workManagerLiveData.postValue(alarmTime)
        if (cancelLast) {
            cancelWorker(context, "oppo.intent.action.CHILDREN_MODE_AUTO_CLOSE")
        }
        if (!canScheduleExactAlarm(context)) {
            startWorker(context, "oppo.intent.action.CHILDREN_MODE_AUTO_CLOSE", alarmTime, cancelLast)

            Logger.d(TAG, "initAlarmTaskIntenal startWorker " +
                    "$alarmTime; cancelLast $cancelLast")
        } else {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmIntent = Intent("oppo.intent.action.CHILDREN_MODE_AUTO_CLOSE").apply {
                `package` = context.packageName
            }

            // Passed as the window length, so the alarm has a zero-width window at alarmTime and
            // wakes the device under RTC_WAKEUP.
            val intervalMillis = 0L
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, alarmTime, intervalMillis,
                PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE))

            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val data = Date(alarmTime)
            Logger.d(TAG, "initAlarmTaskIntenal " +
                    "alarmManager ${format.format(data)}; cancelLast $cancelLast")
        }
    }

    /**
     * Adds the minutes to the current time. For example, 10:00 plus 30 gives 10:30 in
     * milliseconds, which is saved and then scheduled.
     */
    private fun scheduleAlarmAfterMinutes(context: Context, min: Int, cancelLast: Boolean) {
        val c = Calendar.getInstance()
        c.setTimeInMillis(System.currentTimeMillis())
        c.add(Calendar.MINUTE, min)
        val alarmTime = c.getTimeInMillis()

        saveAlarmTime(context, alarmTime)
        Logger.d(TAG, "initAlarmTaskIntenal $min")
        scheduleAlarmInternal(context, alarmTime, cancelLast)
    }

    /**
     * Non-positive minutes are ignored, and no earlier work is cancelled.
     */
    fun scheduleAlarmMinutes(context: Context, min: Int) {
        if (min <= 0) {
            return
        }
        scheduleAlarmAfterMinutes(context, min, false)
    }

    private fun saveAlarmTime(context: Context, alarmTimeInMillis: Long) {
        // If getStorageContext returns null, nothing is saved, but the value is still logged.
        RalraRenManager.instance.getStorageContext(context)?. let {
            val prefs = it.getSharedPreferences("children_mode", Context.MODE_PRIVATE)
            prefs.edit().putLong("alarm_time", alarmTimeInMillis).apply()
        }
        Logger.d(TAG, "jdoe setAlarmTimeInMillis $alarmTimeInMillis")
    }

    /**
     * Runs when the delayed request fires. It sends the stored action as a broadcast restricted to
     * this package and to receivers holding the named permission, and it reports success even when
     * the key is missing.
     */
    class AlarmOnWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
        override fun doWork(): ListenableWorker.Result {
            val key = inputData.getString(ACTION_ALARM_KEY)
            Logger.d(TAG, "doWork action= $key")
            key?.run {
                applicationContext.sendBroadcast(Intent(key).apply {
                    `package` = applicationContext.packageName
                }, "oppo.permission.OPPO_COMPONENT_SAFE")
            }
            return ListenableWorker.Result.success()
        }

        companion object {
            private const val TAG = "AlarmOnWorker"
            const val ACTION_ALARM_KEY = "action_alarm_key"
        }
    }
}
