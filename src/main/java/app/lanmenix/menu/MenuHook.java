/*
 * Code that is not injected calls this to reach the controller.
 */
package app.lanmenix.menu;

import com.coloros.lanmenix.talvadex.TalvaDexController;

/**
 * Entry point to the application-wide eye protector.
 */
public interface MenuHook {
    TalvaDexController getTalvaDexController();
}
