// Stand-in for the maker's face-distance detector (AON SDK). The SDK classifies the distance itself
// and reports an event code (458754: too close); a run feeds such codes with feedEvent.
package com.aiunit.aon.AON;

import android.content.Context;

public class FaceDistanceDetector extends AONDetector {
    public FaceDistanceDetector(Context context) {
        super(context);
    }

    /** Delivers the event to each started distance detector's callback. */
    public static void feedEvent(int eventType, int eventCode) {
        feed(FaceDistanceDetector.class, eventType, eventCode);
    }
}
