// Stand-in for the maker's face-distance and posture (AON) SDK: receives a detector's events.
package com.aiunit.aon.AON;

public interface AONEventCallback {
    void onEvent(int eventType, int eventCode);
}
