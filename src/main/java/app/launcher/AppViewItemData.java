/*
 * Describes one launcher grid cell by its position and resolves everything the cell shows from the
 * app list held by the limit manager singleton for that context. Each getter looks the entry up
 * again on every call, so values follow the list's current contents rather than a snapshot.
 * Incomplete entries get the system default icon and an empty label, and a click starts either the
 * shortcut's own intent or a normal app launch. Equality uses only context and position.
 */
package app.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import app.quatafen.AppInfo;
import app.quatafen.AppLimitManager;
import app.quatafen.AppShortcutInfo;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.VersionUpgradeUtils;

import home.util.LauncherUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AppViewItemData {
    public Context context;
    public int position;

    public AppViewItemData(Context context, int position) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.position = position;
    }

    /**
     * An incomplete entry falls back to the framework's generic app icon, so the cell still has
     * something to show.
     */
    public final Drawable getIcon() {
        AppInfo info = AppLimitManager.Companion.getInstance(this.context).getAppInfo(this.position);
        if (info.isComplete()) {
            return info.getAppIcon();
        }
        Drawable drawable = this.context.getResources().getDrawable(android.R.drawable.sym_def_app_icon, null);
        Intrinsics.checkNotNullExpressionValue(drawable, "getDrawable(...)");
        return drawable;
    }

    public final int getCellCount() {
        // Reads the new-message count without the completeness check that the icon and label use.
        return AppLimitManager.Companion.getInstance(this.context).getAppInfo(this.position).getNewMsgNum();
    }

    public final int getTextColor() {
        // The color resource is picked on each call from the light-text setting, so a change in
        // that setting applies to the next call.
        return this.context.getColor(VersionUpgradeUtils.useLightText() ? R.color.couiWhite : R.color.appNameColor);
    }

    public final int getDefaultIndex() {
        return 0;
    }

    public final String getLabel() {
        AppInfo info = AppLimitManager.Companion.getInstance(this.context).getAppInfo(this.position);
        String appTitle = info.isComplete() ? info.getAppTitle() : "";
        return appTitle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppViewItemData)) {
            return false;
        }
        AppViewItemData appViewItemData = (AppViewItemData) other;
        if (!Intrinsics.areEqual(this.context, appViewItemData.context)) {
            return false;
        }
        return this.position == appViewItemData.position;
    }

    @Override
    public int hashCode() {
        // Combines context and position, the same two fields equals compares, so equal items hash
        // alike.
        return (this.context.hashCode() * 31) + Integer.hashCode(this.position);
    }

    @Override
    public String toString() {
        Context context = this.context;
        int position = this.position;
        return "AppViewItemData(context=" + context + ", position=" + position + ")";
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AppInfo info = AppLimitManager.Companion.getInstance(this.context).getAppInfo(this.position);
        // Shortcuts carry their own launch intent and are started from the clicked view's context;
        // every other entry goes through the shared launch helper with the view.
        if (info instanceof AppShortcutInfo) {
            view.getContext().startActivity(info.createLaunchIntent());
        } else {
            LauncherUtils.launchApp(view, info);
        }
        Log.e("myhome----", "onClick appinfo=" + info);
    }
}
