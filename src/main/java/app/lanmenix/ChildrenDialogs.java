/*
 * Builds and shows the confirmation and tip dialogs of the children's space flow, each on the
 * translucent dialog style through AlertDialogBuilder. Each show method configures the builder,
 * creates the dialog, attaches the caller's dismiss listener or clears it, and shows it. Several
 * then adjust the window or button colors. Button clicks go to the static handlers below, which
 * record analytics events, launch RalraRenProxy with an action string, finish the activity or do
 * nothing. showMultiWindowDialog reuses showCannotEnterDialog and only swaps its message.
 */
package app.lanmenix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import statistics.Analytics;
import app.databinding.EyeDataPanelBinding;
import app.dialog.AlertDialogBuilder;

import com.coloros.lanmenix.RalraRenProxy;
import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.EyeDataPanel;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.DeviceUtil;

/**
 * 管理各类 Dialog 的工具类
 */
public abstract class ChildrenDialogs {

    /**
     * 弹出密码验证弹窗
     *
     * @param activity  activity
     * @param ok        确认按钮点击事件
     */
    public static AlertDialog showPasswordVerifyDialog(Activity activity, DialogInterface.OnClickListener ok) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.DialogTranslucent);

        // 取消按钮点击事件
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> dismissDialog(dialog, which);
        // 弹窗说明
        int msgResId = R.string.child_password_verify_new;
        // Tablets get a different explanation string, and other devices keep the default message.
        if (DeviceUtil.isTablet()) {
            msgResId = R.string.child_password_verify_new_table;
        }
        builder.v0(Gravity.BOTTOM)
                .d(false)
                .p(R.string.child_next, ok)
                .k(R.string.child_cancel, cancelListener)
                .t(R.string.child_setting_password)
                .h(msgResId);
        AlertDialog dialog = builder.a();
        // Passing null leaves no dismiss callback, so the caller learns of a confirm only through
        // ok.
        dialog.setOnDismissListener(null);
        dialog.show();
        return dialog;
    }

    /**
     * 弹出一个是否设置系统解锁密码的弹窗
     *
     * @param activity            activity
     * @param dismissListener    dismissListener
     */
    public static AlertDialog showSetPasswordDialog(Activity activity,
                                                 DialogInterface.OnDismissListener dismissListener) {
        // 使用透明主题的 Dialog
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.DialogTranslucent);

        // The positive button records an event and opens the system password setup. The negative
        // button records an event and may end the flow through FinishListener.
        builder.d(false)
                .p(R.string.child_open_passwd, (dialog, which) -> onKeyguardSetOk(activity, dialog, which))
                .k(R.string.child_cancel, (dialog, which) -> onKeyguardSetCancel(activity, dismissListener, dialog, which))
                .t(R.string.common_set_password)
                .h(R.string.children_space_set_password_desc_os14)
                .v0(Gravity.BOTTOM)
                .f0(true);

        AlertDialog dialog = builder.a();
        // The caller's listener is attached to the dialog itself, so it runs on any dismissal,
        // separately from the onFinish call the cancel handler may make.
        dialog.setOnDismissListener(dismissListener);

        dialog.show();
        // Window flags are changed after show(). With FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // navigation translucency cleared, setNavigationBarColor can take effect.
        Window window = dialog.getWindow();
        if (window != null) {
            // 添加标志，由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 清除导航栏半透明标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 设置导航栏颜色
            window.setNavigationBarColor(activity.getColor(R.color.color_navigation_bar_color));
        }
        return dialog;
    }

    /**
     * 只有系统用户才支持童伴空间的提示框
     *
     * @param context  context
     * @param dismissListener dismissListener
     */
    public static void showOnlySystemUserTip(Context context,
                                      DialogInterface.OnDismissListener dismissListener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context, R.style.DialogTranslucent);
        // This is a single-button tip. The confirm handler does nothing itself, so the caller
        // reacts only through the dismiss listener.
        builder.d(false)
                .p(R.string.iknow, (dialog, which) -> onOnlySystemUserConfirm(dialog, which))
                .t(R.string.only_support_system_user_tip_os14)
                .f0(true);
        Dialog dialog = builder.a();
        dialog.setOnDismissListener(dismissListener);

        dialog.show();
        // The navigation bar gets the same treatment as in showSetPasswordDialog, with the color
        // read from the context.
        Window window = dialog.getWindow();
        if (window != null) {
            // 添加标志，由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 清除导航栏半透明标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 设置导航栏颜色
            window.setNavigationBarColor(context.getColor(R.color.color_navigation_bar_color));
        }
    }

    /**
     * 使用专注护眼用眼数据面板展示用眼数据
     *
     * @param activity  activity
     * @param eyeDataPanel 专注护眼用眼提示面板
     */
    public static void showEyeDataExitDialog(Activity activity, EyeDataPanel eyeDataPanel) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The data panel is set on a freshly inflated binding and then receives that binding
        // through updateHintSum, before the binding's root view goes to the builder.
        EyeDataPanelBinding eyeDataPanelBinding = EyeDataPanelBinding.inflate(inflater);

        eyeDataPanelBinding.setEyeDataPanel(eyeDataPanel);

        eyeDataPanel.updateHintSum(activity, eyeDataPanelBinding);
        // 使用透明主题的 Dialog
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.DialogTranslucent);

        // The exit button leads to exitChildMode and the cancel button to a handler that does
        // nothing. No dismiss listener is attached here.
        builder.d(true)
                .u(activity.getResources().getString(R.string.children_used_eye_data))
                .w(eyeDataPanelBinding.getRoot())
                .p0(R.string.time_delay_exit_os14, (dialog, which) -> exitChildMode(activity, dialog, which), true);
        builder.k(R.string.child_cancel, (dialog, which) -> onEyeDataCancel(dialog, which))
                .f0(true);

        // 展示弹窗
        builder.x();
    }

    public static void onEyeDataCancel(DialogInterface dialog, int which) {
    }

    /**
     * Closes the dialog before leaving, then starts RalraRenProxy with the exit action.
     * NEW_TASK plus CLEAR_TASK start it as the root of its task, with the earlier activities of
     * that task finished. The exit event is recorded after the launch request.
     */
    public static void exitChildMode(Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // 设置为退出童伴空间模式
        Intent data = new Intent("intent.action.CHILDREN_MODE_EXIT");
        data.setClass(activity, RalraRenProxy.class);
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(data);
        //点击“退出童伴空间”的埋点
        Analytics.trackEvent(activity, "event_exit_space");
    }

    public static void enableRalraRen(Activity activity, DialogInterface dialog, int which) {
        // Control passes to RalraRenManager's openRalraRen with the activity. The dialog and which
        // arguments are unused.
        RalraRenManager.getInstance().openRalraRen(activity);
    }

    public static void finishActivity(Activity activity, DialogInterface dialog, int which) {
        activity.finish();
    }

    public static void openAddApp(Activity activity, DialogInterface dialog, int which) {
        // RalraRenProxy starts for the add-app action in the activity's own task, with no task
        // flags, unlike exitChildMode.
        Intent data = new Intent(activity, RalraRenProxy.class);
        data.setAction("intent.action.CHILDREN_MODE_PARENT_MANAGE_ADD_APP");
        activity.startActivity(data);
    }

    public static void onNoAppCancel(DialogInterface dialog, int which) {
    }

    public static void onCannotEnterConfirm(DialogInterface dialog, int which) {
    }

    /**
     * This null-safe dismissal serves as the password-verify dialog's cancel action.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The event is recorded before the setup screen is requested. 103 is passed to
     * PasswordUtils.openSetPassword as given.
     */
    public static void onKeyguardSetOk(Activity activity, DialogInterface dialog, int which) {
        //点击"确定"开启锁屏密码的埋点
        Analytics.trackEvent(activity, "event_set_keyguard_ok");

        // 引导用户去设置系统解锁密码
        PasswordUtils.openSetPassword(activity, 103);
    }

    public static void onKeyguardSetCancel(Activity activity,
                               DialogInterface.OnDismissListener dismissListener,
                               DialogInterface dialog, int which) {
        //点击"取消"开启锁屏密码的埋点
        Analytics.trackEvent(activity, "event_set_keyguard_cancel");
        // Only a RalraRenProxy.FinishListener gets onFinish here. Any other listener is
        // reached only through the normal dismiss callback.
        if (dismissListener instanceof RalraRenProxy.FinishListener) {
            ((RalraRenProxy.FinishListener) dismissListener).onFinish();
        }
    }

    public static void onOnlySystemUserConfirm(DialogInterface dialog, int which) {
    }

    /**
     * 弹出是否开启模式的确认弹窗
     *
     * @param activity activity
     * @return AlertDialog
     */
    public static AlertDialog showEnableModeDialog(Activity activity) {
        // 使用透明主题的 Dialog
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.DialogTranslucent);
        // Enable calls enableRalraRen, and cancel finishes the activity. The dismiss listener is
        // cleared, so nothing else runs on close.
        builder.v0(Gravity.BOTTOM)
                .d(false)
                .p(R.string.child_enable, (dialog, which) -> enableRalraRen(activity, dialog, which))
                .k(R.string.child_cancel, (dialog, which) -> finishActivity(activity, dialog, which))
                .t(R.string.child_if_enable_mode);
        AlertDialog dialog = builder.a();
        dialog.setOnDismissListener(null);
        dialog.show();
        // Buttons are recolored after show(), when the dialog's button views are sure to exist.
        // Before that, getButton can return null.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getColor(com.support.appcompat.R.color.coui_color_primary_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getColor(com.support.appcompat.R.color.coui_color_primary_blue));
        return dialog;
    }

    /**
     * 没有应用时的提示弹窗
     *
     * @param activity activity
     * @param dismissListener dismissListener
     */
    public static void showNoAppTipDialog(Activity activity, DialogInterface.OnDismissListener dismissListener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.DialogTranslucent);
        // The add-app button opens the add-app action through openAddApp. Cancel does nothing
        // itself, leaving any follow-up to the dismiss listener.
        builder.d(false)
                .p(R.string.child_add_app, (dialog, which) -> openAddApp(activity, dialog, which))
                .k(R.string.child_cancel, (dialog, which) -> onNoAppCancel(dialog, which))
                .t(R.string.child_no_app_tip_title_os14)
                .h(R.string.child_no_app_tip_home)
                .f0(true);
        Dialog dialog = builder.a();
        dialog.setOnDismissListener(dismissListener);

        dialog.show();
    }

    /**
     * 无法进入的提示弹窗
     *
     * @param activity  context
     * @param dismissListener dismissListener
     * @return AlertDialog
     */
    public static AlertDialog showCannotEnterDialog(Context activity,
                                                 DialogInterface.OnDismissListener dismissListener) {
        // 使用透明主题的 Dialog
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, R.style.DialogTranslucent);
        builder.t(R.string.child_cannot_enter_os14)
                .h(R.string.child_close_lock_screen_short_for_t)
                .p(R.string.iknow, (dialog, which) -> onCannotEnterConfirm(dialog, which))
                .f0(true);

        AlertDialog dialog = builder.d(false)
                .a();
        // The dialog is returned after show(), so callers can still change it, as
        // showMultiWindowDialog does with the message.
        dialog.setOnDismissListener(dismissListener);
        dialog.show();

        return dialog;
    }

    /**
     * The cannot-enter tip, saying that this mode does not run in multi-window mode.
     */
    public static AlertDialog showMultiWindowDialog(Context activity,
                                                 DialogInterface.OnDismissListener dismissListener) {
        AlertDialog dialog = showCannotEnterDialog(activity, dismissListener);
        // The message is replaced while the dialog is already showing, so the title and button
        // stay those of the cannot-enter tip.
        dialog.setMessage(activity.getString(R.string.child_not_support_multi_window));
        return dialog;
    }
}
