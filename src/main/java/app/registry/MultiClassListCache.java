/*
 * Caches lists of classes under a three-class key, borrowing one mutable lookup key for reads and
 * storing fresh keys on writes; unlike the load path cache there is no sentinel, so a null from
 * get means nothing was stored.
 */
package app.registry;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MultiClassListCache {

    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference();
    public final androidx.collection.ArrayMap cache = new androidx.collection.ArrayMap();

    public List get(Class<?> firstClass, Class<?> secondClass, Class<?> thirdClass) {
        // Reuses the last lookup key instead of allocating a new one for each call
        MultiClassKey multiClassKey = (MultiClassKey) this.keyRef.getAndSet(null);
        if (multiClassKey == null) {
            multiClassKey = new MultiClassKey(firstClass, secondClass, thirdClass);
        } else {
            multiClassKey.set(firstClass, secondClass, thirdClass);
        }
        List result;
        synchronized (this.cache) {
            result = (List) this.cache.get(multiClassKey);
        }
        this.keyRef.set(multiClassKey);
        return result;
    }

    public void put(Class<?> firstClass, Class<?> secondClass, Class<?> thirdClass, List<Class<?>> list) {
        synchronized (this.cache) {
            // A fresh key is stored because the borrowed lookup key is overwritten by later get
            // calls.
            this.cache.put(new MultiClassKey(firstClass, secondClass, thirdClass), list);
        }
    }
}
