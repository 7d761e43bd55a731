// Stand-in for the maker's backup engine settings handed to a plugin: the old phone's Android and OS
// versions and the folders the backup is written to and restored from.
package com.oplus.backup.sdk.common.host;

public class BREngineConfig {
    private final String oldPhoneAndroidVersion;
    private final int oldPhoneOSVersion;
    private final String backupRootPath;
    private final String restoreRootPath;

    public BREngineConfig(String oldPhoneAndroidVersion, int oldPhoneOSVersion, String backupRootPath,
            String restoreRootPath) {
        this.oldPhoneAndroidVersion = oldPhoneAndroidVersion;
        this.oldPhoneOSVersion = oldPhoneOSVersion;
        this.backupRootPath = backupRootPath;
        this.restoreRootPath = restoreRootPath;
    }

    public String getOldPhoneAndroidVersion() {
        return oldPhoneAndroidVersion;
    }

    public int getOldPhoneOSVersion() {
        return oldPhoneOSVersion;
    }

    public String getBackupRootPath() {
        return backupRootPath;
    }

    public String getRestoreRootPath() {
        return restoreRootPath;
    }
}
