/*
 * Inflates a wallpaper layout into a host container, binds four cloud views from a view stub, and
 * slides them sideways and back as a group when the container detaches. Each group animation is
 * kept in animatorSets, which is shared by the play, trim, running-check and destroy paths.
 * destroy cancels and forgets every group. A configuration change re-reads visibility and
 * constraint bias resources and reapplies them to the clouds. attach must run before any other
 * call, because context and binding are lateinit and onConfigurationChanged reads context straight
 * away.
 */
package app.home.indicator

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.WallPaperAnimBinding
import com.coloros.lanmenix.R

class HomeIndicatorView : ContainerLifecycle {
    private lateinit var context: Context
    private lateinit var binding: WallPaperAnimBinding
    private val cloudViews = AnimViewList()
    private var animatorSets: ArrayList<AnimatorSet> = ArrayList()

    companion object {
        // Trim thresholds live in the companion, so they are shared by every instance; trimming is
        // skipped while maxAnimatorCount is below keepCount.
        var maxAnimatorCount = 20
        var keepCount = 15
    }

    override fun attach(container: FrameLayout) {
        context = container.context
        binding = WallPaperAnimBinding.inflate(LayoutInflater.from(context), container, true)
        setupViews(binding, cloudViews)
    }

    override fun detach() {
        // A new drift starts only when no tracked group is still running, so repeated detaches
        // during an animation do not stack moves on the same views.
        if (hasRunningAnimations().not()) {
            playCloudAnimations(
                cloudViews.view1, cloudViews.view2, cloudViews.view3, cloudViews.view4
            )
        }
    }

    override fun destroy() {
        repeat(animatorSets.size) {
            animatorSets[it].cancel()
        }
        animatorSets.clear()
    }

    private fun playCloudAnimations(view1: View?, view2: View?, view3: View?, view4: View?) {
        // If any cloud was not bound, nothing plays and nothing is added to animatorSets.
        if (view1 == null || view2 == null || view3 == null || view4 == null) return

        val cloud1Animator = createTranslationAnimator(view1, 62f, 2480)
        val cloud2Animator = createTranslationAnimator(view2, 36f, 2517)
        val cloud3Animator = createTranslationAnimator(view3, 20f, 2000)
        val cloud4Animator = createTranslationAnimator(view4, -40f, 2500)

        val animatorSet = AnimatorSet().apply {
            // AnimatorSet.setDuration applies 2550 ms to every child and replaces the per-view
            // durations passed above; with one reversed repeat, each cloud moves out for 2550 ms
            // and back for 2550 ms.
            duration = 2550
            playTogether(
                cloud1Animator,
                cloud2Animator,
                cloud3Animator,
                cloud4Animator,
            )
        }

        animatorSet.start()
        // The set is tracked so that hasRunningAnimations can see it and destroy can cancel it.
        animatorSets.add(animatorSet)
    }

    private fun createTranslationAnimator(target: View, translation: Float, duration: Long): ObjectAnimator {
        return ObjectAnimator.ofFloat(target, "translationX", 0f, translation).apply {
            this.duration = duration
            // With one REVERSE repeat, the view returns to translationX 0 when the animation ends,
            // so the views do not drift further after each play.
            repeatCount = 1
            repeatMode = ObjectAnimator.REVERSE
        }
    }

    private fun setupViews(binding: WallPaperAnimBinding, animViews: AnimViewList) {
        // The cloud views exist only after the stub is inflated, so binding must follow this call.
        val rootView = binding.stub.inflate()
        animViews.bindViews(rootView)
        binding.root.setBackgroundResource(R.drawable.home_background_ind)
    }

    private fun hasRunningAnimations(): Boolean {
        trimFinishedAnimations()
        return animatorSets.any { it.isRunning }
    }

    private fun trimFinishedAnimations() {
        // to keep minimize the size of animator sets
        if (maxAnimatorCount < keepCount) { return }
        // Example: with the defaults, 21 tracked sets exceed 20, so indices 0 to 14 are checked
        // and the finished ones among them are removed. Entries from 15 onward are never examined
        // here. The index stays in range because size is above maxAnimatorCount, which is at least
        // keepCount.
        if (animatorSets.size > maxAnimatorCount) {
            val removeList = arrayListOf<AnimatorSet>()
            repeat(keepCount) {
                if (animatorSets[it].isRunning.not()) {
                    removeList.add(animatorSets[it])
                }
            }
            animatorSets.removeAll(removeList)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Throws if attach has not run yet, because context is lateinit.
        val context = this@HomeIndicatorView.context
        cloudViews.let {
            it.view1?.apply {
                visibility = context.resources.getInteger(R.integer.ind_wallpaper_visibility)
            }

            it.view2?.apply {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.verticalBias = context.resources.getFloat(R.dimen.ind_cloud_2_v_bias)
                layoutParams.horizontalBias = context.resources.getFloat(R.dimen.ind_cloud_2_h_bias)
                // Reassigning layoutParams makes the view request a new layout, so the changed
                // biases take effect.
                this.layoutParams = layoutParams
            }

            it.view3?.apply {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.verticalBias = context.resources.getFloat(R.dimen.ind_cloud_3_v_bias)
                layoutParams.horizontalBias = context.resources.getFloat(R.dimen.ind_cloud_3_h_bias)
                this.layoutParams = layoutParams
            }

            it.view4?.apply {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.verticalBias = context.resources.getFloat(R.dimen.ind_cloud_4_v_bias)
                layoutParams.horizontalBias = context.resources.getFloat(R.dimen.ind_cloud_4_h_bias)
                this.layoutParams = layoutParams
            }
        }

        // Passes the change on to the shared default handling after the clouds have been adjusted.
        ContainerLifecycle.ContainerLifecycleDefaults.onConfigurationChangedDefault(this, newConfig)
    }
}
