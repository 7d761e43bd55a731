/*
 * Stores resource decoders in named buckets and answers lookups by data and resource class,
 * walking the buckets in the order of the key list and each bucket in insertion order.
 * getOrCreateBucket registers an unseen key at the end of that order, append and prepend place an
 * entry at the back or front of its bucket, and setKeyOrder reorders buckets without dropping any.
 * Every public method is synchronized on the registry so the key list and the map change together.
 */
package app.registry;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KeyedEncoderRegistry {

    /**
     * Bucket order for lookups; after setKeyOrder it can hold keys that have no bucket.
     */
    public final List keys = new ArrayList();
    public final Map entriesByKey = new HashMap();

    public static class Entry {
        public final Class dataClass;
        public final ResourceDecoder encoder;
        public final Class resourceClass;

        public Entry(Class dataClass, Class resourceClass, ResourceDecoder encoder) {
            super();
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }

        public boolean matches(Class dataClass, Class resourceClass) {
            // The entry must accept the queried data class or a subtype, and must produce a
            // resource class assignable to the requested one; for example an entry producing
            // Bitmap matches a request for Object, but not the reverse.
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }

    public synchronized void append(String key, ResourceDecoder encoder, Class dataClass, Class resourceClass) {
        getOrCreateBucket(key).add(new KeyedEncoderRegistry.Entry(dataClass, resourceClass, encoder));
    }

    public synchronized List getMatchingValues(Class dataClass, Class resourceClass) {
        ArrayList<ResourceDecoder> matchingEntries;
        matchingEntries = new ArrayList<ResourceDecoder>();
        Iterator keyIterator = keys.iterator();
        while (keyIterator.hasNext()) {
            // Keys added by setKeyOrder without any entries have no bucket in the map, hence the
            // null check.
            List entries = (List) entriesByKey.get(keyIterator.next());
            if (entries != null) {
                Iterator entryIterator = entries.iterator();
                while (entryIterator.hasNext()) {
                    Entry entry = (Entry) entryIterator.next();
                    if (entry.matches(dataClass, resourceClass)) {
                        matchingEntries.add(entry.encoder);
                    }
                }
            }
        }
        return matchingEntries;
    }

    public final synchronized List getOrCreateBucket(String key) {
        List<KeyedEncoderRegistry.Entry> list;
        if (!keys.contains(key)) {
            keys.add(key);
        }
        list = (List<KeyedEncoderRegistry.Entry>) entriesByKey.get(key);
        if (list == null) {
            list = new ArrayList<>();
            entriesByKey.put(key, list);
        }
        return list;
    }

    public synchronized List getMatchingClasses(Class<?> dataClass, Class<?> resourceClass) {
        ArrayList<Class<?>> arrayList = new ArrayList<Class<?>>();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            List<KeyedEncoderRegistry.Entry> list = (List<KeyedEncoderRegistry.Entry>) entriesByKey.get(it.next());
            if (list != null) {
                for (Entry entry : list) {
                    if (entry.matches(dataClass, resourceClass)) {
                        Class<?> matchedClass = entry.resourceClass;
                        // Several entries can yield the same resource class; the list keeps each
                        // class once, in the order first seen.
                        if (!arrayList.contains(matchedClass)) {
                            arrayList.add(matchedClass);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    public synchronized void prepend(String str, ResourceDecoder encoder, Class<?> dataClass, Class<?> resourceClass) {
        getOrCreateBucket(str).add(0, new KeyedEncoderRegistry.Entry(dataClass, resourceClass, encoder));
    }

    // Puts the given keys first, followed by the previously known keys that are not in the list
    public synchronized void setKeyOrder(List<String> list) {
        ArrayList arrayList;
        // Example: keys [a, b, c] with setKeyOrder([c, x]) become [c, x, a, b].
        arrayList = new ArrayList(keys);
        this.keys.clear();
        this.keys.addAll(list);
        arrayList.removeAll(list);
        this.keys.addAll(arrayList);
    }
}
