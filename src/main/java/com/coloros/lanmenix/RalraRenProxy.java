/*
 * A transparent activity with no content of its own that reads the incoming intent action and
 * decides what happens next. It can open the settings screen, run the mode's launch flow, take a
 * boot-wizard path, or require a system credential check before exiting or opening a parent-only
 * screen. onCreate routes by action, credential checks go through checkPasswordForSwitch into
 * startCredentialConfirm, and onActivityResult acts on the returned request and result codes.
 * passwordPending, waitingForSettings, firstResumeTime, bootWizardMode and dialog are shared
 * between these paths and the lifecycle callbacks. Every overridePendingTransition call is forced
 * to play no animation.
 */
package com.coloros.lanmenix;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import app.lanmenix.BackgroundExecutor;
import app.lanmenix.ChildrenDialogs;
import app.lanmenix.ChildrenPrefs;
import app.lanmenix.PasswordUtils;
import app.lanmenix.UserUtils;
import app.inject.RalraRenProxyBase;
import log.Logger;
import statistics.Analytics;

import com.coloros.lanmenix.talvadex.EyeProtector;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.utils.SauManager;
import com.coloros.lanmenix.utils.WorkerUtil;
import com.coloros.lanmenix.view.ChildParentManagerActivity;
import com.coloros.lanmenix.view.ChildrenAppListActivity;
import com.coloros.lanmenix.view.ChildrenSettingsActivity;
import com.coloros.lanmenix.view.EyeProtectionActivity;
import com.oplus.evolution.EvolutionException;
import com.oplus.evolution.SatelliteProxy;
import com.oplus.wrapper.os.SystemProperties;

import eyecare.EyeProtectListener;

/**
 * Implementing OnDismissListener lets dialogs that take this activity as their listener, such as
 * the system-user tip and the cannot-enter dialog, finish it when they are dismissed.
 */
public class RalraRenProxy extends RalraRenProxyBase implements DialogInterface.OnDismissListener {

    /**
     * Created on the thread that constructs the activity, so the delayed password check, the
     * settings timeout and the worker timeout all run on that thread's looper.
     */
    public final Handler handler = new Handler();
    public EyeProtector eyeProtector;

    public final EyeProtectListener logger = new EyeProtectListener("RalraRenProxy");
    public AlertDialog dialog;
    public boolean firstResume = true;
    public long firstResumeTime = 0;
    public  boolean fromSatellite = false;

    /**
     * Stays -1 unless a switch or boot-wizard action reads the boot_wizard extra; onPause finishes
     * the activity when the value is 2.
     */
    public int bootWizardMode = -1;

    /**
     * True from startSettingsActivity until cancelSettingsWait runs, from either the one-second
     * timer or onPause, whichever comes first.
     */
    public boolean waitingForSettings = false;

    /**
     * Prevents stacked credential screens. It is set before the delayed confirm is posted and
     * cleared when a password request code returns or when launching the screen throws.
     */
    public volatile boolean passwordPending = false;

    @Override
    public boolean useTransparentNavBar() {
        return true;
    }

    /**
     * Decision tree for starting the mode. With a secure lock screen, the first start (the
     * preference defaults to true) opens settings, a mode that is already on asks for the password
     * with request code 1021, and otherwise the mode is opened and this activity closes. Without a
     * secure lock screen, a mode that is on is closed on a background thread and lock mode is
     * cleared; otherwise the set-password dialog is shown.
     */
    public final void dispatchLaunch() {
        if (PasswordUtils.isDeviceSecure(this)) {
            if (ChildrenPrefs.INSTANCE.getBoolean(this, "key_first_select_start", true)){
                Logger.INFO("go to set");
                startSettingsActivity(true);
            }else if (RalraRenUtils.isRalraRenOn(this, 0)) {
                checkPasswordForSwitch(1021);
            } else {
                RalraRenManager.getInstance().openRalraRen(this, getIntent().getAction());
                finish();
            }
        } else if (RalraRenUtils.isRalraRenOn(this, 0)) {
            BackgroundExecutor.submit(this::resetSwitchState);
            RalraRenManager.getInstance().setLockMode(this, false);
            finish();
        } else {
            runOnUiThread(this::showAgreementDialog);
        }
    }

