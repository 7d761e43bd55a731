/*
 * View binding for a layout whose ConstraintLayout root must contain a ViewStub with id
 * homeAnimViewRoot. inflate builds the layout and passes it to bind. bind looks the stub up among
 * the root's children and throws a NullPointerException naming the id when it is absent.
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

public final class HomeRecyclerStubBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ViewStub stub;

    public HomeRecyclerStubBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ViewStub stub
    ) {
        this.rootView = rootView;
        this.stub = stub;
    }

    @NonNull
    public static HomeRecyclerStubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only for layout params and the view is attached separately, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.wall_paper_os_fr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeRecyclerStubBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break out to the error path with id still holding
        // the id that was searched.
        missingId: {
            id = R.id.homeAnimViewRoot;
            ViewStub stub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }

            // The cast assumes the root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new HomeRecyclerStubBinding((ConstraintLayout) rootView, stub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
