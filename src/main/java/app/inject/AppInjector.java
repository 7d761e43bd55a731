/*
 * Declares the injection entry point for the application object; ViewComponentBase implements it.
 */
package app.inject;

import com.coloros.lanmenix.ChildrenApplication;

public interface AppInjector {
    void injectApplication(ChildrenApplication application);

}
