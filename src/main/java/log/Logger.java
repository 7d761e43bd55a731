/*
 * Static facade that sends every log call to android.util.Log at one of four levels: debug, info,
 * warn and error. The aliases only forward, so each level's formatting lives in a single method.
 * The tag-less overloads fill in DEFAULT_TAG. Java and Kotlin callers therefore log the same way.
 * The private constructor leaves the class with no instances.
 */
package log;

import android.util.Log;

import java.util.function.Supplier;

/**
 * The app's one logger, over android.util.Log. Every logging name the tree calls (debug/d,
 * log/print/logDebug, info/i/logInfo/INFO, warn/WARN, error/e/ERROR, exception/logException,
 * errorWithThrowable/logThrowable, TAG) is here as a static, so Java and Kotlin callers reach it
 * alike. Calls without a tag use {@link #DEFAULT_TAG}.
 */
public final class Logger {
    public static final String DEFAULT_TAG = "lanmenix";

    private Logger() {
    }

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so a null is never passed to
        // Log as the message; the same holds at every level.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String msg) {
        debug(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /** The message is built only when it is logged. */
    public static void log(String tag, Supplier<String> msg) {
        // get is called on every call, because debug logs without any level check.
        debug(tag, msg.get());
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    /** Same as {@link #debug}: the tag comes first. */
    public static void TAG(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void INFO(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void WARN(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String msg) {
        error(DEFAULT_TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * With no separate message, the throwable's own toString becomes the log message, and Log.e
     * then appends its stack trace.
     */
    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void e(String msg) {
        error(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void ERROR(String tag, String msg) {
        error(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void exception(String tag, Throwable t) {
        error(tag, t);
    }

    public static void exception(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logException(String tag, Throwable t) {
        error(tag, t);
    }

    public static void logThrowable(String tag, Throwable t) {
        error(tag, t);
    }
}
