/*
 * Caches Glide load paths under a key of three classes, storing a sentinel for null results so a
 * cached miss can be told apart from a key never computed. get borrows one mutable lookup key
 * through an atomic handoff, while put always stores a fresh key, because the borrowed one is
 * overwritten by later lookups.
 */
package app.registry;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public class MultiClassCache {

    // Stored in place of a null result so that misses are cached as well
    public static final LoadPath EMPTY_RESULT = new LoadPath(Object.class, Object.class, Object.class,
            Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder(), null)),
            null);
    public final androidx.collection.ArrayMap cache = new androidx.collection.ArrayMap();
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference();

    public LoadPath get(Class<?> firstClass, Class<?> secondClass, Class<?> thirdClass) {
        MultiClassKey key = obtainKey(firstClass, secondClass, thirdClass);
        LoadPath result;
        synchronized (this.cache) {
            result = (LoadPath) this.cache.get(key);
        }
        // The key is handed back only after the map read; a concurrent caller that found the slot
        // empty allocated its own key instead.
        this.keyRef.set(key);
        return result;
    }

    // Reuses the last lookup key instead of allocating a new one for each call
    public final MultiClassKey obtainKey(Class<?> firstClass, Class<?> secondClass, Class<?> thirdClass) {
        // getAndSet(null) gives the key to one caller at a time, so two threads do not mutate the
        // same key.
        MultiClassKey multiClassKey = (MultiClassKey) this.keyRef.getAndSet(null);
        if (multiClassKey == null) {
            multiClassKey = new MultiClassKey();
        }
        multiClassKey.set(firstClass, secondClass, thirdClass);
        return multiClassKey;
    }

    public boolean isEmptyResult(LoadPath result) {
        return EMPTY_RESULT.equals(result);
    }

    public void put(Class<?> firstClass, Class<?> secondClass, Class<?> thirdClass, LoadPath result) {
        synchronized (this.cache) {
            androidx.collection.ArrayMap cache2 = this.cache;
            // A new key is needed here; storing the borrowed lookup key would let later get calls
            // change a key already inside the map.
            MultiClassKey multiClassKey = new MultiClassKey(firstClass, secondClass, thirdClass);
            if (result == null) {
                result = EMPTY_RESULT;
            }
            cache2.put(multiClassKey, result);
        }
    }
}
