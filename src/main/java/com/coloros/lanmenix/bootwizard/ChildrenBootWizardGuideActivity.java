/*
 * Runs a three-step setup guide that shows one fragment at a time in a single container and keeps
 * the current step in a view model, so the step survives activity recreation. onCreate calls
 * initContent, which inflates the layout, picks the tablet or phone button set, puts the step into
 * a SetUpData bound to the layout, and commits the fragment for that step. The buttons, the
 * toolbar navigation icon and the system back key all lead to goToNextStep or goToPreviousStep.
 * These move the step by one, copy it into SetUpData, swap the fragment with a slide animation and
 * update the toolbar search icon. binding must be set by initContent before any other method that
 * touches views runs.
 */
package com.coloros.lanmenix.bootwizard;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelLazy;

import com.coloros.lanmenix.ChildrenApplication;
import com.coloros.lanmenix.R;
import com.coloros.lanmenix.data.SetUpData;
import com.coloros.lanmenix.utils.AppListUtil;
import com.coloros.lanmenix.utils.DeviceUtil;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;
import com.coloros.lanmenix.view.fragment.ChildrenSelectAppSetupFragment;
import com.coloros.lanmenix.view.viewmodel.ChildrenBootWizardViewModel;
import com.coui.appcompat.toolbar.COUIToolbar;

import app.talvadex.core.ActivityCallback;

import app.databinding.FunctionGuideBinding;

import dependency.DepApiAdapter;

import androidx.fragment.app.Fragment;
import app.lanmenix.fragment.EyeProtectionFragment;
import app.lanmenix.fragment.TimeSettingsFragment;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import log.Logger;

import app.lanmenix.ChildrenPrefs;

import statistics.Analytics;

/**
 * Injection comes from the Hilt base class; the activity adds only the wizard flow on top of it.
 */
public final class ChildrenBootWizardGuideActivity extends Hilt_ChildrenBootWizardGuideActivity implements ActivityCallback {

    public static final Companion COMPANION = new Companion(null);
    private static final String TAG = "ChildrenBootWizardGuideActivity";

    /**
     * Set only in initContent; every method reading it throws UninitializedPropertyAccessException
     * if it is still null.
     */
    public FunctionGuideBinding binding;
    /**
     * Holds the step as an ObservableInt that the layout reads through setData; the step methods
     * write to it after each change so bound views follow the wizard.
     */
    public SetUpData setUpData;
    /**
     * The most recent app-selection fragment, created in initContent when starting at step 1 and
     * again in replaceFragmentBackward when returning to step 1; goToPreviousStep asks it to
     * handle back before finishing.
     */
    public ChildrenSelectAppSetupFragment selectAppFragment;

    /**
     * Filled by Hilt injection through injectBootWizardGuideActivity, which runs early in
     * super.onCreate.
     */
    public DepApiAdapter depApiAdapter;

