package app.quatafen;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import log.Logger;

public final class BadgeObserver extends ContentObserver {
    public BadgeObserver(Handler handler) {
        super(handler);
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange, Uri uri, int flags) {
        String queryParameter = uri != null ? uri.getQueryParameter(AppBadgeClient.Companion.getPackageKey()) : null;
        Logger.log(AppBadgeClient.Companion.getTag(), "onChange " + selfChange + ' ' + uri + ' ' + flags + ' ' + queryParameter);
        if (queryParameter != null) {
            AppLimitManager.Companion.refreshMsgNum(queryParameter);
        }
    }
}
