/*
 * Keeps the call shapes of a statistics API while only writing debug lines under the tag
 * "Analytics". Every public method ends in one of the two private record overloads. The Context
 * and the method's name never change what is written. Key/value variants format as key=value, and
 * maps print through their toString. Since nothing is kept, the methods have no state and no call
 * order.
 */
package statistics;

import android.content.Context;

import java.util.Map;

import log.Logger;

/**
 * Usage statistics. No statistics SDK is at hand, so this is a log-only wrapper: each event is
 * written to the log and recorded nowhere else. Every event name the tree calls is a static
 * here; {@link #INSTANCE} serves the callers that reach it as a singleton.
 */
public final class Analytics {
    /**
     * The only instance, since the constructor is private. All methods are static, so calls
     * through INSTANCE behave the same as static calls.
     */
    public static final Analytics INSTANCE = new Analytics();

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void init(Context context) {
        Logger.debug(TAG, "init");
    }

    /**
     * A null values prints just the id: record("open", null) logs "event open". A value adds a
     * space and its text.
     */
    private static void record(String eventId, Object values) {
        Logger.debug(TAG, "event " + eventId + (values == null ? "" : " " + values));
    }

    /**
     * The pair is joined before logging: record("x", "k", 3) logs "event x k=3".
     */
    private static void record(String eventId, String key, Object value) {
        record(eventId, key + "=" + value);
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId, String key, Object value) {
        record(eventId, key, value);
    }

    public static void logEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void reportEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void reportEvent(Context context, String eventId, String key, Object value) {
        record(eventId, key, value);
    }

    public static void logEventWithValue(Context context, String eventId, String key, Object value) {
        record(eventId, key, value);
    }

    public static void trackEventValue(Context context, String eventId, String key, Object value) {
        record(eventId, key, value);
    }

    public static void trackBooleanEvent(Context context, String eventId, String key, Object value) {
        record(eventId, key, value);
    }

    public static void trackCountEvent(Context context, String eventId, String key, Object value) {
        record(eventId, key, value);
    }

    public static void reportBoolean(Context context, String eventId, String key, Object value) {
        record(eventId, key, value);
    }

    public static void reportLong(Context context, String eventId, String key, Object value) {
        record(eventId, key, value);
    }

    /**
     * A map prints through its toString; a null map prints no values, like onEvent.
     */
    public static void reportMap(Context context, String eventId, Map<String, String> values) {
        record(eventId, values);
    }
}
