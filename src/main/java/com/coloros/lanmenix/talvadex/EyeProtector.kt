/*
 * Runs up to three eye-care detectors (ambient light, pose, distance), each switched on by a
 * preference, in repeating short detection windows, and suspends them while any veto is held.
 * init() forces lazyState, which reads the preferences, records each enabled detector as a bit in
 * stateFlags, prepares it and calls setEnabled. setEnabled registers the screen and call
 * listeners, starts the detectors for 4 s when no veto is held, and scheduleRecheck stops them for
 * 16 s before calling setEnabled again. A detector event that triggers a hint sets showingHint
 * under lock and cancels both jobs, which ends the loop. addListener and removeListener keep the
 * veto list: the first veto stops everything, and removing the last one restarts the cycle.
 */
package com.coloros.lanmenix.talvadex

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import androidx.lifecycle.MutableLiveData
import com.coloros.lanmenix.utils.RalraRenManager
import com.coloros.lanmenix.utils.VersionUpgradeUtils
import com.coloros.lanmenix.utils.WorkerUtil
import app.lanmenix.ChildrenPrefs
import app.lanmenix.LockUtil
import app.talvadex.core.CallStateHelper
import app.talvadex.core.CallStateHelperImpDefault
import app.talvadex.core.CallStateHelperImpS
import eyecare.EyeProtectListener as Deprecation
import distance.DistanceDetector
import distance.DistanceListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import light.LightDetector
import light.LightDetectorDefault
import light.LightListener
import log.Logger
import mode.ChildrenModeState
import pose.PoseDetector
import pose.PoseListener
import sensor.light.LightDetectorSensorImp
import androidx.core.content.ContextCompat
import java.util.concurrent.locks.ReentrantLock

/**
 * poseDetector and distanceDetector are lateinit, so they must be assigned before init() runs
 * whenever their preference is on and the matching device feature is present. Otherwise start,
 * stop or register throws UninitializedPropertyAccessException.
 */
class EyeProtector(val application: Application) : TalvaDexController {
    companion object {
        /**
         * These are the preference keys that lazyState reads and that onPrefsChanged reacts to. A
         * change to any other key is ignored.
         */
        @JvmField
        val stateKeys = listOf(
            "ambient_light_state",
            "sitting_state",
            "distance_state"
        )
    }

    // 常量定义
    private var stateFlags = 0
    private val TAG = "EyeProtector"
    /**
     * Each bit of stateFlags marks one enabled detector, so light plus pose gives 0x0004 or 0x0001
     * = 0x0005. A value of 0 means nothing is enabled, which unregisters the listeners and stops
     * the cycle.
     */
    private val FLAG_DISTANCE:Int = 0x0002
    private val FLAG_POSE:Int = 0x0001
    private val FLAG_LIGHT:Int = 0x0004
    /**
     * This is the pause in scheduleRecheck between two 4 s detection windows.
     */
    private val MIN_CYCLE_INTERVAL_MS = 16000L

    /**
     * The alarm observer in init holds a veto unless the alarm is more than this far ahead.
     * setEnabled uses the same 10 s as a literal.
     */
    private val MIN_EXT_REMAIN_TIME = 10000L
    /**
     * setEnabled waits this long before registering listeners when called with true, which happens
     * after the last veto is removed.
     */
    private val TELEPHONY_DELAY = 3000L

    // 共享变量
    private var showingHint = false
    /**
     * This stays null until startLightDetector runs, so every use goes through a safe call.
     */
    private var lightDetector: LightDetector? = null
    lateinit var poseDetector: PoseDetector
    lateinit var distanceDetector: DistanceDetector
    /**
     * The lock covers the check-then-set of showingHint in the three event callbacks, so two
     * detectors firing together start only one hint. addListener and removeListener lock on
     * synchronized(this), which is a different monitor.
     */
    val lock = ReentrantLock() // 互斥锁
    /**
     * Detectors are started only while this list is empty. addListener skips duplicates, and
     * removeListener matches entries with equals.
     */
    private var deprecators: MutableList<Deprecation> = mutableListOf()
    private var telephonyManager: TelephonyManager? = null

