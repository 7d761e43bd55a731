package app.quatafen;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.reddot.PressableBitmapDrawable;

import kotlin.jvm.internal.Intrinsics;

public class AppInfo {

    public String appTitle;
    public Drawable appIcon;
    public final String packageName;
    public String className;
    public int newMsgNum;
    public boolean limited;

    public AppInfo(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
    }

    public final Drawable getAppIcon() {
        Drawable drawable = this.appIcon;
        if (drawable != null) {
            return drawable;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appIcon");
        return null;
    }

    public final String getAppTitle() {
        String str = this.appTitle;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appTitle");
        return null;
    }

    public final String getClassName() {
        String str = this.className;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("className");
        return null;
    }

    public Intent createLaunchIntent() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(new ComponentName(this.packageName, getClassName()));
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        intent.addFlags(270532608);
        return intent;
    }

    public final String getComponentKey() {
        return flattenToString();
    }

    public final int getNewMsgNum() {
        return this.newMsgNum;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final boolean isComplete() {
        return (this.className != null) & (this.appTitle != null) & (this.appIcon != null);
    }

    public final void setAppIcon(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "<set-?>");
        this.appIcon = drawable;
    }

    public final void setAppTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.appTitle = str;
    }

    public final void setClassName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.className = str;
    }

    public final boolean setLimited(boolean limited) {
        if (this.limited == limited) {
            return false;
        }
        this.limited = limited;
        PressableBitmapDrawable pressableBitmapDrawable = null;
        Drawable appIcon = getAppIcon();
        PressableBitmapDrawable drawable = appIcon instanceof PressableBitmapDrawable ? (PressableBitmapDrawable) appIcon : null;
        if (drawable != null) {
            pressableBitmapDrawable = drawable;
        }
        if (pressableBitmapDrawable != null) {
            pressableBitmapDrawable.setSelected(limited);
        }
        return true;
    }

    public final void setNewMsgNum(int newMsgNum) {
        this.newMsgNum = newMsgNum;
    }

    public final String flattenToString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.packageName);
        sb.append('/');
        sb.append(getClassName());
        return sb.toString();
    }

    @Override
    public String toString() {
        return "AppInfo=[packageName=" + this.packageName + "; className=" + getClassName() + "; appTitle=" + getAppTitle() + "; newMsgNum=" + this.newMsgNum + "; limited=" + this.limited + ']';
    }
}
