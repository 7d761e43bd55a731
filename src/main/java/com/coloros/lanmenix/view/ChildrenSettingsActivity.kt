/*
 * Runs a three-step setup wizard for the children's space and decides on launch whether to show a
 * statement dialog, an update panel, the wizard itself, or to open the space straight away.
 * onCreate builds the layout with the fragment for the view model's current step and keeps the
 * root hidden. initUi then picks a path from the statement flag, device security, lock-to-app and
 * view-model flags. enterSpace is where the dialogs lead: it either reveals the wizard or opens
 * the space and finishes. The Next and back buttons move viewModel.step between 1 and 3, keeping
 * the bound SetUpData and the fragment container in step.
 */
package com.coloros.lanmenix.view

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.talvadex.core.ActivityCallback
import color.ColorUtils
import com.coloros.lanmenix.ChildrenApplication
import com.coloros.lanmenix.R
import com.coloros.lanmenix.data.SetUpData
import com.coloros.lanmenix.utils.AppListUtil
import com.coloros.lanmenix.utils.RalraRenManager
import com.coloros.lanmenix.utils.RalraRenUtils
import com.coloros.lanmenix.utils.DeviceUtil
import com.coloros.lanmenix.utils.SauManager
import com.coloros.lanmenix.view.fragment.ChildrenSelectAppSetupFragment
import com.coloros.lanmenix.view.viewmodel.ChildrenSettingsViewModel
import com.coui.appcompat.panel.COUIBottomSheetBehavior
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.toolbar.COUIToolbar
import app.lanmenix.ChildrenDialogs
import app.lanmenix.ChildrenPrefs
import app.lanmenix.FeatureUtils
import app.lanmenix.PasswordUtils
import app.lanmenix.StatusBarHelper
import dagger.hilt.android.AndroidEntryPoint
import app.darkmode.DarkModeHelper
import app.databinding.FunctionGuideBinding
import dependency.DepApiAdapter
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger
import app.lanmenix.fragment.EyeProtectionFragment
import app.lanmenix.fragment.TimeSettingsFragment
import statistics.Analytics
import welcome.WelcomePanelDialog

