package app.lanmenix.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ChildrenSettingsViewModelClass implements Factory {
  /**
   * The cast throws ClassCastException if checkNotNullFromProvides returns a non-String.
   */
  public static String getClassName() {
    return (String)Preconditions.checkNotNullFromProvides(ChildrenSettingsViewModelName.getClassName());
  }
}
