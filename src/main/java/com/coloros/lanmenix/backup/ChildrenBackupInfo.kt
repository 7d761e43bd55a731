/*
 * Holds a flat set of mutable flags, counters and an optional string list as one data-class value,
 * with each property defaulting to false, zero or null.
 */
package com.coloros.lanmenix.backup

/**
 * Every parameter has a default, so the class can be built with no arguments. mAllowList and
 * launcherIconEnable start as null, which keeps "never set" distinct from an empty list or an
 * explicit false.
 */
data class ChildrenBackupInfo(
        var mStatementAgree: Boolean = false,
        var mTimePosition: Int = 0,
        var mAllowList: MutableList<String>? = null,
        var mCloseNetwork: Boolean = false,
        var mTalvaDex: Boolean = false,
        var mTimeLimt: Boolean = false,
        var mNeedFirstSetting: Boolean = false,
        var mVersionCode: Int = 0,
        var mLimitTimeValue: Int = 0,
        var mDiyLimitTimeValue: Int = 0,
        var mAmbientLightState: Boolean = false,
        var mSittingState: Boolean = false,
        var mDistanceState: Boolean = false,
        var mSittingFirstState: Boolean = false,
        var mDistanceFirstState: Boolean = false,
        var launcherIconEnable: Boolean? = null) {
}
