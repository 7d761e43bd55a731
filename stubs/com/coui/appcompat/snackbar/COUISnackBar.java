// Stand-in for the maker's COUI snack bar: its own content view (a message and an action button)
// shown, timed and dismissed by a material Snackbar.
package com.coui.appcompat.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public class COUISnackBar extends LinearLayout {
    /** Told when the snack bar has been shown (a) and dismissed (b). */
    public interface f_2 {
        void a(COUISnackBar snackBar);

        void b(COUISnackBar snackBar);
    }

    private Snackbar snackbar;
    private TextView contentView;
    private Button actionView;
    private BaseTransientBottomBar.BaseCallback<Snackbar> statusCallback;

    public COUISnackBar(Context context) {
        this(context, null);
    }

    public COUISnackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(com.support.snackbar.R.layout.coui_snack_bar_item, this, true);
        contentView = findViewById(com.support.snackbar.R.id.tv_snack_bar_content);
        actionView = findViewById(com.support.snackbar.R.id.tv_snack_bar_action);
    }

    /**
     * Makes a snack bar with the given text under the given parent, shown for durationMs
     * milliseconds once z() is called.
     */
    public static COUISnackBar u(Context context, View parent, String text, int durationMs) {
        COUISnackBar bar = new COUISnackBar(context);
        bar.contentView.setText(text);
        Snackbar snackbar = Snackbar.make(context, parent, "", durationMs);
        ViewGroup container = (ViewGroup) snackbar.getView();
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(GONE);
        }
        container.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.snackbar = snackbar;
        return bar;
    }

    public void setOnStatusChangeListener(f_2 listener) {
        if (statusCallback != null) {
            snackbar.removeCallback(statusCallback);
        }
        statusCallback = new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onShown(Snackbar transientBottomBar) {
                listener.a(COUISnackBar.this);
            }

            @Override
            public void onDismissed(Snackbar transientBottomBar, int event) {
                listener.b(COUISnackBar.this);
            }
        };
        snackbar.addCallback(statusCallback);
    }

    /** Sets the action button: its text, and a listener run before the snack bar is dismissed. */
    public void x(int textId, View.OnClickListener listener) {
        actionView.setText(textId);
        actionView.setVisibility(VISIBLE);
        actionView.setOnClickListener(v -> {
            listener.onClick(v);
            snackbar.dismiss();
        });
    }

    /** Shows the snack bar. */
    public void z() {
        snackbar.show();
    }
}
