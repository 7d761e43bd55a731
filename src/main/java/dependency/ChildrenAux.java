/*
 * Each value is a plain int, so a state read with a getter can later be written back unchanged
 * through its setter.
 */
package dependency;

import android.content.Context;

/**
 * The system eye-protection and gesture states that children mode saves, changes and restores.
 */
public interface ChildrenAux {
    void setProtectEyeState(Context context, int state, boolean ralraRenOn);

    int getEyeState(Context context);

    int getGestureMode(Context context);

    void setGestureMode(Context context, int mode);
}
