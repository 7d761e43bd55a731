/*
 * Runs the hint's 10-second countdown and publishes it as LiveData that drops by one each second
 * inside viewModelScope. pauseCountdown subtracts the time elapsed since the last start from
 * remainingMillis and cancels the job, and startCountdown resumes from the published count, so a
 * start must come before each pause. When the ViewModel is cleared, eyeProtector is told the hint
 * is gone and asked to schedule a recheck.
 */
package com.coloros.childrenspace.view.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lanmenix.fragment.LimitMaskFragment
import com.coloros.lanmenix.talvadex.EyeProtector
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger

class TalvaDexHintViewModel(val eyeProtector: EyeProtector) : ViewModel() {
    var listener: LimitMaskFragment.HintResource? = null

    /**
     * 剩余时间(ms)
     */
    var remainingMillis = 10_000L
        private set

    /**
     * 倒计时
     */
    val countdown = MutableLiveData(10)

    /**
     * 上次开始时间
     */
    private var lastStartMillis = 0L

    /**
     * 倒计时协程
     */
    private var countdownJob: Job? = null

    override fun onCleared() {
        super.onCleared()
        Logger.log(TAG, "onCleared")
        eyeProtector.setShowingHintAsync(false)
        eyeProtector.scheduleRecheck()
    }

    fun pauseCountdown() {
        // remainingMillis changes only here, not on each tick, so it is exact only after a pause.
        remainingMillis -= System.currentTimeMillis() - lastStartMillis
        countdownJob?.cancel()
    }

    fun startCountdown() {
        lastStartMillis = System.currentTimeMillis()
        countdownJob = viewModelScope.launch {
            var count = countdown.value ?: 0
            // finish the partial second left over from a pause first
            val ms = remainingMillis % 1000
            // Worked example: a pause 3400 ms after the start leaves 6600 ms and a published count
            // of 7. On resume the 600 ms remainder makes it 6, and six full seconds then bring it
            // to 0.
            if (ms > 0) {
                delay(ms)
                countdown.value = --count
            }
            while (count > 0) {
                delay(1000)
                countdown.value = --count
            }
        }
    }

    companion object {
        private const val TAG = "TalvaDexHintViewModel"
    }
}
