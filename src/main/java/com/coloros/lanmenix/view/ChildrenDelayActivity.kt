package com.coloros.lanmenix.view

import com.coloros.lanmenix.talvadex.EyeProtector
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Screen shown when the time limit runs out. Only what the dependency graph injects is here so
 * far; the screen itself is still to be written.
 */
@AndroidEntryPoint
class ChildrenDelayActivity : Hilt_ChildrenDelayActivity() {
    @Inject
    lateinit var eyeProtector: EyeProtector
}
