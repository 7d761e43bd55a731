/*
 * Wraps fold detection and multi-window state, and maps a window status to an orientation request.
 */
package launcher

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import app.lanmenix.FoldingScreenUtil
import com.coloros.lanmenix.ChildrenApplication
import com.coloros.lanmenix.utils.DeviceUtil
import windowsize.WindowSizeClass

/**
 * Fold-dependent settings of the kids home.
 */
object FoldStateUtils {
    /**
     * The folded outer screen is held in portrait; otherwise the orientation set in
     * KidHomeActivity.onCreate applies again.
     */
    @JvmStatic
    fun applyFoldState(activity: Activity, status: WindowSizeClass.Status) {
        activity.requestedOrientation = when {
            // Order matters: a folded tablet still gets plain portrait, because FOLD is checked
            // first.
            status == WindowSizeClass.Status.FOLD -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Tablets may turn between both portrait directions; other devices hand orientation
            // back to the system.
            DeviceUtil.isTablet(activity) -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    @JvmStatic
    fun isFolded(context: Context): Boolean = FoldingScreenUtil.isFolded(context.contentResolver)

    /**
     * True while the app's current activity runs in split-screen (multi-window) mode.
     */
    @JvmStatic
    fun isSplitScreen(): Boolean {
        // No instance, or one of another type, gives false; so does a null current activity,
        // because comparing with true maps null to false.
        val app = ChildrenApplication.instance as? ChildrenApplication ?: return false
        return app.currentActivity.get()?.isInMultiWindowMode == true
    }
}
