/*
 * Hosts the parent-facing settings screen of the children's space: network switches, the shortcut
 * icon switch, and entries that open the app list, time limit, eye protection and help screens.
 * onCreatePreferences inflates the preference XML and then wires this fragment in as both change
 * and click listener. Switch changes are applied right away through depApiAdapter, RalraRenUtils
 * or the PackageManager, and logged to Analytics. onResume calls refreshSummaries, which reads the
 * same sources back into switch states and summaries so the screen matches the device after
 * returning from any launched activity.
 */
package app.lanmenix.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.preference.Preference
import com.coloros.lanmenix.R
import com.coloros.lanmenix.utils.RalraRenManager
import com.coloros.lanmenix.utils.RalraRenUtils
import com.coloros.lanmenix.view.ChildTimeSettingsActivity
import com.coloros.lanmenix.view.ChildrenAppListActivity
import com.coloros.lanmenix.view.ChildrenShortCutActivity
import com.coloros.lanmenix.view.EyeProtectionActivity
import com.coloros.lanmenix.view.UseHelpActivity
import com.coui.appcompat.preference.COUIJumpPreference
import com.coui.appcompat.preference.COUIPreference
import com.coui.appcompat.preference.COUISwitchPreference
import statistics.Analytics
import dependency.DepApiAdapter
import mobiledata.VendorMobileDataApi
import telephony.MobileDataApi
import compat.UnSupportedApiVersionException
import log.Logger
import javax.inject.Inject

/**
 * Parent settings setting fragment
 *
 */
