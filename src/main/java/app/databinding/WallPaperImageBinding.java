/*
 * View binding for a wallpaper layout with a ConstraintLayout root and an optional image view with
 * id ivWallpaper. inflate builds the layout and passes it to bind, which accepts a missing image
 * view instead of failing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.coloros.lanmenix.R;

public final class WallPaperImageBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @Nullable
    public final AppCompatImageView wallpaperImage;

    public WallPaperImageBinding(
        @NonNull ConstraintLayout rootView,
        @Nullable AppCompatImageView wallpaperImage
    ) {
        this.rootView = rootView;
        this.wallpaperImage = wallpaperImage;
    }

    @NonNull
    public static WallPaperImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wall_paper_os13, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallPaperImageBinding bind(@NonNull View rootView) {
        // No missing-view check follows, so a null lookup result is stored as it is.
        AppCompatImageView wallpaperImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivWallpaper);
        return new WallPaperImageBinding((ConstraintLayout) rootView, wallpaperImage);
    }
}
