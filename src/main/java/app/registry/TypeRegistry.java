/*
 * Keeps an ordered list of Glide encoders by class and hands out the first whose class equals or
 * is a supertype of the requested one, or null when none does. Registration only appends, so
 * earlier registrations take precedence.
 */
package app.registry;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TypeRegistry {

    public final List<Entry> entries = new ArrayList();

    public static final class Entry {
        public final Class handledClass;
        public final Encoder encoder;

        public Entry(Class cls, Encoder encoder) {
            this.handledClass = cls;
            this.encoder = encoder;
        }

        public boolean matches(Class cls) {
            return handledClass.isAssignableFrom(cls);
        }
    }

    public synchronized void register(Class cls, Encoder encoder) {
        entries.add(new Entry(cls, encoder));
    }

    public Encoder getEncoder(Class cls) {
        synchronized (this) {
            Iterator<Entry> iterator = entries.iterator();
            // The scan runs inside the lock, so a concurrent register cannot change the list
            // mid-iteration.
            while (iterator.hasNext()) {
                Entry next = iterator.next();
                if (next.matches(cls)) {
                    Encoder encoder = next.encoder;
                    return encoder;
                }
            }
            return null;
        }
    }
}
