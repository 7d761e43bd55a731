/*
 * Keeps the children-mode switch and the allowed packages and activities in one private
 * preferences file, and reads app hide flags from a second file. Writes use apply, so memory
 * updates at once and disk follows later. Lists go through putAll, which drops null names, into
 * sets, so duplicates collapse.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dependency.ChildrenRepository;

/**
 * The children-mode allow list. The maker's OS keeps it in a system service; this app has no such
 * service to hand it to, so it is kept in the app's own preferences.
 */
public class ChildrenRepositoryImpl implements ChildrenRepository {
    private final SharedPreferences prefs;
    private final SharedPreferences hideFlags;

    public ChildrenRepositoryImpl(Context context) {
        this.prefs = context.getSharedPreferences("children_repository", Context.MODE_PRIVATE);
        this.hideFlags = context.getSharedPreferences("children_hide_flags", Context.MODE_PRIVATE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean("enabled", enabled).apply();
    }

    @Override
    public void updateAllowedList(boolean append, List<String> packages) {
        // Copies the stored set before adding, since the set that getStringSet returns must not be
        // modified; with append false it starts empty, so the list is replaced: stored {a,b} plus
        // [c] gives {a,b,c} when appending and {c} otherwise.
        Set<String> stored = new HashSet<>(append
                ? prefs.getStringSet("allowed_packages", Collections.emptySet()) : Collections.emptySet());
        putAll(stored, packages);
        prefs.edit().putStringSet("allowed_packages", stored).apply();
    }

    @Override
    public void saveAllowedList(List<String> activities) {
        Set<String> stored = new HashSet<>();
        putAll(stored, activities);
        prefs.edit().putStringSet("allowed_activities", stored).apply();
    }

    @Override
    public Map<String, Integer> getHideAppFlags() {
        Map<String, Integer> flags = new HashMap<>();
        for (Map.Entry<String, ?> entry : hideFlags.getAll().entrySet()) {
            // Entries of any other type are skipped rather than cast.
            if (entry.getValue() instanceof Integer) {
                flags.put(entry.getKey(), (Integer) entry.getValue());
            }
        }
        return flags;
    }

    private static void putAll(Set<String> target, List<String> names) {
        if (names != null) {
            for (String name : names) {
                if (name != null) {
                    target.add(name);
                }
            }
        }
    }
}
