// Stand-in for the maker's compat-layer version gate: throws when the OS version (OplusBuild) is
// below the one the API needs.
package version;

import com.oplus.os.OplusBuild;

import compat.UnSupportedApiVersionException;

public final class VersionChecker {
    private VersionChecker() {
    }

    public static void check(int minVersion) {
        if (OplusBuild.getOplusOSVERSION() < minVersion) {
            throw new UnSupportedApiVersionException("needs OS version " + minVersion);
        }
    }
}
