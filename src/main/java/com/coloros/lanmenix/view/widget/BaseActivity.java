/*
 * Base activity that sets up edge-to-edge drawing, navigation-bar colour and orientation for the
 * app's screens. onCreate registers the activity with the application and applies the theme before
 * super.onCreate. It then sets up the status bar, the navigation-bar appearance and the
 * orientation. On API 35 and above, unless skipEdgeToEdge is set, the content view listens for
 * insets and is padded by the system-bar bottom. applyInsetsListener is a second path, used only
 * while a taskbar is shown: it records in navBarTall whether the bar is taskbar-sized, pads for it
 * and recolours the bar.
 */
package com.coloros.lanmenix.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.coloros.lanmenix.ChildrenApplication;

import color.ColorUtils;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.RalraRenUtils;

import log.Logger;

import windowsize.WindowSizeClass;
import windowsize.WindowSizeTracker;

import settings.SettingsUtils;

import systembar.NavigationBarUtils;

import app.lanmenix.DisplayDensityUtil;
import app.lanmenix.FeatureUtils;
import app.lanmenix.StatusBarHelper;
import app.lanmenix.StatusBarUtils;

public class BaseActivity extends AppCompatActivity implements View.OnApplyWindowInsetsListener {
    public static final Companion companion = new Companion();
    public View contentView;
    public boolean navBarTall = true;
    public boolean skipEdgeToEdge;
    public boolean taskbarAllowed = true;

    public static final class Companion {
        public Companion() {
        }
    }

