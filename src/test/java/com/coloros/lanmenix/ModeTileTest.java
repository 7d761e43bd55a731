/*
 * Binds ChildrenTileService as the status bar would, through a fake IQSService built as a dynamic
 * proxy, and checks its tile. At rest the tile is inactive and carries the mode's label, and it
 * becomes unavailable when locked or for a non-system user. A click asks the status bar to start a
 * PendingIntent whose intent, sent through the proxy, enters the mode.
 */
package com.coloros.lanmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Binder;
import android.os.UserManager;
import android.service.quicksettings.IQSService;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.coloros.lanmenix.view.ChildrenTileService;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The quick-settings tile. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ModeRun.OneHolderRoleManager.class, ModeRun.HomeOfRolePackageManager.class, ModeRun.OneWlan.class,
        ModeRun.OneAlarmService.class})
public class ModeTileTest {
    /** The status bar binding the tile: it keeps what the tile asks it to start. */
    private PendingIntent started;

    private ChildrenTileService bindTile() {
        // asBinder returns this token and attachInterface ties the fake to it, so the service's
        // interface lookup gets the fake back without any IPC.
        Binder token = new Binder();
        IQSService statusBar = (IQSService) Proxy.newProxyInstance(IQSService.class.getClassLoader(),
                new Class<?>[] {IQSService.class}, (self, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return token;
                        case "startActivity":
                            // The second argument is the PendingIntent the tile wants started; it
                            // is kept for the test to read.
                            started = (PendingIntent) args[1];
                            return null;
                        case "isLocked":
                        case "isSecure":
                            // Reported unlocked and not secure, so the tile's click is not held
                            // behind a lock screen.
                            return false;
                        default:
                            // Any other call is ignored and returns null.
                            return null;
                    }
                });
        token.attachInterface(statusBar, IQSService.class.getName());
        // EXTRA_SERVICE carries the fake's token; the tile token is a fresh binder.
        Intent bind = new Intent(TileService.ACTION_QS_TILE)
                .putExtra(TileService.EXTRA_SERVICE, token)
                .putExtra(TileService.EXTRA_TOKEN, new Binder());
        return Robolectric.buildService(ChildrenTileService.class, bind).create().bind().get();
    }

    @Test
    public void tileClickEntersTheMode() {
        ChildrenApplication app = ModeRun.device();
        ChildrenTileService tile = bindTile();
        // onStartListening runs first so the tile reflects the device state that device() set up.
        tile.onStartListening();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        assertEquals(app.getString(R.string.child_mode_os14), tile.getQsTile().getLabel());

        tile.onClick();
        // The intent saved inside the PendingIntent the fake kept; its action is checked before
        // the proxy handles it.
        Intent intent = shadowOf(started).getSavedIntent();
        assertEquals(TileService.ACTION_QS_TILE_PREFERENCES, intent.getAction());
        TestEnv.proxy(intent);

        assertTrue(TestEnv.isModeOn());
        assertEquals(app.getPackageName(), ModeRun.home());
    }

    @Test
    public void tileIsUnavailableWhileLockedOrForAnotherUser() {
        ChildrenApplication app = ModeRun.device();
        ChildrenTileService tile = bindTile();
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        tile.onStartListening();
        assertEquals(Tile.STATE_UNAVAILABLE, tile.getQsTile().getState());

        // Unlocked again before making the user non-system, so the second UNAVAILABLE comes from
        // the user check alone.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(false);
        shadowOf(app.getSystemService(UserManager.class)).setIsSystemUser(false);
        tile.onStartListening();
        assertEquals(Tile.STATE_UNAVAILABLE, tile.getQsTile().getState());
    }
}
