// Stand-in for the maker's COUI switch: a SwitchCompat that can give a haptic tick and a click
// sound when it is toggled.
package com.coui.appcompat.couiswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;

import androidx.appcompat.widget.SwitchCompat;

public class COUISwitch extends SwitchCompat {
    private boolean tactileFeedbackEnabled;
    private boolean shouldPlaySound;

    public COUISwitch(Context context) {
        super(context);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setShouldPlaySound(boolean play) {
        shouldPlaySound = play;
    }

    @Override
    public void toggle() {
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (shouldPlaySound) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        super.toggle();
    }
}
