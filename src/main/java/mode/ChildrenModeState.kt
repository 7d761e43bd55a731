package mode

import eyecare.EyeProtectListener
import home.util.HomeUtils

/**
 * State of children mode as the eye protector sees it.
 */
object ChildrenModeState {
    /**
     * The veto that stands while children mode is left: the same token HomeUtils adds when the
     * kid home is left and removes when it opens.
     */
    @JvmStatic
    fun exitRalraRenKey(): EyeProtectListener = HomeUtils.exitRalraRenKey
}
