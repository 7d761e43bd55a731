/*
 * Implementations supply the six abstract methods; the three defaults only forward, so overriding
 * init, addListener or removeListener changes prepare, registerListener or unregisterListener as
 * well.
 */
package distance;

/**
 * A face-distance detector (AonDistanceDetector). init prepares it, start and stop run the
 * detection, release frees it; events go to the added DistanceListeners. EyeProtector calls the
 * same steps as prepare, registerListener and unregisterListener.
 */
public interface DistanceDetector {
    void init();

    void start();

    void stop();

    void release();

    void addListener(DistanceListener listener);

    void removeListener(DistanceListener listener);

    default void prepare() {
        init();
    }

    default void registerListener(DistanceListener listener) {
        addListener(listener);
    }

    default void unregisterListener(DistanceListener listener) {
        removeListener(listener);
    }
}
