/*
 * Asks the platform display manager through reflection whether the device supports the upgraded
 * UI, and caches the answer in upgradeUiSupported.
 */
package app.settings

import log.Logger

object UpgradeUiSupport {
    var upgradeUiSupported: Boolean? = null

    fun isSupportUpgradeUiDevices(): Boolean? {
        if (upgradeUiSupported == null) {
            // Set to false before the reflective calls, so any exception leaves a cached false and
            // later calls never retry.
            upgradeUiSupported = false
            try {
                val instance = ReflectUtils.invokeStaticMethod(
                    "android.hardware.display.OplusDisplayManager",
                    "getInstance", arrayOfNulls(0), arrayOfNulls(0)
                )

                val obj = ReflectUtils.invokeMethod(
                    instance, "isSupportUpgradeUIDevices", null,
                    null
                )
                // A null or non-Boolean result throws here and is caught below, so the cached
                // value stays false.
                upgradeUiSupported = obj as Boolean

                Logger.debug(
                    "SettingsUtils",
                    "isSupportUpgradeUIDevices: $upgradeUiSupported"
                )
            } catch (e: Exception) {
                Logger.error(
                    "SettingsUtils",
                    "isSupportUpgradeUIDevices: e = " + e.message
                )
            }
        }
        return upgradeUiSupported
    }
}
