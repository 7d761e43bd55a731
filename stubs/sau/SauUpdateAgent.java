// Stand-in for the maker's self-update service. The update server can't be had: a package has an
// update only when a run offers one (offerUpdate); its download then runs, pauses and resumes as
// asked, and never finishes.
package sau;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SauUpdateAgent {
    private static final SauUpdateAgent INSTANCE = new SauUpdateAgent();
    private final Map<String, Update> updates = new ConcurrentHashMap<>();

    private static final class Update {
        final int versionCode;
        final boolean notForce;
        volatile boolean paused;

        Update(int versionCode, boolean notForce) {
            this.versionCode = versionCode;
            this.notForce = notForce;
        }
    }

    private SauUpdateAgent() {
    }

    public static SauUpdateAgent getInstance(Context context) {
        return INSTANCE;
    }

    public static void offerUpdate(String packageName, int versionCode, boolean notForce) {
        INSTANCE.updates.put(packageName, new Update(versionCode, notForce));
    }

    /** For a run: whether the offered update's download stands paused. */
    public static boolean isDownloadPaused(String packageName) {
        Update update = INSTANCE.updates.get(packageName);
        return update != null && update.paused;
    }

    /** -1 when there is no update. */
    public int getUpdateVersionCode(String packageName) {
        Update update = updates.get(packageName);
        return update != null ? update.versionCode : -1;
    }

    public void pauseDownload(String packageName) {
        Update update = updates.get(packageName);
        if (update != null) {
            update.paused = true;
        }
    }

    public void resumeDownload(String packageName, Boolean flag1, Boolean flag2, Boolean flag3, Boolean flag4) {
        Update update = updates.get(packageName);
        if (update != null) {
            update.paused = false;
        }
    }

    public boolean hasFinishedDownload(String packageName) {
        return false;
    }

    /** An unknown package counts as not forced. */
    public boolean isNotForceUpdate(String packageName) {
        Update update = updates.get(packageName);
        return update == null || update.notForce;
    }
}
