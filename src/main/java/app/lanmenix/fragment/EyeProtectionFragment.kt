/*
 * A preference screen for eye-protection settings: it shows switches for ambient light, sitting,
 * distance and eye-protection mode, loads their states from RalraRenUtils and writes user changes
 * back there and to the eye data panel. onCreatePreferences inflates the XML, bindPreferences
 * looks each preference up by key, sets its checked state and attaches one shared change listener,
 * then restoreStatementDialog reopens a statement sheet saved before re-creation. Turning sitting
 * or distance on for the first time opens that statement sheet, and only agreeing in it switches
 * the feature on. statementStringId and statementType are shared by showStatementDialog,
 * onSaveInstanceState and restoreStatementDialog, with -1 meaning no statement. hideAppBar hides
 * the app bar views, header and data category, and decides whether eye-protection mode is also
 * written to depSettings.
 */
package app.lanmenix.fragment

import statistics.Analytics
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import color.ColorUtils
import com.coloros.lanmenix.R
import com.coloros.lanmenix.bootwizard.ChildrenBootWizardGuideActivity
import com.coloros.lanmenix.utils.RalraRenManager
import com.coloros.lanmenix.utils.RalraRenUtils
import com.coloros.lanmenix.view.ChildrenSettingsActivity
import com.coloros.lanmenix.view.TalvaDexGuideActivity
import com.coloros.childrenspace.view.widget.EyeDataPanelPreference
import com.coloros.childrenspace.view.widget.JumpPreferenceCategory
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.preference.COUIPreferenceCategory
import com.coui.appcompat.preference.COUISwitchPreference
import com.coui.appcompat.statement.COUIFullPageStatement
import javax.inject.Inject
import log.Logger
import dependency.ChildrenAux as DepSettings
import app.darkmode.DarkModeHelper

class EyeProtectionFragment : HiltBaseFragment {
    private var screen: PreferenceScreen? = null
    private var eyeDataPanelPreference: EyeDataPanelPreference? = null
    private var ambientLightPreference: COUISwitchPreference? = null
    private var sittingPreference: COUISwitchPreference? = null
    private var distancePreference: COUISwitchPreference? = null
    private var dataCategory: COUIPreferenceCategory? = null
    private var jumpCategory: JumpPreferenceCategory? = null
    private var eyeProtectionModePreference: COUISwitchPreference? = null
    private var headerPreference: Preference? = null
    private var topPaddingPreference: Preference? = null
    private var footPreference: Preference? = null
    /**
     * The statement sheet currently open, or null. onStatementDismiss clears it, and
     * onSaveInstanceState saves statement data only while it is non-null and showing.
     */
    private var statementDialog: COUIBottomSheetDialog? = null
    /**
     * Read from the "isBootWizard" argument in onCreate; false when there are no arguments.
     */
    private var bootWizard = false

    /**
     * Used only in the eye_protection_mode branch while the app bar is shown; reading it before
     * injection throws, as with any lateinit property.
     */
    @Inject
    lateinit var depSettings: DepSettings
    private var hideAppBar = true
    /**
     * String resource of the statement last shown, or -1. With statementType it is what gets saved
     * so the sheet can be rebuilt after re-creation.
     */
    private var statementStringId = -1
    private var statementType = ""

