/*
 * Shows a cover screen when allowed use time has run out, with one of three hint variants, each
 * pairing an icon, a text and an optional audio clip. It lets a parent either extend the time or
 * end the session after confirming the device credential. initHint runs inside onCreateView and
 * must set binding and hintResource before onActivityCreated starts the hint; onDestroyView
 * releases it. Both buttons pass a request code to verifyCredential, and onActivityResult routes
 * the result by that code either to the minute picker or to closing the session. Confirming the
 * picker schedules an alarm, restores the allowed-package white list and opens the kid home
 * screen.
 */
package app.lanmenix.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import statistics.Analytics
import com.coloros.lanmenix.R
import com.coloros.lanmenix.data.EyeDataPanel
import com.coloros.lanmenix.home.KidHomeActivity
import com.coloros.lanmenix.utils.RalraRenManager
import com.coloros.lanmenix.utils.RalraRenUtils
import com.coloros.lanmenix.utils.DeviceUtil
import com.coloros.lanmenix.utils.PackageUtils
import com.coloros.lanmenix.utils.WorkerUtil
import com.coui.appcompat.picker.COUINumberPicker
import app.databinding.ExpireTimeCoverBinding as ExpireTimeCoverBinding2
import app.dialog.AlertDialogBuilder
import home.util.HomeUtils
import java.util.Locale
import log.Logger
import app.lanmenix.MediaPlayerUtils
import windowsize.WindowSizeClass
import windowsize.WindowSizeTracker

/**
 * Limit Mask fragment
 */
class LimitMaskFragment : Fragment() {
    companion object {
        private const val TAG = "LimitMaskFragmentTag"
        /**
         * The two request codes must differ, because onActivityResult tells the credential checks
         * apart only by these values.
         */
        private const val REQUEST_CODE_DELAY_TIME = 101
        private const val REQUEST_CODE_EXIT_DELAY_TIME = 102
    }

    /**
     * Assigned in initHint; when the exit panel is shown it is also bound to the layout and fills
     * the included panel.
     */
    private lateinit var eyeDataPanel: EyeDataPanel

    private var orientation = 0

    /**
     * Valid from onCreateView onward; reading it before initHint runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ExpireTimeCoverBinding2

    private lateinit var hintResource: HintResource

    /**
     * Subclasses supply the text, the icon and a language-to-audio map. The base class owns
     * playback, with at most one player per instance.
     */
    abstract class HintResource(val context: Context, var animImage: ImageView) {
        abstract fun getHintText(): CharSequence

        abstract fun getHintResMap(): Map<String, Int>

        abstract fun getIconRes(): Int

        /**
         * Stays null until startHint first creates a player; later calls resume it instead of
         * creating another.
         */
        private var hintPlayer: MediaPlayerUtils? = null

        /**
         * Uses the first configured locale; its language code is the key looked up in
         * getHintResMap.
         */
        fun getLocale(context: Context): Locale {
            return context.resources.configuration.locales[0]
        }

        /**
         * The icon is always set, but audio needs a map hit. A zh-CN locale yields "zh", which
         * matches Locale.CHINESE.language, while a French locale yields null and plays nothing. A
         * new player is created only while the delay-activity-show flag is false, and the flag is
         * then set true. The clip therefore plays once until onMinuteConfirmClick clears the flag.
         */
        fun startHint() {
            val res: Int? = getHintResMap()[getLocale(context).language]
            animImage.setImageResource(getIconRes())
            res?.let {
                hintPlayer?.resume() ?: apply {
                    if (!RalraRenManager.manager
                            .isDelayActivityShow(context)
                    ) {
                        RalraRenManager.manager.setDelayActivityShow(context, true)
                        hintPlayer = MediaPlayerUtils(context, 1).apply {
                            setDataAndPrepare(res, false)
                            play()
                        }
                    }
                }
            }
        }

        /**
         * Called from onDestroyView; it does nothing when no audio was ever started.
         */
        fun releaseHint() {
            hintPlayer?.release()
        }
    }

