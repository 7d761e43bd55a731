package app.registry;

import a3.j_2;

import h2.i_2;
import h2.t_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import t2.g_2;

public class MultiClassCache {

    // Stored in place of a null result so that misses are cached as well
    public static final t_2 EMPTY_RESULT = new t_2(Object.class, Object.class, Object.class,
            Collections.singletonList(new i_2(Object.class, Object.class, Object.class, Collections.emptyList(), new g_2(), null)),
            null);
    public final n.a_2 cache = new n.a_2();
    public final AtomicReference<j_2> keyRef = new AtomicReference();

    /**
     * Returns null for a triple that was never put. A triple put with a null result comes back as
     * EMPTY_RESULT, which isEmptyResult detects.
     */
    public t_2 get(Class<?> firstClass, Class<?> secondClass, Class<?> thirdClass) {
        j_2 key = obtainKey(firstClass, secondClass, thirdClass);
        t_2 result;
        synchronized (this.cache) {
            result = (t_2) this.cache.get(key);
        }
        // The key is handed back for reuse only after the lookup is done. A concurrent caller that
        // finds keyRef empty allocates its own key.
        this.keyRef.set(key);
        return result;
    }

    // Reuses the last lookup key instead of allocating a new one for each call
    public final j_2 obtainKey(Class<?> firstClass, Class<?> secondClass, Class<?> thirdClass) {
        j_2 multiClassKey = (j_2) this.keyRef.getAndSet(null);
        if (multiClassKey == null) {
            multiClassKey = new j_2();
        }
        multiClassKey.a(firstClass, secondClass, thirdClass);
        return multiClassKey;
    }

    public boolean isEmptyResult(t_2 result) {
        return EMPTY_RESULT.equals(result);
    }

    public void put(Class<?> firstClass, Class<?> secondClass, Class<?> thirdClass, t_2 result) {
        synchronized (this.cache) {
            n.a_2 cache2 = this.cache;
            // Stored keys are always newly allocated, never the reused lookup key, because later
            // calls mutate that one.
            j_2 multiClassKey = new j_2(firstClass, secondClass, thirdClass);
            if (result == null) {
                result = EMPTY_RESULT;
            }
            cache2.put(multiClassKey, result);
        }
    }
}
