/*
 * Predicate used by ContentRecyclerAdapter.setData to mark one app's entry for removal from the
 * list shown.
 */
package lanmenix.ui;

import com.coloros.lanmenix.data.ChildrenAppInfo;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DigitalWellbeingFilter extends Lambda<Boolean> implements Function1<ChildrenAppInfo, Boolean> {

    public static final DigitalWellbeingFilter INSTANCE = new DigitalWellbeingFilter();

    public DigitalWellbeingFilter() {
        super(1);
    }

    @Override
    public final Boolean invoke(ChildrenAppInfo it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // True only when the package name equals the fixed string and mAllow is false. For
        // example, the same package with mAllow true stays in the list.
        return Boolean.valueOf(Intrinsics.areEqual(it.mPackageName, "com.coloros.digitalwellbeing") && !it.mAllow);
    }
}