    /**
     * Keeps hideAppBar true. The framework uses this constructor when it re-creates the fragment,
     * and the value passed to the other constructor is then restored from the saved state.
     */
    constructor() {}
    /**
     * @param isHideAppBarBg whether the app bar, toolbar and divider are hidden
     */
    constructor(isHideAppBarBg: Boolean) {
        hideAppBar = isHideAppBarBg
    }
    /**
     * Returns the localized eye-protection title text.
     */
    override fun l2(): String {
        return getString(R.string.children_eye_protect)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restored before super.onCreate because PreferenceFragmentCompat runs onCreatePreferences
        // from there, and bindPreferences reads hideAppBar. With no saved state the constructor
        // value stays.
        hideAppBar = savedInstanceState?.getBoolean("hide_app_bar", hideAppBar) ?: hideAppBar
        super.onCreate(savedInstanceState)
        bootWizard = arguments?.getBoolean("isBootWizard", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // hide appbar
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        val appbarLayout = rootView.findViewById<View>(R.id.appbar_layout)
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        val dividerLine = rootView.findViewById<View>(R.id.divider_line)
        // When hideAppBar is false the three views keep whatever visibility the layout gives them.
        if (hideAppBar) {
            appbarLayout.visibility = View.GONE
            toolbar?.visibility = View.GONE
            dividerLine?.visibility = View.GONE
        }
        return rootView
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // Must come before bindPreferences, which finds every preference by key in this XML.
        addPreferencesFromResource(R.xml.preference_eye_protection)
        Logger.debug(
            TAG, "onCreatePreferences"
        )
        // Without an attached context the preferences stay inflated but unbound, and no dialog is
        // restored.
        val context: Context = getContext() ?: return
        bindPreferences(context)
        restoreStatementDialog(context, savedInstanceState)
    }

    /**
     * A key missing from the XML leaves its field null, and every later call on it is skipped
     * through ?.; the four stored states are read before any lookup.
     */
    private fun bindPreferences(context: Context) {
        val isAmbientLightOn =
            RalraRenUtils.getAmbientLightState(context)
        val isSittingOn = RalraRenUtils.getSittingState(context)
        val isDistanceOn = RalraRenUtils.getDistanceState(context)
        val isEyeProtectionOn = RalraRenUtils.isProtectEyeOn(context)

        screen = findPreference<PreferenceScreen>(
            "scrolling_layer"
        )
        eyeDataPanelPreference = findPreference<EyeDataPanelPreference>(
            "eye_data_panel"
        )
        ambientLightPreference = findPreference<COUISwitchPreference>(
            "ambient_light"
        )
        sittingPreference = findPreference<COUISwitchPreference>(
            "sitting"
        )
        distancePreference = findPreference<COUISwitchPreference>(
            "distance"
        )
        dataCategory = findPreference<COUIPreferenceCategory>(
            "jump_check_data"
        )
        jumpCategory = findPreference<JumpPreferenceCategory>(
            "jump_function"
        )
        eyeProtectionModePreference = findPreference<COUISwitchPreference>(
            "eye_protection_mode"
        )
        footPreference = findPreference<Preference>(
            "foot_preference"
        )

        // Initial states come from storage; setChecked does not call the change listener, which
        // runs only on user changes.
        ambientLightPreference?.setChecked(isAmbientLightOn)
        sittingPreference?.setChecked(isSittingOn)
        distancePreference?.setChecked(isDistanceOn)
        eyeProtectionModePreference?.setChecked(isEyeProtectionOn)

        ambientLightPreference?.setOnPreferenceChangeListener(preferenceChangeListener)
        sittingPreference?.setOnPreferenceChangeListener(preferenceChangeListener)
        distancePreference?.setOnPreferenceChangeListener(preferenceChangeListener)
        eyeProtectionModePreference?.setOnPreferenceChangeListener(preferenceChangeListener)

        headerPreference = findPreference<Preference>(
            "preference_header"
        )
        topPaddingPreference = findPreference<Preference>(
            "preference_top_padding"
        )
        // The same flag that hides the app bar also hides the header and the data category.
        if (hideAppBar) {
            headerPreference?.setVisible(false)
            dataCategory?.setVisible(false)
        }

        // The category's end text acts as a link that opens the guide screen through
        // onMoreAboutClick.
        jumpCategory?.run {
            val literal = getString(R.string.children_health_eye_guide)
            setEndText(literal)
            setEndClickListener(View.OnClickListener(fun(view: View) {
                onMoreAboutClick(view)
            }))
        }

        // if the device supports Q, sitting is visible, otherwise invisible
        var isSupportQ = RalraRenManager.manager.isDeviceFeatureQ
        // if the device supports P, distance is visible, otherwise invisible
        var isSupportP = RalraRenManager.manager.isDeviceFeatureP
        // Each switch depends on its own device feature. Example: Q true and P false shows
        // sitting, hides distance and keeps the footer.
        sittingPreference?.setVisible(isSupportQ)
        distancePreference?.setVisible(isSupportP)

        // The footer is hidden only when neither feature switch is shown.
        if (!isSupportQ && !isSupportP) {
            footPreference?.setVisible(false)
        }

    }

    private fun restoreStatementDialog(context: Context, savedInstanceState: Bundle?) {
        // restore the Dialog if need
        if (savedInstanceState != null) {
            // onSaveInstanceState writes these keys only while a sheet is showing, so otherwise
            // the id reads back as -1 and nothing is reopened.
            statementStringId = savedInstanceState.getInt(
                "statement_string_id", -1
            )
            statementType =
                savedInstanceState.getString("statement_type", "")
            Logger.debug(
                TAG, "restoreDialog statementStringId=" + statementStringId + " statementType=" + statementType
            )
            if (statementStringId != -1) {
                showStatementDialog(context, statementStringId, statementType)
            }
        }
    }

    /**
     * One listener serves all four switches; onPreferenceChange tells them apart by key.
     */
    private val preferenceChangeListener: Preference.OnPreferenceChangeListener =
        Preference.OnPreferenceChangeListener(fun(preference: Preference, o: Any?): Boolean {
            return onPreferenceChange(preference, o)
        })

    // Returns true only when the new value was applied; a first-time sitting/distance
    // switch shows the statement dialog instead and keeps the old value.
    private fun onPreferenceChange(preference: Preference, `object`: Any?): Boolean {
        // Returning false rejects the change, so the switch keeps its old state when the fragment
        // is detached.
        val context: Context = getContext() ?: return false
        var handled = false
        val key: String? = preference.getKey()
        // A null or unknown key leaves handled false and the change is rejected.
        if (null != key) when (key) {
            "ambient_light" -> {
                // The data panel value is updated when the panel exists; the stored state is
                // written in any case.
                val ambientLightDataProvider = eyeDataPanelPreference
                    ?.getEyeDataPanel()
                    ?.isLightOn()
                if (null != ambientLightDataProvider) {
                    // Switch preferences deliver a Boolean; any other type would make this cast
                    // throw.
                    val isAmbientLightOn = `object` as Boolean
                    ambientLightDataProvider.set(isAmbientLightOn)
                }
                RalraRenUtils
                    .setAmbientLightState(context, `object` as Boolean)
                handled = true
            }
            "sitting" -> {
                val isSittingOn = `object` as Boolean
                // Only switching on while the first-time flag is set shows the statement;
                // switching off is always applied directly.
                if (isSittingOn &&
                    RalraRenUtils.getSittingFirstState(context)
                ) {
                    showStatementDialog(
                        context, R.string.child_sit_statement_des_v1,
                        "sitting"
                    )
                    // The switch stays off until the user agrees; StatementButtonListener.a then
                    // checks it and stores the state.
                    return false
                } else {
                    val sittingDataProvider = eyeDataPanelPreference
                        ?.getEyeDataPanel()
                        ?.isSittingOn()
                    if (null != sittingDataProvider) {
                        sittingDataProvider.set(isSittingOn)
                    }
                    RalraRenUtils
                        .setSittingState(context, `object` as Boolean)
                    handled = true
                }
            }
            "distance" -> {
                val isDistanceOn = `object` as Boolean
                // Same rule as sitting: first-time activation is routed through the statement
                // sheet and rejected here.
                if (isDistanceOn &&
                    RalraRenUtils.getDistanceFirstState(context)
                ) {
                    showStatementDialog(
                        context, R.string.child_distance_statement_des_v1,
                        "distance"
                    )
                    return false
                } else {
                    val distanceDataProvider = eyeDataPanelPreference
                        ?.getEyeDataPanel()
                        ?.isDistanceOn()
                    if (null != distanceDataProvider) {
                        distanceDataProvider.set(isDistanceOn)
                    }
                    RalraRenUtils.setDistanceState(context, isDistanceOn)
                    handled = true
                }
            }
            "eye_protection_mode" -> {
                // Fetched again, though the context at the top of the method already passed the
                // same check.
                val childContext: Context = getContext() ?: return false
                val isEyeProtectionOn = `object` as Boolean
                RalraRenUtils.setProtectEyeOn(childContext, isEyeProtectionOn)
                // The shared eye-protection setting is written only when the app bar is shown.
                // With it hidden, only the RalraRenUtils state changes.
                if (!hideAppBar) {
                    depSettings.setProtectEyeState(
                        childContext, if (isEyeProtectionOn) 1 else 0,
                        RalraRenUtils
                            .isRalraRenOn(childContext, 0)
                    )
                }
                handled = true
            }
            else -> {}
        }
        return handled
    }

    private fun showStatementDialog(context: Context, stringResId: Int, type: String) {
        // Stored before the sheet is built so onSaveInstanceState can save it and
        // restoreStatementDialog can rebuild the same statement.
        statementStringId = stringResId
        statementType = type
        val appStatement: String = context.getString(stringResId)

        val dialog =
            COUIBottomSheetDialog(context, com.support.panel.R.style.DefaultBottomSheetDialog)
        val statement = COUIFullPageStatement(context)
        statement.setExitButtonText(statement.getResources().getString(R.string.child_cancel))
        statement.setButtonText(statement.getResources().getString(R.string.child_agree))
        statement.setAppStatement(appStatement)
        statement.setTitleText(statement.getResources().getString(R.string.child_statement_title))
        // The type tells the listener which feature to turn on when the user agrees.
        statement.setButtonListener(StatementButtonListener(type, context, this, dialog))
        // Outside touches and the default cancel are disabled, so only the two buttons or the key
        // listener below close the sheet.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.o().setDraggable(false)
        dialog.setContentView(statement)
        dialog.r1().getDragView().setVisibility(View.INVISIBLE)
        // The back key is handled by hand because setCancelable(false) would otherwise ignore it;
        // returning true consumes the key.
        dialog.setOnKeyListener(DialogInterface.OnKeyListener(fun(
            dialog1: DialogInterface,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            return onStatementKeyDismiss(dialog, dialog1, keyCode, event)
        }))
        // Clearing the reference means a later save finds no open sheet and writes no statement
        // keys, even though statementStringId keeps its value.
        dialog.setOnDismissListener(DialogInterface.OnDismissListener(fun(dialog1: DialogInterface) {
            onStatementDismiss(dialog1)
        }))
        dialog.show()
        // The color passed to Q2 is chosen after show(): the theme surface attribute in dark mode,
        // the panel navigation bar color otherwise.
        if (DarkModeHelper.isDarkMode(context)) {
            dialog.Q2(
                ColorUtils.getAttrColor(getContext(), com.support.appcompat.R.attr.couiColorSurface)
            )
        } else {
            dialog.Q2(
                getResources().getColor(
                    com.support.panel.R.color.coui_panel_navigation_bar_color
                )
            )
        }
        statementDialog = dialog
    }

    /**
     * Holds the fragment so it can reach the switches and data panel through the companion
     * accessors, and the dialog so both buttons can close it.
     */
    private class StatementButtonListener(
        private val key: String,
        private val context: Context,
        private val fragment: EyeProtectionFragment,
        private val dialog: COUIBottomSheetDialog
    ) : COUIFullPageStatement.f_2 {
        // Bottom (agree) button: turns on the feature the statement was shown for
        override fun a() {
            Logger.debug(
                TAG, "onBottomButtonClick key = " + key
            )
            // The first-time flag is cleared before the switch is checked, so the statement is not
            // offered again for this feature; setChecked here does not re-enter
            // onPreferenceChange.
            if (key == "sitting") {
                RalraRenUtils.setSittingFirstState(context, false)
                getSittingPreference(fragment)?.setChecked(true)
                getEyeDataPanelPreference(fragment)
                    ?.getEyeDataPanel()?.isSittingOn()?.set(true)
                RalraRenUtils.setSittingState(context, true)
            } else if (key == "distance") {
                RalraRenUtils.setDistanceFirstState(context, false)
                getDistancePreference(fragment)?.setChecked(true)
                getEyeDataPanelPreference(fragment)?.getEyeDataPanel()?.isDistanceOn()?.set(true)
                RalraRenUtils.setDistanceState(context, true)
            }
            // Dismissing runs onStatementDismiss, which clears statementDialog.
            dialog.dismiss()
        }

        // Exit (cancel) button
        override fun b() {
            // Cancelling changes nothing: the first-time flag stays set and the switch stays off,
            // so the next attempt shows the statement again.
            dialog.dismiss()
        }
    }

    private fun onStatementKeyDismiss(
        dialog: COUIBottomSheetDialog,
        dialogInterface: DialogInterface,
        keyCode: Int,
        keyEvent: KeyEvent
    ): Boolean {

        // Only the back key closes the sheet; other keys return false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss()
            return true
        }

        return false
    }

