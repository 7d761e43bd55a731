/*
 * Feeds settings search with a single settings screen: static arrays describe an XML resource, a
 * raw title and summary entry and keys to leave out, and the three query methods turn them into
 * MatrixCursor rows. Every row targets the same action, package and settings class, so a search
 * hit opens that screen.
 */
package com.coloros.lanmenix.provider;

import android.database.Cursor;
import android.database.MatrixCursor;

import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.DeviceUtil;
import com.coloros.lanmenix.view.ChildrenSettingsActivity;
import com.oplus.settingslib.provider.OplusSearchIndexablesProvider;

import search.IndexableResource;
import search.IndexablesContract;

import java.util.ArrayList;
import java.util.Iterator;

import log.Logger;

public class ChildrenSearchIndexablesProvider extends OplusSearchIndexablesProvider {
    /**
     * Only element 0 of this array and of searchActions is read, for every row.
     */
    public static final String[] settingsClasses = {ChildrenSettingsActivity.class.getName()};
    public static final IndexableResource[] searchResources = {new IndexableResource(1, R.xml.preference_children_settings, null, R.drawable.ic_children)};
    public static final String[] searchActions = {"oplus.intent.action.CHILDREN_MODE_SETTINGS"};
    public static final ArrayList nonIndexableKeys = new ArrayList();
    private static final String TAG = "ChildrenSearchIndexablesProvider";
    /**
     * Picked once at class load from DeviceUtil.isTablet(), so the title does not change for the
     * life of the process.
     */
    public static int titleResId = 0;
    /**
     * Each inner array is a {title, summary} pair of string ids; b emits one raw row per pair.
     */
    public static int[][] summaryResIds;

    static {
        nonIndexableKeys.add("allowed_app");
        if (DeviceUtil.isTablet()) {
            titleResId = R.string.child_special_feature_os14_table;
        }else {
            titleResId = R.string.child_special_feature_os14;
        }
        summaryResIds = new int[][]{{titleResId, R.string.child_mode_os14}};
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor a(String[] strArr) {
        Logger.debug(TAG, "queryNonIndexableKeys");
        // One row per key; with the current set that is a single row holding allowed_app.
        MatrixCursor matrixCursor = new MatrixCursor(IndexablesContract.NON_INDEXABLES_KEYS_COLUMNS);
        Iterator it = nonIndexableKeys.iterator();
        while (it.hasNext()) {
            matrixCursor.addRow(new Object[]{(String) it.next()});
        }
        return matrixCursor;
    }

    @Override
    public Cursor d(String[] strArr) {
        // One row per XML resource; a result opens the settings entry through searchActions[0].
        MatrixCursor matrixCursor = new MatrixCursor(IndexablesContract.INDEXABLES_XML_RES_COLUMNS);
        for (IndexableResource resource : searchResources) {
            // addRow is positional, so this order must match INDEXABLES_XML_RES_COLUMNS.
            matrixCursor.addRow(new Object[]{resource.rank, resource.xmlResId, resource.className, resource.iconResId,
                    searchActions[0], getContext().getPackageName(), settingsClasses[0]});
        }
        return matrixCursor;
    }


    @Override
    public Cursor b(String[] strArr) {
        // One raw row per title and summary pair, with the same target as the XML entries.
        MatrixCursor matrixCursor = new MatrixCursor(IndexablesContract.INDEXABLES_RAW_COLUMNS);
        for (int[] resIds : summaryResIds) {
            // Values are added by column name, so order does not matter, but a name missing from
            // INDEXABLES_RAW_COLUMNS is silently dropped and unset columns stay null.
            matrixCursor.newRow()
                    .add("rank", searchResources[0].rank)
                    .add("title", getContext().getString(resIds[0]))
                    .add("summaryOn", getContext().getString(resIds[1]))
                    .add("iconResId", searchResources[0].iconResId)
                    .add("intentAction", searchActions[0])
                    .add("intentTargetPackage", getContext().getPackageName())
                    .add("intentTargetClass", settingsClasses[0]);
        }
        return matrixCursor;
    }

}
