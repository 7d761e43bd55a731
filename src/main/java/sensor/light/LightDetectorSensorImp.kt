/*
 * Watches the device's default light sensor and reports a debounced bright or dark state to
 * registered listeners. initialize must run before start, because it obtains the SensorManager
 * that the other calls use. start clears both streak counters and registers a single sensor
 * listener, which is created lazily and reused; stop and release unregister it. Readings feed
 * opposing streak counters, and a streak that reaches 10 notifies listeners and clears both
 * counters.
 */
package sensor.light

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import light.LightDetector
import light.LightListener
import log.Logger

class LightDetectorSensorImp(private val context: Context): LightDetector {

    private lateinit var sensorEventListener: SensorEventListener

    private lateinit var sensorManager: SensorManager

    private val listeners = mutableListOf<LightListener>()

    private var registered: Boolean = false

    /**
     * Consecutive readings below the threshold, cleared by any bright reading or by a
     * notification.
     */
    private var mDarkCount = 0

    private var mBrightCount = 0

    override fun initialize() {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    override fun start() {
        resetDarkCount()
        resetBrightCount()
        startSensorListening()
    }

    override fun stop() {
        stopSensorListening()
    }

    override fun release() {
        stopSensorListening()
    }

    override fun addListener(callback: LightListener) {
        // Duplicates are ignored, so each callback is notified once per state report.
        if (!listeners.contains(callback))
            listeners.add(callback)
    }

    override fun removeListener(callback: LightListener) {
        listeners.remove(callback)
    }

    private fun startSensorListening() {
        // The lock is the class object, so it is shared by all instances, not just this one.
        synchronized(LightDetectorSensorImp::class) {
            if(!registered) {
                // The listener is built only once, so registering again after stop reuses the same
                // object.
                if(!hasSensorListener()) {
                    sensorEventListener = object : SensorEventListener {

                        override fun onSensorChanged(event: SensorEvent?) {
                            val message = event?.let {
                                "onSensorChanged sensor:${it.sensor} time:${it.timestamp} accuracy:${it.accuracy}" +
                                        " values:${it.values.joinToString(",", "{", "}")}"
                            }
                            Logger.debug(TAG, message)
                            event?.let {
                                it.values?.let { values ->
                                    if (values.isNotEmpty()) {
                                        // Ten consecutive readings on one side of the threshold switch the state
                                        if(values[0] >= 50f) {
                                            resetDarkCount()
                                            mBrightCount++
                                        } else {
                                            resetBrightCount()
                                            mDarkCount++
                                        }

                                        // For example, ten readings of 60 give mBrightCount 10 and
                                        // notify 0. The counters then reset, so a steadily bright
                                        // room reports 0 again after every further ten readings,
                                        // not only on a change.
                                        if(mBrightCount>=10) {
                                            notifyListeners(0)
                                        }
                                        if(mDarkCount>=10) {
                                            notifyListeners(1)
                                        }
                                    }
                                }
                            }
                        }

                        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                            Logger.debug(TAG, "onAccuracyChanged sensor:${sensor} accuracy:${accuracy}")
                        }
                    }
                }
                // registered marks whether the listener is currently attached, so repeated start
                // calls do not register it twice.
                val lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
                // Sampling period in microseconds
                sensorManager.registerListener(sensorEventListener, lightSensor, 1000)
                registered = true
            }
        }
    }

    private fun stopSensorListening() {
        synchronized(LightDetectorSensorImp::class) {
            if(registered) {
                // Unregistering happens only when registered is set, so calling stop and then
                // release is harmless.
                sensorManager.unregisterListener(sensorEventListener)
                registered = false
            }
        }
    }

    private fun notifyListeners(status: Int) {
        // Counters are cleared before callbacks run, so each report starts a fresh streak.
        resetBrightCount()
        resetDarkCount()
        listeners.forEach { callback ->
            callback.onLightChanged(status)
        }
    }

    private fun hasSensorListener(): Boolean {
        // lateinit properties cannot be null-checked, so initialization is tested through the
        // property reference.
        return ::sensorEventListener.isInitialized
    }

    private fun resetDarkCount() {
        mDarkCount = 0
    }

    private fun resetBrightCount() {
        mBrightCount = 0
    }

    companion object {
        private const val TAG = "LightDetectorSensorImp"
    }
}
