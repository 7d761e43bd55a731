/*
 * Detects on app start whether stored data came from an older build, migrates it, and then records
 * the current version name and code. checkAppOnCreate is the entry point. With no saved version
 * code it records the current one and hands over to checkUpgrade, which infers the older build
 * from leftover preference keys; otherwise it maps the saved code to an OS version level. Both
 * paths may reset the statement-agree flag, copy the network flag through upgradeNetworkFlag and
 * rewrite the time limit through upgradeTimeLimit, whose conversion helpers translate between
 * three TimeLimitInfo formats. The upgrade key they store is read by needsUpgrade, and
 * setLimitTimeValueOnRestore applies time limits from restored backups.
 */
package com.coloros.lanmenix.utils;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.coloros.lanmenix.backup.ChildrenBackupInfo;
import com.coloros.lanmenix.backup.ChildrenBackupUtils;
import com.oplus.os.OplusBuild;

import log.Logger;
import app.lanmenix.ChildrenPrefs;

public final class VersionUpgradeUtils {
    public static final VersionUpgradeUtils INSTANCE = new VersionUpgradeUtils();

    private static final String TAG = "VersionUtils";

    public static final boolean isEnabled() {
        return true;
    }
    public static final boolean isLegacyOs() {
        // Compares the OS version reported by the platform to 25, inclusive.
        return OplusBuild.getOplusOSVERSION() <= 25;
    }
    /**
     * App names on the kids home are white over the wallpapers of versions after the legacy ones.
     */
    public static final boolean useLightText() {
        return !isLegacyOs();
    }

    /**
     * Maps a version 24/25 list position to the legacy position with the largest minutes not above
     * it; e.g. position 4 (90 minutes) becomes legacy position 2 (60 minutes). Used by
     * convertTimeLimitOs24.
     */
    public static final int[] PRE_OS24_TIME_INDEX = {0, 1, 1, 2, 2, 3};
    /**
     * Maps a legacy position to a version 24/25 position. Legacy 2 (60 minutes) becomes 3, legacy
     * 3 and 4 (120 and 180) both become 5 (120), and legacy 5 becomes 1, with the unlimited flag
     * set by convertLegacyTimeLimit.
     */
    public static final int[] OS24_TIME_POSITION = {0, 1, 3, 5, 5, 1};
    /**
     * Minutes for each list position of versions 24 and up, indexed by the stored position; e.g.
     * position 4 is 90 minutes.
     */
    public static final int[] TIME_LIMIT_MINUTES = {15, 30, 45, 60, 90, 120};
    /**
     * Minutes for legacy positions 0 to 4; legacy position 5 has no entry and is treated as
     * unlimited time.
     */
    public static final int[] TIME_LIMIT_MINUTES_LEGACY = {15, 30, 60, 120, 180};

    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_APP_VERSION_CODE = "app_version_code";
    /**
     * Holds 1, 2 or 3 as written by checkAppOnCreate and checkUpgrade; needsUpgrade treats
     * anything below 3 as pending.
     */
    private static final String KEY_VERSION_UPGRADE = "upgrade";

    private static final String APP_VERSION_NAME = "16.2.1";
    /**
     * Written back by saveCurrentVersion; a stored code equal to this one makes checkAppOnCreate
     * return without migrating.
     */
    private static final int APP_VERSION_CODE = 16002001;

    /**
     * A time limit tagged with the OS version whose format it uses: at 26 and above timeLimit
     * holds minutes, at 24 and 25 a position into TIME_LIMIT_MINUTES, and below 24 a legacy
     * position where 5 means unlimited. The value -1 means no limit was set.
     */
    public static final class TimeLimitInfo {
        public int osVersion;
        public int timeLimit;
        public boolean unlimitedTime;

        /**
         * Starts with timeLimit -1 and unlimited false, so a target that a conversion leaves
         * untouched reads as not set.
         */
        public TimeLimitInfo(int osVersion) {
            this.osVersion = osVersion;
            this.timeLimit = -1;
            this.unlimitedTime = false;
        }

        public TimeLimitInfo(int osVersion, int timeLimit, boolean unlimitedTime) {
            this.osVersion = osVersion;
            this.timeLimit = timeLimit;
            this.unlimitedTime = unlimitedTime;
        }

        public final int getOsVersion() {
            return osVersion;
        }