class ParentSettingsFragment : HiltBaseFragmentLegacy(),
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    /**
     * Filled by Hilt before the preference callbacks run; it both reads and toggles Wi-Fi and
     * mobile data state.
     */
    @Inject
    lateinit var depApiAdapter: DepApiAdapter

    /**
     * Each lazy lookup caches its first result, null included, so none of these may be read before
     * addPreferencesFromResource has added the keys to the screen.
     */
    val wlanNetworkPref: COUISwitchPreference? by lazy { preferenceScreen.findPreference("wlan_network") }

    val mobileNetworkPref: COUISwitchPreference? by lazy { preferenceScreen.findPreference("mobile_network") }

    val allowedAppPref: COUIJumpPreference? by lazy { preferenceScreen.findPreference("allowed_app") }

    val changeLimitPref: COUIJumpPreference? by lazy { preferenceScreen.findPreference("change_limit") }

    val commonAddIconPref: COUISwitchPreference? by lazy { preferenceScreen.findPreference("common_add_icon") }

    val useTalvaDexPref: COUIJumpPreference? by lazy { preferenceScreen.findPreference("use_eye_protect") }

    val useHelpPref: COUIJumpPreference? by lazy { preferenceScreen.findPreference("use_help") }

    private val timeOptions: Array<Int> = arrayOf(
        R.string.common_time_minute_15, R.string.common_time_minute_30, R.string.common_time_minute_45,
        R.string.common_time_minute_60, R.string.common_time_minute_90, R.string.common_time_minute_120)

    override fun l2(): String {
        return getString(R.string.children_space_manage)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.preference_parent_settings)
        // When the region check fails, the help entry is hidden but still gets its click listener
        // below.
        if (!RalraRenUtils.isRegionCheckPassed()) {
            useHelpPref?.isVisible = false
        }
        registerListeners()
    }

    /**
     * Switches get change listeners and jump entries get click listeners; a preference missing
     * from the XML is skipped through the safe call.
     */
    private fun registerListeners() {
        wlanNetworkPref?.onPreferenceChangeListener = this
        mobileNetworkPref?.onPreferenceChangeListener = this
        allowedAppPref?.onPreferenceClickListener = this
        changeLimitPref?.onPreferenceClickListener = this
        useTalvaDexPref?.onPreferenceClickListener = this
        commonAddIconPref?.onPreferenceChangeListener = this
        useHelpPref?.onPreferenceClickListener = this
    }

    /**
     * Returns true in every branch, so each switch keeps the value the user chose even when the
     * context is gone and the side effects are skipped.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference.key) {
            "wlan_network" -> {
                val context = context ?: return true
                RalraRenUtils.setWlanUserChanged(context, true)
                // The cast relies on switch preferences delivering a Boolean as newValue.
                depApiAdapter.setWlanState(newValue as Boolean)
                Analytics.logEventWithValue(context, "event_click_wlan",
                    "open_wlan", newValue)
            }
            "mobile_network" -> {
                val context = context ?: return true
                depApiAdapter.setGprsState(newValue as Boolean)
                // The flag stores the inverse of the switch: enabling mobile data saves 0 and
                // disabling saves 1, which refreshSummaries reads back.
                if (newValue) {
                    RalraRenUtils.saveForbidNetworkFlag(context, 0)
                } else {
                    RalraRenUtils.saveForbidNetworkFlag(context, 1)
                }
                logMobileDataState(context)
                Analytics.logEventWithValue(context, "event_click_gprs",
                    "open_gprs", newValue)
            }
            "common_add_icon" -> {
                val context = context ?: return true
                // Enabling or disabling ChildrenShortCutActivity as a component is what adds or
                // removes its launcher icon; only the add path shows a toast.
                if (newValue as Boolean) {
                    doEnableComponent(context, ComponentName(context, ChildrenShortCutActivity::class.java),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                    Toast.makeText(context, R.string.common_added_icon, Toast.LENGTH_SHORT).show()
                } else {
                    doEnableComponent(context, ComponentName(context, ChildrenShortCutActivity::class.java),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
                }
                Analytics.logEventWithValue(context, "event_click_create_shortcut",
                    "create_shortcut", newValue)
            }
            else -> {

            }
        }
        return true
    }

    /**
     * Only logs the current mobile data state and changes nothing. An unsupported API version is
     * caught and logged rather than thrown.
     */
    private fun logMobileDataState(context: Context) {
        try {
            // On Android 11 or later the vendor API is queried without a context; earlier versions
            // use the context-based API.
            val isDataEnabled = if (RalraRenUtils.isAndroid11OrLater()) {
                VendorMobileDataApi.isDataEnabled()
            } else {
                MobileDataApi.isDataEnabled(context)
            }
            Logger.debug(TAG, " getDataEnabled $isDataEnabled")
        } catch (e: UnSupportedApiVersionException) {
            Logger.error(TAG, "saveGprsStateLocal UnSupportedApiVersionException")
        }
    }

    /**
     * Each jump entry opens its own activity. Every branch returns true, so the click counts as
     * handled even if the fragment is detached.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (preference.key) {
            "allowed_app" -> {
                val context = context ?: return true
                startActivity(Intent(context, ChildrenAppListActivity::class.java))
                Analytics.logEvent(context, "event_click_app_list")
            }
            "change_limit" -> {
                val context = context ?: return true
                startActivity(Intent(context, ChildTimeSettingsActivity::class.java))
                Analytics.logEvent(context, "event_click_use_time")
            }
            "use_eye_protect" -> {
                // This entry and the help entry start through the context instead of the
                // fragment's startActivity, and the help entry logs no event.
                val context = context ?: return true
                val intentTalvaDex = Intent()
                intentTalvaDex.setClass(context, EyeProtectionActivity::class.java)
                context.startActivity(intentTalvaDex)
                Analytics.logEvent(context, "event_click_use_eye_protect")
            }
            "use_help" -> {
                val context = context ?: return true
                // 跳转使用帮助页
                val intent = Intent()
                intent.setClass(context, UseHelpActivity::class.java)
                context.startActivity(intent)
            }
            else -> {

            }
        }
        return true
    }

    /**
     * Returns an empty string when the fragment has no context, and the unlimited text when no
     * time limit is active.
     */
    fun getTimeLimitSummary(): String {
        val context = context ?: return ""
        return if (!RalraRenManager.instance.isTimeLimited(context)) {
            context.resources.getString(R.string.common_time_un_limit)
        } else {
            val childSpaceLimitTimeMin = RalraRenUtils.getLanmeNixLimitTime(context)
            // The stored limit is in minutes and is split into hours and minutes; for example 90
            // gives 90 / 60 = 1 and 90 % 60 = 30.
            RalraRenUtils.formatChildrenTime(context, childSpaceLimitTimeMin / 60, childSpaceLimitTimeMin % 60)
        }
    }

    /**
     * Refreshing here picks up changes made in the launched activities or outside the app while
     * this screen was hidden.
     */
    override fun onResume() {
        super.onResume()
        refreshSummaries()
    }

    /**
     * Setting isChecked from code does not call the change listener, so this only updates the UI
     * and never writes state back.
     */
    fun refreshSummaries() {
        val context = context ?: return
        wlanNetworkPref?.isChecked = depApiAdapter.isWifiEnabled2(context)
        // The default of 1 means an unsaved flag shows the mobile network switch as off.
        val forbidFlag = RalraRenUtils.getForbidNetworkFlag(context, 1)
        mobileNetworkPref?.isChecked = forbidFlag == 0
        val allowedPackage = RalraRenManager.instance.getAllowedPackages(context)
        // The package count serves both as the plural selector and as the format argument, so a
        // count of 3 picks the plural form and shows the number 3.
        val allowedApp: String = if (allowedPackage.isEmpty()) {
            context.resources.getString(R.string.children_not_set)
        } else {
            context.resources.getQuantityString(R.plurals.common_number,
                allowedPackage.size, allowedPackage.size)
        }
        changeLimitPref?.summary = getTimeLimitSummary()
        allowedAppPref?.summary = allowedApp
        val status = getComponentState(context,
            ComponentName(context, ChildrenShortCutActivity::class.java))
        // Only an explicit enabled state checks the switch; the default and disabled states both
        // leave it unchecked.
        commonAddIconPref?.isChecked = status == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
    }

    /**
     * status is expected to be one of the PackageManager component state constants.
     */
    fun doEnableComponent(context: Context, target: ComponentName, status: Int) {
        Logger.debug(TAG, "doEnableComponent target: $target")
        val pm = context.packageManager
        // DONT_KILL_APP stops the package from being killed when the component state changes, so
        // this screen stays open.
        pm.setComponentEnabledSetting(target, status, PackageManager.DONT_KILL_APP)
    }

    /**
     * Returns the stored component setting, which is COMPONENT_ENABLED_STATE_DEFAULT when it has
     * never been changed.
     */
    fun getComponentState(context: Context, target: ComponentName): Int {
        Logger.debug(TAG, "getComponentState target: $target")
        val pm = context.packageManager
        return pm.getComponentEnabledSetting(target)
    }

    companion object {
        private const val TAG = "ParentSettingsFragment"
    }
}
