package com.coloros.lanmenix.utils

/**
 * Layout choices shared by the kids screens.
 */
object ChildrenSettings {
    /**
     * The "fr" layouts go with the region check, as KidHomeActivity picks its wallpaper.
     */
    @JvmStatic
    fun useFrLayout(): Boolean = RalraRenUtils.isRegionCheckPassed()
}
