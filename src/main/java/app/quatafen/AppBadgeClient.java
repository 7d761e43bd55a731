package app.quatafen;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;

import log.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppBadgeClient {

    public static final Companion Companion = new Companion(null);
    public static final String TAG = "AppMsgNumClientTag";
    public static final Uri BADGE_URI = Uri.parse("content://com.android.badge");
    public static final Uri BADGE_PATH_URI = Uri.parse("content://com.android.badge/badge");
    public static final String METHOD_GET_APP_BADGE_COUNT = "getAppBadgeCount";
    public static final String EXTRA_PACKAGE_NAME = "app_badge_packageName";
    public static final String EXTRA_COUNT = "app_badge_count";
    public static final String KEY_PACKAGE_NAME = "packageName";
    public final BadgeObserver observer;
    public final Handler handler;
    public Context context;
    public ContentProviderClient client;

    public AppBadgeClient(Context context) {
        Intrinsics.checkNotNullParameter(context, "_context");
        this.context = context;
        Handler handler = new Handler(Looper.getMainLooper());
        this.handler = handler;
        this.observer = new BadgeObserver(handler);
        registerObserver();
    }

    public final void registerObserver() {
        try {
            this.context.getContentResolver().registerContentObserver(BADGE_PATH_URI, true, this.observer);
        } catch (Exception e) {
            Logger.log(TAG, "addListener e=" + e);
        }
    }

    public final void endQuery() {
        ContentProviderClient contentProviderClient = this.client;
        if (contentProviderClient != null) {
            contentProviderClient.close();
            this.client = null;
        }
        Logger.log(TAG, "endQuery");
    }

    public final boolean isQuerying() {
        return this.client != null;
    }

    public final int queryBadgeCount(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        int count = 0;
        if (!isQuerying()) {
            return 0;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_PACKAGE_NAME, packageName);
        try {
            ContentProviderClient contentProviderClient = this.client;
            if (contentProviderClient != null) {
                Unit unit = null;
                BaseBundle result = contentProviderClient.call(METHOD_GET_APP_BADGE_COUNT, null, bundle);
                if (result != null) {
                    if (result.containsKey(EXTRA_COUNT)) {
                        count = result.getInt(EXTRA_COUNT);
                    }
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Logger.log(TAG, "queryMsgNum " + packageName + " result is null");
                }
            }
        } catch (Exception e) {
            Logger.log(TAG, "queryMsgNum e=" + e);
        }
        Logger.log(TAG, "queryMsgNum " + packageName + " num=" + count);
        // Badge counts are capped at 999
        return count > 999 ? 999 : count;
    }

    public static int queryBadgeCount(Context context, String packageName) {
        return Companion.getMsgNum(context, packageName);
    }

    public final boolean startQuery() {
        ContentProviderClient contentProviderClient = this.context.getContentResolver().acquireUnstableContentProviderClient(BADGE_URI);
        this.client = contentProviderClient;
        Logger.log(TAG, "startQuery " + contentProviderClient);
        return this.client != null;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Uri getBadgeUri() {
            return AppBadgeClient.BADGE_URI;
        }

        public final String getPackageKey() {
            return AppBadgeClient.KEY_PACKAGE_NAME;
        }

        public final String getCountKey() {
            return AppBadgeClient.EXTRA_COUNT;
        }

        public final String getMethodName() {
            return AppBadgeClient.METHOD_GET_APP_BADGE_COUNT;
        }

        public final String getPackageExtraKey() {
            return AppBadgeClient.EXTRA_PACKAGE_NAME;
        }

        public final int getMsgNum(Context context, String packageName) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            Bundle bundle = new Bundle();
            bundle.putString(getPackageExtraKey(), packageName);
            int count = 0;
            ContentProviderClient contentProviderClient = null;
            try {
                contentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(getBadgeUri());
                Unit unit = null;
                if (contentProviderClient != null) {
                    Unit resultUnit = null;
                    BaseBundle result = contentProviderClient.call(getMethodName(), null, bundle);
                    if (result != null) {
                        if (result.containsKey(getCountKey())) {
                            count = result.getInt(getCountKey());
                        }
                        resultUnit = Unit.INSTANCE;
                    }
                    if (resultUnit == null) {
                        Logger.log(getTag(), "getMsgNum " + packageName + " result is null");
                    }
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    Logger.log(getTag(), "getMsgNum contentProviderClient is null");
                }
            } catch (Exception e) {
                Logger.log(getTag(), "getMsgNum e=" + e);
            } finally {
                if (contentProviderClient != null) {
                    contentProviderClient.close();
                }
            }
            Logger.log(getTag(), "getMsgNum " + packageName + " num=" + count);
            return count;
        }

        public final String getTag() {
            return AppBadgeClient.TAG;
        }
    }
}
