// Stand-in for the connector to the maker's satellite service: connect hands over the connection on
// the main thread, as a bound service does.
package com.oplus.evolution;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class EvolutionConnector {
    public EvolutionConnector(Context context) {
    }

    public void connect(Consumer<SatelliteProxy> onConnected) {
        new Handler(Looper.getMainLooper()).post(() -> onConnected.accept(new SatelliteProxy()));
    }
}