    /**
     * Normal icon with the "right" text and audio; initHint picks it when the exit panel is hidden
     * and not all eye data items are closed.
     */
    class TimeUpRightHint constructor(context: Context, animImage: ImageView) :
        HintResource(context, animImage) {
        override fun getIconRes(): Int {
            return R.drawable.time_up_normal
        }

        override fun getHintText(): CharSequence {
            // DeviceUtil.isTablet selects the tablet wording; the audio map below follows the same
            // split.
            val stringId = if (DeviceUtil.isTablet()) {
                R.string.children_title_time_up_right_v1_table
            } else {
                R.string.children_title_time_up_right_v1
            }
            return context.getString(stringId)
        }

        /**
         * Only Chinese and English keys exist, so devices in any other language get the icon and
         * text but no audio.
         */
        override fun getHintResMap(): Map<String, Int> {
            return if (DeviceUtil.isTablet()) {
                mapOf(
                    Locale.CHINESE.language to R.raw.time_up_right_hint_cn_table,
                    Locale.ENGLISH.language to R.raw.time_up_right_hint_en_table
                )
            } else {
                mapOf(
                    Locale.CHINESE.language to R.raw.time_up_right_hint_cn,
                    Locale.ENGLISH.language to R.raw.time_up_right_hint_en
                )
            }
        }
    }

    /**
     * Error icon variant; initHint picks it whenever the eye data panel reports that the exit
     * panel should show.
     */
    class TimeUpErrorHint constructor(context: Context, animImage: ImageView) :
        HintResource(context, animImage) {
        override fun getIconRes(): Int {
            return R.drawable.time_up_error
        }

        override fun getHintText(): CharSequence {
            val stringId = if (DeviceUtil.isTablet()) {
                R.string.children_title_time_up_eye_v1_table
            } else {
                R.string.children_title_time_up_eye_v1
            }
            return context.getString(stringId)
        }

        override fun getHintResMap(): Map<String, Int> {
            return if (DeviceUtil.isTablet()) {
                mapOf(
                    Locale.CHINESE.language to R.raw.time_up_error_hint_cn_table,
                    Locale.ENGLISH.language to R.raw.time_up_error_hint_en_table
                )
            } else {
                mapOf(
                    Locale.CHINESE.language to R.raw.time_up_error_hint_cn,
                    Locale.ENGLISH.language to R.raw.time_up_error_hint_en
                )
            }
        }
    }

    /**
     * Normal icon variant; initHint picks it when the exit panel is hidden and every eye data item
     * is closed.
     */
    class TimeUpHint constructor(context: Context, animImage: ImageView) :
        HintResource(context, animImage) {
        override fun getIconRes(): Int {
            return R.drawable.time_up_normal
        }

        override fun getHintText(): CharSequence {
            val stringId = if (DeviceUtil.isTablet()) {
                R.string.children_title_time_up_v1_table
            } else {
                R.string.children_title_time_up_v1
            }
            return context.getString(stringId)
        }

        override fun getHintResMap(): Map<String, Int> {
            return if (DeviceUtil.isTablet()) {
                mapOf(
                    Locale.CHINESE.language to R.raw.time_up_hint_cn_table,
                    Locale.ENGLISH.language to R.raw.time_up_hint_en_table
                )
            } else {
                mapOf(
                    Locale.CHINESE.language to R.raw.time_up_hint_cn,
                    Locale.ENGLISH.language to R.raw.time_up_hint_en
                )
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated without attaching, because the fragment manager adds the root.
        // binding must exist before initHint reads its views.
        binding = ExpireTimeCoverBinding2.inflate(inflater, container, false)
        initHint()
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log(TAG, "onDestroyView")
        // Stops hint audio together with the view so playback does not outlive the screen.
        hintResource.releaseHint()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.log(TAG, "onActivityCreated")
        // Starts the hint only after initHint has chosen hintResource during onCreateView.
        hintResource.startHint()
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.log(TAG, "onActivityResult requestCode:$requestCode resultCode:$resultCode")
        // Resets the children gesture value that confirmDeviceCredential set to 3. This happens
        // for every result, including a cancelled check.
        context?.let { RalraRenManager.manager.setChildrenGesture(it, 0) }
        when (requestCode) {
            REQUEST_CODE_DELAY_TIME -> {
                // A cancelled or failed credential check for the delay leaves the cover in place
                // without showing the picker.
                if (resultCode == Activity.RESULT_OK) {
                    showMinutePickerDialog()
                }
            }
            REQUEST_CODE_EXIT_DELAY_TIME -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A confirmed exit closes the session and finishes the activity; the zero
                    // transition arguments suppress the closing animation.
                    RalraRenManager.manager.closeRalraRen(context)
                    activity?.finish()
                    //Suppress animate
                    activity?.overridePendingTransition(0, 0)
                }
            }
        }
    }


