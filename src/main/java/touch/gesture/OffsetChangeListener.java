/*
 * Callback that receives a pair of x and y offsets.
 */
package touch.gesture;

public interface OffsetChangeListener {
    void onOffsetChanged(int x, int y);
}
