package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.home.view.BlurImageView;

/**
 * View-binding holder for activity_expire_time_cover. All four views are required, so bind either
 * returns a complete object or throws.
 */
public final class ExpireTimeCoverBinding {

    @NonNull
    public final BlurImageView blurBackground;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final View coverView;

    @NonNull
    public final ConstraintLayout rootLayout;

    public ExpireTimeCoverBinding(@NonNull ConstraintLayout rootLayout, @NonNull BlurImageView blurBackground,
            @NonNull FrameLayout contentFrame, @NonNull View coverView) {
        this.rootLayout = rootLayout;
        this.blurBackground = blurBackground;
        this.contentFrame = contentFrame;
        this.coverView = coverView;
    }

    @NonNull
    public static ExpireTimeCoverBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so the exception names the first view not found.
        // Lookups run in order: bivBackground, flContent, vCover.
        int id = R.id.bivBackground;
        BlurImageView blurBackground = (BlurImageView) l1.a_2.a(view, id);
        if (blurBackground != null) {
            id = R.id.flContent;
            FrameLayout contentFrame = (FrameLayout) l1.a_2.a(view, id);
            if (contentFrame != null) {
                id = R.id.vCover;
                View coverView = l1.a_2.a(view, id);
                if (coverView != null) {
                    // The view passed to bind must itself be a ConstraintLayout, or this cast
                    // throws ClassCastException.
                    return new ExpireTimeCoverBinding((ConstraintLayout) view, blurBackground, contentFrame, coverView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ExpireTimeCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpireTimeCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here, and attaching is done by hand below. A true
        // attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_expire_time_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