    private fun initHint() {
        requireContext().let { context ->
            eyeDataPanel = EyeDataPanel.getEyeData(context, 3)
            // The hint is chosen in this order: the exit panel wins, then the all-closed state,
            // and otherwise the "right" variant.
            hintResource = if (eyeDataPanel.isShowExitPanel()) {
                binding.eyeDataPanel = this.eyeDataPanel
                this.eyeDataPanel.updateHintSum(context, binding.includedPanel)
                TimeUpErrorHint(context, binding.appIcon)
            } else {
                if (this.eyeDataPanel.isAllClose()) {
                    TimeUpHint(context, binding.appIcon)
                } else {
                    TimeUpRightHint(context, binding.appIcon)
                }
            }
            binding.textView.text = hintResource.getHintText()
            binding.useTimeConfigButton.setOnClickListener { onDelayExitClick(it) }
            binding.endUseButton.setOnClickListener {
                onExitDelayClick(it)
            }
            // Replaces the end button's text from the layout with the delay-exit string.
            binding.endUseButton.text = resources.getString(R.string.time_delay_exit_os14)
            orientation = resources.configuration.orientation
            // Passing true installs an empty white list while the cover is shown.
            refreshLimitMask(true)
        }
    }

    /**
     * Wired to the use-time config button. It starts the credential check that leads to the minute
     * picker and records a click event.
     */
    private fun onDelayExitClick(view: View) {
        verifyCredential(REQUEST_CODE_DELAY_TIME)
        Analytics.trackEvent(activity, "event_click_delay_time")
    }

    /**
     * Wired to the end-use button. It starts the credential check that leads to closing the
     * session.
     */
    private fun onExitDelayClick(view: View) {
        verifyCredential(REQUEST_CODE_EXIT_DELAY_TIME)
        Analytics.trackEvent(activity, "event_exit_delay_time")
    }

    /**
     * Launches the credential screen only when RalraRenUtils.isRalraRenOn returns true. Otherwise
     * the click records analytics and nothing else.
     */
    fun verifyCredential(requestCode: Int) {
        if (context?.let { RalraRenUtils.isRalraRenOn(it, 0) }!!) {
            confirmDeviceCredential(requestCode)
        }
    }

    /**
     * Builds an explicit intent for the Settings credential activity, allowing fingerprint only
     * when a fingerprint setting is on. Before launching, it cancels the pending alarm task and
     * sets the gesture value that onActivityResult resets. Any exception is logged and swallowed,
     * so the click then has no visible effect.
     */
    private fun confirmDeviceCredential(requestCode: Int) {
        try {
            val intent = Intent("android.app.action.CONFIRM_DEVICE_CREDENTIAL")
            // Fingerprint counts as on when either secure setting equals 1; a missing setting
            // reads as the default 0.
            val isFingerprintOn = (Settings.Secure.getInt(
                activity?.contentResolver,
                "coloros_fingerprint_unlock_switch",
                0
            ) == 1) || (Settings.Secure.getInt(
                activity?.contentResolver,
                "oplus_customize_fingerprint_unlock_switch",
                0
            ) == 1)
            if (isFingerprintOn) {
                intent.putExtra("confirm_only_password", false)
            } else {
                intent.putExtra("confirm_only_password", true)
            }
            intent.putExtra("start_type", "customize_head")
            context?.let {
                WorkerUtil.instance.cancelAlarmTask(it, false)
                RalraRenManager.manager.setChildrenGesture(it, 3)
            }
            intent.component =
                ComponentName(
                    "com.android.settings",
                    "com.android.settings.password.ConfirmDeviceCredentialActivity"
                )
            @Suppress("DEPRECATION")
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            Logger.log(TAG, " e = ${e.message}")
        }
    }


    /**
     * The picker is looked up on the dialog returned by show(), so it is configured only after the
     * dialog has built its views. If the picker is not found, the run block is skipped. It offers
     * 1 to 20 minutes and starts at 10.
     */
    fun showMinutePickerDialog() {
        AlertDialogBuilder(
            requireContext(),
            R.style.COUIAlertDialog_MinutePicker
        ).apply {
            setTitle(R.string.time_delay_confirm)
            setPositiveButton(R.string.child_ok) { di: DialogInterface, i: Int ->
                onMinuteConfirmClick(di, i)
            }
            setNegativeButton(R.string.child_cancel) { di: DialogInterface, i: Int ->
                onMinuteCancelClick(di, i)
            }
            setOptionEnabled(true)
            setOnDismissListener { onMinuteDialogDismiss(it) }
        }.show().findViewById<COUINumberPicker>(R.id.minute_picker)?.run {
            minValue = 1
            maxValue = 20
            value = 10
            setHasBackground(true)
            p0()
            setUnitText(resources.getString(com.support.picker.R.string.coui_minute))
        }
    }

