/*
 * A preference category header with a clickable text at its end. The text and listener are kept in
 * fields and reapplied on every bind, and the setters also update any view already bound, so calls
 * before or after binding both take effect. The title view gets a fixed 4 dp end margin.
 */
package com.coloros.childrenspace.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.coloros.lanmenix.R
import com.coui.appcompat.preference.COUIPreferenceCategory
import kotlin.math.roundToInt

class JumpPreferenceCategory : COUIPreferenceCategory {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutResource = R.layout.preference_jump_category_layout
    }

    private var clickListener: View.OnClickListener? = null
    private var endText = ""
    /**
     * Computed once at construction from display density. For example, a density of 2.75 gives 11
     * px after rounding.
     */
    private val endMargin = dpToPx(4).roundToInt()
    private var endTextView: TextView? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        (holder.findViewById(android.R.id.title) as? TextView)?.let { title ->
            val params = title.layoutParams as ViewGroup.MarginLayoutParams
            params.marginEnd = endMargin
            title.layoutParams = params
        }
        // Looked up again on every bind. It is null when the bound layout lacks the end-text view,
        // in which case the stored values wait for a later bind.
        endTextView = holder.findViewById(R.id.end_text) as? TextView
        endTextView?.let {
            it.text = endText
            it.setOnClickListener(clickListener)
        }
    }

    fun dpToPx(dp: Int): Float {
        // Returns raw pixels as a Float without rounding. Callers round as needed.
        return dp * context.resources.displayMetrics.density
    }

    fun setEndClickListener(l: View.OnClickListener) {
        clickListener = l
        endTextView?.setOnClickListener(l);
    }

    fun setEndText(text: String) {
        endText = text
        endTextView?.text = text
    }
}
