/*
 * View-binding holder that is not a ViewDataBinding. inflate builds the activity_eye_protect_hint
 * hierarchy, and bind looks up five required children by id, returning a filled object or throwing
 * if any is missing. Nothing is observed or rebound, and the fields are fixed once the object is
 * constructed.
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
import com.coloros.lanmenix.home.view.BlurImageView;
import com.coui.appcompat.textview.COUITextView;

/**
 * Binding for the eye protection hint layout.
 */
public final class TalvaDexHintBinding {

    /** Root layout of the hint view. */
    @NonNull
    public final ConstraintLayout rootLayout;

    /** Background blur view. */
    @NonNull
    public final BlurImageView blurBackground;

    /** Animation background view. */
    @NonNull
    public final View animBackground;

    /** Hint message text view. */
    @NonNull
    public final COUITextView hintMessage;

    /** Countdown text view. */
    @NonNull
    public final COUITextView countDownText;

    /** Animation image view. */
    @NonNull
    public final AppCompatImageView animImage;

    /**
     * The parameter order differs from the field order: animBackground comes last.
     */
    public TalvaDexHintBinding(@NonNull ConstraintLayout rootLayout, @NonNull BlurImageView blurBackground,
                                 @NonNull COUITextView hintMessage, @NonNull COUITextView countDownText,
                                 @NonNull AppCompatImageView animImage, @NonNull View animBackground) {
        this.rootLayout = rootLayout;
        this.blurBackground = blurBackground;
        this.hintMessage = hintMessage;
        this.countDownText = countDownText;
        this.animImage = animImage;
        this.animBackground = animBackground;
    }

    /** Inflate the binding from layout. */
    @NonNull
    public static TalvaDexHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate and optionally attach the binding. */
    @NonNull
    public static TalvaDexHintBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates against parent without attaching, so parent can supply layout parameters, and
        // adds the view itself only when asked.
        View root = inflater.inflate(R.layout.activity_eye_protect_hint, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs whether or not the view was attached, and getRoot returns this same root.
        return bind(root);
    }

    /** Bind the existing hierarchy to the binding object. */
    @NonNull
    public static TalvaDexHintBinding bind(@NonNull View view) {
        // Lookups run in the order bivBackground, hintMessage, tvCountDown, vAnim, vAnimBg, and id
        // is updated before each one so a failure reports the view that was missing.
        int id = R.id.bivBackground;
        // findChildViewById searches the descendants of view, not view itself.
        BlurImageView blurBackground = (BlurImageView) ViewBindings.findChildViewById(view, id);
        if (blurBackground != null) {
            id = R.id.hintMessage;
            COUITextView hintMessage = (COUITextView) ViewBindings.findChildViewById(view, id);
            if (hintMessage != null) {
                id = R.id.tvCountDown;
                COUITextView countDownText = (COUITextView) ViewBindings.findChildViewById(view, id);
                if (countDownText != null) {
                    id = R.id.vAnim;
                    AppCompatImageView animImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                    if (animImage != null) {
                        id = R.id.vAnimBg;
                        View animBackground = ViewBindings.findChildViewById(view, id);
                        if (animBackground != null) {
                            // view must itself be the ConstraintLayout root, or the cast throws
                            // ClassCastException.
                            return new TalvaDexHintBinding((ConstraintLayout) view, blurBackground,
                                    hintMessage, countDownText, animImage, animBackground);
                        }
                    }
                }
            }
        }
        // Example: if the first three views are found and vAnim is absent, id holds vAnim and the
        // message ends with its resource name.
        throw new NullPointerException("Missing required view with ID: "
                + view.getResources().getResourceName(id));
    }

    /** Obtain the root layout of the binding. */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
