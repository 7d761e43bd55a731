/*
 * Wraps the update buttons layout: a COUIPercentWidthFrameLayout root holding a bottom panel with
 * a horizontal and a vertical button row and six COUIButtons. bind looks each child up by id under
 * the root in a fixed order and builds the binding only when all of them are found. The first
 * missing view ends the chain and is reported by its resource name. The root itself doubles as
 * contentRoot, so root and contentRoot are the same object.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.coloros.lanmenix.R;
import com.coui.appcompat.button.COUIButton;
import com.coui.appcompat.grid.COUIPercentWidthFrameLayout;

public final class UpdateButtonsBinding {
    @NonNull
    public final COUIButton btnJumpOver;

    @NonNull
    public final COUIButton btnUpdateBack;

    @NonNull
    public final COUIButton btnUpdateNewOpen;

    @NonNull
    public final COUIButton btnUpdateNewOpenBtn;

    @NonNull
    public final COUIButton btnUpdateVerticalOpen;

    @NonNull
    public final COUIButton btnVerticalJump;

    @NonNull
    public final COUIPercentWidthFrameLayout contentRoot;

    @NonNull
    public final LinearLayout horizontalButtonLayout;

    @NonNull
    public final LinearLayout panelBottom;

    @NonNull
    public final COUIPercentWidthFrameLayout root;

    @NonNull
    public final LinearLayout verticalButtonLayout;

    /**
     * Parameter order differs from field order: any other caller must pass contentRoot as the
     * fifth argument and panelBottom as the sixth, as bind does.
     */
    public UpdateButtonsBinding(@NonNull COUIPercentWidthFrameLayout rootView, @NonNull COUIButton btnJumpOver, @NonNull COUIButton btnVerticalJump, @NonNull LinearLayout horizontalButtonLayout, @NonNull COUIPercentWidthFrameLayout contentRoot, @NonNull LinearLayout panelBottom, @NonNull COUIButton btnUpdateBack, @NonNull COUIButton btnUpdateNewOpen, @NonNull COUIButton btnUpdateNewOpenBtn, @NonNull COUIButton btnUpdateVerticalOpen, @NonNull LinearLayout verticalButtonLayout) {
        this.root = rootView;
        this.btnJumpOver = btnJumpOver;
        this.btnVerticalJump = btnVerticalJump;
        this.horizontalButtonLayout = horizontalButtonLayout;
        this.contentRoot = contentRoot;
        this.panelBottom = panelBottom;
        this.btnUpdateBack = btnUpdateBack;
        this.btnUpdateNewOpen = btnUpdateNewOpen;
        this.btnUpdateNewOpenBtn = btnUpdateNewOpenBtn;
        this.btnUpdateVerticalOpen = btnUpdateVerticalOpen;
        this.verticalButtonLayout = verticalButtonLayout;
    }

    @NonNull
    public static UpdateButtonsBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so it always holds the id of the view just
        // searched. When any check fails, control falls out of the nesting with id naming that
        // view.
        int id = R.id.btn_jump_over;
        // findChildViewById searches only the root's descendants, not the root itself, and returns
        // null when no descendant has the id.
        COUIButton btnJumpOver = (COUIButton) ViewBindings.findChildViewById(rootView, id);
        if (btnJumpOver != null) {
            id = R.id.btn_vertical_jump;
            COUIButton btnVerticalJump = (COUIButton) ViewBindings.findChildViewById(rootView, id);
            if (btnVerticalJump != null) {
                id = R.id.horizontal_button_layout;
                LinearLayout horizontalButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (horizontalButtonLayout != null) {
                    // This one is not looked up: the root view is cast and reused, so a root of
                    // another type throws ClassCastException here before the remaining lookups
                    // run.
                    COUIPercentWidthFrameLayout contentRoot = (COUIPercentWidthFrameLayout) rootView;
                    id = R.id.panel_ll_bottom;
                    LinearLayout panelBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (panelBottom != null) {
                        id = R.id.update_back;
                        COUIButton btnUpdateBack = (COUIButton) ViewBindings.findChildViewById(rootView, id);
                        if (btnUpdateBack != null) {
                            id = R.id.update_new_open;
                            COUIButton btnUpdateNewOpen = (COUIButton) ViewBindings.findChildViewById(rootView, id);
                            if (btnUpdateNewOpen != null) {
                                id = R.id.update_new_open_btn;
                                COUIButton btnUpdateNewOpenBtn = (COUIButton) ViewBindings.findChildViewById(rootView, id);
                                if (btnUpdateNewOpenBtn != null) {
                                    id = R.id.update_vertical_open;
                                    COUIButton btnUpdateVerticalOpen = (COUIButton) ViewBindings.findChildViewById(rootView, id);
                                    if (btnUpdateVerticalOpen != null) {
                                        id = R.id.vertical_button_layout;
                                        LinearLayout verticalButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (verticalButtonLayout != null) {
                                            // Reached only when all nine lookups succeeded.
                                            return new UpdateButtonsBinding((COUIPercentWidthFrameLayout) rootView, btnJumpOver, btnVerticalJump, horizontalButtonLayout, contentRoot, panelBottom, btnUpdateBack, btnUpdateNewOpen, btnUpdateNewOpenBtn, btnUpdateVerticalOpen, verticalButtonLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if update_back is absent, id was set to R.id.update_back just before its
        // lookup, so the exception reads "Missing required view with ID: " followed by that id's
        // resource name. getResourceName itself throws if the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
