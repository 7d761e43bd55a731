package app.lanmenix.viewmodel;

public abstract class ChildrenBootWizardViewModelName {
  /**
   * Fixed fully qualified class name, which the matching Class type passes to checkNotNullFromProvides.
   */
  public static String getClassName() {
    return "com.coloros.lanmenix.view.viewmodel.ChildrenBootWizardViewModel";
  }
}
