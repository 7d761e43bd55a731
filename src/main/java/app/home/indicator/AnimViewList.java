/*
 * Holds four view references, either passed to a constructor or looked up by fixed ids under a
 * root view in bindViews. Equality, hashing and printing treat the four views as a value, so two
 * lists holding the same views compare equal.
 */
package app.home.indicator;

import android.view.View;

import com.coloros.lanmenix.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AnimViewList {
    public View view1;
    public View view2;
    public View view3;
    public View view4;

    public AnimViewList() {
        this(null, null, null, null);
    }

    public AnimViewList(View view1, View view2, View view3, View view4) {
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    /**
     * Each set bit of i replaces the matching argument with null: bit 1 for view, 2 for view2, 4
     * for view3 and 8 for view4. With i = 5, view1 and view3 end up null while view2 and view4
     * keep the passed views. The marker is never read.
     */
    public AnimViewList(View view, View view2, View view3, View view4, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? null : view,
                (i & 2) != 0 ? null : view2,
                (i & 4) != 0 ? null : view3,
                (i & 8) != 0 ? null : view4);
    }

    public final View getView1() {
        return this.view1;
    }

    public final View getView2() {
        return this.view2;
    }

    public final View getView3() {
        return this.view3;
    }

    public final View getView4() {
        return this.view4;
    }

    /**
     * A null root leaves all four fields unchanged. Otherwise every field is overwritten, and
     * findViewById yields null for an id not found under view.
     */
    public final void bindViews(View view) {
        if (view != null) {
            this.view1 = view.findViewById(R.id.homeAnimView1);
            this.view2 = view.findViewById(R.id.homeAnimView2);
            this.view3 = view.findViewById(R.id.homeAnimView3);
            this.view4 = view.findViewById(R.id.homeAnimView4);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof AnimViewList) == false) {
            return false;
        }
        AnimViewList animViewList = (AnimViewList) obj;
        // Intrinsics.areEqual lets two nulls match and compares non-null views with View.equals,
        // field by field in order.
        return Intrinsics.areEqual(this.view1, animViewList.view1)
                && Intrinsics.areEqual(this.view2, animViewList.view2)
                && Intrinsics.areEqual(this.view3, animViewList.view3) && Intrinsics.areEqual(this.view4, animViewList.view4);
    }

    @Override
    public int hashCode() {
        View view = this.view1;
        // Folds the four views in order with multiplier 31, a null view counting as 0, so a list
        // with all four views null hashes to 0.
        int result = (view == null ? 0 : view.hashCode()) * 31;
        View view2 = this.view2;
        int result4 = (result + (view2 == null ? 0 : view2.hashCode())) * 31;
        View view3 = this.view3;
        int result3 = (result4 + (view3 == null ? 0 : view3.hashCode())) * 31;
        View view4 = this.view4;
        return result3 + (view4 != null ? view4.hashCode() : 0);
    }

    @Override
    public String toString() {
        View view = this.view1;
        View view2 = this.view2;
        View view3 = this.view3;
        View view4 = this.view4;
        return "AnimViewList(view1=" + view + ", view2=" + view2 + ", view3=" + view3 + ", view4=" + view4 + ")";
    }
}
