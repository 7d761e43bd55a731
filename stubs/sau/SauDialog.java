// Stand-in for the maker's self-update check and its dialog. The check asks SauUpdateAgent and
// reports on the main thread, as the service does; the stand-in shows no dialog (popResult false).
package sau;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class SauDialog {
    private final Activity activity;
    private final SauCallback callback;

    private SauDialog(Builder builder) {
        this.activity = builder.activity;
        this.callback = builder.callback;
    }

    public void checkSelfUpdate() {
        int version = SauUpdateAgent.getInstance(activity).getUpdateVersionCode(activity.getPackageName());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCheckResultBack(version > 0 ? 1 : 0, version, false);
            }
        });
    }

    public static final class Builder {
        private final Activity activity;
        private SauCallback callback;

        public Builder(Activity activity, int themeResId) {
            this.activity = activity;
        }

        public Builder setUpdateCallback(SauCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public Builder setContentTextColor(int colorResId) {
            return this;
        }

        public SauDialog build() {
            return new SauDialog(this);
        }
    }
}
