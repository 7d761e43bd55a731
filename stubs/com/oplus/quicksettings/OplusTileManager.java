// Stand-in for the maker's quick-settings tile service, which watches a token so it can reset a tile
// when its owner dies. There is no such service here: the token is kept and nothing watches it.
package com.oplus.quicksettings;

import android.content.ComponentName;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public final class OplusTileManager {
    private static final OplusTileManager INSTANCE = new OplusTileManager();
    private final Map<ComponentName, IBinder> tokens = new HashMap<>();

    private OplusTileManager() {
    }

    public static OplusTileManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setDeathRecipientToken(IBinder token, ComponentName tile) {
        if (token == null) {
            tokens.remove(tile);
        } else {
            tokens.put(tile, token);
        }
    }
}
