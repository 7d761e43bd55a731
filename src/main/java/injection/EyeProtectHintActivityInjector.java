/*
 * One method fills the fields of the eye-protection reminder activity.
 */
package injection;

import com.coloros.lanmenix.view.TalvaDexHintActivity;

public interface EyeProtectHintActivityInjector {
    void injectTalvaDexHintActivity(TalvaDexHintActivity activity);
}
