// Stand-in for the maker's posture detector (AON SDK). The SDK classifies the posture itself and
// reports an event code (393218 to 393220: bad posture); a run feeds such codes with feedEvent.
package com.aiunit.aon.AON;

import android.content.Context;

public class PoseDetector extends AONDetector {
    public PoseDetector(Context context) {
        super(context);
    }

    /** Delivers the event to each started posture detector's callback. */
    public static void feedEvent(int eventType, int eventCode) {
        feed(PoseDetector.class, eventType, eventCode);
    }
}
