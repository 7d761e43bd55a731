/*
 * Keeps a package white list taken from the ROM update provider, cached in ChildrenPrefs and held
 * in whiteAppList. init starts a background load and registers a receiver, and a
 * ROM-update-success broadcast naming this config's filter triggers another background load.
 * loadFromProviderOrPref reads the provider's version: when it is newer than the stored one, the
 * XML goes through parseConfig and parsePackages, replacing both the list and the cached set; when
 * it is not newer and nothing is loaded yet, the list is restored from prefs. After a change, and
 * only while RalraRen mode is on, the list is pushed to PackageUtils; initCompleted decides
 * whether getWhiteAppList hands anything out.
 */
package com.coloros.lanmenix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.lanmenix.BackgroundExecutor;
import app.lanmenix.ChildrenPrefs;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import log.Logger;

/**
 * @Description 动态配置管理类
 */
public final class RusManager {
    public static final String TAG = "RusManagerTag";

    public static final RusManager INSTANCE = new RusManager();

    /**
     * RUS 的 白名单
     */
    public static final List whiteAppList = Collections.synchronizedList(new ArrayList());

    /**
     * 初始化 标记
     */
    public static boolean initCompleted = false;

    public static final Uri ROM_UPDATE_URI = Uri.parse("content://com.oplus.romupdate.provider.db/update_list");
    private final String KEY_ROM_UPDATE_FILTERNAME = "apps_lanmenix_dynamic_config_list";
    private final String KEY_ROM_UPDATE_VERSION = "version";
    private final String KEY_ROM_UPDATE_CONTENT = "xml";
    private final String KEY_PREF_VERSION = "rus_config_version";
    private final String KEY_PREF_WHITE_LIST = "rus_white_list";
    private final String TAG_WHITE_LIST = "white_list";
    private final String TAG_APP = "package";
    private final String ATTR_APP_NAME = "name";

    public static void init(final Context context) {
        // The load runs asynchronously, so the receiver is usually registered before the first
        // load finishes.
        BackgroundExecutor.submit(() -> loadInBackground(context));
        INSTANCE.registerConfigReceiver(context);
    }

    private static final void loadInBackground(final Context context) {
        INSTANCE.loadFromProviderOrPref(context);
    }

    /**
     * The static entry the broadcast receiver uses to reload through the shared instance.
     */
    public static final void reloadFromProvider(RusManager manager, Context context) {
        manager.loadFromProviderOrPref(context);
    }

    /**
     * Appends to the caller's list rather than replacing it; the list is left unchanged when
     * loading is unfinished or the white list is empty.
     */
    public static final void getWhiteAppList(List lists) {
        boolean completed = initCompleted;
        List appList = whiteAppList;
        Logger.debug(TAG, "getWhiteAppList: initCompleted=" + completed + " size=" + appList.size());
        if (initCompleted && appList.size() > 0) {
            lists.addAll(appList);
        }
    }