@AndroidEntryPoint
class ChildrenSettingsActivity : Hilt_ChildrenSettingsActivity(), ActivityCallback {
    @Inject
    lateinit var depApiAdapter: DepApiAdapter
    /**
     * Assigned in setupContent during onCreate. setContentVisibility, setDividerVisible and
     * onConfigurationChanged all read it, so none of them may run before setupContent.
     */
    private lateinit var binding: FunctionGuideBinding
    /**
     * The dialog references stay null until each dialog is first shown. They are kept so that
     * finish and releaseDialogs can dismiss whatever is still on screen.
     */
    private var statementDialog: WelcomePanelDialog? = null
    private var updateDialog: COUIBottomSheetDialog? = null
    private var panelDialog: COUIBottomSheetDialog? = null
    private var firstDialog: AlertDialog? = null
    private var secondDialog: AlertDialog? = null
    /**
     * Bound into the layout. Its type field is set to the new step on every Next or back move, so
     * the bound layout follows the current step.
     */
    private var setUpData: SetUpData? = null
    /**
     * Holds step, enabled, downloading and resultChecked. Because it comes from viewModels, these
     * survive activity recreation, and setupContent reads step to restore the same wizard page.
     */
    val viewModel by viewModels<ChildrenSettingsViewModel>()
    /**
     * Time of the last accepted enterSpace call, from elapsedRealtime. Because it starts at -1,
     * the first call passes once elapsedRealtime is at least 499 ms.
     */
    private var lastClickTime: Long = -1
    private val tag = "ChildrenStart"
    /**
     * Points to the step-1 fragment so goBack can offer it the back press. It is replaced whenever
     * a new step-1 fragment is created.
     */
    private var selectAppFragment: ChildrenSelectAppSetupFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setSkipEdgeToEdge(true)
        super.onCreate(savedInstanceState)
        Logger.logDebug(this@ChildrenSettingsActivity.tag, "onCreate")
        // Must run before initUi, because initUi and the dialogs it opens reveal content through
        // binding.
        setupContent()
        Analytics.trackEvent(this, "event_child_space_enter")
        initUi()
        // Nullable when the intent is null. The later check uses != true, so null and false both
        // count as not yet checked.
        val isAlreadyCheckedSau = intent?.getBooleanExtra("is_already_checked_sau", false)
        val action = this.intent?.action
        Logger.logDebug(this@ChildrenSettingsActivity.tag, "onCreate action=$action")
        Logger.logDebug(
            this@ChildrenSettingsActivity.tag,
            "isAlreadyCheckedSau:$isAlreadyCheckedSau,isResultCallback:${viewModel.resultChecked}"
        )
        // For either children-mode settings action, the download check depends only on
        // viewModel.resultChecked and ignores the extra. For any other launch, it is also skipped
        // when the extra is true. For example, a launcher start with the extra true and no result
        // yet skips the check.
        if ("oppo.intent.action.CHILDREN_MODE_SETTINGS" == action || "oplus.intent.action.CHILDREN_MODE_SETTINGS" == action) {
            if (!viewModel.resultChecked) {
                viewModel.checkDownloadState(this)
            }
        } else if (isAlreadyCheckedSau != true && !viewModel.resultChecked) {
            viewModel.checkDownloadState(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseDialogs()
    }

    /**
     * Without an agreed statement, a secure device always gets the statement dialog, and an
     * insecure one gets it only when viewModel.enabled is set; otherwise the wizard is revealed.
     * With the statement agreed, the choice follows the cases below. Example: agreed, secure,
     * lock-to-app on, enabled false and downloading false leads to showUpdateDialog.
     */
    fun initUi() {
        val isUpdateStart = RalraRenManager.instance.isStatementAgreed(this)
        if (!isUpdateStart) {
            val isDeviceSecure = PasswordUtils.isDeviceSecure(this)
            Logger.logInfo(this@ChildrenSettingsActivity.tag, "initUi->device:$isDeviceSecure,appGuide:${viewModel.enabled}")
            if (isDeviceSecure) {
                showStatementDialog()
            } else {
                if (viewModel.enabled) {
                    showStatementDialog()
                } else {
                    setContentVisibility(View.VISIBLE)
                }
            }
        } else {
            val flagScreenLocked = RalraRenManager.instance.isLockToAppEnabled(this)
            val isDeviceSecure = PasswordUtils.isDeviceSecure(this)
            Logger.logDebug(
                this@ChildrenSettingsActivity.tag,
                "initUi->NoIsStatementAgree,appGuide:${viewModel.enabled} ," +
                    "flagScreenLocked: $flagScreenLocked ,isDeviceSecure:$isDeviceSecure"
            )
            // An insecure device always gets the update panel, whatever the flags say.
            if (!isDeviceSecure) {
                showUpdateDialog()
            } else {
                if (flagScreenLocked) {
                    if (viewModel.enabled) {
                        showUpdateDialog()
                    } else {
                        // downloading is set to true by setContentVisibility, so once the wizard
                        // has been revealed, a recreated activity shows it again instead of the
                        // update panel.
                        if (viewModel.downloading) {
                            setContentVisibility(View.VISIBLE)
                        } else {
                            showUpdateDialog()
                        }
                    }
                } else {
                    if (viewModel.enabled) {
                        enterSpace()
                    } else {
                        setContentVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }

    /**
     * Inflates the layout, binds SetUpData to the current step, applies bottom padding and puts
     * the matching fragment in the container. The root is left GONE; initUi or enterSpace later
     * reveal it through setContentVisibility.
     */
    private fun setupContent() {
        AppListUtil.checkCacheIcon(this)
        Logger.logDebug(TAG, "onCreate ${viewModel.step}")
        binding = FunctionGuideBinding.inflate(layoutInflater)
        setUpData = SetUpData(viewModel.step)
        binding.setData(setUpData)
        setContentView(binding.root)
        // From API 35 the window draws behind the system bars and the bottom padding follows the
        // live insets. Older versions use a fixed gesture-navigation dimension, or 0 with button
        // navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.root.setOnApplyWindowInsetsListener { v, insets -> applyWindowInsets(v, insets) }
            window.isNavigationBarContrastEnforced = false
            window.setDecorFitsSystemWindows(false)
        } else {
            val bottomPadding = if (isGestureNavigationMode()) {
                resources.getDimension(R.dimen.guide_bottom_padding_gesture).toInt()
            } else {
                0
            }
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                bottomPadding
            )
        }
        binding.root.visibility = View.GONE
        val fragment: androidx.fragment.app.Fragment
        val tag: String
        // Step 2 shows time settings and step 3 shows eye protection. Step 1 and any other value
        // fall to the select-app fragment, which is also remembered for goBack.
        when (viewModel.step) {
            2 -> {
                fragment = TimeSettingsFragment()
                tag = "TimeSettings"
            }
            3 -> {
                fragment = EyeProtectionFragment()
                tag = "EyeProtection"
            }
            else -> {
                val selectApp = ChildrenSelectAppSetupFragment()
                selectAppFragment = selectApp
                fragment = selectApp
                tag = "SelectApp"
            }
        }
        // replace rather than add, so whatever fragment the container already holds, such as one
        // restored after recreation, is swapped for this new instance.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment, tag).commit()
        updateToolbar()
        bindClickListeners()
        // Starts disabled; onConfigurationChanged later enables it only in tablet mode.
        binding.setUpContainer.setPercentIndentEnabled(false)
    }

    /**
     * Copies only the bottom system-bar inset into the root's bottom padding and keeps the other
     * three sides. For example, a 48 px navigation bar gives 48 px of bottom padding. The insets
     * are returned unchanged, so child views still receive them.
     */
    private fun applyWindowInsets(
        v: View,
        insets: WindowInsets
    ): WindowInsets {
        val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets)
        val bottomInset = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        binding.root.setPadding(
            binding.root.paddingLeft,
            binding.root.paddingTop,
            binding.root.paddingRight,
            bottomInset
        )
        return insets
    }

    /**
     * Inflates the single search icon menu and shows the icon only on step 1. It also adds the
     * status bar height as the toolbar's top margin. Nothing happens if the toolbar id is not
     * found.
     */
    private fun updateToolbar() {
        val toolbar = findViewById<COUIToolbar>(R.id.toolbars)
        toolbar?.let {
            it.inflateMenu(R.menu.search_view_menu_single_icon)
            val searchItem = it.menu.findItem(R.id.searchView_single_icon)
            searchItem?.isVisible = viewModel.step == 1
            val layoutParams = it.layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.topMargin = StatusBarHelper.getStatusBarHeight(this)
            it.layoutParams = layoutParams
        }
    }

    private fun bindClickListeners() {
        binding.leftButton.setOnClickListener { onNextClick(it) }
        binding.backButton.setOnClickListener { onNavBackClick(it) }
        binding.toolbar.setNavigationOnClickListener { onNavBackClick(it) }
    }

    /**
     * Below step 3, this advances one step, updates the bound data, slides in the next fragment
     * and hides the search icon. On step 3 it finishes setup instead: it writes the wizard flag (1
     * when FeatureUtils reports the feature disabled, 0 otherwise) and returns RESULT_OK. Clearing
     * key_first_select_start makes later enterSpace calls and request 103 results open the space
     * directly instead of showing the wizard.
     */
    fun onNextClick(view: View) {
        Logger.logDebug(TAG, "onNext click mIndex = ${viewModel.step}")
        if (viewModel.step < 3) {
            viewModel.step++
            setUpData?.type?.set(viewModel.step)
            showFragmentForward(viewModel.step)
            setSearchIconVisible(false)
        } else {
            val isTalvaDex = if (!FeatureUtils.isFeatureEnabled()) 1 else 0
            RalraRenUtils.setBootWizardLanmeNix(this, isTalvaDex)
            Analytics.trackEvent(this, "event_click_setup_ok")
            setResult(RESULT_OK)
            ChildrenPrefs.putBoolean(this, "key_first_select_start", false)
            RalraRenManager.instance.openRalraRen(this)
            lifecycleScope.launch {
                // Finishing waits 500 ms after openRalraRen. lifecycleScope cancels the wait
                // if the activity is destroyed first.
                delay(500)
                finish()
            }
        }
    }

    fun onNavBackClick(view: View) {
        goBack()
    }

    /**
     * Only steps 2 and 3 have a forward transition; any other value does nothing. Each call
     * creates a new fragment, so state from an earlier visit to that step is not carried over.
     */
    private fun showFragmentForward(step: Int) {
        when (step) {
            2 -> supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.right_in, R.anim.left_out)
                .replace(R.id.fragment_container, TimeSettingsFragment(), "TimeSettings")
                .commit()
            3 -> supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.right_in, R.anim.left_out)
                .replace(R.id.fragment_container, EyeProtectionFragment(), "EyeProtection")
                .commit()
        }
    }

