/*
 * Backs a quick settings tile for children mode. Each time the panel starts listening, and after
 * every click, updateTileState resets the tile's label and icon and sets it UNAVAILABLE or
 * INACTIVE, passing the same state to RalraRenManager.setGestureState. A click launches
 * RalraRenProxy with the tile-preferences action and collapses the panel. The keyguard manager
 * obtained in onCreate is the only state kept between calls.
 */
package com.coloros.lanmenix.view;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.coloros.lanmenix.RalraRenProxy;
import com.coloros.lanmenix.R;
import com.coloros.lanmenix.utils.RalraRenManager;
import com.coloros.lanmenix.utils.RalraRenUtils;

import app.lanmenix.UserUtils;

import log.Logger;

/**
 * For the children mode quick setting tile.
 */
public final class ChildrenTileService extends TileService {
    private static final String TAG = "ChildrenTileService";

    /**
     * This is null when the system service isn't a KeyguardManager, and updateTileState then
     * treats the device as unlocked.
     */
    private volatile KeyguardManager keyguardManager;

    /**
     * The tile is never shown as active: UNAVAILABLE when locked or not the system user, otherwise
     * INACTIVE, and the same state goes to setGestureState. isRalraRen is only logged.
     */
    public void updateTileState() {
        Logger.debug(TAG, "updateTileState");
        // Without a tile there is nothing to set, so the method returns early and setGestureState
        // is skipped too.
        if (getQsTile() == null) {
            Logger.warn(TAG, "updateTileState  mTile == null");
            return;
        }
        boolean isRalraRen = RalraRenUtils.Companion.isRalraRenOn(this, 0);
        Tile tile = getQsTile();
        if (tile != null) {
            tile.setLabel(getString(R.string.child_mode_os14));
            tile.setIcon(Icon.createWithResource(this, R.drawable.status_bar_qs_children_inactive));
        }
        boolean keyguardLocked = false;
        if (keyguardManager != null) {
            keyguardLocked = keyguardManager.isKeyguardLocked();
        }
        // A user other than the system user always gets an unavailable tile, even when the
        // keyguard is unlocked.
        boolean isNotSystemUser = !UserUtils.isSystemUser(this);

        Logger.debug(TAG, "updateTileState  mTile.oldState = " + (
                getQsTile() == null ? null : getQsTile().getState())
                + " isRalraRenOn = " + isRalraRen
                + " isKeyguardLocked = " + keyguardLocked
                + " isNotSystemUser = " + isNotSystemUser);

        if (keyguardLocked || isNotSystemUser) {
            if (tile != null) {
                tile.setState(Tile.STATE_UNAVAILABLE);
            }

            RalraRenManager.Companion.getInstance().setGestureState(Tile.STATE_UNAVAILABLE);
        } else {
            if (tile != null) {
                tile.setState(Tile.STATE_INACTIVE);
            }
            RalraRenManager.Companion.getInstance().setGestureState(Tile.STATE_INACTIVE);
        }

        // updateTile pushes the label, icon and state set above to the panel; without this call
        // those changes don't reach it.
        if (tile != null) {
            tile.updateTile();
        }
        Logger.debug(TAG,
                "updateTileState  mTile.newState = " + (getQsTile() == null ? null : getQsTile().getState()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(TAG, "onBind -----");
        // The label and icon are set here as well, so the tile is labelled before the first
        // onStartListening refresh.
        IBinder binder = super.onBind(intent);
        Tile tile = getQsTile();
        if (tile != null) {
            tile.setLabel(getResources().getString(R.string.child_mode_os14));
            tile.setIcon(Icon.createWithResource(this, R.drawable.status_bar_qs_children_inactive));
        }
        return binder;
    }

    @Override
    public void onClick() {
        super.onClick();
        Logger.debug(TAG, "onClick");

        Intent intent = new Intent(this, RalraRenProxy.class);
        intent.setAction(TileService.ACTION_QS_TILE_PREFERENCES);
        // NEW_TASK is needed because the activity is started from a service rather than from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 34 the Intent overload of startActivityAndCollapse is deprecated, so the
        // PendingIntent overload is used, with FLAG_IMMUTABLE so the wrapped intent can't be
        // altered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startActivityAndCollapse(PendingIntent.getActivity(getApplication(), 0,
                    intent, PendingIntent.FLAG_IMMUTABLE));
        } else {
            startActivityAndCollapse(intent);
        }

        updateTileState();  // Updates the status.
    }

    @Override
    public void onCreate() {
        // The theme is set before super.onCreate so that anything resolved during creation already
        // uses AppTheme.
        setTheme(R.style.AppTheme);
        super.onCreate();
        Logger.debug(TAG, "onCreate");
        Object systemService = getSystemService(KEYGUARD_SERVICE);
        keyguardManager = systemService instanceof KeyguardManager ? (KeyguardManager) systemService : null;
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStartListening() {
        Logger.debug(TAG, "onStartListening------");
        // The state is refreshed on every panel open, so a change of lock state or user shows up
        // the next time the tile is seen.
        updateTileState();  // Updates the status.
        super.onStartListening();
    }

    @Override
    public void onStopListening() {
        Logger.debug(TAG, "onStopListening------");
        super.onStopListening();
    }

    @Override
    public void onTileAdded() {
        super.onTileAdded();
        Logger.debug(TAG, "onTileAdded");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug(TAG, "onUnbind");
        return super.onUnbind(intent);
    }
}