    // 工作协程
    private var checkJob: Job? = null
    /**
     * checkJob holds the coroutine from setEnabled, and hintJob holds the one from
     * scheduleRecheck; cancelJobs cancels both.
     */
    private var hintJob: Job? = null


    /**
     * Each raw event is passed on to these listeners before this class handles it, whatever the
     * event value.
     */
    var poseListener: PoseListener? = null
        private set
    var distanceListener: DistanceListener? = null
        private set
    var lightListener: LightListener? = null
        private set

    // 否决项
    private val timeUpDeprecation = Deprecation("timeUp")  // 否决项：使用时间即将结束
    private val screenOffDeprecation = Deprecation("screen off") // 否决项：屏幕熄灭
    private val callDeprecation = Deprecation("call") //  否决项：接打电话
    /**
     * These flags keep registration idempotent, since unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private var receiverRegistered = false
    private var telephonyRegistered = false
    private val intentFilter =   IntentFilter().apply {
        addAction("android.intent.action.SCREEN_ON")
        addAction(Intent.ACTION_SCREEN_OFF)
    }

    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Any action other than screen-on, including a null intent, adds the screen-off veto.
            when (intent?.action) {
                Intent.ACTION_SCREEN_ON -> removeListener(screenOffDeprecation)
                else ->addListener(screenOffDeprecation)
            }
        }
    }

    /**
     * This runs once, on first access from init(). If the preferences are null, nothing is started
     * and no listener is registered. The defaults are light on, pose off and distance off.
     * setEnabled comes last so it sees the final stateFlags.
     */
    val lazyState: Any by lazy {
        ChildrenPrefs.getDefaultPrefs(application)?.let {
            it.apply {
                if (getBoolean("ambient_light_state", true)) {
                    stateFlags = stateFlags or FLAG_LIGHT
                    startLightDetector(application)
                }
                if (getBoolean("sitting_state", false)) {
                    stateFlags = stateFlags or FLAG_POSE
                    startPoseDetector()
                }
                if (getBoolean("distance_state", false)) {
                    stateFlags = stateFlags or FLAG_DISTANCE
                    startDistanceDetector()
                }
                // This adds the veto directly to the list rather than through addListener, so
                // nothing is stopped here. setEnabled's first pass does not start detectors until
                // this veto is removed through removeListener.
                deprecators.add(ChildrenModeState.exitRalraRenKey())
                registerOnSharedPreferenceChangeListener(prefsListener)
                setEnabled()
            }
        }
        Any()
    }


