/*
 * Keeps an ordered list of resource encoders by class and returns the first one whose class is the
 * same as or a supertype of the requested class. Appending gives an entry the lowest precedence,
 * prepending the highest, and every list access is synchronized on the registry.
 */
package app.registry;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
    public final List<Entry> entries = new ArrayList();

    public static final class Entry {
        public final Class handledClass;
        public final ResourceEncoder decoder;

        public Entry(Class cls, ResourceEncoder decoder) {
            this.handledClass = cls;
            this.decoder = decoder;
        }

        public boolean matches(Class cls) {
            return this.handledClass.isAssignableFrom(cls);
        }
    }

    public synchronized void append(Class cls, ResourceEncoder decoder) {
        this.entries.add(new Entry(cls, decoder));
    }

    /**
     * Example: with an Object entry appended before a Bitmap entry, a Bitmap query returns the
     * Object entry's encoder; null means no entry matched.
     */
    public ResourceEncoder get(Class cls) {
        synchronized (this) {
            int size = this.entries.size();
            for (int i = 0; i < size; i++) {
                Entry entry = (Entry) this.entries.get(i);
                if (entry.matches(cls)) {
                    ResourceEncoder decoder = entry.decoder;
                    return decoder;
                }
            }
        }
        return null;
    }

    public synchronized void prepend(Class cls, ResourceEncoder decoder) {
        this.entries.add(0, new Entry(cls, decoder));
    }
}
