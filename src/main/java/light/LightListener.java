/*
 * Gives a listener one method to implement, onLightEvent; delivery under onLightChanged lands
 * there too.
 */
package light;

/**
 * Receives the light status of a LightDetector: 0 bright, 1 dark.
 */
public interface LightListener {
    void onLightEvent(int status);

    /** The name the detectors deliver the status under. */
    default void onLightChanged(int status) {
        onLightEvent(status);
    }
}
