/*
 * Holds one animation resource identifier as a static int field.
 */
package androidx.fragment;

public final class R$anim {
  public static int fragment_fast_out_extra_slow_in = 0x7f010056; // anim:fragment_fast_out_extra_slow_in

  private R$anim() {}
}
