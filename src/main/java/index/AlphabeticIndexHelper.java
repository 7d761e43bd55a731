/*
 * One immutable ICU index is built lazily and shared; getBucketIndex places a label, and
 * getBucketLabel turns an index back into a printable letter.
 */
package index;

import android.icu.text.AlphabeticIndex;

import java.util.Locale;

/**
 * Sorts app labels into the alphabetic buckets of the device locale (Latin letters always
 * included). Labels outside every letter bucket get "#".
 */
public final class AlphabeticIndexHelper {
    /**
     * volatile lets the unsynchronized first check see a fully built instance.
     */
    private static volatile AlphabeticIndexHelper instance;

    private final AlphabeticIndex.ImmutableIndex<Object> index;

    private AlphabeticIndexHelper() {
        // Built once from the locale current at first use; a later locale change keeps the old
        // buckets.
        index = new AlphabeticIndex<Object>(Locale.getDefault()).addLabels(Locale.ENGLISH)
                .buildImmutableIndex();
    }

    public static AlphabeticIndexHelper getInstance() {
        if (instance == null) {
            synchronized (AlphabeticIndexHelper.class) {
                if (instance == null) {
                    instance = new AlphabeticIndexHelper();
                }
            }
        }
        return instance;
    }

    public int getBucketIndex(String label) {
        return index.getBucketIndex(label);
    }

    /** The label of the bucket at index, or "#" when label is empty or the bucket holds no letter. */
    public String getBucketLabel(int bucketIndex, String label) {
        if (label == null || label.isEmpty() || bucketIndex < 0 || bucketIndex >= index.getBucketCount()) {
            return "#";
        }
        AlphabeticIndex.Bucket<Object> bucket = index.getBucket(bucketIndex);
        // Underflow, overflow and inflow buckets are not NORMAL, so labels that sort before the
        // first letter or after the last get #.
        if (bucket.getLabelType() != AlphabeticIndex.Bucket.LabelType.NORMAL || bucket.getLabel().isEmpty()) {
            return "#";
        }
        return bucket.getLabel();
    }
}
