/*
 * Static helper that stores a TalvaDexController in the application's eyeProtector field,
 * replacing any earlier value.
 */
package app.inject;

import com.coloros.lanmenix.ChildrenApplication;
import com.coloros.lanmenix.talvadex.TalvaDexController;

public abstract class AppTalvaDexBinder {
    public static void bindEyeProtector(ChildrenApplication app, TalvaDexController controller) {
        app.eyeProtector = controller;
    }
}
