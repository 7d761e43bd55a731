// Stand-in for the maker's COUI alert dialog builder: the androidx AlertDialog.Builder, plus the
// maker's extras (window gravity, style options) and its short method names.
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

public class AlertDialogBuilder extends AlertDialog.Builder {
    private int windowGravity = Gravity.NO_GRAVITY;

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Places the dialog's window, e.g. Gravity.BOTTOM. */
    public AlertDialogBuilder v0(int gravity) {
        windowGravity = gravity;
        return this;
    }

    /** A style option of the maker's dialog that the androidx one has no counterpart for. */
    public AlertDialogBuilder f0(boolean enabled) {
        return this;
    }

    /** A style option of the maker's dialog that the androidx one has no counterpart for. */
    public AlertDialogBuilder setOptionEnabled(boolean enabled) {
        return this;
    }

    /** The positive button; the flag is a style option of the maker's that has no counterpart here. */
    public AlertDialogBuilder p0(int textId, DialogInterface.OnClickListener listener, boolean option) {
        setPositiveButton(textId, listener);
        return this;
    }

    public AlertDialogBuilder d(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder p(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public AlertDialogBuilder k(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialogBuilder t(int titleId) {
        setTitle(titleId);
        return this;
    }

    public AlertDialogBuilder u(CharSequence title) {
        setTitle(title);
        return this;
    }

    public AlertDialogBuilder h(int messageId) {
        setMessage(messageId);
        return this;
    }

    public AlertDialogBuilder w(View view) {
        setView(view);
        return this;
    }

    /** Creates the dialog. */
    public AlertDialog a() {
        return create();
    }

    /** Creates and shows the dialog. */
    public AlertDialog x() {
        return show();
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        if (window != null && windowGravity != Gravity.NO_GRAVITY) {
            window.setGravity(windowGravity);
        }
        return dialog;
    }
}
