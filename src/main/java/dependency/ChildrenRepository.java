/*
 * Packages and activities are kept apart: packages can be appended to or replaced, while
 * saveAllowedList has no append mode. setEnabled switches the mode flag itself.
 */
package dependency;

import java.util.List;
import java.util.Map;

/**
 * Store of the apps allowed while children mode runs, and of the flags that hide apps from it.
 */
public interface ChildrenRepository {
    void setEnabled(boolean enabled);

    /**
     * Adds the packages to the stored list when append is true, else replaces the list with them.
     */
    void updateAllowedList(boolean append, List<String> packages);

    /**
     * Stores the activity class names that stay allowed apart from the package list.
     */
    void saveAllowedList(List<String> activities);

    Map<String, Integer> getHideAppFlags();
}
