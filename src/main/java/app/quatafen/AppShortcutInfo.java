package app.quatafen;

import android.content.ComponentName;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class AppShortcutInfo extends AppInfo {

    public String intentAction;

    public AppShortcutInfo(String packageName) {
        super(packageName);
    }

    public final String getIntentAction() {
        String str = this.intentAction;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("intentAction");
        return null;
    }

    public final void setIntentAction(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.intentAction = str;
    }

    @Override
    public Intent createLaunchIntent() {
        Intent intent = new Intent();
        intent.setAction(getIntentAction());
        intent.setComponent(new ComponentName(getPackageName(), getClassName()));
        return intent;
    }
}
