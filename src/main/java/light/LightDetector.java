/*
 * Declares the life of a light detector: initialize first, then start and stop around detection,
 * and release at the end. Listeners added through addListener receive the status. The three
 * default methods only forward to initialize, addListener and removeListener, so an implementation
 * supplies just the six abstract steps.
 */
package light;

/**
 * An ambient-light detector (LightDetectorSensorImp). initialize prepares it and must run before
 * start, stop or release; events go to the added LightListeners. EyeProtector calls the same steps
 * as prepare, registerListener and unregisterListener.
 */
public interface LightDetector {
    void initialize();

    void start();

    void stop();

    void release();

    void addListener(LightListener listener);

    void removeListener(LightListener listener);

    default void prepare() {
        initialize();
    }

    default void registerListener(LightListener listener) {
        addListener(listener);
    }

    default void unregisterListener(LightListener listener) {
        removeListener(listener);
    }
}
