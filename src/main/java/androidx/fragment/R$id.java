/*
 * Holds three view ID resource identifiers as static int fields, read without creating an
 * instance.
 */
package androidx.fragment;

public final class R$id {
  public static int fragment_container_view_tag = 0x7f09016d; // id:fragment_container_view_tag

  public static int special_effects_controller_view_tag = 0x7f090332; // id:special_effects_controller_view_tag

  public static int visible_removing_fragment_view_tag = 0x7f0903f0; // id:visible_removing_fragment_view_tag

  /**
   * The private constructor stops other classes from creating instances.
   */
  private R$id() {}
}
