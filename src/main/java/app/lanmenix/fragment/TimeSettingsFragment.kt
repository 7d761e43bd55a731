/*
 * Lets a user switch a daily time limit on or off and choose its length in minutes: one of four
 * presets or a custom value from an inline time picker. initPreferences binds the keys from the
 * XML resource to fields, registers this fragment as their change listener and calls initState to
 * check the entry matching the stored limit. onPreferenceChange routes clicks on the mark entries
 * to onClickPreference, which moves the check from mSelectedPreference to the clicked entry and
 * saves through saveLimitTime. Outside setup mode, each saved change also reschedules work through
 * WorkerUtil.
 */
package app.lanmenix.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import com.coloros.lanmenix.R
import com.coloros.lanmenix.bootwizard.ChildrenBootWizardGuideActivity
import com.coloros.lanmenix.utils.RalraRenManager
import com.coloros.lanmenix.utils.RalraRenUtils
import com.coloros.lanmenix.utils.WorkerUtil
import com.coloros.lanmenix.view.ChildrenSettingsActivity
import com.coloros.childrenspace.view.widget.DailyReminderTimepickerPreference
import com.coui.appcompat.preference.COUIMarkPreference
import com.coui.appcompat.preference.COUIPreferenceCategory
import com.coui.appcompat.preference.COUISwitchPreference
import log.Logger
import statistics.Analytics

