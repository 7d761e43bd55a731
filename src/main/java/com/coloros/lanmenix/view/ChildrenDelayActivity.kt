/*
 * Hilt injects fields during super.onCreate, so eyeProtector is set before the listener is added.
 */
package com.coloros.lanmenix.view

import android.os.Bundle
import app.databinding.ExpireTimeCoverBinding
import app.lanmenix.fragment.LimitMaskFragment
import com.coloros.lanmenix.R
import com.coloros.lanmenix.talvadex.EyeProtector
import dagger.hilt.android.AndroidEntryPoint
import eyecare.EyeProtectListener
import javax.inject.Inject

/**
 * The time-up screen: RalraRenManager.startDelayMode enables it and starts it with
 * oppo.intent.action.CHILDREN_MODE_DELAY when the time limit has run out. It shows
 * LimitMaskFragment over a blurred background; only the fragment's "extend" and "end use" (both
 * behind the device credential) close it. While it exists the eye protector runs no checks.
 */
@AndroidEntryPoint
class ChildrenDelayActivity : Hilt_ChildrenDelayActivity() {
    @Inject
    lateinit var eyeProtector: EyeProtector

    /**
     * One token for the whole lifetime, since removal matches by identity and a new token would
     * leave the first in force.
     */
    private val eyeProtectListener = EyeProtectListener("ChildrenDelayActivity")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ExpireTimeCoverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // blurBackground is nullable in the binding, so saturation is set only when it exists;
        // post defers it until after layout.
        binding.blurBackground?.let { view -> view.post { view.setSaturation(1f) } }
        eyeProtector.addListener(eyeProtectListener)
        // On recreation the fragment manager restores LimitMaskFragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flContent, LimitMaskFragment())
                .commit()
        }
    }

    /**
     * Back is swallowed: the child leaves this screen only through the fragment's buttons.
     */
    override fun onBackPressed() {
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, so checks may run again once this screen is gone.
        eyeProtector.removeListener(eyeProtectListener)
        super.onDestroy()
    }
}
