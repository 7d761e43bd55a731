package app.registry;

import f2.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Class-to-decoder entries searched front to back. prepend gives an entry priority over everything
 * registered before it.
 */
public class EncoderRegistry {
    public final List<Entry> entries = new ArrayList();

    public static final class Entry {
        public final Class handledClass;
        public final k_2 decoder;

        public Entry(Class cls, k_2 decoder) {
            this.handledClass = cls;
            this.decoder = decoder;
        }

        public boolean matches(Class cls) {
            return this.handledClass.isAssignableFrom(cls);
        }
    }

    public synchronized void append(Class cls, k_2 decoder) {
        this.entries.add(new Entry(cls, decoder));
    }

    /**
     * The first entry whose class is cls or a supertype of it wins. Returns null when nothing
     * matches.
     */
    public k_2 get(Class cls) {
        synchronized (this) {
            int size = this.entries.size();
            for (int i = 0; i < size; i++) {
                Entry entry = (Entry) this.entries.get(i);
                if (entry.matches(cls)) {
                    k_2 decoder = entry.decoder;
                    return decoder;
                }
            }
        }
        return null;
    }

    public synchronized void prepend(Class cls, k_2 decoder) {
        this.entries.add(0, new Entry(cls, decoder));
    }
}
