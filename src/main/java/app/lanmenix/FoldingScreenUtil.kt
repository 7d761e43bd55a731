/*
 * Detects foldable hardware by an exact model-name match and reads the folded state from a global
 * system setting. It can also locate a secondary display that shares the default display's name.
 * isFolded checks isFoldingDevice first, so the setting is read only on listed models and a null
 * resolver yields false.
 */
package app.lanmenix

import android.content.ContentResolver
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.provider.Settings
import android.view.Display

import log.Logger

object FoldingScreenUtil {
    private const val TAG = "FoldingScreenUtil"
    /**
     * Compared exactly with Build.MODEL, so this list alone decides whether isFoldingDevice
     * returns true.
     */
    private val foldingModels = arrayOf("PGT110", "CPH2437", "CPH2519", "PHT110")

    /**
     * Returns the first non-default display that has the same name as the default display, or null.
     */
    @JvmStatic
    fun findFoldingDisplay(context: Context): Display? {
        val displayManager =
            context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val defaultDisplay = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
        for (display in displayManager.displays) {
            // The default display itself is skipped, and the first other display whose name equals
            // it is returned, in DisplayManager's listing order.
            if (display.displayId != Display.DEFAULT_DISPLAY
                && display.name == defaultDisplay.name
            ) {
                Logger.debug(TAG, "onFoldingScreenModeChange_ display.state = " + display.state)
                return display
            }
        }
        return null
    }

    @JvmStatic
    fun isFoldingDevice(): Boolean {
        val isFolding = foldingModels.contains(Build.MODEL)
        return isFolding
    }

    @JvmStatic
    fun isFolded(resolver: ContentResolver?): Boolean {
        var isFold = false
        if (resolver == null) {
            return false
        }
        if (isFoldingDevice()) {
            // A folding mode of 0 means the screen is folded
            val foldingState = Settings.Global.getInt(resolver, "oplus_system_folding_mode", 1)
            Logger.debug(TAG, "isFold foldingState = $foldingState")
            if (foldingState == 0) {
                isFold = true
            }
        } else {
            Logger.debug(TAG, "isFold is not Dragonfly")
        }
        return isFold
    }
}
