/*
 * Predicate used by ContentRecyclerAdapter.setData to drop one app's entry from the list shown.
 */
package lanmenix.ui;

import com.coloros.lanmenix.data.ChildrenAppInfo;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class KidsHomeFilter extends Lambda<Boolean> implements Function1<ChildrenAppInfo, Boolean> {

    public static final KidsHomeFilter INSTANCE = new KidsHomeFilter();

    public KidsHomeFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(ChildrenAppInfo it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // True only for the fixed package name with mAllow false; an entry of that package with
        // mAllow true is kept.
        return Boolean.valueOf(Intrinsics.areEqual(it.mPackageName, "com.google.android.apps.kids.home") && !it.mAllow);
    }
}
