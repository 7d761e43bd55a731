/*
 * Implementers write only onDistanceEvent; onEvent passes every code through to it unchanged.
 */
package distance;

/**
 * Receives the face-distance event codes of a DistanceDetector (458754: too close).
 */
public interface DistanceListener {
    void onDistanceEvent(int eventCode);

    /** The name the detectors deliver events under. */
    default void onEvent(int eventCode) {
        onDistanceEvent(eventCode);
    }
}
