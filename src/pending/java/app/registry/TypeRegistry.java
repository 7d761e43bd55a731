package app.registry;

import f2.d_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ordered class-to-encoder entries. A lookup returns the first entry whose class is the queried
 * class or a supertype of it, so registration order decides which encoder wins.
 */
public class TypeRegistry {

    public final List<Entry> entries = new ArrayList();

    public static final class Entry {
        public final Class handledClass;
        public final d_2 encoder;

        public Entry(Class cls, d_2 encoder) {
            this.handledClass = cls;
            this.encoder = encoder;
        }

        public boolean matches(Class cls) {
            return handledClass.isAssignableFrom(cls);
        }
    }

    public synchronized void register(Class cls, d_2 encoder) {
        entries.add(new Entry(cls, encoder));
    }

    /**
     * Returns null when no registered class is assignable from cls.
     */
    public d_2 getEncoder(Class cls) {
        synchronized (this) {
            Iterator<Entry> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Entry next = iterator.next();
                if (next.matches(cls)) {
                    d_2 encoder = next.encoder;
                    return encoder;
                }
            }
            return null;
        }
    }
}
