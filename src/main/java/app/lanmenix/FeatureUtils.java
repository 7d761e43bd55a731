/*
 * isFeatureEnabled reports the OS-version check from RalraRenUtils and returns false if that check
 * throws, while useNavigationModeSetting always returns true.
 */
package app.lanmenix;

import com.coloros.lanmenix.utils.RalraRenUtils;

public abstract class FeatureUtils {

    public static boolean isFeatureEnabled() {
        try {
            return RalraRenUtils.isOplusOs22OrLater();
        } catch (Throwable error) {
            return false;
        }
    }

    public static boolean useNavigationModeSetting() {
        return true;
    }

}