    /**
     * Above step 1, this steps back and shows the search icon again only when it lands on step 1.
     * On step 1, the select-app fragment may consume the press first. The activity finishes only
     * when that fragment returns false or none is stored.
     */
    private fun goBack() {
        Logger.logDebug(TAG, "onBackClick click mIndex = ${viewModel.step}")
        if (viewModel.step > 1) {
            viewModel.step--
            setUpData?.type?.set(viewModel.step)
            showFragmentBackward(viewModel.step)
            setSearchIconVisible(viewModel.step == 1)
        } else {
            val handled = selectAppFragment?.handleBackPressed() ?: false
            if (!handled) {
                finish()
            }
        }
    }

    /**
     * Step 1 makes a new select-app fragment and stores it so goBack can reach it. Step 2 restores
     * time settings. Any other value does nothing.
     */
    private fun showFragmentBackward(step: Int) {
        when (step) {
            1 -> {
                val fragment = ChildrenSelectAppSetupFragment()
                selectAppFragment = fragment
                supportFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.left_in, R.anim.right_out)
                    .replace(R.id.fragment_container, fragment, "EyeProtection")
                    .commit()
            }
            2 -> supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.left_in, R.anim.right_out)
                .replace(R.id.fragment_container, TimeSettingsFragment(), "TimeSettings")
                .commit()
        }
    }

    /**
     * The system back key takes the same path as the toolbar and back button, so it walks back
     * through the wizard steps before the activity closes.
     */
    override fun onBackPressed() {
        goBack()
    }

    /**
     * Revealing the content also sets viewModel.downloading, which initUi reads when choosing
     * between the wizard and the update panel. Hiding leaves the flag unchanged.
     */
    private fun setContentVisibility(visibility: Int) {
        binding.root.visibility = visibility
        if (visibility == View.VISIBLE) {
            viewModel.downloading = true
        }
    }

    /**
     * Runs from onDestroy. It resets SauManager, dismisses every dialog that is still showing and
     * clears AppListUtil's icon cache.
     */
    private fun releaseDialogs() {
        SauManager.instance.reset()
        dismissPanel(statementDialog)
        dismissPanel(updateDialog)
        dismissPanel(panelDialog)
        if (firstDialog?.isShowing == true) {
            firstDialog?.dismiss()
        }
        if (secondDialog?.isShowing == true) {
            secondDialog?.dismiss()
        }
        AppListUtil.clearIconCache()
    }

    /**
     * Replaces the exit animation with bottom_out and dismisses the three panels. The first and
     * second alert dialogs are only dismissed in releaseDialogs.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.bottom_out)
        if (statementDialog?.isShowing == true) {
            statementDialog?.dismiss()
        }
        if (panelDialog?.isShowing == true) {
            panelDialog?.dismiss()
        }
        if (updateDialog?.isShowing == true) {
            updateDialog?.dismiss()
        }
    }

    /**
     * Back on a phone dismisses the panel and finishes 100 ms later in lifecycleScope, which drops
     * the wait if the activity is destroyed first. On a tablet it finishes at once. Returning true
     * consumes Back; any other key returns false so the dialog handles it.
     */
    private fun onUpdateKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isTabletMode()) {
                updateDialog?.dismiss()
                lifecycleScope.launch {
                    delay(100)
                    finish()
                }
            } else {
                finish()
            }
            return true
        }
        return false
    }

    /**
     * Clears viewModel.enabled, which initUi checks on later launches, then goes through the same
     * entry checks as the statement dialog.
     */
    private fun onUpdateClick(v: View?) {
        viewModel.enabled = false
        enterSpace()
    }

    /**
     * Any update panel already showing is dismissed first, so only the newest one is kept in
     * updateDialog. The panel ignores outside touches and dragging, and Back is handled by
     * onUpdateKey. summary_3 switches to the light eye text unless both isDeviceFeatureQ and
     * isDeviceFeatureP are true, and summary_1 and summary_2 take the tablet strings on tablets.
     */
    fun showUpdateDialog() {
        if (updateDialog?.isShowing == true) {
            updateDialog?.dismiss()
        }
        val dialog = COUIBottomSheetDialog(this, com.support.panel.R.style.DefaultBottomSheetDialog).apply {
            setContentView(layoutInflater.inflate(R.layout.panel_update_start, null))
            behavior.run {
                if (this is COUIBottomSheetBehavior<*>) {
                    w1(true)
                }
            }
            o1().findViewById<View>(R.id.update_new_open)?.setOnClickListener { onUpdateClick(it) }
            setCanceledOnTouchOutside(false)
            behavior.isDraggable = false
            r1().dragView.visibility = View.INVISIBLE
            P2(true)
            setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent -> onUpdateKey(dialog, keyCode, event) }
            val eyeFeatureSupported = RalraRenManager.instance.isDeviceFeatureQ
            val eyeFeatureEnabled = RalraRenManager.instance.isDeviceFeatureP
            if (!eyeFeatureSupported || !eyeFeatureEnabled) {
                val summary3 = o1().findViewById<TextView>(R.id.summary_3)
                summary3.setText(R.string.children_des_eye_light_os)
            }
            if (DeviceUtil.isTablet()) {
                o1().findViewById<TextView>(R.id.summary_1).setText(R.string.children_des_launcher_v3_table)
            } else {
                o1().findViewById<TextView>(R.id.summary_1).setText(R.string.children_des_launcher_v3)
            }
            if (DeviceUtil.isTablet()) {
                o1().findViewById<TextView>(R.id.summary_2).setText(R.string.children_des_addicted_v3_table)
            } else {
                o1().findViewById<TextView>(R.id.summary_2).setText(R.string.children_des_addicted_v3)
            }
            show()
        }
        updateDialog = dialog
    }

    /**
     * Request 103 acts only if the device is secure now. While the wizard is unfinished (the key
     * defaults to true), it records the statement, closes the panels and reveals the wizard;
     * otherwise it opens the space and finishes. Request 1000 with RESULT_OK marks setup done and
     * opens the space. Any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.logInfo(this@ChildrenSettingsActivity.tag, "onActivityResult requestCode= $requestCode ,resultCode= $resultCode")
        when (requestCode) {
            103 -> {
                if (PasswordUtils.isDeviceSecure(this)) {
                    if (ChildrenPrefs.getBoolean(this, "key_first_select_start", true)) {
                        saveStatementAgreed()
                        statementDialog?.dismiss()
                        updateDialog?.cancel()
                        setContentVisibility(View.VISIBLE)
                    } else {
                        RalraRenManager.instance.openRalraRen(this)
                        finish()
                    }
                }
            }
            1000 -> {
                if (resultCode == RESULT_OK) {
                    ChildrenPrefs.putBoolean(this, "key_first_select_start", false)
                    RalraRenManager.instance.openRalraRen(this)
                    finish()
                }
            }
        }
    }

    /**
     * Builds three items: launcher, addiction and eye. Each picks a tablet or phone text, and the
     * eye item picks its summary from the two device features. The statement text depends on the
     * features, on whether a market app is installed, and on tablet mode. Agree leads to
     * clickAgreed; disagree or cancel finishes the activity.
     */
    fun showStatementDialog() {
        val hasMarketApp = AppListUtil.hasMarketApp(this)
        val eyeFeatureSupported = RalraRenManager.instance.isDeviceFeatureQ
        val eyeFeatureEnabled = RalraRenManager.instance.isDeviceFeatureP
        val items: ArrayList<WelcomePanelDialog.Item> = ArrayList<WelcomePanelDialog.Item>()
        items.add(
            WelcomePanelDialog.Item(
                resources.getDrawable(R.drawable.ic_kid_background, theme),
                resources.getString(R.string.children_title_launcher),
                if (DeviceUtil.isTablet()) {
                    resources.getString(R.string.children_des_launcher_v3_table)
                } else {
                    resources.getString(R.string.children_des_launcher_v3)
                }
            )
        )
        items.add(
            WelcomePanelDialog.Item(
                resources.getDrawable(R.drawable.ic_clock_background, theme),
                resources.getString(R.string.children_title_addicted),
                if (DeviceUtil.isTablet()) {
                    resources.getString(R.string.children_des_addicted_v3_table)
                } else {
                    resources.getString(R.string.children_des_addicted_v3)
                }
            )
        )
        val summary = if (eyeFeatureSupported && eyeFeatureEnabled) resources.getString(R.string.children_des_eyev2) else resources.getString(R.string.children_des_eye_light_os)
        items.add(
            WelcomePanelDialog.Item(
                resources.getDrawable(R.drawable.ic_eye_background, theme),
                resources.getString(R.string.children_title_eye),
                summary
            )
        )
        val dialog = WelcomePanelDialog(this).apply {
            setItems(items)
            setLogo(context.getDrawable(R.drawable.ic_launcher))
            setSubtitle(context.getString(R.string.child_mode_os14))
            setTitleRes(R.string.children_welcome)
            setAgreeText(this@ChildrenSettingsActivity.getString(R.string.common_agree_use))
            setDisagreeText(this@ChildrenSettingsActivity.getString(R.string.child_disagree))
            if (eyeFeatureSupported && eyeFeatureEnabled) {
                setStatementText(
                    if (hasMarketApp) {
                        if (DeviceUtil.isTablet()) {
                            context.getString(R.string.child_page_statement_t_4_os14_table)
                        } else {
                            context.getString(R.string.child_page_statement_t_3_os14)
                        }
                    } else {
                        if (DeviceUtil.isTablet()) {
                            context.getString(R.string.child_page_statement_t_4_os14_table)
                        } else {
                            context.getString(R.string.child_page_statement_t_4_os14)
                        }
                    }
                )
            } else {
                setStatementText(
                    if (hasMarketApp) {
                        if (DeviceUtil.isTablet()) {
                            context.getString(R.string.child_page_statement_t_3_light_os14_table)
                        } else {
                            context.getString(R.string.child_page_statement_t_3_light_os14)
                        }
                    } else {
                        if (DeviceUtil.isTablet()) {
                            context.getString(R.string.child_page_statement_t_4_light_os14_table)
                        } else {
                            context.getString(R.string.child_page_statement_t_4_light_os14)
                        }
                    }
                )
            }
            setListener(object : WelcomePanelDialog.Listener {
                override fun onAgreeClick() {
                    clickAgreed()
                }

                override fun onDisagreeClick() {
                    finish()
                }
            })
            setOnCancelListener { onStatementDialogDismiss(it) }
        }
        statementDialog = dialog
        dialog.show()
        // Runs after show(), passing a surface colour in dark mode or the panel navigation-bar
        // colour otherwise.
        if (DarkModeHelper.isDarkMode(this)) {
            statementDialog?.Q2(ColorUtils.resolveColor(this, com.support.appcompat.R.attr.couiColorSurface))
        } else {
            statementDialog?.Q2(resources.getColor(com.support.panel.R.color.coui_panel_navigation_bar_color))
        }
    }

    /**
     * Cancelling the statement dialog closes the whole activity, the same as Disagree.
     */
    private fun onStatementDialogDismiss(dialog: DialogInterface) {
        finish()
    }

    // Hides the dividing line when hidden is true.
    fun setDividerVisible(hidden: Boolean) {
        binding.dividingLine.visibility = if (!hidden) View.VISIBLE else View.GONE
    }

    /**
     * Re-evaluates the percent indent on every configuration change, so it turns on only while the
     * device is in tablet mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.setUpContainer.setPercentIndentEnabled(isTabletMode())
    }

    /**
     * Stores is_statement_agree in the default shared preferences and clears viewModel.enabled, so
     * initUi's checks on later launches see both.
     */
    fun saveStatementAgreed() {
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putBoolean("is_statement_agree", true)
            .apply()
        Analytics.trackEvent(this, "event_child_space_statement_use")
        viewModel.enabled = false
    }

    /**
     * Agreement is saved only on a secure device. On an insecure one nothing is stored, and
     * enterSpace then stops at the satellite, lock-to-app or set-password check.
     */
    fun clickAgreed() {
        val isDeviceSecure = PasswordUtils.isDeviceSecure(this)
        Logger.logInfo(this@ChildrenSettingsActivity.tag, "clickAgreed->isDeviceSecure:$isDeviceSecure")
        if (isDeviceSecure) {
            saveStatementAgreed()
        }
        enterSpace()
    }

    fun dismissPanel(panel: COUIBottomSheetDialog?) {
        if (panel?.isShowing == true) {
            panel.dismiss()
        }
    }

    /**
     * Calls less than 500 ms after the last accepted one are ignored, and only accepted calls move
     * lastClickTime. For example, calls at 10,000 and 10,300 ms run once, and a third at 10,600 ms
     * runs again. The checks run in order: satellite, then lock-to-app, then device security. The
     * first that fails shows its notice or dialog and stops.
     */
    fun enterSpace() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        Analytics.trackEvent(this, "event_enter_space")

        if (RalraRenUtils.isSatelliteFeatureAvailable(this)) {
            val app = ChildrenApplication.instance
            val proxy = (app as ChildrenApplication).satelliteProxy
            // A missing proxy counts as satellite off, so entry continues.
            if (proxy != null && proxy.isSatelliteEnable) {
                RalraRenUtils.showNotification(this, resources.getText(R.string.satellite_network_not_available).toString())
                finish()
                return
            }
        }

        if (RalraRenManager.instance.isLockToAppEnabled(this)) {
            runOnUiThread { showSecondDialog() }
            return
        }

        if (!PasswordUtils.isDeviceSecure(this)) {
            runOnUiThread { showFirstDialog() }
            return
        }
        // The statement dialog's cancel listener finishes the activity, so it is dismissed here,
        // not cancelled. An unfinished wizard is then revealed; a finished one opens the space
        // with this launch's action and finishes.
        if (ChildrenPrefs.getBoolean(this, "key_first_select_start", true)) {
            statementDialog?.dismiss()
            updateDialog?.cancel()
            setContentVisibility(View.VISIBLE)
        } else {
            RalraRenManager.instance.openRalraRen(this, intent?.action)
            finish()
        }
    }

    /**
     * The returned dialogs are kept so releaseDialogs can dismiss them when the activity is
     * destroyed.
     */
    private fun showSecondDialog() {
        secondDialog = ChildrenDialogs.showCannotEnterDialog(this, null)
    }

    private fun showFirstDialog() {
        firstDialog = ChildrenDialogs.showSetPasswordDialog(this, null)
    }

    /**
     * Depends on updateToolbar having inflated the menu. Without the toolbar or the item, it does
     * nothing.
     */
    private fun setSearchIconVisible(visible: Boolean) {
        val toolbar = findViewById<COUIToolbar>(R.id.toolbars)
        toolbar?.menu?.findItem(R.id.searchView_single_icon)?.isVisible = visible
    }

    companion object {
        private const val TAG = "ChildrenFunctionGuideActivityTag"
    }
}
