/*
 * A preference row that shows an eye-data panel in one of three layouts. initPanel, which every
 * constructor calls, reads two device flags, sets the row layout and loads eyeDataPanel once. Each
 * bind clears the row and inflates the layout chosen by those flags. It then fills the usage-time
 * text and the footer tap handler through bindPanel, and finally hands eyeDataPanel to the
 * binding. The popup opened from the footer is created on the first tap and reused afterwards.
 */
package com.coloros.childrenspace.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.preference.PreferenceViewHolder
import com.coloros.lanmenix.R
import com.coloros.lanmenix.data.EyeDataPanel
import app.databinding.EyeDataPanelBinding
import app.databinding.EyeDataPanelLightBinding as EyeDataPanelLightOsBinding
import app.databinding.EyeDataPanelTowFunctionBinding
import com.coloros.lanmenix.utils.RalraRenManager
import com.coui.appcompat.preference.COUIPreference
import e6.c_2
import log.Logger
import ui.preference.PreferenceCornerUtils

class EyeDataPanelPreference : COUIPreference {
    /**
     * Always set before any bind, because every constructor calls initPanel.
     */
    private lateinit var eyeDataPanel: EyeDataPanel
        private set
    fun getEyeDataPanel(): EyeDataPanel = eyeDataPanel
    private var binding: ViewDataBinding? = null
    /**
     * Null until the footer view is first tapped. After that, the same instance serves every later
     * tap.
     */
    private var popupMenu: c_2? = null
    private lateinit var inflater: LayoutInflater
    private var dataPanelEnabled = true
    private var hintEnabled = true

    constructor(context: Context) : super(context) {
        initPanel(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPanel(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPanel(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initPanel(context)
    }

    private fun initPanel(context: Context) {
        Logger.log(TAG, "init")
        // Both flags are read once here, so the layout picked in onBindViewHolder stays fixed for
        // this preference's lifetime.
        RalraRenManager.manager.also { manager ->
            dataPanelEnabled = manager.isDeviceFeatureQ
            hintEnabled = manager.isDeviceFeatureP
        }
        inflater = LayoutInflater.from(context)
        layoutResource = R.layout.preference_eye_data_panel
        eyeDataPanel = EyeDataPanel.getEyeData(context, 1)
    }

    private fun bindPanel() {
        var textFive: TextView? = null
        var footerDivider: View? = null
        // Each layout names its usage-time label and footer view differently, so they are mapped
        // per binding type. If the binding is null or of any other type, both stay null and the
        // text and click steps are skipped.
        when (binding) {
            is EyeDataPanelBinding -> {
                (binding as EyeDataPanelBinding).also {
                    textFive = it.labelFive
                    footerDivider = it.footerDivider
                }
            }
            is EyeDataPanelLightOsBinding -> {
                (binding as EyeDataPanelLightOsBinding).also {
                    textFive = it.useTime
                    footerDivider = it.useTimeHelp
                }
            }
            is EyeDataPanelTowFunctionBinding -> {
                (binding as EyeDataPanelTowFunctionBinding).also {
                    textFive = it.textFour
                    footerDivider = it.bottomView
                }
            }
        }
        textFive?.let {
            // The Long count is cut to Int and used both to pick the plural form and as the format
            // argument. For example, a count of 1 selects the singular form in English.
            val time: Long = RalraRenManager.manager.getUseTime(context)
            it.text = context.resources.getQuantityString(
                R.plurals.children_used_times_os14, time.toInt(), time.toInt()
            )
        }
        footerDivider?.setOnClickListener {
            // A popup is created only when none exists yet. Later taps reuse the stored one.
            popupMenu.also {
                if (it == null) {
                    popupMenu = c_2(context, 1).also { popup ->
                        popup.U(true)
                        popup.T(context.resources.getString(R.string.children_des_data_os14))
                    }
                }
            }
            // The tapped view is passed to the popup on every tap, including the first one.
            popupMenu?.X(it)
        }
        binding?.apply {
            // Runs after the labels and click handler are set, on whichever binding was inflated.
            eyeDataPanel.updateHintSum(context, this)
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        val itemView = holder.itemView
        // A rebound row drops its last panel, so the new one does not stack under it.
        (itemView as ViewGroup).removeAllViews()
        PreferenceCornerUtils.applyPositionInGroup(itemView, 4)
        // Both flags true selects the full layout, and both false selects the light layout.
        // Exactly one true selects the two-function layout.
        when {
            dataPanelEnabled && hintEnabled -> {
                binding = EyeDataPanelBinding.inflate(
                    inflater,
                    itemView as ViewGroup, true
                )
                // bindPanel runs before the panel data is assigned to the binding, so
                // updateHintSum sees the binding before its eyeDataPanel variable is set.
                bindPanel()
                (binding as? EyeDataPanelBinding)?.eyeDataPanel = eyeDataPanel
            }
            !dataPanelEnabled && !hintEnabled -> {
                binding = EyeDataPanelLightOsBinding.inflate(
                    inflater,
                    itemView as ViewGroup, true
                )
                bindPanel()
                (binding as? EyeDataPanelLightOsBinding)?.eyeDataPanel = eyeDataPanel
            }
            else -> {
                binding = EyeDataPanelTowFunctionBinding.inflate(
                    inflater,
                    itemView as ViewGroup, true
                )
                bindPanel()
                (binding as? EyeDataPanelTowFunctionBinding)?.eyeDataPanel = eyeDataPanel
            }
        }
    }

    companion object {
        private const val TAG = "EyeDataPanelPreferenceTag"
    }
}
