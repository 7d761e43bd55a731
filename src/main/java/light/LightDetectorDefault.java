/*
 * Forwards every lifecycle and listener call to the detector passed in, with no state of its own.
 * The forwarding default methods of LightDetector reach that detector the same way. Call order and
 * listener bookkeeping are therefore whatever the wrapped detector does.
 */
package light;

/**
 * The light detector EyeProtector holds: hands every step to the wrapped detector and relays its
 * status unchanged.
 */
public final class LightDetectorDefault implements LightDetector {
    /**
     * Fixed at construction. Every call dereferences it, so a null passed to the constructor fails
     * on the first call.
     */
    private final LightDetector detector;

    public LightDetectorDefault(LightDetector detector) {
        this.detector = detector;
    }

    @Override
    public void initialize() {
        detector.initialize();
    }

    @Override
    public void start() {
        detector.start();
    }

    @Override
    public void stop() {
        detector.stop();
    }

    @Override
    public void release() {
        detector.release();
    }

    @Override
    public void addListener(LightListener listener) {
        detector.addListener(listener);
    }

    @Override
    public void removeListener(LightListener listener) {
        detector.removeListener(listener);
    }
}
