/*
 * Holds launcher pager state in one process-wide instance: position, page count and app size are
 * published through LiveData, while app and page counts are read from the app limit manager on
 * each call. The companion creates the instance lazily with double-checked locking and keeps only
 * the application context, so an activity passed in is not retained. The static getInstance
 * returns null until the companion has created it.
 */
package app.launcher;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.quatafen.AppLimitManager;

import home.util.GridCalculator;
import log.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppViewModel {

    /**
     * Volatile so the unsynchronized first read in the companion sees a fully constructed
     * instance.
     */
    public static volatile AppViewModel instance;
    public static final Companion Companion = new Companion(null);
    /**
     * An alias for the same companion object, not a second factory.
     */
    public static final Companion FACTORY = Companion;
    public Context appContext;
    public MutableLiveData<Integer> appSizeData;
    public final String tag;
    public MutableLiveData<Integer> pagerNumData;
    public MutableLiveData<Integer> positionData;
    /**
     * Takes a marker parameter only to delegate to the one-argument constructor; the companion
     * creates instances through it.
     */
    public AppViewModel(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    public static final AppViewModel getInstance() {
        return instance;
    }

    public AppViewModel(Context context) {
        this.appContext = context;
        this.tag = "AppViewModel";
        this.appSizeData = new MutableLiveData<>();
        this.positionData = new MutableLiveData<>();
        this.pagerNumData = new MutableLiveData<>();
    }

    public final MutableLiveData<Integer> getPositionData() {
        return this.positionData;
    }

    public final MutableLiveData<Integer> getAppSizeData() {
        return this.appSizeData;
    }

    public final MutableLiveData<Integer> getPagerNumData() {
        return this.pagerNumData;
    }

    /**
     * Initializes the limit manager for the context passed in rather than the stored application
     * context, and returns this so the call can be chained after getInstance.
     */
    public final AppViewModel init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppLimitManager.Companion.getInstance(context).init();
        return this;
    }

    public final int getAppCount() {
        return AppLimitManager.Companion.getInstance(this.appContext).getAppCount();
    }

    public final int getPageCount() {
        // The page count is derived from the live app count on every call; nothing is cached.
        return GridCalculator.INSTANCE.getPageCount(getAppCount());
    }

    public final void setPosition(int position) {
        Logger.debug(this.tag, "setPosition position=" + position);
        // postValue may be called from any thread; observers receive the value on the main thread,
        // and if several posts land before that runs only the last one is delivered.
        this.positionData.postValue(position);
    }

    public final void setPagerNum(int pagers) {
        Logger.debug(this.tag, "setPagerNum pagers=" + pagers);
        this.pagerNumData.postValue(pagers);
    }

    public final void setAppSize(int size) {
        Logger.debug(this.tag, "setAppSize size=" + size);
        this.appSizeData.postValue(size);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        public final AppViewModel from(Context context) {
            return getInstance(context);
        }

        // Double-checked lazy creation of the shared instance
        public final AppViewModel getInstance(Context _context) {
            Intrinsics.checkNotNullParameter(_context, "_context");
            AppViewModel instancee = AppViewModel.getInstance();
            if (instancee == null) {
                synchronized (this) {

                    // Read again under the lock because another thread may have created the
                    // instance between the first check and acquiring the lock.
                    instancee = AppViewModel.getInstance();
                    if (instancee == null) {
                        Context appContext = _context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                        instancee = new AppViewModel(appContext, null);
                        AppViewModel.setInstance(instancee);
                    }
                }
            }
            return instancee;
        }
    }

    public static final void setInstance(AppViewModel appViewModel) {
        instance = appViewModel;
    }
}
