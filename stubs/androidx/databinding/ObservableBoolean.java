/*
 * Stand-in for androidx.databinding.ObservableBoolean (databinding-runtime, which no registry
 * serves): a boolean whose changes reach the bindings that observe it.
 */
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {

    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    /**
     * Notifies field 0 (the whole value) only when the value really changes.
     */
    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyPropertyChanged(0);
        }
    }
}
