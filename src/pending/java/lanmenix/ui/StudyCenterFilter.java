package lanmenix.ui;

import com.coloros.lanmenix.data.ChildrenAppInfo;

import sb.Function1;

import tb.Intrinsics;
import tb.Lambda;

/**
 * True only for the package below while mAllow is false. setData removes matches, so an allowed
 * entry stays listed.
 */
public final class StudyCenterFilter extends Lambda implements Function1<ChildrenAppInfo, Boolean> {

    public static final StudyCenterFilter INSTANCE = new StudyCenterFilter();

    public StudyCenterFilter() {
        super(1);
    }

    @Override
    public final Boolean f(ChildrenAppInfo it) {
        Intrinsics.e(it, "it");
        return Boolean.valueOf(Intrinsics.a(it.mPackageName, "com.oplus.studycenter") && !it.mAllow);
    }
}