    /**
     * The helper is chosen by SDK level and receives this controller, so call-state changes can
     * add or remove callDeprecation through it.
     */
    private val telephonyCallback: CallStateHelper =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) CallStateHelperImpS(this)
        else CallStateHelperImpDefault(this)

    /**
     * 各检测项的当前状态，触发提醒时为 false
     */
    val poseState = MutableLiveData(true)
    val lightState = MutableLiveData(true)
    val distanceState = MutableLiveData(true)


    // 看手机的事件回调
    private val poseEventListener = object : PoseListener {
        // Pose codes 393218, 393219 and 393220 post false and try to start hint type 1. Any other
        // code posts true. postValue can be called from a background thread.
        override fun onPoseEvent(i: Int) {
            Logger.d(TAG, "on pose event:$i")
            poseListener?.onPoseEvent(i)
            when (i) {
                393218, 393219, 393220 -> {
                    // 触发提醒的事件
                    poseState.postValue(false)
                    // startTalvaDexHint is called only when no hint is showing, because of the
                    // short-circuit. If it returns true, showingHint stays true until
                    // setShowingHint or setShowingHintAsync clears it, and cancelling the jobs
                    // ends the recheck loop without stopping the detectors.
                    LockUtil.withLock(lock) {
                        Logger.d(TAG, "showingHint=${isShowingHint()}")
                        if (!isShowingHint() && RalraRenManager.instance.startTalvaDexHint(
                                application,
                                1
                            )
                        ) {
                            setShowingHint(true)
                            // 停止定时任务
                            cancelJobs()
                        }
                    }
                }

                else -> poseState.postValue(true)
            }
        }
    }

    // 光线的事件回调
    private val lightEventListener = object : LightListener {
        // This works like the pose callback, but event 1 posts false to lightState and requests
        // hint type 0.
        override fun onLightEvent(i: Int) {
            Logger.d(TAG, "on light event:$i")
            lightListener?.onLightEvent(i)
            when (i) {
                1 -> {
                    // 触发提醒的事件
                    lightState.postValue(false)
                    LockUtil.withLock(lock) {
                        Logger.d(TAG, "showingHint=${isShowingHint()}")
                        if (!isShowingHint() && RalraRenManager.instance.startTalvaDexHint(
                                application,
                                0
                            )
                        ) {
                            setShowingHint(true)
                            // 停止定时任务
                            cancelJobs()
                        }
                    }
                }

                else -> lightState.postValue(true)
            }
        }

    }

    // 距离的事件回调
    private val distanceEventListener = object : DistanceListener {
        // This works like the pose callback, but event 458754 posts false to distanceState and
        // requests hint type 2.
        override fun onDistanceEvent(i: Int) {
            Logger.d(TAG, "on distance event:$i")
            distanceListener?.onDistanceEvent(i)
            when (i) {
                458754 -> {
                    // 触发提醒的事件
                    distanceState.postValue(false)
                    LockUtil.withLock(lock) {
                        Logger.d(TAG, "showingHint=${isShowingHint()}")
                        if (!isShowingHint() && RalraRenManager.instance.startTalvaDexHint(
                                application,
                                2
                            )
                        ) {
                            setShowingHint(true)
                            // 停止定时任务
                            cancelJobs()
                        }
                    }
                }

                else -> distanceState.postValue(true)
            }
        }
    }

    /**
     * The listener is kept in a field because SharedPreferences holds registered listeners only
     * weakly, so a lambda passed inline could be garbage-collected.
     */
    private val prefsListener =
        SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            onPrefsChanged(prefs, key)
        }

    /**
     * The snapshot state tells the two edges apart. With only light on (0x0004), turning light off
     * gives 0x0004 and ~0x0004 = 0, so the listeners are unregistered and the jobs cancelled.
     * Turning pose on afterwards goes from 0 to 0x0001, so setEnabled restarts the cycle.
     */
    private fun onPrefsChanged(prefs: SharedPreferences, key: String?) {
        if (key in stateKeys) {
            val state = stateFlags
            when (key) {
                "ambient_light_state" -> {
                    if (prefs.getBoolean(key, true)) {
                        startLightDetector(application)
                        stateFlags = stateFlags or FLAG_LIGHT
                    } else {
                        stopLightDetector()
                        stateFlags = stateFlags and FLAG_LIGHT.inv()
                    }
                }

                "sitting_state" -> {
                    if (prefs.getBoolean(key, false)) {
                        startPoseDetector()
                        stateFlags = stateFlags or FLAG_POSE
                    } else {
                        stopPoseDetector()
                        stateFlags = stateFlags and FLAG_POSE.inv()
                    }
                }

                "distance_state" -> {
                    if (prefs.getBoolean(key, false)) {
                        startDistanceDetector()
                        stateFlags = stateFlags or FLAG_DISTANCE
                    } else {
                        stopDistanceDetector()
                        stateFlags = stateFlags and FLAG_DISTANCE.inv()
                    }
                }
            }
            if (state == 0 && stateFlags != 0) setEnabled()
            if (stateFlags == 0) {
                unregisterStateListeners()
                cancelJobs()
            }
        }
    }

    /**
     * Each call builds a new detector and replaces the reference. It is only prepared here;
     * startDetectors starts it.
     */
    fun startLightDetector(application: Application) {
        val lightSensorDetector = LightDetectorSensorImp(application)
        val mLightDetector = LightDetectorDefault(lightSensorDetector)
        mLightDetector.registerListener(lightEventListener)
        mLightDetector.prepare()
        lightDetector = mLightDetector
    }

    /**
     * Without feature Q this does nothing. The detector is registered and prepared here, and
     * startDetectors starts it.
     */
    fun startPoseDetector() {
        if (RalraRenManager.instance.isDeviceFeatureQ) {
            poseDetector.registerListener(poseEventListener)
            poseDetector.prepare()
        }
    }

    /**
     * This undoes startPoseDetector in reverse order: stop, unregister, release.
     */
    fun stopPoseDetector() {
        if (RalraRenManager.instance.isDeviceFeatureQ) {
            poseDetector.stop()
            poseDetector.unregisterListener(poseEventListener)
            poseDetector.release()
        }
    }

    /**
     * This works like startPoseDetector but depends on feature P.
     */
    fun startDistanceDetector() {
        if (RalraRenManager.instance.isDeviceFeatureP) {
            distanceDetector.registerListener(distanceEventListener)
            distanceDetector.prepare()
        }
    }
    fun stopDistanceDetector() {
        if (RalraRenManager.instance.isDeviceFeatureP) {
            distanceDetector.stop()
            distanceDetector.unregisterListener(distanceEventListener)
            distanceDetector.release()
        }
    }

    /**
     * This does nothing if no light detector was ever created.
     */
    fun stopLightDetector() {
        lightDetector?.let {
            it.stop()
            it.unregisterListener(lightEventListener)
            it.release()
        }
    }

    /**
     * 注册屏幕开关广播和通话状态监听，用于否决护眼检测
     */
    fun registerStateListeners() {
        Logger.d(TAG, "registerStateListeners")
        // If READ_PHONE_STATE is missing, telephonyRegistered stays false, so the next setEnabled
        // pass tries again.
        if (!receiverRegistered) {
            application.registerReceiver(screenReceiver, intentFilter)
            receiverRegistered = true
        }
        if (!telephonyRegistered) {
            Logger.d(TAG, "registerStateListeners stateListeners not registered")
            if(ContextCompat.checkSelfPermission(application,  Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                Logger.d(TAG, "registerStateListeners registerTelephonyCallback")
                telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                telephonyManager?.run {
                    telephonyCallback.startListening(this)
                    telephonyRegistered = true
                }
            } else {
                Logger.e(TAG, "registerTelephonyCallback fail no permission ")
            }
        }
    }

    /**
     * 解除关键监听器
     */
    fun unregisterStateListeners() {
        // The screen-off veto is removed as well, because no screen-on broadcast would arrive to
        // clear it. If it was the last veto, removeListener calls setEnabled(true).
        if (receiverRegistered) {
            application.unregisterReceiver(screenReceiver)
            receiverRegistered = false
            removeListener(screenOffDeprecation)
        }
        if (telephonyRegistered) {
            // The flag and the call veto are cleared even when the permission was revoked and
            // stopListening is skipped.
            if(ContextCompat.checkSelfPermission(application,  Manifest.permission.READ_PHONE_STATE)== PackageManager.PERMISSION_GRANTED)
                telephonyManager?.run {
                telephonyCallback.stopListening(this)
            }
            telephonyRegistered = false
            removeListener(callDeprecation)
        }
    }

    /**
     * This stops the detectors, waits 16 s and calls setEnabled(false), which opens the next 4 s
     * window. If cancelJobs runs during the delay, setEnabled is never reached.
     */
    fun scheduleRecheck() {

        hintJob = GlobalScope.launch {
            if (stateFlags != 0) {
                stopDetectors()
                delay(MIN_CYCLE_INTERVAL_MS)
                setEnabled()
            }
        }
    }


    /**
     * Pose and distance also need their device feature, matching the checks in their start
     * methods.
     */
    fun startDetectors() {
        if (stateFlags and FLAG_DISTANCE != 0 && RalraRenManager.instance.isDeviceFeatureP) distanceDetector.start()
        if (stateFlags and FLAG_POSE != 0 && RalraRenManager.instance.isDeviceFeatureQ) poseDetector.start()
        if (stateFlags and FLAG_LIGHT != 0) lightDetector?.start()
    }


    /**
     * Only the flags are checked here, so pose and distance rely on the lateinit fields being set
     * whenever their bit is on.
     */
    fun stopDetectors() {
        if (stateFlags and FLAG_LIGHT != 0) lightDetector?.stop()
        if (stateFlags and FLAG_POSE != 0) poseDetector.stop()
        if (stateFlags and FLAG_DISTANCE != 0 ) distanceDetector.stop()
    }




    /**
     * This takes the lock, while setShowingHint does not. Callers outside the lock should use this
     * method.
     */
    fun setShowingHintAsync(showingHint: Boolean) {
        LockUtil.withLock(lock) {
            setShowingHint(showingHint)
        }
    }
    fun setShowingHint(showingHint: Boolean) {
        this.showingHint = showingHint
    }

    fun isShowingHint() : Boolean{
        return showingHint
    }

    /** The context the call-state helpers register with. */
    val context: Context
        get() = application

    /** The no-argument form of TalvaDexController.DefaultImpls: enabled defaults to false. */
    fun setEnabled() = setEnabled(false)

    /**
     * Cancellation takes effect only at the next suspension point, such as delay, so a job already
     * past its last delay runs to the end.
     */
    private fun cancelJobs() {
        checkJob?.cancel()
        checkJob = null
        hintJob?.cancel()
        hintJob = null
    }

    /**
     * observeForever has to be called on the main thread, so this class must be constructed there.
     * With the alarm 8 s ahead the veto is added; with it 60 s ahead the veto is removed.
     */
    init {
        WorkerUtil.alarmTimeLiveData.observeForever {
            if (it > System.currentTimeMillis() + MIN_EXT_REMAIN_TIME) {
                removeListener(timeUpDeprecation)
            } else {
                addListener(timeUpDeprecation)
            }

        }
    }

    /**
     * The parameter is unused; the constructor's application is the one that is used.
     */
    override fun init(application: Application) {
        this.lazyState
    }

    /**
     * With no flags set, this only unregisters the listeners. Otherwise it registers them and adds
     * the time-up veto if the alarm is under 10 s away, for example 5 s. It starts the detectors
     * only if no veto is held, then hands off to scheduleRecheck after 4 s.
     */
    override fun setEnabled(enabled: Boolean) {
        Logger.d(TAG,"start check $stateFlags")
        checkJob = GlobalScope.launch {
            if (stateFlags == 0) {
                unregisterStateListeners()
                return@launch
            }

            // 需要时先延迟一段时间再开始
            if (enabled) delay(TELEPHONY_DELAY)
            // 注册会否决检测的监听
            registerStateListeners()

            // 如果结束时间已经快到，则否决检测
            val serviceEnd = WorkerUtil.alarmTimeLiveData.value ?: Long.MAX_VALUE
            // A missing alarm value counts as Long.MAX_VALUE, so no time-up veto is added.
            if (System.currentTimeMillis() + 10000 > serviceEnd) {
                addListener(timeUpDeprecation)
            }
            // 如果没有否决
            if (deprecators.isEmpty()) {
                startDetectors()
                //  设置一小段周期的检测时间，检测完成后重新设置下一次检测的时间
                delay(4000)
                scheduleRecheck()
            }

        }
    }


    /**
     * Only the first veto stops the detectors and cancels the jobs. When it is called from
     * setEnabled's own coroutine, that coroutine cancels itself, and because the list is no longer
     * empty it skips startDetectors.
     */
    override fun addListener(deprecator: Deprecation) {
        synchronized(this) {
            if(deprecators.isEmpty()) {
                stopDetectors()
                cancelJobs()
            }
            if (!deprecators.contains(deprecator)) deprecators.add(deprecator)
            Logger.d(TAG, "deprecate for ${deprecator.name}, deprecate size = ${deprecators.size}")
        }
    }

    /**
     * The cycle restarts only when an entry was actually removed and none remain. Removing a veto
     * that is not in the list changes nothing.
     */
    override fun removeListener(deprecation: Deprecation) {
        synchronized(this)  {
            val deprecatorsRemove = deprecators.remove(deprecation)
            // 如果取消了否决，并且否决全部取消完成，那么开启保护眼睛
            if (deprecatorsRemove && deprecators.isEmpty()) {
                setEnabled(true)
            }
            Logger.d(TAG, "cancelDeprecate for ${deprecation.name}, deprecate size = ${deprecators.size}")
        }
    }
}
