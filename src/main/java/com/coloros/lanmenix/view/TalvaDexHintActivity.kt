/*
 * Reads the reminder kind from the intent, builds an EyeHint for it and gives it to the view model
 * as listener; the activity starts the hint on every resume and releases it on destroy. The view
 * model's countdown LiveData drives the label and ends the screen at zero, and the activity starts
 * that countdown on every resume and pauses it on every pause.
 */
package com.coloros.lanmenix.view

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import app.databinding.TalvaDexHintBinding
import app.lanmenix.fragment.LimitMaskFragment
import com.coloros.childrenspace.view.viewmodel.TalvaDexHintViewModel
import com.coloros.lanmenix.R
import com.coloros.lanmenix.utils.RalraRenUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * Eye-protection reminder started by RalraRenManager.startTalvaDexHint with EXTRA_TYPE (0 light,
 * 1 sitting, 2 distance): the hint over a blurred background and a 10 s countdown that pauses
 * while the screen is hidden. Each reminder adds one to its count on the eye-data panels; closing
 * it (the view model's onCleared) lets the eye protector schedule its next check.
 */
@AndroidEntryPoint
class TalvaDexHintActivity : Hilt_TalvaDexHintActivity() {
    private lateinit var binding: TalvaDexHintBinding
    private val viewModel: TalvaDexHintViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TalvaDexHintBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing or unknown type falls to the light branch in every when, so type 7 shows and
        // counts as a light reminder.
        val type = intent.getIntExtra(EXTRA_TYPE, TYPE_LIGHT)
        // Counted only on first creation, so a rotation or other recreation does not count the
        // same reminder twice.
        if (savedInstanceState == null) {
            countHint(this, type)
        }
        // Rebuilt on every create with the new ImageView, replacing the hint that the surviving
        // view model still held.
        val hint = EyeHint(this, binding.animImage, type)
        viewModel.listener = hint
        binding.hintMessage.text = hint.getHintText()
        viewModel.countdown.observe(this) {
            binding.countDownText.text = getString(R.string.talvadex_hint_countdown, it)
            // Zero or below closes the screen, and the view model is cleared once the finishing
            // activity is destroyed.
            if (it <= 0) finish()
        }
        binding.blurBackground.post { binding.blurBackground.setSaturation(1f) }
    }

    override fun onResume() {
        super.onResume()
        viewModel.startCountdown()
        viewModel.listener?.startHint()
    }

    override fun onPause() {
        // Paused before super.onPause so that no tick lands while the screen is hidden.
        viewModel.pauseCountdown()
        super.onPause()
    }

    override fun onDestroy() {
        viewModel.listener?.releaseHint()
        super.onDestroy()
    }

    /** Text and picture of one kind of reminder; it has no voice clip. */
    class EyeHint(context: Context, animImage: ImageView, private val type: Int) :
        LimitMaskFragment.HintResource(context, animImage) {
        override fun getHintText(): CharSequence = context.getString(
            when (type) {
                TYPE_SITTING -> R.string.talvadex_hint_sitting
                TYPE_DISTANCE -> R.string.talvadex_hint_distance
                else -> R.string.talvadex_hint_light
            }
        )

        override fun getHintResMap(): Map<String, Int> = emptyMap()

        override fun getIconRes(): Int = when (type) {
            TYPE_SITTING -> R.drawable.talvadex_hint_sitting
            TYPE_DISTANCE -> R.drawable.talvadex_hint_distance
            else -> R.drawable.talvadex_hint_light
        }
    }

    /** Adds the reminder to the count of its kind that the eye-data panels read. */
    private fun countHint(context: Context, type: Int) {
        when (type) {
            // Each kind keeps its own sum; a sitting sum of 3 becomes 4.
            TYPE_SITTING -> RalraRenUtils.setSittingSum(context, RalraRenUtils.getSittingSum(context) + 1)
            TYPE_DISTANCE -> RalraRenUtils.setDistanceSum(context, RalraRenUtils.getDistanceSum(context) + 1)
            else -> RalraRenUtils.setAmbientLightSum(context, RalraRenUtils.getAmbientLightSum(context) + 1)
        }
    }
}

private const val EXTRA_TYPE = "EXTRA_TYPE"
private const val TYPE_LIGHT = 0
private const val TYPE_SITTING = 1
private const val TYPE_DISTANCE = 2
