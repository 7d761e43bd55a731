/*
 * Stand-in for androidx.databinding.ObservableInt (databinding-runtime, which no registry serves):
 * an int whose changes reach the bindings that observe it.
 */
package androidx.databinding;

public class ObservableInt extends BaseObservable {

    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    /**
     * Notifies field 0 (the whole value) only when the value really changes.
     */
    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyPropertyChanged(0);
        }
    }
}
