/*
 * Shows a count on a red-dot badge, or hides it when the count is zero or negative, and picks its
 * end margin from the count's number of digits. For example, 5 uses red_dot_margin_end_1, 42 uses
 * red_dot_margin_end_2 and 150 uses red_dot_margin_end_3.
 */
package app.reddot

import android.view.View
import android.view.ViewGroup
import com.coloros.lanmenix.R
import com.coui.appcompat.reddot.COUIHintRedDot

object RedDotUtils {
    @JvmStatic
    fun updateRedDot(redDot: COUIHintRedDot, pointNumber: Int) {
        if (pointNumber <= 0) {
            // INVISIBLE keeps the badge's layout space, so neighbouring views do not shift when
            // the count drops to zero.
            redDot.visibility = View.INVISIBLE
            return
        }
        val params = redDot.layoutParams as ViewGroup.MarginLayoutParams
        params.marginEnd = when (pointNumber) {
            in 1..9 -> redDot.resources.getDimensionPixelSize(R.dimen.red_dot_margin_end_1)
            in 10..99 -> redDot.resources.getDimensionPixelSize(R.dimen.red_dot_margin_end_2)
            else -> redDot.resources.getDimensionPixelSize(R.dimen.red_dot_margin_end_3)
        }
        redDot.layoutParams = params
        redDot.setPointNumber(pointNumber)
        redDot.visibility = View.VISIBLE
    }
}