    /**
     * The argument becomes the request code that onActivityResult later switches on. Example: two
     * calls within the 300 ms delay launch only one credential screen, because the second call
     * sees passwordPending already true and returns.
     */
    public final void checkPasswordForSwitch(int alarmCreated) {
        if (!RalraRenManager.getInstance().isInitFromProxy()){
            Logger.WARN("RalraRenProxy", "checkPasswordForSwitch setIsInitFromProxy!");
            RalraRenManager.getInstance().setInitFromProxy(true);
        }
        if (passwordPending) return;
        passwordPending = true;
        handler.postDelayed(() -> delayedPasswordConfirm(alarmCreated), 300);
    }

    /**
     * Checks run in order and the first match wins: satellite mode enabled, non-system user,
     * statement not agreed, lock-to-app enabled, quick-settings tile entry, then the generic
     * dispatchLaunch.
     */
    public final void handleLaunchAction(String action) {
        Analytics.onEvent(this, "event_child_space_enter");
        SatelliteProxy satelliteProxy = ((ChildrenApplication) ChildrenApplication.instance).getSatelliteProxy();
        boolean satelliteAvailable = RalraRenUtils.isSatelliteFeatureAvailable(this);
        // If the satellite query throws, the error is logged and launch continues as if satellite
        // mode were off.
        if (satelliteAvailable) {
            if (satelliteProxy != null ) {
                try {
                    if (satelliteProxy.isSatelliteEnable()) {
                        RalraRenUtils.showNotification(this,
                                getResources().getText(R.string.satellite_network_not_available).toString());
                        finish();
                        return;
                    }
                } catch (EvolutionException e) {
                    Logger.ERROR("RalraRenProxy", "isSatelliteEnable:"+ e);
                }
            }
        }else{
            if (satelliteAvailable) {
                RalraRenUtils.showNotification(this,
                        getResources().getText(R.string.satellite_network_not_available).toString());
                finish();
                return;
            }
        }

        if (!UserUtils.isSystemUser(this)) {
            runOnUiThread(this::showNotAvailableDialog);
        } else if (!RalraRenManager.getInstance().isStatementAgreed(this)) {
            Logger.INFO("isStatementAgree ? go to set");
            startSettingsActivity(true);
        } else if (RalraRenManager.getInstance().isLockToAppEnabled(this)) {
            runOnUiThread(this::showSetupDialog);
        } else if ("android.service.quicksettings.action.QS_TILE_PREFERENCES".equals(action)) { //action from qs entry
            if (ChildrenPrefs.INSTANCE.getBoolean(this, "key_first_select_start", true)){
                Logger.INFO("entering from the control center for the first time,go to ChildrenSettings");
                startSettingsActivity(true);
            }else{
                if(PasswordUtils.isDeviceSecure(this)){
                    RalraRenManager.getInstance().openRalraRen(this.getApplicationContext(),action);
                    finish();
                }else {
                    dispatchLaunch();
                }
            }
        }else {
            dispatchLaunch();
        }
    }

    public final void showAgreementDialog() {
        ChildrenDialogs.showSetPasswordDialog(this, new FinishCallback(this));
    }

    public final void delayedPasswordConfirm(int alarmCreated) {
        startCredentialConfirm(alarmCreated);
    }

    public final void showNotAvailableDialog() {
        ChildrenDialogs.showOnlySystemUserTip(this, this);

    }

    public final void showSetupDialog() {
        ChildrenDialogs.showCannotEnterDialog(this, this);
    }

    public final void onWorkerTimeout() {
        RalraRenManager.getInstance().startDelayMode(this);
    }

