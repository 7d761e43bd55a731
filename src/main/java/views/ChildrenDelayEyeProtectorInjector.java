/*
 * Places an EyeProtector into the field of a ChildrenDelayActivity; nothing is checked or copied.
 */
package views;

import com.coloros.lanmenix.talvadex.EyeProtector;
import com.coloros.lanmenix.view.ChildrenDelayActivity;

public abstract class ChildrenDelayEyeProtectorInjector {
    public static void injectEyeProtector(ChildrenDelayActivity activity, EyeProtector eyeProtector) {
        activity.eyeProtector = eyeProtector;
    }
}
