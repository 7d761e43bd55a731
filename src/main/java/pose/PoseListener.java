/*
 * Gives a listener one method to implement, onPoseEvent; events delivered under onEvent land there
 * too.
 */
package pose;

/**
 * Receives the posture event codes of a PoseDetector (393218 to 393220: bad posture).
 */
public interface PoseListener {
    void onPoseEvent(int eventCode);

    /** The name the detectors deliver events under. */
    default void onEvent(int eventCode) {
        onPoseEvent(eventCode);
    }
}
