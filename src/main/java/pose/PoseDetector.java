/*
 * Declares the life of a posture detector and the listener hook for its event codes. The default
 * prepare, registerListener and unregisterListener only forward to init, addListener and
 * removeListener. An implementation therefore supplies just the six abstract steps.
 */
package pose;

/**
 * A posture detector (AonPoseDetector). init prepares it, start and stop run the detection,
 * release frees it; events go to the added PoseListeners. EyeProtector calls the same steps as
 * prepare, registerListener and unregisterListener.
 */
public interface PoseDetector {
    void init();

    void start();

    void stop();

    void release();

    void addListener(PoseListener listener);

    void removeListener(PoseListener listener);

    default void prepare() {
        init();
    }

    default void registerListener(PoseListener listener) {
        addListener(listener);
    }

    default void unregisterListener(PoseListener listener) {
        removeListener(listener);
    }
}
