/*
 * Works out a preference's place in a run of grouped items, and applies it to list item views so
 * corners are rounded per group.
 */
package ui.preference;

import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.coui.appcompat.preference.ListSelectedItemLayout;
import com.coui.appcompat.preference.b_2;

import java.util.ArrayList;
import java.util.List;

public abstract class PreferenceCornerUtils {
    /**
     * Returns the position-in-group type.
     * 1=top, 2=middle, 3=bottom, 4=only one
     */
    public static int getGroupPositionType(int groupSize, int position) {
        // Example: groupSize 3 gives 1, 2, 3 for positions 0, 1, 2; groupSize 1 gives 4.
        return groupSize == 1 ? 4 : (position == 0 ? 1 : (position == groupSize - 1 ? 3 : 2));
    }

    /**
     * Uses the same 1-4 codes as getGroupPositionType, counted among visible siblings only, and
     * returns 0 without a parent. Example with visible [A, B, C], all roundable: A gives 1, B
     * gives 2, C gives 3. A non-roundable neighbour ends the run, so B between two categories
     * gives 4.
     */
    public static int getRoundedCornerType(Preference preference) {
        int result;
        PreferenceGroup parent = preference.getParent();
        if (parent == null) return 0;
        List<Preference> visibleList = new ArrayList<>();
        for (int i = 0; i < parent.getPreferenceCount(); i++) {
            Preference p = parent.getPreference(i);
            if (p.isVisible()) {
                visibleList.add(p);
            }
        }
        int listSize = visibleList.size();
        // If the preference is not among the visible siblings, it is treated as position 0.
        int position = 0;
        for (int i = 0; i < listSize; i++) {
            if (preference == visibleList.get(i)) {
                position = i;
                break;
            }
        }
        Preference previous = position > 0 ? visibleList.get(position - 1) : null;
        Preference next = position < listSize - 1 ? visibleList.get(position + 1) : null;

        if (previous != null && isRoundable(parent, previous)) {
            result = 2;
        } else {
            result = 1;
        }
        if (next == null || !isRoundable(parent, next)) {
            if (result == 1) {
                result = 4;
            } else {
                result = 3;
            }
        }
        return result;
    }

    public static boolean isRoundable(PreferenceGroup parent, Preference p) {
        // Directly under a PreferenceScreen, only b_2 instances whose a() returns true count. In
        // any other group, every item except a category counts.
        if (parent instanceof PreferenceScreen) {
            return (p instanceof b_2) && ((b_2) p).a();
        }
        return !(p instanceof PreferenceCategory);
    }

    /**
     * Views of other types are left unchanged.
     */
    public static void applyPositionInGroup(View itemView, int type) {
        if (itemView instanceof ListSelectedItemLayout) {
            ((ListSelectedItemLayout) itemView).setPositionInGroup(type);
        }
    }
}
