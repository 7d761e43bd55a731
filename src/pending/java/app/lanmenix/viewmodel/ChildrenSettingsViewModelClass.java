package app.lanmenix.viewmodel;

import db.d_2;
import db.e_2;

public abstract class ChildrenSettingsViewModelClass implements e_2 {
  /**
   * The cast throws ClassCastException if d_2.d returns a non-String.
   */
  public static String getClassName() {
    return (String)d_2.d(ChildrenSettingsViewModelName.getClassName());
  }
}
