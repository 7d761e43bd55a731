// Stand-in for the maker's build information. The OS version comes from the system property
// ro.build.version.oplus.os (default 26, a current version, so the legacy paths stay off); a run can
// set it with Robolectric's ShadowSystemProperties.override. SDK_VERSION is Android's SDK level,
// with no sub version.
package com.oplus.os;

import android.os.Build;

public final class OplusBuild {
    private OplusBuild() {
    }

    public static int getOplusOSVERSION() {
        return com.oplus.wrapper.os.SystemProperties.getInt("ro.build.version.oplus.os", 26);
    }

    public static final class VERSION {
        public static final int SDK_VERSION = Build.VERSION.SDK_INT;
        public static final int SDK_SUB_VERSION = 0;

        private VERSION() {
        }
    }
}