    /**
     * Close failures are logged and swallowed so cleanup in a finally block cannot raise a new
     * exception.
     */
    public final void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.print(TAG, "closeCursor e: " + e);
        }
    }

    public final void closeSafely(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.print(TAG, "closeSafety e: " + e);
            }
        }
    }

    public final void loadFromProviderOrPref(Context context) {
        String xmlContent = null;
        Cursor cursor = null;
        boolean z = false;
        try {
            // Asks only for the version and xml columns of rows whose filtername equals this
            // config's name, quoted inside the selection string.
            cursor = context.getContentResolver().query(ROM_UPDATE_URI, new String[]{this.KEY_ROM_UPDATE_VERSION, this.KEY_ROM_UPDATE_CONTENT}, "filtername=\"" + this.KEY_ROM_UPDATE_FILTERNAME + "\"", null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    int iVersionCode = cursor.getColumnIndex(this.KEY_ROM_UPDATE_VERSION);
                    int iXmlContent = cursor.getColumnIndex(this.KEY_ROM_UPDATE_CONTENT);
                    // Moves to the first row; any further rows are ignored.
                    cursor.moveToNext();
                    int newVersionCode = cursor.getInt(iVersionCode);
                    int oldVersionCode = ChildrenPrefs.getVersionInt(context, this.KEY_PREF_VERSION, 0);
                    Logger.debug(TAG, "getDataFromProviderOrPref: configVersion=" + newVersionCode + " localVersion=" + oldVersionCode + " initCompleted=" + initCompleted);
                    // E.g. provider version 5 with stored 3 reads the XML and stores 5 before
                    // parsing, so a later call with version 5 falls to the restore branch instead
                    // of re-reading the XML.
                    if (newVersionCode > oldVersionCode) {
                        xmlContent = cursor.getString(iXmlContent);
                        ChildrenPrefs.putVersionInt(context, this.KEY_PREF_VERSION, newVersionCode);
                    } else if (initCompleted == false) {
                        // 版本未变化，从本地缓存恢复白名单
                        z = true;
                        // Restores only on the first load; z is set so the restored list is still
                        // pushed to PackageUtils below.
                        List list = whiteAppList;
                        list.clear();
                        // The null default leaves the list empty when nothing was ever cached.
                        Set versionStringSet = ChildrenPrefs.getVersionStringSet(context, this.KEY_PREF_WHITE_LIST, null);
                        if (versionStringSet != null) {
                            list.addAll(versionStringSet);
                        }
                        initCompleted = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while querying leaves xmlContent null, and the finally still closes the
            // cursor.
            Logger.exception(TAG, "getDataFromProviderOrPref Exception: ", e);
        } finally {
            closeCursor(cursor);
        }
        // xmlContent stays empty when there is no cursor, no rows, no newer version, or an
        // exception.
        if (TextUtils.isEmpty(xmlContent)) {
            Logger.debug(TAG, "getDataFromProviderOrPref: failed");
        } else {
            // Overwrites z, so a restore flag is replaced by the parse result only when XML was
            // read.
            z = parseConfig(context, xmlContent);
        }
        // Pushes the list only when it was restored or parsed and RalraRen mode is on; otherwise
        // it waits until the next change.
        if (z == true && RalraRenUtils.Companion.isRalraRenOn(context, 0)) {
            List appList = whiteAppList;
            Logger.info(TAG, "getDataFromProviderOrPref: isRalraRenOn, update list! size=" + appList.size());
            PackageUtils.getInstance().updateWhiteList(appList);
        }
        // z reports whether the in-memory list was rebuilt, not whether it differs from before.
        Logger.debug(TAG, "getDataFromProviderOrPref: changed=" + z);
    }

    public final boolean parseConfig(Context context, String content) {
        boolean result = false;
        ByteArrayInputStream inputStream = null;
        try {
            byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
            inputStream = new ByteArrayInputStream(bytes);
            XmlPullParser pullParser = XmlPullParserFactory.newInstance().newPullParser();
            pullParser.setInput(inputStream, StandardCharsets.UTF_8.name());
            // Walks events until END_DOCUMENT (1), looking at each START_TAG (2).
            for (pullParser.nextTag(); pullParser.getEventType() != 1; pullParser.next()) {
                if (2 == pullParser.getEventType()) {
                    String tag = pullParser.getName();
                    if (!TextUtils.isEmpty(tag) && TextUtils.equals(tag, TAG_WHITE_LIST)) {
                        List list = whiteAppList;
                        // The list is cleared before parsing; an empty result leaves prefs
                        // untouched, so the cache can still hold an older set while memory holds
                        // none.
                        list.clear();
                        List packageList = parsePackages(tag, pullParser);
                        if (!packageList.isEmpty()) {
                            Set packageSet = new HashSet(packageList);
                            ChildrenPrefs.putVersionStringSet(context, KEY_PREF_WHITE_LIST, packageSet);
                            list.addAll(packageList);
                        }
                        // Counts as a change even when no package names were found.
                        initCompleted = true;
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "parseConfig Exception: " + e);
        } finally {
            closeSafely(inputStream);
        }
        return result;
    }

    public final List parsePackages(String tag, XmlPullParser pullParser) {
        List list = new ArrayList();
        try {
            // Starts at the current white_list START_TAG and stops at the END_TAG (3) with the
            // same name; a parse error returns the names read so far.
            for (int eventType = pullParser.getEventType(); eventType != 3 || !TextUtils.equals(tag, pullParser.getName()); eventType = pullParser.next()) {
                if (2 == eventType) {
                    String nodeTag = pullParser.getName();
                    if (!TextUtils.isEmpty(nodeTag) && TextUtils.equals(TAG_APP, nodeTag)) {
                        // Reads the attribute with no namespace; package tags without a name are
                        // skipped.
                        String appName = pullParser.getAttributeValue(null, ATTR_APP_NAME);
                        if (!TextUtils.isEmpty(appName)) {
                            list.add(appName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "parsePackages Exception: " + e);
        }
        return list;
    }

    public final void registerConfigReceiver(final Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("oplus.intent.action.ROM_UPDATE_CONFIG_SUCCESS");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            private final void reloadRusConfig(Context context) {
                RusManager.reloadFromProvider(RusManager.INSTANCE, context);
            }

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (intent != null) {
                    // The broadcast lists the filter names whose configs were updated.
                    ArrayList configList = intent.getStringArrayListExtra("ROM_UPDATE_CONFIG_LIST");
                    Logger.debug(TAG, "onReceive RUS = configs " + configList);
                    if (configList != null && configList.contains(KEY_ROM_UPDATE_FILTERNAME)) {
                        // Reloads with the context given to registerConfigReceiver, not the
                        // receiver's own context.
                        BackgroundExecutor.submit(() -> reloadRusConfig(context));
                    }
                }
            }
        };
        // Only senders holding this permission can reach the receiver; 2 is
        // Context.RECEIVER_EXPORTED, and the null handler runs onReceive on the main thread.
        context.registerReceiver(receiver, filter, "oplus.permission.OPLUS_COMPONENT_SAFE", null, 2);
    }
}
