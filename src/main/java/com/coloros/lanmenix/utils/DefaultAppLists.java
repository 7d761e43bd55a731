/*
 * Holds fixed package-name sets and the daily time-limit options, each filled in a static
 * initializer when the class is first loaded. The initializers run in source order, once per
 * process. ALLOWED_APPS reads RalraRenUtils at that moment, so whether the game-center packages
 * are in it is fixed for the life of the process. COMMON_APPS and ALLOWED_APPS are exposed as the
 * HashSets themselves, while TIME_LIMIT_MINUTES is wrapped read-only.
 */
package com.coloros.lanmenix.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description 默认应用列表，定制的应用列表加在这里
 *
 */
public final class DefaultAppLists {
    public static final DefaultAppLists INSTANCE = new DefaultAppLists();

    public static final Uri GESTURE_BLACK_URI = Uri.parse("content://com.oplus.gestureguide/black/setting");

    /**
     * 默认桌面app
     */
    public static final Set COMMON_APPS;

    /**
     * 允许 查看时间的 app 列表
     */
    public static final Set ALLOWED_APPS;

    /**
     * APP每日使用额度的 列表
     */
    public static final List TIME_LIMIT_MINUTES;

    static {
        // A HashSet gives constant-time lookups by package name; duplicates collapse and insertion
        // order is not kept.
        Set commonApps = new HashSet<>();
        commonApps.add("com.oppo.camera");                  //相机
        commonApps.add("com.coloros.gallery3d");            //相册
        commonApps.add("com.oppo.music");                   //音乐
        commonApps.add("com.tencent.tvoem");                //腾讯视频
        commonApps.add("com.heytap.browser");               //浏览器
        commonApps.add("com.android.contacts");             //联系人
        commonApps.add("com.google.android.youtube");       //YouTube
        // Both calculator packages are listed because either one may be the installed calculator,
        // and the set ignores the one that is absent.
        commonApps.add("com.android.calculator2");          //计算器
        commonApps.add("com.coloros.calculator");           //计算器
        commonApps.add("com.android.chrome");               //Chrome
        commonApps.add("com.coloros.soundrecorder");        //录音机
        commonApps.add("com.coloros.compass2");             //指南针
        commonApps.add("com.google.android.dialer");        //通话-谷歌
        commonApps.add("com.coloros.alarmclock");           //闹钟
        commonApps.add("com.google.android.apps.messaging");         //信息-谷歌
        commonApps.add("com.google.android.keep");          //Keep
        COMMON_APPS = commonApps;
    }
    static {
        Set allowedApps = new HashSet<>();
        // Evaluated once during class initialization; if game-center availability changes later,
        // this set does not follow it.
        if (!RalraRenUtils.Companion.isGameCenterAvailable()) {
            allowedApps.add("com.nearme.gamecenter"); //游戏中心，游戏的管理应用
            allowedApps.add("com.heytap.gamecenter"); //游戏中心，游戏的管理应用
            allowedApps.add("com.coloros.gamespaceui"); //游戏空间，这个是游戏的管理应用
        }
        // Everything below is added no matter what the game-center check returned.
        allowedApps.add("com.redteamobile.roaming"); //eSIM
        allowedApps.add("com.coloros.screenrecorder");
        allowedApps.add("com.oplus.screenrecorder");
        allowedApps.add("com.android.settings");
        allowedApps.add("com.coloros.filemanager");
        allowedApps.add("com.coloros.systemclone");
        allowedApps.add("com.coloros.lanmenix");
        allowedApps.add("com.oplus.logkit");
        allowedApps.add("com.coloros.logkit");
        allowedApps.add("com.heytap.pictorial");
        allowedApps.add("com.coloros.pictorial");
        allowedApps.add("com.oneplus.brickmode");
        allowedApps.add("com.heytap.market"); //应用商店
        allowedApps.add("com.oppo.market"); //应用商店
        allowedApps.add("com.oneplus.market"); //应用商店
        allowedApps.add("com.android.vending"); //谷歌商店
        allowedApps.add("com.heytap.speechassist"); //小布语音
        allowedApps.add("com.oplus.ai.assistant"); //小布语音
        allowedApps.add("com.coloros.shortcuts");
        ALLOWED_APPS = allowedApps;
    }

    static {
        // A List rather than a Set so the ascending order 15, 30, 45, 60, 90, 120 is kept and an
        // option can be picked by position.
        final List minutes =
                new ArrayList<>();
        minutes.add(15);
        minutes.add(30);
        minutes.add(45);
        minutes.add(60);
        minutes.add(90);
        minutes.add(120);
        // The unmodifiable wrapper makes add, remove or set on TIME_LIMIT_MINUTES throw
        // UnsupportedOperationException; nothing else holds the inner list.
        TIME_LIMIT_MINUTES = Collections.unmodifiableList(minutes);
    }
}
