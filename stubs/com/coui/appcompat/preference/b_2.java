// Stand-in for the maker's COUI rounded-corner preference interface: a() tells whether the
// preference takes part in its group's rounded corners.
package com.coui.appcompat.preference;

public interface b_2 {
    boolean a();
}
