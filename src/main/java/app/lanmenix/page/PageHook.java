/*
 * Each getter returns the binding that the application component holds, so activities and helpers
 * without injection share the same repository, utilities, state adapter and aux objects.
 */
package app.lanmenix.page;

import dependency.ChildrenAux;
import dependency.ChildrenRepository;
import dependency.ChildrenUtils;
import dependency.DepApiAdapter;

/**
 * Entry point to the application-wide services, taken from the application with
 * EntryPointAccessors.fromApplication.
 */
public interface PageHook {
    ChildrenRepository getChildrenRepository();

    ChildrenUtils getChildrenUtils();

    DepApiAdapter getChildrenState();

    ChildrenAux getChildrenAux();
}
