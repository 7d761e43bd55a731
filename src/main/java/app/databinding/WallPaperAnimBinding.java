/*
 * View binding for a wallpaper layout whose ConstraintLayout root must contain a ViewStub with id
 * homeAnimViewRoot. inflate builds the layout and hands it to bind. bind returns the binding, or
 * throws a NullPointerException naming the missing id when the stub is absent. getRoot exposes the
 * root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.coloros.lanmenix.R;

public final class WallPaperAnimBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ViewStub stub;

    public WallPaperAnimBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ViewStub stub
    ) {
        this.rootView = rootView;
        this.stub = stub;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallPaperAnimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attaching happens below, where
        // attachToParent true with a null parent fails.
        View root = inflater.inflate(R.layout.wall_paper_os12, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallPaperAnimBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is assigned before the lookup so the error path after the block can name it.
            id = R.id.homeAnimViewRoot;
            ViewStub stub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }

            // The cast assumes a ConstraintLayout root; any other root type throws
            // ClassCastException here.
            return new WallPaperAnimBinding((ConstraintLayout) rootView, stub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
