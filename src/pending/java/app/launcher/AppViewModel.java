package app.launcher;

import android.content.Context;

import androidx.lifecycle.t_2;

import app.quatafen.AppLimitManager;

import home.util.GridCalculator;
import home.util.Logger;

import tb.g_2;
import tb.l_2;

/**
 * Process-wide singleton that holds the observable position, page count and app size for the
 * launcher grid. Obtain it through Companion.getInstance.
 */
public final class AppViewModel {

    public static volatile AppViewModel instance;
    public static final Companion Companion = new Companion(null);
    public Context appContext;
    public t_2 appSizeData;
    public final String tag;
    public t_2 pagerNumData;
    public t_2 positionData;
    public AppViewModel(Context context, g_2 defaultConstructorMarker) {
        this(context);
    }

    public static final AppViewModel getInstance() {
        return instance;
    }

    /**
     * Stores the context as given. Companion.getInstance always passes the application context, so
     * the singleton never holds on to an activity.
     */
    public AppViewModel(Context context) {
        this.appContext = context;
        this.tag = "AppViewModel";
        this.appSizeData = new t_2();
        this.positionData = new t_2();
        this.pagerNumData = new t_2();
    }

    public final t_2 getPositionData() {
        return this.positionData;
    }

    public final t_2 getAppSizeData() {
        return this.appSizeData;
    }

    public final t_2 getPagerNumData() {
        return this.pagerNumData;
    }

    /**
     * Initializes the shared AppLimitManager and returns this so calls can be chained.
     */
    public final AppViewModel init(Context context) {
        l_2.e(context, "context");
        AppLimitManager.Companion.getInstance(context).init();
        return this;
    }

    public final int getAppCount() {
        return AppLimitManager.Companion.getInstance(this.appContext).getAppCount();
    }

    public final int getPageCount() {
        // Derived from the current app count on every call, so it changes as apps are added or
        // removed.
        return GridCalculator.INSTANCE.getPageCount(getAppCount());
    }

    public final void setPosition(int position) {
        Logger.debug(this.tag, "setPosition position=" + position);
        this.positionData.j(position);
    }

    public final void setPagerNum(int pagers) {
        Logger.debug(this.tag, "setPagerNum pagers=" + pagers);
        this.pagerNumData.j(pagers);
    }

    public final void setAppSize(int size) {
        Logger.debug(this.tag, "setAppSize size=" + size);
        this.appSizeData.j(size);
    }

    public static final class Companion {

        public Companion(g_2 defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        // Double-checked lazy creation of the shared instance
        public final AppViewModel getInstance(Context _context) {
            l_2.e(_context, "_context");
            // First read without the lock. instance is volatile, so once it is set other threads
            // see a fully constructed model.
            AppViewModel instancee = AppViewModel.getInstance();
            if (instancee == null) {
                synchronized (this) {

                    // Re-read under the lock so that two threads racing past the first check
                    // create only one instance.
                    instancee = AppViewModel.getInstance();
                    if (instancee == null) {
                        Context appContext = _context.getApplicationContext();
                        l_2.d(appContext, "getApplicationContext(...)");
                        instancee = new AppViewModel(appContext, null);
                        AppViewModel.setInstance(instancee);
                    }
                }
            }
            return instancee;
        }
    }

    /**
     * Replaces the singleton without locking. getInstance returns whatever was set last.
     */
    public static final void setInstance(AppViewModel appViewModel) {
        instance = appViewModel;
    }
}