    private fun onStatementDismiss(dialogInterface: DialogInterface) {
        statementDialog = null
    }

    override fun onResume() {
        super.onResume()
        // Skipped when bindPreferences never ran, for example when onCreatePreferences had no
        // context.
        screen?.let {
            // The position passed to checkPreferenceFromEnd is 1, or 2 when the footer exists but
            // is disabled; its result sets the divider only in the two known host activities.
            var orderPosition: Int = 1
            if (footPreference != null && (!footPreference!!.isEnabled())) {
                orderPosition = 2
            }
            val isEnabled =
                RalraRenUtils
                    .checkPreferenceFromEnd(it, orderPosition)
            if (activity is ChildrenBootWizardGuideActivity) {
                (activity as ChildrenBootWizardGuideActivity).setDividerVisible(isEnabled)
            } else if (activity is ChildrenSettingsActivity) {
                (activity as ChildrenSettingsActivity).setDividerVisible(isEnabled)
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // hideAppBar is always saved, so onCreate can restore the constructor choice after
        // re-creation through the no-argument constructor.
        outState.putBoolean("hide_app_bar", hideAppBar)
        val dialogShow = statementDialog
        Logger.debug(
            TAG, "onSaveInstanceState isDialogShow=" + (dialogShow?.isShowing())
        )
        // Statement data is saved only while the sheet is open and has an id, which is the
        // condition restoreStatementDialog relies on.
        if (dialogShow != null && dialogShow.isShowing()) {
            if (statementStringId != -1) {
                outState.putInt(
                    "statement_string_id",
                    statementStringId
                )
                outState.putString(
                    "statement_type", statementType
                )
            }
        }
    }

    private fun onMoreAboutClick(view: View) {
        Logger.debug(
            TAG,
            "startMoreAbout"
        )
        openMoreAbout()
    }

    /**
     * Does nothing when detached; otherwise it logs the analytics event and starts the guide
     * activity in a new task.
     */
    fun openMoreAbout() {
        val context: Context? = getContext()
        if (context != null) {
            Analytics.onEvent(context, "event_click_about_more")
            val intent = Intent()
            intent.setClass(context, TalvaDexGuideActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        private const val TAG: String = "EyeProtectionFragmentTag"
        /**
         * These accessors give the nested listener the fragment's private preference fields, which
         * may be null if binding did not run.
         */
        private fun getSittingPreference(fragment: EyeProtectionFragment): COUISwitchPreference? {
            return fragment.sittingPreference
        }

        private fun getDistancePreference(fragment: EyeProtectionFragment): COUISwitchPreference? {
            return fragment.distancePreference
        }

        private fun getEyeDataPanelPreference(fragment: EyeProtectionFragment): EyeDataPanelPreference? {
            return fragment.eyeDataPanelPreference
        }
    }
}