        public final void setTimeLimit(int timeLimit) {
            this.timeLimit = timeLimit;
        }

        public final int getTimeLimit() {
            return timeLimit;
        }

        public final void setUnlimitedTime(boolean unlimited) {
            this.unlimitedTime = unlimited;
        }

        public final boolean isUnlimitedTime() {
            return unlimitedTime;
        }

        public final int getTimeLimitRaw() {
            return timeLimit;
        }

        public final boolean hasUnlimitedTime() {
            return unlimitedTime;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TimeLimitInfo)) return false;
            TimeLimitInfo info = (TimeLimitInfo) o;
            if (osVersion != info.osVersion) return false;
            if (timeLimit != info.timeLimit) return false;
            return unlimitedTime == info.unlimitedTime;
        }

        @Override
        public int hashCode() {
            return (Integer.hashCode(osVersion) * 31 + Integer.hashCode(timeLimit)) * 31
                    + Boolean.hashCode(unlimitedTime);
        }

        @Override
        public String toString() {
            return "TimeLimitInfo(osVersion=" + osVersion + ", timeLimit=" + timeLimit
                    + ", unlimitedTime=" + unlimitedTime + ")";
        }
    }

    /**
     * Migrates at most once per version change: a saved code equal to the current one returns
     * early, and every other path ends with the current version stored.
     */
    public static final void checkAppOnCreate(Context context) {
        // version records are kept in device-protected storage
        Context contextP = context.createDeviceProtectedStorageContext();
        // No version saved yet: look for the keys older builds left behind.
        if (!ChildrenPrefs.containsVersionKey(contextP, KEY_APP_VERSION_CODE)) {
            // Saved before checkUpgrade so the version is recorded even if the migration throws;
            // the next start then takes the saved-code path below.
            saveCurrentVersion(contextP);

            try {
                // Only an IllegalStateException from the migration is caught; it is logged and
                // start-up continues.
                checkUpgrade(context, contextP);
            } catch (IllegalStateException e) {
                Logger.warn(TAG, "checkUpgrade e=" + e);
            }
            Logger.info(TAG, "checkAppOnCreate not contain version!");
            return;
        }
        int currentVersionCode = ChildrenPrefs.getVersionInt(contextP, KEY_APP_VERSION_CODE, APP_VERSION_CODE);
        String currentVersion = ChildrenPrefs.getVersionString(contextP, KEY_APP_VERSION, APP_VERSION_NAME);
        if (currentVersionCode == APP_VERSION_CODE) {
            Logger.warn(TAG, "checkAppOnCreate versionCode is equal. versionCode=" + currentVersionCode
                + " version=" + currentVersion);
            return;
        }
        // version stays -1 and upgrade stays 3 when the saved code is below 7000000, which skips
        // both data migrations below.
        int version = -1;
        int upgrade = 3;
        // Bands of the saved code pick the OS version level and upgrade value; e.g. 9002500 falls
        // in the 9002000 band and gives level 24 with upgrade 2.
        if (currentVersionCode >= 10000000) {
            version = 26;
            Logger.warn(TAG, "checkAppOnCreate OS13! versionCode=" + currentVersionCode + " version=" + currentVersion);
        } else if (currentVersionCode >= 9002000) {
            version = 24;
            upgrade = 2;
            Logger.warn(TAG, "checkAppOnCreate OS12.1! versionCode=" + currentVersionCode + " version=" + currentVersion);
        } else if (currentVersionCode >= 9000000) {
            version = 23;
            upgrade = 2;
            Logger.warn(TAG, "checkAppOnCreate OS12! versionCode=" + currentVersionCode + " version=" + currentVersion);
        } else if (currentVersionCode >= 8000000) {
            version = 22;
            upgrade = 1;
            Logger.warn(TAG, "checkAppOnCreate OS11.3! versionCode=" + currentVersionCode + " version=" + currentVersion);
        } else if (currentVersionCode >= 7000000) {
            version = 21;
            upgrade = 1;
            Logger.warn(TAG, "checkAppOnCreate OS11.2! versionCode=" + currentVersionCode + " version=" + currentVersion);
        }

        // Any level below 26, including -1 for an unmatched code, clears the statement-agree flag
        // in the default preferences.
        if (version < 26) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putBoolean("is_statement_agree", false).apply();
        }

        // upgrade the data
        if (version < 24 && version != -1) {
            try {
                // Only levels 21 to 23 copy the network flag; levels 24 and above skip it.
                upgradeNetworkFlag(context, contextP);
            } catch (IllegalStateException e) {
                Logger.warn(TAG, "upgradeNetworkFlag e=" + e);
            }
        }
        if (version != -1 && currentVersionCode != -1) {
            // E.g. a saved code of 9002500 gives level 24, so a stored time_list_position of 2 is
            // read as a version 24 position and becomes a 45-minute limit.
            upgradeTimeLimit(context, contextP, version, currentVersionCode);
        }

        // Stored after the migrations so needsUpgrade reports the band's value; saveCurrentVersion
        // then makes the next start return early.
        ChildrenPrefs.putVersionInt(contextP, KEY_VERSION_UPGRADE, upgrade);
        saveCurrentVersion(contextP);
        Logger.info(TAG, "checkAppOnCreate version=" + version + "! versionCode=" + currentVersionCode
            + " version=" + currentVersion);
    }

    /**
     * Works out from the keys an older build left behind which data still has to be migrated.
     * */
    public static final void checkUpgrade(Context context, Context contextP) {
        // key_first_select_start in the device-protected prefs marks level 24 data, which only
        // needs its time limit converted.
        boolean hasFirstKey = ChildrenPrefs.hasKey(contextP, "key_first_select_start");
        int upgrade = 2;
        boolean upgradeNetworkFlag = true;
        boolean upgradeTimeLimit = true;
        int osVersionCode;
        Boolean v5GstartForKey = null;
        Boolean v52GstartKey = null;
        Boolean v64startForKey = null;
        if (!hasFirstKey) {
            // Without that key, level 23 is assumed and three older keys are checked in turn:
            // children_mode_on, then children_mode_close_network_on, then time_list_position. The
            // first one found stops the search.
            osVersionCode = 23;
            v5GstartForKey = containsPreferenceKey(context, "children_mode_on");
            if (v5GstartForKey) {
                ChildrenPrefs.INSTANCE.putBoolean(contextP, "key_first_select_start", false);
            } else {
                v52GstartKey = containsPreferenceKey(context, "children_mode_close_network_on");
                if (!v52GstartKey) {
                    // Without the network key there is no flag to copy, but a saved time position
                    // is still converted.
                    upgradeNetworkFlag = false;
                    v64startForKey = contextP.getSharedPreferences(
                            "children_mode", Context.MODE_PRIVATE).contains("time_list_position");
                    if (!v64startForKey) {
                        // nothing left from an older build
                        osVersionCode = 26;
                        // With nothing to migrate, upgrade 3 skips the statement reset below and
                        // leaves needsUpgrade false.
                        upgrade = 3;
                        upgradeTimeLimit = false;
                    }
                }
            }
        } else {
            osVersionCode = 24;
            upgradeNetworkFlag = false;
        }
        Logger.info(TAG, "checkUpgrade upgradeNetworkFlag=" + upgradeNetworkFlag
                + " upgradeTimeLimit=" + upgradeTimeLimit
                + " ! hasFirstKey=" + hasFirstKey
                + " hasEnterKey=" + v5GstartForKey
                + " hasGprsKey=" + v52GstartKey
                + " hasTimeKey=" + v64startForKey
                + " upgradeFrom=" + upgrade);
        // Any older data found (upgrade 2) clears the statement-agree flag, as checkAppOnCreate
        // does.
        if (upgrade < 3) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putBoolean("is_statement_agree", false).apply();
        }
        if (upgradeNetworkFlag) {
            upgradeNetworkFlag(context, contextP);
        }

        if (upgradeTimeLimit) {
            // -1 stands in for the saved code; levels 23 and 24 are below 26, so
            // upgradeTimeLimitInternal converts regardless of it.
            upgradeTimeLimit(context, contextP, osVersionCode, -1);
        }

        ChildrenPrefs.putVersionInt(contextP, KEY_VERSION_UPGRADE, upgrade);
    }

    public static final boolean containsPreferenceKey(Context context, String key) {
        // Looks only in the default preferences of context, not in the device-protected ones.
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
    }

    public static final void saveCurrentVersion(Context context) {
        ChildrenPrefs.putVersionString(context, KEY_APP_VERSION, APP_VERSION_NAME);
        ChildrenPrefs.putVersionInt(context, KEY_APP_VERSION_CODE, APP_VERSION_CODE);
    }

    /**
     * Copies the network flag from the default preferences into the device-protected ones. -1 is
     * the missing-key default, so an absent flag writes nothing and leaves any existing copy
     * alone.
     */
    public static final void upgradeNetworkFlag(Context context, Context contextP) {
        int networkFlag = PreferenceManager.getDefaultSharedPreferences(context).getInt(
                "children_mode_close_network_on", -1);
        Logger.info(TAG, "upgradeNetworkFlag networkFlag=" + networkFlag);
        if (networkFlag != -1) {
            ChildrenPrefs.putInt(contextP, "children_mode_close_network_on", networkFlag);
        }
    }

    public static final void upgradeTimeLimit(Context context, Context contextP,
            int version, int currentVersionCode) {
        // Reads the stored position from the children_mode file in device-protected storage, or -1
        // if it is absent.
        int timeLimit = contextP.getSharedPreferences("children_mode",
                Context.MODE_PRIVATE).getInt("time_list_position", -1);
        upgradeTimeLimitInternal(context, timeLimit, version, currentVersionCode);
    }

    /**
     * Builds a TimeLimitInfo in the old format and converts it to level 26, which uses minutes.
     * Below 26 the unlimited flag is the inverse of the current isTimeLimited state. At 26 only a
     * known saved code below 10001000 is converted, and the value is treated as a version 24
     * position, so e.g. 3 becomes 60 minutes.
     */
    public static final void upgradeTimeLimitInternal(Context context, int timeLimit,
            int version, int currentVersionCode) {
        TimeLimitInfo oldTimeLimitInfo;
        TimeLimitInfo newTimeLimitInfo;
        if (version < 26) {
            boolean isTimeLimited = RalraRenManager.Companion.getInstance().isTimeLimited(context);
            // E.g. level 23 with position 5 converts to 30 minutes flagged unlimited, so the limit
            // is switched off and 30 is stored.
            oldTimeLimitInfo = new TimeLimitInfo(version, timeLimit, !isTimeLimited);
            newTimeLimitInfo = convertTimeLimit(oldTimeLimitInfo, 26);
        } else {
            if (currentVersionCode == -1 || currentVersionCode >= 10001000) {
                Logger.info(TAG, "upgradeTimeLimitInternal not need upgrade oldVersionCode = " + currentVersionCode);
                return;
            }
            oldTimeLimitInfo = new TimeLimitInfo(24, timeLimit, false);
            newTimeLimitInfo = convertTimeLimit(oldTimeLimitInfo, 26);
        }

        int timeMinute = newTimeLimitInfo.getTimeLimit();
        Logger.info(TAG, "upgradeTimeLimitInternal timeLimit=" + timeLimit + " new-->" + newTimeLimitInfo);
        RalraRenManager.Companion.getInstance().setTimeLimited(context,
                !newTimeLimitInfo.isUnlimitedTime());
        // -1 means the old value had no mapping, e.g. no saved position, so the stored minutes are
        // left unchanged.
        if (timeMinute != -1) {
            RalraRenUtils.Companion.setLanmeNixLimitTime(context, timeMinute);
        }
    }

    /**
     * Converts a stored time limit to the format used by the given OS version.
     * */
    public static final TimeLimitInfo convertTimeLimit(TimeLimitInfo oldTimeLimitInfo,
            int newOsVersion) {
        // Starts from a fresh target with -1 minutes, so unmatched inputs come back as -1.
        TimeLimitInfo newTimeLimitInfo = new TimeLimitInfo(newOsVersion);
        return convertTimeLimitInternal(oldTimeLimitInfo, newTimeLimitInfo);
    }

    public static final TimeLimitInfo convertTimeLimitInternal(
            TimeLimitInfo oldTimeLimitInfo, TimeLimitInfo newTimeLimitInfo) {

        // Dispatches on the source format; each helper then branches on the target's version.
        if (oldTimeLimitInfo.getOsVersion() >= 26) {
            convertTimeLimitOs26(oldTimeLimitInfo, newTimeLimitInfo);
        } else if (oldTimeLimitInfo.getOsVersion() >= 24) {
            convertTimeLimitOs24(oldTimeLimitInfo, newTimeLimitInfo);
        } else {
            convertLegacyTimeLimit(oldTimeLimitInfo, newTimeLimitInfo);
        }

        Logger.info(TAG, "convertTimeLimitInternal oldInfo=" + oldTimeLimitInfo
                + " newInfo=" + newTimeLimitInfo);
        return newTimeLimitInfo;
    }

    /**
     * From minutes to 24/25, each value rounds down to the largest list entry not above it, e.g.
     * 100 becomes position 4 (90). To legacy, unlimited takes position 5 and minutes round down on
     * the legacy list, e.g. 100 becomes position 2 (60). Below 15 minutes the target keeps -1.
     */
    public static final void convertTimeLimitOs26(TimeLimitInfo oldInfo, TimeLimitInfo newInfo) {
        int oldTimeLimit = oldInfo.getTimeLimit();
        if (newInfo.getOsVersion() >= 26) {
            // just copy.
            newInfo.setTimeLimit(oldInfo.getTimeLimit());
            newInfo.setUnlimitedTime(oldInfo.isUnlimitedTime());
        } else if (newInfo.getOsVersion() >= 24) {
            // minutes back to a list position
            newInfo.setUnlimitedTime(oldInfo.isUnlimitedTime());
            if (oldTimeLimit >= 120) {
                newInfo.setTimeLimit(5);
            } else if (oldTimeLimit >= 90) {
                newInfo.setTimeLimit(4);
            } else if (oldTimeLimit >= 60) {
                newInfo.setTimeLimit(3);
            } else if (oldTimeLimit >= 45) {
                newInfo.setTimeLimit(2);
            } else if (oldTimeLimit >= 30) {
                newInfo.setTimeLimit(1);
            } else if (oldTimeLimit >= 15) {
                newInfo.setTimeLimit(0);
            }
        } else if (oldInfo.isUnlimitedTime()) {
            newInfo.setTimeLimit(5);
        } else if (oldTimeLimit >= 180) {
            newInfo.setTimeLimit(4);
        } else if (oldTimeLimit >= 120) {
            newInfo.setTimeLimit(3);
        } else if (oldTimeLimit >= 60) {
            newInfo.setTimeLimit(2);
        } else if (oldTimeLimit >= 30) {
            newInfo.setTimeLimit(1);
        } else if (oldTimeLimit >= 15) {
            newInfo.setTimeLimit(0);
        }
    }

    /**
     * From a version 24/25 position to 26, the position becomes its minutes and the unlimited flag
     * is kept; positions outside 0 to 5 leave -1. To legacy, unlimited becomes position 5 and
     * other positions go through PRE_OS24_TIME_INDEX.
     */
    public static final void convertTimeLimitOs24(TimeLimitInfo oldInfo, TimeLimitInfo newInfo) {
        if (newInfo.getOsVersion() >= 26) {
            newInfo.setUnlimitedTime(oldInfo.isUnlimitedTime());
            switch (oldInfo.getTimeLimit()) {
                case 0:
                    newInfo.setTimeLimit(15);
                    break;
                case 1:
                    newInfo.setTimeLimit(30);
                    break;
                case 2:
                    newInfo.setTimeLimit(45);
                    break;
                case 3:
                    newInfo.setTimeLimit(60);
                    break;
                case 4:
                    newInfo.setTimeLimit(90);
                    break;
                case 5:
                    newInfo.setTimeLimit(120);
                    break;
                default:
                    break;
            }
        } else if (newInfo.getOsVersion() >= 24) {
            // just copy.
            newInfo.setTimeLimit(oldInfo.getTimeLimit());
            newInfo.setUnlimitedTime(oldInfo.isUnlimitedTime());
        } else {
            if (oldInfo.isUnlimitedTime()) {
                newInfo.setTimeLimit(5);
                newInfo.setUnlimitedTime(true);
            } else if (oldInfo.getTimeLimit() >= 0 && oldInfo.getTimeLimit() < PRE_OS24_TIME_INDEX.length){
                newInfo.setTimeLimit(PRE_OS24_TIME_INDEX[oldInfo.getTimeLimit()]);
            }
        }
    }

    /**
     * From a legacy position to 26, positions 0 to 4 become 15, 30, 60, 120 or 180 minutes, and
     * position 5 becomes 30 minutes flagged unlimited. To 24/25 they go through
     * OS24_TIME_POSITION. The old unlimited flag is copied only when the target is also legacy.
     */
    public static final void convertLegacyTimeLimit(TimeLimitInfo oldInfo, TimeLimitInfo newInfo) {
        if (newInfo.getOsVersion() >= 26) {
            switch (oldInfo.getTimeLimit()) {
                case 0:
                    newInfo.setTimeLimit(15);
                    break;
                case 1:
                    newInfo.setTimeLimit(30);
                    break;
                case 2:
                    newInfo.setTimeLimit(60);
                    break;
                case 3:
                    newInfo.setTimeLimit(120);
                    break;
                case 4:
                    newInfo.setTimeLimit(180);
                    break;
                case 5:// unlimited
                    newInfo.setTimeLimit(30);
                    newInfo.setUnlimitedTime(true);
                    break;
                default:
                    break;
            }
        } else if (newInfo.getOsVersion() >= 24) {
            if (oldInfo.getTimeLimit() >= 0 && oldInfo.getTimeLimit() < OS24_TIME_POSITION.length) {
                newInfo.setTimeLimit(OS24_TIME_POSITION[oldInfo.getTimeLimit()]);
                if (oldInfo.getTimeLimit() == 5) {
                    newInfo.setUnlimitedTime(true);
                }
            }
        } else {
            // just copy.
            newInfo.setTimeLimit(oldInfo.getTimeLimit());
            newInfo.setUnlimitedTime(oldInfo.isUnlimitedTime());
        }
    }

    public static final void markUpgradeDone(Context context) {
        // Sets the upgrade key to 3, the value that needsUpgrade treats as done.
        ChildrenPrefs.putVersionInt(context, KEY_VERSION_UPGRADE, 3);
    }

    public static final boolean needsUpgrade(Context context) {
        // A missing key reads as 3, so this returns false unless checkAppOnCreate or checkUpgrade
        // stored 1 or 2.
        return ChildrenPrefs.getVersionInt(context, KEY_VERSION_UPGRADE, 3) < 3;
    }

    /**
     * Applies the time limit of a restored backup.
     * @param context Context
     * @param info ChildrenBackupInfo
     * @param curVersion system version
     * */
    public static final void setLimitTimeValueOnRestore(Context context, ChildrenBackupInfo info, int
            curVersion) {
        // An invalid saved position ends the restore without touching the current limit.
        if (!ChildrenBackupUtils.isPositionValid(info.getMTimePosition())) {
            Logger.debug(TAG, "setLimitTimeValueOnRestore: timePosition is invalid");
            return;
        }

        int timeLimitValue;
        // Below 24 the position indexes the legacy table, and a position past its end, such as 5,
        // turns the limit off; e.g. position 2 sets 60 minutes and enables the limit.
        if (curVersion < 24) {
            if (info.getMTimePosition() >= TIME_LIMIT_MINUTES_LEGACY.length) {
                RalraRenManager.Companion.getInstance().setTimeLimited(context, false);
            } else {
                timeLimitValue = TIME_LIMIT_MINUTES_LEGACY[info.getMTimePosition()];
                RalraRenUtils.Companion.setLanmeNixLimitTime(context, timeLimitValue);
                RalraRenManager.Companion.getInstance().setTimeLimited(context, true);
            }
        } else if (curVersion >= 26) {
            // Backups with a version code of 10001000 or above carry minutes directly, and a value
            // of 0 or less keeps the current minutes. Older backups store a position that
            // TIME_LIMIT_MINUTES turns into minutes. In both cases the limited flag comes from the
            // backup.
            if (info.getMVersionCode() >= 10001000) {
                if (info.getMLimitTimeValue() > 0) {
                    RalraRenUtils.Companion.setLanmeNixLimitTime(context, info.getMLimitTimeValue());
                }
                RalraRenManager.Companion.getInstance().setTimeLimited(context, info.getMTimeLimt());
            } else {
                timeLimitValue = TIME_LIMIT_MINUTES[info.getMTimePosition()];
                RalraRenUtils.Companion.setLanmeNixLimitTime(context, timeLimitValue);
                RalraRenManager.Companion.getInstance().setTimeLimited(context, info.getMTimeLimt());
            }
        } else {
            // Versions 24 and 25 back up a position.
            timeLimitValue = TIME_LIMIT_MINUTES[info.getMTimePosition()];
            // Position 1, for example, restores 30 minutes.
            RalraRenUtils.Companion.setLanmeNixLimitTime(context, timeLimitValue);
            RalraRenManager.Companion.getInstance().setTimeLimited(context, info.getMTimeLimt());
        }
    }
}