    /**
     * Resolves ChildrenBootWizardViewModel on the first getValue from this activity's
     * ViewModelStore, using the Hilt-wrapped default factory and, because ExtrasProvider gets a
     * null producer, the activity's default creation extras.
     */
    public final Lazy viewModel$delegate = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(ChildrenBootWizardViewModel.class),
            new StoreProvider(this),
            new FactoryProvider(this),
            new ExtrasProvider(null, this)
    );

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when injection has not
     * run yet.
     */
    public final DepApiAdapter getDepApiAdapter() {
        DepApiAdapter depApiAdapter = this.depApiAdapter;
        if (depApiAdapter != null) {
            return depApiAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("depApiAdapter");
        return null;
    }

    /**
     * The first call creates or fetches the view model; later calls return the same instance.
     */
    public final ChildrenBootWizardViewModel getViewModel() {
        return (ChildrenBootWizardViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Wires the four navigation controls: the right and left buttons step forward, and the back
     * button and toolbar navigation icon step back. Buttons absent from the inflated layout are
     * skipped by the null checks, but the toolbar is used without one.
     */
    public final void bindClickListeners() {
        FunctionGuideBinding functionGuideBinding = this.binding;
        if (functionGuideBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View view = functionGuideBinding.rightButton;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view2) {
                    ChildrenBootWizardGuideActivity.onNextClickTop(ChildrenBootWizardGuideActivity.this, view2);
                }
            });
        }
        FunctionGuideBinding functionGuideBinding2 = this.binding;
        if (functionGuideBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View view2 = functionGuideBinding2.leftButton;
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view3) {
                    ChildrenBootWizardGuideActivity.onNextClickBottom(ChildrenBootWizardGuideActivity.this, view3);
                }
            });
        }
        FunctionGuideBinding functionGuideBinding3 = this.binding;
        if (functionGuideBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View view3 = functionGuideBinding3.backButton;
        if (view3 != null) {
            view3.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view4) {
                    ChildrenBootWizardGuideActivity.onBackClickBottom(ChildrenBootWizardGuideActivity.this, view4);
                }
            });
        }
        FunctionGuideBinding functionGuideBinding4 = this.binding;
        if (functionGuideBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        functionGuideBinding4.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view4) {
                ChildrenBootWizardGuideActivity.onBackClickNavigation(ChildrenBootWizardGuideActivity.this, view4);
            }
        });
    }

    /**
     * Static bridges called from the listeners in bindClickListeners; the clicked view is ignored
     * and only the direction matters.
     */
    public static final void onNextClickTop(ChildrenBootWizardGuideActivity childrenBootWizardGuideActivity, View view) {
        Intrinsics.checkNotNullParameter(childrenBootWizardGuideActivity, "this$0");
        childrenBootWizardGuideActivity.goToNextStep();
    }

    public static final void onNextClickBottom(ChildrenBootWizardGuideActivity childrenBootWizardGuideActivity, View view) {
        Intrinsics.checkNotNullParameter(childrenBootWizardGuideActivity, "this$0");
        childrenBootWizardGuideActivity.goToNextStep();
    }

    public static final void onBackClickBottom(ChildrenBootWizardGuideActivity childrenBootWizardGuideActivity, View view) {
        Intrinsics.checkNotNullParameter(childrenBootWizardGuideActivity, "this$0");
        childrenBootWizardGuideActivity.goToPreviousStep();
    }

    public static final void onBackClickNavigation(ChildrenBootWizardGuideActivity childrenBootWizardGuideActivity, View view) {
        Intrinsics.checkNotNullParameter(childrenBootWizardGuideActivity, "this$0");
        childrenBootWizardGuideActivity.goToPreviousStep();
    }

    /**
     * Builds the whole screen; the step read from the view model decides both the bound data and
     * the first fragment.
     */
    public final void initContent() {
        AppListUtil.INSTANCE.checkCacheIcon(this);
        StringBuilder sb = new StringBuilder();
        sb.append("onCreate ");
        sb.append(getViewModel().getStep());
        Logger.log(TAG, sb.toString());
        FunctionGuideBinding inflate = FunctionGuideBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        this.binding = inflate;
        // On tablets the top right button is shown and the bottom layout is GONE (8); on phones
        // the right button is GONE and the bottom layout VISIBLE (0).
        if (DeviceUtil.isTablet()) {
            FunctionGuideBinding functionGuideBinding = this.binding;
            if (functionGuideBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            View view = functionGuideBinding.rightButton;
            if (view != null) {
                view.setVisibility(0);
            }
            FunctionGuideBinding functionGuideBinding2 = this.binding;
            if (functionGuideBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            View view2 = functionGuideBinding2.guideBottomLayout;
            if (view2 != null) {
                view2.setVisibility(8);
            }
        } else {
            FunctionGuideBinding functionGuideBinding3 = this.binding;
            if (functionGuideBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            View view3 = functionGuideBinding3.rightButton;
            if (view3 != null) {
                view3.setVisibility(8);
            }
            FunctionGuideBinding functionGuideBinding4 = this.binding;
            if (functionGuideBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            View view4 = functionGuideBinding4.guideBottomLayout;
            if (view4 != null) {
                view4.setVisibility(0);
            }
        }
        // Seeding SetUpData with the view model's step means a recreated activity shows the same
        // step rather than restarting at step 1.
        SetUpData setUpData = new SetUpData(getViewModel().getStep());
        this.setUpData = setUpData;
        FunctionGuideBinding functionGuideBinding5 = this.binding;
        if (functionGuideBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        functionGuideBinding5.setData(setUpData);
        FunctionGuideBinding functionGuideBinding6 = this.binding;
        if (functionGuideBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        setContentView(functionGuideBinding6.getRoot());
        // Needs binding and the content view already set, because it pads or attaches a listener
        // to the root.
        adjustGestureMode();
        FunctionGuideBinding functionGuideBinding7 = this.binding;
        if (functionGuideBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        COUIToolbar cOUIToolbar = functionGuideBinding7.toolbar;
        if (cOUIToolbar != null) {
            cOUIToolbar.setNavigationIcon(getDrawable(R.drawable.child_transparent));
        }
        FunctionGuideBinding functionGuideBinding8 = this.binding;
        if (functionGuideBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // The root starts GONE; onCreate shows it again through setContentVisibility(0) right
        // after initContent returns.
        functionGuideBinding8.getRoot().setVisibility(8);
        // Steps: 1 = select apps, 2 = time settings, 3 = eye protection
        int step = getViewModel().getStep();
        Fragment fragment;
        String str;
        // Any step other than 2 or 3, including 0 or a value above 3, falls back to the
        // app-selection fragment, and only that branch stores selectAppFragment; each fragment
        // gets isBootWizard set to true.
        if (step != 2) {
            if (step != 3) {
                ChildrenSelectAppSetupFragment childrenSelectAppSetupFragment = new ChildrenSelectAppSetupFragment();
                fragment = childrenSelectAppSetupFragment;
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBootWizard", true);
                fragment.setArguments(bundle);
                this.selectAppFragment = childrenSelectAppSetupFragment;
                str = "SelectApp";
            } else {
                fragment = new EyeProtectionFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putBoolean("isBootWizard", true);
                fragment.setArguments(bundle2);
                str = "EyeProtection";
            }
        } else {
            fragment = new TimeSettingsFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("isBootWizard", true);
            fragment.setArguments(bundle3);
            str = "TimeSettings";
        }
        // The first fragment is committed without animation; the tag lets the fragment manager
        // find it by name later.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, str).commit();
        // Inflates the toolbar menu once; setSearchIconVisible depends on this menu already
        // existing.
        setupToolbarMenu();
        bindClickListeners();
        FunctionGuideBinding functionGuideBinding9 = this.binding;
        if (functionGuideBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        // Indentation follows isTabletMode here and again in onConfigurationChanged.
        functionGuideBinding9.setUpContainer.setPercentIndentEnabled(isTabletMode());
    }

    /**
     * On tablets with API level 35 or later the layout is drawn edge to edge: the root pads its
     * bottom by the system bar height, the navigation bar loses its contrast scrim and the decor
     * stops fitting system windows. Tablets below 35 get no change and only log. Phones get a
     * fixed bottom padding of quick_setup_gesture_padding_bottom when gesture navigation is on,
     * else 0, keeping the other three paddings.
     */
    public final void adjustGestureMode() {
        ViewDataBinding viewDataBinding;
        if (DeviceUtil.isTablet()) {
            if (Build.VERSION.SDK_INT >= 35) {
                viewDataBinding = this.binding;
                if (viewDataBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                viewDataBinding.getRoot().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                    @Override // android.view.View.OnApplyWindowInsetsListener
                    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                        WindowInsets applyInsetsPadding;
                        applyInsetsPadding = ChildrenBootWizardGuideActivity.applyInsetsPadding(ChildrenBootWizardGuideActivity.this, view, windowInsets);
                        return applyInsetsPadding;
                    }
                });
                getWindow().setNavigationBarContrastEnforced(false);
                getWindow().setDecorFitsSystemWindows(false);
            }
            Logger.log(TAG, "adjustGestureMode return");
            return;
        }
        viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View view = viewDataBinding.getRoot();
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), isGestureNavigationMode() ? (int) getResources().getDimension(R.dimen.quick_setup_gesture_padding_bottom) : 0);
        }
    }

    /**
     * Example: a 48 px system bar inset gives the root a bottom padding of 48. The insets are
     * returned unchanged, so child views still receive them.
     */
    public static final WindowInsets applyInsetsPadding(ChildrenBootWizardGuideActivity childrenBootWizardGuideActivity, View view, WindowInsets windowInsets) {
        Intrinsics.checkNotNullParameter(childrenBootWizardGuideActivity, "this$0");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(windowInsets, "insets");
        WindowInsetsCompat insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(windowInsets);
        Intrinsics.checkNotNullExpressionValue(insetsCompat, "toWindowInsetsCompat(...)");
        int bottom = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        ViewDataBinding viewDataBinding = childrenBootWizardGuideActivity.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View view2 = viewDataBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view2, "getRoot(...)");
        view2.setPadding(view2.getPaddingLeft(), view2.getPaddingTop(), view2.getPaddingRight(), bottom);
        return windowInsets;
    }

    /**
     * Looks up R.id.toolbars through findViewById rather than the binding's toolbar; if no such
     * view exists the menu is never inflated.
     */
    public final void setupToolbarMenu() {
        COUIToolbar cOUIToolbar = (COUIToolbar) findViewById(R.id.toolbars);
        if (cOUIToolbar != null) {
            cOUIToolbar.inflateMenu(R.menu.search_view_menu_single_icon);
            MenuItem findItem = cOUIToolbar.getMenu().findItem(R.id.searchView_single_icon);
            if (findItem != null) {
                // The search item is visible only on the app-selection step.
                findItem.setVisible(getViewModel().getStep() == 1);
            }
        }
    }

    /**
     * Passing true hides the dividing line (GONE) and false shows it.
     */
    public final void setDividerVisible(boolean z) {
        FunctionGuideBinding functionGuideBinding = this.binding;
        if (functionGuideBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        View view = functionGuideBinding.dividingLine;
        Intrinsics.checkNotNullExpressionValue(view, "dividingLine");
        view.setVisibility(z ? 8 : 0);
    }

    /**
     * Steps below 3 advance by one. Example: at step 2 the step becomes 3, SetUpData's type is set
     * to 3, the eye protection fragment slides in from the right and the search item is hidden. At
     * step 3 or above the setup is completed.
     */
    public final void goToNextStep() {
        StringBuilder sb = new StringBuilder();
        sb.append("onNext click mIndex = ");
        sb.append(getViewModel().getStep());
        Logger.log(TAG, sb.toString());
        if (getViewModel().getStep() < 3) {
            ChildrenBootWizardViewModel viewModel = getViewModel();
            viewModel.setStep(viewModel.getStep() + 1);
            SetUpData setUpData = this.setUpData;
            ObservableInt type;
            if (setUpData != null && (type = setUpData.getType()) != null) {
                type.set(getViewModel().getStep());
            }
            // Only steps 2 and 3 can arrive here, since the step was at least 1 before the
            // increment.
            replaceFragmentForward(getViewModel().getStep());
            setSearchIconVisible(false);
            return;
        }
        // The children gesture is set to 1 when gesture navigation is on and 0 otherwise. The
        // completion steps then run in order and end with finish(). finish() does not return
        // early, so onSetupFinished still runs in this call. setResult(-1) is RESULT_OK.
        boolean gestureEnabled = isGestureNavigationEnabled();
        RalraRenManager.Companion.getInstance().setChildrenGesture(this, gestureEnabled ? 1 : 0);
        Analytics.onEvent(this, "event_click_setup_ok");
        setResult(-1);
        ChildrenPrefs.INSTANCE.putBoolean(this, "key_first_select_start", false);
        RalraRenManager companion = RalraRenManager.Companion.getInstance();
        companion.setStatementAgreed(this);
        RalraRenUtils.Companion.setBootWizardLanmeNix(this, 1);
        RalraRenManager companion2 = RalraRenManager.Companion.getInstance();
        companion2.startBootRegWizard(-1, this);
        // -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, which resets the night mode for the
        // whole app, not only this activity.
        AppCompatDelegate.setDefaultNightMode(-1);
        finish();
        ChildrenApplication.Companion.onSetupFinished();
    }

    /**
     * Forward moves slide in from the right (right_in/left_out); any step other than 2 or 3 does
     * nothing.
     */
    public final void replaceFragmentForward(int step) {
        if (step != 2) {
            if (step == 3) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.left_out).replace(
                        R.id.fragment_container, new EyeProtectionFragment(), "EyeProtection").commit();
            }
            return;
        }
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.right_in, R.anim.left_out).replace(
                R.id.fragment_container, new TimeSettingsFragment(), "TimeSettings").commit();
    }

    /**
     * Steps above 1 go back one. Example: at step 2 the step becomes 1, a new app-selection
     * fragment slides in from the left and the search item is shown again. At step 1 or below, the
     * app-selection fragment gets the back press first and the activity finishes only if it does
     * not handle it.
     */
    public final void goToPreviousStep() {
        StringBuilder sb = new StringBuilder();
        sb.append("onBackClick click mIndex = ");
        sb.append(getViewModel().getStep());
        Logger.log(TAG, sb.toString());
        if (getViewModel().getStep() > 1) {
            ChildrenBootWizardViewModel viewModel = getViewModel();
            viewModel.setStep(viewModel.getStep() - 1);
            SetUpData setUpData = this.setUpData;
            ObservableInt type;
            if (setUpData != null && (type = setUpData.getType()) != null) {
                type.set(getViewModel().getStep());
            }
            replaceFragmentBackward(getViewModel().getStep());
            setSearchIconVisible(getViewModel().getStep() == 1);
            return;
        }
        ChildrenSelectAppSetupFragment childrenSelectAppSetupFragment = this.selectAppFragment;
        // A true result means the fragment handled back itself, for example by closing its own
        // state, so the activity stays open; a null field finishes directly.
        if (childrenSelectAppSetupFragment != null && childrenSelectAppSetupFragment.handleBackPressed()) {
            return;
        }
        finish();
    }

    /**
     * Backward moves use the reverse animation (left_in/right_out). Step 1 builds a new fragment
     * and replaces selectAppFragment, so the back check in goToPreviousStep talks to the fragment
     * now on screen; steps other than 1 and 2 do nothing.
     */
    public final void replaceFragmentBackward(int step) {
        if (step != 1) {
            if (step != 2) {
                return;
            }
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.left_in, R.anim.right_out).replace(
                    R.id.fragment_container, new TimeSettingsFragment(), "TimeSettings").commit();
            return;
        }
        ChildrenSelectAppSetupFragment childrenSelectAppSetupFragment = new ChildrenSelectAppSetupFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBootWizard", true);
        childrenSelectAppSetupFragment.setArguments(bundle);
        this.selectAppFragment = childrenSelectAppSetupFragment;
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.left_in, R.anim.right_out).replace(
                R.id.fragment_container, childrenSelectAppSetupFragment, "EyeProtection").commit();
    }

    /**
     * Only toggles an existing item; until setupToolbarMenu has inflated the menu, findItem
     * returns null and nothing changes.
     */
    public final void setSearchIconVisible(boolean visible) {
        COUIToolbar cOUIToolbar = (COUIToolbar) findViewById(R.id.toolbars);
        if (cOUIToolbar != null) {
            MenuItem findItem = cOUIToolbar.getMenu().findItem(R.id.searchView_single_icon);
            if (findItem != null) {
                findItem.setVisible(visible);
            }
        }
    }

    /**
     * Only VISIBLE (0) marks the view model confirmed; other values hide or show the root without
     * clearing that flag.
     */
    public final void setContentVisibility(int visibility) {
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        viewDataBinding.getRoot().setVisibility(visibility);
        if (visibility == 0) {
            getViewModel().setConfirmed(true);
        }
    }

    /**
     * The system back key follows the same path as the back button, so at step 1 it can be handled
     * by the app-selection fragment.
     */
    @Override // android.app.Activity
    public void onBackPressed() {
        goToPreviousStep();
    }

    /**
     * Recomputes the percent indent when a configuration change reaches this callback, for example
     * a rotation, without rebuilding the layout.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        boolean isTabletMode;
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        FunctionGuideBinding functionGuideBinding = this.binding;
        if (functionGuideBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        isTabletMode = isTabletMode();
        functionGuideBinding.setUpContainer.setPercentIndentEnabled(isTabletMode);
    }

    /**
     * super.onCreate runs Hilt injection first, so depApiAdapter is available by the time
     * initContent runs. The screen is built hidden and then shown by setContentVisibility(0),
     * which also marks the view model confirmed.
     */
    @Override
    public void onCreate(Bundle bundle) {
        setSkipEdgeToEdge(true);
        super.onCreate(bundle);
        Logger.log(TAG, "onCreate");
        initContent();
        Analytics.onEvent(this, "event_child_space_enter");
        setContentVisibility(0);
        Intent intent2 = getIntent();
        // Both flags are read only for logging; a missing intent logs null instead of throwing.
        Boolean valueOf = intent2 != null ? Boolean.valueOf(intent2.getBooleanExtra("is_already_checked_sau", false)) : null;
        Intent intent3 = getIntent();
        Logger.log(TAG, "onCreate action=" + (intent3 != null ? intent3.getAction() : null));
        Boolean valueOf2 = getViewModel() != null ? Boolean.valueOf(getViewModel().getReady()) : null;
        Logger.log(TAG, "isAlreadyCheckedSau:" + valueOf + ",isResultCallback:" + valueOf2);
        applyInsetsListener();
    }

    /**
     * Holds no state; the constructor that takes a DefaultConstructorMarker only delegates to the
     * no-argument one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }
}
