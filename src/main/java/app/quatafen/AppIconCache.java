package app.quatafen;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.coloros.lanmenix.R;

import app.darkmode.DarkModeHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppIconCache {

    public static final Companion companion = new Companion(null);
    public static volatile AppIconCache instance;
    public final Context context;
    public final ConcurrentHashMap iconCache;
    public final Lazy outsideColor;
    public final Lazy outsideColorDark;
    public final Lazy outsideFrameWidth;
    public final Lazy outsideRadius;
    public final Lazy iconWidth;
    public final Lazy iconHeight;
    public final Lazy drawWidth;
    public final Lazy drawHeight;
    public boolean darkMode;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final AppIconCache getInstance(Context context) {
            AppIconCache appIconCache = null;
            Intrinsics.checkNotNullParameter(context, "context");
            AppIconCache companion = AppIconCache.instance;
            if (companion == null) {
                synchronized (this) {
                    AppIconCache appIconCache2 = AppIconCache.instance;
                    appIconCache = appIconCache2;
                    if (appIconCache2 == null) {
                        AppIconCache appIconCache3 = new AppIconCache(context, null);
                        appIconCache3.darkMode = DarkModeHelper.isDarkMode(context);
                        AppIconCache.instance = appIconCache3;
                        appIconCache = appIconCache3;
                    }
                }
                companion = appIconCache;
            }
            return companion;
        }
    }

    public static AppIconCache getInstance(Context context) {
        return companion.getInstance(context);
    }

    public AppIconCache(Context context, DefaultConstructorMarker defaultConstructorMarker) {
        this(context);
    }

    public AppIconCache(Context context) {
        this.context = context;
        this.iconCache = new ConcurrentHashMap();
        this.outsideColor = LazyKt.lazy(() -> this.context.getResources().getColor(R.color.app_icon_outside_color));
        this.outsideColorDark = LazyKt.lazy(() -> this.context.getResources().getColor(R.color.app_icon_outside_color_in_dark_bg));
        this.outsideFrameWidth = LazyKt.lazy(() -> this.context.getResources().getDimension(R.dimen.app_icon_outside_frame_width));
        this.outsideRadius = LazyKt.lazy(() -> this.context.getResources().getDimension(R.dimen.app_icon_outside_radius));
        this.iconWidth = LazyKt.lazy(() -> this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_width));
        this.iconHeight = LazyKt.lazy(() -> this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_height));
        this.drawWidth = LazyKt.lazy(() -> this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_draw_width));
        this.drawHeight = LazyKt.lazy(() -> this.context.getResources().getDimensionPixelSize(R.dimen.app_icon_draw_height));
    }

    public final void putIcon(String str, Drawable drawable) {
        if (str == null || drawable == null) {
            return;
        }
        this.iconCache.put(str, drawable);
    }

    public final Drawable getIcon(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        return (Drawable) this.iconCache.get(string);
    }

    public final int getDrawHeight() {
        return ((Number) this.drawHeight.getValue()).intValue();
    }

    public final int getDrawWidth() {
        return ((Number) this.drawWidth.getValue()).intValue();
    }

    public final int getIconHeight() {
        return ((Number) this.iconHeight.getValue()).intValue();
    }

    public final int getOutsideColorDark() {
        return ((Number) this.outsideColorDark.getValue()).intValue();
    }

    public final int getOutsideColor() {
        return ((Number) this.outsideColor.getValue()).intValue();
    }

    public final float getOutsideRadius() {
        return ((Number) this.outsideRadius.getValue()).floatValue();
    }

    public final float getOutsideFrameWidth() {
        return ((Number) this.outsideFrameWidth.getValue()).floatValue();
    }

    public final int getIconWidth() {
        return ((Number) this.iconWidth.getValue()).intValue();
    }

    public final int getCurrentOutsideColor() {
        return this.darkMode ? getOutsideColorDark() : getOutsideColor();
    }

    public final void removeIcon(String string) {
        Intrinsics.checkNotNullParameter(string, "string");
        this.iconCache.remove(string);
    }

    public final void reset() {
        this.iconCache.clear();
        this.darkMode = DarkModeHelper.isDarkMode(this.context);
    }
}
