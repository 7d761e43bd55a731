/*
 * Writes Android log lines under a "Questionnaire_" tag prefix, controlled by two switches that
 * are fixed once at class initialization. enabled comes from the persist.sys.assert panic and
 * enable properties. logLevel is VERBOSE when BuildInfo reports asserts enabled and WARN
 * otherwise. error and debug each check both switches before logging.
 */
package app.settings;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

/**
 * Log 工具类
 */
public final class QuestionnaireLog {
    public static final QuestionnaireLog INSTANCE = new QuestionnaireLog();

    public static boolean enabled;

    public static int logLevel = Log.VERBOSE;

    static {
        // Initializing this class also initializes BuildInfo and evaluates its assert delegate.
        if (!BuildInfo.isAssertEnabled()) {
            logLevel = Log.WARN;
        }

        // Reads the same two properties as BuildInfo.hasAssertFlags, but with "false" as the
        // default.
        enabled = computeEnabled();
    }

    public static final boolean computeEnabled() {
        String panicFlag =
                SystemProperties2.get("persist.sys.assert.panic", "false");
        String enableFlag =
                SystemProperties2.get("persist.sys.assert.enable", "false");

        return kotlin.text.StringsKt.equals(panicFlag, "true", true)
                || kotlin.text.StringsKt.equals(enableFlag, "true", true);
    }

    public static final void error(String tag, String msg) {
        // A null tag fails here, before the enabled check, even when logging is off.
        Intrinsics.checkNotNullParameter(tag, "tag");

        if (!enabled) {
            return;
        }

        // Log.ERROR is 6, so this check passes at both VERBOSE (2) and WARN (5).
        if (logLevel <= Log.ERROR) {
            Log.e("Questionnaire_" + tag, sanitizeMessage(msg));
        }
    }

    public static final void debug(String tag, String msg) {
        Intrinsics.checkNotNullParameter(tag, "tag");

        if (!enabled) {
            return;
        }

        // Log.DEBUG is 3, so this check passes at VERBOSE (2) but not at WARN (5).
        if (logLevel <= Log.DEBUG) {
            Log.d("Questionnaire_" + tag, sanitizeMessage(msg));
        }
    }

    public static final String sanitizeMessage(String msg) {
        // Null and "" both become the placeholder text; any other message, including whitespace,
        // passes unchanged.
        return (msg != null && msg.length() != 0) ? msg : "null or empty";
    }
}