class TimeSettingsFragment() : ToolbarPreferenceFragment(),
    Preference.OnPreferenceChangeListener {
    private var mScreen: PreferenceScreen? = null
    private var mHeaderPreference: Preference? = null
    private var mTopPaddingPreference: Preference? = null
    private var mTimeLimitPreference: COUISwitchPreference? = null
    private var mTimeListCategory: COUIPreferenceCategory? = null
    private var mTimePreference1: COUIMarkPreference? = null
    private var mTimePreference2: COUIMarkPreference? = null
    private var mTimePreference3: COUIMarkPreference? = null
    private var mTimePreference4: COUIMarkPreference? = null
    private var mDiyTimePreference: DailyReminderTimepickerPreference? = null
    /**
     * True when built with the no-arg constructor; in setup mode the toolbar views are hidden and
     * saving does not reschedule work.
     */
    private var mIsSetup: Boolean = true
    /**
     * The mark entry that currently shows as checked, so the next click can uncheck it.
     */
    private var mSelectedPreference: COUIMarkPreference? = null
    /**
     * Custom limit in minutes, mirrored from RalraRenUtils.getDiyLimitTime; 0 means no custom
     * value is kept.
     */
    private var mDiyTime: Int = 0
    /**
     * Minute values of time_1 through time_4, in the same order, used to tell a picker value apart
     * from a preset.
     */
    private var mPresetTimes: Array<Int> = arrayOf(15, 30, 45, 60)
    private var mIsBootWizard: Boolean = false

    constructor(isSetup: Boolean) : this() {
        mIsSetup = isSetup
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIsBootWizard = arguments?.getBoolean("isBootWizard", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val appbar: View? = view.findViewById(R.id.appbar_layout)
        val toolbar: Toolbar? = view.findViewById(R.id.toolbar)
        val dividerLine: View? = view.findViewById(R.id.divider_line)
        // In setup mode the host screen supplies its own chrome, so the app bar, toolbar and
        // divider are hidden; any of them may be absent from the layout, hence the null-safe
        // calls.
        if (mIsSetup) {
            appbar?.visibility = View.GONE
            toolbar?.visibility = View.GONE
            dividerLine?.visibility = View.GONE
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Nothing happens before initPreferences has found the screen; only the two known host
        // activity types are told whether to show their divider.
        mScreen?.let {
            val isEnabled = RalraRenUtils.checkPreferenceFromEnd(it, 1)
            activity?.let {
                if (it is ChildrenBootWizardGuideActivity) {
                    it.setDividerVisible(isEnabled)
                } else if (it is ChildrenSettingsActivity) {
                    it.setDividerVisible(isEnabled)
                }
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // The resource must be added before initPreferences runs, since every lookup there finds
        // its preference by key in this hierarchy.
        addPreferencesFromResource(R.xml.preference_time_settings)
        initPreferences()
    }

    private fun initPreferences() {
        mScreen = findPreference<PreferenceScreen>("scrolling_layer")
        mHeaderPreference = findPreference<Preference>("preference_header")
        mTopPaddingPreference = findPreference<Preference>("preference_top_padding")
        if (mIsSetup) {
            mHeaderPreference?.isVisible = false
            mHeaderPreference?.isVisible = false
        }

        mTimeLimitPreference = findPreference<COUISwitchPreference>("time_limit")
        mTimeLimitPreference?.onPreferenceChangeListener = this

        mTimeListCategory = findPreference<COUIPreferenceCategory>("time_list")
        mTimePreference1 = findPreference<COUIMarkPreference>("time_1")
        mTimePreference1?.onPreferenceChangeListener = this
        mTimePreference2 = findPreference<COUIMarkPreference>("time_2")
        mTimePreference2?.onPreferenceChangeListener = this
        mTimePreference3 = findPreference<COUIMarkPreference>("time_3")
        mTimePreference3?.onPreferenceChangeListener = this
        mTimePreference4 = findPreference<COUIMarkPreference>("time_4")
        mTimePreference4?.onPreferenceChangeListener = this
        mDiyTimePreference = findPreference<DailyReminderTimepickerPreference>("time_diy")
        mDiyTimePreference?.onPreferenceChangeListener = this

        // Without a context the switch, the category and the checked entry keep their XML
        // defaults.
        context?.let {
            val isTimeLimited = RalraRenManager.instance.isTimeLimited(it)
            mTimeListCategory?.isEnabled = isTimeLimited
            mTimeLimitPreference?.isChecked = isTimeLimited
            val limitTimeValue = RalraRenUtils.getLanmeNixLimitTime(it)
            mDiyTime = RalraRenUtils.getDiyLimitTime(it)
            // Minutes split into hours and minutes for display, e.g. 75 gives 1 and 15.
            val hour = mDiyTime / 60
            val minute = mDiyTime % 60
            mDiyTimePreference?.summary = RalraRenUtils.formatChildrenTime(it, hour, minute)
            initState(limitTimeValue)
        }
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        Logger.d(
            TAG,
            "Preference.key ${preference.key} ,mDiyTime= ${mDiyTime}"
        )
        when (preference.key) {
            "time_limit" -> {
                // The limit flag is stored and reported only when a context exists, but the
                // category below is enabled or disabled from the new value either way.
                context?.let {
                    RalraRenManager.instance.setTimeLimited(it, newValue as Boolean)
                    if (!mIsSetup) {
                        WorkerUtil.instance.rescheduleFromListPosition(it)
                    }
                    Analytics.trackBooleanEvent(it, "event_click_time_limit",
                        "open_time_limit", newValue as Boolean)
                }
                mTimeListCategory?.isEnabled = newValue as Boolean
                // Returning true lets the switch keep its new checked state.
                return true
            }
            "time_1" -> onClickPreference(mTimePreference1, context, 15)
            "time_2" -> onClickPreference(mTimePreference2, context, 30)
            "time_3" -> onClickPreference(mTimePreference3, context, 45)
            "time_4" -> onClickPreference(mTimePreference4, context, 60)
            "time_diy" -> onClickPreference(mDiyTimePreference, context, -1)
            else -> return false
        }
        // Mark entries return false so the framework does not change their state;
        // onClickPreference sets isChecked itself.
        return false
    }

    override fun l2(): String {
        return getString(R.string.children_every_limit_times)
    }

    fun initState(limitTimeValue: Int) {
        Logger.d(TAG, "initState,limitTimeValue= $limitTimeValue")
        // A preset selection resets the stored custom time to 0
        var time = 0
        // Any stored value other than the four presets is treated as a custom time, e.g. 90 checks
        // the custom entry and keeps time at 90.
        when (limitTimeValue) {
            15 -> {
                mTimePreference1?.isChecked = true
                mSelectedPreference = mTimePreference1
            }
            30 -> {
                mTimePreference2?.isChecked = true
                mSelectedPreference = mTimePreference2
            }
            45 -> {
                mTimePreference3?.isChecked = true
                mSelectedPreference = mTimePreference3
            }
            60 -> {
                mTimePreference4?.isChecked = true
                mSelectedPreference = mTimePreference4
            }
            else -> {
                time = limitTimeValue
                mDiyTimePreference?.isChecked = true
                mSelectedPreference = mDiyTimePreference
            }
        }
        // Storage and summary are touched only when the custom time changes: a stored 30 with
        // mDiyTime 75 clears it to 0, while a stored 90 with mDiyTime 0 saves 90 and shows 1 h 30
        // min.
        if (time != mDiyTime) {
            context?.let {
                val hour = time / 60
                val minute = time % 60
                mDiyTimePreference?.summary = RalraRenUtils.formatChildrenTime(it, hour, minute)
                RalraRenUtils.setDiyLimitTime(it, time)
                mDiyTime = time
            }
        }
    }

    fun onClickPreference(preference: COUIMarkPreference?, context: Context?, limitTime: Int) {
        Logger.d(TAG, "onClickPreference= $preference,  limitTime= $limitTime")
        // A repeat click on the checked preset does nothing, but the custom entry always goes on
        // so its picker can be reopened and changed.
        if (preference == mSelectedPreference && preference != mDiyTimePreference) {
            Logger.d(TAG, "onClickPreference return")
            return
        }

        if (preference == mDiyTimePreference) {
            context?.let {
                val limitTimeValue = RalraRenUtils.getLanmeNixLimitTime(it)
                val diyTime = RalraRenUtils.getDiyLimitTime(it)
                // The picker opens at the custom time if one is stored, otherwise at the current
                // limit, e.g. limit 45 with custom 0 opens at 0:45.
                val showTime = if (diyTime > 0) diyTime else limitTimeValue
                Logger.d(TAG, "limitTimeValue:$limitTimeValue,diyTime:$diyTime,showTime:$showTime")
                mDiyTimePreference?.set24HourView(true)
                val hour = showTime / 60
                val minute = showTime % 60
                Logger.d(TAG, "currentHour:$hour,currentMinute:$minute")
                mDiyTimePreference?.setTime(hour, minute)
                // Each picker change saves a new limit at once; there is no separate confirm step.
                mDiyTimePreference?.setOnTimeChangedListener { _, hourOfDay, minute ->
                    val userDIYTime = hourOfDay * 60 + minute
                    Logger.d(TAG, "setPositiveButton ,userDiyTime = $userDIYTime" +
                            ",hour:$hourOfDay,minute:$minute"
                    )

                    // A value equal to a preset, such as 0:30, becomes the limit but is not stored
                    // as a custom time, so mDiyTime keeps its old value.
                    if (!mPresetTimes.contains(userDIYTime)) {
                        RalraRenUtils.setDiyLimitTime(it, userDIYTime)
                        mDiyTime = userDIYTime
                    }
                    mDiyTimePreference?.summary = RalraRenUtils.formatChildrenTime(it,
                        hourOfDay, minute
                    )
                    saveLimitTime(it, userDIYTime)
                }
            }
            if (mDiyTimePreference?.isExpanded != true) {
                mDiyTimePreference?.expand()
            }
        } else if (mDiyTimePreference?.isExpanded == true) {
            mDiyTimePreference?.collapse()
        }
        mSelectedPreference?.isChecked = false
        preference?.isChecked = true
        mSelectedPreference = preference
        // The custom entry passes -1, so checking it alone saves nothing; a limit is saved only
        // once the picker value changes.
        if (limitTime != -1) {
            if (mPresetTimes.contains(limitTime)) {
                // The picker listener is removed so later picker changes cannot overwrite the
                // preset just chosen.
                mDiyTimePreference?.setOnTimeChangedListener(null)
            }
            saveLimitTime(context, limitTime)
        }
    }

    /**
     * Every limit is saved and reported here; with a null context nothing is written.
     */
    fun saveLimitTime(context: Context?, limitTime: Int) {
        Logger.d(TAG, "saveLimitTime limitTime = $limitTime , " +
            "mIsSetup = $mIsSetup"
        )
        context?.let {
            RalraRenUtils.setLanmeNixLimitTime(it, limitTime)
            // In setup mode the value is only stored, and no work is rescheduled.
            if (!mIsSetup) {
                WorkerUtil.instance.rescheduleFromListPosition(it)
            }
            Analytics.trackEvent(it, "event_choose_time", "time", limitTime)
        }
    }

    companion object {
        private const val TAG = "TimeSettingsFragment"
    }
}