    /**
     * The bar counts as tall when its bottom inset exceeds the dimension; with a 40px limit, a
     * 48px inset gives padding 48, while a 20px gesture inset gives 0. getInsetsIgnoringVisibility
     * still measures a hidden bar, and top padding is always cleared.
     */
    public static final WindowInsets applyNavigationInsets(BaseActivity activity, View v, WindowInsets insets) {
        Insets navigationInsets = insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
        boolean tall;
        if (navigationInsets.bottom
                > activity.getResources().getDimensionPixelSize(R.dimen.navifation_gesture_taskbar_limit)) {
            tall = true;
        } else {
            tall = false;
        }
        // Stored before updateNavigationBarColor, because isTaskbarShown reads navBarTall to pick
        // the colour.
        activity.navBarTall = tall;
        // Only a taskbar-sized navigation bar is kept clear by bottom padding
        int bottom = tall ? navigationInsets.bottom : 0;
        v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), bottom);
        activity.updateNavigationBarColor();
        return insets;
    }

    /**
     * Picks the settings key by FeatureUtils: navigation_mode equal to 2, or
     * hide_navigationbar_enable equal to 2 or 3, counts as gestures. Any exception is logged and
     * reported as false.
     */
    public final boolean isGestureNavigationEnabled() {
        try {
            return FeatureUtils.useNavigationModeSetting()
                    ? Settings.Secure.getInt(getContentResolver(), "navigation_mode", 0) == 2
                    : Settings.Secure.getInt(getContentResolver(), "hide_navigationbar_enable", 0) == 2
                            || Settings.Secure.getInt(getContentResolver(), "hide_navigationbar_enable", 0) == 3;
        } catch (Throwable e) {
            Logger.e(e.getMessage());
            return false;
        }
    }

    /**
     * Unlike isGestureNavigationEnabled, this reads only navigation_mode, with no FeatureUtils
     * switch and no exception handling.
     */
    public final boolean isGestureNavigationMode() {
        return Settings.Secure.getInt(getContentResolver(), "navigation_mode", 0) == 2;
    }

    /**
     * True whenever the helper reports that the activity is not in a magic window for the current
     * configuration.
     */
    public final boolean isTabletMode() {
        boolean tablet;
        RalraRenUtils.Helper helper = RalraRenUtils.Companion;
        Configuration configuration = getResources().getConfiguration();
        if (!helper.isInMagicWindow(this, configuration)) {
            tablet = true;
        } else {
            tablet = false;
        }
        return tablet;
    }

    public final boolean isTaskbarShown() {
        boolean shown = true;
        // All three conditions must hold; taskbarAllowed and navBarTall both default to true until
        // changed or measured.
        if (!this.taskbarAllowed || !this.navBarTall || !isTaskbarEnabled()) {
            shown = false;
        }
        return shown;
    }

    public final boolean isTaskbarEnabled() {
        return SettingsUtils.getBoolean(getContentResolver(), "com.android.launcher.TASKBAR_ENABLE");
    }

    public final void updateNavigationBarColor() {
        // Colour 0 is fully transparent; otherwise the card background is used, with contrast
        // enforcement off so the system draws no scrim over it.
        if (!isTaskbarShown() && isGestureNavigationEnabled()) {
            getWindow().setNavigationBarColor(0);
        } else {
            getWindow().setNavigationBarContrastEnforced(false);
            getWindow().setNavigationBarColor(getCardBackgroundColor());
        }
    }

    /**
     * onCreate reads this flag after super.onCreate, so a subclass must set it before calling
     * BaseActivity.onCreate for it to take effect.
     */
    public final void setSkipEdgeToEdge(boolean skipEdgeToEdge) {
        this.skipEdgeToEdge = skipEdgeToEdge;
    }

    /**
     * Subclasses return false to skip StatusBarUtils.setupStatusBar in onCreate.
     */
    public boolean enableEdgeToEdge() {
        return true;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context in a scaled configuration, so every resource this activity loads
        // uses DisplayDensityUtil's density.
        super.attachBaseContext(newBase.createConfigurationContext(DisplayDensityUtil.getScaledConfiguration(newBase)));
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        // Uses the whole system-bar bottom inset, navigation bar included, and returns the insets
        // unconsumed so children still receive them.
        int bottom = insets.getInsets(WindowInsets.Type.systemBars()).bottom;
        View view = this.contentView;
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        }
        return insets;
    }

    @Override
    public void onCreate(Bundle bundle) {
        ChildrenApplication.addActivity(this);
        // The theme must be set before super.onCreate so that views inflated afterwards pick it
        // up.
        setTheme(R.style.DarkForceStyle);
        super.onCreate(bundle);
        if (enableEdgeToEdge()) {
            StatusBarUtils.setupStatusBar(this);
        }
        updateNavBarAppearance();
        updateOrientation();
        // Edge-to-edge handling is applied only on API 35 and above.
        if (!this.skipEdgeToEdge && Build.VERSION.SDK_INT >= 35) {
            this.contentView = findViewById(android.R.id.content);
            View view = this.contentView;
            if (view != null) {
                view.setOnApplyWindowInsetsListener(this);
            }
            getWindow().setNavigationBarContrastEnforced(false);
            // With decor fitting off, content draws behind the system bars, which is why the
            // listener above pads the content view.
            getWindow().setDecorFitsSystemWindows(false);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" ori=");
        Resources resources = getResources();
        sb.append(resources.getConfiguration().orientation);
        Logger.i("test ori", sb.toString());
    }

    /**
     * A view holds a single insets listener, so this replaces the one onCreate set on the same
     * content view on API 35 and above.
     */
    public final void applyInsetsListener() {
        if (!isTaskbarShown()) {
            return;
        }
        ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
                return BaseActivity.applyNavigationInsets(BaseActivity.this, view, windowInsets);
            }
        });
    }

    public void updateOrientation() {
        WindowSizeClass.Size size;
        WindowSizeClass value = (WindowSizeClass) WindowSizeTracker.get(this).getSizeLiveData().getValue();
        if (value != null) {
            size = value.getWidthSize();
        } else {
            size = null;
        }
        // A SMALL width requests 5 (SCREEN_ORIENTATION_NOSENSOR); any other width, or a size not
        // yet known (null), gives -1 (unspecified), which lets the system choose.
        setRequestedOrientation(size != WindowSizeClass.Size.SMALL ? -1 : 5);
    }

    public boolean useTransparentNavBar() {
        return false;
    }

    public final int getCardBackgroundColor() {
        return ColorUtils.getColorByAttr(this, com.support.appcompat.R.attr.couiColorBackgroundWithCard);
    }

    /**
     * Builds a full-width view as tall as the navigation bar; the caller is expected to add it to
     * a layout.
     */
    public final View createNavBarPlaceholder() {
        int navBarHeight = StatusBarHelper.getNavBarHeight(this);
        ImageView imageView = new ImageView(this);
        imageView.setBackground(getResources().getDrawable(R.color.color_fafafa, null));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, navBarHeight));
        return imageView;
    }

    public int getDefaultNavBarColor() {
        return ColorUtils.getColorByAttr(this, com.support.appcompat.R.attr.couiColorBackgroundWithCard);
    }

    public final void updateNavBarAppearance() {
        // A transparent bar or gesture mode gets colour 0 and light styling off; otherwise light
        // styling is on and the overridable default colour is used.
        if (useTransparentNavBar() || isGestureNavigationMode()) {
            NavigationBarUtils.setNavigationBarLight(getWindow(), false);
            getWindow().setNavigationBarContrastEnforced(false);
            getWindow().setNavigationBarColor(0);
            return;
        }
        NavigationBarUtils.setNavigationBarLight(getWindow(), true);
        Window window = getWindow();
        if (window != null) {
            window.setNavigationBarColor(getDefaultNavBarColor());
        }
    }
}