    public final void startAppListActivity() {
        try {
            // NEW_TASK together with CLEAR_TASK starts the app list in a fresh task, removing
            // activities already in that task.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(this, ChildrenAppListActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            Logger.TAG("RalraRenProxy", " e = " + e);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public final void startSettingsActivity(boolean checkSau) {
        // Reuses the launching intent so its action and extras reach the settings screen; a new
        // intent is built only when none exists.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(this, ChildrenSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_already_checked_sau", checkSau);
        startActivity(intent);
        waitingForSettings = true;
        // Gives settings one second to come up; if onPause has not already ended the wait, the
        // timer finishes this activity.
        handler.postDelayed(this::cancelSettingsWait, 1000);
    }

    public final void cancelSettingsWait() {
        // Clearing the flag first makes a later call, from the timer or from onPause, do nothing.
        if (waitingForSettings) {
            waitingForSettings = false;
            handler.removeCallbacks(this::cancelSettingsWait);
            finish();
        }
    }

    public final void startEyeProtectionActivity() {
        try {
            Intent i = new Intent();
            i.setClass(this, EyeProtectionActivity.class);
            startActivity(i);
        } catch (Exception e) {
            Logger.TAG("RalraRenProxy", " e = " + e);
        }
    }

    /**
     * Both arguments are ignored and 0, 0 is always passed on, so the animations requested in
     * startCredentialConfirm and by any other caller are dropped.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(0, 0);
    }

    public final void startParentManagerActivity() {
        try {
            Intent i = new Intent();
            i.setClass(this, ChildParentManagerActivity.class);
            startActivity(i);
        } catch (Exception e) {
            Logger.TAG("RalraRenProxy", " e = " + e);
        }
    }

    public final void startCredentialConfirm(int alarmCreated) {
        try {
            Intent intent = new Intent("android.app.action.CONFIRM_DEVICE_CREDENTIAL");
            // Password-only confirmation is requested unless either fingerprint unlock value in
            // Settings.Secure equals 1; a missing value counts as 0.
            if (Settings.Secure.getInt(getContentResolver(), "coloros_fingerprint_unlock_switch", 0) == 1
                || Settings.Secure.getInt(getContentResolver(), "oplus_customize_fingerprint_unlock_switch", 0) == 1) {
                intent.putExtra("confirm_only_password", false);
            } else {
                intent.putExtra("confirm_only_password", true);
            }

            // The pending alarm task is cancelled before the credential screen opens;
            // onActivityResult may schedule it again from the stored alarm time.
            WorkerUtil.getInstance().cancelAlarmTask(this, false);

            RalraRenManager.getInstance().setChildrenGesture(this, 3);
            intent.putExtra("start_type", "customize_head");
            ComponentName componentName = new ComponentName("com.android.settings",
                    "com.android.settings.password.ConfirmDeviceCredentialActivity");
            intent.setComponent(componentName);
            startActivityForResult(intent, alarmCreated);
            overridePendingTransition(R.anim.password_activity_in, R.anim.children_mode_proxy_out);
        } catch (Exception e) {
            // Clearing passwordPending on failure lets a later checkPasswordForSwitch try again
            // instead of being dropped.
            Logger.TAG("RalraRenProxy", " e = " + e);
            passwordPending = false;
        }
    }

    /**
     * Request 100 finishes only if the device is still not secure. Request 103 finishes on
     * RESULT_CANCELED (0) and otherwise reruns dispatchLaunch. Password requests 1021 and 1034
     * that return RESULT_OK (-1) close the mode and finish. Every other password outcome restores
     * the alarm, opens the matching screen for 1033, 1035 or 1036 on RESULT_OK, and finishes with
     * the same result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.TAG("RalraRenProxy", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        switch (requestCode) {
            case 100:
                if (!PasswordUtils.isDeviceSecure(this)) {
                    finish();
                }
                break;
            case 103:
                if (resultCode == 0) {
                    finish();
                } else {
                    dispatchLaunch();
                }
                break;
            case 1021:
            case 1033:
            case 1034:
            case 1035:
            case 1036:
                passwordPending = false;
                RalraRenManager.getInstance().setChildrenGesture(this, 0);
                // Example: 1034 with -1 closes the mode. 1033 with -1 skips closing, handles the
                // alarm and opens the parent manager. 1034 with 0 only handles the alarm and
                // finishes.
                if(resultCode == -1 && requestCode != 1033 && requestCode != 1036 && requestCode != 1035){
                    RalraRenManager.getInstance().closeRalraRen(this,fromSatellite);
                    setResult(resultCode);
                    finish();
                }else {
                    long alarmTime = RalraRenManager.getInstance().getAlarmTime(this);
                    // A future alarm time is scheduled again. A past, nonzero time with a positive
                    // list position starts delay mode after 300 ms instead. A zero time schedules
                    // nothing.
                    if (System.currentTimeMillis() < alarmTime) {
                        WorkerUtil.getInstance().scheduleAlarmAt(this, alarmTime);
                    } else if (WorkerUtil.getInstance().getListPositionMinutes(this) > 0) {
                        if (alarmTime != 0) {
                            handler.postDelayed(this::onWorkerTimeout, 300);
                        }
                    }

                    RalraRenManager.getInstance().setChildrenGesture(this, 0);
                    if (resultCode == -1) {
                        if (requestCode == 1033) {
                            startParentManagerActivity();
                        } else if (requestCode == 1035) {
                            startAppListActivity();
                        } else if (requestCode == 1036) {
                            startEyeProtectionActivity();
                        }
                    }
                    setResult(resultCode);
                    finish();
                }
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.TAG("RalraRenProxy", "onConfigurationChanged");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; it is true when the application's current activity is an
        // AppCompatActivity that has reached at least STARTED.
        boolean hasFrontPage = false;
        Application application = this.getApplication();
        if (application instanceof ChildrenApplication) {
            Activity activeActivity = (Activity) ((ChildrenApplication) application).getCurrentActivity().get();
            if (activeActivity instanceof AppCompatActivity) {
                hasFrontPage = ((AppCompatActivity) activeActivity).getLifecycle().getCurrentState()
                        .isAtLeast(Lifecycle.State.STARTED);
            }
            Logger.TAG("ChildrenApplicationLifeCycle", "RalraRenProxy before super.onCreate has front page = " + hasFrontPage);
        }

        super.onCreate(savedInstanceState);
        String action = getIntent().getAction();
        // A tile tap while another activity of the app is already on screen just closes this
        // proxy.
        if ("android.service.quicksettings.action.QS_TILE_PREFERENCES".equals(action) && hasFrontPage) {
            finish();
            return;
        }
        RelativeLayout relativeLayout = new RelativeLayout(this);
        addContentView(relativeLayout, new RelativeLayout.LayoutParams(-1, -1));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final long clickTime = System.currentTimeMillis() - getFirstResumeTime(RalraRenProxy.this);
                Logger.TAG("RalraRenProxy", "click after first resume time:" + clickTime);
                // Taps within one second of the first resume are ignored, so an early tap does not
                // close the proxy. Example: a tap 600 ms after resume is ignored, and one at 1500
                // ms finishes the activity.
                if (clickTime > 1000) {
                    finish();
                }
            }
        });
        eyeProtector.addListener(logger);
        try {
            fromSatellite = getIntent().getBooleanExtra("satellite", false);
        }catch (Exception e){
            Logger.ERROR("RalraRenProxy", "satellite:"+ e);
        }
        // Routes on the action. Settings actions open settings, passing false instead of true for
        // the extra. Switch and tile actions go through the boot_wizard value or
        // handleLaunchAction. The boot-wizard action may start registration. Exit, parent-manage,
        // add-app and eye-protection actions each request the password with their own code.
        if ("oppo.intent.action.CHILDREN_MODE_SETTINGS".equals(action) || "oplus.intent.action.CHILDREN_MODE_SETTINGS".equals(action)) {
            startSettingsActivity(false);
        } else if ("oppo.intent.action.SWITCH_CHILDREN_MODE".equals(action) || "oplus.intent.action.SWITCH_CHILDREN_MODE".equals(action) || "android.service.quicksettings.action.QS_TILE_PREFERENCES".equals(action)) {
            try {
                bootWizardMode = getIntent().getIntExtra("boot_wizard", 0);
            }catch (Exception e){
                Logger.ERROR("RalraRenProxy", "boot_wizard:"+ e);
            }
            // With boot_wizard 2, the enable dialog is shown and kept in dialog so that onPause
            // and onDestroy can dismiss it; any other value takes the normal launch path.
            if (bootWizardMode == 2){
                 dialog = ChildrenDialogs.showEnableModeDialog(this);
                 RalraRenUtils.setBootWizardLanmeNix(this, 0);
            }else {
                handleLaunchAction(action);
            }
        } else if("oplus.intent.action.BOOTWIZARD_SWITCH_CHILDREN_MODE".equals(action)){
            try {
                bootWizardMode = getIntent().getIntExtra("boot_wizard", 0);
            }catch (Exception e){
                Logger.ERROR("RalraRenProxy", "boot_wizard:"+ e);
            }
            // Only value 1 acts here; any other value leaves this activity open with nothing
            // started.
            if (bootWizardMode == 1) {
                Logger.WARN("RalraRenProxy", "locale:"+ SystemProperties.get("persist.sys.oplus.region")+
                        "isExp,false,isSystemUser:"+ UserUtils.isSystemUser(this)+",isBootWizard:"+ RalraRenUtils.isBootWizardRunning(this));
                RalraRenManager.getInstance().startBootRegWizard(10002,this);
                finish();
            }
        } else if ("intent.action.CHILDREN_MODE_EXIT".equals(action) || "intent.action.CHILDREN_MODE_PARENT_MANAGE".equals(action)) {
            // Exit uses 1034 and parent management uses 1033, and onActivityResult uses that code
            // to decide between closing the mode and opening the manager screen.
            checkPasswordForSwitch("intent.action.CHILDREN_MODE_EXIT".equals(action) ? 1034 : 1033);
        } else if ("intent.action.CHILDREN_MODE_PARENT_MANAGE_ADD_APP".equals(action)) {
            checkPasswordForSwitch(1035);
        } else if ("intent.action.CHILDREN_MODE_EYE_PROTECTION".equals(action)) {
            checkPasswordForSwitch(1036);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eyeProtector.removeListener(logger);
        SauManager.getInstance().reset();
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // In the boot_wizard 2 flow, the activity closes as soon as it leaves the foreground.
        if (bootWizardMode == 2) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            finish();
        }
        // Also ends any pending settings wait, so moving to the settings screen finishes this
        // activity right away.
        cancelSettingsWait();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            firstResumeTime = System.currentTimeMillis();
        }
    }


    /**
     * Bridges the set-password dialog back to this activity: onFinish finishes the proxy, and its
     * own onDismiss does nothing.
     */
    public static class FinishCallback implements FinishListener {
        public final RalraRenProxy proxy;

        public FinishCallback(RalraRenProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onFinish() {
            proxy.finish();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    }

    public interface FinishListener extends DialogInterface.OnDismissListener {
        void onFinish();
    }

    public static long getFirstResumeTime(RalraRenProxy proxy) {
        return proxy.firstResumeTime;
    }

    /**
     * Run on BackgroundExecutor from dispatchLaunch, using the application context for the close.
     */
    public final void resetSwitchState() {
        RalraRenManager.getInstance().closeRalraRen(this.getApplicationContext(), false);
    }
}