    private fun onMinuteConfirmClick(dialogInterface: DialogInterface, i: Int) {
        // Falls back to 10, the picker's default, if the picker view cannot be found.
        val minute = (dialogInterface as AlertDialog).findViewById<COUINumberPicker>(R.id.minute_picker)?.value ?: 10
        // With a null activity only the log line runs. Otherwise the steps disable the delay
        // activity, schedule an alarm for the chosen minutes and restore the allowed packages.
        // They then open home and clear the delay-show flag so the next hint can play audio. Last,
        // the activity finishes without animation and the chosen minutes are tracked.
        activity?.let {
            HomeUtils.disableDelayActivity(it)
            WorkerUtil.instance.scheduleAlarmMinutes(it.applicationContext, minute)
            refreshLimitMask(false)
            goToHome(it)
            RalraRenManager.manager.setDelayActivityShow(it, false)
            it.finish()
            it.overridePendingTransition(0, 0)
            Analytics.trackEventValue(it, "event_delay_time_limit", "delay_time_limit", minute)
        }
        Logger.log(TAG, "createSingleListDialog: chick which = minute")
    }

    /**
     * Passing true installs an empty list. Passing false installs the manager's allowed packages,
     * or an empty list when the fragment has no context. For example, after the picker is
     * confirmed, two allowed packages yield a two-entry list.
     */
    fun refreshLimitMask(isPositiveButtonClick: Boolean) {
        val whiteList: MutableList<String> = if (isPositiveButtonClick) {
            ArrayList()
        } else {
            context?.let {
                RalraRenManager.manager.getAllowedPackages(it).toMutableList()
            } ?: ArrayList()
        }
        PackageUtils.instance.setWhiteList(true, whiteList.toMutableList(), false)
    }

    fun goToHome(context: Context) {
        val homeIntent = Intent(Intent.ACTION_MAIN)
        // NEW_TASK with CLEAR_TASK removes the current task, so KidHomeActivity becomes its only
        // activity.
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        homeIntent.setClass(context, KidHomeActivity::class.java)
        context.startActivity(homeIntent)
    }

    private fun onMinuteCancelClick(dialog: DialogInterface, which: Int) {
        // A cancelled picker is recorded with a value of 0 minutes.
        Analytics.trackEventValue(activity, "event_delay_time_limit", "delay_time_limit", 0)
    }

    private fun onMinuteDialogDismiss(dialogInterface: DialogInterface) {
        Logger.log(TAG, "createSingleListDialog: Dismiss")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The tracker is updated first so that the size read on the next line reflects newConfig.
        WindowSizeTracker.getInstance(context).update(newConfig)
        val size =
            (WindowSizeTracker.getInstance(context).getSizeLiveData().value as (WindowSizeClass?))?.getSize()
        activity?.let {
            // A null size also takes this branch, because null is not SMALL. On a pad, rotation is
            // locked; otherwise orientation is left unspecified. SMALL always gets NOSENSOR.
            it.requestedOrientation = if (size != WindowSizeClass.Size.SMALL) {
                context?.let { surContext ->
                    if (DeviceUtil.isPad(surContext)) ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
                    else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                } ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
            }
        }
    }

    /**
     * Swaps the icon between the landscape and portrait dimension sets. Assigning layoutParams
     * again triggers a relayout, and nothing changes when the fragment has no activity.
     */
    fun updateLayoutParams(isLandscape: Boolean) {
        val layoutParams = binding.appIcon.layoutParams as ConstraintLayout.LayoutParams
        activity?.let { act ->
            if (isLandscape) {
                layoutParams.width = act.resources.getDimensionPixelSize(R.dimen.delay_png_width_land)
                layoutParams.height = act.resources.getDimensionPixelSize(R.dimen.delay_png_height_land)
            } else {
                layoutParams.width = act.resources.getDimensionPixelSize(R.dimen.delay_png_width)
                layoutParams.height = act.resources.getDimensionPixelSize(R.dimen.delay_png_height)
            }
            binding.appIcon.layoutParams = layoutParams
        }
    }
}
