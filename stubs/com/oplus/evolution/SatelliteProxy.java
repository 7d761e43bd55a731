// Stand-in for the maker's satellite service connection. There is no satellite modem here:
// satellite networking is off until a run switches it with setSatelliteEnabled.
package com.oplus.evolution;

public final class SatelliteProxy {
    private static volatile boolean satelliteEnabled;

    SatelliteProxy() {
    }

    public static void setSatelliteEnabled(boolean enabled) {
        satelliteEnabled = enabled;
    }

    public boolean isSatelliteEnable() throws EvolutionException {
        return satelliteEnabled;
    }
}
