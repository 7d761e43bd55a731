// Stand-in for the maker's description of a visible window (see android.view.OplusWindowManager).
package com.oplus.app;

public class OplusWindowInfo {
    public String packageName;
    public int type;
    public int windowingMode;
}
